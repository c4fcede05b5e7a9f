/*
 * Turns a result prepared by a subclass into a POST request and sends the outcome to subclass
 * hooks. run calls prepareResult, and a null result goes to onFailure with no request sent.
 * Otherwise the base payload gains the result and optional params, and it is sent with a timeout
 * taken from setting Z0. Network errors go to handleErrorCode, and responses go to onSuccess with
 * the status code dropped.
 */
package com.pelvenor.spin.the.wheel.request;

import com.applovin.impl.sdk.network.a;
import com.pelvenor.spin.the.wheel.result.TaskResult;

import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractResultTask extends AbstractPostRequestTask {

    protected AbstractResultTask(String tag, com.applovin.impl.sdk.l sdk) {
        super(tag, sdk);
    }

    private JSONObject buildResultPayload(TaskResult result) {
        // createBasePayload has already run populatePayload, so the result and params keys written
        // below replace any the subclass set under those names.
        JSONObject payload = createBasePayload();

        // Append result status and any additional data
        com.applovin.impl.sdk.utils.i.t(payload, "result", result.getResult(), sdk);
        Map<String, String> parameters = result.getParameters();
        // A null map leaves params out entirely instead of sending an empty object.
        if (parameters != null) {
            com.applovin.impl.sdk.utils.i.v(payload, "params", new JSONObject(parameters), sdk);
        }
        return payload;
    }

    @Override
    protected int getTimeout() {
        return sdk.C(com.applovin.impl.sdk.c.d.Z0).intValue();
    }

    @Override
    public void run() {
        TaskResult result = prepareResult();
        if (result != null) {
            sendRequest(buildResultPayload(result), new a.c<JSONObject>() {
                @Override
                public void a(int errorCode) {
                    handleErrorCode(errorCode);
                }

                @Override
                public void c(JSONObject response, int statusCode) {
                    onSuccess(response);
                }
            });
        } else {
            onFailure();
        }
    }

    // Subclasses should implement this to prepare their result
    protected abstract TaskResult prepareResult();

    // Handle successful response from result request
    protected abstract void onSuccess(JSONObject response);

    // Called when no result could be prepared
    protected abstract void onFailure();
}
