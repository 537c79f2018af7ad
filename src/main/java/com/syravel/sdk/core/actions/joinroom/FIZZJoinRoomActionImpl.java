/*
 * Builds a join-room action from an action dictionary and an extension dictionary, turning the
 * array under "addedUsers" in the extension fields into a list of room user data. create is the
 * entry point: it runs the private constructor, then the base init, then parses the list.
 * getAddedUsersJson turns that list back into a JSON array. Exceptions in either direction are
 * logged rather than thrown, so callers may get partly filled results.
 */
package com.syravel.sdk.core.actions.joinroom;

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

public class FIZZJoinRoomActionImpl extends FIZZActionImpl implements IFIZZJoinRoomAction {

    @SerializedName("addedUsers")
    private List<IFIZZRoomUserData> mAddedUsers;

    private FIZZJoinRoomActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public List<IFIZZRoomUserData> getAddedUsers() {
        return mAddedUsers;
    }

    /**
     * Each entry is cast to FIZZRoomUserDataImpl and serialised with toJson. An exception ends the
     * loop, so the array keeps only the entries converted before the failure.
     */
    public JSONArray getAddedUsersJson() {
        JSONArray addedUsersJson = new JSONArray();
        try {
            for (IFIZZRoomUserData roomUserData : mAddedUsers) {
                FIZZRoomUserDataImpl roomUserDataImpl = (FIZZRoomUserDataImpl) roomUserData;
                addedUsersJson.put(roomUserDataImpl.toJson());
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return addedUsersJson;
    }

    /**
     * Returns null when either dictionary is null, so callers must check the result.
     */
    public static FIZZJoinRoomActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZJoinRoomActionImpl action = null;

        if (null != actionDict && null != extDict) {

            action = new FIZZJoinRoomActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);

            // The list is reset before parsing, so with no extension fields the getter returns an
            // empty list rather than null.
            mAddedUsers = new ArrayList<>();

            if (null != mExtensionFields) {
                JSONArray removedUsers = FIZZUtil.parseKey(mClassName, mExtensionFields, "addedUsers", JSONArray.class);
                for (int i = 0; i < removedUsers.length(); i++) {
                    JSONObject removedUser = removedUsers.getJSONObject(i);
                    // Each array element becomes one room user, tied to the same internal id as
                    // this action.
                    mAddedUsers.add(FIZZRoomUserDataImpl.create(removedUser, mInternalFizzId));
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

}
