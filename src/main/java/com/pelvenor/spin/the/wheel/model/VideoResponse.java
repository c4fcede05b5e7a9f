/*
 * Gson model of the video state reply, read only through getters.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The video state reply: whether the Google video may be watched (1) or must wait min_wait
 * minutes (2), and the minutes left before the next Unity video.
 */
public class VideoResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String msg;
	/**
	 * 1 allows the Google video now and 2 means wait; any other value, including 0 from a missing
	 * key, is neither.
	 */
	@SerializedName("is_gvideo_watch")
	@Expose
	private int isGvideoWatch;
	/**
	 * Stored as a double, so fractional minutes survive parsing.
	 */
	@SerializedName("unity_video_remain_time")
	@Expose
	private double unityVideoRemainTime;
	/**
	 * Meaningful only when is_gvideo_watch is 2; an absent key reads as 0.
	 */
	@SerializedName("min_wait")
	@Expose
	private int minWait;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public int getIsGvideoWatch() {
		return isGvideoWatch;
	}

	public double getUnityVideoRemainTime() {
		return unityVideoRemainTime;
	}

	public int getMinWait() {
		return minWait;
	}
}
