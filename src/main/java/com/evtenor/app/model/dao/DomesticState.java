/*
 * Holds one state as an id, stateCode and state. Each getter returns exactly what its setter
 * stored, with no checks for null or duplicates.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;

/**
 * DomesticState object for hibernate mapping
 * 
 */
public class DomesticState implements Serializable {

    private Long id;
    private String stateCode;
    private String state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
