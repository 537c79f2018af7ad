package com.syravel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the chat service's data store, for tests and the example: the one in-memory state
 * every handler of {@link FIZZStandInServer} reads and changes. It holds the app settings, users
 * with their profiles and tokens, rooms with their members and actions, relationship lists,
 * join requests, topics and the service state.
 * <p>
 * Every change stamps what it touched with {@link #nextStamp()}: a fixed-width, strictly
 * increasing millisecond value, because the SDK compares ids and timestamps as strings. The
 * change-set answers are "everything stamped after the client's cursor", so a handler that
 * changes something only has to stamp it. All methods synchronize on this object; handlers that
 * read several things at once synchronize on it too.
 */
public class FIZZStandInState {

    // Room types (FIZZDefines.FIZZRoomType).
    public static final int ROOM_TYPE_GLOBAL = 10;
    public static final int ROOM_TYPE_GAME = 11;
    public static final int ROOM_TYPE_USER = 100;
    public static final int ROOM_TYPE_PRIVATE = 101;
    public static final int ROOM_TYPE_TRANSIENT = 110;

    // A user's status in a room (FIZZDefines.FIZZRoomUserStatus).
    public static final int STATUS_NOT_FOUND = 0;
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_KICKED = 4;
    public static final int STATUS_LEFT = 5;
    public static final int STATUS_JOIN_REQUEST_SENT = 6;
    public static final int STATUS_JOIN_REQUEST_REJECTED = 7;
    public static final int STATUS_CANCELED_JOIN_REQUEST = 8;
    public static final int STATUS_REJECTED_JOIN_INVITATION = 9;
    public static final int STATUS_ADMIN_CANCELED_JOIN_REQUEST = 10;

    // Member roles (FIZZDefines.FIZZRoomUserRole).
    public static final int ROLE_MEMBER = -1;
    public static final int ROLE_SUPER_MODERATOR = 0;
    public static final int ROLE_MODERATOR = 1;
    public static final int ROLE_LISTENER = 2;

    // Service states and reasons (FIZZDefines.FIZZState / FIZZStateReason).
    public static final int SERVICE_ACTIVE = 0;
    public static final int SERVICE_SUSPENSION_IMMINENT = 1;
    public static final int SERVICE_SUSPENDED = 2;

    /**
     * The relationship lists every user owns, by list id (FIZZRelationshipListType); the ids go
     * over the wire as numeric strings.
     */
    public static final Map<Integer, String> RELATIONSHIP_LISTS;
    static {
        Map<Integer, String> lists = new LinkedHashMap<>();
        lists.put(1, "Friends");
        lists.put(2, "Blocked");
        lists.put(3, "Followers");
        lists.put(4, "FavFriends");
        lists.put(5, "ReceivedFriendRequests");
        lists.put(6, "RejectedRequests");
        lists.put(8, "SentFriendRequests");
        lists.put(10, "Following");
        RELATIONSHIP_LISTS = Collections.unmodifiableMap(lists);
    }

    /**
     * What fetchAppMeta reports and what the HTTP app endpoints accept. Change the fields, then
     * call {@link FIZZStandInState#appSettingsChanged()} so clients see a new "updated" value.
     */
    public static class AppSettings {
        public String appId;
        public String appSecret;
        public String appName = "Stand-in App";
        public String defaultNick = "guest";
        public String devMeta = "";
        public boolean translationEnabled = true;
        /** Must contain a '.': the SDK skips the rest of the meta for avatar URLs without one. */
        public String publicCDN = "cdn.standin.local";
        public String avatarUri = "/avatars/";
        public List<String> avatarPresets = new ArrayList<>(Arrays.asList("avatar1", "avatar2", "avatar3", "avatar4"));
        /** fetchAppMeta's userRoom.isEnabled. */
        public boolean userRoomEnabled = true;
        public int userRoomLimit = 100;
        public int transientRoomLimit = 1000;
        public String updated;
    }

    public static class User {
        public final String id;
        public String nick;
        /** The profile "status" field. */
        public String mood = "";
        /** An avatar preset of the app settings, or "". */
        public String avatar = "";
        public boolean anonymous;
        public boolean privileged;
        public boolean banned;
        public String created;
        public String updated;

        User(String id) {
            this.id = id;
        }
    }

    /**
     * One user's record in one room. {@code updated} moves whenever status or options change and
     * drives the user-room-status change set.
     */
    public static class Member {
        public final String roomId;
        public final String userId;
        public int status;
        /** Role string as the SDK's FIZZRoomImpl reads it; see {@link #roleString(int)}. */
        public String options;
        public boolean mute;
        public String updated;

        Member(String roomId, String userId) {
            this.roomId = roomId;
            this.userId = userId;
        }
    }

    public static class Room {
        public final String id;
        public String name = "";
        /** Privacy setting string, stored as the client sent it and echoed back verbatim. */
        public String settings = "";
        public int type = ROOM_TYPE_USER;
        public int userLimit;
        public String ownerId = "";
        public String avatar = "";
        public String password = "";
        public boolean deleted;
        public String created;
        /** Stamp of the last meta change (name, settings, limit, avatar, password, owner, deleted). */
        public String metaUpdated;
        /** Stamp of the last member-list change. */
        public String membersUpdated;
        /** Stamp of the last published action, or null before any. */
        public String actionsUpdated;
        public final Map<String, Member> members = new LinkedHashMap<>();
        /** Actions in id order, oldest first. */
        public final List<Action> actions = new ArrayList<>();

        Room(String id) {
            this.id = id;
        }

        public Member member(String userId) {
            return members.get(userId);
        }

        public Action lastAction() {
            return actions.isEmpty() ? null : actions.get(actions.size() - 1);
        }
    }

    /**
     * A published action. {@code fields} is kept as built and never changed afterwards, so it can
     * be serialized any number of times.
     */
    public static class Action {
        public final String id;
        public final String roomId;
        public final int type;
        public final String senderId;
        public final String senderNick;
        /** Milliseconds since the epoch, as the SDK reads the "timestamp" of an action. */
        public final long timestamp;
        public final String clientActionId;
        public final FIZZPRoomExtension.FIZZRoomExtFieldsP fields;

        Action(String id, String roomId, int type, String senderId, String senderNick, long timestamp,
               String clientActionId, FIZZPRoomExtension.FIZZRoomExtFieldsP fields) {
            this.id = id;
            this.roomId = roomId;
            this.type = type;
            this.senderId = senderId;
            this.senderNick = senderNick;
            this.timestamp = timestamp;
            this.clientActionId = clientActionId;
            this.fields = fields;
        }
    }

    public static class RelationshipList {
        public final String ownerId;
        public final int listId;
        public final String name;
        public final String created;
        public String updated;
        /** Member user id to the stamp it was added with, in id order. */
        public final TreeMap<String, String> members = new TreeMap<>();

        RelationshipList(String ownerId, int listId, String name, String created) {
            this.ownerId = ownerId;
            this.listId = listId;
            this.name = name;
            this.created = created;
            this.updated = created;
        }
    }

    /**
     * A request of {@code userId} to join {@code roomId}; {@code status} follows the room user
     * statuses (6 pending, 2 accepted, 7 rejected, 8/10 cancelled).
     */
    public static class JoinRequest {
        public final String roomId;
        public final String userId;
        public int status;
        public String updated;

        JoinRequest(String roomId, String userId) {
            this.roomId = roomId;
            this.userId = userId;
        }
    }

    public static class Topic {
        public final String id;
        /** 1 user topic, 2 sticker pack. */
        public int type;
        /** The detail URL fetchTopics gives; empty: the stand-in's own (FIZZStandInTopicHandler). */
        public String url = "";
        public boolean isPublic = true;
        public String title = "";
        public String updated;
        /**
         * The topic's items by id, each as the SDK reads a detail item ({@code id, sort_order,
         * start_at, end_at, itemInfo}); a sticker pack's item also holds its {@code stickers}
         * (each {@code id, name, position, tags, HD, SD, start_at, end_at}), served at its
         * stickers_url.
         */
        public final Map<String, JsonObject> items = new LinkedHashMap<>();

        Topic(String id) {
            this.id = id;
        }
    }

    /**
     * What HTTP service_state reports. Times are milliseconds since the epoch.
     */
    public static class ServiceState {
        public int state = SERVICE_ACTIVE;
        /** 0 unknown, 1 banned, 2 maintenance, 3 app disabled, 4 rate limited. */
        public int reason;
        public long suspensionStartTs;
        public long suspensionEndTs;

        /**
         * The state at a time. A suspension window moves on by itself, as a planned maintenance
         * does: suspension imminent until its start, suspended until its end, then active (a time
         * of 0 is not set).
         */
        public int stateAt(long now) {
            if (state == SERVICE_ACTIVE || (suspensionEndTs > 0 && now >= suspensionEndTs)) {
                return SERVICE_ACTIVE;
            }
            if (state == SERVICE_SUSPENDED || (suspensionStartTs > 0 && now >= suspensionStartTs)) {
                return SERVICE_SUSPENDED;
            }
            return SERVICE_SUSPENSION_IMMINENT;
        }
    }

    private final AppSettings mAppSettings = new AppSettings();
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mUserTokens = new HashMap<>();
    private final Map<String, String> mAppTokens = new HashMap<>();
    private final Map<String, Room> mRooms = new LinkedHashMap<>();
    private final Map<String, Action> mActions = new HashMap<>();
    private final Map<String, Map<Integer, RelationshipList>> mRelationships = new HashMap<>();
    private final Map<String, JoinRequest> mJoinRequests = new LinkedHashMap<>();
    private final Map<String, Topic> mTopics = new LinkedHashMap<>();
    private final ServiceState mServiceState = new ServiceState();

    private long mLastStamp;
    private long mLastActionId;
    private long mLastRoomId;

    public FIZZStandInState(String appId, String appSecret) {
        mLastStamp = System.currentTimeMillis();
        mAppSettings.appId = appId;
        mAppSettings.appSecret = appSecret;
        mAppSettings.updated = nextStamp();
    }

    // ---- Stamps and ids ----------------------------------------------------------------------

    /**
     * A new stamp: the current time in milliseconds, or one more than the last stamp if the
     * clock has not moved on, as 13 digits so string order is time order.
     */
    public synchronized String nextStamp() {
        mLastStamp = Math.max(System.currentTimeMillis(), mLastStamp + 1);
        return formatStamp(mLastStamp);
    }

    /**
     * The last stamp handed out: everything changed so far is stamped at or before it, which
     * makes it the "modified since" a change-set answer gives back.
     */
    public synchronized String currentStamp() {
        return formatStamp(mLastStamp);
    }

    /**
     * Whether a stamp is after a client's "modified since"; an empty one means never synced.
     */
    public static boolean isAfter(String stamp, String since) {
        return stamp != null && (since == null || since.isEmpty() || stamp.compareTo(since) > 0);
    }

    private static String formatStamp(long stamp) {
        return String.format("%013d", stamp);
    }

    /**
     * A new action id: fixed width and increasing, so ids sort as strings.
     */
    public synchronized String nextActionId() {
        return String.format("%016d", ++mLastActionId);
    }

    /**
     * A new room id for group rooms (no '_', which marks private 1-to-1 room ids).
     */
    public synchronized String nextRoomId() {
        return String.format("r%010d", ++mLastRoomId);
    }

    /**
     * The role string of a role value, written by the SDK's own FIZZRoomImpl helper so both sides
     * use one format ("" for a plain member).
     */
    public static String roleString(int role) {
        return FIZZRoomImpl.createUserRoleStringFromEnum(FIZZDefines.FIZZRoomUserRole.getEnum(role));
    }

    /**
     * The role value of a role string, read by FIZZRoomImpl.stringToRole ({@link #ROLE_MEMBER}
     * when it is not one).
     */
    public static int roleOf(String options) {
        return FIZZRoomImpl.stringToRole(options).getValue();
    }

    // ---- App settings and service state -------------------------------------------------------

    public AppSettings getAppSettings() {
        return mAppSettings;
    }

    /**
     * Marks the app settings as changed, so the next fetchAppMeta carries a new "updated".
     */
    public synchronized void appSettingsChanged() {
        mAppSettings.updated = nextStamp();
    }

    public ServiceState getServiceState() {
        return mServiceState;
    }

    /**
     * Sets what service_state reports from now on.
     */
    public synchronized void setServiceState(int state, int reason, long suspensionStartTs, long suspensionEndTs) {
        mServiceState.state = state;
        mServiceState.reason = reason;
        mServiceState.suspensionStartTs = suspensionStartTs;
        mServiceState.suspensionEndTs = suspensionEndTs;
    }

    // ---- Tokens and users ---------------------------------------------------------------------

    /**
     * An app token for the s2s API, or null when the app id or secret is wrong.
     */
    public synchronized String issueAppToken(String appId, String clientSecret) {
        if (!mAppSettings.appId.equals(appId) || !mAppSettings.appSecret.equals(clientSecret)) {
            return null;
        }
        String token = "app-" + UUID.randomUUID();
        mAppTokens.put(token, appId);
        return token;
    }

    public synchronized boolean isAppToken(String token) {
        return token != null && mAppTokens.containsKey(token);
    }

    /**
     * Finds the user or creates it with its profile and relationship lists, and issues a new
     * user token for it (earlier tokens stay valid).
     */
    public synchronized String issueUserToken(String userId) {
        findOrCreateUser(userId);
        String token = "user-" + UUID.randomUUID();
        mUserTokens.put(token, userId);
        return token;
    }

    /**
     * The user a token belongs to, or null.
     */
    public synchronized String userIdForToken(String token) {
        return token == null ? null : mUserTokens.get(token);
    }

    public synchronized User getUser(String userId) {
        return mUsers.get(userId);
    }

    public synchronized List<User> getUsers() {
        return new ArrayList<>(mUsers.values());
    }

    /**
     * A new user's nick is its id, so that users tell apart in the example's output.
     */
    public synchronized User findOrCreateUser(String userId) {
        User user = mUsers.get(userId);
        if (user == null) {
            user = new User(userId);
            user.nick = userId;
            user.created = nextStamp();
            user.updated = user.created;
            mUsers.put(userId, user);

            Map<Integer, RelationshipList> lists = new LinkedHashMap<>();
            for (Map.Entry<Integer, String> entry : RELATIONSHIP_LISTS.entrySet()) {
                lists.put(entry.getKey(), new RelationshipList(userId, entry.getKey(), entry.getValue(), user.created));
            }
            mRelationships.put(userId, lists);
        }
        return user;
    }

    /**
     * Stamps a profile change made to the user's fields.
     */
    public synchronized void profileChanged(User user) {
        user.updated = nextStamp();
    }

    // ---- Rooms, members, actions --------------------------------------------------------------

    public synchronized Room getRoom(String roomId) {
        return roomId == null ? null : mRooms.get(roomId);
    }

    public synchronized List<Room> getRooms() {
        return new ArrayList<>(mRooms.values());
    }

    /**
     * Adds an empty room with the given id; the caller fills in its meta and then calls
     * {@link #roomMetaChanged(Room)} if it changes it later.
     */
    public synchronized Room createRoom(String roomId, int type, String ownerId) {
        Room room = new Room(roomId);
        room.type = type;
        room.ownerId = ownerId == null ? "" : ownerId;
        room.userLimit = type == ROOM_TYPE_TRANSIENT ? mAppSettings.transientRoomLimit : mAppSettings.userRoomLimit;
        room.created = nextStamp();
        room.metaUpdated = room.created;
        room.membersUpdated = room.created;
        mRooms.put(roomId, room);
        return room;
    }

    public synchronized void roomMetaChanged(Room room) {
        room.metaUpdated = nextStamp();
    }

    /**
     * Sets a user's status and role string in a room, creating the record if needed; stamps the
     * record and the room's member list.
     */
    public synchronized Member setMember(Room room, String userId, int status, String options) {
        Member member = room.members.get(userId);
        if (member == null) {
            member = new Member(room.id, userId);
            room.members.put(userId, member);
        }
        member.status = status;
        member.options = options == null ? roleString(ROLE_MEMBER) : options;
        member.updated = nextStamp();
        room.membersUpdated = member.updated;
        return member;
    }

    /**
     * The ids of the users whose status in the room is Joined.
     */
    public synchronized List<String> joinedUserIds(Room room) {
        List<String> ids = new ArrayList<>();
        for (Member member : room.members.values()) {
            if (member.status == STATUS_JOINED) {
                ids.add(member.userId);
            }
        }
        return ids;
    }

    /**
     * Whether the room's joined members are at its user limit (0: no limit), so no one else joins.
     */
    public synchronized boolean isFull(Room room) {
        return room.userLimit > 0 && joinedUserIds(room).size() >= room.userLimit;
    }

    /**
     * Owner, or a joined super moderator or moderator.
     */
    public synchronized boolean isRoomAdmin(Room room, String userId) {
        if (room.ownerId.equals(userId)) {
            return true;
        }
        Member member = room.members.get(userId);
        if (member == null || member.status != STATUS_JOINED) {
            return false;
        }
        int role = roleOf(member.options);
        return role == ROLE_SUPER_MODERATOR || role == ROLE_MODERATOR;
    }

    /**
     * Publishes an action in a room: gives it the next action id and the current time, and
     * stamps the room's actions.
     */
    public synchronized Action addAction(Room room, int type, String senderId, String senderNick, String clientActionId,
                                         FIZZPRoomExtension.FIZZRoomExtFieldsP fields) {
        Action action = new Action(nextActionId(), room.id, type, senderId, senderNick == null ? "" : senderNick,
                System.currentTimeMillis(), clientActionId == null ? "" : clientActionId,
                fields == null ? new FIZZPRoomExtension.FIZZRoomExtFieldsP() : fields);
        room.actions.add(action);
        room.actionsUpdated = nextStamp();
        mActions.put(action.id, action);
        return action;
    }

    public synchronized Action getAction(String actionId) {
        return actionId == null ? null : mActions.get(actionId);
    }

    /**
     * One page of a room's history, oldest first, at most pageSize actions. With no cursor it is
     * the newest page; with a cursor, the newest actions older than it (fetchNew false) or, from
     * it on, the cursor's own action and those newer (fetchNew true: the SDK takes a short page
     * that starts at its cursor as joining what it holds, and leaves that action out).
     */
    public synchronized List<Action> historyPage(Room room, String lastFetchedActionId, boolean fetchNew, int pageSize) {
        List<Action> range = new ArrayList<>();
        boolean hasCursor = lastFetchedActionId != null && !lastFetchedActionId.isEmpty();
        for (Action action : room.actions) {
            int order = hasCursor ? action.id.compareTo(lastFetchedActionId) : 0;
            if (!hasCursor || (fetchNew ? order >= 0 : order < 0)) {
                range.add(action);
            }
        }
        int size = pageSize > 0 ? pageSize : range.size();
        return new ArrayList<>(range.subList(Math.max(0, range.size() - size), range.size()));
    }

    /**
     * Whether the room has actions older than the given one.
     */
    public synchronized boolean hasOlderActions(Room room, String actionId) {
        return !room.actions.isEmpty() && room.actions.get(0).id.compareTo(actionId) < 0;
    }

    // ---- Relationships ------------------------------------------------------------------------

    /**
     * The user's lists by list id (created with the user).
     */
    public synchronized Map<Integer, RelationshipList> getRelationshipLists(String userId) {
        Map<Integer, RelationshipList> lists = mRelationships.get(userId);
        return lists == null ? Collections.<Integer, RelationshipList>emptyMap() : lists;
    }

    /**
     * Adds or removes a user in one of the owner's lists; returns whether the list changed.
     */
    public synchronized boolean setInRelationshipList(String ownerId, int listId, String userId, boolean present) {
        RelationshipList list = getRelationshipLists(ownerId).get(listId);
        if (list == null) {
            return false;
        }
        boolean changed = present ? !list.members.containsKey(userId) : list.members.containsKey(userId);
        if (changed) {
            String stamp = nextStamp();
            if (present) {
                list.members.put(userId, stamp);
            } else {
                list.members.remove(userId);
            }
            list.updated = stamp;
        }
        return changed;
    }

    public synchronized boolean isInRelationshipList(String ownerId, int listId, String userId) {
        RelationshipList list = getRelationshipLists(ownerId).get(listId);
        return list != null && list.members.containsKey(userId);
    }

    // ---- Join requests ------------------------------------------------------------------------

    public synchronized JoinRequest getJoinRequest(String roomId, String userId) {
        return mJoinRequests.get(roomId + "\n" + userId);
    }

    /**
     * Creates or updates the request of a user to join a room and stamps it.
     */
    public synchronized JoinRequest setJoinRequest(String roomId, String userId, int status) {
        String key = roomId + "\n" + userId;
        JoinRequest request = mJoinRequests.get(key);
        if (request == null) {
            request = new JoinRequest(roomId, userId);
            mJoinRequests.put(key, request);
        }
        request.status = status;
        request.updated = nextStamp();
        return request;
    }

    public synchronized List<JoinRequest> getJoinRequests() {
        return new ArrayList<>(mJoinRequests.values());
    }

    // ---- Topics -------------------------------------------------------------------------------

    public synchronized Topic putTopic(String topicId, int type, String url, boolean isPublic, String title) {
        Topic topic = mTopics.get(topicId);
        if (topic == null) {
            topic = new Topic(topicId);
            mTopics.put(topicId, topic);
        }
        topic.type = type;
        topic.url = url == null ? "" : url;
        topic.isPublic = isPublic;
        topic.title = title == null ? "" : title;
        topic.updated = nextStamp();
        return topic;
    }

    /**
     * Adds or replaces an item of a topic (see {@link Topic#items}); its id is the item's "id".
     */
    public synchronized void putTopicItem(String topicId, JsonObject item) {
        Topic topic = mTopics.get(topicId);
        topic.items.put(item.get("id").getAsString(), item);
        topic.updated = nextStamp();
    }

    /**
     * Loads the JSON of a data file (e.g. stubs/server/standin-data.json): {@code topics}, each
     * {@code {id, type, title, isPublic, items: [...]}} (items as in {@link Topic#items}), and a
     * {@code serviceState} {@code {state, reason, startsInMs, endsInMs}} whose window is counted
     * from now.
     */
    public synchronized void loadData(String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        if (data.has("topics")) {
            for (JsonElement element : data.getAsJsonArray("topics")) {
                JsonObject topic = element.getAsJsonObject();
                String topicId = topic.get("id").getAsString();
                putTopic(topicId, topic.get("type").getAsInt(), "", topic.get("isPublic").getAsBoolean(),
                        topic.get("title").getAsString());
                for (JsonElement item : topic.getAsJsonArray("items")) {
                    putTopicItem(topicId, item.getAsJsonObject());
                }
            }
        }
        if (data.has("serviceState")) {
            JsonObject service = data.getAsJsonObject("serviceState");
            long now = System.currentTimeMillis();
            setServiceState(service.get("state").getAsInt(), service.get("reason").getAsInt(),
                    now + service.get("startsInMs").getAsLong(), now + service.get("endsInMs").getAsLong());
        }
    }

    public synchronized Topic getTopic(String topicId) {
        return mTopics.get(topicId);
    }

    public synchronized List<Topic> getTopics() {
        return new ArrayList<>(mTopics.values());
    }
}
