/*
 * Holds one user record as Gson reads it: user id and imei, a type, contact details, a date, a
 * diamond count, a status, remarks, who updated it and timestamps, all as strings. Most fields
 * have a getter and a setter, but type, today_date and diamond have getters only, so only
 * deserialization fills them.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRecord {

	@SerializedName("id")
	@Expose
	private String recordId;
	@SerializedName("user_id")
	@Expose
	private String userId;
	@SerializedName("imei")
	@Expose
	private String imei;
	@SerializedName("type")
	@Expose
	private String type;
	@SerializedName("mobile")
	@Expose
	private String mobile;
	@SerializedName("email")
	@Expose
	private String email;
	@SerializedName("today_date")
	@Expose
	private String todayDate;
	/**
	 * The diamond count is text; "12" must be parsed before arithmetic, and a missing key gives
	 * null.
	 */
	@SerializedName("diamond")
	@Expose
	private String diamond;
	@SerializedName("is_status")
	@Expose
	private String status;
	/**
	 * remarks is a String here, so a JSON object or array under "remarks" makes Gson throw
	 * JsonSyntaxException, unlike UserProfile, whose remarks field is Object.
	 */
	@SerializedName("remarks")
	@Expose
	private String remarks;
	@SerializedName("updated_by")
	@Expose
	private String updatedBy;
	@SerializedName("created")
	@Expose
	private String created;
	@SerializedName("modified")
	@Expose
	private String modified;

	public String getCreated() {
		return created;
	}

	public String getDiamond() {
		return diamond;
	}

	public String getType() {
		return type;
	}

	public String getEmail() {
		return email;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getStatus() {
		return status;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModified() {
		return modified;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getTodayDate() {
		return todayDate;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
