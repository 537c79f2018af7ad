package com.syravel.sdk.core.socket;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.managers.IFIZZManager;
import com.syravel.sdk.core.models.error.IFIZZError;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Routes socket events to the managers that asked for them. Managers register an observer per
 * event name in registerListeners; FIZZSocketManager calls notifyEvent for connection events and
 * for every pushed event it has turned into JSON, and each observer registered under that name
 * receives it.
 */
public class FIZZSocketEventNotificationManager extends FIZZObject implements IFIZZManager {

    /**
     * An observer of socket events; one object may observe several names and tells them apart by
     * eventName.
     */
    public interface IFIZZSocketEventObserver {
        void onSocketEvent(String eventName, JSONObject data, IFIZZError error);
    }

    /**
     * Observers by event name, in registration order. The lists are copy-on-write so that an
     * observer may register or unregister while an event is being delivered, and so that
     * registration on one thread and delivery on the executor need no lock.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<IFIZZSocketEventObserver>> mObservers;

    private FIZZSocketEventNotificationManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZSocketEventNotificationManager create(int internalFizzId) {
        FIZZSocketEventNotificationManager manager = new FIZZSocketEventNotificationManager(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        super.init();
        mObservers = new ConcurrentHashMap<>();
    }

    /**
     * An observer already registered for the name is not added again. FIZZManager registers every
     * manager again on a manual reconnect without unregistering first, and a duplicate would
     * deliver each event twice.
     */
    public void addObserver(String eventName, IFIZZSocketEventObserver observer) {
        if (eventName == null || observer == null) {
            FIZZLog.w(mClassName, "addObserver ignored: event name or observer is null");
            return;
        }

        CopyOnWriteArrayList<IFIZZSocketEventObserver> observers = mObservers.get(eventName);
        if (observers == null) {
            CopyOnWriteArrayList<IFIZZSocketEventObserver> newList = new CopyOnWriteArrayList<>();
            observers = mObservers.putIfAbsent(eventName, newList);
            if (observers == null) {
                observers = newList;
            }
        }
        observers.addIfAbsent(observer);
    }

    /**
     * Removes the observer for this name only; its registrations under other names stay.
     */
    public void removeObserver(String eventName, IFIZZSocketEventObserver observer) {
        if (eventName == null || observer == null) {
            return;
        }

        List<IFIZZSocketEventObserver> observers = mObservers.get(eventName);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Delivers the event to every observer registered under eventName, on the caller's thread
     * (the executor, for FIZZSocketManager). A name nobody registered is dropped. An observer that
     * throws is logged, and the remaining observers still receive the event.
     */
    public void notifyEvent(String eventName, JSONObject data, IFIZZError error) {
        if (eventName == null) {
            return;
        }

        List<IFIZZSocketEventObserver> observers = mObservers.get(eventName);
        if (observers == null) {
            return;
        }

        for (IFIZZSocketEventObserver observer : observers) {
            try {
                observer.onSocketEvent(eventName, data, error);
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    }

    // IFIZZManager overrides

    /**
     * This manager observes nothing itself.
     */
    @Override
    public void registerListeners() {

    }

    @Override
    public void unregisterListeners() {

    }

    /**
     * Keeps every registration. FIZZManager.updateUserToken resets all managers and then
     * reconnects the socket with the new token without registering them again, so the connect
     * event and the sync chain after it must still reach the observers. Observers leave only
     * through removeObserver (stopFizz unregisters every manager).
     */
    @Override
    public void reset() {

    }

    @Override
    public void invalidate() {

    }

    /**
     * Drops every registration.
     */
    @Override
    public void clear() {
        mObservers.clear();
    }

    @Override
    public void shutdown() {
        clear();
    }
}
