// Stand-in for Facebook Audience Network (com.facebook.ads): ad settings; it keeps the test devices, loads and shows nothing.
package com.facebook.ads;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevices(Collection<String> deviceIds) {
        // In this stub the devices are only stored, because no ad is ever requested, whether a
        // test ad or a live one.
        testDevices.addAll(deviceIds);
    }
}
