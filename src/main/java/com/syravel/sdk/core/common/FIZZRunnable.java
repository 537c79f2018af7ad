/*
 * Base runnable for tasks given to FIZZExecutorService, carrying an optional parameter list and a
 * priority that the executor uses for ordering. Constructors without a priority set Normal. A
 * priority passed in must not be null, because the executor's comparator calls getValue on it.
 */
package com.syravel.sdk.core.common;

import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;

import java.util.List;

public abstract class FIZZRunnable implements Runnable {

    private FIZZSDKEnums.FIZZRunnablePriority mPriority;

    private List<Object> mParams;

    public FIZZRunnable() {
        mPriority = FIZZSDKEnums.FIZZRunnablePriority.Normal;
    }

    /**
     * Params are held by reference and left null by the constructors that take none.
     */
    public FIZZRunnable(List<Object> params) {
        mParams = params;
        mPriority = FIZZSDKEnums.FIZZRunnablePriority.Normal;
    }

    public FIZZRunnable(FIZZSDKEnums.FIZZRunnablePriority priority) {
        mPriority = priority;
    }

    public FIZZRunnable(List<Object> params, FIZZSDKEnums.FIZZRunnablePriority priority) {
        mParams = params;
        mPriority = priority;
    }

    public FIZZSDKEnums.FIZZRunnablePriority getPriority() {
        return mPriority;
    }

    public List<Object> getParams() {
        return mParams;
    }
}
