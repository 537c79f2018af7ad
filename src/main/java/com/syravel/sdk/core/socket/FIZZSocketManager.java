package com.syravel.sdk.core.socket;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZActionHistoryPageRequest;
import com.syravel.sdk.core.models.room.FIZZRoomMemberModifiedInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufActionHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufBaseHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufBatchEventHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufChangeRelationshipHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufCreateRoomHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufDeleteRoomHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchActionContentHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchActivityLogChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchBatchedActionHistoryHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchJoinRoomRequestChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchPaginatedRelationsChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchProfileHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchRoomMembersChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchRoomMetaHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchRoomsChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchTopicsHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchUserProfileHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufFetchUserRoomStatusChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufJoinRoomHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufLeaveTransientRoomHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnActionHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnFetchBatchedActionHistoryHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnFetchUserProfileHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnJoinRoomHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnJoinRoomRequestChangeSetHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnJoinRoomRequestHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnRelationShipChangeHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnRoomDeletedHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnRoomLeftHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnRoomSubscribeHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnUpdateProfileHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufOnUpdateUserRoomRequestHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufProfileFetchedHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufRoomMemberModifiedInfoHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufSearchHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufTranslationHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufUpdateJoinRoomRequestsHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufUpdateProfileHelper;
import com.syravel.sdk.core.protobuf.json.FIZZProtobufUpdateUserRoomRequestHelper;
import com.syravel.sdk.core.protobuf.nano.FIZZPAction;
import com.syravel.sdk.core.protobuf.nano.FIZZPChangeRelationship;
import com.syravel.sdk.core.protobuf.nano.FIZZPCreateRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPDeleteRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchActionContent;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchActivityLogChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchBatchedActionHistory;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchBatchedRoomMeta;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchJoinRoomRequestsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchPaginatedRelationsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMembersChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMeta;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchTopics;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchUserProfiles;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchUserRoomStatusChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPJoinRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPJoinTransientRooms;
import com.syravel.sdk.core.protobuf.nano.FIZZPLeaveTransientRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnAction;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnBatchEvents;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnFetchBatchedActionHistory;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnFetchUserProfiles;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequestChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnLeaveTransientRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRelationShipChange;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomDeleted;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomSubscribe;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateUserRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPProfileFetched;
import com.syravel.sdk.core.protobuf.nano.FIZZPSearch;
import com.syravel.sdk.core.protobuf.nano.FIZZPTranslateArray;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateJoinRoomRequests;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateUserRoomRequest;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.changerelationship.FIZZChangeRelationshipRequestImpl;
import com.syravel.sdk.core.requests.changerelationship.IFIZZChangeRelationshipRequest;
import com.syravel.sdk.core.requests.createroom.FIZZCreateRoomRequestImpl;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.requests.deleteroom.FIZZDeleteRoomRequestImpl;
import com.syravel.sdk.core.requests.deleteroom.IFIZZDeleteRoomRequest;
import com.syravel.sdk.core.requests.fetchactionhistory.FIZZFetchActionHistoryRequestImpl;
import com.syravel.sdk.core.requests.fetchactionhistory.IFIZZFetchActionHistoryRequest;
import com.syravel.sdk.core.requests.fetchuserprofiles.FIZZFetchUserProfilesRequestImpl;
import com.syravel.sdk.core.requests.fetchuserprofiles.IFIZZFetchUserProfilesRequest;
import com.syravel.sdk.core.requests.joinroom.FIZZJoinRoomRequestImpl;
import com.syravel.sdk.core.requests.joinroom.IFIZZJoinRoomRequest;
import com.syravel.sdk.core.requests.leavetransientroom.FIZZLeaveRoomRequestImpl;
import com.syravel.sdk.core.requests.leavetransientroom.IFIZZLeaveRoomRequest;
import com.syravel.sdk.core.requests.search.FIZZSearchRequestImpl;
import com.syravel.sdk.core.requests.search.IFIZZSearchRequest;
import com.syravel.sdk.core.requests.translation.FIZZTranslateActionRequestImpl;
import com.syravel.sdk.core.requests.translation.IFIZZTranslateActionRequest;
import com.syravel.sdk.core.requests.updatependingjoinroomrequest.FIZZUpdatePendingJoinRoomRequestImpl;
import com.syravel.sdk.core.requests.updatependingjoinroomrequest.IFIZZUpdatePendingJoinRoomRequest;
import com.syravel.sdk.core.requests.updateprofile.FIZZUpdateProfileRequestImpl;
import com.syravel.sdk.core.requests.updateprofile.IFIZZUpdateProfileRequest;
import com.syravel.sdk.core.requests.updateuserroomstatus.FIZZUpdateJoinRoomRequestImpl;
import com.syravel.sdk.core.requests.updateuserroomstatus.IFIZZUpdateJoinRoomRequest;
import com.syravel.sdk.core.socket.model.FIZZSocketRequestModel;
import com.syravel.sdk.core.socket.model.FIZZSocketResponseModel;
import com.google.protobuf.nano.MessageNano;
import com.syravel.sdk.platform.FIZZSocketEventHandlerPlatform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fizz SocketManager
 * <p/>
 * => Manage Socket Event Emitters Methods and Handle Socket Events Result
 */
public class FIZZSocketManager extends FIZZObject {
    /**
     * The token is read each time a request is built, so changing it affects only requests built
     * afterwards. It stays null until connectSocket or updateUserToken is called.
     */
    private String mUserToken = null;
    // Handle Socket Event emitter based on Platform
    private ISocketEventEmitter mSocketEventEmitter = null;

    // Hide Default Constructor
    private FIZZSocketManager(int internalFizzId) {
        super(internalFizzId);
    }

    // Static method to create instance of FIZZSocketManager class
    public static FIZZSocketManager create(int internalFizzId) {
        // The constructor is private, so create is the only way to get an instance. It runs init
        // straight after construction, so the emitter is set before any request method can use it.
        FIZZSocketManager fizzSocketManager = new FIZZSocketManager(internalFizzId);
        fizzSocketManager.init();
        return fizzSocketManager;
    }

    @Override
    protected void init() {
        // super.init runs first. The emitter is then looked up by fizz id, so each manager
        // instance talks only to the emitter for its own id.
        super.init();

        // Get Socket Emitter based on Platform
        mSocketEventEmitter = FIZZSocketEventHandlerPlatform.getSocketEventHandler(mInternalFizzId);
    }

    // Connect Socket for particular user token
    public void connectSocket(String userToken) {
        // Set User Token
        mUserToken = userToken;

        // Connect Socket
        mSocketEventEmitter.connectToSocket(mUserToken);
    }

    /**
     * Returns whatever connectSocket or updateUserToken last stored, or null before either has
     * run.
     */
    public String getUserToken() {
        return mUserToken;
    }

    // Store the new user token and send it to the socket
    public void updateUserToken(String newUserToken) {
        // Update User Token
        mUserToken = newUserToken;

        // The new token is stored before it is sent, so requests built from now on carry it even
        // before the server has handled the update. This request goes by request type rather than
        // event name and has no ack listener, so nothing reports whether it succeeded.
        JSONObject jsonObject = new JSONObject();
        try {
            // Add Key-Value in Request Json
            jsonObject.put("token", newUserToken);

        } catch (JSONException exception) {
            FIZZLog.e(exception);
        }

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(FIZZSocketConstant.FizzOttoRequestType.FIZZ_UPDATE_USER_TOKEN, jsonObject, false, null));
    }

    // FIZZ: Fetch Profile from Server
    public void fetchProfile(IFIZZSocketAckListener ackListener) {
        // Prepare FetchProfileRequestP for Protobuff
        FIZZPFetchProfile.FIZZFetchProfileRequestP fizzFetchProfileRequestP = new FIZZPFetchProfile.FIZZFetchProfileRequestP();
        // Sync fetches like this one send no request object and pass false in the flag slot that
        // joinTransientRoom fills with shouldTimeout. Their acks therefore reach the listener with
        // a null request.
        fizzFetchProfileRequestP.token = mUserToken;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchProfile",
                MessageNano.toByteArray(fizzFetchProfileRequestP), false, ackListener));
    }

    // FIZZ: Fetch UserRoomStatus ChangeSet from Server
    /*
        1. modifiedSince:string, timestamp since last fetch
        2. pageSize:int
        3. pagingLastUpdated:string, last paging updatedAt
        4. pagingLastRoomId:string, last roomId
    */
    public void fetchUserRoomStatusChangeSet(String modifiedSince, int pageSize, String pagingLastUpdated, String pagingLastRoomId, IFIZZSocketAckListener ackListener) {
        // Prepare FIZZFetchUserRoomStatusChangeSetRequestP for Protobuff
        FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetRequestP requestP = new FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetRequestP();
        // The token is read at build time, so a token updated after this call only affects later
        // requests. The paging values are passed through unchecked.
        requestP.token = mUserToken;
        requestP.modifiedSince = modifiedSince;
        requestP.pageSize = pageSize;
        requestP.pagingLastUpdated = pagingLastUpdated;
        requestP.pagingLastRoomId = pagingLastRoomId;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchUserRoomStatusChangeSet",
                MessageNano.toByteArray(requestP), false, ackListener));
    }

    // FIZZ: Fetch roomMembers ChangeSet from Server
    /*
        1. rooms: room ids with their last updatedAt
        2. pageSize:int
        3. pagingLastUpdated:string, last paging updatedAt
        4. pagingLastRoomId:string, last roomId
        5. pagingLastMemberId:string, last memberId
    */
    public void fetchRoomMembersChangeSet(List<FIZZRoomMemberModifiedInfo> roomModifiedInfo, int pageSize, String pagingLastUpdated, String pagingLastRoomId, String pagingLastMemberId, IFIZZSocketAckListener ackListener) {
        // Prepare FIZZFetchRoomMembersChangeSetRequestP for Protobuff
        FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetRequestP requestP = new FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetRequestP();
        // The room list is converted before serialization, so the message carries a protobuf copy
        // of the room list.
        requestP.token = mUserToken;
        requestP.pageSize = pageSize;
        // Convert FIZZRoomMemberModifiedInfo into Protobuff models
        requestP.rooms = FIZZProtobufRoomMemberModifiedInfoHelper.convertRoomMemberModifiedInfoListToProtobuf(roomModifiedInfo);
        requestP.pagingLastUpdated = pagingLastUpdated;
        requestP.pagingLastRoomId = pagingLastRoomId;
        requestP.pagingLastMemberId = pagingLastMemberId;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchRoomMembersChangeSet",
                MessageNano.toByteArray(requestP), false, ackListener));
    }

    // FIZZ: Fetch ActivityLog ChangeSet from Server
    /**
     * @param modifiedSince     : timestamp since last fetch
     * @param pageSize          : page size
     * @param pagingLastUpdated : last paging updatedAt
     * @param pagingLastRoomId  : last roomId
     * @param pagingLastType    : last activity log type
     */
    public void fetchActivityLogChangeSet(String modifiedSince, int pageSize, String pagingLastUpdated, String pagingLastRoomId, int pagingLastType, IFIZZSocketAckListener ackListener) {
        // Prepare FIZZPFetchActivityLogChangeSet for Protobuff
        FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogRequestP requestP = new FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogRequestP();
        // The paging fields are sent as given. Only the server interprets them as the position
        // after the previous page.
        requestP.token = mUserToken;
        requestP.modifiedSince = modifiedSince;
        requestP.pageSize = pageSize;
        requestP.pagingLastUpdated = pagingLastUpdated;
        requestP.pagingLastRoomId = pagingLastRoomId;
        requestP.pagingLastType = pagingLastType;

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchActivityLogChangeSet",
                MessageNano.toByteArray(requestP), false, ackListener));
    }

    // FIZZ: fetchRoomsChangeSet
    /*
        1. token:string
        2. roomIds:Ids[]
    */
    public void fetchRoomsChangeSet(List<String> roomIds, IFIZZSocketAckListener ackListener) {

        // Prepare Request Model. => Convert to Protobuffer Data
        FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetP fizzFetchChangeSetRequestP = new FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetP();
        fizzFetchChangeSetRequestP.token = mUserToken;
        // A null list throws here before anything is sent. An empty list sends an empty id array.
        fizzFetchChangeSetRequestP.roomIds = roomIds.toArray(new String[roomIds.size()]);

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchRoomsChangeSet",
                MessageNano.toByteArray(fizzFetchChangeSetRequestP), false, ackListener));
    }

    // FIZZ: Fetch Room meta from Server
	/*
        1. token:string
        2. id: id
    */
    public void fetchRoomMeta(String roomId, IFIZZSocketAckListener ackListener) {

        // The room id is written to the file log before the request is built, so it is logged even
        // if building the request fails.
        FIZZLog.appendFile("Client Flow | Fetch Room Meta with RoomId: " + roomId);
        // Prepare Request Model. => Convert to Protobuffer Data
        FIZZPFetchRoomMeta.FIZZFetchRoomMetaRequestP fizzFetchRoomMetaRequestP = new FIZZPFetchRoomMeta.FIZZFetchRoomMetaRequestP();

        fizzFetchRoomMetaRequestP.token = mUserToken;
        fizzFetchRoomMetaRequestP.id = roomId;

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchRoomMeta",
                MessageNano.toByteArray(fizzFetchRoomMetaRequestP), false, ackListener));
    }

    // FIZZ: Fetch batched Room meta from Server
	/*
        1. token:string
        2. ids : ids
    */
    public void fetchBatchedRoomMeta(List<String> roomIds, IFIZZSocketAckListener ackListener) {
        // Prepare Request Model. => Convert to Protobuffer Data
        FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaRequestP fizzFetchBatchedRoomMetaRequestP = new FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaRequestP();

        fizzFetchBatchedRoomMetaRequestP.token = mUserToken;
        // A null list throws before anything is sent. An empty list still emits a request with no
        // ids.
        fizzFetchBatchedRoomMetaRequestP.ids = roomIds.toArray(new String[roomIds.size()]);

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchBatchedRoomMeta",
                MessageNano.toByteArray(fizzFetchBatchedRoomMetaRequestP), false, ackListener));
    }

    // FIZZ: Fetch Join Room Request ChangeSet from Server
    public void fetchJoinRoomRequestChangeSet(String lastFetchTimestamp, IFIZZSocketAckListener ackListener) {
        // Prepare Request Model. => Convert to Protobuffer Data
        FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomRequestChangeSetP requestP = new FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomRequestChangeSetP();
        // The event name sent for this fetch is fetchJoinRoomChangeSetRequests, which is the same
        // name the ack table listens for.
        requestP.token = mUserToken;
        requestP.lastTimestamp = lastFetchTimestamp;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchJoinRoomChangeSetRequests",
                MessageNano.toByteArray(requestP), false, ackListener));
    }

    // FIZZ: fetch Paginated Relations ChangeSet
    public void fetchPaginatedRelationsChangeSet(String modifiedSinceListTimestamp, String modifiedSinceDetailsTimestamp,
                                                 int pageSize, String pagingLastUpdated, String pagingLastListId,
                                                 String pagingLastMemberId, String[] pagingFullListFetch, IFIZZSocketAckListener ackListener) {
        // Prepare Request Model. => Convert to Protobuffer Data
        FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetRequestP requestP = new FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetRequestP();
        // Both modified-since timestamps and every paging field are passed through unchanged. The
        // full-list array is referenced, not copied, but it is serialized immediately below.
        requestP.token = mUserToken;
        requestP.modifiedSinceListTimestamp = modifiedSinceListTimestamp;
        requestP.modifiedSinceDetailsTimestamp = modifiedSinceDetailsTimestamp;
        requestP.pageSize = pageSize;
        requestP.pagingLastUpdated = pagingLastUpdated;
        requestP.pagingLastListId = pagingLastListId;
        requestP.pagingLastMemberId = pagingLastMemberId;
        requestP.pagingFullListFetch = pagingFullListFetch;

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchPaginatedRelationsChangeSet",
                MessageNano.toByteArray(requestP), false, ackListener));
    }

    // FIZZ: Fetch Action Content from Server
    public void fetchActionContent(List<String> actionIds, IFIZZSocketAckListener ackListener) {
        // Prepare Request Model. => Convert to Protobuffer Data
        FIZZPFetchActionContent.FIZZFetchActionContentRequestP requestP = new FIZZPFetchActionContent.FIZZFetchActionContentRequestP();
        requestP.token = mUserToken;
        // A null list throws before anything is sent. An empty list sends an empty id array.
        requestP.actionIds = actionIds.toArray(new String[actionIds.size()]);
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchActionContent",
                MessageNano.toByteArray(requestP), false, ackListener));
    }

    // FIZZ: Fetch all Topics from Server
    public void fetchTopics(IFIZZSocketAckListener ackListener) {
        // Prepare FetchTopicsRequestP for Protobuff
        FIZZPFetchTopics.FIZZFetchTopicsRequestP fetchTopicsRequestP = new FIZZPFetchTopics.FIZZFetchTopicsRequestP();
        fetchTopicsRequestP.token = mUserToken;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchTopics",
                MessageNano.toByteArray(fetchTopicsRequestP), false, ackListener));
    }

    // FIZZ: Request Socket Connection
    public void connectSocketManually() {
        // Emit Request to Socket Handler Class
        emitRequestSocket(new FIZZSocketRequestModel(FIZZSocketConstant.FizzOttoRequestType.FIZZ_REQUEST_CONNECT_SOCKET));
    }

    // FIZZ: Disconnect Current Socket
    public void disconnectSocket() {
        // Emit Request to Socket Handler Class
        emitRequestSocket(new FIZZSocketRequestModel(FIZZSocketConstant.FizzOttoRequestType.FIZZ_REQUEST_DISCONNECT_SOCKET));
    }

    // FIZZ: Disconnect Current Socket and Unregister All Events
    public void disconnectSocketAndUnregisterEvents() {
        // Emit Request to Socket Handler Class
        emitRequestSocket(new FIZZSocketRequestModel(FIZZSocketConstant.FizzOttoRequestType.FIZZ_REQUEST_DISCONNECT_SOCKET_UNREGISTER_EVENTS));
    }


    // FIZZ: Fetch AppMeta
    public void fetchAppMeta(JSONObject params, IFIZZSocketAckListener ackListener) {
        // The caller's params object is changed in place: the token is added to it. If the put
        // fails, nothing is sent and the ack listener is never called.
        try {
            // Add Key-Value in Request Json
            params.put("token", mUserToken);
        } catch (JSONException exception) {
            FIZZLog.e(exception);
            // An early return here means no request is emitted and no ack will arrive for this
            // call.
            return;
        }

        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "fetchAppMeta", params, false, ackListener));
    }

    // FIZZ: Profile Fetched.
    public void profileFetched(IFIZZSocketAckListener ackListener) {
        // ProfileFetchedP for Protobuff
        FIZZPProfileFetched.FIZZProfileFetchedP profileFetchedP = new FIZZPProfileFetched.FIZZProfileFetchedP();
        profileFetchedP.token = mUserToken;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(null, "profileFetched",
                MessageNano.toByteArray(profileFetchedP), false, ackListener));
    }

    // FIZZ: Search
    public void search(IFIZZSearchRequest request, IFIZZSocketAckListener ackListener) {
        // FIZZSearchRequestP for Protobuff
        FIZZPSearch.FIZZSearchRequestP fizzSearchRequestP = FIZZProtobufSearchHelper.convertJsonToRequest((FIZZSearchRequestImpl) request);
        // The token is set after conversion, so the message always carries the manager's current
        // token whatever the converter filled in. The request must be a FIZZSearchRequestImpl, or
        // the cast throws before anything is sent.
        fizzSearchRequestP.token = mUserToken;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "search",
                MessageNano.toByteArray(fizzSearchRequestP), true, ackListener));
    }

    // FIZZ: Create Room
    public void createRoom(IFIZZCreateRoomRequest request, IFIZZSocketAckListener ackListener) {
        // The request must be a FIZZCreateRoomRequestImpl, or the cast throws before anything is
        // sent. The token on the next line overrides anything the converter set.
        FIZZPCreateRoom.FIZZCreateRoomRequestP roomRequestP = FIZZProtobufCreateRoomHelper.convertJsonToRequest((FIZZCreateRoomRequestImpl) request);
        roomRequestP.token = mUserToken;
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "createRoom",
                MessageNano.toByteArray(roomRequestP), true, ackListener));
    }

    // FIZZ: Join Room with GivenID
    public void joinRoom(IFIZZJoinRoomRequest request, IFIZZSocketAckListener ackListener) {
        // The request must be a FIZZJoinRoomRequestImpl. Any other implementation throws
        // ClassCastException before anything is emitted.
        FIZZJoinRoomRequestImpl joinRoomRequest = (FIZZJoinRoomRequestImpl) request;
        FIZZPJoinRoom.FIZZJoinRoomRequestP roomRequestP = new FIZZPJoinRoom.FIZZJoinRoomRequestP();
        roomRequestP.token = mUserToken;
        roomRequestP.roomID = joinRoomRequest.getRoomId();
        roomRequestP.password = joinRoomRequest.getPassword();
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "joinRoom",
                MessageNano.toByteArray(roomRequestP), true, ackListener));
    }

    // FIZZ: Join Transient Room with Given IDs
    public void joinTransientRoom(IFIZZJoinRoomRequest request, boolean shouldTimeout, IFIZZSocketAckListener ackListener) {
        // The caller chooses the flag in the fourth slot here. Every other room request passes
        // true, and every change-set fetch passes false. All ids from getRoomIds go into one
        // message.
        FIZZJoinRoomRequestImpl joinRoomRequest = (FIZZJoinRoomRequestImpl) request;
        FIZZPJoinTransientRooms.FIZZJoinTransientRoomsRequestP roomsRequestP = new FIZZPJoinTransientRooms.FIZZJoinTransientRoomsRequestP();
        roomsRequestP.token = mUserToken;
        roomsRequestP.roomIds = joinRoomRequest.getRoomIds().toArray(new String[0]);
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "joinTransientRooms",
                MessageNano.toByteArray(roomsRequestP), shouldTimeout, ackListener));
    }

    // FIZZ: Leave Transient Room
    public void leaveTransientRoom(IFIZZLeaveRoomRequest request, IFIZZSocketAckListener ackListener) {
        // The request must be a FIZZLeaveRoomRequestImpl, or the cast throws before anything is
        // emitted.
        FIZZLeaveRoomRequestImpl leaveRoomRequest = (FIZZLeaveRoomRequestImpl) request;
        FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomRequestP roomRequestP = new FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomRequestP();
        roomRequestP.token = mUserToken;
        roomRequestP.roomId = leaveRoomRequest.getRoomId();
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "leaveTransientRoom",
                MessageNano.toByteArray(roomRequestP), true, ackListener));
    }

    // FIZZ: Delete Room
    public void deleteRoom(IFIZZDeleteRoomRequest request, IFIZZSocketAckListener ackListener) {
        // The request must be a FIZZDeleteRoomRequestImpl, or the cast throws before anything is
        // emitted.
        FIZZDeleteRoomRequestImpl deleteRoomRequest = (FIZZDeleteRoomRequestImpl) request;
        FIZZPDeleteRoom.FIZZDeleteRoomRequestP roomRequestP = new FIZZPDeleteRoom.FIZZDeleteRoomRequestP();
        roomRequestP.token = mUserToken;
        roomRequestP.roomID = deleteRoomRequest.getRoomId();
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "deleteRoom",
                MessageNano.toByteArray(roomRequestP), true, ackListener));
    }

    // FIZZ: Fetch User Profiles
    public void fetchUserProfiles(IFIZZFetchUserProfilesRequest request, IFIZZSocketAckListener ackListener) {
        // Only the ids returned by getMissingUserIds are sent, not every id the request was
        // created with.
        FIZZFetchUserProfilesRequestImpl fetchUserProfilesRequest = (FIZZFetchUserProfilesRequestImpl) request;
        FIZZPFetchUserProfiles.FIZZFetchUserProfilesRequestP profilesRequestP = new FIZZPFetchUserProfiles.FIZZFetchUserProfilesRequestP();
        profilesRequestP.token = mUserToken;
        profilesRequestP.userIds = fetchUserProfilesRequest.getMissingUserIds().toArray(new String[fetchUserProfilesRequest.getMissingUserIds().size()]);
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "fetchUserProfiles",
                MessageNano.toByteArray(profilesRequestP), true, ackListener));
    }

    // FIZZ: Change Relationship
    public void changeRelationship(IFIZZChangeRelationshipRequest request, IFIZZSocketAckListener ackListener) {
        // The request must be a FIZZChangeRelationshipRequestImpl, or the cast throws before
        // anything is emitted.
        FIZZChangeRelationshipRequestImpl changeRelationshipRequest = (FIZZChangeRelationshipRequestImpl) request;
        FIZZPChangeRelationship.FIZZChangeRelationshipRequestP relationshipRequestP = new FIZZPChangeRelationship.FIZZChangeRelationshipRequestP();
        relationshipRequestP.token = mUserToken;
        relationshipRequestP.gameUserId = changeRelationshipRequest.getUserId();
        // The relation goes over the wire as its numeric value, so the order of that enum's values
        // is part of the protocol.
        relationshipRequestP.status = changeRelationshipRequest.getRelation().getValue();
        // Emit Request to Socket
        emitRequestSocket(new FIZZSocketRequestModel(request, "changeRelationship",
                MessageNano.toByteArray(relationshipRequestP), true, ackListener));
    }

    // FIZZ: Send Action
    public void sendAction(FIZZDataModelRequestImpl request, IFIZZSocketAckListener ackListener) {
        // The request's model must be a FIZZActionImpl. Its action dictionary supplies every field
        // of the message except the token.
        JSONObject jsonObject = ((FIZZActionImpl) request.getModel()).getActionDictionary();
        // Prepare Request Model. => Convert JSONObject to Protobuffer Data
        FIZZPAction.FIZZActionRequestP fizzActionRequestP = FIZZProtobufActionHelper.convertJsonObjectToRequest(jsonObject);
        // The token is overwritten after conversion, so any token present in the action dictionary
        // is never what the server receives.
        fizzActionRequestP.token = mUserToken;

        emitRequestSocket(new FIZZSocketRequestModel(request, "action",
                MessageNano.toByteArray(fizzActionRequestP), true, ackListener));
    }

    // FIZZ: Update Profile settings
    public void updateProfileSettings(IFIZZUpdateProfileRequest request, IFIZZSocketAckListener ackListener) {
        // Emit Request to Socket
        FIZZPUpdateProfile.FIZZUpdateProfileRequestP updateProfileP = FIZZProtobufUpdateProfileHelper.convertJsonToRequest((FIZZUpdateProfileRequestImpl) request);
        // The token is set after conversion here as well, so only the manager's current token is
        // sent.
        updateProfileP.token = mUserToken;
        emitRequestSocket(new FIZZSocketRequestModel(request, "updateProfile",
                MessageNano.toByteArray(updateProfileP), true, ackListener));
    }

    // FIZZ: Update Join pending Room Request
    public void updatePendingJoinRoomRequest(IFIZZUpdatePendingJoinRoomRequest request, IFIZZSocketAckListener ackListener) {
        // The request must be a FIZZUpdatePendingJoinRoomRequestImpl. Its request dictionary is
        // the source of every field except the token.
        FIZZUpdatePendingJoinRoomRequestImpl updatePendingJoinRoomRequest = (FIZZUpdatePendingJoinRoomRequestImpl) request;
        // Emit Request to Socket
        FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomRequestP joinRoomRequestP = FIZZProtobufUpdateJoinRoomRequestsHelper.convertJsonToRequest(updatePendingJoinRoomRequest.getRequestDictionary());
        // The request dictionary is converted first and the token applied last, so the dictionary
        // cannot choose the token.
        joinRoomRequestP.token = mUserToken;
        emitRequestSocket(new FIZZSocketRequestModel(request, "updateJoinRoomRequests",
                MessageNano.toByteArray(joinRoomRequestP), true, ackListener));
    }

    // FIZZ: Update Join Room Request
    public void updateJoinRoomRequest(IFIZZUpdateJoinRoomRequest request, IFIZZSocketAckListener ackListener) {
        // The cast target is FIZZUpdateJoinRoomRequestImpl, even though the local name refers to a
        // pending request.
        FIZZUpdateJoinRoomRequestImpl updatePendingJoinRoomRequest = (FIZZUpdateJoinRoomRequestImpl) request;
        // Emit Request to Socket
        FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestP userRoomRequestP = new FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestP();
        userRoomRequestP.token = mUserToken;
        userRoomRequestP.roomID = updatePendingJoinRoomRequest.getRoomId();
        // The room status is sent as its numeric value, so that enum's values must stay in step
        // with the server.
        userRoomRequestP.updateType = updatePendingJoinRoomRequest.getRoomStatus().getValue();
        // The field named clientUpdatedTimestamp is filled with the client request id.
        userRoomRequestP.clientUpdatedTimestamp = updatePendingJoinRoomRequest.getClientRequestId();
        emitRequestSocket(new FIZZSocketRequestModel(request, "updateUserRoomRequest",
                MessageNano.toByteArray(userRoomRequestP), true, ackListener));
    }

    //FIZZ : Translation Request
    public void sendTranslationRequest(IFIZZTranslateActionRequest request, JSONObject params, IFIZZSocketAckListener ackListener) {
        FIZZPTranslateArray.FIZZTranslateArrayRequestP translateArrayRequestP = FIZZProtobufTranslationHelper.convertJsonToRequest(params);
        // The translation message is built from the separate params object, not from the request.
        // The request is only sent along so its action ids can be appended to the ack.
        translateArrayRequestP.token = mUserToken;
        emitRequestSocket(new FIZZSocketRequestModel(request, "translateArray",
                MessageNano.toByteArray(translateArrayRequestP), true, ackListener));
    }

    //FIZZ : Fetch Batched History Request
    public void fetchBatchedActionHistory(IFIZZFetchActionHistoryRequest fetchActionHistoryRequest, IFIZZSocketAckListener ackListener) {
        // The token is passed into the converter instead of being set on the message afterwards,
        // so the converter is responsible for placing it in the message.
        FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP batchedActionHistoryRequestP = FIZZProtobufFetchBatchedActionHistoryHelper.convertHistoryRequestToProtoRequest(fetchActionHistoryRequest, this.mUserToken);
        emitRequestSocket(new FIZZSocketRequestModel(fetchActionHistoryRequest, "fetchBatchedActionHistory",
                MessageNano.toByteArray(batchedActionHistoryRequestP), true, ackListener));
    }

    /**
     * One page request is built per global room, with the second argument null and the third true,
     * and all of them are bundled into one request. An empty room list still emits a request with
     * no pages. The request object is created here rather than by the caller, and it is the one
     * handed back with the ack.
     */
    public void fetchBatchedGlobalActionHistory(List<IFIZZRoom> globalRooms, IFIZZSocketAckListener ackListener) {
        List<FIZZActionHistoryPageRequest> pageRequests = new CopyOnWriteArrayList<>();
        for (IFIZZRoom room : globalRooms) {
            // Create PageRequests
            FIZZActionHistoryPageRequest pageRequest = FIZZActionHistoryPageRequest.create(room.getRoomId(), null, true, this.mInternalFizzId);
            pageRequests.add(pageRequest);
        }
        // All page requests share the single limit passed here. The list is built before this call
        // and is not changed afterwards.
        IFIZZFetchActionHistoryRequest fetchActionHistoryRequest = FIZZFetchActionHistoryRequestImpl.create(pageRequests, 50, this.mInternalFizzId);

        FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP batchedActionHistoryRequestP = FIZZProtobufFetchBatchedActionHistoryHelper.convertHistoryRequestToProtoRequest(fetchActionHistoryRequest, this.mUserToken);
        emitRequestSocket(new FIZZSocketRequestModel(fetchActionHistoryRequest, "fetchBatchedGlobalActionHistory",
                MessageNano.toByteArray(batchedActionHistoryRequestP), true, ackListener));
    }

    // Emit Request to Socket
    private void emitRequestSocket(FIZZSocketRequestModel requestModel) {
        // Every outgoing request is logged with its name and type before it is handed to the
        // emitter. Type-only requests, such as connect and disconnect, go through this same path.
        FIZZLog.appendFile("SDK Request | Name: " + requestModel.getEventName() + ", Type: " + requestModel.getType());
        mSocketEventEmitter.emitRequestToSocket(requestModel);
    }

    // Method Invoke from socket event handler class on getting Socket Request Response
    public void onReceiveSocketEvent(FIZZSocketResponseModel response) {
        // The response carries the original request and ack listener along with the result.
        // Handlers therefore never look up pending requests themselves.
        String eventName = response.getEventName();
        IFIZZRequest fizzRequest = response.getFizzRequest();
        IFIZZError error = response.getError();
        Object data = response.getEventData();
        IFIZZSocketAckListener fizzSocketAckListener = response.getAckListener();
        // Handle different Socket Events Response
        handleSocketResponse(eventName, fizzRequest, error, data, fizzSocketAckListener);
    }

    // Handle Different Socket Responses
    private void handleSocketResponse(String eventName, IFIZZRequest fizzRequest, IFIZZError error, Object data, IFIZZSocketAckListener fizzSocketAckListener) {
        // Log Socket Events Name
        FIZZLog.appendFile("Socket Event | Name: " + eventName + " | ", error);

        // Dispatch order matters. Connection events are tried first, then acknowledgements, then
        // server push events, and evaluation stops at the first table that claims the name. A name
        // that appears in two tables is only ever handled by the earlier one, so an ack and a push
        // event must not share a name. A name matched by none of the three is logged at debug
        // level and otherwise dropped.
        if (!handleSocketConnectionEvents(eventName, error)
                && !handleSocketAck(eventName, fizzRequest, error, data, fizzSocketAckListener)
                && !handleSocketEvents(eventName, data)) {
            FIZZLog.d("UnKnown Socket Event: " + eventName);
        }
    }

    /**
     * Connection handle event
     *
     * @param eventName: websocket event name
     * @param error:     FIZZError if there is an error in Socket connection/manager
     */
    private boolean handleSocketConnectionEvents(String eventName, IFIZZError error) {
        boolean isHandled = true;
        // A null event name throws here, because a switch on a String dereferences it. Every
        // response must therefore carry a name before it reaches onReceiveSocketEvent.
        switch (eventName) {
            case "connect":

            case "disconnect":

            case "connect_error":

            case "error":

            case "connect_timeout":

            case "reconnect":
                // The cases above fall through on purpose so that all six connection states share
                // this one notification. No payload is passed, and the error from the socket layer
                // is forwarded unchanged.
                getFizzManager().getEventNotificationManager().notifyEvent(eventName, null, error);
                break;

            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }

    // Handle All Socket Ack
    private boolean handleSocketAck(String eventName, IFIZZRequest fizzRequest, IFIZZError error, Object data, IFIZZSocketAckListener fizzSocketAckListener) {
        boolean isHandled = true;
        switch (eventName) {
            case "fetchAppMeta":
                handleFetchAppMetaResult(data, error, fizzSocketAckListener);
                break;

            case "fetchProfile":
                handleFetchProfileResult(data, error, fizzSocketAckListener);
                break;

            case "profileFetched":
                handleProfileFetchedResult(data, error, fizzSocketAckListener);
                break;

            case "fetchUserRoomStatusChangeSet":
                handleFetchUserRoomStatusChangeSetResult(data, error, fizzSocketAckListener);
                break;

            case "fetchActivityLogChangeSet":
                handleFetchActivityLogChangeSetResult(data, error, fizzSocketAckListener);
                break;

            case "fetchRoomMembersChangeSet":
                handleFetchRoomMembersChangeSetResult(data, error, fizzSocketAckListener);
                break;

            case "fetchRoomsChangeSet":
                handleFetchRoomsChangeSetResult(data, error, fizzSocketAckListener);
                break;

            case "fetchRoomMeta":
                handleFetchRoomMetaResult(data, error, fizzSocketAckListener);
                break;

            case "fetchBatchedRoomMeta":
                handleBatchedFetchRoomMetaResult(data, error, fizzSocketAckListener);
                break;

            case "fetchJoinRoomChangeSetRequests":
                handleFetchJoinRoomRequestChangeSetResult(data, error, fizzSocketAckListener);
                break;

            case "fetchPaginatedRelationsChangeSet":
                handleFetchPaginatedRelationsChangeSetResult(data, error, fizzSocketAckListener);
                break;

            case "fetchActionContent":
                handleFetchActionContentResult(data, error, fizzSocketAckListener);
                break;

            case "fetchTopics":
                handleFetchTopicsResult(data, error, fizzSocketAckListener);
                break;

            case "search":
                handleSearchRequestResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "createRoom":
                handleCreateRoomRequest(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "joinRoom":
                handleJoinRoomResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "joinTransientRooms":
                handleJoinTransientRoomResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "leaveTransientRoom":
                handleLeaveTransientRoomResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "deleteRoom":
                handleDeleteRoomResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "fetchUserProfiles":
                handleFetchUserProfileResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "changeRelationship":
                handleChangeRelationshipResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "action":
                handleSendActionResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "updateProfile":
                handleUpdateProfileResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "updateJoinRoomRequests":
                handleUpdateJoinResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "updateUserRoomRequest":
                handleUpdateUserRoomResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "translateArray":
                handleTranslateChatActionResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "fetchBatchedActionHistory":
                handleFetchBatchedActionHistoryResult(fizzRequest, data, error, fizzSocketAckListener);
                break;

            case "fetchBatchedGlobalActionHistory":
                handleFetchBatchedGlobalActionHistoryResult(fizzRequest, data, error, fizzSocketAckListener);
                break;
            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }

    // Handle All Socket Events
    private boolean handleSocketEvents(String eventName, Object data) {
        // This table also serves batched entries from parseBatchEventsData. Any event added here
        // becomes deliverable both on its own and inside an onBatchEvents batch.
        boolean isHandled = true;
        switch (eventName) {
            case "onSwitchKingdom":
                handleOnSwitchKingdomEvent();
                break;

            case "onJoinRoom":
                handleOnJoinRoomEvent(data);
                break;

            case "onAction":
                handleOnActionEvent(data);
                break;

            case "onRoomDeleted":
                handleOnRoomDeletedEvent(data);
                break;

            case "onTransientRoomLeft":
                handleOnTransientRoomLeftEvent(data);
                break;

            case "onFetchUserProfiles":
                handleOnFetchUserProfilesEvent(data);
                break;

            case "onUpdateProfile":
                handleOnUpdateProfileEvent(data);
                break;

            case "onJoinRoomRequest":
                handleOnJoinRoomRequestEvent(data);
                break;

            case "onRelationShipChange":
                handleOnRelationshipChangeEvent(data);
                break;

            case "onUpdateUserRoomRequest":
                handleOnUpdateUserRoomRequestEvent(data);
                break;

            case "onTranslateArray":
                handleOnTranslateArrayEvent(data);
                break;

            case "onBatchEvents":
                handleOnBatchEvent(data);
                break;

            case "onRoomSubscribe":
                handleOnRoomSubscribeEvent(data);
                break;

            case "onFetchBatchedActionHistory":
                handleOnFetchBatchedActionHistoryEvent(data);
                break;

            case "onFetchBatchedGlobalActionHistory":
                handleOnFetchBatchedGlobalActionHistoryEvent(data);
                break;

            case "onJoinRoomRequestChangeSet":
                handleOnJoinRoomRequestChangeSetEvent(data);
                break;

            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }


    // Handle OnBatchEvent
    private void handleOnBatchEvent(Object data) {
        // A payload that is not a byte array or does not decode is only logged. The whole batch is
        // then dropped, and none of its events reach the client.
        try {
            byte[] resultByte = (byte[]) data;
            FIZZPOnBatchEvents.FIZZOnBatchEventsP onBatchEventsP = FIZZPOnBatchEvents.FIZZOnBatchEventsP.parseFrom(resultByte);
            JSONObject jsonObject = FIZZProtobufBatchEventHelper.parseBatchEventsResponse(onBatchEventsP);
            parseBatchEventsData(jsonObject);
        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // Parse BatchEvents
    private void parseBatchEventsData(JSONObject jsonObject) {
        // Each batched entry is re-dispatched through the push-event table only. A batch can
        // therefore carry push events but never acknowledgements or connection events. Such an
        // entry makes handleSocketEvents return false, and that result is ignored here, so it is
        // dropped without even the unknown-event log. An entry named onBatchEvents is routed back
        // into handleOnBatchEvent.
        try {
            JSONArray eventsArray = FIZZUtil.parseKey(mClassName, jsonObject, "events", JSONArray.class);
            // The single try around the loop means that a missing "name" or "data" key, or an
            // entry that is not an object, stops that entry and every later one. Entries before it
            // have already been delivered. A decode failure inside one handler does not stop the
            // loop, because every push handler catches its own exceptions.
            for (int index = 0; index < eventsArray.length(); index++) {
                JSONObject eventObject = eventsArray.getJSONObject(index);
                String eventName = eventObject.getString("name");
                Object data = eventObject.get("data");
                FIZZLog.appendFile("Batch Event | Name: " + eventName);

                // Handle Different Batched Event
                handleSocketEvents(eventName, data);
            }
        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // Handle OnSwitchKingdomEvent
    private void handleOnSwitchKingdomEvent() {
        // Notify SwitchKingdom Event to App Client
        handleEvent("onSwitchKingdom", null);
    }

    // FIZZ: Handle OnSubScribeRoomEvent
    private void handleOnRoomSubscribeEvent(Object data) {
        // A payload that is not a byte array or does not decode is only logged. The event is
        // dropped, and the client is not notified.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onSubScribeRoomEventAckP
            FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP onRoomSubscribeP = FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP.parseFrom(resultByte);
            //call convert method
            JSONObject jsonObject = FIZZProtobufOnRoomSubscribeHelper.convertOnRoomSubscribeEventToJson(onRoomSubscribeP);
            //Notify event to client Success
            handleEvent("onRoomSubscribe", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnFetchBatchedActionHistoryEvent
    private void handleOnFetchBatchedActionHistoryEvent(Object data) {
        // A decode failure is only logged, and no onFetchBatchedActionHistory event reaches the
        // client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to OnFetchBatchedActionHistoryP
            FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP onFetchBatchedActionHistoryP = FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP.parseFrom(resultByte);
            //call convert method
            JSONObject jsonObject = FIZZProtobufOnFetchBatchedActionHistoryHelper.convertOnFetchBatchedActionHistoryEventToJson(onFetchBatchedActionHistoryP);
            //Notify event to client Success
            handleEvent("onFetchBatchedActionHistory", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    /**
     * This uses the same protobuf message and helper as onFetchBatchedActionHistory. Only the
     * event name passed to the client differs, and that name is what separates global history from
     * per-room history.
     */
    private void handleOnFetchBatchedGlobalActionHistoryEvent(Object data) {
        try {
            // Get the result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            // Convert bytes to OnFetchBatchedGlobalActionHistoryP
            FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP onFetchBatchedGlobalActionHistoryP = FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP.parseFrom(resultByte);
            // Convert to JSON
            JSONObject jsonObject = FIZZProtobufOnFetchBatchedActionHistoryHelper.convertOnFetchBatchedActionHistoryEventToJson(onFetchBatchedGlobalActionHistoryP);
            // Notify event to client
            handleEvent("onFetchBatchedGlobalActionHistory", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnFetchJoinRoomRequestChangeSet
    private void handleOnJoinRoomRequestChangeSetEvent(Object data) {
        // A decode failure is only logged, and no onJoinRoomRequestChangeSet event reaches the
        // client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to OnFetchJoinRoomRequestChangeSetP
            FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP onJoinRoomRequestChangeSetP = FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP.parseFrom(resultByte);
            //call convert method
            JSONObject jsonObject = FIZZProtobufOnJoinRoomRequestChangeSetHelper.convertOnJoinRoomRequestChangeSetEventToJson(onJoinRoomRequestChangeSetP);
            //Notify event to client Success
            handleEvent("onJoinRoomRequestChangeSet", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnTranslateArray
    private void handleOnTranslateArrayEvent(Object data) {
        // A decode failure is only logged, and no onTranslateArray event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onTranslateArrayP
            FIZZPTranslateArray.FIZZOnTranslateArrayResponseP onTranslateArrayResponseP = FIZZPTranslateArray.FIZZOnTranslateArrayResponseP.parseFrom(resultByte);
            //call convert method
            JSONObject jsonObject = FIZZProtobufTranslationHelper.parseTranslateArrayEventResponse(onTranslateArrayResponseP);
            //Notify event to client Success
            handleEvent("onTranslateArray", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnUpdateUserRoomRequest
    private void handleOnUpdateUserRoomRequestEvent(Object data) {
        // A decode failure is only logged, and no onUpdateUserRoomRequest event reaches the
        // client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onUpdateUserRoomRequestP
            FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP onUpdateUserRoomRequestP = FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnUpdateUserRoomRequestHelper.convertOnUpdateUserRoomRequestEventToJson(onUpdateUserRoomRequestP);
            // Notify event to client Success
            handleEvent("onUpdateUserRoomRequest", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnRelationshipChange
    private void handleOnRelationshipChangeEvent(Object data) {
        // A decode failure is only logged, and no onRelationShipChange event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onRelationshipChangeP
            FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP onRelationShipChangeP = FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnRelationShipChangeHelper.convertOnRelationShipChangeEventToJson(onRelationShipChangeP);
            // Notify event to client Success
            handleEvent("onRelationShipChange", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnJoinRoomRequestEvent
    private void handleOnJoinRoomRequestEvent(Object data) {
        // A decode failure is only logged, and no onJoinRoomRequest event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onJoinRoomRequestP
            FIZZPOnJoinRoomRequest.FIZZOnJoinRoomRequestP onJoinRoomRequestP = FIZZPOnJoinRoomRequest.FIZZOnJoinRoomRequestP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnJoinRoomRequestHelper.convertOnJoinRoomRequestEventToJson(onJoinRoomRequestP);
            // Notify event to client Success
            handleEvent("onJoinRoomRequest", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnUpdateProfileEvent
    private void handleOnUpdateProfileEvent(Object data) {
        // Decodes with the update-profile message but converts through the helper method named
        // convertOnFetchProfileEventToJson. A decode failure is only logged.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onUpdateProfileP
            FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP onUpdateProfileP = FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnUpdateProfileHelper.convertOnFetchProfileEventToJson(onUpdateProfileP);
            // Notify event to client Success
            handleEvent("onUpdateProfile", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnFetchUserProfiles
    private void handleOnFetchUserProfilesEvent(Object data) {
        // A decode failure is only logged, and no onFetchUserProfiles event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onFetchUserProfilesP
            FIZZPOnFetchUserProfiles.FIZZOnFetchUserProfilesP onFetchUserProfilesP = FIZZPOnFetchUserProfiles.FIZZOnFetchUserProfilesP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnFetchUserProfileHelper.convertOnFetchUserProfileAckToJson(onFetchUserProfilesP);
            // Notify event to client Success
            handleEvent("onFetchUserProfiles", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle On Room Deleted
    private void handleOnRoomDeletedEvent(Object data) {
        // A decode failure is only logged, and no onRoomDeleted event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onRoomDeletedP
            FIZZPOnRoomDeleted.FIZZOnRoomDeletedP onRoomDeletedP = FIZZPOnRoomDeleted.FIZZOnRoomDeletedP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnRoomDeletedHelper.convertOnRoomDeletedEventToJson(onRoomDeletedP);
            // Notify event to client Success
            handleEvent("onRoomDeleted", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnRoomLeft
    private void handleOnTransientRoomLeftEvent(Object data) {
        // The payload is decoded as a leave-transient-room message and reported as
        // onTransientRoomLeft. A decode failure is only logged.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onTransientRoomLeftP
            FIZZPOnLeaveTransientRoom.FIZZOnLeaveTransientRoomP onTransientRoomLeftP = FIZZPOnLeaveTransientRoom.FIZZOnLeaveTransientRoomP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnRoomLeftHelper.convertOnRoomLeftEventToJson(onTransientRoomLeftP);
            // Notify event to client Success
            handleEvent("onTransientRoomLeft", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnActionEvent
    private void handleOnActionEvent(Object data) {
        // A decode failure is only logged, and no onAction event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onActionRequestP
            FIZZPOnAction.FIZZOnActionRequestP onActionRequestP = FIZZPOnAction.FIZZOnActionRequestP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnActionHelper.convertOnActionObjectAckToJson(onActionRequestP);
            // Notify event to client Success
            handleEvent("onAction", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    // FIZZ: Handle OnJoinRoomEvent
    private void handleOnJoinRoomEvent(Object data) {
        // A decode failure is only logged, and no onJoinRoom event reaches the client.
        try {
            //Get result byte[] from ServerCallback
            byte[] resultByte = (byte[]) data;
            //Convert byte to onJoinRoomP
            FIZZPOnJoinRoom.FIZZOnJoinRoomP onJoinRoomP = FIZZPOnJoinRoom.FIZZOnJoinRoomP.parseFrom(resultByte);
            // Convert Protobuff to Json
            JSONObject jsonObject = FIZZProtobufOnJoinRoomHelper.convertOnJoinRoomEventToJson(onJoinRoomP);
            // Notify event to client Success
            handleEvent("onJoinRoom", jsonObject);

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
    }

    //FIZZ : Translate Chat Action

    private void handleTranslateChatActionResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // Unlike the other ack handlers, an error also yields a JSON object, built from the error
        // itself, so the action ids can be appended in both cases. The error must be a
        // FIZZErrorImpl and the request a FIZZTranslateActionRequestImpl. A failed cast or decode
        // lands in the catch, and the listener is still called with whatever object was built up
        // to that point, which is null if decoding or the error conversion failed.
        JSONObject jsonObject = null;
        try {
            if (error == null) {
                byte[] resultByte = (byte[]) data;

                FIZZPTranslateArray.FIZZTranslateArrayAckP translateArrayAckP = FIZZPTranslateArray.FIZZTranslateArrayAckP.parseFrom(resultByte);

                //call convert method
                jsonObject = FIZZProtobufTranslationHelper.parseTranslationAckResponse(translateArrayAckP);

            } else {
                //if error, create jsonObject from the error
                jsonObject = FIZZProtobufBaseHelper.getNewJsonObjectFromError((FIZZErrorImpl) error);
            }
            //Append action ids to the response
            FIZZProtobufTranslationHelper.appendActionId(jsonObject, ((FIZZTranslateActionRequestImpl) fizzRequest).getActionsArrays());

        } catch (Exception exception) {
            FIZZLog.e(exception);
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    /**
     * The per-room history ack and the global history ack decode the same response type. They stay
     * separate only by event name, so each request's ack is routed to its own handler.
     */
    private void handleFetchBatchedActionHistoryResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            // This group of ack handlers passes the original request on to the listener. That lets
            // the caller match the result to the request that produced it.
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP batchedActionHistoryResponseP = FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP.parseFrom(resultByte);
                //FetchBatchedActionHistoryHelper to parse protobuff to json

                jsonObject = FIZZProtobufFetchBatchedActionHistoryHelper.convertFetchBatchedActionHistoryAckToJson(batchedActionHistoryResponseP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    /**
     * This is the ack for fetchBatchedGlobalActionHistory. It decodes the same response type as
     * the per-room history ack, and the listener receives the request that was built inside that
     * method.
     */
    private void handleFetchBatchedGlobalActionHistoryResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP batchedActionHistoryResponseP = FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP.parseFrom(resultByte);
                //FetchBatchedActionHistoryHelper to parse protobuff to json

                jsonObject = FIZZProtobufFetchBatchedActionHistoryHelper.convertFetchBatchedActionHistoryAckToJson(batchedActionHistoryResponseP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle UpdateUserRoom
    private void handleUpdateUserRoomResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestAckP userRoomRequestAckP = FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufUpdateUserRoomRequestHelper.convertUpdateUserRoomRequestAckToJson(userRoomRequestAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle UpdateJoinRoom
    private void handleUpdateJoinResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomAckP updateJoinRoomAckP = FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufUpdateJoinRoomRequestsHelper.convertUpdateJoinRoomRequestsAckToJson(updateJoinRoomAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle UpdateProfile
    private void handleUpdateProfileResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPUpdateProfile.FIZZUpdateProfileAckP updateProfileAckP = FIZZPUpdateProfile.FIZZUpdateProfileAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufUpdateProfileHelper.convertUpdateProfileAckToJson(updateProfileAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle SendAction Result
    private void handleSendActionResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPAction.FIZZActionAckP actionAckP = FIZZPAction.FIZZActionAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufActionHelper.convertActionAckToJson(actionAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ:  Handle Change Relationship Result
    private void handleChangeRelationshipResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPChangeRelationship.FIZZChangeRelationshipAckP changeRelationshipAckP = FIZZPChangeRelationship.FIZZChangeRelationshipAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufChangeRelationshipHelper.convertChangeRelationshipAckToJson(changeRelationshipAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch User Profile Result
    private void handleFetchUserProfileResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPFetchUserProfiles.FIZZFetchUserProfilesAckP userProfilesAckP = FIZZPFetchUserProfiles.FIZZFetchUserProfilesAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchUserProfileHelper.convertFetchUserProfileAckToJson(userProfilesAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Delete Room Result
    private void handleDeleteRoomResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPDeleteRoom.FIZZDeleteRoomAckP deleteRoomAckP = FIZZPDeleteRoom.FIZZDeleteRoomAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufDeleteRoomHelper.convertDeleteRoomAckToJson(deleteRoomAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Join Room Result
    private void handleJoinRoomResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPJoinRoom.FIZZJoinRoomAckP joinRoomAckP = FIZZPJoinRoom.FIZZJoinRoomAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufJoinRoomHelper.convertJoinRoomAckToJson(joinRoomAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Join Transient Room Result
    private void handleJoinTransientRoomResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPJoinTransientRooms.FIZZJoinTransientRoomsAckP joinTransientRoomsAckP = FIZZPJoinTransientRooms.FIZZJoinTransientRoomsAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufJoinRoomHelper.convertJoinTransientRoomAckToJson(joinTransientRoomsAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Leave Transient Room Result
    private void handleLeaveTransientRoomResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomAckP leaveTransientRoomAckP = FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufLeaveTransientRoomHelper.convertLeaveTransientRoomAckToJson(leaveTransientRoomAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle result for Create Room Request handler
    private void handleCreateRoomRequest(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPCreateRoom.FIZZCreateRoomAckP createRoomAckP = FIZZPCreateRoom.FIZZCreateRoomAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufCreateRoomHelper.convertCreateRoomAckToJson(createRoomAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle result for Search Request handler
    private void handleSearchRequestResult(IFIZZRequest fizzRequest, Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get
                FIZZPSearch.FIZZSearchAckP fizzSearchAckP = FIZZPSearch.FIZZSearchAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufSearchHelper.convertSearchAckToJson(fizzSearchAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        //Notify result to ack listener
        handleResult(fizzRequest, jsonObject, error, fizzSocketAckListener);
    }


    // FIZZ: Handle result for ProfileFetched handler
    private void handleProfileFetchedResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // The matching profileFetched request was emitted with no request object, so the listener
        // is called with a null request.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get the profileFetchedAckP
                FIZZPProfileFetched.FIZZProfileFetchedAckP profileFetchedAckP = FIZZPProfileFetched.FIZZProfileFetchedAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufProfileFetchedHelper.convertProfileFetchedAckToJson(profileFetchedAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                // Turning a decode failure into a parsing error gives the listener an error to act
                // on rather than a null object with no error. The original exception is only
                // logged.
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch UserRoomStatusChangeSet
    private void handleFetchUserRoomStatusChangeSetResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // The change-set fetch was emitted without a request object, so the listener gets a null
        // request. A payload that is not a byte array or does not decode becomes a parsing error.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                //Convert resultObj to byte[] and get ChangeSetAckP accordingly
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get the fetchUserRoomStatusChangeSetAckP
                FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetAckP changeSetAckP = FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchUserRoomStatusChangeSetHelper.convertFetchUserRoomStatusChangeSetResponseToJson(changeSetAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch ActivityLog ChangeSet Result
    private void handleFetchActivityLogChangeSetResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // Same pattern as the other change-set acks: a null request goes to the listener, and a
        // decode failure becomes a parsing error.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                //Convert resultObj to byte[] and get ResponseP accordingly
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get the fetchActivityLogResponseP
                FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogResponseP fizzFetchActivityLogResponseP = FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogResponseP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchActivityLogChangeSetHelper.convertFetchActivityLogChangeSetResponseToJson(fizzFetchActivityLogResponseP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch roomMembers ChangeSet ack
    private void handleFetchRoomMembersChangeSetResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // Same pattern as the other change-set acks: a null request goes to the listener, and a
        // decode failure becomes a parsing error.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                //Convert resultObj to byte[] and get ChangeSetAckP accordingly
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get the fetchRoomMembersChangeSet
                FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetAckP changeSetAckP = FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchRoomMembersChangeSetHelper.convertFetchRoomMembersChangeSetResponseToJson(changeSetAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle FizzRooms ChangeSet Ack
    private void handleFetchRoomsChangeSetResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // Same pattern as the other change-set acks: a null request goes to the listener, and a
        // decode failure becomes a parsing error.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                //Convert resultObj to byte[] and get ChangeSetAckP accordingly
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get the fetchRoomChangeSet
                FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetAckP changeSetAckP = FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchRoomsChangeSetHelper.convertFetchRoomsChangeSetAckToJson(changeSetAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch Room meta Ack
    private void handleFetchRoomMetaResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // A single-room meta ack. A decode failure becomes a parsing error, and the listener gets
        // a null request.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                // Check Body In ResultObj and Decode byte to model accordingly
                FIZZPFetchRoomMeta.FIZZFetchRoomMetaAckP fetchRoomMetaAckP = FIZZPFetchRoomMeta.FIZZFetchRoomMetaAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchRoomMetaHelper.convertFetchRoomMetaAckToJson(fetchRoomMetaAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch batch Room Meta Ack
    private void handleBatchedFetchRoomMetaResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // The batched meta ack shares FIZZProtobufFetchRoomMetaHelper with the single-room ack but
        // uses its batch converter. A decode failure becomes a parsing error.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                // Check Body In ResultObj and Decode byte to model accordingly
                FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaAckP fetchBatchedRoomMetaAckP = FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchRoomMetaHelper.convertFetchRoomMetaBatchAckToJson(fetchBatchedRoomMetaAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    // FIZZ: Handle Fetch Join Room Request ChangeSet Ack
    private void handleFetchJoinRoomRequestChangeSetResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // A decode failure becomes a parsing error, and the listener gets a null request because
        // the fetch was emitted without one.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                // Check Body In ResultObj and Decode byte to model accordingly
                FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomChangeSetAckP changeSetAckP = FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomChangeSetAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchJoinRoomRequestChangeSetHelper.convertFetchJoinRoomRequestChangeSetAckToJson(changeSetAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    /***
     *  FIZZ: Handle FetchPaginatedRelationsChangeSet Result
     *
     * @param data Data
     * @param error Error
     * @param fizzSocketAckListener Listener
     */
    private void handleFetchPaginatedRelationsChangeSetResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // A decode failure becomes a parsing error, and the listener gets a null request because
        // the fetch was emitted without one.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetAckP paginatedRelations = FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetAckP.parseFrom(resultByte);
                jsonObject = FIZZProtobufFetchPaginatedRelationsChangeSetHelper.convertFetchPaginatedRelationsChangeSetResponseToJson(paginatedRelations);
            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    /***
     *  FIZZ: Handle Fetch Action Content Result
     *
     * @param data Data
     * @param error Error
     * @param fizzSocketAckListener Listener
     */
    private void handleFetchActionContentResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // A decode failure becomes a parsing error, and the listener gets a null request because
        // the fetch was emitted without one.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                FIZZPFetchActionContent.FIZZFetchActionContentResponseP response = FIZZPFetchActionContent.FIZZFetchActionContentResponseP.parseFrom(resultByte);
                jsonObject = FIZZProtobufFetchActionContentHelper.convertFetchActionContentAckToJson(response);
            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    /***
     *  FIZZ: Handle Fetch Topics Result
     *
     * @param data Data
     * @param error Error
     * @param fizzSocketAckListener Listener
     */
    private void handleFetchTopicsResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // A decode failure becomes a parsing error, and the listener gets a null request because
        // the fetch was emitted without one.
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                FIZZPFetchTopics.FIZZFetchTopicsAckP fetchTopicsAckP = FIZZPFetchTopics.FIZZFetchTopicsAckP.parseFrom(resultByte);
                jsonObject = FIZZProtobufFetchTopicsHelper.convertFetchTopicsAckToJson(fetchTopicsAckP);
            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    /**
     * Decodes the fetchProfile ack. A decode failure becomes a parsing error, so the listener
     * receives an error rather than nothing. The request argument is null because fetchProfile
     * sends no request object.
     */
    private void handleFetchProfileResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                byte[] resultByte = (byte[]) data;
                //Check body in the resultObj and get the fetchProfileAckP
                FIZZPFetchProfile.FIZZFetchProfileAckP fetchProfileAckP = FIZZPFetchProfile.FIZZFetchProfileAckP.parseFrom(resultByte);
                // Convert Protobuff to Json
                jsonObject = FIZZProtobufFetchProfileHelper.convertFetchProfileAckToJson(fetchProfileAckP);

            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    /**
     * App meta is the only ack read as JSON text rather than protobuf bytes, matching
     * fetchAppMeta, which is the only fetch that sends a JSON object. A parse failure becomes a
     * parsing error.
     */
    private void handleFetchAppMetaResult(Object data, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        JSONObject jsonObject = null;
        //Check if result Successful or has an Error
        if (error == null) {
            try {
                // App meta arrives as JSON text
                String jsonString = data.toString();
                // The top-level value must be a JSON object. Text such as "[1]" parses to a
                // JSONArray, the cast throws, and the listener receives a parsing error instead. A
                // null payload fails on toString and ends the same way.
                jsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();
            } catch (Exception ex) {
                FIZZLog.e(ex);
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
        }
        //Notify result to ack listener
        handleResult(null, jsonObject, error, fizzSocketAckListener);
    }

    /***
     *  Handle handleResult
     *
     * @param request Request
     * @param jsonObject Object
     * @param error Error
     * @param fizzSocketAckListener Listener
     */
    private void handleResult(IFIZZRequest request, JSONObject jsonObject, IFIZZError error, IFIZZSocketAckListener fizzSocketAckListener) {
        // Check for ServerStatus
        getFizzManager().getMaintenanceManager().parseResponseForServerStatus(jsonObject);

        // Without a listener the response is still checked for server status and then dropped. The
        // status check runs before the listener in every case, even when the object is null, as it
        // is on most error paths.
        if (fizzSocketAckListener != null) {
            // Notify Json Object in response to Socket Ack Listener
            fizzSocketAckListener.onSocketAck(request, jsonObject, error);
        }
    }

    /***
     *  Notify Event to App Client
     *
     * @param eventName Name
     * @param data Data
     */
    private void handleEvent(String eventName, JSONObject data) {
        // Parse Json Data for server status
        if (data != null) {
            // Events sent with no payload, such as onSwitchKingdom, skip the server status check.
            // Every push event reaches the client with a null error, because push events carry no
            // error of their own.
            getFizzManager().getMaintenanceManager().parseResponseForServerStatus(data);
        }

        // Notify Event to App Client
        getFizzManager().getEventNotificationManager().notifyEvent(eventName, data, null);
    }

}
