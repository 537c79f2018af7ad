/*
 * A request that changes the local user's relationship with another user, such as sending,
 * accepting or cancelling a friend request, favouriting, blocking or unblocking. create stores the
 * target user id and the command. validateRequest then checks them against the manager's
 * relationship lists before the request goes out, and parseResponse records the server outcome.
 * Both methods write to the same mError field and return it, so getError shows whichever ran last.
 * Only the user id is serialized; the command stays local because the field is transient.
 */
package com.syravel.sdk.core.requests.changerelationship;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZChangeRelationshipRequestImpl extends FIZZRequestImpl< IFIZZChangeRelationshipRequest > implements IFIZZChangeRelationshipRequest
{
    @SerializedName("userId")
    private String mUserId;
    /**
     * Transient, so Gson leaves it out of the JSON; callers read it through getRelation.
     */
    private transient FIZZSDKEnums.FIZZRelationshipCommand mRelation;

    public FIZZSDKEnums.FIZZRelationshipCommand getRelation()
    {
        return mRelation;
    }

    @Override
    public String getUserId()
    {
        return mUserId;
    }

    private FIZZChangeRelationshipRequestImpl(int fizzInstanceId)
    {
        super(fizzInstanceId);
    }

    /**
     * This is the only way to build an instance, because the constructor is private.
     */
    public static FIZZChangeRelationshipRequestImpl create(String friendUserId, FIZZSDKEnums.FIZZRelationshipCommand relation, int fizzInstanceId)
    {
        FIZZChangeRelationshipRequestImpl changeRelationshipRequestImpl = new FIZZChangeRelationshipRequestImpl(fizzInstanceId);
        changeRelationshipRequestImpl.init(friendUserId, relation);
        return changeRelationshipRequestImpl;
    }

    /**
     * Stores the target user id and the command as given. Their validity is checked later by
     * validateRequest.
     */
    protected void init(String friendUserId, FIZZSDKEnums.FIZZRelationshipCommand relation)
    {
        mUserId = friendUserId;
        mRelation = relation;
    }

    public void setAck(FIZZAck<IFIZZChangeRelationshipRequest> ack)
    {
        mAck = ack;
    }

    /**
     * Any exception thrown while validating is logged and turned into a parsing error, so the
     * caller always gets an error value back instead of an exception.
     */
    @Override
    public IFIZZError parseResponse(JSONObject json)
    {
        try {
            mError = FIZZUtil.validateResponse(mClassName, json, mInternalFizzId);
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }

        return mError;
    }

    public IFIZZError validateRequest()
    {

        // The checks run in order and the first match sets the error. A missing user id or a
        // missing command gives invalid params. After that, each command is checked against the
        // list it needs the user to be in or not in. A send-friend-request command fails with
        // already-exists if the user is in the sent-requests list, the friends list or the
        // favourite-friends list. Commands with no matching branch pass through without any check.
        if (FIZZUtil.isEmptyOrNull(mUserId))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }
        else if (mRelation == null){
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);

        }
        else if ((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationSendFriendRequest) && (getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListSentFriendRequests))){
            // For example, if user "u1" is already in the friends list and is sent a friend
            // request, the sent-requests check passes first. The next branch then reports
            // already-exists.
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipAlreadyExists, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationSendFriendRequest) && (getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFriends)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipAlreadyExists, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationSendFriendRequest) && (getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFavFriends)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipAlreadyExists, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationCancelFriendRequest) && (!getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListSentFriendRequests)))
        {
            // Cancel needs a pending sent request. Accept and reject both need the user in the
            // received-requests list.
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationAcceptFriendRequest) && (!getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListReceivedFriendRequests)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationRejectFriendRequest) && (!getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListReceivedFriendRequests)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationFavouriteFriend) && (getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFavFriends)))
        {
            // Favouriting checks the favourites list before the friends list. So a user who is
            // already a favourite gets already-exists, and a user who is not a friend gets
            // not-found.
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipAlreadyExists, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationFavouriteFriend) && (!getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFriends)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationRemoveFavouriteFriend) && (!getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListFavFriends)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound, mInternalFizzId);
        }
        else if ((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationBlock) && getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListBlocked))
        {
            // Block fails if the user is already blocked. Unblock fails unless the user is
            // currently blocked.
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipAlreadyExists, mInternalFizzId);
        }
        else if((mRelation == FIZZSDKEnums.FIZZRelationshipCommand.RelationUnBlock) && (!getFizzManager().isUserInRelationshipList(mUserId, FIZZDefines.FIZZRelationshipListType.RelationshipListBlocked)))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound, mInternalFizzId);
        }

        // Returns null when no branch matched and no error was stored before.
        return mError;
    }
}
