/*
 * Holds a login account: an id, the name and password pair, and a natural name. AdminTest creates
 * an account with only name and password set and then logs in with that pair. Every accessor
 * stores or returns its field unchanged.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;

/**
 * AuthUser object for hibernate mapping
 * 
 */
public class AuthUser implements Serializable {

    private Long id;
    private String name;
    private String password;
    private String naturalName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNaturalName() {
        return naturalName;
    }

    public void setNaturalName(String naturalName) {
        this.naturalName = naturalName;
    }
}
