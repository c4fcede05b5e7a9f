/*
 * Sends JSON POST requests to endpoints chosen by subclasses, through the SDK's task queue.
 * createBasePayload starts the body with up to three identifier fields, each gated by its own SDK
 * setting, then calls the populatePayload hook. sendRequest builds the request from getEndpoint
 * and getTimeout, wraps it in a NetworkRequestTask that relays its outcome to the caller's
 * callback, and submits it.
 */
package com.pelvenor.spin.the.wheel.request;

import com.applovin.impl.sdk.l;
import com.applovin.impl.sdk.network.a;
import com.applovin.impl.sdk.network.b;

import org.json.JSONObject;

public abstract class AbstractPostRequestTask extends AbstractSdkTask {

    protected AbstractPostRequestTask(String tag, l sdk) {
        super(tag, sdk);
    }

    protected void handleErrorCode(int errorCode) {
        com.applovin.impl.sdk.utils.h.e(errorCode, sdk);
    }

    protected abstract String getEndpoint();

    protected abstract void populatePayload(JSONObject payload);

    /**
     * getEndpoint() is called twice while building, so an implementation that returned different
     * values would give the two builder calls different endpoints.
     */
    void sendRequest(JSONObject payload, a.c<JSONObject> callback) {
        b request = b.a(sdk)
                .c(com.applovin.impl.sdk.utils.h.b(getEndpoint(), sdk))
                .m(com.applovin.impl.sdk.utils.h.l(getEndpoint(), sdk))
                .d(com.applovin.impl.sdk.utils.h.o(sdk))
                .i("POST")
                .e(payload)
                .b(new JSONObject())
                .a(getTimeout())
                .g();

        // Both outcomes are passed straight to the given callback, with the error code, or the
        // response and status code, unchanged.
        NetworkRequestTask<JSONObject> postTask = new NetworkRequestTask<JSONObject>(request, sdk) {

            @Override
            public void a(int errorCode) {
                callback.a(errorCode);
            }

            @Override
            public void c(JSONObject response, int statusCode) {
                callback.c(response, statusCode);
            }
        };

        postTask.setPrimarySetting(com.applovin.impl.sdk.c.d.b0);
        postTask.setSecondarySetting(com.applovin.impl.sdk.c.d.c0);
        sdk.n().f(postTask);
    }

    protected abstract int getTimeout();

    protected JSONObject createBasePayload() {
        JSONObject payload = new JSONObject();

        String cuid = sdk.x0();
        // cuid needs both setting X2 and the utility check on its value, while each token below
        // depends on its setting alone.
        if (sdk.C(com.applovin.impl.sdk.c.d.X2).booleanValue() && com.applovin.impl.sdk.utils.n.l(cuid)) {
            com.applovin.impl.sdk.utils.i.t(payload, "cuid", cuid, sdk);
        }

        if (sdk.C(com.applovin.impl.sdk.c.d.Z2).booleanValue()) {
            com.applovin.impl.sdk.utils.i.t(payload, "compass_random_token", sdk.y0(), sdk);
        }

        if (sdk.C(com.applovin.impl.sdk.c.d.b3).booleanValue()) {
            com.applovin.impl.sdk.utils.i.t(payload, "applovin_random_token", sdk.z0(), sdk);
        }

        // The hook runs after the base fields, so a subclass that puts the same keys replaces
        // them.
        populatePayload(payload);
        return payload;
    }
}
