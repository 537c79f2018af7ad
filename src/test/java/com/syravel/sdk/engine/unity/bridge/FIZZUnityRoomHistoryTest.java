/*
 * Checks that a user who joins a room late gets its earlier messages through the bridge, one page
 * at a time. bob, on his own FIZZManager, posts numbered messages to a public room. alice then
 * joins through FIZZUnityBridge and calls fetchRoomHistory until it returns false. Both users
 * connect once, in the first setUp, and stay connected. Every listener callback each of them hears
 * is kept as text in ALICE or BOB, and the tests wait on those records. The helpers reduce an
 * action-list JSON to its chat texts, so order can be compared against "message first" to "message
 * last".
 */
package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomActionListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Room history: "bob" (a FIZZManager of his own) fills a room with more messages than one history
 * page; "alice" joins later through FIZZUnityBridge and fetches its history, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityRoomHistoryTest {

    /**
     * Static because JUnit makes a new instance for each test, while the recording listeners are
     * added only once and must keep writing to the same lists.
     */
    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    private static final List<String> BOB = new CopyOnWriteArrayList<>();
    private static FIZZStandInServer sServer;
    private static FIZZManager sBob;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        // sServer is null only before the first test, so later tests reuse the server, both
        // connections and all earlier records. Each test therefore uses a room name of its own, or
        // awaitCall on "onRoomCreated" could match an older record.
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
            mBridge.addRoomListener(recorder(IFIZZUnityRoomListener.class, ALICE));
            mBridge.addRoomActionListener(recorder(IFIZZUnityRoomActionListener.class, ALICE));
            // bob is a plain FIZZManager, so his recorders implement the core listener interfaces
            // rather than the Unity ones.
            sBob = FIZZStandInTestSupport.connectOtherUser(sServer, "bob");
            sBob.addRoomListener(recorder(IFIZZRoomListener.class, BOB));
            sBob.addRoomActionListener(recorder(IFIZZRoomActionListener.class, BOB));
        }
    }

    @Test
    public void aLateJoinerFetchesTheWholeHistoryInOrder() throws Exception {
        // 25 messages plus alice's join make 26 actions, more than one 20-action page, so at least
        // two fetches are needed.
        String roomId = roomWithMessages("Archive", 25);
        join(roomId);
        int calls = 0;
        // Each true return is followed by one onRoomHistoryUpdate, which is awaited before the
        // next call. The counter fails the test on the fifth call instead of looping forever.
        while (mBridge.fetchRoomHistory(roomId)) {
            awaitHistoryUpdate(roomId);
            assertTrue("fetchRoomHistory never says the history is all there", ++calls < 5);
        }
        // Once the loop ends the history must be synced, and all 25 texts must be there oldest
        // first. messages() drops the join action.
        awaitCall(ALICE, "onRoomHistorySynced", roomId);
        assertEquals(numbered(1, 25), messages(mBridge.getActionList(roomId)));
    }

    @Test
    public void eachFetchBringsOnePageOlderUntilTheServerHasNoMore() throws Exception {
        String roomId = roomWithMessages("Ledger", 21);
        join(roomId);
        // Worked example: 21 messages plus the join make 22 actions. The first 20-action page
        // holds the join and messages 3 to 21, which leaves messages 1 and 2 for the second fetch.
        assertTrue(mBridge.fetchRoomHistory(roomId));
        awaitHistoryUpdate(roomId);
        // One page of 20 actions: alice's join and the newest 19 messages.
        assertEquals(20, new JSONArray(mBridge.getActionList(roomId)).length());
        assertEquals(numbered(3, 21), messages(mBridge.getActionList(roomId)));
        // After only the first page, no onRoomHistorySynced for this room may appear anywhere in
        // alice's records.
        assertFalse(String.join("\n", ALICE).contains("onRoomHistorySynced " + roomId));

        assertTrue(mBridge.fetchRoomHistory(roomId));
        awaitCall(ALICE, "onRoomHistorySynced", roomId);
        assertEquals(numbered(1, 21), messages(mBridge.getActionList(roomId)));

        // With the history complete, fetchRoomHistory returns false for this room and for an
        // unknown id. heard lets the test check that neither call produces any callback during the
        // half-second wait.
        int heard = ALICE.size();
        assertFalse(mBridge.fetchRoomHistory(roomId));
        assertFalse(mBridge.fetchRoomHistory("no-such-room"));
        long later = System.currentTimeMillis() + 500;
        FIZZLooperWait.until("half a second", () -> System.currentTimeMillis() > later);
        assertEquals(heard, ALICE.size());
    }

    /**
     * bob makes an open room and says "message 1" to "message N" in it; returns its id.
     */
    private static String roomWithMessages(String name, int count) {
        // A public room with no invitees, so alice can later join without an invite or password.
        IFIZZCreateRoomRequest create = sBob.createChatRoomCreationRequest(name, FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPublic,
                new ArrayList<>(), "", null, 10);
        sBob.processChatRoomCreationRequest(create, (FIZZAck<IFIZZCreateRoomRequest>) (created, error) -> assertNull(error));
        // Waits for the creation event before sending, so the messages go to a room that exists.
        awaitCall(BOB, "onRoomCreated", name);
        for (int index = 1; index <= count; index++) {
            IFIZZDataModelRequest<IFIZZChatMessageAction> request = sBob.createChatMessageSendRequest("message " + index, create.getRoomId());
            sBob.processChatMessageSendRequest(request, (sent, error) -> assertNull(error));
            // Each message is awaited before the next is sent, so they are stored in order 1 to N.
            // The quoted match keeps "message 1" from matching the record of "message 10".
            awaitCall(BOB, "onChatMessageAction", "\"message\":\"message " + index + "\"");
        }
        return create.getRoomId();
    }

    private void join(String roomId) throws Exception {
        // The created request is JSON whose objectId names it. processJoinRoomRequest takes that
        // id, and its ack gives "" as the error on success.
        String join = mBridge.createJoinRoomRequest(roomId);
        mBridge.processJoinRoomRequest(new JSONObject(join).getString("objectId"), (data, error) -> assertEquals("", error));
        awaitCall(ALICE, "onRoomJoined", roomId);
    }

    /**
     * Waits for the next onRoomHistoryUpdate of the room (one more than heard so far).
     */
    private static void awaitHistoryUpdate(String roomId) {
        String update = "onRoomHistoryUpdate " + roomId;
        // Counts the matching records before waiting and requires one more, so an update heard
        // after an earlier fetch is not mistaken for this one. Matching is on the whole record,
        // "onRoomHistoryUpdate <roomId>".
        long before = ALICE.stream().filter(update::equals).count();
        FIZZLooperWait.until(update, () -> ALICE.stream().filter(update::equals).count() > before);
    }

    /**
     * Both ends are inclusive: numbered(3, 21) gives 19 texts, "message 3" to "message 21".
     */
    private static List<String> numbered(int first, int last) {
        List<String> texts = new ArrayList<>();
        for (int index = first; index <= last; index++) {
            texts.add("message " + index);
        }
        return texts;
    }

    /**
     * The texts of the chat messages in an action list JSON, in order.
     */
    private static List<String> messages(String actionList) throws Exception {
        List<String> texts = new ArrayList<>();
        JSONArray actions = new JSONArray(actionList);
        for (int index = 0; index < actions.length(); index++) {
            JSONObject action = actions.getJSONObject(index);
            // Keeps only chat-message actions, so join and other actions in the list are skipped
            // and the order of the texts alone is compared.
            if (action.getInt("actionType") == FIZZDefines.FIZZActionType.ActionChatMessage.getValue()) {
                texts.add(action.getString("message"));
            }
        }
        return texts;
    }
}
