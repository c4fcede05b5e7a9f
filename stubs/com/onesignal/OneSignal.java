// Stand-in for OneSignal push (com.onesignal): no push service here. startInit(...).init() does nothing;
// idsAvailable calls the handler back at once with this install's user id, a random UUID made once per
// process, and a null push token, since no push service ever registers one.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {
    /**
     * A new id comes with each process start, while the real SDK keeps its id across launches.
     */
    private static final String userId = UUID.randomUUID().toString();

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(userId, null);
    }

    public static class Builder {
        public void init() {
        }
    }
}
