/*
 * Holds an Android Context for the platform layer. create builds and initialises one in a single
 * step, whereas the public constructor leaves the context null until init is called.
 */
package com.syravel.sdk.platform;

import android.content.Context;

public class FIZZContextPlatform {
    private Context mContext;

    public FIZZContextPlatform() {

    }

    public static FIZZContextPlatform create(Context context) {
        FIZZContextPlatform fizzContext = new FIZZContextPlatform();
        fizzContext.init(context);

        return fizzContext;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
