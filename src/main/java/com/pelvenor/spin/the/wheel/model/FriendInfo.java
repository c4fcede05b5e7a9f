/*
 * Describes another user as Gson reads it from JSON: id, names, mobile, icon, active flag and
 * creation time, all kept as strings with plain getters and setters.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendInfo {

	/**
	 * The JSON key "id" lands in recordId, so raw JSON uses "id" while Java code calls getRecordId
	 * or setRecordId.
	 */
	@SerializedName("id")
	@Expose
	private String recordId;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("username")
	@Expose
	private String username;
	@SerializedName("mobile")
	@Expose
	private String mobile;
	@SerializedName("icon")
	@Expose
	private String icon;
	/**
	 * is_active is text; a check needs string comparison, and null means the key was missing.
	 */
	@SerializedName("is_active")
	@Expose
	private String isActive;
	@SerializedName("created")
	@Expose
	private String created;

	public String getCreated() {
		return created;
	}

	public String getIcon() {
		return icon;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return username;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
