/*
 * Gson model of the notifications reply; the list stays null when the server omits data, so
 * callers check before iterating.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notifications reply: its status, message and the list under "data".
 */
public class HistoryListResponse {

	/**
	 * An absent status key reads as 0.
	 */
	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String msg;
	@SerializedName("data")
	@Expose
	private List<Notification> data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<Notification> getData() {
		return data;
	}
}
