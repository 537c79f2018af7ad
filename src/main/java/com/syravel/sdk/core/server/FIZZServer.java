package com.syravel.sdk.core.server;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.requests.FIZZHttpRequest;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;
import com.syravel.sdk.core.test.util.FIZZTestHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Runs the HTTP requests FIZZHttpService builds. The call goes out on OkHttp's own threads, and
 * the response body is handed to the request's delegate as a task on FIZZExecutorService, the
 * thread the managers and the socket results run on (as FIZZHttpSessionService and the mock
 * service deliver). Only the body is passed on: the status code is not looked at, so an error
 * body from the server reaches the delegate like any other. A failed call delivers "".
 */
public class FIZZServer {

    /**
     * Same media type as FIZZHttpSessionService.PostResult: the SDK posts JSON bodies.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for the process, so calls share OkHttp's connection pool and dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private FIZZServer() {
    }

    public static void executeRequest(FIZZHttpRequest req) {
        executeRequest(req, false);
    }

    /**
     * GET sends the params as query parameters of the url; POST sends them as a JSON object body.
     * With useCache, a body stored by FIZZTestHelper for the url is delivered without any network
     * call, and a body fetched with a 2xx status is stored for the next time.
     */
    public static void executeRequest(final FIZZHttpRequest req, boolean useCache) {
        try {
            if (useCache) {
                String cached = FIZZTestHelper.getInstance().getDataFromUrl(req.getUrl());
                if (cached != null) {
                    deliver(req, cached);
                    return;
                }
            }

            Request request;
            if (req.getType() == FIZZSDKEnums.FIZZRequestType.TYPE_POST) {
                HashMap<String, Object> params = req.getParams();
                JSONObject body = (params != null) ? new JSONObject(params) : new JSONObject();
                request = new Request.Builder()
                        .url(req.getUrl())
                        .post(RequestBody.create(JSON, body.toString()))
                        .build();
            } else {
                HttpUrl.Builder urlBuilder = HttpUrl.get(req.getUrl()).newBuilder();
                HashMap<String, Object> params = req.getParams();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                request = new Request.Builder()
                        .url(urlBuilder.build())
                        .get()
                        .build();
            }

            enqueue(req, request, useCache ? req.getUrl() : null);
        } catch (Exception ex) {
            // A malformed url or params: the delegate still gets its one answer.
            FIZZLog.e(ex);
            deliver(req, "");
        }
    }

    /**
     * Always a POST, whatever the request's type, with getRawJSONParams() as the JSON body (an
     * empty object when it is null).
     */
    public static void executeRawJSONRequest(final FIZZHttpRequest req) {
        try {
            JSONObject params = req.getRawJSONParams();
            String body = (params != null) ? params.toString() : "{}";
            Request request = new Request.Builder()
                    .url(req.getUrl())
                    .post(RequestBody.create(JSON, body))
                    .build();

            enqueue(req, request, null);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            deliver(req, "");
        }
    }

    /**
     * cacheUrl is non-null when the body is to be stored in FIZZTestHelper's cache.
     */
    private static void enqueue(final FIZZHttpRequest req, Request request, final String cacheUrl) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FIZZLog.e(e);
                deliver(req, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        result = body.string();
                    }
                    if (cacheUrl != null && response.isSuccessful()) {
                        FIZZTestHelper.getInstance().saveDataForUrl(cacheUrl, result);
                    }
                } catch (Exception ex) {
                    FIZZLog.e(ex);
                } finally {
                    response.close();
                }
                deliver(req, result);
            }
        });
    }

    /**
     * Without a delegate the result is dropped.
     */
    private static void deliver(final FIZZHttpRequest req, final String result) {
        final FIZZHttpResponseDelegate delegate = req.getResponse();
        if (delegate == null) {
            return;
        }

        FIZZExecutorService.executeTask(new FIZZRunnable() {
            @Override
            public void run() {
                try {
                    delegate.onHTTPResult(result);
                } catch (Exception ex) {
                    FIZZLog.e(ex);
                }
            }
        });
    }
}
