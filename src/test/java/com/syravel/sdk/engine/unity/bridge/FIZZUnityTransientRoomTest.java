/*
 * Drives transient-room join and leave through the FIZZUnityBridge singleton, connected as alice
 * to a FIZZStandInServer that every test in the class shares. The first setUp starts the server,
 * points the SDK at it through a system property, connects, and registers one recorder of room
 * callbacks into ALICE. Later setUps find sServer set and do nothing. The join and leave helpers
 * build a request, pass its objectId to the matching process call, and return the ack pair: an
 * empty second entry means success, otherwise it holds error JSON with an errorCode.
 */
package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.process;
import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.sdkinterface.FIZZSDK;
import com.syravel.sdk.core.sdkinterface.FIZZSDKConfig;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomListener;
import com.syravel.standin.FIZZStandInServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Transient rooms through FIZZUnityBridge as "alice" against the stand-in server: joining and
 * leaving one, and the SDK joining it again by itself after the connection comes back (the
 * stand-in, on a fixed port, is stopped and started again; a closed connection ends its
 * subscriptions there).
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityTransientRoomTest {

    /**
     * Static so the log outlives each test instance, because JUnit builds a new instance per test
     * and the recorder is registered only once; the list type allows appends from any thread.
     */
    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    /**
     * Null until the first setUp runs; after that, this one server and alice's connection serve
     * every test.
     */
    private static FIZZStandInServer sServer;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            // Port 0 makes the OS pick a free port; the socket is closed before the server binds
            // it. The port then stays fixed, so restarting the server in the reconnect test reuses
            // the same URL.
            try (ServerSocket socket = new ServerSocket(0)) {
                sServer = new FIZZStandInServer(socket.getLocalPort());
            }
            sServer.start();
            // Set before connect is called, so the SDK's connection goes to this server.
            System.setProperty(FIZZSDKConfig.SERVER_URL_PROPERTY, sServer.getUrl());
            FIZZStandInTestSupport.connect(sServer, "alice");
            mBridge.addRoomListener(recorder(IFIZZUnityRoomListener.class, ALICE));
        }
    }

    @Test
    public void joinsATransientRoomOnceAndLeavesIt() throws Exception {
        // An empty second entry means the join was accepted; the onRoomJoined callback arrives
        // separately and is awaited next.
        assertEquals("", join("lobby-1")[1]);
        awaitCall(ALICE, "onRoomJoined", "lobby-1");
        assertEquals(FIZZDefines.FIZZRoomType.RoomTypeTransient.getValue(), new JSONObject(mBridge.getRoom("lobby-1")).getInt("type"));
        // A second join of a room already joined is refused, and the code is read from the
        // errorCode field of the error JSON.
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorRoomAlreadyJoined.getValue(), new JSONObject(join("lobby-1")[1]).getInt("errorCode"));

        assertEquals("", leave("lobby-1")[1]);
        awaitCall(ALICE, "onRoomLeft", "lobby-1");
        // Once the room is left, getRoom gives an empty string instead of room JSON.
        assertEquals("", mBridge.getRoom("lobby-1"));
    }

    @Test
    public void joinsItsTransientRoomsAgainAfterAReconnect() throws Exception {
        assertEquals("", join("match-7")[1]);
        awaitCall(ALICE, "onRoomJoined", "match-7");
        // A relative count is needed because earlier tests may already have produced connects; the
        // wait below only needs one more than this.
        int connects = Collections.frequency(FIZZStandInTestSupport.CONNECTION_EVENTS, "onFizzConnected");
        // Stopping the server closes alice's connection, which ends her match-7 subscription on
        // the server.
        sServer.stop();
        FIZZLooperWait.until("disconnected", () -> !mBridge.isConnected());
        sServer.start();
        FIZZLooperWait.until("reconnected", () -> Collections.frequency(FIZZStandInTestSupport.CONNECTION_EVENTS, "onFizzConnected") > connects);

        // The leave below is only meaningful once the room has finished syncing on the new
        // connection.
        FIZZLooperWait.until("joined again", () -> !((FIZZRoomImpl) FIZZSDK.getRoom("match-7")).isSyncing());
        // The new connection is in the room only if the SDK joined it again; else the leave is refused.
        assertEquals("", leave("match-7")[1]);
        awaitCall(ALICE, "onRoomLeft", "match-7");
        assertFalse(mBridge.getRooms().contains("match-7"));
    }

    private String[] join(String roomId) {
        String request = mBridge.createJoinTransientRoomRequest(roomId);
        return process(ack -> mBridge.processJoinRoomRequest(idOf(request), ack));
    }

    private String[] leave(String roomId) {
        String request = mBridge.createLeaveRoomRequest(roomId);
        return process(ack -> mBridge.processLeaveRoomRequest(idOf(request), ack));
    }

    /**
     * A request that is not JSON, or has no objectId, becomes an IllegalStateException, so the
     * helpers need not declare JSONException.
     */
    private static String idOf(String request) {
        try {
            return new JSONObject(request).getString("objectId");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
