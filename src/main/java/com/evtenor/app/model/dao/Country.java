/*
 * Holds one country as an id, ccode and country. The accessors store and return their values
 * unchanged, with no checks on null, length or case.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;

/**
 * Country object for hibernate mapping
 * 
 */
public class Country implements Serializable {

    private Long id;
    private String ccode;
    private String country;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
