/*
 * Minimal Gson model read through getters; a missing status reads as 0, not as success.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries only its status (1 is success) and the server's message.
 */
public class ResultResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
