/*
 * Tests name search through the bridge. Users and rooms are written straight into the server's
 * state. A search request is then created with a base64 query and a search type, run with
 * processSearchRequest and paged with searchNextPage. Each call gives an ack, whose data says
 * whether another page exists, and a listener callback recorded in RESULTS that carries the result
 * list. process waits for both, then lastResult reads the newest record. The server and records
 * persist across tests, so each test uses names of its own.
 */
package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.b64;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.util.Base64;
import com.syravel.sdk.engine.unity.FIZZUnityAck;
import com.syravel.sdk.engine.unity.listener.IFIZZUnitySearchListener;
import com.syravel.standin.FIZZStandInServer;
import com.syravel.standin.FIZZStandInState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching users and rooms by name, page by page, through FIZZUnityBridge as "alice" against the
 * stand-in server, whose users and rooms each test adds under names of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnitySearchTest {

    private static final List<String> RESULTS = new CopyOnWriteArrayList<>();
    private static FIZZStandInServer sServer;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
            mBridge.addSearchListener(recorder(IFIZZUnitySearchListener.class, RESULTS));
        }
    }

    @Test
    public void userSearchFindsNicksContainingTheQuery() throws Exception {
        // Worked example: "DRA" must find Drake, drako and Dragon, whatever their case, but not
        // bob. They come back in the order Dragon, Drake, drako.
        for (String userId : new String[]{"Drake", "bob", "drako", "Dragon"}) {
            sServer.getState().findOrCreateUser(userId);
        }
        String request = mBridge.createSearchRequest(b64("DRA"), 1);
        JSONObject ack = new JSONObject(process(a -> mBridge.processSearchRequest(idOf(request), a)));
        // All three matches fit in one page, so no next page is offered.
        assertFalse(ack.getBoolean("isNextPageAvailable"));
        assertEquals(Arrays.asList("Dragon", "Drake", "drako"), names(lastResult("onSearchUserResult", "userSearchList"), "nick"));
    }

    @Test
    public void roomSearchFindsOpenRoomsNamedWithTheQuery() throws Exception {
        // Only "Dragon Lair" and "dragons den" are expected for "dragon". The room with settings
        // "7", the deleted room and "Inn" must not appear.
        addRoom("r-lair", "Dragon Lair", "1", false);
        addRoom("r-den", "dragons den", "2", false);
        addRoom("r-hidden", "Dragon Secret", "7", false);
        addRoom("r-gone", "Dragon Gone", "1", true);
        addRoom("r-inn", "Inn", "1", false);
        // Type 2 makes this a room search, answered through onSearchRoomResult with a page size of
        // 10.
        String request = mBridge.createSearchRequest(b64("dragon"), 2, 10);
        process(a -> mBridge.processSearchRequest(idOf(request), a));
        JSONArray rooms = lastResult("onSearchRoomResult", "roomSearchList");
        assertEquals(Arrays.asList("Dragon Lair", "dragons den"), names(rooms, "name"));
        assertEquals("r-lair", rooms.getJSONObject(0).getString("roomId"));
        // settings is stored as the string "1" but comes back as the number 1.
        assertEquals(1, rooms.getJSONObject(0).getInt("roomSettings"));
    }

    @Test
    public void pagesBringEveryMatchOnceThenStop() throws Exception {
        // Added out of order, with one non-match. A page size of 2 gives the pages [knight-1,
        // knight-2], [knight-3, knight-4] and [knight-5]. The loop stops at page 4 so a flag that
        // never turns false cannot loop forever.
        for (String userId : new String[]{"knight-4", "knight-2", "knight-5", "knight-1", "knight-3", "squire"}) {
            sServer.getState().findOrCreateUser(userId);
        }
        String request = mBridge.createSearchRequest(b64("knight"), 1, 2);
        List<String> found = new ArrayList<>();
        JSONObject ack = new JSONObject(process(a -> mBridge.processSearchRequest(idOf(request), a)));
        found.addAll(names(lastResult("onSearchUserResult", "userSearchList"), "nick"));
        for (int page = 2; ack.getBoolean("isNextPageAvailable") && page <= 4; page++) {
            ack = new JSONObject(process(a -> mBridge.searchNextPage(idOf(request), a)));
            found.addAll(names(lastResult("onSearchUserResult", "userSearchList"), "nick"));
        }
        assertEquals(Arrays.asList("knight-1", "knight-2", "knight-3", "knight-4", "knight-5"), found);
        // Past the last page, the last page comes again, to this call's ack.
        process(a -> mBridge.searchNextPage(idOf(request), a));
        assertEquals(Arrays.asList("knight-5"), names(lastResult("onSearchUserResult", "userSearchList"), "nick"));
    }

    @Test
    public void emptyQueryIsInvalidParams() throws Exception {
        String request = mBridge.createSearchRequest(b64(""), 1);
        // Not using process, which asserts an empty error and waits for a listener record; here
        // only the ack's error JSON is awaited.
        final String[] error = new String[1];
        mBridge.processSearchRequest(idOf(request), (data, err) -> error[0] = err);
        FIZZLooperWait.until("ack", () -> error[0] != null);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams.getValue(), new JSONObject(error[0]).getInt("errorCode"));
    }

    private static void addRoom(String roomId, String name, String settings, boolean deleted) {
        // The room goes straight into the server's state, so no client hears of it. Name, settings
        // and the deleted flag are set after it is created.
        FIZZStandInState.Room room = sServer.getState().createRoom(roomId, FIZZStandInState.ROOM_TYPE_USER, "bob");
        room.name = name;
        room.settings = settings;
        room.deleted = deleted;
    }

    /**
     * Makes one search call; returns the ack's data once both the ack and the listener's result
     * have come, after checking the ack has no error.
     */
    private static String process(Consumer<FIZZUnityAck> call) {
        final String[] result = new String[2];
        // Counts the records before the call, so the wait needs a new listener record as well as
        // ack data.
        int heard = RESULTS.size();
        call.accept((data, error) -> {
            result[1] = error;
            result[0] = data;
        });
        FIZZLooperWait.until("ack and result", () -> result[0] != null && RESULTS.size() > heard);
        assertEquals("", result[1]);
        return result[0];
    }

    /** The list of the latest listener callback, which must be the given one. */
    private static JSONArray lastResult(String callback, String listKey) throws Exception {
        // The newest record must start with the callback name and a space. The rest of the record
        // is parsed as a JSON object.
        String call = RESULTS.get(RESULTS.size() - 1);
        assertTrue(call, call.startsWith(callback + " "));
        return new JSONObject(new JSONTokener(call.substring(callback.length() + 1))).getJSONArray(listKey);
    }

    private static List<String> names(JSONArray list, String key) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.getJSONObject(i).getString(key));
        }
        return names;
    }

    private static String idOf(String createdRequest) {
        try {
            // A created request is base64 of a JSON object whose objectId the process and
            // next-page calls take. Checked exceptions are wrapped so lambdas can call this
            // without a throws clause.
            return new JSONObject(new String(Base64.decode(createdRequest))).getString("objectId");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
