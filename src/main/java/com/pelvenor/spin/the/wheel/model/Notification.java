/*
 * Holds one notification as Gson reads it: title, message, type, user and group ids, a date and
 * who created it. Every field is a String with a plain getter and setter, and absent keys leave
 * null.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * Key "id" maps to recordId, so the getter is getRecordId, not getId.
     */
    @SerializedName("id")
    @Expose
    private String recordId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is "is_type", stored in type; its values are not interpreted here, so callers
     * compare the raw text.
     */
    @SerializedName("is_type")
    @Expose
    private String type;
    /**
     * user_id and group_id are strings, so matching them against a numeric id requires converting
     * one side; "07" and "7" differ as text.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("group_id")
    @Expose
    private String groupId;
    @SerializedName("today_date")
    @Expose
    private String todayDate;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created")
    @Expose
    private String created;

    public String getCreated() {
        return created;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
