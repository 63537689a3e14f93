package com.evlavio.merge.cars;

public interface EventCallback {
    /**
     * revenue and cent are boxed, so implementations must handle null.
     */
    void onEvent(String eventToken, Long revenue, Long cent);
}
