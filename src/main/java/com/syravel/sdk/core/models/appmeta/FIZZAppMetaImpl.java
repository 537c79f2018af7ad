/*
 * Holds app-level settings parsed from server JSON and builds the avatar preset list from them.
 * create returns null for a null dict; otherwise it runs updateWithDict, which can be called again
 * later to merge a partial dict, since it only overwrites fields whose keys are present.
 * Gson-named fields carry the serializable state, while transient fields such as the timestamps,
 * the transient room limit and the preset map are left out of Gson output. Avatar URLs are built
 * from the CDN, the avatar URI and each preset, and avatar info objects are reused per preset
 * across updates.
 */
package com.syravel.sdk.core.models.appmeta;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FIZZAppMetaImpl extends FIZZObject implements IFIZZAppMeta {
    /**
     * JSON keys read by updateWithDict; app-level names sit inside the app object, and user limits
     * sit inside the userRoom and transientRoom objects.
     */
    public static String FIZZ_CDN_KEY = "publicCDN";
    public static String FIZZ_APP_KEY = "app";
    public static String FIZZ_TRANSLATION_ENABLED_KEY = "isTranslationEnabled";
    public static String FIZZ_APP_NAME_KEY = "name";
    public static String FIZZ_APP_ID_KEY = "id";
    public static String FIZZ_DEFAULT_NICK_KEY = "defaultNick";
    public static String FIZZ_AVATAR_URI_KEY = "avatarUri";
    public static String FIZZ_AVATAR_PRESET_KEY = "avatarPreset";
    public static String FIZZ_USER_ROOM_KEY = "userRoom";
    public static String FIZZ_IS_ENABLED_KEY = "isEnabled";
    public static String FIZZ_USER_LIMIT_KEY = "userLimit";
    public static String FIZZ_PERMITTED_ROLES_KEY = "permittedUserRoles";
    public static String FIZZ_PERMITTED_SETTINGS_KEY = "permittedRoomSettings";
    public static String FIZZ_ONE_X_ONE_ROOM_KEY = "oneXOneRoom";
    public static String FIZZ_DEV_META_KEY = "devMeta";
    public static String FIZZ_UPDATED_TIMESTAMP_KEY = "updated";
    public static String FIZZ_SERVER_TIMESTAMP_KEY = "serverTimestamp";
    public static String FIZZ_TRANSIENT_ROOM_KEY = "transientRoom";

    @SerializedName("appId")
    private String mAppId;

    @SerializedName("defaultUserNick")
    private String mDefaultUserNick;

    @SerializedName("isTranslationEnabled")
    private boolean mIsTranslationEnabled;

    @SerializedName("appName")
    private String mAppName;

    @SerializedName("roomUserLimit")
    private int mRoomUserLimit;

    private transient int mTransientRoomUserLimit;

    @SerializedName("avatarUri")
    private String mAvatarUri;

    @SerializedName("publicCDN")
    private String mPublicCDN;

    @SerializedName("devMeta")
    private String mDevMeta;

    /**
     * Values of mAvatarsInfoMap copied into a list; null until a dict with an avatar preset array
     * has been parsed.
     */
    @SerializedName("avatars")
    private ArrayList<IFIZZAvatarInfo> mAvatarsInfoList;

    private transient String mUpdatedTimestamp;
    private transient long mServerTimestamp;
    /**
     * Avatar info per preset string, kept across updates so existing instances are updated in
     * place instead of replaced.
     */
    private transient Map<String,IFIZZAvatarInfo> mAvatarsInfoMap = new HashMap<>();

    @Override
    public String getAvatarUri(){
        return mAvatarUri;
    }

    @Override
    public String getAppName(){
        return mAppName;
    }

    @Override
    public String getAppId(){
        return mAppId;
    }

    @Override
    public String getDefaultUserNick(){
        return mDefaultUserNick;
    }

    @Override
    public boolean isTranslationEnabled() {
        return mIsTranslationEnabled;
    }

    @Override
    public ArrayList<IFIZZAvatarInfo> getAvatars() {
        return mAvatarsInfoList;
    }

    @Override
    public int getDefaultRoomUserLimit(){
        return mRoomUserLimit;
    }

    @Override
    public String getPublicCDN(){
        return mPublicCDN;
    }

    @Override
    public String getDevMeta(){
        return mDevMeta;
    }

    public String getUpdatedTimestamp() {
        return mUpdatedTimestamp;
    }

    public long getServerTimestamp() { return mServerTimestamp; }

    public void setServerTimestamp(long serverTimestamp) { mServerTimestamp = serverTimestamp; }

    public int getTransientRoomUserLimit() { return mTransientRoomUserLimit; }

    public void setTranslationEnabled(boolean translationEnabled) {
        mIsTranslationEnabled = translationEnabled;
    }

    private FIZZAppMetaImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Returns null when dict is null, so callers must check the result.
     */
    public static FIZZAppMetaImpl create(JSONObject dict, int internalFizzId){
        FIZZAppMetaImpl roomImpel = null;

        if(dict != null) {
            roomImpel = new FIZZAppMetaImpl(internalFizzId);
            roomImpel.init(dict);
        }

        return roomImpel;
    }

    private void init(JSONObject dict) {
        super.init();
        updateWithDict(dict);
    }

    //parses the key values present in the dict
    public void updateWithDict(JSONObject dict) {
        // A failing key stops parsing there: fields read earlier keep their new values, later ones
        // keep their old values, and the exception is only logged.
        try {

            if (dict.has(FIZZ_SERVER_TIMESTAMP_KEY)) {
                mServerTimestamp = FIZZUtil.parseKey(mClassName, dict, FIZZ_SERVER_TIMESTAMP_KEY, long.class);
            }

            if (dict.has(FIZZ_UPDATED_TIMESTAMP_KEY)) {
                mUpdatedTimestamp = FIZZUtil.parseKey(mClassName, dict, FIZZ_UPDATED_TIMESTAMP_KEY, String.class);
            }

            // The CDN and avatar URI are read before the preset array, so presets in the same dict
            // get URLs built from the new values.
            if(dict.has(FIZZ_CDN_KEY)) {
                mPublicCDN = FIZZUtil.parseKey(mClassName, dict, FIZZ_CDN_KEY, String.class);
            }

            if (dict.has(FIZZ_AVATAR_URI_KEY)) {
                mAvatarUri = FIZZUtil.parseKey(mClassName, dict, FIZZ_AVATAR_URI_KEY, String.class);
            }

            if (dict.has(FIZZ_AVATAR_PRESET_KEY)) {
                JSONArray avatars = FIZZUtil.parseKey(mClassName, dict, FIZZ_AVATAR_PRESET_KEY, JSONArray.class);
                makeAvatarInfoList(avatars);
            }

            // App name, id, translation flag, developer meta and default nick come from the nested
            // app object, each only if present.
            if(dict.has(FIZZ_APP_KEY)){
                JSONObject appDict = FIZZUtil.parseKey(mClassName, dict, FIZZ_APP_KEY, JSONObject.class);
                if(appDict.has(FIZZ_TRANSLATION_ENABLED_KEY)) {
                    mIsTranslationEnabled = FIZZUtil.parseKey(mClassName, appDict, FIZZ_TRANSLATION_ENABLED_KEY, boolean.class);
                }

                if(appDict.has(FIZZ_APP_NAME_KEY)) {
                    mAppName = FIZZUtil.parseKey(mClassName, appDict, FIZZ_APP_NAME_KEY, String.class);
                }

                if(appDict.has(FIZZ_APP_ID_KEY)) {
                    mAppId = FIZZUtil.parseKey(mClassName, appDict, FIZZ_APP_ID_KEY, String.class);
                }

                if(appDict.has(FIZZ_DEV_META_KEY)) {
                    mDevMeta = FIZZUtil.parseKey(mClassName, appDict, FIZZ_DEV_META_KEY, String.class);
                }

                if(appDict.has(FIZZ_DEFAULT_NICK_KEY)) {
                    mDefaultUserNick = FIZZUtil.parseKey(mClassName, appDict, FIZZ_DEFAULT_NICK_KEY, String.class);
                }
            }

            if(dict.has(FIZZ_USER_ROOM_KEY)){
                JSONObject userRoomDict = FIZZUtil.parseKey(mClassName, dict, FIZZ_USER_ROOM_KEY, JSONObject.class);
                if(userRoomDict.has(FIZZ_USER_LIMIT_KEY)) {
                    mRoomUserLimit = FIZZUtil.parseKey(mClassName, userRoomDict, FIZZ_USER_LIMIT_KEY, int.class);
                }
            }

            // The same userLimit key is read from the transientRoom object into a separate
            // transient limit.
            if (dict.has(FIZZ_TRANSIENT_ROOM_KEY)) {
                JSONObject userRoomDict = FIZZUtil.parseKey(mClassName, dict, FIZZ_TRANSIENT_ROOM_KEY, JSONObject.class);
                if(userRoomDict.has(FIZZ_USER_LIMIT_KEY)) {
                    mTransientRoomUserLimit = FIZZUtil.parseKey(mClassName, userRoomDict, FIZZ_USER_LIMIT_KEY, int.class);
                }
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Joins an http scheme, the CDN, the avatar URI and the preset with no separator added, so any
     * slashes must already be in the stored values; a null part appears as the text null.
     */
    String getAvatarUriFromPreset(String preset) {
        return "http://" + mPublicCDN + mAvatarUri + preset;
    }


    /**
     * Known presets are refreshed through their own update, which builds the URL via the fizz
     * manager's app meta; new presets get a fresh info object. The list is rebuilt from all map
     * values, so it follows HashMap order rather than array order, and presets absent from this
     * array stay in it.
     */
    private void makeAvatarInfoList(JSONArray avatars) throws JSONException {
        //if the list has already been made, make sure to keep the old instances of the avatar info impl objects.
        for (int i = 0; i < avatars.length(); ++i) {

            String preset = avatars.getString(i);
            FIZZAvatarInfoImpl avatarInfoOld = (FIZZAvatarInfoImpl)mAvatarsInfoMap.get(preset);
            if(avatarInfoOld != null) {
                avatarInfoOld.update(preset);
            } else {
                IFIZZAvatarInfo avatarInfo = FIZZAvatarInfoImpl.create(preset, getAvatarUriFromPreset(preset), mInternalFizzId);
                mAvatarsInfoMap.put(preset, avatarInfo);
            }
        }
        //update copy of list
        mAvatarsInfoList = new ArrayList<>(mAvatarsInfoMap.values());
    }

    /**
     * Linear search by preset; returns null when no list has been built yet or no entry matches.
     */
    public IFIZZAvatarInfo getAvatarFromPreset(String preset) {
        IFIZZAvatarInfo avatar = null;
        List<IFIZZAvatarInfo> avatarInfoList = getAvatars();
        if (avatarInfoList == null) {
            return null;
        }
        for (IFIZZAvatarInfo avatarInfo : avatarInfoList) {
            FIZZAvatarInfoImpl avatarInfoImpl = (FIZZAvatarInfoImpl) avatarInfo;
            if (avatarInfoImpl.getAvatarPreset().equals(preset)) {
                avatar = avatarInfo;
                break;
            }
        }
        return avatar;
    }
}
