package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.impl.sdk.c.d;

import java.util.UUID;

/**
 * Stand-in for the AppLovin SDK's core instance (the ad service is not rebuilt here): it gives the
 * context, a logger, a task runner, each setting's default value (no settings come from a server),
 * no custom user id, and two random tokens made once per instance.
 */
public class l {
    private final Context context;
    private final s logger = new s();
    private final TaskRunner taskRunner = new TaskRunner();
    private final String compassToken = UUID.randomUUID().toString();
    private final String randomToken = UUID.randomUUID().toString();

    public l(Context context) {
        this.context = context;
    }

    public Context g() {
        return context;
    }

    public s K0() {
        return logger;
    }

    public TaskRunner n() {
        return taskRunner;
    }

    public <T> T C(d<T> setting) {
        return setting.getDefaultValue();
    }

    /** The custom user id; none is set in the stand-in. */
    public String x0() {
        return null;
    }

    public String y0() {
        return compassToken;
    }

    public String z0() {
        return randomToken;
    }
}
