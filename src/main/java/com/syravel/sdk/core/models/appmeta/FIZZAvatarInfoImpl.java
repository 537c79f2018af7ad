/*
 * Stores one avatar preset with its full URL and a thumbnail URL derived from it. create returns
 * null for an empty or null preset, and both update paths set all three fields together; the
 * one-argument form builds the URL through the app meta held by the fizz manager.
 */
package com.syravel.sdk.core.models.appmeta;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.google.gson.annotations.SerializedName;

public class FIZZAvatarInfoImpl extends FIZZObject implements IFIZZAvatarInfo {
    @SerializedName("avatarUrl")
    private String mAvatarUrl = "";

    @SerializedName("avatarThumbUrl")
    private String mAvatarThumbUrl = "";

    private transient String mAvatarPreset;

    @Override
    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    @Override
    public String getAvatarThumbUrl() {
        return mAvatarThumbUrl;
    }

    public String getAvatarPreset() {
        return mAvatarPreset;
    }

    protected FIZZAvatarInfoImpl(int internalFizzId) {
        super(internalFizzId);
    }


    public static FIZZAvatarInfoImpl create(String avatarPresent, String avatarUrl , int internalFizzId){
        FIZZAvatarInfoImpl info = null;
        if (FIZZUtil.isEmptyOrNull(avatarPresent)) {
            info = null;
        } else {
            info = new FIZZAvatarInfoImpl(internalFizzId);
            info.init(avatarPresent, avatarUrl);
        }
        return info;
    }

    private void init(String avatarPresent, String avatarUrl) {
        super.init();
        update(avatarPresent, avatarUrl);
    }

    public void update(String avatarPresent)
    {

        // An empty or null preset leaves every field unchanged.
        if(!FIZZUtil.isEmptyOrNull(avatarPresent))
        {
            FIZZAppMetaImpl appMetaImpl = getFizzManager().getAppMeta();
            String avatarUrl = appMetaImpl.getAvatarUriFromPreset(avatarPresent);
            update(avatarPresent, avatarUrl);
        }
    }

    public void update(String avatarPresent, String avatarUrl)
    {
        mAvatarPreset = avatarPresent;
        mAvatarUrl = avatarUrl;

        //make thumb url
        int extensionsIndex = avatarUrl.lastIndexOf(".");
        // The thumb suffix goes before the last extension, so a URL ending in a1.png gives
        // a1_thumb.png; a dot only in an earlier path segment, or no dot at all, puts the suffix
        // at the very end.
        if (extensionsIndex <= avatarUrl.lastIndexOf("/"))
        {
            extensionsIndex = avatarUrl.length();
        }
        mAvatarThumbUrl = avatarUrl.substring(0, extensionsIndex) + "_thumb" + avatarUrl.substring(extensionsIndex);
    }


}
