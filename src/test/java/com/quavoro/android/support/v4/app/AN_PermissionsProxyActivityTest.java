/*
 * Checks the proxy under Robolectric in two stages. First, the intent that Create makes the Unity
 * activity start is replayed to build the proxy, and the callback must receive that proxy. Then a
 * request for two permissions is answered through the shadow, and each listener's record is
 * compared.
 */
package com.quavoro.android.support.v4.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quavoro.core.utility.AN_UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permissions proxy the Unity plug-in opens: started from the plug-in's current activity, it
 * hands itself to the create callback, and Android's answer to a permission request reaches every
 * listener added, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AN_PermissionsProxyActivityTest {

    @Test
    public void proxyStartsFromUnityActivityAndFansOutPermissionResults() {
        // Create starts the proxy from this activity, so it must be set up and assigned first.
        AN_UnityBridge.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> calls = new ArrayList<>();
        // The callback only records what it gets; nothing reaches it until the proxy activity is
        // set up.
        AN_PermissionsProxyActivity.Create(calls::add);

        Intent started = shadowOf(AN_UnityBridge.currentActivity).getNextStartedActivity();
        AN_PermissionsProxyActivity proxy = Robolectric.buildActivity(AN_PermissionsProxyActivity.class, started).setup().get();
        // The create callback fired during setup, exactly once, with the very activity built from
        // the intent.
        assertEquals(asList(proxy), calls);

        // Cleared so that only the listener records below are compared.
        calls.clear();
        // Listeners added first then second; the expected list checks that results reach them in
        // this order.
        for (String name : asList("first", "second")) {
            proxy.AddRequestPermissionsResultListner((code, permissions, results) ->
                    calls.add(name + " " + code + " " + Arrays.toString(permissions) + " " + Arrays.toString(results)));
        }
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        proxy.requestPermissions(asked, 7);

        // The system's prompt answers: camera allowed, microphone denied.
        Intent prompt = shadowOf(proxy).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        // The shadow feeds the prompt's answer back as an activity result, which Activity turns
        // into a permissions result; names and grant codes pair up by position.
        shadowOf(proxy).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        // Request code 7, both names, then the grant codes: PERMISSION_GRANTED is 0 and
        // PERMISSION_DENIED is -1.
        String answer = " 7 [android.permission.CAMERA, android.permission.RECORD_AUDIO] [0, -1]";
        assertEquals(asList("first" + answer, "second" + answer), calls);
    }
}
