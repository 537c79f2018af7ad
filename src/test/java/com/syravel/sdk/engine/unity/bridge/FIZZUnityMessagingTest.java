/*
 * Tests alice's sends and room state through the bridge's two-step requests: a create call returns
 * JSON carrying an objectId, and the matching process call runs it by that id (idOf), while
 * process in FIZZStandInTestSupport waits for the ack as {data, error}. Bob, on his own
 * FIZZManager, creates the rooms and posts into them. Both users' listener calls go into ALICE and
 * BOB through recorder, and awaitCall blocks until an entry matches. Server, bob and listeners are
 * set up once, so each test makes its own room through sharedRoom.
 */
package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.b64;
import static com.syravel.sdk.FIZZStandInTestSupport.errorCode;
import static com.syravel.sdk.FIZZStandInTestSupport.idOf;
import static com.syravel.sdk.FIZZStandInTestSupport.process;
import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * Room actions: chat messages, custom actions and stickers sent through FIZZUnityBridge as
 * "alice" into rooms that "bob" (a FIZZManager of his own) made and she joined, against the
 * stand-in server; then the room's action list, latest action, unread state and purge.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityMessagingTest {

    /**
     * These lists are never cleared, so the strings the tests wait for (room names and message
     * texts) differ from test to test to keep an earlier match from counting.
     */
    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    private static final List<String> BOB = new CopyOnWriteArrayList<>();
    private static FIZZStandInServer sServer;
    /**
     * Bob's manager and listeners outlive single tests, as the server does.
     */
    private static FIZZManager sBob;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        // Only the first test sets up; later ones reuse the connected alice and bob, so adding the
        // listeners again would record each call twice.
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
            mBridge.addRoomListener(recorder(IFIZZUnityRoomListener.class, ALICE));
            mBridge.addRoomActionListener(recorder(IFIZZUnityRoomActionListener.class, ALICE));
            sBob = FIZZStandInTestSupport.connectOtherUser(sServer, "bob");
            sBob.addRoomListener(recorder(IFIZZRoomListener.class, BOB));
            sBob.addRoomActionListener(recorder(IFIZZRoomActionListener.class, BOB));
        }
    }

    @Test
    public void messagesCustomActionsAndStickersReachTheOtherMember() throws Exception {
        String roomId = sharedRoom("Chat");
        String chat = mBridge.createChatMessageSendRequest(b64("Hello bob"), roomId);
        // assertSent accepts either delivery state, because bob's copy may come back before the
        // ack does.
        assertSent(process(ack -> mBridge.processChatMessageSendRequest(idOf(chat), ack)));
        // The send counts only once bob's listener has received the same text.
        awaitCall(BOB, "onChatMessageAction", "\"message\":\"Hello bob\"");

        String custom = mBridge.createCustomActionSendRequest(b64("{\"dice\":6}"), roomId);
        assertSent(process(ack -> mBridge.processCustomActionSendRequest(idOf(custom), ack)));
        // The custom payload travels as a string, so bob's recorded call shows it with its quotes
        // escaped.
        awaitCall(BOB, "onCustomAction", "\"data\":\"{\\\"dice\\\":6}\"");

        String sticker = mBridge.createStickerSendRequest("wave", roomId);
        assertSent(process(ack -> mBridge.processStickerSendRequest(idOf(sticker), ack)));
        awaitCall(BOB, "onStickerAction", "\"stickerId\":\"wave\"");

        bobSays(roomId, "Hi alice");
        // The reverse direction: alice receives bob's message with bob as its sender.
        assertTrue(awaitCall(ALICE, "onChatMessageAction", "\"message\":\"Hi alice\"").contains("\"userId\":\"bob\""));
    }

    @Test
    public void actionListLatestActionUnreadStateAndPurge() throws Exception {
        String roomId = sharedRoom("Notes");
        bobSays(roomId, "one");
        bobSays(roomId, "two");
        // Waiting for "two" at alice makes sure both messages are in her list before it is read.
        awaitCall(ALICE, "onChatMessageAction", "\"message\":\"two\"");
        List<String> ids = new ArrayList<>();
        // messages also fills ids with the chat action ids, which markActionsAsRead takes below as
        // a JSON array.
        assertEquals("[one, two]", messages(mBridge.getActionList(roomId), ids).toString());
        assertEquals("two", new JSONObject(mBridge.getLatestAction(roomId)).getString("message"));

        assertTrue(mBridge.isUnreadActionsExist(roomId));
        mBridge.markActionsAsRead(roomId, new JSONArray(ids).toString());
        assertFalse(mBridge.isUnreadActionsExist(roomId));

        // After purge, the action list still yields the same two messages.
        mBridge.purge(roomId);
        assertEquals("[one, two]", messages(mBridge.getActionList(roomId), new ArrayList<>()).toString());
        // An unknown room gives an empty array, an empty string and false rather than an
        // exception.
        assertEquals("[]", mBridge.getActionList("no-such-room"));
        assertEquals("", mBridge.getLatestAction("no-such-room"));
        assertFalse(mBridge.isUnreadActionsExist("no-such-room"));
    }

    @Test
    public void refusedActionsGiveTheirErrors() throws Exception {
        String roomId = sharedRoom("Rules");
        int invalidParams = FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams.getValue();
        // An empty text is refused as invalid params before anything is sent.
        String empty = mBridge.createChatMessageSendRequest(b64(""), roomId);
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processChatMessageSendRequest(idOf(empty), ack))));
        // new char[166] holds 166 '\0' characters and replace turns each into 'a', giving a
        // 166-character text that exceeds the chat text limit.
        String tooLong = mBridge.createChatMessageSendRequest(b64(new String(new char[166]).replace('\0', 'a')), roomId);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorCodeChatMessageMaxTextLimitExceed.getValue(),
                errorCode(process(ack -> mBridge.processChatMessageSendRequest(idOf(tooLong), ack))));
        String noSticker = mBridge.createStickerSendRequest("", roomId);
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processStickerSendRequest(idOf(noSticker), ack))));
        // An id that was never created also gives invalid params.
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processCustomActionSendRequest("no-such-request", ack))));

        int roomNotFound = FIZZDefines.FIZZErrorCode.ErrorRoomNotFound.getValue();
        // A room the server does not know gives room-not-found for chat and custom actions alike.
        String lost = mBridge.createChatMessageSendRequest(b64("anyone?"), "no-such-room");
        assertEquals(roomNotFound, errorCode(process(ack -> mBridge.processChatMessageSendRequest(idOf(lost), ack))));
        String lostCustom = mBridge.createCustomActionSendRequest(b64("{}"), "no-such-room");
        assertEquals(roomNotFound, errorCode(process(ack -> mBridge.processCustomActionSendRequest(idOf(lostCustom), ack))));

        // After alice leaves, her send to the room is refused with permission denied rather than
        // room-not-found.
        String leave = mBridge.createLeaveRoomRequest(roomId);
        assertEquals("", process(ack -> mBridge.processLeaveRoomRequest(idOf(leave), ack))[1]);
        String late = mBridge.createChatMessageSendRequest(b64("still here?"), roomId);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorPermissionDenied.getValue(),
                errorCode(process(ack -> mBridge.processChatMessageSendRequest(idOf(late), ack))));
    }

    /**
     * bob makes an open room and alice joins it; returns its id once bob has heard her join.
     */
    private String sharedRoom(String name) {
        // An open room created by bob with no members listed; the other arguments are passed as
        // they stand.
        IFIZZCreateRoomRequest request = sBob.createChatRoomCreationRequest(name, FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPublic,
                new ArrayList<>(), "", null, 10);
        // The cast gives the lambda its target type; the lambda fails the test if the room cannot
        // be created.
        sBob.processChatRoomCreationRequest(request, (FIZZAck<IFIZZCreateRoomRequest>) (created, error) -> assertNull(error));
        awaitCall(BOB, "onRoomCreated", name);
        // The room id is read from the request only after bob has heard that the room was created.
        String roomId = request.getRoomId();
        String join = mBridge.createJoinRoomRequest(roomId);
        assertEquals("", process(ack -> mBridge.processJoinRoomRequest(idOf(join), ack))[1]);
        awaitCall(ALICE, "onRoomJoined", roomId);
        // The helper waits on both sides, so the room is complete for alice and bob before the
        // caller sends anything.
        awaitCall(BOB, "onJoinRoomAction", roomId);
        // True means the fetch started; the history update is awaited so tests start from a
        // fetched history.
        assertTrue(mBridge.fetchRoomHistory(roomId));
        awaitCall(ALICE, "onRoomHistoryUpdate", roomId);
        return roomId;
    }

    private static void bobSays(String roomId, String text) {
        IFIZZDataModelRequest<IFIZZChatMessageAction> request = sBob.createChatMessageSendRequest(text, roomId);
        sBob.processChatMessageSendRequest(request, (sent, error) -> assertNull(error));
        // Returns only after bob's own listener has reported his message.
        awaitCall(BOB, "onChatMessageAction", "\"message\":\"" + text + "\"");
    }

    /**
     * The texts of the chat messages in an action list JSON, in order; their ids go to ids.
     */
    private static List<String> messages(String actionList, List<String> ids) throws Exception {
        List<String> texts = new ArrayList<>();
        JSONArray actions = new JSONArray(actionList);
        for (int index = 0; index < actions.length(); index++) {
            JSONObject action = actions.getJSONObject(index);
            // Only chat actions are kept; for a list with the messages "one" and "two" the result
            // is [one, two], and two ids go to ids.
            if (action.getInt("actionType") == FIZZDefines.FIZZActionType.ActionChatMessage.getValue()) {
                texts.add(action.getString("message"));
                ids.add(action.getString("actionId"));
            }
        }
        return texts;
    }

    /**
     * The ack of a send: no error, and the action in it is Sent (or already Published, when the
     * server's echo came before the ack reached the main looper).
     */
    private static void assertSent(String[] result) throws Exception {
        assertEquals("", result[1]);
        // The sent action is in the ack's model object, and deliveryState gives its state.
        int state = new JSONObject(result[0]).getJSONObject("model").getInt("deliveryState");
        assertTrue(state == FIZZDefines.FIZZActionState.ActionSent.getValue()
                || state == FIZZDefines.FIZZActionState.ActionPublished.getValue());
    }
}
