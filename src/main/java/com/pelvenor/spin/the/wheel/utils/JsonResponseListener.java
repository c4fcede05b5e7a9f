/*
 * A single callback for replies; the request id lets one listener serve several requests.
 */
package com.pelvenor.spin.the.wheel.utils;

import org.json.JSONObject;

/**
 * Receives the JSON that ServerRequest hands on for a reply, with the request id it was sent with.
 */
public interface JsonResponseListener {
    void onResponse(JSONObject jsonObject, int requestId);
}
