package com.syravel.sdk.core.database;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZSchedulerTaskManager;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.profile.FIZZUserProfileImpl;
import com.syravel.sdk.core.models.relationships.FIZZRelationshipListImpl;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.core.models.room.FIZZActionHistorySegment;
import com.syravel.sdk.core.models.room.FIZZPendingJoinRoomRequestInfoImpl;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.IFIZZUserInRoom;
import com.syravel.sdk.core.models.topic.FIZZStickerImpl;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;
import com.syravel.sdk.core.models.topic.FIZZTopic;
import com.syravel.sdk.core.models.topic.FIZZTopicItemImpl;
import com.syravel.sdk.platform.FIZZContextPlatform;
import com.syravel.sdk.platform.FIZZDBHelperPlatform;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facade over one database helper and one handler per table; every call here forwards to the
 * handler that owns the data. It is also a scheduler task, so queued helper work is run on
 * scheduler ticks.
 */
public class FIZZDBManager extends FIZZObject implements FIZZSchedulerTask {
    /**
     * FIZZDBHelper
     */
    private FIZZDBHelperPlatform mFIZZDBHelper;

    /**
     * FIZZRoom Database handler
     */
    private FIZZRoomDBHandler mFizzRoomDBHandler;

    /**
     * FIZZRoomMember Database handler
     */
    private FIZZRoomMemberDBHandler mFizzRoomMemberDBHandler;

    /**
     * FIZZAction Database handler
     */
    private FIZZActionDBHandler mFizzActionDBHandler;

    /**
     * FIZZProfile Database Handler
     */
    private FIZZProfileDBHandler mFizzProfilerDBHandler;

    /**
     * FIZZ Relationship Database Handler
     */
    private FIZZRelationshipDBHandler mFizzRelationshipDBHandler;

    /**
     * FIZZ app meta Database Handler
     */
    private FIZZAppMetaDBHandler mFizzAppMetaDBHandler;

    /**
     * FIZZ user action history segment Handler
     */
    private FIZZActionHistorySegmentDBHandler mFizzActionHistorySegmentDBHandler;

    /**
     * FIZZ Join Room Requests Database Handler
     */
    private FIZZJoinRoomRequestsDBHandler mFizzJoinRoomRequestsDBHandler;

    /**
     * FIZZ Topic Database Handler
     */
    private FIZZTopicDBHandler mFizzTopicDBHandler;

    /**
     * Private so that every instance goes through create, which runs init; a bare instance would
     * have every handler and the helper still null.
     */
    private FIZZDBManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Each call opens a helper and registers another scheduler task, so creating two managers for
     * the same id makes two tasks drain work.
     */
    public static FIZZDBManager create(FIZZContextPlatform context, int internalFizzId) {
        FIZZDBManager manager = new FIZZDBManager(internalFizzId);
        manager.init(context, internalFizzId);
        return manager;
    }

    protected void init(FIZZContextPlatform context, int internalFizzId) {
        // Base initialisation runs first, before any handler or the helper is built.
        super.init();

        mFizzRoomDBHandler = FIZZRoomDBHandler.create(internalFizzId);
        mFizzRoomMemberDBHandler = FIZZRoomMemberDBHandler.create(internalFizzId);
        mFizzActionDBHandler = FIZZActionDBHandler.create(internalFizzId);
        mFizzProfilerDBHandler = FIZZProfileDBHandler.create(internalFizzId);
        mFizzRelationshipDBHandler = FIZZRelationshipDBHandler.create(internalFizzId);
        mFizzAppMetaDBHandler = FIZZAppMetaDBHandler.create(internalFizzId);

        // The database name depends on the manager's getFIZZMD5 value, so a different value opens
        // a different database. getFizzManager must already return a manager here or init fails.
        String dbNamePostfix = getFizzManager().getFIZZMD5();

        // The helper must be set before this task is registered below, because onUpdate
        // dereferences it on the first tick.
        mFIZZDBHelper = FIZZDBHelperPlatform.create(context, dbNamePostfix);

        mFizzActionHistorySegmentDBHandler = FIZZActionHistorySegmentDBHandler.create(internalFizzId);

        mFizzJoinRoomRequestsDBHandler = FIZZJoinRoomRequestsDBHandler.create(internalFizzId);

        mFizzTopicDBHandler = FIZZTopicDBHandler.create(internalFizzId);

        // Add triggered scheduler task to the manager
        FIZZSchedulerTaskManager.getInstance().addSchedulerTask(this);
    }

    /**
     * Return the FIZZ DB Helper
     * @return {@link FIZZDBHelperPlatform}
     */
    public FIZZDBHelperPlatform getFIZZDBHelper() {
        // Null until init has run. The preferences manager reads and writes through this helper on
        // every call.
        return mFIZZDBHelper;
    }

    /**
     * Does nothing.
     */
    public void loadSavedData() {

    }

    /**
     * Save a room in the database
     * @param fizzRoom the room we want to save
     */
    public void saveFizzRoom(FIZZRoomImpl fizzRoom) {
        // Not save the transient room
        if (fizzRoom == null || fizzRoom.getType() != FIZZDefines.FIZZRoomType.RoomTypeTransient)
            mFizzRoomDBHandler.saveFizzRoom(fizzRoom);

    }

    /**
     * Update a room in the database
     * @param fizzRoom the room we want to save
     */
    public void updateFizzRoom(FIZZRoomImpl fizzRoom){
        // Not save the transient room
        if (fizzRoom == null || fizzRoom.getType() != FIZZDefines.FIZZRoomType.RoomTypeTransient)
            mFizzRoomDBHandler.updateFizzRoom(fizzRoom);

    }

    /**
     * Get All rooms from the database
     * @return all the rooms
     */
    public JSONArray getAllFizzRooms() {
        // Rows come back as JSON. Save and update above never pass a transient room to the
        // handler, though a null room is still forwarded.
        return mFizzRoomDBHandler.getAllFizzRooms();
    }

    /**
     * Mark IDsRooms history as dirty
     * @param roomIds the list of room ids
     * @param callback IFIZZDBExecuteQueryListener
     */
    public void markRoomIdsHistoryAsDirty(List<String> roomIds, IFIZZDBExecuteQueryListener callback){
        mFizzRoomDBHandler.markRoomIdsHistoryAsDirty(roomIds, callback);
    }

    /**
     * Mark IDs rooms members as dirty
     * @param roomIds the list of room ids
     * @param callback IFIZZDBExecuteQueryListener
     */
    public void markRoomIdsMembersAsDirty(List<String> roomIds, IFIZZDBExecuteQueryListener callback){
        mFizzRoomDBHandler.markRoomIdsMembersAsDirty(roomIds, callback);
    }

    /**
     * Delete a room from the database
     * @param fizzRoom the room we want to delete
     */
    public void deleteFizzRoom(FIZZRoomImpl fizzRoom) {
        // Unlike save and update, there is no transient-room check here, so a transient room is
        // still passed to the handler.
        mFizzRoomDBHandler.deleteFizzRoom(fizzRoom);

    }

    /**
     * Delete all rooms from the database
     */
    public void deleteAllFizzRooms() {
        mFizzRoomDBHandler.deleteAllFizzRooms();
    }

    /**
     * update the unread actions in Room
     * @param fizzRoom the FIZZRoom
     */
    public void updateUnreadActionsCount(FIZZRoomImpl fizzRoom) {
        mFizzRoomDBHandler.updateUnreadActionsCount(fizzRoom);
    }

    /**
     * Save a member in the database
     * @param member the member we want to save in the database
     * @param roomId the id of the room of the member
     */
    public void saveMember(IFIZZUserInRoom member, String roomId) {
        mFizzRoomMemberDBHandler.saveMember(member, roomId);
    }

    /**
     * Delete a member from the database
     * @param memberId the id of the member we want to delete from the database
     * @param roomId the id of the room of the member
     */
    public void deleteMember(String memberId, String roomId) {
        mFizzRoomMemberDBHandler.deleteMember(memberId, roomId);
    }

    /**
     * Delete all the members of a room from the database
     * @param roomId the id of the room of the member
     */
    public void deleteAllMembers(String roomId) {
        mFizzRoomMemberDBHandler.deleteAllMembers(roomId);
    }

    /**
     * Get all members of a room from the database
     * @param roomId the id of the room of the member
     * @return all members of a room from the database
     */
    public JSONArray getAllMembers(String roomId) {
        return mFizzRoomMemberDBHandler.getAllMembers(roomId);
    }

    /**
     * Insert an Action in the database
     * @param action The action we want to save in the database
     * @param roomType The type of the room of the action
     */
    public void saveAction(IFIZZAction action, FIZZDBConstants.FIZZDBActionRoomType roomType) {
        mFizzActionDBHandler.saveAction(action, roomType);

    }

    /**
     * Update an Action in the database
     * @param action The action we want to save in the database
     * @param roomType The type of the room of the action
     */
    public void updateAction(IFIZZAction action, FIZZDBConstants.FIZZDBActionRoomType roomType) {
        mFizzActionDBHandler.updateAction(action, roomType);

    }

    /**
     * check if the action id exist in the db
     *
     * @param roomId the id of the room of the action
     * @param actionId the action id to be checked
     * @param roomType the type of the room of the action
     * @return true if exist
     */
    public boolean isActionIdExist(String roomId, String actionId, FIZZDBConstants.FIZZDBActionRoomType roomType) {
        return mFizzActionDBHandler.isActionIdExist(roomId, actionId, roomType);
    }

    /**
     * Update multiple actions as isRead = true in the database.
     */
    public void markActionsAsRead(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType, List<String> actionIds, IFIZZDBExecuteQueryListener listener){
        mFizzActionDBHandler.markActionsAsRead(roomId, roomType, actionIds, listener);
    }

    /**
     * Load history page from the database
     * @param roomId the id of the room we want to load the actions from its archives
     * @param roomType the type of the room we want to load the actions from its archives
     * @param maxActionIdToLoad the id of the newest action to load
     * @param lastLoadedActionId the id of the last action that was loaded
     * @param pageSize the number of the actions we want to load
     * @return list of actions
     */
    public List<IFIZZAction> loadActionHistoryPageFromDB(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType, String maxActionIdToLoad, String lastLoadedActionId, int pageSize) {
        // Same handler call as the no-filter variant below; the only difference is the last
        // argument, true here and false there.
        return mFizzActionDBHandler.loadActionHistoryPageFromDB(roomId, roomType, maxActionIdToLoad, lastLoadedActionId, pageSize, true);
    }

    /**
     * Load history page from the database without filtration.
     */
    public List<IFIZZAction> loadActionHistoryPageNoFilterFromDB(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType, String maxActionIdToLoad, String lastLoadedActionId, int pageSize){
        // Passes false where the filtered variant passes true; every other argument is identical.
        return mFizzActionDBHandler.loadActionHistoryPageFromDB(roomId, roomType, maxActionIdToLoad, lastLoadedActionId, pageSize, false);
    }

    /**
     * Load first history page from the database
     * @param roomId the id of the room we want to load the actions from its archives
     * @param roomType the type of the room we want to load the actions from its archives
     * @return list of actions
     */
    public List<IFIZZAction> loadActionHistoryPageFromDB(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType) {
        // This overload passes only the room id and type, so the page size and bounds are whatever
        // the handler uses by default.
        return mFizzActionDBHandler.loadActionHistoryPageFromDB(roomId, roomType);
    }

    /**
     * Returns the last action from the given room.
     */
    public IFIZZAction getLatestActionFromDB(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType){
        return mFizzActionDBHandler.getLatestActionFromDB(roomId, roomType);
    }

    /**
     * Check if the actions Ids are Exists in DB and return a map containing the actionId and the visible status.
     */
    public HashMap<String, Boolean> getVisibilityStatusInDB(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType, List<String> actionIds){
        return mFizzActionDBHandler.getVisibilityStatusInDB(roomId, roomType, actionIds);
    }

    /**
     * Gets the count of unread messages.
     * @param roomId Room ID
     * @param roomType The type of the room
     * @return the unread message count.
     */
    public int getUnReadMessageCount(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType) {
        return mFizzActionDBHandler.getUnReadMessageCount(roomId, roomType);
    }

    /**
     * Delete all the actions from the database
     */
    public void deleteAllActions() {
        mFizzActionDBHandler.deleteAllActions();
    }

    /**
     * Delete all the actions of a certain room type from the database.
     *
     * @param roomType the type of the room of the actions
     */
    public void deleteAllActions(FIZZDBConstants.FIZZDBActionRoomType roomType) {
        mFizzActionDBHandler.deleteAllActions(roomType);
    }

    /**
     * Delete all the actions of a room from the database
     *
     * @param roomId   the id of the room of the actions
     * @param roomType the type of the room of the actions
     */
    public void deleteAllActions(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType) {
        mFizzActionDBHandler.deleteAllActions(roomId, roomType);
    }

    /**
     * Delete all the previous actions of a room from the database.
     *
     * @param roomId   the id of the room of the actions
     * @param roomType the type of the room of the actions
     * @param actionId the id of the action before which actions are deleted
     */
    public void deletePreviousActions(String roomId, FIZZDBConstants.FIZZDBActionRoomType roomType, String actionId) {
        mFizzActionDBHandler.deletePreviousActions(roomId, roomType, actionId);
    }

    /**
     * Save a user Profile in the database
     * @param fizzUserProfile the fizzUserProfile we want to save
     */
    public void saveUserProfile(FIZZUserProfileImpl fizzUserProfile) {
        mFizzProfilerDBHandler.saveUserProfile(fizzUserProfile);

    }

    /**
     * Update a user profile in the database
     * @param fizzUserProfile the profile we want to update in the database
     */
    public void updateUserProfile(FIZZUserProfileImpl fizzUserProfile) {
        mFizzProfilerDBHandler.updateUserProfile(fizzUserProfile);

    }

    /**
     * Delete a user profile from the database
     * @param fizzUserProfile the profile we want to delete from the database
     */
    public void deleteUserProfile(FIZZUserProfileImpl fizzUserProfile) {
        mFizzProfilerDBHandler.deleteUserProfile(fizzUserProfile);

    }

    /**
     * delete all FIZZ Profiles from the database
     */
    public void deleteAllFizzProfiles() {
        mFizzProfilerDBHandler.deleteAllFizzProfiles();
    }

    /**
     * Get user profiles.
     * @param userIds the ids of the users
     * @return the existing ones.
     */
    public JSONArray getUserProfiles(List<String> userIds) {
        return mFizzProfilerDBHandler.getUserProfiles(userIds);
    }

    /**
     * Get all relationship lists.
     * @return all relationship lists.
     */
    public JSONArray getRelationshipLists() {
        return mFizzRelationshipDBHandler.getAllRelationshipLists();
    }

    /**
     * Save a relationship list.
     * @param relationshipList relationship list to be saved
     */
    public void saveRelationshipList(FIZZRelationshipListImpl relationshipList) {
        mFizzRelationshipDBHandler.saveRelationshipList(relationshipList);

    }

    /**
     * Update relationship list.
     * @param relationshipList relationship list to be updated
     */
    public void updateRelationList(FIZZRelationshipListImpl relationshipList) {
        mFizzRelationshipDBHandler.updateRelationList(relationshipList);

    }

    /**
     * Remove all relationship lists.
     */
    public void removeAllRelationLists() {
        mFizzRelationshipDBHandler.removeAllRelationLists();

    }


    /**
     * Get the details of the relationships.
     */
    public JSONArray getRelationshipDetails() {
        return mFizzRelationshipDBHandler.getRelationshipDetails();
    }

    /**
     * Add a user to a given relationship list;
     * @param listType the list type.
     * @param userId id of the user to add.
     */
    public void addUserInRelationshipList(FIZZDefines.FIZZRelationshipListType listType, String userId) {
        mFizzRelationshipDBHandler.addUserInRelationshipList(listType, userId);
    }

    /**
     * Remove a user from a given relationship list;
     * @param listType the list type
     * @param userId id of the user to remove
     */
    public void removeUserFromRelationshipList(FIZZDefines.FIZZRelationshipListType listType, String userId) {
        mFizzRelationshipDBHandler.removeUserFromRelationshipList(listType, userId);
    }

    /**
     * Remove all relationships of a given list.
     * @param relationshipList an instance of the relationshipList.
     */
    public void deleteAllRelationshipsFromList(IFIZZRelationshipList relationshipList) {
        mFizzRelationshipDBHandler.deleteAllRelationshipsFromList(relationshipList);
    }

    /**
     * Remove all relationships from the DB.
     */
    public void deleteAllRelationships() {
        mFizzRelationshipDBHandler.deleteAllRelationships();
    }

    /**
     * Return FizzAppMeta data
     *
     * @return FizzAppMeta
     */
    public JSONObject getFizzAppMeta() {
        return mFizzAppMetaDBHandler.getFizzAppMeta();
    }

    /**
     * Flush the data of the AppMeta and save it
     *
     * @param appMeta the app meta to save
     */
    public void flushAndSaveAppMeta(FIZZAppMetaImpl appMeta) {
        // Order matters: delete first, then save. Swapped, the freshly saved app meta would be
        // wiped by the delete.
        mFizzAppMetaDBHandler.deleteFizzAppMeta();

        // Delete and save are two separate handler calls; nothing here ties them into one step.
        mFizzAppMetaDBHandler.saveFizzAppMeta(appMeta);
    }

    /**
     * Delete all rooms and actions from the database.
     */
    public void flushDatabase() {
        // Only rooms and actions are cleared. Members, profiles, relationships, segments, join
        // requests, topics, app meta and preferences stay in the database.
        deleteAllFizzRooms();
        // Clears actions of every room type; the overloads above narrow this to one type or one
        // room.
        deleteAllActions();
    }

    /**
     * Load Action History Segments from the database.
     * @return list of {@link FIZZActionHistorySegment}.
     */
    public JSONArray loadActionHistorySegments(){
        return mFizzActionHistorySegmentDBHandler.loadActionHistorySegments();
    }

    /**
     * Save a new Action History Segment in the database.
     */
    public void saveSegment(FIZZActionHistorySegment segment){
        mFizzActionHistorySegmentDBHandler.saveSegment(segment);
    }

    /**
     * Update a given Action History Segment in the database.
     */
    public void updateSegment(FIZZActionHistorySegment segment){
        mFizzActionHistorySegmentDBHandler.updateSegment(segment);
    }

    /**
     * Delete a given Action History Segment from the database.
     */
    public void deleteSegment(FIZZActionHistorySegment segment){
        mFizzActionHistorySegmentDBHandler.deleteSegment(segment);
    }

    /**
     * Delete all Action History Segments of a room from the database.
     */
    public void deleteAllSegments(String roomId) {
        mFizzActionHistorySegmentDBHandler.deleteAllSegments(roomId);
    }

    /**
     * Load Join requests from Database.
     * @return list of {@link FIZZPendingJoinRoomRequestInfoImpl} join requests.
     */
    public JSONArray loadJoinRoomRequests(){
        return mFizzJoinRoomRequestsDBHandler.loadJoinRoomRequests();
    }

    /**
     * Save a new Join request in the database.
     */
    public void saveRequest(FIZZPendingJoinRoomRequestInfoImpl requestInfo){
        mFizzJoinRoomRequestsDBHandler.saveRequest(requestInfo);
    }

    /**
     * Update a given Join request in the database.
     */
    public void updateRequest(FIZZPendingJoinRoomRequestInfoImpl requestInfo){
        mFizzJoinRoomRequestsDBHandler.updateRequest(requestInfo);
    }

    /**
     * Delete a given Join request from the database.
     */
    public void deleteRequest(FIZZPendingJoinRoomRequestInfoImpl requestInfo){
        mFizzJoinRoomRequestsDBHandler.deleteRequest(requestInfo);
    }

    /**
     * Deletes all the Join requests that belongs to this room.
     * @param roomId the given room ID.
     */
    public void deleteRoomRequests(String roomId){
        mFizzJoinRoomRequestsDBHandler.deleteRoomRequests(roomId);
    }

    /**
     * Delete all Join requests from the database.
     */
    public void deleteAllRequests(){
        mFizzJoinRoomRequestsDBHandler.deleteAllRequests();
    }

    /**
     * Save a Topic in the database.
     * @param topicImpl Topic to be saved
     */
    public void saveTopic(FIZZTopic topicImpl) {
        mFizzTopicDBHandler.saveTopic(topicImpl);
    }

    /**
     * Update a Topic in the database.
     * @param topicImpl Topic to be updated
     */
    public void updateTopic(FIZZTopic topicImpl) {
        mFizzTopicDBHandler.updateTopic(topicImpl);
    }

    /**
     * Delete a specific Topic from the database.
     * @param topicImpl Topic to be deleted
     */
    public void deleteTopic(FIZZTopic topicImpl) {
        mFizzTopicDBHandler.deleteTopic(topicImpl);
    }

    /**
     * Delete all Topics from the database.
     */
    public void deleteAllTopics() {
        mFizzTopicDBHandler.deleteAllTopics();
    }

    /**
     * Get a topic from the database.
     * @param topicId Topic id.
     */
    public JSONArray getTopic(String topicId) {
        return mFizzTopicDBHandler.getTopic(topicId);
    }

    /**
     * Get all Topics from the database.
     */
    public JSONArray getAllTopics() {
        return mFizzTopicDBHandler.getAllTopics();
    }

    /**
     * Save User Topic Item in the database.
     * @param userTopicItemImpl User Topic Item to be saved
     */
    public void saveUserTopicItem(FIZZTopicItemImpl userTopicItemImpl) {
        mFizzTopicDBHandler.saveUserTopicItem(userTopicItemImpl);
    }

    /**
     * Update a User Topic Item in the database.
     * @param userTopicItemImpl User Topic Item to be updated
     */
    public void updateUserTopicItem(FIZZTopicItemImpl userTopicItemImpl) {
        mFizzTopicDBHandler.updateUserTopicItem(userTopicItemImpl);
    }

    /**
     * Delete a User Topic Item from the database.
     * @param userTopicItemImpl User Topic Item to be deleted
     */
    public void deleteUserTopicItem(FIZZTopicItemImpl userTopicItemImpl) {
        mFizzTopicDBHandler.deleteUserTopicItem(userTopicItemImpl);
    }

    /**
     * Delete all User Topic Items from the database.
     * @param topicId Topic id to delete its items.
     */
    public void deleteAllUserTopicItems(String topicId) {
        mFizzTopicDBHandler.deleteAllUserTopicItems(topicId);
    }

    /**
     * Get all User Topic Items from the database.
     * @param topicId Topic id to get its items.
     */
    public JSONArray getUserTopicItems(String topicId) {
        return mFizzTopicDBHandler.getUserTopicItems(topicId);
    }

    /**
     * Save Sticker Pack Item in the database.
     * @param stickerPackItem Sticker Pack Item to be saved
     */
    public void saveStickerPackItem(FIZZStickerPackItemImpl stickerPackItem) {
        mFizzTopicDBHandler.saveStickerPackItem(stickerPackItem);
    }

    /**
     * Update a Sticker Pack Item in the database.
     * @param stickerPackItem Sticker Pack Item to be updated
     */
    public void updateStickerPackItem(FIZZStickerPackItemImpl stickerPackItem) {
        mFizzTopicDBHandler.updateStickerPackItem(stickerPackItem);
    }

    /**
     * Delete a Sticker Pack Item from the database.
     * @param stickerPackItem Sticker Pack Item to be deleted
     */
    public void deleteStickerPackItem(FIZZStickerPackItemImpl stickerPackItem) {
        mFizzTopicDBHandler.deleteStickerPackItem(stickerPackItem);
    }

    /**
     * Delete all Sticker Pack Items from the database.
     * @param topicId Topic id to delete its Sticker Pack Items.
     */
    public void deleteAllStickerPacksItems(String topicId) {
        mFizzTopicDBHandler.deleteAllStickerPacksItems(topicId);
    }

    /**
     * Get all Sticker Pack Items from the database.
     * @param topicId Topic id to get its Sticker Pack Items.
     */
    public JSONArray getStickerPackItems(String topicId) {
        return mFizzTopicDBHandler.getStickerPackItems(topicId);
    }

    /**
     * Save Sticker in the database.
     * @param sticker Sticker to be saved
     */
    public void saveSticker(FIZZStickerImpl sticker) {
        mFizzTopicDBHandler.saveSticker(sticker);
    }

    /**
     * Update a Sticker in the database.
     * @param sticker Sticker to be updated
     */
    public void updateSticker(FIZZStickerImpl sticker) {
        mFizzTopicDBHandler.updateSticker(sticker);
    }

    /**
     * Delete a Sticker from the database.
     * @param sticker Sticker to be deleted
     */
    public void deleteSticker(FIZZStickerImpl sticker) {
        mFizzTopicDBHandler.deleteSticker(sticker);
    }

    /**
     * Delete all Stickers from the database with topicItemId.
     * @param topicId Topic id to delete its Stickers.
     * @param topicItemId Topic Item id to delete its Stickers.
     */
    public void deleteAllStickers(String topicId, String topicItemId) {
        mFizzTopicDBHandler.deleteAllStickers(topicId, topicItemId);
    }

    /**
     * Delete all Stickers from the database from topic ID.
     * @param topicId Topic id to delete its Stickers.
     */
    public void deleteAllStickers(String topicId) {
        mFizzTopicDBHandler.deleteAllStickers(topicId);
    }

    /**
     * Get all Stickers from the database with topicItemId.
     * @param topicId Topic id to get its Stickers.
     * @param topicItemId Topic Item id to get its Stickers.
     */
    public JSONArray getStickers(String topicId, String topicItemId) {
        return mFizzTopicDBHandler.getStickers(topicId, topicItemId);
    }

    /**
     * Get a Sticker from the database with Sticker Id.
     * @param stickerId Sticker ID.
     */
    public JSONObject getSticker(String stickerId) {
        return mFizzTopicDBHandler.getSticker(stickerId);
    }

    /**
     * Called by the scheduler manager once init has registered this task.
     */
    @Override
    public void onUpdate(int tickRate) {
        // Pending helper work is drained only while a manager is still reachable; without one, the
        // tick does nothing.
        if (getFizzManager() != null) {
            mFIZZDBHelper.onUpdate();
        }
    }

    /**
     * Drains the helper's pending work at once, without the manager check that onUpdate makes.
     */
    public void executePendingQueue() {
        mFIZZDBHelper.onUpdate();
    }

    /**
     * Disconnect
     */
    public void disconnect() {
        // Only the helper is closed. The scheduler task added in init is not removed here, so
        // later ticks still reach onUpdate and this helper.
        mFIZZDBHelper.close();
    }
}
