/*
 * Holds one province as an id, provinceCode and province. Each getter returns exactly what its
 * setter stored, with no checks, so nulls and duplicates pass through unchanged.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;

/**
 * CanadianProvince object for hibernate mapping
 * 
 */
public class CanadianProvince implements Serializable {

    private Long id;
    private String provinceCode;
    private String province;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
