/*
 * Holds only public string constants and no behaviour. Code reads and writes shared values by
 * these names, so changing one string cuts that code off from values stored or sent under the old
 * name.
 */
package com.pelvenor.spin.the.wheel.utils;

/**
 * Names under which values are stored in the app's preferences and sent as request parameters and
 * intent extras.
 */
public class PrefKeys {
    // stored preferences
    public static final String dataLoginKey = "data_login";
    /**
     * Stored names persist across app runs: renaming one leaves values already saved under the old
     * name in existing preferences unread.
     */
    public static final String isLoginKey = "is_login";
    public static final String loginTypeKey = "login_type";
    public static final String tokenKey = "token";
    public static final String icSoundKey = "ic_sound";
    public static final String earnMoreSpinKey = "earn_more_spin";
    public static final String currentDateTimeKey = "current_date_time";

    // request parameters and extras
    public static final String userIdKey = "user_id";
    /**
     * These names must match what the receiving side of each request or intent reads; changing a
     * name on only one side breaks that exchange.
     */
    public static final String imeiKey = "imei";
    public static final String macAddressKey = "mac_address";
    public static final String androidIdKey = "android_id";
    public static final String hashKey = "hash";
    public static final String userDeviceTypeKey = "device_type";
    public static final String userSubDeviceTypeKey = "sub_device_type";
    public static final String nameKey = "name";
    public static final String usernameKey = "username";
    public static final String profilePictureKey = "profile_picture";
    public static final String glTokenKey = "gl_token";
    public static final String fbTokenKey = "fb_token";
    public static final String extrasKey = "extras";
    public static final String todayDateKey = "today_date";
    public static final String taskIdKey = "task_id";
    public static final String isVideoShowKey = "is_video_show";
    public static final String spinKey = "spin";
    public static final String spinWinKey = "spin_win";
    public static final String videoSpinKey = "video_spin";
    public static final String coinEarnKey = "coin_earn";
    public static final String scratchWinCoinKey = "scratch_win_coin";
    public static final String questionKey = "question";
    public static final String indexKey = "index";
}
