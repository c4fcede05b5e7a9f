/*
 * Performs a request on the task's thread with a fresh connection for each attempt. run builds
 * each attempt through open, which adds the query parameters, method, timeouts and JSON body. read
 * and parse then turn a successful body into the result type. The attempt counts are read when run
 * starts, so setPrimarySetting and setSecondarySetting must be called before it.
 */
package com.pelvenor.spin.the.wheel.request;

import android.net.Uri;

import com.applovin.impl.sdk.c.d;
import com.applovin.impl.sdk.l;
import com.applovin.impl.sdk.network.a;
import com.applovin.impl.sdk.network.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request: as many attempts on its URL as the primary setting gives, then as many on its
 * backup URL as the secondary setting gives (one each when unset). The first 2xx response goes to
 * c, parsed like the request's empty response; otherwise the last error code goes to a: the HTTP
 * status, or -1 when no usable response came.
 */
public abstract class NetworkRequestTask<T> extends AbstractSdkTask implements a.c<T> {
    private final b<T> request;
    private d<Integer> primarySetting;
    private d<Integer> secondarySetting;

    public NetworkRequestTask(b<T> request, l sdk) {
        super("NetworkRequestTask", sdk);
        this.request = request;
    }

    public void setPrimarySetting(d<Integer> primarySetting) {
        this.primarySetting = primarySetting;
    }

    public void setSecondarySetting(d<Integer> secondarySetting) {
        this.secondarySetting = secondarySetting;
    }

    @Override
    public void run() {
        String[] urls = {request.getUrl(), request.getBackupUrl()};
        // Example: a primary setting giving 3 and an unset secondary mean three tries on the URL,
        // then one on the backup URL.
        int[] attempts = {attempts(primarySetting), attempts(secondarySetting)};
        // Starts at -1, so a gets -1 when no attempt is made at all, for example when both URLs
        // are null or both counts are zero.
        int errorCode = -1;
        for (int u = 0; u < urls.length; u++) {
            // A null URL ends its inner loop before any attempt, so a missing backup URL costs
            // nothing.
            for (int i = 0; urls[u] != null && i < attempts[u]; i++) {
                try {
                    HttpURLConnection connection = open(urls[u]);
                    int status = connection.getResponseCode();
                    // Integer division groups statuses by hundreds: 200 and 299 give 2 and pass,
                    // while 304 gives 3 and is kept as an error.
                    if (status / 100 == 2) {
                        c(parse(read(connection.getInputStream())), status);
                        return;
                    }
                    // The status is kept and the next attempt is made, so only the last failure's
                    // code survives the loops.
                    errorCode = status;
                } catch (IOException | JSONException e) {
                    logError("Request to " + urls[u] + " failed", e);
                    // A network or parse failure overwrites an earlier HTTP status, so a 500
                    // followed by a timeout reports -1.
                    errorCode = -1;
                }
            }
        }
        a(errorCode);
    }

    private int attempts(d<Integer> setting) {
        // A null setting means one attempt; otherwise the count comes unchecked from sdk.C, and
        // zero or less means no attempts on that URL.
        return setting != null ? sdk.C(setting) : 1;
    }

    private HttpURLConnection open(String url) throws IOException {
        // Query parameters are appended to any already in the URL and encoded by Uri.Builder; a
        // null map adds none.
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (request.getParameters() != null) {
            for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
                uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        // openConnection only prepares the connection; the request goes out when the body is
        // written or when getResponseCode is called.
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        connection.setRequestMethod(request.getMethod());
        // The request's one timeout value serves as both the connect and the read timeout, in
        // milliseconds; by HttpURLConnection's rules, zero waits forever.
        connection.setConnectTimeout(request.getTimeout());
        connection.setReadTimeout(request.getTimeout());
        // Only a request with a body writes one: the body's toString in UTF-8. Closing the stream
        // in the try-with-resources ends the write before the response is read.
        if (request.getBody() != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBody().toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        // Closes the response stream even when reading fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // The bytes are collected whole and decoded once, so a multi-byte character split
            // across two buffer reads still decodes correctly.
            return bytes.toString("UTF-8");
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) throws JSONException {
        // An empty body returns the request's own empty response instead of being parsed.
        if (body.isEmpty()) {
            return request.getEmptyResponse();
        }
        // The type of the empty response picks the parse. A JSONObject means the body is parsed as
        // JSON, and malformed text throws JSONException, which counts as a failed attempt. Any
        // other type gets the raw string, cast to T unchecked.
        return request.getEmptyResponse() instanceof JSONObject ? (T) new JSONObject(body) : (T) body;
    }
}
