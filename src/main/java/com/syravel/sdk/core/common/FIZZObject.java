/*
 * Base class that gives each SDK object an identity and ties it to one user's manager. The
 * identity is a random UUID created when the object is made, and equals and hashCode use only that
 * UUID. The internal id selects the FIZZManager through FIZZUserManager. mClassName is stored with
 * any "Impl" suffix removed.
 */
package com.syravel.sdk.core.common;

import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.managers.FIZZUserManager;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public abstract class FIZZObject implements IFIZZObject {

    /**
     * Members
     */
    @SerializedName("objectId")
    private final String mObjectId = UUID.randomUUID().toString();

    @SerializedName("internalFizzId")
    protected int mInternalFizzId = -1;

    @SerializedName("className")
    protected String mClassName;

    /********************************************************************************************
     *									Init / UnInit Related
	 ********************************************************************************************/

    /**
     * Constructor
     */
    protected FIZZObject(int internalFizzId) {
        mClassName = getClass().getSimpleName();
        mInternalFizzId = internalFizzId;
        // Example: FIZZStickerActionImpl is stored as "FIZZStickerAction", which subclasses pass
        // as the first argument to FIZZUtil.parseKey.
        if (mClassName.endsWith("Impl")) {
            mClassName = mClassName.substring(0, mClassName.length() - 4); // Get rid of Impl
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void init(){

    }

    /********************************************************************************************
     *									Comparison Related
     ********************************************************************************************/

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof  FIZZObject) {
            FIZZObject otherFizzObject = (FIZZObject)obj;
            isEqual = otherFizzObject.mObjectId.equals(mObjectId);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return mObjectId.hashCode();
    }

    /********************************************************************************************
     *									Accessors
     ********************************************************************************************/

    protected FIZZManager getFizzManager() {
        return FIZZUserManager.getInstance().getFizzManagerForUser(mInternalFizzId);
    }

    public int getInternalFizzId() {
        return mInternalFizzId;
    }

    public String getObjectId() {
        return mObjectId;
    }
}
