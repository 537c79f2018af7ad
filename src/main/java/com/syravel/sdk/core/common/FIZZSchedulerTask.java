/*
 * Callback for scheduled work, given a time amount in milliseconds on each update.
 */
package com.syravel.sdk.core.common;

public interface FIZZSchedulerTask {
    void onUpdate(int ms);
}
