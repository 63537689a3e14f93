package com.evlavio.merge.cars;

/**
 * Receives the advertising id from Antefixal.getAdvertisingId; "" when none could be read.
 */
public interface Misheard {
    void Missort(String advertisingId);
}
