/*
 * Gson model whose flag routes the user after login; as a plain int, a missing key reads as 0,
 * which is neither known nor new.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login reply read for routing: is_user_exist is 1 for a known account and 2 for a new one.
 */
public class UserExistResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String msg;
	@SerializedName("is_user_exist")
	@Expose
	private int isUserExist;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public int getIsUserExist() {
		return isUserExist;
	}
}
