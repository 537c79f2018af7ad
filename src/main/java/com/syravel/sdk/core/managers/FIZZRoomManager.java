/*
 * Keeps the client's registry of chat rooms and routes room actions into them. Rooms come from the
 * local database at load, from room metas and dicts, and from socket events. Each room sits in two
 * structures: a map keyed by room id and a list ordered most-recently-touched first, and both are
 * changed together inside synchronized(this). Socket events reach onSocketEvent, which dispatches
 * to handlers. These merge room data, persist it through the DB manager, cache actions for rooms
 * whose history is not ready, and fire listener callbacks through FIZZClientEventsManager.
 * Requests to create, join, leave or delete rooms, or to update the user's room status, all follow
 * one cycle: create and validate, process, send over the socket, parse the ack, then notify.
 * Create and join requests that succeed wait by room id until a subscribe notification completes
 * them.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.actions.FIZZActionParser;
import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.adminrejectedrequest.FIZZAdminRejectedRequestActionImpl;
import com.syravel.sdk.core.actions.adminrejectedrequest.IFIZZAdminRejectedRequestAction;
import com.syravel.sdk.core.actions.appkickeduser.FIZZAppKickedUserActionImpl;
import com.syravel.sdk.core.actions.appkickeduser.IFIZZAppKickedUserAction;
import com.syravel.sdk.core.actions.appremoveduser.FIZZAppRemovedUserActionImpl;
import com.syravel.sdk.core.actions.appremoveduser.IFIZZAppRemovedUserAction;
import com.syravel.sdk.core.actions.cachedaction.FIZZCachedAction;
import com.syravel.sdk.core.actions.cancelroominvite.FIZZCancelRoomInviteActionImpl;
import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.joinrequest.FIZZJoinRequestActionImpl;
import com.syravel.sdk.core.actions.joinrequest.IFIZZJoinRequestAction;
import com.syravel.sdk.core.actions.joinroom.FIZZJoinRoomActionImpl;
import com.syravel.sdk.core.actions.joinroom.IFIZZJoinRoomAction;
import com.syravel.sdk.core.actions.kickuser.FIZZKickUserActionImpl;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.FIZZLeaveRoomActionImpl;
import com.syravel.sdk.core.actions.roominvite.FIZZRoomInviteActionImpl;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.actions.usercanceledrequest.FIZZUserCanceledRequestActionImpl;
import com.syravel.sdk.core.actions.usercanceledrequest.IFIZZUserCanceledRequestAction;
import com.syravel.sdk.core.actions.userrejectedinvite.FIZZUserRejectedInviteActionImpl;
import com.syravel.sdk.core.actions.userrejectedinvite.IFIZZUserRejectedInviteAction;
import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBConstants;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZInvitedByUserImpl;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.FIZZRoomUserDataImpl;
import com.syravel.sdk.core.models.room.FIZZUserInRoomImpl;
import com.syravel.sdk.core.models.room.IFIZZInvitedByUser;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.room.IFIZZRoomMeta;
import com.syravel.sdk.core.models.room.IFIZZRoomUserData;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.createroom.FIZZCreateRoomRequestImpl;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.requests.deleteroom.FIZZDeleteRoomRequestImpl;
import com.syravel.sdk.core.requests.deleteroom.IFIZZDeleteRoomRequest;
import com.syravel.sdk.core.requests.joinroom.FIZZJoinRoomRequestImpl;
import com.syravel.sdk.core.requests.joinroom.IFIZZJoinRoomRequest;
import com.syravel.sdk.core.requests.leavetransientroom.FIZZLeaveRoomRequestImpl;
import com.syravel.sdk.core.requests.leavetransientroom.IFIZZLeaveRoomRequest;
import com.syravel.sdk.core.requests.updateuserroomstatus.FIZZUpdateJoinRoomRequestImpl;
import com.syravel.sdk.core.requests.updateuserroomstatus.IFIZZUpdateJoinRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZRoomFilterList;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZRoomManager extends FIZZObject implements IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver
{
    /**
     * Lookup by room id. Unlike the filtered getters, it also holds transient rooms that are
     * disabled, so getRoomNoFilter, moveUpRoom and markActionsAsRead can still reach them.
     */
    private ConcurrentHashMap<String, IFIZZRoom>                     mRoomsMap;
    /**
     * The same rooms in display order. addRoom and moveUpRoom put a room at index 0, and sortRooms
     * swaps in a new list. It is a CopyOnWriteArrayList, so iterating it while another thread
     * edits it does not throw. It stays consistent with mRoomsMap only because paired edits happen
     * under the same monitor.
     */
    private List<IFIZZRoom>                                          mSortedRooms;
    /**
     * Create requests whose server response parsed without error, keyed by the room id the
     * response gave. Each one waits here until handleOnRoomSubscribeNotifications sends its final
     * ack and removes it.
     */
    private ConcurrentHashMap<String, FIZZCreateRoomRequestImpl>     mCreateRoomRequests;
    /**
     * Join requests that were acked, keyed by room id. A transient join covering several rooms
     * appears once per room id, each entry pointing to the same request object.
     */
    private ConcurrentHashMap<String, FIZZJoinRoomRequestImpl>       mJoinRoomRequests;
    /**
     * Receives per-action events such as chat messages, kicks and settings changes.
     * addRoomActionListener skips duplicates and nulls, so each listener is called at most once
     * per event.
     */
    private List<IFIZZRoomActionListener>                            mRoomActionListeners;
    /**
     * Receives room-level events such as created, joined, left, deleted, invite received and room
     * active. It is returned live by getRoomListeners.
     */
    private List<IFIZZRoomListener>                                  mRoomListeners;
    /**
     * Actions per room id that could not yet go into a room's history: the room was unknown, its
     * history was dirty, or the client was offline. addCachedActionsInRoom drains a room's list
     * once the room is connected and its history is ready, or once the user is not joined.
     */
    private ConcurrentHashMap<String, List<FIZZCachedAction>>        mCachedActions;

    /**
     * Private so that every instance comes from create, which runs init before the manager is
     * used.
     */
    private FIZZRoomManager(int internalFizzId)
    {
        super(internalFizzId);
    }

    /**
     * init must run before any other call, because every collection field is null until it does.
     */
    public static FIZZRoomManager create(int internalFizzId) {
        FIZZRoomManager manager = new FIZZRoomManager(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init()
    {
        // The superclass is initialised first, then each collection is allocated empty. Calling
        // init again would throw away all rooms, requests, listeners and cached actions.
        super.init();
        mRoomsMap = new ConcurrentHashMap<>();
        mSortedRooms = new CopyOnWriteArrayList<>();
        mCreateRoomRequests = new ConcurrentHashMap<>();
        mJoinRoomRequests = new ConcurrentHashMap<>();
        mRoomActionListeners = new CopyOnWriteArrayList<>();
        mRoomListeners = new CopyOnWriteArrayList<>();
        mCachedActions = new ConcurrentHashMap<>();
    }

    // -----------------------------------------------------
    // region Clear data
    // -----------------------------------------------------

    public void clear()
    {
        // Empties rooms and pending create and join requests. mCachedActions and both listener
        // lists are kept, and clearCachedActions empties the cache separately.
        mRoomsMap.clear();
        mSortedRooms.clear();
        mJoinRoomRequests.clear();
        mCreateRoomRequests.clear();
    }

    // endregion

    // -----------------------------------------------------
    // region Socket Event Manager
    // -----------------------------------------------------

    public void registerListeners()
    {
        // Registers this manager under five event names. Each one is delivered to onSocketEvent,
        // whose switch must list the same names for the event to be handled.
        getFizzManager().getEventNotificationManager().addObserver("onAction", this);
        getFizzManager().getEventNotificationManager().addObserver("onJoinRoom", this);
        getFizzManager().getEventNotificationManager().addObserver("onRoomDeleted", this);
        getFizzManager().getEventNotificationManager().addObserver("onTransientRoomLeft", this);
        getFizzManager().getEventNotificationManager().addObserver("onUpdateUserRoomRequest", this);
    }

    public void unregisterListeners()
    {
        // Uses the same five names as registerListeners. An event registered there but missing
        // here would keep reaching this manager.
        getFizzManager().getEventNotificationManager().removeObserver("onAction", this);
        getFizzManager().getEventNotificationManager().removeObserver("onJoinRoom", this);
        getFizzManager().getEventNotificationManager().removeObserver("onRoomDeleted", this);
        getFizzManager().getEventNotificationManager().removeObserver("onTransientRoomLeft", this);
        getFizzManager().getEventNotificationManager().removeObserver("onUpdateUserRoomRequest", this);
    }

    // endregion

    // -----------------------------------------------------
    // region Reset / Shutdown / Invalidate methods
    // -----------------------------------------------------

    public void reset()
    {
        // Same effect as clear, so the listener registrations and cached actions survive a reset.
        clear();
    }

    public void invalidate()
    {
        // Goes through getRooms, which leaves out disabled transient rooms, so those rooms are not
        // invalidated. The cast assumes every stored room is a FIZZRoomImpl, which holds because
        // every insertion path stores FIZZRoomImpl instances.
        for (IFIZZRoom room : getRooms()) {
            ((FIZZRoomImpl)room).invalidate();
        }
    }

    public void shutdown()
    {
        // Shutdown does no more than reset; socket observers stay registered unless
        // unregisterListeners is called.
        reset();
    }

    void postInitialize()
    {
        // Deletes every stored action filed under the transient room type. No transient history is
        // then carried into the new session before those rooms are joined again.
        getFizzManager().getDBManager().deleteAllActions(FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(FIZZDefines.FIZZRoomType.RoomTypeTransient));
    }

    void postConnect()
    {
        // After a reconnect, rejoins the transient rooms that are still syncing, then applies
        // cached actions to every room. getRooms(type) skips disabled transient rooms, so only
        // enabled transient rooms are considered.
        List<IFIZZRoom> transientRooms = getRooms(FIZZDefines.FIZZRoomType.RoomTypeTransient);

        if (transientRooms.size() > 0) {
            ArrayList<String> roomIds = new ArrayList<>();
            for (IFIZZRoom room: transientRooms) {
                FIZZRoomImpl roomImpl = (FIZZRoomImpl) room;
                if (roomImpl.isSyncing()) {
                    roomIds.add(room.getRoomId());
                }
            }

            if (roomIds.size() > 0) {
                // All syncing room ids go into one internal join request, for example rooms "a"
                // and "b" become one request for [a, b] rather than two.
                autoJoinTransientRoom(roomIds);
            }
        }

        // Runs even when no transient room needed rejoining, so actions cached while offline reach
        // their rooms after every connect.
        updateAllRoomsWithCachedActions();
    }

    private void updateAllRoomsWithCachedActions()
    {
        // One try wraps the whole loop, so an exception from one room stops the remaining rooms
        // from being processed; it is only logged.
        try {
            for (String roomId : mCachedActions.keySet()) {
                updateRoomWithCachedActions(roomId);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    public void updateRoomWithCachedActions(String roomId)
    {
        // A dirty history means the room's stored history is not yet complete. In that case only
        // the preview action and the member and status models are updated from the cache, and the
        // cached list is kept for a later merge. A room that getRoom hides, such as a disabled
        // transient room, is skipped entirely.
        try {
            FIZZRoomImpl roomImpl = (FIZZRoomImpl)getRoom(roomId);
            if (roomImpl != null) {
                if (roomImpl.isHistoryDirty()) {
                    updatePreviewActionFromCache(roomImpl);
                    updateModelsFromCacheActions(roomImpl);
                } else {
                    addCachedActionsInRoom(roomImpl);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void updateModelsFromCacheActions(FIZZRoomImpl room)
    {
        // Applies the side effects of every cached action, such as member removal or status
        // changes, without adding the actions to history and without clearing the cache.
        List<FIZZCachedAction> roomCachedActions = getCachedActionsList(room.getRoomId());
        for (FIZZCachedAction cachedAction : roomCachedActions) {
            FIZZActionImpl actionImpl = (FIZZActionImpl) cachedAction.getAction();
            updateModelsForAction(actionImpl);
        }
    }

    private void autoJoinTransientRoom(final List<String> roomIds)
    {
        // The request is marked internal, so the later subscribe does not fire a room-joined
        // callback, and shouldTimeout is false. On any error the same id list is rejoined from a
        // background task, with no retry limit or delay in this code.
        IFIZZJoinRoomRequest request = createJoinTransientRoomRequest(roomIds, true);
        processJoinRoomRequest(request, new FIZZAck<IFIZZJoinRoomRequest>() {
            @Override
            public void onResult(IFIZZJoinRoomRequest request, IFIZZError error) {
                if (error != null) {
                    // retry the join in the background
                    FIZZExecutorService.executeTask(new FIZZRunnable(Collections.singletonList(roomIds)) {
                        @Override
                        public void run()
                        {
                            // The runnable's parameter list holds the room id list as its only
                            // element, and this unchecked cast reads it back out.
                            List<String> roomIds_ = (List<String>) getParams().get(0);
                            autoJoinTransientRoom(roomIds_);
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * Returns the live list, so a caller that edits it changes who receives room events.
     */
    List<IFIZZRoomListener> getRoomListeners() {
        return mRoomListeners;
    }

    // endregion

    // -----------------------------------------------------
    // region Rooms manager
    // -----------------------------------------------------

    void loadFizzRooms()
    {
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Each log line reports seconds since the fizz manager started initialising. For
            // example, a start time of 1000 ms and a current time of 3500 ms log 2.5.
            double timeDiff = (currentTime - getFizzManager().startInitTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: Pre Load Rooms: " + timeDiff);

            // Rooms are added with loadedFromDB true, so they are not written back. Each row is
            // inserted at index 0 of the sorted list, so rows end up in reverse database order
            // until sortRooms runs.
            JSONArray roomDictList = getFizzManager().getDBManager().getAllFizzRooms();
            List<FIZZRoomImpl> rooms = new ArrayList<>();

            for (int index = 0; index < roomDictList.length(); index++) {
                JSONObject roomDict = roomDictList.getJSONObject(index);
                FIZZRoomImpl room = addRoom(roomDict, true, false);
                rooms.add(room);
            }

            long postLoadTime = Calendar.getInstance().getTimeInMillis();
            timeDiff = (postLoadTime - getFizzManager().startInitTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: Post Load Rooms: " + timeDiff);
            timeDiff = (postLoadTime - currentTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: Load Rooms Time: " + timeDiff);

            long startActionLoad = Calendar.getInstance().getTimeInMillis();
            timeDiff = (startActionLoad - getFizzManager().startInitTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: Pre Load Preview Actions: " + timeDiff);

            // Preview actions are loaded after every room is in the map, because
            // loadPreviewActionsFromDB drops actions whose room getRoom cannot find.
            loadPreviewActionsFromDB();

            long endActionLoad = Calendar.getInstance().getTimeInMillis();
            timeDiff = (endActionLoad - getFizzManager().startInitTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: Post Load Preview Actions: " + timeDiff);
            timeDiff = (endActionLoad - startActionLoad) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: Load Preview Actions Time: " + timeDiff);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        // Sits outside the try, so the fizz manager is told loading finished even when parsing or
        // a database read threw.
        getFizzManager().onLoadDBFizzRooms();
    }

    private void loadPreviewActionsFromDB()
    {
        // A null room id loads preview-type actions for all rooms in one query. Each one becomes
        // its room's preview if the room is known and not hidden.
        List<IFIZZAction> actions = getFizzManager().getDBManager().loadActionHistoryPageFromDB(null,
                FIZZDBConstants.FIZZDBActionRoomType.RoomTypePreview);
        for (IFIZZAction action : actions) {
            FIZZRoomImpl roomImpl = (FIZZRoomImpl) getRoom(action.getRoomId());
            if (roomImpl != null) {
                roomImpl.setPreviewAction(action);
            }
        }
    }

    List<IFIZZRoom> getAllHistoryDirtyRooms()
    {
        List<IFIZZRoom> historyDirtyRooms = new ArrayList<>();

        // Iterates mSortedRooms directly instead of going through getRooms, so disabled transient
        // rooms with dirty history are included.
        for (IFIZZRoom room : mSortedRooms) {
            FIZZRoomImpl roomImpl = (FIZZRoomImpl) room;
            if (roomImpl.isHistoryDirty()) {
                historyDirtyRooms.add(room);
            }
        }

        return historyDirtyRooms;
    }

    private FIZZRoomImpl addRoom (JSONObject roomDict, boolean loadedFromDB, boolean isInvalidate)
    {
        // Builds a fresh room from the dict, then merges it: the returned room is the stored
        // instance, which is not the one just built if the id already existed.
        FIZZRoomImpl room = FIZZRoomImpl.create(roomDict, mInternalFizzId);
        return addRoom(room, roomDict, loadedFromDB);
    }

    private FIZZRoomImpl addRoom(FIZZRoomImpl room, JSONObject roomDict, boolean loadedFromDB)
    {
        // A null room, for example from a dict that could not be turned into one, is returned as
        // null with no change to the map or list.
        if (room != null) {
            FIZZRoomImpl roomInDict = (FIZZRoomImpl) mRoomsMap.get(room.getRoomId());
            if (roomInDict == null) {
                synchronized (this) {
                    mRoomsMap.put(room.getRoomId(), room);
                    mSortedRooms.add(0, room);
                }

                // A new room is saved only when it came from the network and is not transient, so
                // transient rooms are never written to the database by this path.
                if (!loadedFromDB && (room.getType() != FIZZDefines.FIZZRoomType.RoomTypeTransient)) {
                    getFizzManager().getDBManager().saveFizzRoom(room);
                }
            } else {
                // A null dict, as passed by addJoinTransientRequestedRoom, skips the merge, and
                // the existing room is only moved to the front.
                if (roomDict != null) {
                    FIZZDefines.FIZZRoomUserStatus oldStatus = roomInDict.getUserStatus();
                    roomInDict.updateWithDict(roomDict);
                    FIZZDefines.FIZZRoomUserStatus newStatus = roomInDict.getUserStatus();

                    // Because && binds tighter than ||, this reads as (old Joined and new Left or
                    // Kicked) or (new Joined and old Left or Kicked). For example, local Joined
                    // with the dict saying Kicked stays Joined, and local Left with the dict
                    // saying Joined stays Left. Invited to Joined, however, is taken from the
                    // dict.
                    if ((oldStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) &&
                            ((newStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft) ||
                                    (newStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked)) ||
                            (newStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) &&
                                    ((oldStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft) ||
                                            (oldStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked))) {
                        // a switch between joined and left/kicked is not taken from the room dict, keep the local status
                        roomInDict.setUserStatus(oldStatus);
                    }
                }

                synchronized (this) {
                    // Moves the existing room to the front. Removing it first keeps each room in
                    // the list only once.
                    mSortedRooms.remove(roomInDict);
                    mSortedRooms.add(0, roomInDict);
                }

                // The type check reads the freshly built room, not roomInDict, so a dict that
                // changes the type decides whether the update is persisted.
                if (!loadedFromDB && (room.getType() != FIZZDefines.FIZZRoomType.RoomTypeTransient)) {
                    getFizzManager().getDBManager().updateFizzRoom(roomInDict);
                }
                // Callers always get the instance held in mRoomsMap, so later changes through the
                // returned object reach the shared room.
                room = roomInDict;
            }
        }
        return room;
    }

    public void addRooms(List<IFIZZRoomMeta> roomMetas)
    {
        // Every meta is treated as network data (loadedFromDB false), so each new room is saved
        // and each existing room is updated in the database.
        for (IFIZZRoomMeta roomMeta : roomMetas) {
            addRoom(roomMeta, false);
        }
    }

    /**
     * Works like the dict-based addRoom, with two differences: there is no transient-type check
     * before saving, and there is no guard that keeps a local Joined versus Left or Kicked status.
     */
    public FIZZRoomImpl addRoom(IFIZZRoomMeta roomMeta, boolean loadedFromDB)
    {
        FIZZRoomImpl room = FIZZRoomImpl.create(roomMeta, mInternalFizzId);
        if (room != null) {
            FIZZRoomImpl roomInDict = (FIZZRoomImpl) mRoomsMap.get(room.getRoomId());
            if (roomInDict == null) {
                synchronized (this) {
                    mRoomsMap.put(room.getRoomId(), room);
                    mSortedRooms.add(0, room);
                }

                if (!loadedFromDB) {
                    getFizzManager().getDBManager().saveFizzRoom(room);
                }
            } else {
                // updateWithRoomMeta is applied as is, so any user status carried by the meta is
                // not protected the way the dict path protects it.
                roomInDict.updateWithRoomMeta(roomMeta);

                synchronized (this) {
                    mSortedRooms.remove(roomInDict);
                    mSortedRooms.add(0, roomInDict);
                }

                if (!loadedFromDB) {
                    getFizzManager().getDBManager().updateFizzRoom(roomInDict);
                }
                room = roomInDict;
            }
        }
        return room;
    }

    synchronized void sortRooms()
    {
        // Copying through a TreeSet orders the rooms with FIZZRoomListComparator. The method is
        // synchronized on the same monitor as the synchronized(this) blocks, so no add or move
        // runs during the copy.
        TreeSet<IFIZZRoom> sortedRoomTreeSet = new TreeSet<IFIZZRoom>(new FIZZRoomListComparator());
        sortedRoomTreeSet.addAll(mSortedRooms);

        List<IFIZZRoom> sortedRoomList = new CopyOnWriteArrayList<>();
        sortedRoomList.addAll(sortedRoomTreeSet);

        // The field is replaced rather than edited. A caller already iterating the old list keeps
        // seeing the old order, while new readers see the sorted one.
        mSortedRooms = sortedRoomList;
    }

    static private class FIZZRoomListComparator implements Comparator<IFIZZRoom>
    {
        @Override
        public int compare(IFIZZRoom roomA, IFIZZRoom roomB)
        {
            // Rooms with a latest action come first, ordered by action id compared as strings,
            // largest first. Rooms without one follow, ordered by name ascending. For example,
            // latest ids "b" for A and "c" for B give "c".compareTo("b") > 0, so A sorts after B.
            int result;
            FIZZRoomImpl aRoomImpl = (FIZZRoomImpl) roomA;
            FIZZRoomImpl bRoomImpl = (FIZZRoomImpl) roomB;

            IFIZZAction lastActionA = aRoomImpl.getLatestAction();
            IFIZZAction lastActionB = bRoomImpl.getLatestAction();

            if (lastActionA == null && lastActionB == null) {
                // Both names must be non-null here, since compareTo is called on roomA's name.
                result = roomA.getName().compareTo(roomB.getName());
            } else if (lastActionA == null) {
                result = 1;
            } else if (lastActionB == null) {
                result = -1;
            } else {
                result = lastActionB.getActionId().compareTo(lastActionA.getActionId());
            }

            // never report equality, so the tree set keeps both rooms
            if (result == 0) {
                result = 1;
            }
            return result;
        }
    }

    public void markActionsAsRead(String roomId, List<String> actionsIds)
    {
        // Reads the map directly, so disabled transient rooms can still be marked read. Unknown
        // rooms and default-type rooms are ignored.
        FIZZRoomImpl roomImpl = (FIZZRoomImpl) mRoomsMap.get(roomId);

        if (roomImpl == null || (roomImpl.getType() == FIZZDefines.FIZZRoomType.RoomTypeDefault)) {
            return;
        }

        roomImpl.markActionsAsRead(actionsIds);
    }

    List<IFIZZRoom> getRooms()
    {
        // Returns a new list each call, so callers can iterate or change it without touching
        // mSortedRooms. Disabled transient rooms are left out, while every other type is returned
        // whatever its enabled flag.
        synchronized (this) {
            List<IFIZZRoom> filteredRooms = new ArrayList<>();
            for (IFIZZRoom room: mSortedRooms) {
                if ((room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) && (!room.isEnabled())) {
                    continue;
                }
                filteredRooms.add(room);
            }
            return filteredRooms;
        }
    }

    public IFIZZRoom getRoom(String roomId)
    {
        synchronized (this) {
            // A disabled transient room is returned as null, as if unknown. Most handlers in this
            // class use getRoom, so events for a transient room that is still disabled are ignored
            // or cached.
            IFIZZRoom room = mRoomsMap.get(roomId);
            if (room != null) {
                if ((room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) && (!room.isEnabled())) {
                    return null;
                }
            }
            return room;
        }
    }

    private IFIZZRoom getRoomNoFilter(String roomId)
    {
        synchronized (this) {
            // handleOnTransientRoomSubscribeEvent needs this path, because the room it enables is
            // still disabled and getRoom would hide it.
            return mRoomsMap.get(roomId);
        }
    }

    List<IFIZZRoom> getRooms(FIZZDefines.FIZZRoomType type)
    {
        synchronized (this) {
            List<IFIZZRoom> filteredRooms = new ArrayList<>();
            // Same visibility rule as getRooms, with an exact type match applied on top. The
            // result keeps the sorted order.
            for (IFIZZRoom room: mSortedRooms) {
                if ((room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) && (!room.isEnabled())) {
                    continue;
                }

                if (room.getType() == type) {
                    filteredRooms.add(room);
                }
            }
            return filteredRooms;
        }
    }

    private List<IFIZZRoom> getOwnedRooms(FIZZDefines.FIZZRoomType type)
    {
        synchronized (this) {
            List<IFIZZRoom> filteredRooms = new ArrayList<>();
            for (IFIZZRoom room: mSortedRooms) {
                if ((room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) && (!room.isEnabled())) {
                    continue;
                }

                // A room counts as owned only when its owner id is non-null and equal to the
                // current user's id.
                if (room.getType() == type && room.getOwnerId() != null && room.getOwnerId().equals(getFizzManager().getUserId())) {
                    filteredRooms.add(room);
                }
            }
            return filteredRooms;
        }
    }

    private List<IFIZZRoom> getNotOwnedRooms(FIZZDefines.FIZZRoomType type)
    {
        synchronized (this) {
            List<IFIZZRoom> filteredRooms = new ArrayList<>();
            for (IFIZZRoom room: mSortedRooms) {
                if ((room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) && (!room.isEnabled())) {
                    continue;
                }

                // The negation of the owned test, so a room with a null owner id lands here.
                if (room.getType() == type && !(room.getOwnerId() != null && room.getOwnerId().equals(getFizzManager().getUserId()))) {
                    filteredRooms.add(room);
                }
            }
            return filteredRooms;
        }
    }

    public List<String> getRoomIds(FIZZDefines.FIZZRoomType type, FIZZRoomFilterList roomFilterList) {
        // A null filter list acts as a freshly created one. Owned and NotOwned filters are removed
        // from the returned list as they are used, so the status filters that remain decide the
        // rest.
        FIZZRoomFilterList filters = roomFilterList == null ? FIZZRoomFilterList.create() : roomFilterList;
        List<FIZZDefines.FIZZRoomFilter> roomFilters = filters.getRoomFilterList();

        // Asking for both Owned and NotOwned cancels both. For example, [Owned, NotOwned, Joined]
        // becomes [Joined] and reads from every room of the type. Looping on remove clears
        // duplicates, since each call drops only the first match.
        if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterOwned) && roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterNotOwned)) {
            while (roomFilters.remove(FIZZDefines.FIZZRoomFilter.RoomFilterOwned));
            while (roomFilters.remove(FIZZDefines.FIZZRoomFilter.RoomFilterNotOwned));
        }

        List<IFIZZRoom> rooms;
        // Owned takes priority over NotOwned only when both survived the check above, which cannot
        // happen, so at most one of these branches applies.
        if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterOwned)) {
            rooms = getOwnedRooms(type);

            while (roomFilters.remove(FIZZDefines.FIZZRoomFilter.RoomFilterOwned));
        } else if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterNotOwned)) {
            rooms = getNotOwnedRooms(type);

            while (roomFilters.remove(FIZZDefines.FIZZRoomFilter.RoomFilterNotOwned));
        } else {
            rooms = getRooms(type);
        }

        // An empty list, for example after [Owned] has been consumed, becomes [None], which
        // matches every room in the chosen set.
        if (roomFilters.size() == 0) {
            roomFilters.add(FIZZDefines.FIZZRoomFilter.RoomFilterNone);
        }

        List<String> filteredRoomIds;
        // Private rooms use friend-based filters instead of the status switch below.
        if (type == FIZZDefines.FIZZRoomType.RoomTypePrivateRoom) {
            filteredRoomIds = filterPrivateRoom(rooms, roomFilters);
        } else {
            filteredRoomIds = new ArrayList<>();

            for (IFIZZRoom room: rooms) {
                FIZZDefines.FIZZRoomUserStatus userStatus = room.getUserStatus();
                // None is checked before isDeleted, so with None in the list deleted rooms are
                // returned too.
                if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterNone)) {
                    filteredRoomIds.add(room.getRoomId());
                } else if (room.isDeleted()) {
                    if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterDeleted)
                            && (userStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined
                            || userStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft
                            || userStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked)) {
                        filteredRoomIds.add(room.getRoomId());
                    }
                } else {
                    // Each status maps to the filter of the same meaning. A status with no case
                    // here is never returned while any filter other than None is present.
                    switch (userStatus) {
                        case RoomStatusInvited:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterInvited)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusJoined:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterJoined)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusKicked:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterKicked)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusLeft:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterLeft)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusJoinRequestSent:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterJoinRequestSent)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusJoinRequestRejected:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterJoinRequestRejected)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusCanceledJoinRequest:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterCanceledJoinRequest)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusRejectedJoinInvitation:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterRejectedJoinInvitation)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;

                        case RoomStatusAdminCanceledJoinRequest:
                            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterAdminCanceledJoinRequest)) {
                                filteredRoomIds.add(room.getRoomId());
                            }
                            break;
                    }
                }
            }
        }

        return filteredRoomIds;
    }

    private List<String> filterPrivateRoom(List<IFIZZRoom> privateRooms, List<FIZZDefines.FIZZRoomFilter> roomFilters) {
        List<String> filteredRooms = new ArrayList<>();

        // None or Joined returns every private room whatever its status. Friends is tested before
        // NonFriend, so with both present only rooms with a friend partner are returned.
        for (IFIZZRoom room : privateRooms) {
            if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterNone) ||
                    roomFilters.contains(FIZZDefines.FIZZRoomFilter.RoomFilterJoined)) {
                filteredRooms.add(room.getRoomId());
            } else if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.PrivateRoomFilterFriends)) {
                // The partner id is looked up through the fizz manager for each room, and
                // friendship is checked against the Friends relationship list.
                String otherUserId = getFizzManager().getPrivateChatRoomPartnerUserId(room);
                if (getFizzManager().isUserInRelationshipList(otherUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFriends)) {
                    filteredRooms.add(room.getRoomId());
                }
            } else if (roomFilters.contains(FIZZDefines.FIZZRoomFilter.PrivateRoomFilterNonFriend)) {
                String otherUserId = getFizzManager().getPrivateChatRoomPartnerUserId(room);
                if (!getFizzManager().isUserInRelationshipList(otherUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFriends)) {
                    filteredRooms.add(room.getRoomId());
                }
            }
        }

        return filteredRooms;
    }

    // endregion

    // -----------------------------------------------------
    // region History & Actions
    // -----------------------------------------------------

    private void onJoinRoom(JSONObject dict)
    {
        try {
            // Merges the room from the event's "room" object, saving it unless it is transient.
            // The invite callback fires only when the resulting status is Invited.
            FIZZRoomImpl room = updateUserRoomMeta(dict);
            if (room != null) {
                if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusInvited) {
                    sendOnRoomInviteReceivedNotificationCallback(room);
                }
            }
        } catch(Exception ex) {
            FIZZLog.e(ex);
        }
    }

    public void addCachedActionsInRoom(FIZZRoomImpl room)
    {
        // Runs when the history is ready, or when the user is not joined whether or not the
        // history is ready. If offline, nothing happens and the cache is kept for postConnect.
        if ((!room.isHistoryDirty()) || (room.getUserStatus() != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined)) {
            if (getFizzManager().isConnected()) {
                List<FIZZCachedAction> roomCachedActions = getCachedActionsList(room.getRoomId());
                List<IFIZZAction> missedLiveActions = new CopyOnWriteArrayList<>();

                for (FIZZCachedAction cachedAction : roomCachedActions) {
                    // A non-null result means the room took the action as new, so it is collected
                    // for segment management. Otherwise the action was already present or hidden:
                    // its model side effects are still applied, and the room's stored copy is
                    // fired if notify was requested.
                    IFIZZAction updatedCachedAction = addActionInRoom(cachedAction.getAction(), room, cachedAction.isDbAction(),
                            cachedAction.isHistoryAction(), cachedAction.shouldNotifyAction());

                    if (updatedCachedAction != null) {
                        missedLiveActions.add(updatedCachedAction);
                    } else {
                        updateModelsForAction(cachedAction.getAction());

                        if (cachedAction.shouldNotifyAction()) {
                            IFIZZAction existingAction = room.getAction(cachedAction.getAction().getActionId());
                            if (existingAction != null) {
                                fireOnActionListener(existingAction);
                            }
                        }
                    }
                }

                // Runs before the cache is cleared, so the preview can still be chosen from the
                // cached actions.
                updatePreviewActionFromCache(room);

                // Empties the list object held in mCachedActions. The map keeps an empty entry for
                // the room, so later caching appends to the same list.
                roomCachedActions.clear();

                getFizzManager().getFetchActionHistoryManager().manageSegmentsForLiveActions(missedLiveActions);

                // The unread count is persisted once after the whole batch, not once per action.
                getFizzManager().getDBManager().updateUnreadActionsCount(room);
            }
        }
    }

    private void updatePreviewActionFromCache(FIZZRoomImpl room)
    {
        List<FIZZCachedAction> roomCachedActions = getCachedActionsList(room.getRoomId());
        // Each cached action that the room reports as the latest preview id, and that is visible,
        // becomes the preview in a non-default room and is saved as a preview row. With several
        // matches, the last one processed wins.
        for (FIZZCachedAction cachedAction : roomCachedActions) {
            FIZZActionImpl actionImpl = (FIZZActionImpl) cachedAction.getAction();
            if (room.isLatestPreviewActionId(actionImpl.getActionId()) && actionImpl.isVisible() && (room.getType() != FIZZDefines.FIZZRoomType.RoomTypeDefault)) {
                room.setPreviewAction(actionImpl);
                getFizzManager().getDBManager().saveAction(actionImpl, FIZZDBConstants.FIZZDBActionRoomType.RoomTypePreview);
            }
        }
    }

    public FIZZRoomImpl updateUserRoomMeta(JSONObject dict)
    {
        FIZZRoomImpl room = null;
        try {
            // The event's "room" object goes through the dict merge, so the Joined versus Left or
            // Kicked guard in addRoom applies.
            JSONObject roomDict = FIZZUtil.parseKey(mClassName, dict, "room", JSONObject.class);
            room = addRoom(roomDict, false, false);

            if (room != null) {
                // invitedBy is optional. Any exception is only logged, so a room already merged is
                // still returned even if the invitedBy parse fails.
                JSONObject invitedByDict = FIZZUtil.parseKey(mClassName, dict, "invitedBy", JSONObject.class);
                if (invitedByDict != null) {
                    IFIZZInvitedByUser invitedBy = FIZZInvitedByUserImpl.create(invitedByDict, mInternalFizzId);
                    room.setInvitedBy(invitedBy);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return room;
    }

    private void onAction(JSONObject dict) {
        // Each payload may hold several actions, and each one is routed on its own.
        List<IFIZZAction> actions = FIZZActionParser.create(dict, mInternalFizzId);

        // Every incoming action is set to ActionPublished before routing.
        markActionStateDelivered(actions);

        ArrayList<IFIZZAction> skippedActions = new ArrayList<IFIZZAction>();
        for (IFIZZAction action : actions) {
            FIZZActionImpl actionImpl = (FIZZActionImpl)action;

            FIZZRoomImpl room = (FIZZRoomImpl) getRoom(action.getRoomId());
            // Visibility is set before the preview and cache decisions, so a chat message or
            // sticker from a blocked user never becomes the preview.
            boolean isVisibleAction = getFizzManager().getRoomManager().isVisibleAction(actionImpl);
            actionImpl.setVisible(isVisibleAction);

            if (room != null) {
                if (getFizzManager().isConnected()) {
                    // A room the user had left or been kicked from is reset when a new action
                    // arrives while connected, before the action is routed.
                    if ((room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft) ||
                            (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked)) {
                        // reset the state of a room the user had left or been kicked from
                        room.resetState();
                    }

                    if (room.isLatestPreviewActionId(actionImpl.getActionId()) && actionImpl.isVisible()) {
                        // we only set preview action for visible actions
                        if (room.getType() != FIZZDefines.FIZZRoomType.RoomTypeDefault) {
                            room.setPreviewAction(actionImpl);
                            getFizzManager().getDBManager().saveAction(action, FIZZDBConstants.FIZZDBActionRoomType.RoomTypePreview);
                        }
                    }
                }
            }

            // An action skips the cache only when online with a known room that is default type or
            // has its history ready; it is then added in bulk after the loop. In every other case
            // it is cached. When online with a known room whose history is dirty, its models are
            // also updated now, so members and status stay current before history loads.
            if ((room != null) && (room.getType() == FIZZDefines.FIZZRoomType.RoomTypeDefault || !room.isHistoryDirty()) && getFizzManager().isConnected()) {
                continue;
            } else if (room != null && getFizzManager().isConnected()) {
                updateModelsForAction(action);
            }

            // cache the action until the room history is available
            FIZZCachedAction cachedAction = new FIZZCachedAction(action.getRoomId(), action, false, false, true);
            // Each cached live action keeps notify true, so the listeners hear it when the cache
            // is later merged.
            addCacheAction(cachedAction);

            // Puts the room's history fetch ahead of others, so the cached action can reach its
            // history sooner.
            getFizzManager().getFetchActionHistoryManager().prioritizeRoomHistoryRequest(action.getRoomId());

            skippedActions.add(action);

            // A room the user has not joined is flushed at once; addCachedActionsInRoom accepts it
            // even with dirty history, and does nothing while offline.
            if ((room != null) && (room.getUserStatus() != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined)) {
                addCachedActionsInRoom(room);
            }

            // A cached action is fired now only when its room is unknown or the room's actions
            // were purged; otherwise listeners hear it when the cache is merged. For example, a
            // joined room with dirty history while online caches the action and fires nothing yet.
            if ((room != null) && !room.isActionsPurged()) {
                continue;
            }

            fireOnActionListener(action);
        }
        // What is left are the actions that skipped the cache, and they are added in bulk with
        // notify on.
        actions.removeAll(skippedActions);

        if (actions.size() > 0) {
            List<IFIZZAction> updatedActions = addActionsInRoom(actions, false, false, true);

            getFizzManager().getFetchActionHistoryManager().manageSegmentsForLiveActions(updatedActions);

            // Checked again after adding, because a kick or self-leave applied while adding can
            // have just set the status to Kicked or Left.
            for (IFIZZAction action: actions) {
                FIZZRoomImpl room = (FIZZRoomImpl) getRoom(action.getRoomId());
                if (room != null) {
                    if ((room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft) ||
                            (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked)) {
                        room.resetState();
                    }
                }
            }
        }
    }

    public List<FIZZCachedAction> getCachedActionsList(String roomId)
    {
        // Never returns null: an unknown room id gets a new empty list registered under it, so
        // merely reading creates an entry.
        List<FIZZCachedAction> roomCachedActions = mCachedActions.get(roomId);
        if (roomCachedActions == null) {
            roomCachedActions = new CopyOnWriteArrayList<>();
            mCachedActions.put(roomId, roomCachedActions);
        }
        return roomCachedActions;
    }

    private void addCacheAction(FIZZCachedAction cachedAction)
    {
        String roomId = cachedAction.getRoomId();

        List<FIZZCachedAction> roomCachedActions = getCachedActionsList(cachedAction.getRoomId());
        // Actions are kept in arrival order, which is the order addCachedActionsInRoom replays
        // them.
        roomCachedActions.add(cachedAction);
    }

    public void clearCachedActions()
    {
        // Drops the cache for every room, including actions never merged. Nothing in this class
        // calls it.
        mCachedActions.clear();
    }

    public void markActionStateDelivered(List<IFIZZAction> actions)
    {
        for (IFIZZAction action: actions) {
            ((FIZZActionImpl) action).setState(FIZZDefines.FIZZActionState.ActionPublished);
        }
    }

    public boolean isVisibleAction(IFIZZAction action)
    {
        // Only chat messages and stickers from users on the Blocked list are hidden. Every other
        // action type from a blocked user stays visible.
        boolean isVisibleAction = true;

        boolean isUserInBlockList = getFizzManager().isUserInRelationshipList(action.getUserId(),
                FIZZDefines.FIZZRelationshipListType.RelationshipListBlocked);

        if (isUserInBlockList) {
            if ((action.getActionType() == FIZZDefines.FIZZActionType.ActionChatMessage) ||
                    (action.getActionType() == FIZZDefines.FIZZActionType.ActionSticker)) {
                isVisibleAction = false;
            }
        }

        return isVisibleAction;
    }

    private IFIZZAction addActionInRoom(IFIZZAction action, FIZZRoomImpl room,
            boolean isDBAction, boolean isHistoricalAction, boolean notify)
    {
        IFIZZAction updatedAction = null;
        FIZZActionImpl actionImpl = (FIZZActionImpl)action;

        // A null room means the room is unknown or hidden, and the action is cached with all its
        // flags so it can be replayed later.
        if (room != null) {
            // Database actions are always added. A live action is added only if visible; a hidden
            // live action is only saved to the database under the room's type and does not enter
            // the room.
            if (isDBAction || actionImpl.isVisible()) {
                updatedAction = room.addActionInRoom(action, isDBAction);

                if (updatedAction != null) {
                    // A live action applies its member and status changes. A historical action is
                    // only translated, so old kicks and joins do not change current membership.
                    if (!isHistoricalAction) {
                        // only if its a live action
                        updateModelsForAction(action);
                    } else{
                        translateAction(action);
                    }
                    if (notify) {
                        fireOnActionListener(action);
                    }
                }
            } else {
                // these are actions that are filtered
                getFizzManager().getDBManager().saveAction(actionImpl, FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(room.getType()));
            }
        } else {
            FIZZCachedAction cachedAction = new FIZZCachedAction(action.getRoomId(), action, isHistoricalAction,
                    isDBAction, notify);
            addCacheAction(cachedAction);
        }
        return updatedAction;
    }

    /**
     * The room is looked up for each action, so one batch can span several rooms. The unread count
     * is persisted after each action that changed it.
     */
    private List<IFIZZAction> addActionsInRoom(List<IFIZZAction> actions, boolean isDBAction,
            boolean isHistoricalAction, boolean notify)
    {
        List<IFIZZAction> updatedActions = new CopyOnWriteArrayList<>();

        for (IFIZZAction action : actions) {
            FIZZRoomImpl room = (FIZZRoomImpl) getRoom(action.getRoomId());
            int preUnreadActionsCount = 0;
            if (room != null) {
                preUnreadActionsCount = room.getUnreadActionsCount();
            }

            IFIZZAction updatedAction = addActionInRoom(action, room, isDBAction, isHistoricalAction, notify);
            if (updatedAction != null) {
                updatedActions.add(updatedAction);
            }

            // persist the unread count if it changed
            if ((room != null) && (preUnreadActionsCount != room.getUnreadActionsCount())) {
                getFizzManager().getDBManager().updateUnreadActionsCount(room);
            }

            // Runs even when the room was hidden. moveUpRoom reads the map directly, so a disabled
            // transient room still moves to the front.
            moveUpRoom(action.getRoomId());
        }

        return updatedActions;
    }

    private void moveUpRoom(String roomId) {
        // Removes and then re-inserts at index 0, under the monitor, so the room appears once and
        // first.
        IFIZZRoom room = mRoomsMap.get(roomId);
        if (room != null) {
            synchronized (this) {
                mSortedRooms.remove(room);
                mSortedRooms.add(0, room);
            }
        }
    }

    /**
     * For a batch that all belongs to one room, such as a history page. Unlike the list-only
     * variant, it never moves the room up, and it persists the unread count only for non-database
     * actions.
     */
    public List<IFIZZAction> addActionsInRoom(List<IFIZZAction> actions, FIZZRoomImpl fizzRoom,
                                    boolean isDBAction, boolean isHistoricalAction, boolean notify)
    {
        List<IFIZZAction> updatedActions = new CopyOnWriteArrayList<>();

        int preUnreadActionsCount = 0;
        if (fizzRoom != null) {
            preUnreadActionsCount = fizzRoom.getUnreadActionsCount();
        }

        for (IFIZZAction action : actions) {
            IFIZZAction updatedAction = addActionInRoom(action, fizzRoom, isDBAction, isHistoricalAction, notify);
            if (updatedAction != null) {
                updatedActions.add(updatedAction);
            }
        }

        // persist the unread count if it changed
        if (!isDBAction && (fizzRoom != null) && (preUnreadActionsCount != fizzRoom.getUnreadActionsCount())) {
            getFizzManager().getDBManager().updateUnreadActionsCount(fizzRoom);
        }

        return updatedActions;
    }

    void addSelfAction(FIZZActionImpl action)
    {
        // Only rooms getRoom can see take self actions; for others the action is dropped here.
        FIZZRoomImpl room = (FIZZRoomImpl) getRoom(action.getRoomId());
        if (room != null) {
            room.addSelfAction(action);
        }
    }

    public void translateAction(IFIZZAction action) {
        if (action.getActionType() == FIZZDefines.FIZZActionType.ActionChatMessage) {
            FIZZChatMessageActionImpl chatAction = (FIZZChatMessageActionImpl) action;

            // When the app meta disables translation, the user's auto-translation is switched off
            // first, so the check below cannot pass for that action.
            if (!getFizzManager().getAppMeta().isTranslationEnabled() && getFizzManager().isAutoTranslationEnabled()) {
                    getFizzManager().getTranslationManager().setAutoTranslation(false, null);
            }

            // Self-sent messages are never translated. The other user's messages are translated
            // only when both the app-level and the user-level flags are on.
            if (!chatAction.isSelfAction() && getFizzManager().getAppMeta().isTranslationEnabled() && getFizzManager().isAutoTranslationEnabled()) {
                getFizzManager().getTranslationManager().translateChatMessageAction(chatAction);
            }
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Actions Listeners
    // -----------------------------------------------------

    void addRoomActionListener(IFIZZRoomActionListener listener)
    {
        // A null listener is ignored, and a listener already in the list is not added twice.
        if (listener != null) {
            if (!mRoomActionListeners.contains(listener)) {
                mRoomActionListeners.add(listener);
            }
        }
    }

    void removeRoomActionListener(IFIZZRoomActionListener listener)
    {
        if (listener != null) {
            mRoomActionListeners.remove(listener);
        }
    }

    private void fireOnActionListener (IFIZZAction action) {
        // Visibility is checked again at fire time, so a message from a user blocked after the
        // action arrived is not reported. Types with no case below fire nothing.
        if (isVisibleAction(action)) {
            switch (action.getActionType()) {
                case ActionChatMessage:
                    FIZZClientEventsManager.sendOnChatMessageActionEvent(mRoomActionListeners, (IFIZZChatMessageAction) action);
                    break;

                case ActionKickUser:
                    FIZZClientEventsManager.sendOnKickUserActionEvent(mRoomActionListeners, (IFIZZKickUserAction) action);
                    break;

                case ActionLeaveRoom: {
                    // Read before fakeActionToServerGeneratedAction is called, so the room-left
                    // decision uses the value from before the conversion.
                    boolean isSelfAction = action.isSelfAction();

                    FIZZLeaveRoomActionImpl leaveRoomAction = (FIZZLeaveRoomActionImpl) action;
                    leaveRoomAction.fakeActionToServerGeneratedAction();
                    FIZZClientEventsManager.sendOnLeaveRoomActionEvent(mRoomActionListeners, leaveRoomAction);

                    if (isSelfAction) {
                        // The room-left event goes to room listeners, and only for the user's own
                        // leave on a room getRoom can still see.
                        IFIZZRoom room = getRoom(action.getRoomId());
                        if (room != null) {
                            FIZZClientEventsManager.sendOnRoomLeftEvent(mRoomListeners, room);
                        }
                    }
                } break;

                case ActionRoomSettings:
                {
                    // One settings action can fire up to five events, one for each changed field,
                    // in the order name, password, settings, limit, avatar.
                    IFIZZRoomSettingsAction roomSettingsAction = (IFIZZRoomSettingsAction) action;
                    if (roomSettingsAction.didUpdateName()) {
                        FIZZClientEventsManager.sendOnUpdateRoomNameActionEvent(mRoomActionListeners, roomSettingsAction);
                    }
                    if (roomSettingsAction.didUpdatePassword()) {
                        FIZZClientEventsManager.sendOnUpdateRoomPasswordActionEvent(mRoomActionListeners, roomSettingsAction);
                    }
                    if (roomSettingsAction.didUpdateRoomSettings()) {
                        FIZZClientEventsManager.sendOnUpdateRoomSettingsActionEvent(mRoomActionListeners, roomSettingsAction);
                    }
                    if (roomSettingsAction.didUpdateUserLimit()) {
                        FIZZClientEventsManager.sendOnUpdateRoomLimitActionEvent(mRoomActionListeners, roomSettingsAction);
                    }
                    if (roomSettingsAction.didUpdateAvatar()) {
                        FIZZClientEventsManager.sendOnUpdateRoomAvatarActionEvent(mRoomActionListeners, roomSettingsAction);
                    }
                }
                break;

                case ActionRoomInvite:
                    FIZZClientEventsManager.sendOnRoomInviteActionEvent(mRoomActionListeners, (IFIZZRoomInviteAction) action);
                    break;

                case ActionCancelRoomInvite:
                    FIZZClientEventsManager.sendOnCancelRoomInviteActionEvent(mRoomActionListeners, (IFIZZCancelRoomInviteAction) action);
                    break;

                case ActionUserCanceledRequestServerGenerated:
                    FIZZClientEventsManager.sendOnUserCanceledRequestActionEvent(mRoomActionListeners, (IFIZZUserCanceledRequestAction) action);
                    break;

                case ActionUserRejectedInviteServerGenerated:
                    FIZZClientEventsManager.sendOnUserRejectedInviteActionEvent(mRoomActionListeners, (IFIZZUserRejectedInviteAction) action);
                    break;

                case ActionAdminRejectedRequestServerGenerated:
                    FIZZClientEventsManager.sendOnAdminRejectedRequestActionEvent(mRoomActionListeners, (IFIZZAdminRejectedRequestAction) action);
                    break;

                case ActionAppKickedUserServerGenerated:
                    FIZZClientEventsManager.sendOnAppKickedUserActionEvent(mRoomActionListeners, (IFIZZAppKickedUserAction) action);
                    break;

                case ActionAppRemovedUserServerGenerated:
                    FIZZClientEventsManager.sendOnAppRemovedUserActionEvent(mRoomActionListeners, (IFIZZAppRemovedUserAction) action);
                    break;

                case ActionJoinRequestServerGenerated:
                    FIZZClientEventsManager.sendOnJoinRoomRequestActionEvent(mRoomActionListeners, (IFIZZJoinRequestAction) action);
                    break;

                case ActionJoinRoomServerGenerated:
                    FIZZClientEventsManager.sendOnJoinRoomActionEvent(mRoomActionListeners, (IFIZZJoinRoomAction) action);
                    break;

                case ActionCustom:
                    FIZZClientEventsManager.sendOnCustomActionEvent(mRoomActionListeners, (IFIZZCustomAction) action);
                    break;

                case ActionSticker:
                    FIZZClientEventsManager.sendOnStickerActionEvent(mRoomActionListeners, (IFIZZStickerAction) action);
                    break;
            }
        }
    }

    /**
     * Fires each action in list order, with the same visibility check as the single-action
     * version.
     */
    private void fireOnActionListener (ArrayList <FIZZActionImpl> actions) {
        for (FIZZActionImpl action : actions) {
            fireOnActionListener(action);
        }
    }

    public void fireOnRoomHistoryUpdate(IFIZZRoom room) {
        // Listeners receive only the room id, not the room object.
        FIZZClientEventsManager.sendOnRoomHistoryUpdateEvent(mRoomActionListeners, room.getRoomId());
    }

    public void fireOnRoomHistorySynced(IFIZZRoom room) {
        FIZZClientEventsManager.sendOnRoomHistorySyncedEvent(mRoomActionListeners, room.getRoomId());
    }
    // endregion

    // -----------------------------------------------------
    // region Translation
    // -----------------------------------------------------

    void onTranslateChatActionSuccess(List<IFIZZChatMessageAction> actions) {
        for (IFIZZChatMessageAction action : actions) {
            // Looks the room up through the fizz manager. Default rooms and unknown rooms get no
            // local or database update, yet listeners still receive every action in the list.
            IFIZZRoom room = getFizzManager().getRoom(action.getRoomId());
            if ((room != null) && (room.getType() != FIZZDefines.FIZZRoomType.RoomTypeDefault)) {
                FIZZRoomImpl roomImpl = (FIZZRoomImpl) room;
                // The translation is applied to both the preview copy and the copy in history,
                // then saved under the room's type.
                roomImpl.updateTranslatedPreviewAction((FIZZChatMessageActionImpl) action);
                roomImpl.updateTranslatedAction((FIZZChatMessageActionImpl) action);

                getFizzManager().getDBManager().updateAction(action, FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(room.getType()));
            }
        }

        FIZZClientEventsManager.sendOnTranslateChatMessageActionsEvent(mRoomActionListeners, actions);
    }

    // endregion

    // -----------------------------------------------------
    // region Room Listeners
    // -----------------------------------------------------

    public void addRoomListener(IFIZZRoomListener listener)
    {
        if (listener != null) {
            if (!mRoomListeners.contains(listener)) {
                mRoomListeners.add(listener);
            }
        }
    }

    public void removeRoomListener(IFIZZRoomListener listener)
    {
        if (listener != null) {
            mRoomListeners.remove(listener);
        }
    }

    private void sendOnCreateRoomSuccessNotificationCallback(IFIZZRoom room)
    {
        // Each callback below forwards one event to the room listener list.
        // sendOnRoomEnableNotificationCallback sends the room-active event.
        FIZZClientEventsManager.sendOnRoomCreatedEvent(mRoomListeners, room);
    }

    private void sendOnJoinRoomNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnRoomJoinedEvent(mRoomListeners, room);
    }

    public void sendOnMemberListUpdatedNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnMemberListUpdatedEvent(mRoomListeners, room);
    }

    public void sendOnUnreadStatusUpdatedEventNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnUnreadStatusUpdatedEvent(mRoomListeners, room);
    }

    private void sendOnRoomInviteReceivedNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnRoomInviteReceivedEvent(mRoomListeners, room);
    }

    private void sendOnDeleteRoomSuccessNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnRoomDeletedEvent(mRoomListeners, room);
    }

    private void sendOnJoinRequestUpdatedNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnJoinRequestUpdatedEvent(mRoomListeners, room);
    }

    public void sendOnRoomEnableNotificationCallback(IFIZZRoom room)
    {
        FIZZClientEventsManager.sendOnRoomActiveEvent(mRoomListeners, room);
    }

    // endregion

    // -----------------------------------------------------
    // region Action Model update
    // -----------------------------------------------------

    private void updateModelsForAction(IFIZZAction action)
    {
        // Skips actions for rooms getRoom cannot see, so changes for a disabled transient room are
        // not applied here.
        FIZZRoomImpl room = (FIZZRoomImpl) getRoom(action.getRoomId());
        if (room != null) {
            String myUserId = getFizzManager().getUserId();

            switch (action.getActionType()) {
                case ActionChatMessage:
                    translateAction(action);
                    break;

                case ActionKickUser:
                    FIZZKickUserActionImpl kickUserAction = (FIZZKickUserActionImpl) action;
                    room.removeMember(kickUserAction.getKickedUserId());
                    // The kicked user id must be non-null, since equals is called on it. Only a
                    // kick of the current user changes the local status, to Kicked.
                    if (kickUserAction.getKickedUserId().equals(getFizzManager().getUserId())) {
                        // we got kicked or removed from room
                        room.setUserStatus(FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked);
                    }
                    break;

                case ActionLeaveRoom:
                    FIZZLeaveRoomActionImpl leaveRoomAction = (FIZZLeaveRoomActionImpl) action;
                    room.removeMember(leaveRoomAction.getUserId());
                    // Any leave removes the leaving member, but only the user's own leave sets the
                    // status to Left.
                    if (action.isSelfAction()) {
                        room.setUserStatus(FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft);
                    }
                    break;

                case ActionRoomSettings:
                    IFIZZRoomSettingsAction roomSettings = (IFIZZRoomSettingsAction) action;
                    if (roomSettings.didUpdateName()) {
                        room.setName(roomSettings.getName());
                    }
                    if (roomSettings.didUpdateRoomSettings()) {
                        room.setRoomSettings(roomSettings.getRoomSettings());
                    }
                    if (roomSettings.didUpdateUserLimit()) {
                        // The user limit arrives as a string. A non-numeric value throws
                        // NumberFormatException out of this method, and the later fields in the
                        // same action are not applied.
                        room.setUserLimit(Integer.parseInt(roomSettings.getUserLimit()));
                    }
                    if (roomSettings.didUpdateAvatar()) {
                        room.setAvatar(roomSettings.getAvatar());
                    }
                    break;

                case ActionRoomInvite:
                    FIZZUserInRoomImpl invitedMember = FIZZUserInRoomImpl.createInvitedMember((FIZZRoomInviteActionImpl) action, mInternalFizzId);
                    // An invite adds the invited user as a member record built from the action.
                    room.addMember(invitedMember);
                    break;

                case ActionCancelRoomInvite:
                    FIZZCancelRoomInviteActionImpl cancelRoomInviteAction = (FIZZCancelRoomInviteActionImpl) action;
                    room.removeMember(cancelRoomInviteAction.getInvitedUserId());
                    break;

                case ActionUserCanceledRequestServerGenerated:
                    FIZZUserCanceledRequestActionImpl cancelsRequestAction = (FIZZUserCanceledRequestActionImpl) action;
                    room.updateMemberStatusToUserCanceled(cancelsRequestAction);
                    // The canceling user's pending join request is also dropped from the request
                    // manager.
                    getFizzManager().getRequestManager().removeUserRequestFromRoom(action.getUserId(), action.getRoomId());
                    break;

                case ActionUserRejectedInviteServerGenerated:
                    FIZZUserRejectedInviteActionImpl userRejectedInvite = (FIZZUserRejectedInviteActionImpl) action;
                    room.updateMemberStatusToUserRejected(userRejectedInvite);
                    break;

                case ActionAdminRejectedRequestServerGenerated:
                    FIZZAdminRejectedRequestActionImpl modRejectedRequestAction = (FIZZAdminRejectedRequestActionImpl) action;
                    room.updateMemberStatusToModRejected(modRejectedRequestAction);
                    // As with a user cancel, the rejected user's pending request is dropped from
                    // the request manager.
                    getFizzManager().getRequestManager().removeUserRequestFromRoom(action.getUserId(), action.getRoomId());
                    break;

                case ActionAppKickedUserServerGenerated:
                    FIZZAppKickedUserActionImpl appKickedUserAction = (FIZZAppKickedUserActionImpl) action;
                    // An app kick removes the member but never changes the current user's status.
                    room.removeMember(appKickedUserAction.getKickedUserId());
                    break;

                case ActionAppRemovedUserServerGenerated:
                    FIZZAppRemovedUserActionImpl appRemovedRoomAction = (FIZZAppRemovedUserActionImpl) action;
                    List<IFIZZRoomUserData> removedUsers = appRemovedRoomAction.getRemovedUsers();
                    for (int i = 0; i < removedUsers.size(); i++) {
                        FIZZRoomUserDataImpl roomUserData = (FIZZRoomUserDataImpl) removedUsers.get(i);
                        String userId = roomUserData.getUserId();
                        room.removeMember(userId);
                        // Removal by the app sets the current user to Left, not Kicked, unlike a
                        // kick action.
                        if (userId.equals(myUserId)) {
                            // we got kicked or removed from room
                            room.setUserStatus(FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft);
                        }
                    }
                    break;

                case ActionJoinRequestServerGenerated:
                    FIZZUserInRoomImpl joinRequestedMember = FIZZUserInRoomImpl.createJoinRequestedMember((FIZZJoinRequestActionImpl) action, mInternalFizzId);
                    room.addMember(joinRequestedMember);
                    break;

                case ActionJoinRoomServerGenerated:
                    FIZZJoinRoomActionImpl joinRoomAction = (FIZZJoinRoomActionImpl) action;
                    List<IFIZZRoomUserData> addedUsers = joinRoomAction.getAddedUsers();
                    for (int i = 0; i < addedUsers.size(); i++) {
                        FIZZRoomUserDataImpl roomUserData = (FIZZRoomUserDataImpl) addedUsers.get(i);
                        String userId = roomUserData.getUserId();
                        FIZZDefines.FIZZRoomUserRole userRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;
                        // The room owner joins as super moderator and everyone else as member. For
                        // example, with owner "u1", added users [u1, u2] become [super moderator,
                        // member].
                        if (userId.equals(room.getOwnerId())) {
                            userRole = FIZZDefines.FIZZRoomUserRole.RoomRoleSuperModerator;
                        }

                        FIZZUserInRoomImpl joinedMember = FIZZUserInRoomImpl.createJoinedMember(roomUserData, userRole, mInternalFizzId);
                        room.addMember(joinedMember);
                        // Joining clears any pending join request from that user for this room.
                        getFizzManager().getRequestManager().removeUserRequestFromRoom(userId, action.getRoomId());

                        if (userId.equals(myUserId)) {
                            // we got joined to room
                            room.setUserStatus(FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined);
                        }
                    }
                    break;

            }
        }
    }

    private void deleteRoom(String roomId) {
        FIZZRoomImpl room = (FIZZRoomImpl) getRoom(roomId);
        // Soft delete: the room stays in both structures, marked deleted and disabled, and is
        // saved so getRoomIds can still report it under the Deleted filter.
        if (room != null) {
            room.setIsDeleted(true);
            room.setIsEnabled(false);
            getFizzManager().getDBManager().updateFizzRoom(room);
        }
    }

    public void removeRoom(String roomId)
    {
        synchronized (this) {
            // Hard removal from both structures under one lock. An unknown id gives a null room,
            // and removing null from the list changes nothing.
            IFIZZRoom room = mRoomsMap.remove(roomId);
            mSortedRooms.remove(room);
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Fetch action history methods
    // -----------------------------------------------------

    boolean isRoomHistoryAvailable(String roomId)
    {
        FIZZRoomImpl roomImpl = (FIZZRoomImpl)getRoom(roomId);
        boolean isAvailable = false;

        // Default and game rooms never have fetchable history.
        if ((roomImpl != null) &&
                (roomImpl.getType() != FIZZDefines.FIZZRoomType.RoomTypeDefault &&
                    roomImpl.getType() != FIZZDefines.FIZZRoomType.RoomTypeGameRoom))  {
            isAvailable = true;

            int actionCountFromDB = getActionHistoryNextPageCountFromDB(roomImpl);
            // Other rooms have history unless the database has no next page and the room reports
            // its complete history as available. For example, no last loaded id gives a count of
            // 0, so a complete room returns false.
            if ((actionCountFromDB == 0) && roomImpl.isCompleteMsgHistoryAvailable()) {
                isAvailable = false;
            }
        }
        return isAvailable;
    }

    private int getActionHistoryNextPageCountFromDB(FIZZRoomImpl roomImpl)
    {
        int count;
        // A room with no loaded action yet has nothing to page from, so the count is 0 without a
        // database read.
        String lastLoadedActionId = roomImpl.getLastActionID();
        if (lastLoadedActionId == null){
            count = 0;
        } else {
            String maxActionIdToLoad = getFizzManager().getHistorySegmentManager().getLatestSegmentEndId(roomImpl.getRoomId());
            // Counts up to 20 stored actions between the latest segment end and the last loaded
            // id. Only whether the count is zero matters to isRoomHistoryAvailable.
            List<IFIZZAction> actions = getFizzManager().getDBManager().loadActionHistoryPageFromDB(
                    roomImpl.getRoomId(),
                    FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(roomImpl.getType()),
                    maxActionIdToLoad,
                    lastLoadedActionId,
                    20);

            count = actions.size();
        }

        return count;
    }

    public FIZZActionImpl getLatestActionFromDB(IFIZZRoom roomImpl) {
        // Uses the unfiltered loader with no bounds and a limit of 1, returning the first row or
        // null if the room has no stored actions.
        List<IFIZZAction> actions = getFizzManager().getDBManager().loadActionHistoryPageNoFilterFromDB(
                roomImpl.getRoomId(),
                FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(roomImpl.getType()),
                null,
                null,
                1);

        FIZZActionImpl action;
        if (actions.size() > 0) {
            action = (FIZZActionImpl)actions.get(0);
        } else {
            action = null;
        }
        return action;
    }
    // endregion

    // -----------------------------------------------------
    // region Room Deletion
    // -----------------------------------------------------

    IFIZZDeleteRoomRequest createDeleteRoomRequest(String roomId)
    {
        FIZZDeleteRoomRequestImpl deleteRoomRequestImpl = FIZZDeleteRoomRequestImpl.create(roomId,  mInternalFizzId);
        // Validation runs at creation and again when processing, and any error is kept on the
        // request for processDeleteRoomRequest to report.
        deleteRoomRequestImpl.validateRequest();
        return deleteRoomRequestImpl;
    }

    void processDeleteRoomRequest(final IFIZZDeleteRoomRequest deleteRoomRequest, final FIZZAck<IFIZZDeleteRoomRequest> ack)
    {
        // Nothing more happens unless the fizz manager accepts the request. Validation errors are
        // acked through notifyProcessFizzRequestAck; server results go through
        // notifyServerFizzRequestAck in the parse method.
        if (getFizzManager().processRequest(deleteRoomRequest, ack)) {
            FIZZDeleteRoomRequestImpl deleteRoomRequestImpl = (FIZZDeleteRoomRequestImpl) deleteRoomRequest;
            deleteRoomRequestImpl.setAck(ack);
            deleteRoomRequestImpl.validateRequest();
            if (deleteRoomRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(deleteRoomRequestImpl);
            } else {
                getFizzManager().getSocketManager().deleteRoom(deleteRoomRequestImpl, new IFIZZSocketAckListener()
                {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error)
                    {
                        // The callback's error argument is not read; the parse method checks the
                        // request's own getError instead.
                        parseDeleteRoomResults((FIZZDeleteRoomRequestImpl)request, result);
                    }
                });
            }
        }
    }

    private void parseDeleteRoomResults(FIZZDeleteRoomRequestImpl deleteRoomRequestImpl, JSONObject responseDict)
    {
        try {
            // An error already on the request is acked without parsing. Otherwise a parse
            // exception becomes a parsing error, and either way exactly one ack follows. The local
            // room is not changed here; that happens in onRoomDeleted.
            if (deleteRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(deleteRoomRequestImpl);
                return;
            }
            deleteRoomRequestImpl.parseResponse(responseDict);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            deleteRoomRequestImpl.setError(fizzError);
        }

        getFizzManager().notifyServerFizzRequestAck(deleteRoomRequestImpl);
    }

    private void onRoomDeleted(JSONObject dict)
    {
        try {
            // The room id is read from the event's "roomID" key. Rooms that are unknown or hidden
            // are ignored, so no callback fires for them.
            String roomId = FIZZUtil.parseKey(mClassName, dict, "roomID", String.class);
            IFIZZRoom room = getRoom(roomId);
            if (room != null) {
                deleteRoom(roomId);
                // The callback gets the same object that deleteRoom just marked, so listeners see
                // it already deleted and disabled.
                sendOnDeleteRoomSuccessNotificationCallback(room);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void onTransientRoomLeft(JSONObject dict)
    {
        try {
            // A false status ignores the event. On success the transient room is hard-removed, its
            // segments and stored actions are dropped, and room listeners hear room-left.
            boolean isValidResponse = FIZZUtil.parseKey(mClassName, dict, "status", boolean.class);
            if (isValidResponse) {
                String roomId = FIZZUtil.parseKey(mClassName, dict, "roomID", String.class);
                // getRoom hides disabled transient rooms, so a leave event for one that is still
                // disabled leaves it in place.
                IFIZZRoom room = getRoom(roomId);

                if (room != null) {
                    removeRoom(room.getRoomId());

                    getFizzManager().getHistorySegmentManager().removeAllSegments(room.getRoomId());
                    getFizzManager().getDBManager().deleteAllActions(roomId,
                            FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(FIZZDefines.FIZZRoomType.RoomTypeTransient));

                    FIZZClientEventsManager.sendOnRoomLeftEvent(mRoomListeners, room);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
    // endregion

    // -----------------------------------------------------
    // region Join Room
    // -----------------------------------------------------

    IFIZZJoinRoomRequest createJoinRoomRequest(String roomId)
    {
        // An empty password, for rooms that do not need one.
        return createJoinRoomRequest(roomId, "");
    }

    IFIZZJoinRoomRequest createJoinRoomRequest(String roomId, String password)
    {
        FIZZJoinRoomRequestImpl joinRoomRequestImpl = FIZZJoinRoomRequestImpl.create(roomId, password, false, false,  mInternalFizzId);
        joinRoomRequestImpl.validateRequest();
        return joinRoomRequestImpl;
    }

    IFIZZJoinRoomRequest createJoinTransientRoomRequest(String roomId)
    {
        // Wraps one id in a list, because the transient request type covers several rooms, as
        // autoJoinTransientRoom uses. Public callers get a non-internal request, so they receive
        // the joined callback.
        return createJoinTransientRoomRequest(Collections.singletonList(roomId), false);
    }

    private IFIZZJoinRoomRequest createJoinTransientRoomRequest(List<String> roomId, boolean isInternalRequest) {
        FIZZJoinRoomRequestImpl joinRoomRequestImpl = FIZZJoinRoomRequestImpl.create(roomId, true, isInternalRequest,  mInternalFizzId);
        joinRoomRequestImpl.validateRequest();
        return joinRoomRequestImpl;
    }

    void processJoinRoomRequest(final IFIZZJoinRoomRequest joinRoomRequest, final FIZZAck<IFIZZJoinRoomRequest> ack, boolean shouldTimeout)
    {
        // Transient and normal joins use different socket calls and parsers. shouldTimeout is
        // passed only on the transient path.
        if (getFizzManager().processRequest(joinRoomRequest, ack)) {
            FIZZJoinRoomRequestImpl joinRoomRequestImpl = (FIZZJoinRoomRequestImpl) joinRoomRequest;
            joinRoomRequestImpl.setAck(ack);
            joinRoomRequestImpl.validateRequest();
            if (joinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(joinRoomRequestImpl);
            } else if (joinRoomRequestImpl.isTransient()) {
                getFizzManager().getSocketManager().joinTransientRoom(joinRoomRequestImpl, shouldTimeout, new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                        parseJoinTransientRoomResults((FIZZJoinRoomRequestImpl)request, result);
                    }
                });

            } else {
                getFizzManager().getSocketManager().joinRoom(joinRoomRequestImpl, new IFIZZSocketAckListener()
                {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error)
                    {
                        parseJoinRoomResults((FIZZJoinRoomRequestImpl)request, result);
                    }
                });
            }
        }
    }

    private void parseJoinRoomResults(FIZZJoinRoomRequestImpl joinRoomRequestImpl, JSONObject responseDict)
    {
        try {
            if (joinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(joinRoomRequestImpl);
                return;
            }
            joinRoomRequestImpl.parseResponse(responseDict);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            joinRoomRequestImpl.setError(fizzError);
        }

        // The ack is sent before the rooms from "userInRoom" are merged, so code run from the ack
        // does not yet see those rooms. The request is then kept by room id until the subscribe
        // notification fires the room-joined callback.
        getFizzManager().notifyServerFizzRequestAck(joinRoomRequestImpl);
        if (joinRoomRequestImpl.getError() == null) {
            addJoinRequestedRoom(responseDict);
            addJoinRoomRequest(joinRoomRequestImpl);
        }
    }

    private void parseJoinTransientRoomResults(FIZZJoinRoomRequestImpl joinRoomRequestImpl, JSONObject responseDict)
    {
        try {
            if (joinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(joinRoomRequestImpl);
                return;
            }
            // On success, each room id has any old history segments removed, gets a transient
            // placeholder if none is visible, and maps to this request.
            // handleOnTransientRoomSubscribeEvent then enables the room.
            joinRoomRequestImpl.parseResponseTransientRoom(responseDict);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            joinRoomRequestImpl.setError(fizzError);
        }

        getFizzManager().notifyServerFizzRequestAck(joinRoomRequestImpl);
        if (joinRoomRequestImpl.getError() == null) {
            List<String> roomIds = joinRoomRequestImpl.getRoomIds();
            for (String roomId: roomIds) {
                // delete if any history present
                getFizzManager().getHistorySegmentManager().removeAllSegments(roomId);

                // A disabled transient room already in the map is hidden from getRoom, so a new
                // placeholder is built. addRoom then only moves the existing entry to the front,
                // because the id already exists and the dict is null.
                addJoinTransientRequestedRoom(roomId);
                addJoinRoomRequest(roomId, joinRoomRequestImpl);
            }
        }
    }
    // endregion

    // -----------------------------------------------------
    // region Leave Room
    // -----------------------------------------------------

    IFIZZLeaveRoomRequest createLeaveRoomRequest(String roomId)
    {
        // Built and validated like the other create methods. Only transient rooms are left through
        // this request.
        FIZZLeaveRoomRequestImpl joinRoomRequestImpl = FIZZLeaveRoomRequestImpl.create(roomId,  mInternalFizzId);
        joinRoomRequestImpl.validateRequest();
        return joinRoomRequestImpl;
    }

    void processLeaveTransientRoomRequest(final IFIZZLeaveRoomRequest leaveRoomRequest, final FIZZAck<IFIZZLeaveRoomRequest> ack)
    {
        // Same cycle as the other requests: accept, validate, report validation errors at once,
        // otherwise send and parse the socket ack.
        if (getFizzManager().processRequest(leaveRoomRequest, ack)) {
            FIZZLeaveRoomRequestImpl leaveRoomRequestImpl = (FIZZLeaveRoomRequestImpl) leaveRoomRequest;
            leaveRoomRequestImpl.setAck(ack);
            leaveRoomRequestImpl.validateRequest();
            if (leaveRoomRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(leaveRoomRequestImpl);
            } else {
                getFizzManager().getSocketManager().leaveTransientRoom(leaveRoomRequestImpl, new IFIZZSocketAckListener()
                {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error)
                    {
                        parseLeaveTransientRoomResults((FIZZLeaveRoomRequestImpl)request, result);
                    }
                });
            }
        }
    }

    private void parseLeaveTransientRoomResults(FIZZLeaveRoomRequestImpl leaveRoomRequestImpl, JSONObject responseDict)
    {
        try {
            if (leaveRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(leaveRoomRequestImpl);
                return;
            }
            leaveRoomRequestImpl.parseResponse(responseDict);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            leaveRoomRequestImpl.setError(fizzError);
        }

        // Check if room is still present or already left
        String roomId = leaveRoomRequestImpl.getRoomId();
        // The status becomes Left only on success, while getRoom still finds the room. Removal
        // itself comes with the onTransientRoomLeft event, which may be handled first, so the ack
        // is sent either way.
        FIZZRoomImpl room = (FIZZRoomImpl) getRoom(roomId);
        if (room != null && leaveRoomRequestImpl.getError() == null) {
            room.setUserStatus(FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft);
        }
        getFizzManager().notifyServerFizzRequestAck(leaveRoomRequestImpl);
    }
    // endregion

    // -----------------------------------------------------
    // region Join Requested and Transient Room
    // -----------------------------------------------------

    private void addJoinTransientRequestedRoom(String roomId)
    {
        // Builds a transient room only when getRoom finds none. A null dict and loadedFromDB false
        // are passed, and the transient type keeps it out of the database.
        if (getRoom(roomId) == null) {
            FIZZRoomImpl room = FIZZRoomImpl.createTransient(roomId,  mInternalFizzId);
            addRoom(room, null, false);
        }
    }

    private void addJoinRequestedRoom(JSONObject dict) {
        // A response without "userInRoom" adds nothing. Otherwise each entry is merged as a room
        // dict and saved unless transient; a parse error stops the remaining entries.
        if (dict.has("userInRoom")) {
            try {
                JSONArray roomArray = FIZZUtil.parseKey(mClassName, dict, "userInRoom", JSONArray.class);

                for(int i = 0; i < roomArray.length(); i++) {
                    JSONObject roomDict = roomArray.getJSONObject(i);
                    addRoom(roomDict, false, true);
                }
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    }

    private void addCreateRoomRequest(FIZZCreateRoomRequestImpl fizzRequest)
    {
        // Keyed by the request's own room id, which must be known at this point;
        // parseCreateRoomResults stores the request only after a successful parse.
        mCreateRoomRequests.put(fizzRequest.getRoomId(), fizzRequest);
    }

    private void removeCreateRoomRequest(String roomId)
    {
        mCreateRoomRequests.remove(roomId);
    }

    private FIZZCreateRoomRequestImpl getCreateRoomRequest(String roomId)
    {
        return mCreateRoomRequests.get(roomId);
    }

    private void addJoinRoomRequest(FIZZJoinRoomRequestImpl joinRoomRequest)
    {
        // Keyed by the request's own room id. Transient joins use the overload below to register
        // one entry per room id.
        mJoinRoomRequests.put(joinRoomRequest.getRoomId(), joinRoomRequest);
    }

    private void addJoinRoomRequest(String roomId, FIZZJoinRoomRequestImpl joinRoomRequest)
    {
        mJoinRoomRequests.put(roomId, joinRoomRequest);
    }

    private void removeJoinRoomRequest(String roomId)
    {
        mJoinRoomRequests.remove(roomId);
    }

    private FIZZJoinRoomRequestImpl getJoinRoomRequest(String roomId)
    {
            return mJoinRoomRequests.get(roomId);
    }
    // endregion

    // -----------------------------------------------------
    // region Room Creation
    // -----------------------------------------------------

    IFIZZCreateRoomRequest createPrivateChatRoomCreationRequest(String userId)
    {
        // A private chat is created as a one-to-one room: secret, user limit 1, the current user's
        // avatar, the other user as the only member, and an empty password.
        ArrayList<String> members = new ArrayList<>();
        members.add(userId);
        FIZZDefines.FIZZRoomPrivacySetting settings = FIZZDefines.FIZZRoomPrivacySetting.RoomSettingSecret;
        return createChatRoom("OneToOne", true, settings, 1, getFizzManager().getUserProfile().getAvatar(), members, "", true);
    }

    IFIZZCreateRoomRequest createChatRoomCreationRequest(String roomName, FIZZDefines.FIZZRoomPrivacySetting settings,
                                                         ArrayList memberList, String password, IFIZZAvatarInfo avatar, int userRoomLimit)
    {
        // createChatRoom takes its arguments in a different order from this method, so the limit,
        // avatar and member list are passed in their new positions, with isPrivate and isOneVOne
        // both false.
        return createChatRoom(roomName, false, settings, userRoomLimit, avatar, memberList, password, false);
    }

    private IFIZZCreateRoomRequest createChatRoom(String roomName, boolean isPrivate,
                                                  FIZZDefines.FIZZRoomPrivacySetting settings, int userRoomLimit, IFIZZAvatarInfo avatar,
                                                  ArrayList memberList, String password, boolean isOneVOne)
    {
        FIZZCreateRoomRequestImpl createRoomRequestImpl = FIZZCreateRoomRequestImpl.create(roomName, isPrivate,
                settings, memberList, password, isOneVOne, userRoomLimit, avatar, mInternalFizzId);
        createRoomRequestImpl.validateRequest();
        return createRoomRequestImpl;
    }

    void processChatRoomCreationRequest(final IFIZZCreateRoomRequest createRoomRequest, final FIZZAck<IFIZZCreateRoomRequest> ack)
    {
        // Same cycle as the other request types; the socket ack is parsed in
        // parseCreateRoomResults.
        if (getFizzManager().processRequest(createRoomRequest, ack)) {
            FIZZCreateRoomRequestImpl createRoomRequestImpl = (FIZZCreateRoomRequestImpl) createRoomRequest;
            createRoomRequestImpl.setAck(ack);
            createRoomRequestImpl.validateRequest();
            if (createRoomRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(createRoomRequestImpl);
            } else {
                getFizzManager().getSocketManager().createRoom(createRoomRequestImpl, new IFIZZSocketAckListener()
                {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error)
                    {
                        parseCreateRoomResults((FIZZCreateRoomRequestImpl)request, result);
                    }
                });
            }
        }
    }

    private void parseCreateRoomResults(FIZZCreateRoomRequestImpl createRoomRequestImpl, JSONObject responseDict)
    {
        try {
            if (createRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(createRoomRequestImpl);
                return;
            }
            // A successful parse stores the request by room id so that
            // handleOnRoomSubscribeNotifications can finish it. A parse exception sets a parsing
            // error, and the request is not stored.
            createRoomRequestImpl.parseResponse(responseDict);
            if (createRoomRequestImpl.getError() == null) {
                addCreateRoomRequest(createRoomRequestImpl);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            createRoomRequestImpl.setError(fizzError);
        }

        getFizzManager().notifyServerFizzRequestAck(createRoomRequestImpl);
        // The ack is cleared after this first notify, so the notify that
        // handleOnRoomSubscribeNotifications later sends for this request has no ack attached.
        createRoomRequestImpl.setAck(null);
    }
    // endregion

    // -----------------------------------------------------
    // region Subscribe / Unsubscribe
    // -----------------------------------------------------

    void handleOnRoomSubscribeNotifications(FIZZRoomImpl room)
    {
        // A pending create completes first: the room's history is marked clean, the room is saved,
        // the request is removed and acked, and room-created fires. A pending join is then
        // removed, and room-joined fires only if the status is Joined.
        IFIZZCreateRoomRequest createRoomRequest = getCreateRoomRequest(room.getRoomId());
        if (createRoomRequest != null) {
            room.setHistoryDirty(false);
            getFizzManager().getDBManager().saveFizzRoom(room);
            removeCreateRoomRequest(room.getRoomId());
            getFizzManager().notifyServerFizzRequestAck(createRoomRequest);
            sendOnCreateRoomSuccessNotificationCallback(room);
        }

        FIZZJoinRoomRequestImpl joinRoomRequest = getJoinRoomRequest(room.getRoomId());
        if (joinRoomRequest != null) {
            removeJoinRoomRequest(room.getRoomId());
            if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
                sendOnJoinRoomNotificationCallback(room);
            }
        }

        // The room is enabled before the cached actions are merged, so getRoom returns it while
        // the cache replays model updates, which matters for transient rooms.
        room.setIsEnabled(true);
        sendOnRoomEnableNotificationCallback(room);
        addCachedActionsInRoom(room);
    }

    boolean handleOnTransientRoomSubscribeEvent(String roomId)
    {
        // Returns false only when the room is missing or not transient. A transient room with no
        // pending join request still returns true, but nothing is changed.
        boolean isSubscribed = true;
        FIZZRoomImpl room = (FIZZRoomImpl) getRoomNoFilter(roomId);
        if (room != null && room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) {
            FIZZJoinRoomRequestImpl joinRoomRequest = getJoinRoomRequest(room.getRoomId());
            if (joinRoomRequest != null) {
                room.setIsEnabled(true);
                room.setSyncing(false);

                removeJoinRoomRequest(room.getRoomId());

                // Internal requests, such as the automatic rejoin after a reconnect, skip the
                // room-joined callback.
                if (!joinRoomRequest.isInternalRequest()) {
                    sendOnJoinRoomNotificationCallback(room);
                }

                // Queued action requests for the room are processed before the latest history page
                // is fetched.
                getFizzManager().getRequestCacheManager().processActionRequests(roomId);

                getFizzManager().getRoomMetaManager().fetchLatestHistoryPage(room);
            }
        } else {
            isSubscribed = false;
        }
        return isSubscribed;
    }

    // endregion

    // -----------------------------------------------------
    // region Update User Room Status Methods
    // -----------------------------------------------------

    IFIZZUpdateJoinRoomRequest createRejectJoinRoomInviteRequest(String roomId)
    {
        // Each public method maps to a target status: reject invite to RejectedJoinInvitation,
        // cancel request to CanceledJoinRequest, accept invite to Joined.
        return createUpdateJoinRoomRequest(roomId, FIZZDefines.FIZZRoomUserStatus.RoomStatusRejectedJoinInvitation);
    }

    IFIZZUpdateJoinRoomRequest createCancelJoinRoomRequest(String roomId)
    {
        return createUpdateJoinRoomRequest(roomId, FIZZDefines.FIZZRoomUserStatus.RoomStatusCanceledJoinRequest);
    }

    IFIZZUpdateJoinRoomRequest createAcceptJoinRoomInviteRequest(String roomId)
    {
        return createUpdateJoinRoomRequest(roomId, FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined);
    }

    private IFIZZUpdateJoinRoomRequest createUpdateJoinRoomRequest(String roomId, FIZZDefines.FIZZRoomUserStatus status)
    {
        FIZZUpdateJoinRoomRequestImpl updateJoinRoomRequestImpl = FIZZUpdateJoinRoomRequestImpl.create(roomId, status, mInternalFizzId);
        updateJoinRoomRequestImpl.validateRequest();
        return updateJoinRoomRequestImpl;
    }

    void processUpdateJoinRoomRequest(final IFIZZUpdateJoinRoomRequest joinRoomRequest, final FIZZAck<IFIZZUpdateJoinRoomRequest> ack)
    {
        // Same cycle as the other request types; the socket ack is parsed in
        // parseUpdateUserRoomStatusRequestResults.
        if (getFizzManager().processRequest(joinRoomRequest, ack)) {
            FIZZUpdateJoinRoomRequestImpl joinRoomRequestImpl = (FIZZUpdateJoinRoomRequestImpl) joinRoomRequest;
            joinRoomRequestImpl.setAck(ack);
            joinRoomRequestImpl.validateRequest();

            if (joinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(joinRoomRequestImpl);
            } else {
                getFizzManager().getSocketManager().updateJoinRoomRequest(joinRoomRequestImpl, new IFIZZSocketAckListener()
                {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error)
                    {
                        parseUpdateUserRoomStatusRequestResults((FIZZUpdateJoinRoomRequestImpl)request, result);
                    }
                });
            }
        }
    }

    private void parseUpdateUserRoomStatusRequestResults(FIZZUpdateJoinRoomRequestImpl updateJoinRoomRequestImpl,
                                                         JSONObject responseDict)
    {
        try {
            if (updateJoinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(updateJoinRoomRequestImpl);
                return;
            } else {
                // On success the requested status is written to the local room. Joined also resets
                // the room's state. Each path sends exactly one ack.
                updateJoinRoomRequestImpl.parseResponse(responseDict);
                if (updateJoinRoomRequestImpl.getError() == null) {
                    FIZZDefines.FIZZRoomUserStatus status = updateJoinRoomRequestImpl.getRoomStatus();
                    FIZZRoomImpl fizzRoom = (FIZZRoomImpl) getRoom(updateJoinRoomRequestImpl.getRoomId());
                    // An unknown or hidden room is acked here before returning.
                    if (fizzRoom == null) {
                        getFizzManager().notifyServerFizzRequestAck(updateJoinRoomRequestImpl);
                        return;
                    }

                    fizzRoom.setUserStatus(status);

                    if (status == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
                        // we got joined to room
                        fizzRoom.resetState();
                    }
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            updateJoinRoomRequestImpl.setError(fizzError);
        }

        getFizzManager().notifyServerFizzRequestAck(updateJoinRoomRequestImpl);
    }

    private void onUpdateUserRoomRequest(JSONObject responseDict)
    {
        try {
            // A false status ignores the event. Otherwise the room is merged from "userInRoom"
            // through updateUserRoomMeta.
            boolean isValidResponse = FIZZUtil.parseKey(mClassName, responseDict, "status", boolean.class);
            if (isValidResponse) {
                // copy the "userInRoom" dict to "room" so the room meta can be updated from it
                JSONObject roomDict = FIZZUtil.parseKey(mClassName, responseDict, "userInRoom", JSONObject.class);
                responseDict.put("room", roomDict);
                IFIZZRoom room = updateUserRoomMeta(responseDict);
                if (room != null) {
                    // Only user rooms that end up Joined are reset. The join-request-updated
                    // callback fires for any room the merge returns.
                    if ((room.getType() == FIZZDefines.FIZZRoomType.RoomTypeUserRoom) &&
                            (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined)) {
                        FIZZRoomImpl roomImpl = (FIZZRoomImpl) room;
                        // we got joined in room
                        roomImpl.resetState();
                    }
                    sendOnJoinRequestUpdatedNotificationCallback(room);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
    // endregion

    // -----------------------------------------------------
    // region Socket Event Callbacks
    // -----------------------------------------------------

    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error)
    {
        // Events are told apart by name, and names not listed are ignored. eventName must be
        // non-null, since a string switch calls hashCode on it. The error argument is not read.
        switch(eventName) {
            case "onAction":
                onAction(data);
                break;
            case "onJoinRoom":
                onJoinRoom(data);
                break;
            case "onRoomDeleted":
                onRoomDeleted(data);
                break;
            case "onTransientRoomLeft":
                onTransientRoomLeft(data);
                break;
            case "onUpdateUserRoomRequest":
                onUpdateUserRoomRequest(data);
                break;
        }
    }
    // endregion
}
