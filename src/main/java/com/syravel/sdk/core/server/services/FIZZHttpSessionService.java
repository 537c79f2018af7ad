/*
 * Runs HTTP GET calls on a background thread pool with OkHttp and delivers the response text to
 * the request's delegate. executeRequest wraps a FIZZHttpRequest in an async task whose background
 * step calls GetResult with only the request URL. Because of this, the request type and parameters
 * are not read on this path. When the background step finishes, the delegate call is posted to
 * FIZZExecutorService rather than made directly. One OkHttpClient, created in init, is shared by
 * every call from an instance.
 */
package com.syravel.sdk.core.server.services;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.server.requests.FIZZHttpRequest;
import com.syravel.sdk.core.test.util.FIZZTestHelper;
import com.syravel.sdk.platform.FIZZAsyncTaskPlatform;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FIZZHttpSessionService extends FIZZObject {

    private OkHttpClient mClient = null;

    private FIZZHttpSessionService(int fizzId) {
        super(fizzId);
    }

    public static FIZZHttpSessionService create(int fizzId) {

        FIZZHttpSessionService instance = new FIZZHttpSessionService(fizzId);
        instance.init();

        return instance;
    }

    @Override
    protected void init() {
        super.init();

        mClient = new OkHttpClient();
    }

    /**
     * Returns the response body as text, or an empty string when the call or body read throws.
     * With caching enabled, a non-null cached entry for the URL is returned without a network
     * call. Otherwise whatever the network step produced is saved for that URL, including the
     * empty string after a failure.
     */
    private String GetResult(String url) {

        String strResponse = "";
        if (FIZZTestHelper.getInstance().isCacheEnabled()) {
            strResponse = FIZZTestHelper.getInstance().getDataFromUrl(url);
            if (strResponse != null ) {
                return strResponse;
            }
        }
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response;
            response = mClient.newCall(request).execute();
            strResponse = response.body().string();
        }catch (Exception ex){
            FIZZLog.e(ex);
            strResponse = "";
        }
        if (FIZZTestHelper.getInstance().isCacheEnabled()) {
            FIZZTestHelper.getInstance().saveDataForUrl(url, strResponse);
        }

        return strResponse;
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Sends json as the body with the UTF-8 JSON media type; on any exception it logs and returns
     * the empty string it started with.
     */
    private String PostResult(String url, String json) {

        String strResponse = "";
        try {
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Response response;
            response = mClient.newCall(request).execute();
            strResponse = response.body().string();
        }catch (Exception ex){
            FIZZLog.e(ex);
        }

        return strResponse;
    }

    public void executeRequest(FIZZHttpRequest req) {
        FIZZAsyncTask asyncTask = new FIZZAsyncTask(req);
        asyncTask.executeOnExecutor(FIZZAsyncTaskPlatform.THREAD_POOL_EXECUTOR);
    }

    private class FIZZAsyncTask extends FIZZAsyncTaskPlatform<String, String, String> {
        private String mResponse = "";
        private FIZZHttpRequest mRequest = null;

        public FIZZAsyncTask(FIZZHttpRequest request) {
            mRequest = request;
        }

        @Override
        protected String doInBackground(String... query) {
            try {
                mResponse = GetResult(mRequest.getUrl());
            } catch (Exception e) {
                FIZZLog.e(e);
                mResponse = e.getMessage();
            }

            return mResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The delegate runs on FIZZExecutorService, not on the thread that finished the task,
            // and a null delegate means the result is dropped.
            FIZZExecutorService.executeTask(new FIZZRunnable() {
                @Override
                public void run() {
                    if (mRequest.getResponse() != null) {
                        mRequest.getResponse().onHTTPResult(mResponse);
                    }
                }
            });

        }
    }

}
