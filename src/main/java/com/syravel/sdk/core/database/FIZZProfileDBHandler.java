/*
 * Caches user profiles in the "FIZZUserProfile" table, keyed by the "id" column. The two flags,
 * isAnonymous and isPrivileged, are written as 1 or 0 and turned back into JSON booleans by
 * getUserProfiles. For that round trip, the column names used for writing and reading must match.
 * Save inserts a full row, update rewrites every non-key column for the matching id, and the
 * delete methods remove one profile or all of them.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.profile.FIZZUserProfileImpl;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FIZZProfileDBHandler extends FIZZObject {

    private FIZZProfileDBHandler(int internalFizzId) {
        super(internalFizzId);
    }

    static FIZZProfileDBHandler create(int internalFizzId) {
        FIZZProfileDBHandler fizzProfileDBHandler = new FIZZProfileDBHandler(internalFizzId);
        fizzProfileDBHandler.init();
        return fizzProfileDBHandler;
    }

    @Override
    protected void init() {
    }

    /**
     * Inserts every column, including the id. getUserMood() goes into the "status" column and
     * getAvatarPreset() into "avatar".
     */
    void saveUserProfile(FIZZUserProfileImpl fizzUserProfile)
    {
        final FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("id",
                fizzUserProfile.getUserId());
        fizzContentValuePlatform.put("isAnonymous",
                fizzUserProfile.isAnonymous() ? 1 : 0);
        fizzContentValuePlatform.put("isPrivileged",
                fizzUserProfile.isPrivileged() ? 1 : 0);
        fizzContentValuePlatform.put("updated",
                fizzUserProfile.getUpdated());
        fizzContentValuePlatform.put("nick",
                fizzUserProfile.getUserNick());
        fizzContentValuePlatform.put("status",
                fizzUserProfile.getUserMood());
        fizzContentValuePlatform.put("avatar",
                fizzUserProfile.getAvatarPreset());

        getFizzManager().getDBManager().getFIZZDBHelper().insert(
                "FIZZUserProfile", fizzContentValuePlatform, null);
    }

    /**
     * Matches on "id". The id is not among the written values, so the key is left as it is and all
     * other columns are replaced with the profile's current values.
     */
    void updateUserProfile(FIZZUserProfileImpl fizzUserProfile) {
        final FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("isPrivileged",
                fizzUserProfile.isPrivileged() ? 1 : 0);
        fizzContentValuePlatform.put("isAnonymous",
                fizzUserProfile.isAnonymous() ? 1 : 0);
        fizzContentValuePlatform.put("updated",
                fizzUserProfile.getUpdated());
        fizzContentValuePlatform.put("nick",
                fizzUserProfile.getUserNick());
        fizzContentValuePlatform.put("status",
                fizzUserProfile.getUserMood());
        fizzContentValuePlatform.put("avatar",
                fizzUserProfile.getAvatarPreset());
        getFizzManager().getDBManager().getFIZZDBHelper().update("FIZZUserProfile",
                new String[]{"id"},
                new String[]{fizzUserProfile.getUserId()},
                fizzContentValuePlatform, null);
    }

    /**
     * Uses the helper's single-column delete, passing the column name and one value instead of
     * arrays.
     */
    void deleteUserProfile(FIZZUserProfileImpl fizzUserProfile) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete(
                "FIZZUserProfile", "id", fizzUserProfile.getUserId());
    }

    void deleteAllFizzProfiles() {
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZUserProfile");
    }

    /**
     * Fetches the rows whose "id" is in listUserIds, handing the list over as a String array of
     * the same size. It then replaces each stored integer flag with a boolean in place, so a
     * stored 1 becomes true and any other value becomes false.
     */
    JSONArray getUserProfiles(List<String> listUserIds) {
        JSONArray jsonArray = getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords(
                "FIZZUserProfile", "id",
                listUserIds.toArray(new String[listUserIds.size()]));

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                int isAnonymousValue = FIZZUtil.parseKey(mClassName, jsonObject,
                        "isAnonymous", int.class);
                jsonObject.remove("isAnonymous");
                jsonObject.put("isAnonymous", (isAnonymousValue == 1));

                int isPrivilegedValue = FIZZUtil.parseKey(mClassName, jsonObject,
                        "isPrivileged", int.class);
                jsonObject.remove("isPrivileged");
                jsonObject.put("isPrivileged", (isPrivilegedValue == 1));
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return jsonArray;
    }
}
