/*
 * Starts a helper activity over the current Unity activity and hands that instance to the caller,
 * who can request runtime permissions through it. Create stores the caller's listener in a static
 * map under a random id sent as an intent extra. onStart reads the id back and passes this
 * activity to that listener. Permission results are forwarded to each added listener in insertion
 * order.
 */
package com.quavoro.android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.quavoro.core.interfaces.AN_ActivityCreateCallback;
import com.quavoro.core.interfaces.AN_RequestPermissionsResult;
import com.quavoro.core.utility.AN_UnityBridge;
import com.quavoro.core.utility.SA_IdFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class AN_PermissionsProxyActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static so the listener outlives the gap between startActivity and the new instance's
     * onStart.
     */
    private static HashMap<String, AN_ActivityCreateCallback> m_callbacks = new HashMap<>();
    private static final String CALLBACK_ID = "CALLBACK_ID";

    private ArrayList<AN_RequestPermissionsResult> m_requestPermissionsResultCallbacks = new ArrayList<>();

    public static void Create(AN_ActivityCreateCallback<AN_PermissionsProxyActivity> listener) {
        Intent intent = new Intent(AN_UnityBridge.currentActivity, AN_PermissionsProxyActivity.class);
        String callbackId = SA_IdFactory.RandomString();

        intent.putExtra(CALLBACK_ID, callbackId);

        m_callbacks.put(callbackId, listener);

        AN_UnityBridge.currentActivity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();

        String callbackID =  intent.getStringExtra(CALLBACK_ID);
        // The entry stays in the map after lookup, so every later onStart of this activity calls
        // OnCreate again.
        AN_ActivityCreateCallback listener = m_callbacks.get(callbackID);
        listener.OnCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for(AN_RequestPermissionsResult lisner : m_requestPermissionsResultCallbacks) {
            lisner.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void AddRequestPermissionsResultListner(AN_RequestPermissionsResult lisner) {
        m_requestPermissionsResultCallbacks.add(lisner);
    }
}
