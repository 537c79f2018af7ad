/*
 * Keeps the client's relationship lists, one per list type, in memory. It loads them from the
 * local database and brings them up to date from the server with a paged change-set fetch. It also
 * applies add and remove events pushed over the socket. fetchRelationships drives the sync: it
 * fills the live map from the DB, then requests pages until the server's paging cursor comes back
 * empty, gathering list metadata and member ids into two change-set maps.
 * applyRelationshipChangeSet then merges those maps, persists them and reports through the stored
 * completion ack. Change-relationship requests are created, validated and sent through the socket
 * manager, and registered listeners hear when lists become available or change.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.relationships.FIZZRelationshipListChangeImpl;
import com.syravel.sdk.core.models.relationships.FIZZRelationshipListImpl;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipListChange;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.changerelationship.FIZZChangeRelationshipRequestImpl;
import com.syravel.sdk.core.requests.changerelationship.IFIZZChangeRelationshipRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.sdkinterface.IFIZZRelationshipListener;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the socket observer so that registerListeners can subscribe it to relationship change
 * events; instances come only from create, because the constructor is private.
 */
public class FIZZRelationshipManager extends FIZZObject implements IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver {

    /**
     * Live lists keyed by list type; concurrent because socket events and fetch callbacks both
     * read and write it. Entries are added from the DB load and from applied change sets, and are
     * removed only by clear.
     */
    private Map<FIZZDefines.FIZZRelationshipListType, FIZZRelationshipListImpl> mRelationshipListsMap;
    /**
     * Copy-on-write so the event senders can iterate over listeners while listeners are added or
     * removed.
     */
    private List<IFIZZRelationshipListener> mRelationshipListeners;
    /**
     * Completion callback for the current fetchRelationships run; it is invoked at most once and
     * then set to null, and a new fetch replaces any ack still pending.
     */
    private FIZZErrorAck mRelationChangeSetCompletionAck;

    /**
     * Number of records asked for on each change-set page.
     */
    private static final int RELATIONSHIP_CHANGESET_PAGE_SIZE = 1000;
    /**
     * Metadata gathered across all pages of one fetch; the first record seen for a list type is
     * the one kept.
     */
    private HashMap<FIZZDefines.FIZZRelationshipListType, FIZZRelationshipListImpl> mListMetaChangeSet;
    /**
     * Member ids gathered across pages, keyed by the list id string as sent by the server, in
     * arrival order.
     */
    private HashMap<String, List<String>> mListDetailsChangeSet;
    /**
     * Cursor and timestamp state for the fetch in progress; each fetchPaginatedRelationsChangeSet
     * call replaces it.
     */
    private FIZZFetchPaginatedRelationsChangeSetPageHandler mPaginatedChangeSetPageHandler;

    private int getPageSize() {
        return RELATIONSHIP_CHANGESET_PAGE_SIZE;
    }

    private FIZZRelationshipManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZRelationshipManager create(int internalFizzId) {
        FIZZRelationshipManager manager = new FIZZRelationshipManager(internalFizzId);
        // init must run after construction; without it the map and listener list would be null for
        // every later call.
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        super.init();
        mRelationshipListsMap = new ConcurrentHashMap<FIZZDefines.FIZZRelationshipListType, FIZZRelationshipListImpl>();
        mRelationshipListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void clear() {
        // clearList runs on each list before the map is emptied, so list objects that callers
        // still hold through getRelationshipList are cleared too, not just dropped from the map.
        Iterator iterator = mRelationshipListsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            FIZZRelationshipListImpl relationshipList = (FIZZRelationshipListImpl) pair.getValue();
            relationshipList.clearList();
        }
        mRelationshipListsMap.clear();
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void registerListeners() {
        // The event name must match the case in onSocketEvent; this is the only event this manager
        // subscribes to.
        getFizzManager().getEventNotificationManager().addObserver("onRelationShipChange", this);
    }

    @Override
    public void unregisterListeners() {
        getFizzManager().getEventNotificationManager().removeObserver("onRelationShipChange", this);
    }

    @Override
    public void reset() {
        // Same as clear; the fetch timestamps saved in preferences are not touched here.
        clear();
    }

    @Override
    public void shutdown() {
    }


    // region private methods
    private FIZZRelationshipListChangeImpl getRelationChangeList(ArrayList<IFIZZRelationshipListChange> relationChangeList, FIZZDefines.FIZZRelationshipListType listId) {
        // Find-or-create: returns the one change entry for listId in relationChangeList, appending
        // a new entry when none exists, so all adds and removes for a list type end up in a single
        // entry. Example: adding u1 and then u2 to the same list yields one entry holding both.
        FIZZRelationshipListChangeImpl updatedRelationWithUser = null;
        for (IFIZZRelationshipListChange relationChange : relationChangeList) {
            if (relationChange.getListId().equals(listId)) {
                updatedRelationWithUser = (FIZZRelationshipListChangeImpl) relationChange;
                break;
            }
        }
        if (updatedRelationWithUser == null) {
            updatedRelationWithUser = FIZZRelationshipListChangeImpl.create(listId, mInternalFizzId);
            relationChangeList.add(updatedRelationWithUser);
        }
        return updatedRelationWithUser;
    }

    private void addUserInAddedUserList(ArrayList<IFIZZRelationshipListChange> relationChangeList, FIZZDefines.FIZZRelationshipListType listId, String userId) {
        FIZZRelationshipListChangeImpl updatedRelationWithUser = getRelationChangeList(relationChangeList, listId);
        updatedRelationWithUser.userAdded(userId);
    }

    private void addUserInRemovedUserList(ArrayList<IFIZZRelationshipListChange> relationChangeList, FIZZDefines.FIZZRelationshipListType listId, String userId) {
        FIZZRelationshipListChangeImpl updatedRelationWithUser = getRelationChangeList(relationChangeList, listId);
        updatedRelationWithUser.userRemoved(userId);
    }

    private List<String> getRelationshipListUserIds(FIZZDefines.FIZZRelationshipListType type) {
        // Falls back to an empty list when no list of that type is loaded, so
        // isUserInRelationshipList returns false instead of failing on null.
        List<String> users = new ArrayList<>();
        IFIZZRelationshipList rList = mRelationshipListsMap.get(type);
        if (rList != null) {
            users = rList.getUsers();
        }
        return users;
    }

    public IFIZZRelationshipList getRelationshipList(FIZZDefines.FIZZRelationshipListType type) {
        // Returns null when that list type has not been loaded from the DB or from a change set.
        return mRelationshipListsMap.get(type);
    }

    boolean isUserInRelationshipList(String userId, FIZZDefines.FIZZRelationshipListType type) {
        List<String> relationList = getRelationshipListUserIds(type);
        return relationList.contains(userId);
    }


    // @method creates and validates a change relationship request
    private IFIZZChangeRelationshipRequest createChangeRelationshipRequest(String userId, FIZZSDKEnums.FIZZRelationshipCommand relation) {
        // Validation runs here at creation and again in processChangeRelationshipRequest; only the
        // second check decides whether the request is sent.
        FIZZChangeRelationshipRequestImpl changeRelationshipRequestImpl = FIZZChangeRelationshipRequestImpl.create(userId, relation, mInternalFizzId);
        changeRelationshipRequestImpl.validateRequest();

        return changeRelationshipRequestImpl;
    }

    void processChangeRelationshipRequest(IFIZZChangeRelationshipRequest changeRelationshipRequest, FIZZAck<IFIZZChangeRelationshipRequest> ack) {
        // processRequest acts as a gate: when it returns false nothing else happens. The ack is
        // stored on the request so that the manager's notify methods can reach it later.
        if (getFizzManager().processRequest(changeRelationshipRequest, ack)) {
            final FIZZChangeRelationshipRequestImpl changeRelationshipRequestImpl = (FIZZChangeRelationshipRequestImpl) changeRelationshipRequest;
            changeRelationshipRequestImpl.setAck(ack);

            // check validation before sending to server
            changeRelationshipRequestImpl.validateRequest();
            // A validation error is reported through the process-ack path with no socket traffic.
            if (changeRelationshipRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(changeRelationshipRequestImpl);
            } else {
                getFizzManager().getSocketManager().changeRelationship(changeRelationshipRequestImpl, new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {

                        // Only the request and result are passed on; the error argument of this
                        // callback is not read, so parseChangeRelationshipResults decides from the
                        // error already stored on the request.
                        parseChangeRelationshipResults((FIZZChangeRelationshipRequestImpl) request, result);
                    }
                });
            }
        }
    }

    // @method handles server response to change relationship request and call completion
    private void parseChangeRelationshipResults(final FIZZChangeRelationshipRequestImpl changeRelationshipRequestImpl, JSONObject responseDict) {
        try {
            // An error already on the request skips parsing; returning inside try keeps the ack
            // from being sent a second time at the end.
            if (changeRelationshipRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(changeRelationshipRequestImpl);
                return;
            }
            changeRelationshipRequestImpl.parseResponse(responseDict);
        } catch (Exception ex) {
            // A parse failure becomes a parsing error on the request, and the single notify below
            // delivers it.
            FIZZLog.e(ex);
            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            changeRelationshipRequestImpl.setError(fizzError);
        }

        getFizzManager().notifyServerFizzRequestAck(changeRelationshipRequestImpl);
    }

    // @method handle change relationship event from server
    private void onRelationshipChange(JSONObject dict) {
        // Collects one change entry per list type for the listener callback; it is sent even when
        // empty or when parsing stops part way.
        ArrayList<IFIZZRelationshipListChange> relationChangeList = new ArrayList<>();
        // iterate and parse friend change dict obtained from socket
        try {
            // Any exception here, such as a list_id that Integer.valueOf cannot read, ends both
            // loops, but the changes already applied to the lists are still reported below.
            JSONArray addedUsersList = FIZZUtil.parseKey(mClassName, dict, "addedTo", JSONArray.class);
            JSONArray removedUsersList = FIZZUtil.parseKey(mClassName, dict, "removedFrom", JSONArray.class);

            // parse added users list
            for (int index = 0; index < addedUsersList.length(); index++) {
                JSONObject relDetailDict = addedUsersList.getJSONObject(index);
                String listIdStr = FIZZUtil.parseKey(mClassName, relDetailDict, "list_id", String.class);
                String userId = FIZZUtil.parseKey(mClassName, relDetailDict, "app_user_id2", String.class);

                // list_id arrives as a string and is mapped to the enum through its integer value;
                // an unknown value gives null and the record is skipped.
                FIZZDefines.FIZZRelationshipListType listId = FIZZDefines.FIZZRelationshipListType.getEnum(Integer.valueOf(listIdStr));
                if (listId != null && userId != null) {
                    // Only lists already loaded are updated; events for other list types are
                    // dropped and do not appear in the change list.
                    FIZZRelationshipListImpl rList = mRelationshipListsMap.get(listId);
                    if (rList != null) {
                        rList.addUser(userId, true);

                        // create change list
                        addUserInAddedUserList(relationChangeList, listId, userId);
                    }
                }
            }

            // parse removed users list
            for (int index = 0; index < removedUsersList.length(); index++) {
                JSONObject relDetailDict = removedUsersList.getJSONObject(index);
                String listIdStr = FIZZUtil.parseKey(mClassName, relDetailDict, "list_id", String.class);
                String userId = FIZZUtil.parseKey(mClassName, relDetailDict, "app_user_id2", String.class);

                FIZZDefines.FIZZRelationshipListType listId = FIZZDefines.FIZZRelationshipListType.getEnum(Integer.valueOf(listIdStr));
                if (listId != null && userId != null) {
                    // Same checks as the added loop; removals aimed at lists that are not loaded
                    // are ignored.
                    FIZZRelationshipListImpl rList = mRelationshipListsMap.get(listId);
                    if (rList != null) {
                        rList.removeUser(userId, true);

                        // create change list
                        addUserInRemovedUserList(relationChangeList, listId, userId);
                    }
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        // send on list update callback
        sendOnRelationshipListUpdated(relationChangeList);
    }


    // change relationship request creators

    IFIZZChangeRelationshipRequest createSendFriendRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationSendFriendRequest);
    }

    IFIZZChangeRelationshipRequest createAcceptFriendRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationAcceptFriendRequest);
    }

    IFIZZChangeRelationshipRequest createRejectFriendRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationRejectFriendRequest);
    }

    IFIZZChangeRelationshipRequest createCancelFriendRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationCancelFriendRequest);
    }

    IFIZZChangeRelationshipRequest createUnFriendUserRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationUnFriend);
    }

    IFIZZChangeRelationshipRequest createAddFavouriteFriendRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationFavouriteFriend);
    }

    IFIZZChangeRelationshipRequest createRemoveFavouriteFriendRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationRemoveFavouriteFriend);
    }

    IFIZZChangeRelationshipRequest createFollowUserRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationFollow);
    }

    IFIZZChangeRelationshipRequest createUnFollowUserRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationUnFollow);
    }

    IFIZZChangeRelationshipRequest createBlockUserRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationBlock);
    }

    IFIZZChangeRelationshipRequest createUnBlockUserRequest(String userId) {
        return createChangeRelationshipRequest(userId, FIZZSDKEnums.FIZZRelationshipCommand.RelationUnBlock);
    }

    // relationship listener

    void addRelationshipListener(IFIZZRelationshipListener listener) {
        // Nulls are ignored and a listener already present is not added twice, so each listener
        // gets each event once.
        if (listener != null && !mRelationshipListeners.contains(listener)) {
            mRelationshipListeners.add(listener);
        }
    }

    void removeRelationshipListener(IFIZZRelationshipListener listener) {
        if (listener != null) {
            mRelationshipListeners.remove(listener);
        }
    }

    private void sendOnRelationshipsAvailable() {
        FIZZClientEventsManager.sendOnRelationshipsAvailableEvent(mRelationshipListeners);
    }

    private void sendOnRelationshipListUpdated(ArrayList<IFIZZRelationshipListChange> changes) {
        FIZZClientEventsManager.sendOnRelationshipsChangedEvent(mRelationshipListeners, changes);
    }

    // endregion


    // region Fetch Relationships methods

    // @method loads relationships from DB
    private void loadRelationshipsFromDB() {
        try {
            // fetch lists meta from db
            JSONArray relationshipMetaList = getFizzManager().getDBManager().getRelationshipLists();
            parseRelationshipListMeta(mRelationshipListsMap, relationshipMetaList);

            // fetch lists details from db
            JSONArray relationshipDetails = getFizzManager().getDBManager().getRelationshipDetails();
            // Detail rows are grouped by list id first so that each list receives its members in
            // one addAllUsers call.
            HashMap<String, List<String>> listDetailsMap = new HashMap<>();
            parseRelationshipListDetails(listDetailsMap, relationshipDetails);


            // iterate and add user to relationship list
            for (Map.Entry<String, List<String>> entry : listDetailsMap.entrySet()) {
                String listIdStr = entry.getKey();
                List<String> listDetails = entry.getValue();

                FIZZDefines.FIZZRelationshipListType listIdType = FIZZDefines.FIZZRelationshipListType.getEnum(Integer.valueOf(listIdStr));
                FIZZRelationshipListImpl relationshipList = mRelationshipListsMap.get(listIdType);

                if (relationshipList != null) {
                    // Members whose list type has no loaded metadata are dropped.
                    relationshipList.addAllUsers(listDetails, false);
                }
            }
        } catch (Exception e) {
            // A DB failure is only logged; fetchRelationships still goes on to the server fetch.
            FIZZLog.e(e);
        }
    }

    // @method parses relationship list meta
    private void parseRelationshipListMeta(Map<FIZZDefines.FIZZRelationshipListType, FIZZRelationshipListImpl> listMetaMap, JSONArray metaList) {
        try {
            for (int index = 0; index < metaList.length(); index++) {
                JSONObject metaDict = metaList.getJSONObject(index);
                FIZZRelationshipListImpl rList = FIZZRelationshipListImpl.create(metaDict, mInternalFizzId);

                // Only the first record for a list id is kept, both in the live map during DB load
                // and across pages in the change set; later duplicates are ignored. An exception
                // stops the remaining records of this array.
                if (listMetaMap.get(rList.getListId()) == null) {
                    listMetaMap.put(rList.getListId(), rList);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // @method parses relationship list details
    private void parseRelationshipListDetails(HashMap<String, List<String>> listDetailsMap, JSONArray detailsList) {
        try {
            for (int index = 0; index < detailsList.length(); index++) {
                JSONObject relDetailDict = detailsList.getJSONObject(index);
                // DB and change-set rows use the keys listId and userId, unlike the list_id and
                // app_user_id2 keys of socket events.
                String listId = FIZZUtil.parseKey(mClassName, relDetailDict, "listId", String.class);
                String userId = FIZZUtil.parseKey(mClassName, relDetailDict, "userId", String.class);

                if (listId != null && userId != null) {
                    List<String> listDetails = listDetailsMap.get(listId);
                    if (listDetails == null) {
                        // Duplicate user ids are kept as given; nothing here removes them.
                        listDetails = new CopyOnWriteArrayList<>();
                        listDetailsMap.put(listId, listDetails);
                    }
                    listDetails.add(userId);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // @method fetches relationship list
    void fetchRelationships(FIZZErrorAck ack) {
        // The ack is stored first because it is called only when the paged fetch ends, whether it
        // succeeds or fails.
        mRelationChangeSetCompletionAck = ack;
        // The DB load comes first so the in-memory lists exist before the change set is merged
        // into them.
        loadRelationshipsFromDB();
        fetchPaginatedRelationsChangeSet();
    }

    // @method handles fetch relationship change set result
    private void handleFetchRelationshipChangeSetResult(IFIZZError error) {
        // The null check together with the reset to null makes the ack fire at most once per
        // fetch.
        if (mRelationChangeSetCompletionAck != null) {
            mRelationChangeSetCompletionAck.onResult(error);
            mRelationChangeSetCompletionAck = null;
        }
    }

    // @method apply changes and trigger relationship updated event
    private void applyRelationshipChangeSet() {
        try {
            // iterate and save relation list meta
            for (Map.Entry<FIZZDefines.FIZZRelationshipListType, FIZZRelationshipListImpl> entry : mListMetaChangeSet.entrySet()) {
                FIZZDefines.FIZZRelationshipListType listType = entry.getKey();
                FIZZRelationshipListImpl list = entry.getValue();
                FIZZRelationshipListImpl existingList = mRelationshipListsMap.get(listType);
                if (existingList == null) {
                    mRelationshipListsMap.put(listType, list);
                    getFizzManager().getDBManager().saveRelationshipList(list);
                } else {
                    existingList.update(list);
                    getFizzManager().getDBManager().updateRelationList(existingList);
                }
            }

            // clear all relation lists users
            for (FIZZDefines.FIZZRelationshipListType listType : mListMetaChangeSet.keySet()) {
                FIZZRelationshipListImpl relList = mRelationshipListsMap.get(listType);
                if (relList != null) {
                    relList.removeAllUsers();
                }
            }

            // iterate and parse relation list details
            for (Map.Entry<String, List<String>> entry : mListDetailsChangeSet.entrySet()) {
                String listIdStr = entry.getKey();
                // The details map is keyed by the server's list id string, so the key is converted
                // back to the enum here; a non-numeric key throws, and the ack receives an error.
                FIZZDefines.FIZZRelationshipListType listId = FIZZDefines.FIZZRelationshipListType.getEnum(Integer.valueOf(listIdStr));
                List<String> userIds = entry.getValue();

                FIZZRelationshipListImpl relList = mRelationshipListsMap.get(listId);
                if (relList != null) {
                    relList.addAllUsers(userIds, true);
                }
            }

            // This runs before the timestamps are saved and before the ack. If it throws, the
            // timestamps are not saved and the ack receives an error instead.
            getFizzManager().getDBManager().executePendingQueue();
            // The next-fetch timestamps become the base for the following fetch only after every
            // step above has succeeded.
            mPaginatedChangeSetPageHandler.saveTimestamps();
            handleFetchRelationshipChangeSetResult(null);
            // Listeners are told about availability after the ack has been called.
            sendOnRelationshipsAvailable();

        } catch (Exception ex) {
            FIZZLog.e(ex);
            handleFetchRelationshipChangeSetResult(FIZZErrorImpl.createParsingError(mInternalFizzId));
        }
    }

    private void fetchPaginatedRelationsChangeSet() {
        // A fresh handler re-reads the saved timestamps and starts with an empty paging cursor,
        // and both change sets start empty, so nothing from an earlier run is merged.
        mPaginatedChangeSetPageHandler = new FIZZFetchPaginatedRelationsChangeSetPageHandler();
        mListMetaChangeSet = new HashMap<>(); // Clear list meta changeset
        mListDetailsChangeSet = new HashMap<>(); // Clear list details changeset
        processFetchPaginatedRelationsChangeSetRequest();
    }

    // @method fetch paginated relations change set
    private void processFetchPaginatedRelationsChangeSetRequest() {

        FIZZLog.dev("CONNECTION_FLOW: processFetchPaginatedRelationsChangeSetRequest" +
                " Batch Size: " + RELATIONSHIP_CHANGESET_PAGE_SIZE +
                " List Meta Timestamp: " + mPaginatedChangeSetPageHandler.getLastFetchListMetaTimestamp() +
                " List Details Timestamp: " + mPaginatedChangeSetPageHandler.getLastFetchListDetailsTimestamp());

        // The last-fetch timestamps stay the same for every page of a run; only the paging cursor
        // from the previous response moves forward. On the first page the cursor strings are empty
        // and the full-list array has no elements.
        getFizzManager().getSocketManager().fetchPaginatedRelationsChangeSet(
                mPaginatedChangeSetPageHandler.getLastFetchListMetaTimestamp(),
                mPaginatedChangeSetPageHandler.getLastFetchListDetailsTimestamp(),
                getPageSize(),
                mPaginatedChangeSetPageHandler.getPagingLastUpdated(),
                mPaginatedChangeSetPageHandler.getPagingLastListId(),
                mPaginatedChangeSetPageHandler.getPagingLastMemberId(),
                mPaginatedChangeSetPageHandler.getPagingFullListFetch(),
                new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {

                        parseFetchPaginatedRelationsChangeSetResponse(result, error);
                    }
                });
    }

    // @method handles fetch paginated relations change set response
    private void parseFetchPaginatedRelationsChangeSetResponse(JSONObject responseDict, IFIZZError error) {
        try {
            FIZZLog.dev("CONNECTION_FLOW: parseFetchPaginatedRelationsChangeSetResponse = "+responseDict);

            // A null result with no error is treated as a parsing error.
            if (error == null && responseDict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            // validate error of response
            if (error == null) {
                // An error reported inside the payload is turned into an error here, which ends
                // the run below.
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }
            FIZZLog.appendFile("Client Flow | FIZZRelationshipManager::parseFetchPaginatedRelationsChangeSetResponse ", error);

            if (error == null) {
                // parse relation meta list
                JSONArray relLists = FIZZUtil.parseKey(mClassName, responseDict, "lists", JSONArray.class);
                JSONArray relDetails = FIZZUtil.parseKey(mClassName, responseDict, "details", JSONArray.class);

                // Each page's metadata and details accumulate in the run's change sets; the live
                // lists are not touched until the last page.
                parseRelationshipListMeta(mListMetaChangeSet, relLists);
                parseRelationshipListDetails(mListDetailsChangeSet, relDetails);

                // Records this page's cursor and any new timestamps, which the next request and
                // the completion check then read.
                mPaginatedChangeSetPageHandler.addChangeSet(responseDict);

                // Check for complete availability
                boolean isCompleted = mPaginatedChangeSetPageHandler.isCompleteChangeSetAvailable();
                FIZZLog.appendFile("Client Flow | FIZZRelationshipManager::parseFetchPaginatedRelationsChangeSetResponse isCompleted: " + isCompleted);
                // The run is complete when the server returns no cursor. Example: page 1 returns a
                // non-empty pagingLastListId, so another request goes out carrying it; page 2
                // returns every cursor field empty, so the change set is applied.
                if (isCompleted) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    double timeDiff = (currentTime - getFizzManager().startInitTime)/1000.0;
                    FIZZLog.dev("CONNECTION_FLOW: Fetch Paginated Relations Change Set Complete: "+timeDiff);

                    // applyRelationshipChangeSet calls the ack itself on success or failure, so
                    // error stays null here and no second ack follows.
                    applyRelationshipChangeSet();
                } else {
                    // The next page is requested from inside this callback, so pages are fetched
                    // one at a time and in order.
                    processFetchPaginatedRelationsChangeSetRequest();
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            // An exception while parsing ends the run with a parsing error; the change sets
            // gathered so far are not applied.
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        if (error != null) {
            handleFetchRelationshipChangeSetResult(error);
        }
    }

    // endregion


    // region IFIZZSocketEventObserver
    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {
        // Only the event name subscribed in registerListeners is handled; other names are ignored,
        // and the error argument is not used.
        switch (eventName) {
            case "onRelationShipChange":
                onRelationshipChange(data);
                break;
        }
    }
    // endregion

    private class FIZZFetchPaginatedRelationsChangeSetPageHandler {
        /**
         * Preferences keys under which the timestamps of the last completed fetch are stored.
         */
        private String LAST_FETCH_LIST_META_TIMESTAMP_KEY = "lastFetchPaginatedRelationsListMetaTimestamp";
        private String LAST_FETCH_LIST_DETAILS_TIMESTAMP_KEY = "lastFetchPaginatedRelationsListDetailsTimestamp";
        /**
         * Read once at construction and sent unchanged with every page of the run.
         */
        private String mLastFetchListMetaTimestamp = "";
        private String mLastFetchListDetailsTimestamp = "";
        /**
         * Values from the latest page that supplied them; they are saved only after a successful
         * apply, so a run that fails leaves the old saved values for the next fetch.
         */
        private String mNextFetchListMetaTimestamp = "";
        private String mNextFetchListDetailsTimestamp = "";
        /**
         * Paging cursor echoed back to the server on the next request; the run ends once all of it
         * is empty.
         */
        private String mPagingLastUpdated = "";
        private String mPagingLastListId = "";
        private String mPagingLastMemberId = "";
        /**
         * Starts as an array with no elements, because mPagingLastUpdated is still empty when this
         * initializer runs.
         */
        private String[] mPagingFullListFetch = new String[mPagingLastUpdated.length()];

        public FIZZFetchPaginatedRelationsChangeSetPageHandler() {
            // Reads the saved timestamps once; they stay fixed for the whole paged run.
            mLastFetchListMetaTimestamp = getFizzManager().getFizzPreferencesManager().getString(LAST_FETCH_LIST_META_TIMESTAMP_KEY, "");
            mLastFetchListDetailsTimestamp = getFizzManager().getFizzPreferencesManager().getString(LAST_FETCH_LIST_DETAILS_TIMESTAMP_KEY, "");
        }

        public String getPagingLastUpdated() {
            return mPagingLastUpdated;
        }

        public String getPagingLastListId() {
            return mPagingLastListId;
        }

        public String getPagingLastMemberId() {
            return mPagingLastMemberId;
        }

        public String[] getPagingFullListFetch() {
            return mPagingFullListFetch;
        }

        void addChangeSet(JSONObject dict) {
            try {
                // A timestamp is updated only when the page supplies a non-empty value, so a later
                // page without one keeps the earlier value.
                String maxListMetaTimeStamp = FIZZUtil.parseKey(mClassName, dict, "modifiedSinceListTimestamp", String.class);
                if (!FIZZUtil.isEmptyOrNull(maxListMetaTimeStamp)) {
                    mNextFetchListMetaTimestamp = maxListMetaTimeStamp;
                }

                String maxListDetailsTimeStamp = FIZZUtil.parseKey(mClassName, dict, "modifiedSinceDetailsTimestamp", String.class);
                if (!FIZZUtil.isEmptyOrNull(maxListDetailsTimeStamp)) {
                    mNextFetchListDetailsTimestamp = maxListDetailsTimeStamp;
                }

                // The cursor strings are replaced on every page, so the completion check sees only
                // the latest page's values.
                mPagingLastUpdated = FIZZUtil.parseKey(mClassName, dict, "pagingLastUpdated", String.class);
                mPagingLastListId = FIZZUtil.parseKey(mClassName, dict, "pagingLastListId", String.class);
                mPagingLastMemberId = FIZZUtil.parseKey(mClassName, dict, "pagingLastMemberId", String.class);
                JSONArray pagingFullListFetchArray = FIZZUtil.parseKey(mClassName, dict, "pagingFullListFetch", JSONArray.class);
                // When the key is missing, the array from the previous page is kept.
                if (pagingFullListFetchArray != null) {
                    mPagingFullListFetch = new String[pagingFullListFetchArray.length()];
                    for (int index = 0; index < pagingFullListFetchArray.length(); index++) {
                        mPagingFullListFetch[index] = pagingFullListFetchArray.getString(index);
                    }
                }
            } catch (Exception ex) {
                // An exception is only logged and may leave the cursor partly updated; the caller
                // still runs the completion check afterwards.
                FIZZLog.e(ex);
            }
        }

        /**
         * Called only from applyRelationshipChangeSet, after the change set has been applied and
         * the DB queue has run.
         */
        public void saveTimestamps() {
            saveLastFetchListMetaTimestamp();
            saveLastFetchListDetailsTimestamp();
        }

        private void saveLastFetchListMetaTimestamp() {
            getFizzManager().getFizzPreferencesManager().putString(LAST_FETCH_LIST_META_TIMESTAMP_KEY, mNextFetchListMetaTimestamp);
        }

        private void saveLastFetchListDetailsTimestamp() {
            getFizzManager().getFizzPreferencesManager().putString(LAST_FETCH_LIST_DETAILS_TIMESTAMP_KEY, mNextFetchListDetailsTimestamp);
        }

        public String getLastFetchListMetaTimestamp() {
            return mLastFetchListMetaTimestamp;
        }

        public String getLastFetchListDetailsTimestamp() {
            return mLastFetchListDetailsTimestamp;
        }

        /**
         * All four cursor values must be empty or null; a single non-empty value keeps the paging
         * going.
         */
        boolean isCompleteChangeSetAvailable() {
            return (FIZZUtil.isEmptyOrNull(mPagingLastUpdated) &&
                    FIZZUtil.isEmptyOrNull(mPagingLastListId) &&
                    FIZZUtil.isEmptyOrNull(mPagingLastMemberId) &&
                    FIZZUtil.isEmptyOrNull(mPagingFullListFetch));
        }

        /**
         * Clears both next-fetch timestamps and writes them to preferences right away, so the next
         * handler created reads them back empty.
         */
        public void reset() {
            mNextFetchListMetaTimestamp = "";
            saveLastFetchListMetaTimestamp();

            mNextFetchListDetailsTimestamp = "";
            saveLastFetchListDetailsTimestamp();
        }
    }
    // end of inner class
}
