/*
 * Gson model for the spin reply; fields map by their serialized names and are read only through
 * getters.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a spin or a spin reward: its status, message and, under "data", the user's coin
 * balance and remaining spins after it, with the task ids the next request sends back.
 */
public class CoinResponse {

	@SerializedName("status")
	@Expose
	private int status;
	@SerializedName("msg")
	@Expose
	private String msg;
	/**
	 * Null when the reply has no data object, so callers must check before reading the counts.
	 */
	@SerializedName("data")
	@Expose
	private SpinData data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public SpinData getData() {
		return data;
	}

	/**
	 * Counts arrive as text and callers parse them; free_spin_status 0 means the free spin is
	 * still to be taken.
	 */
	public static class SpinData {

		@SerializedName("coin_balance")
		@Expose
		private String coinBalance;
		@SerializedName("total_remaining")
		@Expose
		private String remainingSpins;
		/**
		 * Kept as received so the next request can send it back unchanged.
		 */
		@SerializedName("task_id")
		@Expose
		private String taskId;
		@SerializedName("gift_task_id")
		@Expose
		private String giftTaskId;
		/**
		 * An int, unlike the other data fields; an absent key leaves it at 0, which reads as free
		 * spin still to be taken.
		 */
		@SerializedName("free_spin_status")
		@Expose
		private int freeSpinStatus;

		public String getCoinBalance() {
			return coinBalance;
		}

		public String getRemainingSpins() {
			return remainingSpins;
		}

		public String getTaskId() {
			return taskId;
		}

		public String getGiftTaskId() {
			return giftTaskId;
		}

		public int getFreeSpinStatus() {
			return freeSpinStatus;
		}
	}
}
