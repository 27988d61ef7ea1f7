/*
 * Holds one feedback entry: its text, creation time and the Application it belongs to. Nothing
 * here keeps the application property and that application's feedbackList in step, so setting one
 * does not change the other.
 */
package com.evtenor.app.model.dao;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Feedback object for hibernate mapping
 * 
 */
public class Feedback implements Serializable {

    private Integer id;
    private String feedbackText;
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

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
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
