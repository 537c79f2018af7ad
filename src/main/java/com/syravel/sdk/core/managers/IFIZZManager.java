/*
 * Lifecycle contract shared by managers for listener setup, resetting and shutdown.
 */
package com.syravel.sdk.core.managers;

public interface IFIZZManager {
    void registerListeners();
    void unregisterListeners();
    void invalidate();
    void reset();
    void clear();
    void shutdown();
}
