/*
 * Holds one school entry of an application: name, date, location, degree, creation time and the
 * owning Application. Nothing here keeps the application property and that application's
 * schoolList in step; setting one leaves the other as it was.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * School object for hibernate mapping
 * 
 */
public class School implements Serializable {

    private Integer id;
    private String name;
    /**
     * Stored as free text, not a Timestamp, so no date format is checked here; only createTime is
     * a real timestamp.
     */
    private String date;
    private String location;
    private String degree;
    private Timestamp createTime;
    /**
     * A back-reference to the owning application, held as an object rather than an id.
     */
    private Application application;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
