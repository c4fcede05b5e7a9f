/*
 * Reads title, icon and link once from a JSON object. optString turns missing keys into empty
 * strings, so the getters never return null.
 */
package com.pelvenor.spin.the.wheel.ads;

import org.json.JSONObject;

/**
 * One app of the more-apps list ("ads_data"): its title, icon URL and store link.
 */
public class MoreAppItem {
    private final String title;
    private final String iconUrl;
    private final String link;

    public MoreAppItem(JSONObject json) {
        title = json.optString("title");
        iconUrl = json.optString("icon");
        link = json.optString("link");
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
