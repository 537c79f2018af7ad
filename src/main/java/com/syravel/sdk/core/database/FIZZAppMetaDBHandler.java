/*
 * Stores and rebuilds application metadata in the FIZZAppData table, using the database helper
 * reached through the FIZZ manager. Saving flattens the metadata into one row: the translation
 * flag as 1 or 0, the avatar presets joined with commas, and the permitted room settings as an
 * empty string. Reading takes the first fetched row and regroups its columns into a nested JSON
 * object with app, user-room and one-to-one-room sections, splitting the comma lists back into
 * arrays. Saving only inserts, so deleteFizzAppMeta is the method here that clears earlier rows.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import org.json.JSONArray;
import org.json.JSONObject;

class FIZZAppMetaDBHandler extends FIZZObject {


    private FIZZAppMetaDBHandler(int hFIZZId) {

        super(hFIZZId);

    }

    static FIZZAppMetaDBHandler create(int hFIZZId) {

        FIZZAppMetaDBHandler appMetaDBHandler = new FIZZAppMetaDBHandler(hFIZZId);
        appMetaDBHandler.init();
        return appMetaDBHandler;
    }


    @Override
    protected void init() {

    }


    void saveFizzAppMeta(FIZZAppMetaImpl appMeta) {

        FIZZContentValuePlatform contentValue = new FIZZContentValuePlatform();

        contentValue.put(FIZZAppMetaImpl.FIZZ_CDN_KEY, appMeta.getPublicCDN());
        contentValue.put(FIZZAppMetaImpl.FIZZ_TRANSLATION_ENABLED_KEY,
                appMeta.isTranslationEnabled() ? 1 : 0);

        // app
        contentValue.put(FIZZAppMetaImpl.FIZZ_APP_NAME_KEY, appMeta.getAppName());
        contentValue.put(FIZZAppMetaImpl.FIZZ_APP_ID_KEY, appMeta.getAppId());

        contentValue.put(FIZZAppMetaImpl.FIZZ_DEV_META_KEY, appMeta.getDevMeta());

        // avatar
        contentValue.put(FIZZAppMetaImpl.FIZZ_AVATAR_URI_KEY, appMeta.getAvatarUri());

        // Builds a comma-separated list, putting a comma before each preset unless the buffer is
        // still empty. For example, presets a, b and c give "a,b,c", and no avatars give an empty
        // string.
        StringBuilder avatarPresets = new StringBuilder();
        for( IFIZZAvatarInfo avatarInfo : appMeta.getAvatars() ) {
            FIZZAvatarInfoImpl avatarInfoImpl = (FIZZAvatarInfoImpl)avatarInfo;
            avatarPresets.append(avatarPresets.toString().equals("") ? avatarInfoImpl.getAvatarPreset() : ","+avatarInfoImpl.getAvatarPreset() );
        }
        contentValue.put(FIZZAppMetaImpl.FIZZ_AVATAR_PRESET_KEY, avatarPresets.toString());

        // room
        String permittedSettings = "";
        // Always an empty string. Splitting an empty string on a comma returns the string itself,
        // so reading it back yields a one-element array that holds an empty string.
        contentValue.put(FIZZAppMetaImpl.FIZZ_PERMITTED_SETTINGS_KEY, permittedSettings);

        getFizzManager().getDBManager().getFIZZDBHelper().insert(
                "FIZZAppData", contentValue, null
        );

    }

    void deleteFizzAppMeta() {

        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZAppData");


    }

    JSONObject getFizzAppMeta() {

        // Only the first record is used below; an empty table leaves the result as an empty JSON
        // object.
        JSONArray appMetaArr = getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords(
                "FIZZAppData"
        );
        JSONObject appMetaDict = new JSONObject();

        // get and getString throw when a column key is absent. The catch logs the error and
        // returns whatever keys were already added, so the result can be partial.
        try {
            if( appMetaArr.length() > 0 ) {

                JSONObject appMetaItem = appMetaArr.getJSONObject(0);
                JSONObject appDict = new JSONObject();

                // Values are copied as the helper returned them, with no type conversion here, so
                // the translation flag is whatever the helper returns for the stored 1 or 0.
                appDict.put(FIZZAppMetaImpl.FIZZ_TRANSLATION_ENABLED_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_TRANSLATION_ENABLED_KEY));

                appDict.put(FIZZAppMetaImpl.FIZZ_APP_NAME_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_APP_NAME_KEY));
                appDict.put(FIZZAppMetaImpl.FIZZ_APP_ID_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_APP_ID_KEY));
                appDict.put(FIZZAppMetaImpl.FIZZ_DEV_META_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_DEV_META_KEY));

                appMetaDict.put(FIZZAppMetaImpl.FIZZ_APP_KEY, appDict);

                appMetaDict.put(FIZZAppMetaImpl.FIZZ_CDN_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_CDN_KEY));
                appMetaDict.put(FIZZAppMetaImpl.FIZZ_AVATAR_URI_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_AVATAR_URI_KEY));

                JSONArray avatarPresetJArr = new JSONArray();
                String avatarPresets = appMetaItem.getString(FIZZAppMetaImpl.FIZZ_AVATAR_PRESET_KEY);
                // Reverses the comma join done when saving. For example, "a,b,c" becomes
                // ["a","b","c"], and a stored empty string gives [""].
                String[] avatarPresetsList = avatarPresets.split(",");
                for( String avatarPreset : avatarPresetsList ) {
                    avatarPresetJArr.put(avatarPreset);
                }
                appMetaDict.put(FIZZAppMetaImpl.FIZZ_AVATAR_PRESET_KEY, avatarPresetJArr);

                JSONObject userRoomDict = new JSONObject();
                userRoomDict.put(FIZZAppMetaImpl.FIZZ_IS_ENABLED_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_IS_ENABLED_KEY));
                userRoomDict.put(FIZZAppMetaImpl.FIZZ_USER_LIMIT_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_USER_LIMIT_KEY));
                userRoomDict.put(FIZZAppMetaImpl.FIZZ_PERMITTED_ROLES_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_PERMITTED_ROLES_KEY));

                JSONArray permittedRoomSettings = new JSONArray();
                String roomSettings = appMetaItem.getString(FIZZAppMetaImpl.FIZZ_PERMITTED_SETTINGS_KEY);
                String[] roomSettingsList = roomSettings.split(",");
                for( String permittedRoomSetting : roomSettingsList ) {
                    permittedRoomSettings.put(permittedRoomSetting);
                }
                userRoomDict.put(FIZZAppMetaImpl.FIZZ_PERMITTED_SETTINGS_KEY, permittedRoomSettings);
                appMetaDict.put(FIZZAppMetaImpl.FIZZ_USER_ROOM_KEY, userRoomDict);

                JSONObject oneXOneRoomDict = new JSONObject();
                // Reads the same is-enabled column as the user-room section, so both sections
                // always report the same value.
                oneXOneRoomDict.put(FIZZAppMetaImpl.FIZZ_IS_ENABLED_KEY,
                        appMetaItem.get(FIZZAppMetaImpl.FIZZ_IS_ENABLED_KEY));
                appMetaDict.put(FIZZAppMetaImpl.FIZZ_ONE_X_ONE_ROOM_KEY, oneXOneRoomDict);
            }
        }
        catch(Exception ex) {
            FIZZLog.e(ex);
        }

        return appMetaDict;

    }



}
