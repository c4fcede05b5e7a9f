/*
 * Holds one balance report that Gson reads from JSON, each field bound to a key by
 * @SerializedName. Balances, totals and diamond counts are kept as the server's text, while
 * today's coins and the two this-month counts are Integer. The class only stores and returns
 * values; it checks no sums and converts nothing.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceSummary {

	/**
	 * Amounts are text, so adding current_balance and total_balance needs parsing first; "10" +
	 * "5" in Java gives "105", not 15.
	 */
	@SerializedName("current_balance")
	@Expose
	private String currentBalance;
	@SerializedName("total_balance")
	@Expose
	private String totalBalance;
	@SerializedName("current_coin_balance")
	@Expose
	private String currentCoinBalance;
	@SerializedName("total_coin_balance")
	@Expose
	private String totalCoinBalance;
	@SerializedName("total_coin_used")
	@Expose
	private String totalCoinUsed;
	@SerializedName("total_diamond")
	@Expose
	private String totalDiamond;
	/**
	 * Boxed Integer, so a missing or null key leaves null; writing int n = getTodayCoinBalance()
	 * then throws NullPointerException on unboxing. The same holds for thisMonthCoin and
	 * thisMonthReferralCoin.
	 */
	@SerializedName("today_coin_balance")
	@Expose
	private Integer todayCoinBalance;
	@SerializedName("this_month_coin")
	@Expose
	private Integer thisMonthCoin;
	@SerializedName("total_referral_coin")
	@Expose
	private String totalReferralCoin;
	@SerializedName("this_month_referral_coin")
	@Expose
	private Integer thisMonthReferralCoin;
	/**
	 * The key is "total_expanse"; only the annotation string has to match the JSON, so the field
	 * and its accessors can be renamed without touching the server.
	 */
	@SerializedName("total_expanse")
	@Expose
	private String totalExpanse;

	public String getCurrentBalance() {
		return currentBalance;
	}

	public String getCurrentCoinBalance() {
		return currentCoinBalance;
	}

	public Integer getThisMonthCoin() {
		return thisMonthCoin;
	}

	public Integer getThisMonthReferralCoin() {
		return thisMonthReferralCoin;
	}

	public Integer getTodayCoinBalance() {
		return todayCoinBalance;
	}

	public String getTotalBalance() {
		return totalBalance;
	}

	public String getTotalCoinBalance() {
		return totalCoinBalance;
	}

	public String getTotalCoinUsed() {
		return totalCoinUsed;
	}

	public String getTotalDiamond() {
		return totalDiamond;
	}

	public String getTotalExpanse() {
		return totalExpanse;
	}

	public String getTotalReferralCoin() {
		return totalReferralCoin;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setCurrentCoinBalance(String currentCoinBalance) {
		this.currentCoinBalance = currentCoinBalance;
	}

	public void setThisMonthCoin(Integer thisMonthCoin) {
		this.thisMonthCoin = thisMonthCoin;
	}

	public void setThisMonthReferralCoin(Integer thisMonthReferralCoin) {
		this.thisMonthReferralCoin = thisMonthReferralCoin;
	}

	public void setTodayCoinBalance(Integer todayCoinBalance) {
		this.todayCoinBalance = todayCoinBalance;
	}

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public void setTotalCoinBalance(String totalCoinBalance) {
		this.totalCoinBalance = totalCoinBalance;
	}

	public void setTotalCoinUsed(String totalCoinUsed) {
		this.totalCoinUsed = totalCoinUsed;
	}

	public void setTotalDiamond(String totalDiamond) {
		this.totalDiamond = totalDiamond;
	}

	public void setTotalExpanse(String totalExpanse) {
		this.totalExpanse = totalExpanse;
	}

	public void setTotalReferralCoin(String totalReferralCoin) {
		this.totalReferralCoin = totalReferralCoin;
	}
}
