/*
 * Gson model of the scratch reply; both times arrive as strings and stay null when their keys are
 * missing.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The scratch reply: its status, message, and the server's last scratch time and current time,
 * which ServerRequest hands on only when the server sends them.
 */
public class LastTimeResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String message;
	/**
	 * Not parsed here: any comparison with current_date_time is up to the caller, which must
	 * handle null.
	 */
	@SerializedName("last_time")
	@Expose
	private String lastTime;
	@SerializedName("current_date_time")
	@Expose
	private String currentDateTime;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getCurrentDateTime() {
		return currentDateTime;
	}
}
