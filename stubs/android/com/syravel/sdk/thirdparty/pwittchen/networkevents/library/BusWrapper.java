package com.syravel.sdk.thirdparty.pwittchen.networkevents.library;

/**
 * Stand-in for the networkevents library, which no registry here serves: the event bus that
 * NetworkEvents posts through.
 */
public interface BusWrapper {
    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
