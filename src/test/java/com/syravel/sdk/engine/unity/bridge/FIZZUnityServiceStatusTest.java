package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.util.Base64;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityConnectionListener;
import com.syravel.standin.FIZZStandInServer;
import com.syravel.standin.FIZZStandInState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Service status: the stand-in's service state (suspension imminent, suspended, active again),
 * changed without telling the client, reaches the connection listener through the warnings
 * 101/102 of an ordinary ack, then service_state and the SDK's own recheck; fetchFizzStatus
 * reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityServiceStatusTest {

    private static final int MAINTENANCE = FIZZDefines.FIZZStateReason.Maintenance.getValue();

    private final List<String[]> mEvents = new CopyOnWriteArrayList<>();
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();
    private FIZZStandInServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void serviceStateReachesTheConnectionListener() throws Exception {
        mServer = FIZZStandInTestSupport.startServer();
        // Before initialize: no status, only the not-initialized error.
        String[] status = fetchFizzStatus();
        assertEquals("", status[0]);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorCodeSDKNotInitialized.getValue(), new JSONObject(status[1]).getInt("errorCode"));

        mBridge.addConnectionListener(new IFIZZUnityConnectionListener() {
            @Override public void onFizzConnected() { mEvents.add(new String[] {"onFizzConnected", ""}); }
            @Override public void onFizzDisconnected() { mEvents.add(new String[] {"onFizzDisconnected", ""}); }
            @Override public void onServiceSuspended(String s) { mEvents.add(new String[] {"onServiceSuspended", s}); }
            @Override public void onServiceActive(String s) { mEvents.add(new String[] {"onServiceActive", s}); }
            @Override public void onServiceSuspensionImminent(String s) { mEvents.add(new String[] {"onServiceSuspensionImminent", s}); }
        });
        String token = new JSONObject(FIZZStandInTestSupport.createOrFindUser(mServer, mServer.getAppSecret(), "alice")[0]).getString("token");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", FIZZStandInTestSupport.initialize(activity, mServer, token));
        await("onFizzConnected");
        // Active; while the status asked at connect is still on its way this answer waits for it.
        assertEquals(FIZZDefines.FIZZState.Active.getValue(), new JSONObject(fetchFizzStatus()[0]).getInt("state"));

        // A maintenance in an hour, told to nobody: only the next ack's warning 101 makes the SDK
        // ask service_state (its own recheck would come in 15 minutes, the wait is 20 seconds).
        long now = System.currentTimeMillis();
        mServer.getState().setServiceState(FIZZStandInState.SERVICE_SUSPENSION_IMMINENT, MAINTENANCE, now + 3600000, now + 7200000);
        assertEquals("", updateMood("Back soon"));
        JSONObject imminent = new JSONObject(await("onServiceSuspensionImminent"));
        assertEquals(FIZZDefines.FIZZState.SuspensionImminent.getValue(), imminent.getInt("state"));
        assertEquals(MAINTENANCE, imminent.getInt("stateReason"));
        assertTrue(imminent.getLong("remainingTime") > 3500000 && imminent.getLong("remainingTime") <= 3600000);
        status = fetchFizzStatus();
        assertEquals(FIZZDefines.FIZZState.SuspensionImminent.getValue(), new JSONObject(status[0]).getInt("state"));

        // Suspended for two seconds, again told to nobody: the next ack's warning 102; the SDK
        // drops its connection.
        now = System.currentTimeMillis();
        mServer.getState().setServiceState(FIZZStandInState.SERVICE_SUSPENDED, MAINTENANCE, now, now + 2000);
        assertEquals("", updateMood("Gone"));
        assertEquals(FIZZDefines.FIZZState.Suspended.getValue(), new JSONObject(await("onServiceSuspended")).getInt("state"));
        assertFalse(mBridge.isConnected());

        // Then active again: the SDK asks at the end by itself and connects again.
        assertEquals(FIZZDefines.FIZZState.Active.getValue(), new JSONObject(await("onServiceActive")).getInt("state"));
        FIZZLooperWait.until("reconnect", () -> names().lastIndexOf("onFizzConnected") > names().indexOf("onServiceActive"));
        assertTrue(mBridge.isConnected());
        status = fetchFizzStatus();
        assertEquals("", status[1]);
        assertEquals(FIZZDefines.FIZZState.Active.getValue(), new JSONObject(status[0]).getInt("state"));
    }

    /**
     * The payload of the first callback of that name, once it has come.
     */
    private String await(String name) {
        FIZZLooperWait.until(name, () -> names().contains(name));
        return mEvents.get(names().indexOf(name))[1];
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String[] event : mEvents) {
            names.add(event[0]);
        }
        return names;
    }

    /**
     * Updates the user's mood through the bridge (an ordinary acked request); gives the ack's error.
     */
    private String updateMood(String mood) throws Exception {
        String requestJson = new String(Base64.decode(mBridge.createUpdateProfileMoodRequest(Base64.encode(mood.getBytes()))));
        String[] result = new String[1];
        mBridge.processUpdateProfileRequest(new JSONObject(requestJson).getString("objectId"), (data, error) -> result[0] = error);
        FIZZLooperWait.until("mood update ack", () -> result[0] != null);
        return result[0];
    }

    private String[] fetchFizzStatus() {
        String[] result = new String[2];
        mBridge.fetchFizzStatus((data, error) -> {
            result[1] = error;
            result[0] = data;
        });
        FIZZLooperWait.until("fetchFizzStatus ack", () -> result[0] != null);
        return result;
    }
}
