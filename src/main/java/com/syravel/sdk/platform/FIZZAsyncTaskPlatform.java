/*
 * Android AsyncTask exposed under the platform package, with no behaviour of its own added.
 */
package com.syravel.sdk.platform;

import android.os.AsyncTask;

public abstract class FIZZAsyncTaskPlatform<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

}
