package com.syravel.sdk.socket.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one Otto bus of the process, shared by FIZZSocketService, FIZZSocketServiceEventHandler and
 * the connectivity watcher. It is built with ThreadEnforcer.ANY because socket.io calls back on its
 * own threads and posts from there; Otto's default (MAIN) would throw on those posts. Subscribers
 * therefore run on the posting thread, and each hands its work on to the executor itself.
 */
public class FIZZBusProvider extends Bus {

    private static final FIZZBusProvider sInstance = new FIZZBusProvider();

    private FIZZBusProvider() {
        super(ThreadEnforcer.ANY);
    }

    public static FIZZBusProvider getInstance() {
        return sInstance;
    }
}
