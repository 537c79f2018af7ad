/*
 * Forwards the socket event "onSwitchKingdom" to internal listeners. registerListeners subscribes
 * this object with the event notification manager, onSocketEvent dispatches by event name and
 * ignores all other names, and addListener and removeListener maintain the listener list.
 * shutdown, reset and clear empty the list but do not unsubscribe from the socket event.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.sdkinterface.IFIZZInternalEventsListener;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FIZZInternalEventsManager extends FIZZObject implements
        IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver {

    /**
     * Plain ArrayList; duplicates are kept out by addListener's contains check.
     */
    private List<IFIZZInternalEventsListener> listeners = new ArrayList<IFIZZInternalEventsListener>();

    private FIZZInternalEventsManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZInternalEventsManager create(int internalFizzId) {
        FIZZInternalEventsManager manager = new FIZZInternalEventsManager(
                internalFizzId);
        manager.init();
        return manager;
    }

    protected void init() {
        super.init();
    }

    public void invalidate() {
    }

    public void shutdown() {
        reset();
    }

    void addListener(IFIZZInternalEventsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(IFIZZInternalEventsListener listener) {
        listeners.remove(listener);
    }

    private void onSwitchKingdomEvent() {

        // notify all listeners
        for (IFIZZInternalEventsListener listener : listeners) {
            // A listener must not add or remove listeners during this callback, because the
            // ArrayList iterator would then throw ConcurrentModificationException.
            listener.onSwitchKingdom();
        }
    }

    // IFIZZSocketEventObserver Methods

    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {

        // The case label must match the name used in registerListeners and unregisterListeners; a
        // null eventName would throw NullPointerException in a string switch.
        switch (eventName) {
        case "onSwitchKingdom":

            // notify all listeners
            onSwitchKingdomEvent();
            break;

        default:
            break;
        }

    }

    public void registerListeners() {

        // register for events
        getFizzManager().getEventNotificationManager().addObserver(
                "onSwitchKingdom", this);
    }

    public void unregisterListeners() {

        // unregister for events
        getFizzManager().getEventNotificationManager().removeObserver(
                "onSwitchKingdom", this);
    }

    public void reset() {
        clear();
    }

    /**
     * Only the listener list is emptied; the socket subscription stays until unregisterListeners
     * is called.
     */
    public void clear() {
        listeners.clear();
    }
}
