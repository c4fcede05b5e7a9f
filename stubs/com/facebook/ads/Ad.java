// Stand-in for Facebook Audience Network (com.facebook.ads): an ad, as its listeners see it; loads and shows nothing.
package com.facebook.ads;

/**
 * Empty here, while the SDK's Ad declares members such as destroy and getPlacementId.
 */
public interface Ad {
}
