/*
 * One method receives the referrer string and the click and install-begin times, both in server
 * seconds.
 */
package com.evlavio.merge.cars;

/**
 * Receives what InstallReferrerListener read of the install referrer; "" and zeros when the read failed.
 */
public interface InstallReferrerCallback {
    void Missort(String installReferrer, long clickTimeSeconds, long installTimeSeconds);
}
