/*
 * Parses an app-removed-user action whose extension fields carry a removedUsers array, and turns
 * each entry into room user data. The static create method builds the action, runs the base init,
 * then fills mRemovedUsers from mExtensionFields. getRemovedUsersJson turns the list back into
 * JSON, and updateWithModel takes the list over from a newer copy of the same action.
 */
package com.syravel.sdk.core.actions.appremoveduser;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.room.FIZZRoomUserDataImpl;
import com.syravel.sdk.core.models.room.IFIZZRoomUserData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZAppRemovedUserActionImpl extends FIZZActionImpl implements IFIZZAppRemovedUserAction
{
    @Override
    public List<IFIZZRoomUserData> getRemovedUsers()
    {
        return mRemovedUsers;
    }

    /**
     * Set to an empty list before parsing, so after create it is never null, even when there are
     * no extension fields.
     */
    @SerializedName("removedUsers")
    private List<IFIZZRoomUserData> mRemovedUsers;

    private FIZZAppRemovedUserActionImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    public static FIZZAppRemovedUserActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId)
    {
        FIZZAppRemovedUserActionImpl action = null;

        if (actionDict != null && extDict != null)
        {
            action = new FIZZAppRemovedUserActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    public JSONArray getRemovedUsersJson()
    {
        // Each user is serialized with FIZZRoomUserDataImpl.toJson, so every list element must be
        // that class. A cast or toJson failure is logged, and the array keeps only the users added
        // before it.
        JSONArray removedUsersJson = new JSONArray();

        try
        {
            for (IFIZZRoomUserData roomUserData: mRemovedUsers)
            {
                FIZZRoomUserDataImpl roomUserDataImpl = (FIZZRoomUserDataImpl) roomUserData;
                removedUsersJson.put(roomUserDataImpl.toJson());
            }
        }
        catch (Exception e)
        {
            FIZZLog.e(e);
        }

        return removedUsersJson;
    }

    @Override
    public void updateWithModel(FIZZActionImpl updatedModel)
    {
        super.updateWithModel(updatedModel);

        // The argument must be a FIZZAppRemovedUserActionImpl, or this cast throws
        // ClassCastException, which is not caught here.
        FIZZAppRemovedUserActionImpl updatedAppRemovedAction = (FIZZAppRemovedUserActionImpl) updatedModel;

        // Only the reference is assigned, so both actions then share one list.
        mRemovedUsers = updatedAppRemovedAction.mRemovedUsers;
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict)
    {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict)
    {
        try
        {
            super.init(actionDict, extDict);

            // Reset here so that a parse failure partway through leaves the users read so far
            // rather than a stale list.
            mRemovedUsers = new ArrayList<>();

            if (mExtensionFields != null)
            {
                JSONArray removedUsers = FIZZUtil.parseKey(mClassName, mExtensionFields, "removedUsers", JSONArray.class);
                // Each array entry must be a JSON object. A bad entry throws, the rest are
                // skipped, and the error is logged below.
                for (int i = 0; i < removedUsers.length(); ++i)
                {
                    JSONObject removedUser = removedUsers.getJSONObject(i);
                    mRemovedUsers.add(FIZZRoomUserDataImpl.create(removedUser, mInternalFizzId));
                }
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }
}
