/*
 * Holds a name, a coin total and a date as text, read by Gson from the keys shown. todayDate has a
 * getter but no setter, so only deserialization fills it.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinBalance {

	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("total_coin_balance")
	@Expose
	private String totalCoinBalance;
	@SerializedName("today_date")
	@Expose
	private String todayDate;

	public String getName() {
		return name;
	}

	public String getTodayDate() {
		return todayDate;
	}

	public String getTotalCoinBalance() {
		return totalCoinBalance;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTotalCoinBalance(String totalCoinBalance) {
		this.totalCoinBalance = totalCoinBalance;
	}
}
