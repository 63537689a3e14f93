package com.evlavio.merge.cars;

/**
 * Receives what Ciscos read of the install referrer; "" and zeros when the read failed.
 */
public interface Vilifications {
    void Missort(String installReferrer, long clickTimeSeconds, long installTimeSeconds);
}
