/*
 * Gson model with only a status and the msg text, which is read through getMessage.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a help query: its status and the server's message.
 */
public class MessageResponse {

	/**
	 * An absent status key reads as 0.
	 */
	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
