package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the app meta, keeps a JSON copy of it in preferences, and as a scheduler task moves the
 * server timestamp forward between fetches.
 */
public class FIZZAppMetaManager extends FIZZObject implements IFIZZManager, FIZZSchedulerTask {
    private static final String FIZZ_APP_META_LAST_FETCH_TIMESTAMP_KEY = "fizz_app_meta_fetch_timestamp";
    private static final String FIZZ_APP_META_JSON_KEY = "fizz_app_meta_json";

    /**
     * Interval handed to the scheduler; each onUpdate adds the reported timeDiff to the server
     * timestamp.
     */
    private static final int TIME_TICK = 1000;

    private FIZZAppMetaImpl mAppMetaImpl;

    private FIZZAppMetaManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZAppMetaManager create(int internalFizzId) {
        FIZZAppMetaManager instance = new FIZZAppMetaManager(internalFizzId);
        instance.init();
        return instance;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void registerListeners() {
        // Start the scheduler that keeps the server timestamp advancing locally
        FIZZSchedulerTaskManager.getInstance().addSchedulerTask(FIZZAppMetaManager.this, TIME_TICK);
    }

    @Override
    public void unregisterListeners() {
       FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(FIZZAppMetaManager.this);
    }

    @Override
    public void reset() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void invalidate() {

    }

    @Override
    public void shutdown() {

    }

    public FIZZAppMetaImpl getAppMeta() {
        return mAppMetaImpl;
    }

    void onAppMetaFetched(JSONObject dict) throws Exception {
        JSONObject fizzAppMetaJSON = dict;
        // Initialize or update the appmeta
        if (mAppMetaImpl == null) {
            mAppMetaImpl = FIZZAppMetaImpl.create(dict, mInternalFizzId);
        }
        else {
            // Must run before getUpdatedTimestamp below, so the comparison uses the timestamp of
            // this response.
            mAppMetaImpl.updateWithDict(dict);

            // Check if the timestamp is different and if they are the same, then we need to only update the cdn, avatar, and server timestamp
            String lastUpdated = getAppMetaLastFetchTimestamp();
            String newUpdateTimestamp = mAppMetaImpl.getUpdatedTimestamp();
            // Compared as strings; before any save the stored value is "0", so the first update
            // stores the whole response.
            if (lastUpdated.equals(newUpdateTimestamp)) {
                // If the timestamps are equal then pull the old app meta and update the cdn, avatars, and server_timestamp
                fizzAppMetaJSON = getFizzAppMetaDictFromPref();
                // Only these three fields are taken from the new response; the rest of the stored
                // copy is kept as it was.
                fizzAppMetaJSON.put(FIZZAppMetaImpl.FIZZ_CDN_KEY, dict.get(FIZZAppMetaImpl.FIZZ_CDN_KEY));
                fizzAppMetaJSON.put(FIZZAppMetaImpl.FIZZ_AVATAR_URI_KEY, dict.get(FIZZAppMetaImpl.FIZZ_AVATAR_URI_KEY));
                fizzAppMetaJSON.put(FIZZAppMetaImpl.FIZZ_SERVER_TIMESTAMP_KEY, dict.get(FIZZAppMetaImpl.FIZZ_SERVER_TIMESTAMP_KEY));
            }

        }

        // Save the app meta response into the preferences
        saveFizzAppMetaInPref(fizzAppMetaJSON.toString());

        // Save the last updated time stamp
        saveAppMetaLastFetchTimestamp(mAppMetaImpl.getUpdatedTimestamp());
    }

    // Parse the response from the preferences and set it as the app-meta response.
    private void updateAppMetaFromPref(JSONObject dict) {
        if (dict != null) {
            if (mAppMetaImpl == null) {
                mAppMetaImpl = FIZZAppMetaImpl.create(dict, mInternalFizzId);
            } else {
                mAppMetaImpl.updateWithDict(dict);
            }
        }
    }

    private String getAppMetaLastFetchTimestamp() {
        // "0" is returned until a timestamp has been saved, and that value is sent to the server.
        return getFizzManager().getFizzPreferencesManager().getString(FIZZ_APP_META_LAST_FETCH_TIMESTAMP_KEY, "0");
    }

    private void saveAppMetaLastFetchTimestamp(String timestamp) {
        // A null timestamp leaves the previously saved value in place.
        if (timestamp != null) {
            getFizzManager().getFizzPreferencesManager().putString(FIZZ_APP_META_LAST_FETCH_TIMESTAMP_KEY, String.valueOf(timestamp));
        }
    }

    /**
     * Requires the app meta to be loaded; while mAppMetaImpl is null this throws.
     */
    ArrayList<IFIZZAvatarInfo> getAvatarsList() {
        return mAppMetaImpl.getAvatars();
    }

    void loadFizzAppMeta() {
        // Load the app-meta response from the preferences and set it as the app meta
        loadFizzAppMetaFromPref();

        // Fetch the app meta from the server
        fetchAppMeta();
    }

    private void loadFizzAppMetaFromPref() {
        try {
            JSONObject fizzAppMetaJSON = getFizzAppMetaDictFromPref();
            updateAppMetaFromPref(fizzAppMetaJSON);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    // Convert the json string saved in the prefs into a JSON object
    private JSONObject getFizzAppMetaDictFromPref() {
        // Returns null when nothing is stored, the string is empty, or it does not parse to a JSON
        // object, because the failed cast is caught here too.
        JSONObject responseDict = null;
        String responseString = null;
        try {
            responseString = getFizzManager().getFizzPreferencesManager().getString(FIZZ_APP_META_JSON_KEY, "");
            if (!FIZZUtil.isEmptyOrNull(responseString)) {
                responseDict = (JSONObject) new JSONTokener(responseString).nextValue();
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return responseDict;
    }

    // Save the response as a string into the preferences
    private void saveFizzAppMetaInPref(String response) {
        // An empty response leaves the stored copy untouched.
        if (!FIZZUtil.isEmptyOrNull(response)) {
            getFizzManager().getFizzPreferencesManager().putString(FIZZ_APP_META_JSON_KEY, String.valueOf(response));
        }
    }

    /**
     * Make an app-meta request to the server
     */
    private void fetchAppMeta() {
        final String TIMESTAMP_KEY = "timestamp";

        JSONObject fetchAppMetaJSON = new JSONObject();
        try {
            fetchAppMetaJSON.put(TIMESTAMP_KEY, getAppMetaLastFetchTimestamp());
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        getFizzManager().getSocketManager().fetchAppMeta(fetchAppMetaJSON, new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject response, IFIZZError error) {
                // Hand the result over to the FIZZ manager
                getFizzManager().initializeAppMeta(response, error);
            }
        });
    }

    // Get the current server timestamp
    long getServerTimestamp() {
        long serverTimestamp;
        if (mAppMetaImpl != null) {
            serverTimestamp = mAppMetaImpl.getServerTimestamp();
        } else {
            // Until an app meta is known this falls back to the device clock in milliseconds.
            serverTimestamp = Calendar.getInstance().getTimeInMillis();
        }
        return serverTimestamp;
    }

    @Override
    public void onUpdate(int timeDiff) {
        // Advance the server timestamp by the elapsed tick once the app meta is known
        if (mAppMetaImpl != null) {
            long serverTimestamp = mAppMetaImpl.getServerTimestamp();
            serverTimestamp += timeDiff;
            mAppMetaImpl.setServerTimestamp(serverTimestamp);
        }
    }
}
