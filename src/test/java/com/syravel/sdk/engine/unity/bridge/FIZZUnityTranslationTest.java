/*
 * Checks chat language and translation through the FIZZUnityBridge singleton as alice, alongside
 * bob, a second FIZZManager on the same server. Only the first setUp does work. It starts the
 * server, connects alice with a recorder of room actions into ALICE, and connects bob with a
 * recorder into BOB and French as his language. Bob then creates a public room, and alice joins it
 * and loads its history. All of this sits in static fields, because JUnit builds a fresh instance
 * for each test. The bobSays and translated helpers read alice's side out of ALICE: each waits for
 * the recorded call that mentions some text, then parses the JSON after the call name.
 */
package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.idOf;
import static com.syravel.sdk.FIZZStandInTestSupport.process;
import static com.syravel.sdk.FIZZStandInTestSupport.CONNECTION_EVENTS;
import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomActionListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat language and translation through FIZZUnityBridge as "alice" (chat language English) in a
 * room with "bob" (a FIZZManager of his own, chat language French), against the stand-in server,
 * whose translation tags the text with the language pair and upper-cases it.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityTranslationTest {

    /**
     * Enum values; GERMAN also serves as an index into the supported-languages array in the first
     * test.
     */
    private static final int ENGLISH = FIZZDefines.FIZZChatLanguage.Language_English.getValue();
    private static final int GERMAN = FIZZDefines.FIZZChatLanguage.Language_German.getValue();
    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    private static final List<String> BOB = new CopyOnWriteArrayList<>();
    private static FIZZStandInServer sServer;
    /**
     * Kept so the language test can initialize the SDK again on the same activity after
     * disconnecting.
     */
    private static Activity sActivity;
    private static FIZZManager sBob;
    /**
     * Set once bob's room exists on the server, and used by every test and by bobSays.
     */
    private static String sRoomId;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            sActivity = FIZZStandInTestSupport.connect(sServer, "alice");
            mBridge.addRoomActionListener(recorder(IFIZZUnityRoomActionListener.class, ALICE));
            sBob = FIZZStandInTestSupport.connectOtherUser(sServer, "bob");
            sBob.addRoomActionListener(recorder(IFIZZRoomActionListener.class, BOB));
            // French for bob, so his messages carry userLang fr and translate from fr into alice's
            // en.
            sBob.updateChatLanguage(FIZZDefines.FIZZChatLanguage.getFizzLanguageByCode(FIZZDefines.FIZZChatLanguage.Language_French));
            IFIZZCreateRoomRequest room = sBob.createChatRoomCreationRequest("Lounge", FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPublic,
                    new ArrayList<>(), "", null, 10);
            sBob.processChatRoomCreationRequest(room, (FIZZAck<IFIZZCreateRoomRequest>) (created, error) -> assertNull(error));
            // Polls the server's own state, so alice's join below cannot run ahead of the room's
            // creation.
            FIZZLooperWait.until("the room", () -> sServer.getState().getRoom(room.getRoomId()) != null);
            sRoomId = room.getRoomId();
            String join = mBridge.createJoinRoomRequest(sRoomId);
            // An empty ack entry means alice's join succeeded; waiting for bob's onJoinRoomAction
            // makes sure the room holds both users before any test sends a message.
            assertEquals("", process(ack -> mBridge.processJoinRoomRequest(idOf(join), ack))[1]);
            awaitCall(BOB, "onJoinRoomAction", sRoomId);
            assertTrue(mBridge.fetchRoomHistory(sRoomId));
            // The history update marks alice's copy of the room as loaded before bob's messages
            // start arriving.
            awaitCall(ALICE, "onRoomHistoryUpdate", sRoomId);
        }
    }

    @Test
    public void chatLanguageIsOneOfTheSupportedAndStaysChosenOnTheNextConnect() throws Exception {
        // Alice starts in English.
        assertEquals("en", new JSONObject(mBridge.getChatLanguage()).getString("code"));
        JSONArray supported = new JSONArray(mBridge.getSupportedChatLanguages());
        // The array has one entry per supported language, and an entry's index matches the enum
        // value, so entry GERMAN has code de.
        assertEquals(FIZZDefines.FIZZChatLanguage.getSupportedLanguages().size(), supported.length());
        assertEquals("de", supported.getJSONObject(GERMAN).getString("code"));

        mBridge.updateChatLanguage(GERMAN);
        // -1 is no language; the call leaves German chosen.
        mBridge.updateChatLanguage(-1);
        assertEquals("de", new JSONObject(mBridge.getChatLanguage()).getString("code"));

        assertTrue(mBridge.disconnect());
        // A fresh token for alice, obtained from the server with the app secret, so initialize can
        // run again on the same activity; its empty result means no error.
        String token = new JSONObject(FIZZStandInTestSupport.createOrFindUser(sServer, sServer.getAppSecret(), "alice")[0]).getString("token");
        assertEquals("", FIZZStandInTestSupport.initialize(sActivity, sServer, token));
        // Exactly two connects, this one and setUp's; the count holds only if no other test in
        // this class has reconnected alice first.
        FIZZLooperWait.until("onFizzConnected again", () -> Collections.frequency(CONNECTION_EVENTS, "onFizzConnected") == 2);
        // German survives the disconnect and the new initialize.
        assertEquals("de", new JSONObject(mBridge.getChatLanguage()).getString("code"));
        // English again, so the other tests translate into en.
        mBridge.updateChatLanguage(ENGLISH);
    }

    @Test
    public void aMessageInAnotherLanguageIsTranslatedOnRequest() throws Exception {
        // With auto-translation off, bob's message arrives untranslated and only the explicit
        // request translates it.
        assertEquals("", process(ack -> mBridge.setAutoTranslation(false, ack))[1]);
        assertFalse(mBridge.isAutoTranslationEnabled());
        JSONObject message = bobSays("Bonjour alice");
        // fr comes from bob's chat language, set in setUp.
        assertEquals("fr", message.getString("userLang"));
        String messageId = message.getString("objectId");
        assertTrue(mBridge.isChatMessageTranslatable(messageId));

        String request = mBridge.createTranslateMessageRequest(messageId);
        assertEquals("", process(ack -> mBridge.processTranslateMessageRequest(idOf(request), ack))[1]);
        JSONObject translated = translated("BONJOUR");
        // The server's translation prefixes the language pair and upper-cases the text: "Bonjour
        // alice" from fr to en becomes "[fr to en] BONJOUR ALICE".
        assertEquals("[fr to en] BONJOUR ALICE", translated.getString("translatedMsg"));
        assertEquals("en", translated.getString("translatedLanguage"));
        // A message that has been translated is no longer offered as translatable.
        assertFalse(mBridge.isChatMessageTranslatable(messageId));
    }

    @Test
    public void withAutoTranslationOnIncomingMessagesArriveTranslated() throws Exception {
        assertEquals("", process(ack -> mBridge.setAutoTranslation(true, ack))[1]);
        assertTrue(mBridge.isAutoTranslationEnabled());
        bobSays("Merci beaucoup");
        // No request is made: the translation arrives by itself because auto-translation is on.
        assertEquals("[fr to en] MERCI BEAUCOUP", translated("MERCI").getString("translatedMsg"));
    }

    @Test
    public void autoTranslationIsRefusedWhenTheAppHasTranslationOff() {
        // Translation is turned off on the server before carol connects; the finally block turns
        // it back on, since the server is shared with the other tests.
        sServer.getState().getAppSettings().translationEnabled = false;
        try {
            FIZZManager carol = FIZZStandInTestSupport.connectOtherUser(sServer, "carol");
            // A one-element array, so the ack lambda can hand its error out.
            final IFIZZError[] refusal = new IFIZZError[1];
            carol.setAutoTranslation(true, error -> refusal[0] = error);
            // Waits for a non-null error; if the ack succeeded with a null error, this wait would
            // never end.
            FIZZLooperWait.until("setAutoTranslation ack", () -> refusal[0] != null);
            assertEquals(FIZZDefines.FIZZErrorCode.ErrorTranslationDisabled, refusal[0].getErrorCode());
            // The refusal leaves carol's auto-translation off.
            assertFalse(carol.isAutoTranslationEnabled());
        } finally {
            sServer.getState().getAppSettings().translationEnabled = true;
        }
    }

    /**
     * bob posts a chat message in the room; returns alice's copy as the bridge hands it to Unity.
     */
    private static JSONObject bobSays(String text) throws Exception {
        IFIZZDataModelRequest<IFIZZChatMessageAction> request = sBob.createChatMessageSendRequest(text, sRoomId);
        sBob.processChatMessageSendRequest(request, (sent, error) -> assertNull(error));
        // Matches the recorded call that contains "message":"<text>", then parses the JSON after
        // the call name and its space.
        return new JSONObject(awaitCall(ALICE, "onChatMessageAction", "\"message\":\"" + text + "\"")
                .substring("onChatMessageAction ".length()));
    }

    /**
     * The first translated message of the onTranslateChatMessageActions call that mentions the text.
     */
    private static JSONObject translated(String text) throws Exception {
        // Parses the JSON array that follows the call name and returns its first element; if the
        // array holds several messages, only the first is returned.
        return new JSONArray(awaitCall(ALICE, "onTranslateChatMessageActions", text)
                .substring("onTranslateChatMessageActions ".length())).getJSONObject(0);
    }
}
