/*
 * Holds one program with its name, level, price and active marker. Application refers to it
 * through its program property; the accessors have no logic.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Program object for hibernate mapping
 * 
 */
public class Program implements Serializable {

    private Integer id;
    private String name;
    private Integer level;
    /**
     * BigDecimal keeps the price in exact decimal form.
     */
    private BigDecimal price;
    /**
     * An Integer, not a Boolean, so readers must compare numbers and allow for null.
     */
    private Integer active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }
}
