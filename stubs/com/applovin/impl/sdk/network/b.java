package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.l;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the AppLovin SDK's request description, made with its builder: URL, backup URL,
 * query parameters, method, JSON body, the response to use when the body is empty (which also
 * tells the response type) and the timeout in milliseconds.
 */
public class b<T> {
    private final Builder<T> builder;

    private b(Builder<T> builder) {
        this.builder = builder;
    }

    public static <T> Builder<T> a(l sdk) {
        return new Builder<>();
    }

    public String getUrl() {
        return builder.url;
    }

    public String getBackupUrl() {
        return builder.backupUrl;
    }

    public Map<String, String> getParameters() {
        return builder.parameters;
    }

    public String getMethod() {
        return builder.method;
    }

    public JSONObject getBody() {
        return builder.body;
    }

    public T getEmptyResponse() {
        return builder.emptyResponse;
    }

    public int getTimeout() {
        return builder.timeout;
    }

    public static class Builder<T> {
        private String url;
        private String backupUrl;
        private Map<String, String> parameters;
        private String method = "GET";
        private JSONObject body;
        private T emptyResponse;
        private int timeout;

        public Builder<T> c(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> m(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        public Builder<T> d(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder<T> i(String method) {
            this.method = method;
            return this;
        }

        public Builder<T> e(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder<T> b(T emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        public Builder<T> a(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public b<T> g() {
            return new b<>(this);
        }
    }
}
