/*
 * Builds a manager with id 1 in each test and registers observers whose callbacks append
 * "<name>:<event>:<data>" to mLog. Each test then fires events and compares mLog with the exact
 * list expected, so the order of entries, missing deliveries and repeated deliveries all cause a
 * failure.
 */
package com.syravel.sdk.core.socket;

import static org.junit.Assert.assertEquals;

import com.syravel.sdk.core.models.error.IFIZZError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Fan-out of socket events by name, and which calls take observers away.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZSocketEventNotificationManagerTest {

    /**
     * Records "<observer>:<event>:<data>" for each event received.
     */
    private final List<String> mLog = new ArrayList<>();

    /**
     * The name is captured, so one observer can be told apart from another in mLog.
     */
    private FIZZSocketEventNotificationManager.IFIZZSocketEventObserver observer(final String name) {
        return new FIZZSocketEventNotificationManager.IFIZZSocketEventObserver() {
            @Override
            public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {
                mLog.add(name + ":" + eventName + ":" + data);
            }
        };
    }

    /**
     * Checks that an event reaches only observers of its name, once each, even when another
     * observer throws.
     */
    @Test
    public void eventsReachOnlyObserversOfTheirNameOnceEach() throws Exception {
        FIZZSocketEventNotificationManager manager = FIZZSocketEventNotificationManager.create(1);
        FIZZSocketEventNotificationManager.IFIZZSocketEventObserver rooms = observer("rooms");
        FIZZSocketEventNotificationManager.IFIZZSocketEventObserver requests = observer("requests");
        FIZZSocketEventNotificationManager.IFIZZSocketEventObserver thrower = new FIZZSocketEventNotificationManager.IFIZZSocketEventObserver() {
            @Override
            public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {
                throw new IllegalStateException("observer failure");
            }
        };
        // The thrower is registered first on onAction, yet rooms still gets the event, so an
        // exception in one observer does not stop delivery to the others.
        manager.addObserver("onAction", thrower);
        manager.addObserver("onAction", rooms);
        // rooms is added twice for onAction but appears once in mLog.
        manager.addObserver("onAction", rooms);
        manager.addObserver("onJoinRoom", rooms);
        manager.addObserver("onJoinRoomRequest", requests);

        manager.notifyEvent("onAction", new JSONObject().put("a", 1), null);
        manager.notifyEvent("onJoinRoomRequest", null, null);
        // No observer is registered for onRoomDeleted, so nothing is logged.
        manager.notifyEvent("onRoomDeleted", null, null);

        List<String> expected = new ArrayList<>();
        expected.add("rooms:onAction:{\"a\":1}");
        // Null data is written as "null" in the log.
        expected.add("requests:onJoinRoomRequest:null");
        assertEquals(expected, mLog);
    }

    @Test
    public void removeObserverDropsOneNameAndResetKeepsRegistrations() {
        FIZZSocketEventNotificationManager manager = FIZZSocketEventNotificationManager.create(1);
        FIZZSocketEventNotificationManager.IFIZZSocketEventObserver connection = observer("connection");
        manager.addObserver("connect", connection);
        manager.addObserver("disconnect", connection);

        // Removes only the disconnect registration; the connect registration of the same observer
        // stays.
        manager.removeObserver("disconnect", connection);
        // FIZZManager.updateUserToken resets every manager and then reconnects without
        // registering again; the connect event must still arrive.
        manager.reset();
        manager.notifyEvent("disconnect", null, null);
        manager.notifyEvent("connect", null, null);

        List<String> expected = new ArrayList<>();
        expected.add("connection:connect:null");
        // Only connect is logged: disconnect was removed, and reset kept the connect registration.
        assertEquals(expected, mLog);
    }
}
