/*
 * Gson model of the help history reply; the JSON key msg is read through getMessage, and data
 * stays null when absent.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The help history reply: its status, message and the questions with their answers under "data".
 */
public class ItemListResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String message;
	@SerializedName("data")
	@Expose
	private List<QuizAnswer> data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<QuizAnswer> getData() {
		return data;
	}
}
