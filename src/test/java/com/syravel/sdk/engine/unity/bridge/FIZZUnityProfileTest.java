package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.util.Base64;
import com.syravel.sdk.engine.unity.FIZZUnityAck;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityProfileListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Own profile updates and other users' profiles through FIZZUnityBridge (alice), with bob
 * connected on his own FIZZManager, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityProfileTest {

    /**
     * Also serves as the set-up-once guard in setUp.
     */
    private static FIZZStandInServer sServer;
    /**
     * Bob's manager, used to check what another user sees of alice and to change his own profile
     * directly.
     */
    private static FIZZManager sBob;
    /** Profile callbacks heard by alice, as "name:payload". */
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    /**
     * The bridge is a singleton, so each test instance gets the object that the listener was added
     * to on the first run.
     */
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
            sBob = FIZZStandInTestSupport.connectOtherUser(sServer, "bob");
            // Each callback is recorded as its name, a colon and the payload, so tests can match
            // on a prefix such as "onProfileNickUpdate:".
            mBridge.addProfileListener(new IFIZZUnityProfileListener() {
                @Override public void onProfilesFetched(String response) { EVENTS.add("onProfilesFetched:" + response); }
                @Override public void onUpdateProfile(String response) { EVENTS.add("onUpdateProfile:" + response); }
                @Override public void onProfileNickUpdate(String response) { EVENTS.add("onProfileNickUpdate:" + response); }
                @Override public void onProfileAvatarUpdate(String response) { EVENTS.add("onProfileAvatarUpdate:" + response); }
                @Override public void onProfileMoodUpdate(String response) { EVENTS.add("onProfileMoodUpdate:" + response); }
            });
        }
    }

    @Test
    public void updateNickMoodAndAvatarShowsInOwnAndFetchedProfile() throws Exception {
        // Text goes into the nick and mood requests Base64-encoded, and their create methods
        // return Base64 that must be decoded to JSON before process can read the objectId. Index 1
        // of the ack is the error, and "" means none.
        assertEquals("", process(mBridge::processUpdateProfileRequest, decode(mBridge.createUpdateProfileNickRequest(encode("Alice W"))))[1]);
        assertEquals("", process(mBridge::processUpdateProfileRequest, decode(mBridge.createUpdateProfileMoodRequest(encode("On a quest"))))[1]);
        // Takes the second entry of the avatar list, so the list needs at least two avatars.
        JSONObject avatar = new JSONArray(mBridge.getAvatarsList()).getJSONObject(1);
        String avatarUrl = avatar.getString("avatarUrl");
        // The avatar create method's result is passed on undecoded, unlike the nick and mood
        // requests above.
        assertEquals("", process(mBridge::processUpdateProfileRequest, mBridge.createUpdateProfileAvatarRequest(avatar.getString("objectId")))[1]);

        // The avatar change has to come back from the server before it shows in getMyProfile. Once
        // it does, the nick and mood events are checked without a further wait.
        FIZZLooperWait.until("the avatar pushed back", () -> mBridge.getMyProfile().contains(avatarUrl));
        assertTrue(EVENTS.contains("onProfileNickUpdate:Alice W"));
        assertTrue(EVENTS.contains("onProfileMoodUpdate:On a quest"));
        // The avatar event's payload is larger than the URL, so it is searched for the URL instead
        // of compared.
        assertTrue(EVENTS.stream().anyMatch(e -> e.startsWith("onProfileAvatarUpdate:") && e.contains(avatarUrl)));
        assertTrue(EVENTS.stream().anyMatch(e -> e.startsWith("onUpdateProfile:") && e.contains("Alice W")));
        JSONObject profile = new JSONObject(mBridge.getMyProfile());
        assertEquals("Alice W", profile.getString("nick"));
        assertEquals("On a quest", profile.getString("userMood"));

        // Another user fetching alice's profile sees the change.
        final IFIZZError[] bobError = {null};
        // Bob asks the server for alice's profile, and his ack stores any error for the check
        // below.
        sBob.processFetchUserProfilesRequest(sBob.createFetchUserProfilesRequest(Collections.singletonList("alice")),
                (request, error) -> bobError[0] = error);
        // The fetch is done once bob's manager has alice's profile cached.
        FIZZLooperWait.until("bob's fetch", () -> sBob.getProfileById("alice") != null);
        assertNull(bobError[0]);
        assertEquals("Alice W", sBob.getProfileById("alice").getUserNick());
        assertEquals("On a quest", sBob.getProfileById("alice").getUserMood());
    }

    @Test
    public void fetchUserProfilesBringsOtherUsersProfiles() throws Exception {
        final boolean[] updated = {false};
        // Bob's manager takes the mood as plain text, without the Base64 that the bridge requests
        // use.
        sBob.processUpdateProfileRequest(sBob.createUpdateProfileMoodRequest("Away"), (request, error) -> updated[0] = error == null);
        FIZZLooperWait.until("bob's update", () -> updated[0]);

        // The bridge takes the ids as a JSON array string.
        assertEquals("", process(mBridge::processFetchUserProfilesRequest, mBridge.createFetchUserProfilesRequest("[\"bob\"]"))[1]);
        // EVENTS may hold fetch events from other tests, so the wait is for one whose payload
        // carries the new mood.
        FIZZLooperWait.until("onProfilesFetched", () -> EVENTS.stream().anyMatch(e -> e.startsWith("onProfilesFetched:") && e.contains("Away")));
        JSONObject profile = new JSONObject(mBridge.getProfile("bob"));
        // Bob's nick is never set in these tests, and his profile is expected to give his id as
        // the nick.
        assertEquals("bob", profile.getString("nick"));
        assertEquals("Away", profile.getString("userMood"));
    }

    @Test
    public void aFetchOfAProfileAlreadyBeingFetchedIsAckedToo() throws Exception {
        // Carol exists on the server without ever connecting, so only these fetches ask for her
        // profile.
        sServer.getState().findOrCreateUser("carol");
        final String[] first = new String[2];
        final String[] second = new String[2];
        // The stand-in answers once its state is free (its handlers lock it): the first batch, sent
        // by a scheduler tick, is still in flight when the second request for carol comes.
        synchronized (sServer.getState()) {
            mBridge.processFetchUserProfilesRequest(new JSONObject(mBridge.createFetchUserProfilesRequest("[\"carol\"]"))
                    .getString("objectId"), (data, error) -> { first[1] = error; first[0] = data; });
            // The pause gives a scheduler tick time to send carol's first batch, so the second
            // request arrives while that fetch is still in flight.
            Thread.sleep(1500);
            mBridge.processFetchUserProfilesRequest(new JSONObject(mBridge.createFetchUserProfilesRequest("[\"carol\"]"))
                    .getString("objectId"), (data, error) -> { second[1] = error; second[0] = data; });
        }
        // Both answers come only after the synchronized block releases the server state.
        FIZZLooperWait.until("both acks", () -> first[0] != null && second[0] != null);
        // Joining the two errors gives "" only if both are "". A null error would turn into
        // "null", for example "null" + "" = "null".
        assertEquals("", first[1] + second[1]);
    }

    @Test
    public void emptyNickAndEmptyIdListAreInvalidParams() throws Exception {
        int invalidParams = FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams.getValue();
        // An empty nick still goes through encode and decode, and the bridge must refuse it.
        String[] ack = process(mBridge::processUpdateProfileRequest, decode(mBridge.createUpdateProfileNickRequest(encode(""))));
        assertEquals(invalidParams, new JSONObject(ack[1]).getInt("errorCode"));
        // An empty id list "[]" is refused in the same way.
        ack = process(mBridge::processFetchUserProfilesRequest, mBridge.createFetchUserProfilesRequest("[]"));
        assertEquals(invalidParams, new JSONObject(ack[1]).getInt("errorCode"));
    }

    /**
     * Processes the request whose JSON a create* method returned; gives {data, error} of the ack.
     */
    private static String[] process(BiConsumer<String, FIZZUnityAck> processMethod, String requestJson) throws Exception {
        // Slot 0 holds the ack's data and slot 1 its error.
        final String[] result = new String[2];
        // The error is stored before the data because the wait below polls the data. Once the data
        // is seen, the error is already in place.
        processMethod.accept(new JSONObject(requestJson).getString("objectId"), (data, error) -> {
            result[1] = error;
            result[0] = data;
        });
        // Relies on every ack in these tests bringing non-null data, "" included.
        FIZZLooperWait.until("ack", () -> result[0] != null);
        return result;
    }

    private static String encode(String text) {
        // Uses the platform default charset, as decode does, so text makes the round trip
        // unchanged.
        return Base64.encode(text.getBytes());
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64));
    }
}
