/*
 * Implemented as a lambda in AppActivity.setupPromotions, which uses the id to set up the ad SDK.
 */
package com.evlavio.merge.cars;

/**
 * Receives the advertising id from AdvertisingIdFetcher.getAdvertisingId; "" when none could be read.
 */
public interface AdvertisingIdCallback {
    void onAdvertisingId(String advertisingId);
}
