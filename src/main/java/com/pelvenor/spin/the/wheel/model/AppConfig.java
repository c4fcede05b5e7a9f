/*
 * Holds the app-wide settings that Gson reads from one JSON object, each field tied to a fixed key
 * by @SerializedName and marked @Expose so it is still read when the Gson instance keeps only
 * exposed fields. Most values, even counts, delays and flags, are stored as the server's text, so
 * callers parse them and see null for any key the JSON leaves out, while the eight int fields stay
 * 0 when absent. There is no constructor and no checking; every accessor just reads or overwrites
 * one field, so a value set through a setter replaces the parsed one on this instance.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Several getters named with Alias or Alias2 return the very same field as the plain getter beside
 * them; for example getVideoType, getVideoTypeAlias and getVideoTypeAlias2 all read VideoType, so
 * a setter call shows through every one of them.
 */
public class AppConfig {

	/**
	 * Held as text, so version codes must be parsed before they are compared: as strings "10"
	 * sorts before "9", since "1" is less than "9".
	 */
	@SerializedName("version_code")
	@Expose
	private String VersionCode;
	@SerializedName("version_code_old")
	@Expose
	private String VersionCodeOld;
	/**
	 * The JSON key here is spelled "spin_wheel_randome_type", unlike the field; Gson matches only
	 * the annotation string, case-sensitively, so the field can be renamed but the key must stay
	 * exactly as the server sends it.
	 */
	@SerializedName("spin_wheel_randome_type")
	@Expose
	private String SpinWheelRandomType;
	@SerializedName("spin_faceBook_timer_display")
	@Expose
	private String SpinFacebookTimerDisplay;
	@SerializedName("morespin_onoff")
	@Expose
	private String MoreSpinOnoff;
	@SerializedName("lbs_sign")
	@Expose
	private String LbsSign;
	@SerializedName("dashboard_onoff")
	@Expose
	private String DashboardOnoff;
	@SerializedName("unity_ads_flag")
	@Expose
	private String UnityAdsFlag;
	@SerializedName("new_app_link")
	@Expose
	private String NewAppLink;
	@SerializedName("spin_buy_on_diamond")
	@Expose
	private String SpinBuyOnDiamond;
	/**
	 * The same rule holds for this key and "green_diamon_to_spin" below: the field name may
	 * change, the annotation string may not, or the value quietly stays null because Gson skips
	 * keys it does not know.
	 */
	@SerializedName("blue_diamon_to_spin")
	@Expose
	private String BlueDiamondToSpin;
	@SerializedName("green_diamon_to_spin")
	@Expose
	private String GreenDiamondToSpin;
	/**
	 * Kept as a String, so a test against 0 has to compare text or parse it first; when the key is
	 * absent it is null, not "0".
	 */
	@SerializedName("signature_flag")
	@Expose
	private String SignatureFlag;
	@SerializedName("choose_spin_wheel_value")
	@Expose
	private String ChooseSpinWheelValue;
	/**
	 * Gson fills an int from a JSON number or a numeric string such as "1"; a value like "yes"
	 * makes parsing fail with JsonSyntaxException, and a missing key leaves 0, so absent and 0
	 * look the same. The other int fields below behave alike.
	 */
	@SerializedName("is_onetime_show")
	@Expose
	private int IsOnetimeShow;
	/**
	 * Stored as an int, so it compares against coin counts directly; a config without
	 * minimum_coin_white gives 0.
	 */
	@SerializedName("minimum_coin_white")
	@Expose
	private int MinimumCoinWhite;

	@SerializedName("ic_daily_jackpot")
	@Expose
	private String IcDailyJackpot;
	@SerializedName("is_jackpot_on")
	@Expose
	private int IsJackpotOn;

	@SerializedName("minimum_coin_pink")
	@Expose
	private int MinimumCoinPink;
	/**
	 * Unlike the int-typed is_* fields, is_app_live is a String, so callers compare text such as
	 * "1" rather than the number 1.
	 */
	@SerializedName("is_app_live")
	@Expose
	private String IsAppLive;
	@SerializedName("app_update_new")
	@Expose
	private String AppUpdateNew;
	/**
	 * A coin total as text; a non-numeric value is passed on unchanged, as the model does no
	 * conversion.
	 */
	@SerializedName("total_coin")
	@Expose
	private String TotalCoin;
	@SerializedName("privacy_policy_link")
	@Expose
	private String PrivacyPolicyLink;
	@SerializedName("rate_us_message")
	@Expose
	private String RateUsMessage;
	@SerializedName("about_us_link")
	@Expose
	private String AboutUsLink;
	/**
	 * This key and "SpinWinShareText" and "ReferYourFriendShareText" below use CamelCase where
	 * most keys use snake_case; each must match the JSON letter for letter.
	 */
	@SerializedName("RewardedVideoSpin")
	@Expose
	private String RewardedVideoSpin;
	@SerializedName("is_more_app_spin")
	@Expose
	private int IsMoreAppSpin;
	@SerializedName("SpinWinShareText")
	@Expose
	private String SpinWinShareText;
	@SerializedName("ReferYourFriendShareText")
	@Expose
	private String ReferYourFriendShareText;
	@SerializedName("update_app_url")
	@Expose
	private String UpdateAppUrl;
	/**
	 * Delay values carry no unit in this model and arrive as text; a caller must allow for null or
	 * non-numeric text before Integer.parseInt or similar, which throws NumberFormatException on
	 * both.
	 */
	@SerializedName("google_video_delay_time")
	@Expose
	private String GoogleVideoDelayTime;
	@SerializedName("spin_between_delay_time")
	@Expose
	private String SpinBetweenDelayTime;
	@SerializedName("video_type")
	@Expose
	private String VideoType;
	@SerializedName("is_scratchtospin")
	@Expose
	private int IsScratchToSpin;

	/**
	 * Text with no unit in the model, returned alike by getScratchDuration and
	 * getScratchDurationAlias.
	 */
	@SerializedName("scratch_duration")
	@Expose
	private String ScratchDuration;
	@SerializedName("more_apps_spin_url")
	@Expose
	private String MoreAppsSpinUrl;
	/**
	 * A list arrives here as one JSON string, not an array; splitting it is up to callers, and a
	 * JSON array under this key makes Gson throw JsonSyntaxException because the field is a
	 * String.
	 */
	@SerializedName("pp_diamond_list")
	@Expose
	private String PpDiamondList;
	@SerializedName("pt_green_diamond_list")
	@Expose
	private String PtGreenDiamondList;
	/**
	 * The buy-spin rate, per-day limit and outside rate are text as well; turning them into
	 * numbers and checking the limit are left to callers.
	 */
	@SerializedName("buy_spin_spin_coin_rate")
	@Expose
	private String BuySpinSpinCoinRate;
	@SerializedName("buy_spin_per_day_limit")
	@Expose
	private String BuySpinPerDayLimit;
	@SerializedName("buy_spin_spin_coin_rate_out")
	@Expose
	private String BuySpinSpinCoinRateOut;
	@SerializedName("is_qureka_lite")
	@Expose
	private int IsQurekaLite;
	@SerializedName("is_applovin_show")
	@Expose
	private int IsApplovinShow;

	@SerializedName("country_code_for_more_coin_wheel")
	@Expose
	private String CountryCodeForMoreCoinWheel;
	/**
	 * Two wheel value strings are kept side by side; this class never chooses between them, so the
	 * caller decides which one applies.
	 */
	@SerializedName("spin_wheel_coin_value_indian")
	@Expose
	private String SpinWheelCoinValueIndian;
	@SerializedName("spin_wheel_coin_value_outside")
	@Expose
	private String SpinWheelCoinValueOutside;
	/**
	 * The package signature (Signature.toCharsString) checked when signature_flag is not 0.
	 */
	@SerializedName("app_signature")
	@Expose
	private String AppSignature;
	/**
	 * Like refer_spin_count, app_signature and choose_spin_wheel_value, this field has a getter
	 * but no setter, so only Gson, which writes private fields by reflection, can fill it.
	 */
	@SerializedName("spin_reset_hours")
	@Expose
	private String SpinResetHours;
	@SerializedName("refer_spin_count")
	@Expose
	private String ReferSpinCount;
	public String getMoreAppsSpinUrl() {
		return MoreAppsSpinUrl;
	}

	public void setIsQurekaLite(int isQurekaLite) {
		IsQurekaLite = isQurekaLite;
	}

	public String getMoreAppsSpinUrlAlias() {
		return MoreAppsSpinUrl;
	}

	public void setIsScratchToSpin(int isscratchtospin) {
		this.IsScratchToSpin = isscratchtospin;
	}

	public String getMoreSpinOnoff() {
		return MoreSpinOnoff;
	}

	public void setLbsSign(String lbsSign) {
		this.LbsSign = lbsSign;
	}

	public String getMoreSpinOnoffAlias() {
		return MoreSpinOnoff;
	}

	public void setMinimumCoinPink(int minimumCoinPink) {
		this.MinimumCoinPink = minimumCoinPink;
	}

	public String getNewAppLink() {
		return NewAppLink;
	}

	public void setMinimumCoinWhite(int minimumCoinWhite) {
		this.MinimumCoinWhite = minimumCoinWhite;
	}

	public String getPpDiamondList() {
		return PpDiamondList;
	}

	public void setMoreAppsSpinUrl(String moreAppsSpinUrl) {
		this.MoreAppsSpinUrl = moreAppsSpinUrl;
	}

	public String getPrivacyPolicyLink() {
		return PrivacyPolicyLink;
	}

	public void setMoreSpinOnoff(String moreSpinOnoff) {
		this.MoreSpinOnoff = moreSpinOnoff;
	}

	public String getPrivacyPolicyLinkAlias() {
		return PrivacyPolicyLink;
	}

	public void setNewAppLink(String newAppLink) {
		this.NewAppLink = newAppLink;
	}

	public String getPtGreenDiamondList() {
		return PtGreenDiamondList;
	}

	public void setPpDiamondList(String ppDiamondList) {
		this.PpDiamondList = ppDiamondList;
	}

	public String getRateUsMessage() {
		return RateUsMessage;
	}

	public void setPrivacyPolicyLink(String privacyPolicyLink) {
		this.PrivacyPolicyLink = privacyPolicyLink;
	}

	public String getRateUsMessageAlias() {
		return RateUsMessage;
	}

	public void setPtGreenDiamondList(String ptGreenDiamondList) {
		this.PtGreenDiamondList = ptGreenDiamondList;
	}

	public String getReferYourFriendShareText() {
		return ReferYourFriendShareText;
	}

	public void setRateUsMessage(String rateUsMessage) {
		this.RateUsMessage = rateUsMessage;
	}

	public String getRewardedVideoSpin() {
		return RewardedVideoSpin;
	}

	public void setReferYourFriendShareText(String referYourFriendShareText) {
		this.ReferYourFriendShareText = referYourFriendShareText;
	}

	public String getScratchDuration() {
		return ScratchDuration;
	}

	public void setRewardedVideoSpin(String rewardedVideoSpin) {
		this.RewardedVideoSpin = rewardedVideoSpin;
	}

	public String getSignatureFlag() {
		return SignatureFlag;
	}

	public void setScratchDuration(String scratchDuration) {
		this.ScratchDuration = scratchDuration;
	}

	public String getSpinBetweenDelayTime() {
		return SpinBetweenDelayTime;
	}

	public void setSignatureFlag(String signatureFlag) {
		this.SignatureFlag = signatureFlag;
	}

	public String getSpinBuyOnDiamond() {
		return SpinBuyOnDiamond;
	}

	public void setSpinWinShareText(String spinWinShareText) {
		this.SpinWinShareText = spinWinShareText;
	}

	public String getSpinWinShareText() {
		return SpinWinShareText;
	}

	public void setSpinBetweenDelayTime(String spinBetweenDelayTime) {
		this.SpinBetweenDelayTime = spinBetweenDelayTime;
	}

	public String getSpinBetweenDelayTimeAlias() {
		return SpinBetweenDelayTime;
	}

	public void setSpinBuyOnDiamond(String spinBuyOnDiamond) {
		this.SpinBuyOnDiamond = spinBuyOnDiamond;
	}

	public String getSpinBuyOnDiamondAlias() {
		return SpinBuyOnDiamond;
	}

	public void setSpinFacebookTimerDisplay(String spinFacebookTimerDisplay) {
		this.SpinFacebookTimerDisplay = spinFacebookTimerDisplay;
	}

	public String getSpinFacebookTimerDisplay() {
		return SpinFacebookTimerDisplay;
	}

	public void setSpinWheelCoinValueIndian(String spinWheelCoinValueIndian) {
		this.SpinWheelCoinValueIndian = spinWheelCoinValueIndian;
	}

	public String getSpinWheelCoinValueIndian() {
		return SpinWheelCoinValueIndian;
	}

	public void setSpinWheelCoinValueOutside(String spinWheelCoinValueOutside) {
		this.SpinWheelCoinValueOutside = spinWheelCoinValueOutside;
	}

	public String getSpinWheelCoinValueOutside() {
		return SpinWheelCoinValueOutside;
	}

	public void setSpinWheelRandomType(String spinWheelRandomType) {
		this.SpinWheelRandomType = spinWheelRandomType;
	}

	public String getSpinWheelRandomType() {
		return SpinWheelRandomType;
	}

	public void setTotalCoin(String totalCoin) {
		this.TotalCoin = totalCoin;
	}

	public String getTotalCoin() {
		return TotalCoin;
	}

	public void setUnityAdsFlag(String unityAdsFlag) {
		this.UnityAdsFlag = unityAdsFlag;
	}

	public String getUnityAdsFlag() {
		return UnityAdsFlag;
	}

	public void setUpdateAppUrl(String updateAppUrl) {
		this.UpdateAppUrl = updateAppUrl;
	}

	public String getAboutUsLink() {
		return AboutUsLink;
	}

	public String getUpdateAppUrl() {
		return UpdateAppUrl;
	}

	public void setVersionCode(String versionCode) {
		this.VersionCode = versionCode;
	}

	public String getAboutUsLinkAlias() {
		return AboutUsLink;
	}

	public String getVersionCode() {
		return VersionCode;
	}

	public void setVersionCodeOld(String versionCodeOld) {
		this.VersionCodeOld = versionCodeOld;
	}

	public String getAppUpdateNew() {
		return AppUpdateNew;
	}

	public String getVersionCodeOld() {
		return VersionCodeOld;
	}

	public void setVideoType(String videoType) {
		this.VideoType = videoType;
	}

	public String getBlueDiamondToSpin() {
		return BlueDiamondToSpin;
	}

	public String getVideoType() {
		return VideoType;
	}

	public String getBuySpinPerDayLimit() {
		return BuySpinPerDayLimit;
	}

	public String getVideoTypeAlias() {
		return VideoType;
	}

	public String getBuySpinSpinCoinRateOut() {
		return BuySpinSpinCoinRateOut;
	}

	public String getGoogleVideoDelayTime() {
		return GoogleVideoDelayTime;
	}

	public String getBuySpinSpinCoinRate() {
		return BuySpinSpinCoinRate;
	}

	public String getScratchDurationAlias() {
		return ScratchDuration;
	}

	public String getChooseSpinWheelValue() {
		return ChooseSpinWheelValue;
	}

	/**
	 * A third getter for SpinBetweenDelayTime, next to getSpinBetweenDelayTime and
	 * getSpinBetweenDelayTimeAlias; all return the same reference.
	 */
	public String getSpinBetweenDelayTimeAlias2() {
		return SpinBetweenDelayTime;
	}

	public String getCountryCodeForMoreCoinWheel() {
		return CountryCodeForMoreCoinWheel;
	}

	public String getUpdateAppUrlAlias() {
		return UpdateAppUrl;
	}

	public String getDashboardOnoff() {
		return DashboardOnoff;
	}

	public String getVideoTypeAlias2() {
		return VideoType;
	}

	public String getDashboardOnoffAlias() {
		return DashboardOnoff;
	}

	public void setAboutUsLink(String aboutUsLink) {
		this.AboutUsLink = aboutUsLink;
	}

	public String getGoogleVideoDelayTimeAlias() {
		return GoogleVideoDelayTime;
	}

	public void setAppUpdateNew(String appUpdateNew) {
		this.AppUpdateNew = appUpdateNew;
	}

	/**
	 * getGoogleVideoDelayTime, getGoogleVideoDelayTimeAlias and this method all return the one
	 * GoogleVideoDelayTime field.
	 */
	public String getGoogleVideoDelayTimeAlias2() {
		return GoogleVideoDelayTime;
	}

	public void setBlueDiamondToSpin(String blueDiamondToSpin) {
		this.BlueDiamondToSpin = blueDiamondToSpin;
	}

	public String getGreenDiamondToSpin() {
		return GreenDiamondToSpin;
	}

	public void setBuySpinPerDayLimit(String buySpinPerDayLimit) {
		this.BuySpinPerDayLimit = buySpinPerDayLimit;
	}

	public String getGreenDiamondToSpinAlias() {
		return GreenDiamondToSpin;
	}

	public void setBuySpinSpinCoinRateOut(String buySpinSpinCoinRateOut) {
		this.BuySpinSpinCoinRateOut = buySpinSpinCoinRateOut;
	}

	public String getIcDailyJackpot() {
		return IcDailyJackpot;
	}

	public void setBuySpinSpinCoinRate(String buySpinSpinCoinRate) {
		this.BuySpinSpinCoinRate = buySpinSpinCoinRate;
	}

	public String getIsAppLive() {
		return IsAppLive;
	}

	public void setCountryCodeForMoreCoinWheel(String countryCodeForMoreCoinWheel) {
		this.CountryCodeForMoreCoinWheel = countryCodeForMoreCoinWheel;
	}

	public int getIsApplovinShow() {
		return IsApplovinShow;
	}

	public void setDashboardOnoff(String dashboardOnoff) {
		this.DashboardOnoff = dashboardOnoff;
	}

	public int getIsJackpotOn() {
		return IsJackpotOn;
	}

	public void setGoogleVideoDelayTime(String googleVideoDelayTime) {
		this.GoogleVideoDelayTime = googleVideoDelayTime;
	}
	public int getIsMoreAppSpin() {
		return IsMoreAppSpin;
	}

	public void setGreenDiamondToSpin(String greenDiamondToSpin) {
		this.GreenDiamondToSpin = greenDiamondToSpin;
	}
	public int getIsOnetimeShow() {
		return IsOnetimeShow;
	}

	public void setIcDailyJackpot(String icDailyJackpot) {
		this.IcDailyJackpot = icDailyJackpot;
	}
	public int getIsQurekaLite() {
		return IsQurekaLite;
	}

	public void setIsAppLive(String isAppLive) {
		this.IsAppLive = isAppLive;
	}
	public int getIsScratchToSpin() {
		return IsScratchToSpin;
	}

	public void setIsApplovinShow(int isApplovinShow) {
		this.IsApplovinShow = isApplovinShow;
	}
	public String getLbsSign() {
		return LbsSign;
	}

	public void setIsJackpotOn(int isJackpotOn) {
		this.IsJackpotOn = isJackpotOn;
	}
	public int getMinimumCoinPink() {
		return MinimumCoinPink;
	}

	public void setIsMoreAppSpin(int isMoreAppSpin) {
		this.IsMoreAppSpin = isMoreAppSpin;
	}
	public int getMinimumCoinWhite() {
		return MinimumCoinWhite;
	}

	public void setIsOnetimeShow(int isOnetimeShow) {
		this.IsOnetimeShow = isOnetimeShow;
	}

	public String getAppSignature() {
		return AppSignature;
	}

	public String getSpinResetHours() {
		return SpinResetHours;
	}

	/**
	 * Returns null when the JSON has no refer_spin_count, and text otherwise; the count must be
	 * parsed before use as a number.
	 */
	public String getReferSpinCount() {
		return ReferSpinCount;
	}


}
