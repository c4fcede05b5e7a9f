/*
 * Holds one user's profile as Gson reads it from JSON: identity and contact fields, group ids,
 * login tokens, money, coin, diamond and referral totals, country and network data, and three
 * server values read only through getters. Nearly every field is a String, so amounts and flags
 * must be parsed by callers, and a key missing from the JSON leaves its field null. remarks is
 * typed Object and takes whatever JSON type arrives. Setters exist for most fields, but
 * totalCoinBalance, totalCoinPaid, coinLimit, paramName and paramValue have getters only, so only
 * deserialization fills them.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

	/**
	 * The JSON "id" is stored in recordId; code that builds or reads raw JSON must still use "id".
	 */
	@SerializedName("id")
	@Expose
	private String recordId;
	@SerializedName("group_id")
	@Expose
	private String groupId;
	@SerializedName("sub_group_id")
	@Expose
	private String subGroupId;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("username")
	@Expose
	private String username;
	@SerializedName("mobile")
	@Expose
	private String mobile;
	@SerializedName("dob")
	@Expose
	private String dob;
	/**
	 * gender, user_gender and user_gender_type are three separate keys and fields; updating one
	 * through its setter does not touch the other two.
	 */
	@SerializedName("gender")
	@Expose
	private String gender;
	@SerializedName("file_dir")
	@Expose
	private String fileDir;
	@SerializedName("icon")
	@Expose
	private String icon;
	@SerializedName("imei")
	@Expose
	private String imei;
	@SerializedName("code")
	@Expose
	private String code;
	@SerializedName("fb_token")
	@Expose
	private String fbToken;
	@SerializedName("gl_token")
	@Expose
	private String glToken;
	/**
	 * Money, coin and diamond totals below are all text; comparing "100" and "99" as strings puts
	 * "100" first, so parse before any numeric check.
	 */
	@SerializedName("total_balance")
	@Expose
	private String totalBalance;
	@SerializedName("total_paid")
	@Expose
	private String totalPaid;
	@SerializedName("total_unpaid")
	@Expose
	private String totalUnpaid;
	@SerializedName("total_coin_balance")
	@Expose
	private String totalCoinBalance;
	@SerializedName("total_coin_paid")
	@Expose
	private String totalCoinPaid;
	@SerializedName("total_coin_unpaid")
	@Expose
	private String totalCoinUnpaid;
	@SerializedName("total_diamond")
	@Expose
	private String totalDiamond;
	@SerializedName("is_active")
	@Expose
	private String isActive;
	@SerializedName("referral_balance")
	@Expose
	private String referralBalance;
	@SerializedName("referral_paid")
	@Expose
	private String referralPaid;
	@SerializedName("network_type")
	@Expose
	private String networkType;
	@SerializedName("address")
	@Expose
	private String address;
	@SerializedName("country_code")
	@Expose
	private String countryCode;
	@SerializedName("created")
	@Expose
	private String created;
	@SerializedName("modified")
	@Expose
	private String modified;
	@SerializedName("user_gender_type")
	@Expose
	private String userGenderType;
	@SerializedName("user_gender")
	@Expose
	private String userGender;
	/**
	 * Typed Object, so Gson stores whatever JSON arrives: a String for text, a Double for a number
	 * such as 5 (giving 5.0), a Boolean, a List or Map for arrays and objects, or null.
	 */
	@SerializedName("remarks")
	@Expose
	private Object remarks;
	@SerializedName("today_date")
	@Expose
	private String todayDate;
	/**
	 * Coins up to which a diamond screen opens even when the coin count is lower; parsed as an int.
	 */
	@SerializedName("coin_limit")
	@Expose
	private String coinLimit;
	/**
	 * A request parameter, name and value, that ServerRequest adds to every request after login.
	 */
	@SerializedName("param_name")
	@Expose
	private String paramName;
	/**
	 * Read only together with paramName; neither has a setter, so both keep what the JSON gave or
	 * stay null.
	 */
	@SerializedName("param_value")
	@Expose
	private String paramValue;

	public String getTotalDiamond() {
		return totalDiamond;
	}

	public String getUserGender() {
		return userGender;
	}

	public String getUserGenderType() {
		return userGenderType;
	}

	public String getUsername() {
		return username;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGlToken(String glToken) {
		this.glToken = glToken;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setReferralBalance(String referralBalance) {
		this.referralBalance = referralBalance;
	}

	public void setReferralPaid(String referralPaid) {
		this.referralPaid = referralPaid;
	}

	public void setRemarks(Object remarks) {
		this.remarks = remarks;
	}

	public void setSubGroupId(String subGroupId) {
		this.subGroupId = subGroupId;
	}

	public String getAddress() {
		return address;
	}

	public void setTodayDate(String todayDate) {
		this.todayDate = todayDate;
	}

	public String getCode() {
		return code;
	}

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setTotalCoinUnpaid(String totalCoinUnpaid) {
		this.totalCoinUnpaid = totalCoinUnpaid;
	}

	public String getCreated() {
		return created;
	}

	public void setTotalDiamond(String totalDiamond) {
		this.totalDiamond = totalDiamond;
	}

	public String getDob() {
		return dob;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getFbToken() {
		return fbToken;
	}

	public void setUserGenderType(String userGenderType) {
		this.userGenderType = userGenderType;
	}

	/**
	 * Returns the String field fileDir under the type Object, so callers cast it or call
	 * toString(), and toString() on a null result throws NullPointerException.
	 */
	public Object getFileDir() {
		return fileDir;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGender() {
		return gender;
	}

	public String getGlToken() {
		return glToken;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getIcon() {
		return icon;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModified() {
		return modified;
	}

	public String getName() {
		return name;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getReferralBalance() {
		return referralBalance;
	}

	public String getReferralPaid() {
		return referralPaid;
	}

	/**
	 * Returns the raw Object Gson stored; check its type with instanceof before casting, since a
	 * number arrives as Double, not String.
	 */
	public Object getRemarks() {
		return remarks;
	}

	public String getSubGroupId() {
		return subGroupId;
	}

	public String getTodayDate() {
		return todayDate;
	}

	public String getTotalBalance() {
		return totalBalance;
	}

	/**
	 * totalCoinBalance and totalCoinPaid are filled only from JSON, as they have no setters, while
	 * totalCoinUnpaid can also be set directly.
	 */
	public String getTotalCoinBalance() {
		return totalCoinBalance;
	}

	public String getTotalCoinPaid() {
		return totalCoinPaid;
	}

	public String getTotalCoinUnpaid() {
		return totalCoinUnpaid;
	}

	/**
	 * Returns the text from coin_limit, or null when the key is absent; passing that null to
	 * Integer.parseInt throws NumberFormatException.
	 */
	public String getCoinLimit() {
		return coinLimit;
	}

	public String getParamName() {
		return paramName;
	}

	public String getParamValue() {
		return paramValue;
	}
}
