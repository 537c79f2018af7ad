/*
 * Holds one user's profile, read from a JSON object and written back to one. create builds a
 * profile only for a non-null object, and init runs the base setup and then updateWithDict.
 * updateWithDict reads the profile keys and turns the avatar preset name into avatar info through
 * the app meta; if the app meta is missing, the preset is kept and getAvatar resolves it on first
 * read. updateWithModel copies another profile's values, and toJson writes the fields under the
 * same keys the parser reads.
 */
package com.syravel.sdk.core.models.profile;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FIZZUserProfileImpl extends FIZZObject implements IFIZZUserProfile
{

	/**
	 * The Gson names here are not the keys updateWithDict reads: the id comes from "id" and the
	 * mood from "status".
	 */
	@SerializedName("userId")
	private String mUserId = null;
	
	@SerializedName("updated")
	private String mUpdated = null;

	@SerializedName("avatar")
	private IFIZZAvatarInfo mAvatar = null;

	@SerializedName("nick")
	private String mNick = null;
	
	@SerializedName("userMood")
	private String mUserMood = null;
	
	@SerializedName("isPrivileged")
	private boolean mIsPrivileged = false;
	
	@SerializedName("isAnonymous")
	private boolean mIsAnonymous = true;
	
    /**
     * Transient, so Gson skips it; it keeps the raw preset name so the avatar can be resolved once
     * the app meta exists.
     */
    private transient String mAvatarPreset = null;
    
    /**
     * Set to the creation time in milliseconds; setFetchedTimestamp and updateWithModel can
     * replace it.
     */
    private transient long mFetchedTimestamp = Calendar.getInstance().getTimeInMillis();
    
	private FIZZUserProfileImpl(int iInternalFizzId) 
	{
		super(iInternalFizzId);
	}

	protected void init(final JSONObject dict) 
	{
		super.init();
		updateWithDict(dict);
	}
	//*************************************************************
	// IFIZZUserProfile Interface implementation
	//*************************************************************
    public String getUserId() {
		return this.mUserId;
	}
    
    public String getUpdated() {
 		return this.mUpdated;
 	}

	public String getUserNick() {
		return this.mNick;
	}

	public IFIZZAvatarInfo getAvatar() 
	{
        // Once resolved, the avatar is cached and the app meta is not asked again; while the app
        // meta is null this returns null and retries on the next call.
        if( mAvatar == null && mAvatarPreset != null ) // For lazy loading the avatar
        {
            FIZZAppMetaImpl appMeta = getFizzManager().getAppMeta();
            
            if( appMeta != null )
            {
                mAvatar = appMeta.getAvatarFromPreset(mAvatarPreset);
            }
       }
        
		return this.mAvatar;
	}
	
	public String getUserMood() {
		return this.mUserMood;
	}

	public boolean isAnonymous() {
		return this.mIsAnonymous;
	}

	public boolean isPrivileged() {
		return this.mIsPrivileged;
	}
	
	public long getFetchedTimestamp() {
		return mFetchedTimestamp;
	}
	
    public String getAvatarPreset()
    {
    	return mAvatarPreset;
    }
	
	//*************************************************************
	// public methods
	//*************************************************************
	public void setFetchedTimestamp( long lFetchedTimestamp) {
		this.mFetchedTimestamp = lFetchedTimestamp;
	}
	
	/**
	 * Returns null for a null object rather than an empty profile.
	 */
	public static FIZZUserProfileImpl create(final JSONObject userProfileDict, int iInternalFizzId) 
	{
		FIZZUserProfileImpl profileInfo = null;
		
		if( userProfileDict != null ) 
		{
			profileInfo = new FIZZUserProfileImpl(iInternalFizzId);
			profileInfo.init(userProfileDict);
		}
		
		return profileInfo;
	}
	
	/**
	 * Every key is read inside one try. If one key fails, the fields set before it keep their new
	 * values and the later ones keep their old values. If the app meta is null, mAvatar is cleared
	 * and resolved from the preset on first read.
	 */
	public void updateWithDict(final JSONObject userProfileDict) 
	{
		try 
		{
			this.mUserId = FIZZUtil.parseKey(mClassName, userProfileDict, "id", String.class);
			this.mUpdated = FIZZUtil.parseKey(mClassName, userProfileDict, "updated", String.class);
			this.mNick = FIZZUtil.parseKey(mClassName, userProfileDict, "nick", String.class);
			this.mUserMood = FIZZUtil.parseKey(mClassName, userProfileDict, "status", String.class);
			this.mIsAnonymous = FIZZUtil.parseKey(mClassName, userProfileDict, "isAnonymous", boolean.class);
			this.mIsPrivileged = FIZZUtil.parseKey(mClassName, userProfileDict, "isPrivileged", boolean.class);
		
			// Stored even when the app meta is present, so getAvatarPreset still returns it after
			// the avatar has been resolved.
			this.mAvatarPreset = FIZZUtil.parseKey(mClassName, userProfileDict, "avatar", String.class);
			
			// Update the avatar - present
            FIZZAppMetaImpl appMeta = getFizzManager().getAppMeta();
            
            if( appMeta != null )
            {
                mAvatar = appMeta.getAvatarFromPreset(mAvatarPreset);
            }
            else
            {
                mAvatar = null;
            }
			
		} 
		catch(Exception e) 
		{
			FIZZLog.e(e);
		}
	}
	
	/**
	 * A null argument throws before the first assignment, so the profile is left unchanged and the
	 * error is logged. Reading the source's avatar may trigger its lazy resolution, and
	 * mAvatarPreset is not copied, so this profile keeps its own preset.
	 */
	public void updateWithModel(final FIZZUserProfileImpl userProfile) 
	{
		try 
		{
			this.mUserId = userProfile.getUserId();
			this.mUpdated = userProfile.getUpdated();
			
			this.mAvatar = userProfile.getAvatar();
			
			this.mNick = userProfile.getUserNick();
			this.mUserMood = userProfile.getUserMood();
			this.mIsAnonymous = userProfile.isAnonymous();
			this.mIsPrivileged = userProfile.isPrivileged();
		
			this.mFetchedTimestamp = userProfile.getFetchedTimestamp();

		} 
		catch(Exception e) 
		{
			FIZZLog.e(e);
		}
	}
	
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			// In org.json, putting a null value removes the key, so null fields are simply left
			// out.
			jsonObj.put("id", this.mUserId);
			jsonObj.put("updated", this.mUpdated);
			// The avatar goes out as its preset name, the same string updateWithDict reads back
			// under "avatar".
			if( null != this.mAvatar ) {
				jsonObj.put("avatar", ((FIZZAvatarInfoImpl)this.mAvatar).getAvatarPreset() );
			}
			jsonObj.put("nick", this.mNick);
			jsonObj.put("status", this.mUserMood);
			jsonObj.put("isAnonymous", this.mIsAnonymous);
			jsonObj.put("isPrivileged", this.mIsPrivileged);
		} catch (JSONException e) {
			FIZZLog.e(e);
		}
		
		return jsonObj;
	}
	
}
