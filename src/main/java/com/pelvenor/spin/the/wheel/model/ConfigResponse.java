/*
 * Gson model of the login reply, pairing the account object with the remote settings object.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login reply as ServerRequest hands it on and LoginActivity stores it under
 * PrefKeys.dataLoginKey: the account under "data" and the remote settings under "config_data".
 */
public class ConfigResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String msg;
	@SerializedName("data")
	@Expose
	private UserProfile data;
	@SerializedName("config_data")
	@Expose
	private AppConfig configData;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public UserProfile getData() {
		return data;
	}

	public AppConfig getConfigData() {
		return configData;
	}

	/**
	 * Lets callers replace the account part while status, message and settings stay as they are.
	 */
	public void setUserProfile(UserProfile userProfile) {
		this.data = userProfile;
	}
}
