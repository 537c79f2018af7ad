package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.syravel.example.HostWebView;
import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityIAMListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The register and login web views through FIZZUnityBridge: the form the stand-in serves is
 * submitted in the web view (HostWebView plays Android's), its redirect hands the SDK a token of
 * the submitted user, and the SDK reconnects as that user and tells the IAM listener. The bridge's
 * user stays connected from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class FIZZUnityAccountViewsTest {

    /**
     * Each entry is the callback name, followed by a space and the token for the success
     * callbacks; assertSignedInAs splits on that format.
     */
    private static final List<String> IAM_EVENTS = new CopyOnWriteArrayList<>();
    /**
     * Stays null only until the first setUp; once it is set, later tests skip starting a server,
     * connecting and adding the listener.
     */
    private static FIZZStandInServer sServer;

    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
            // Added only once: a second listener would record each event twice and break the count
            // of 2 checked in the cancel test.
            mBridge.addIAMListener(new IFIZZUnityIAMListener() {
                @Override public void onLoginSuccess(String token) { IAM_EVENTS.add("onLoginSuccess " + token); }
                @Override public void onLoginCancel() { IAM_EVENTS.add("onLoginCancel"); }
                @Override public void onRegisterSuccess(String token) { IAM_EVENTS.add("onRegisterSuccess " + token); }
                @Override public void onRegisterCancel() { IAM_EVENTS.add("onRegisterCancel"); }
            });
        }
        // Cleared before each test so that index 0 in assertSignedInAs is this test's first event
        // and the count in the cancel test starts from zero.
        IAM_EVENTS.clear();
        FIZZStandInTestSupport.CONNECTION_EVENTS.clear();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registerViewSignsUpTheSubmittedUserAndReconnectsAsIt() {
        // The web view that is latest before the call lets shownForm tell the new view apart from
        // one left by an earlier test.
        HostWebView before = HostWebView.latest();
        mBridge.showRegisterView(mActivity, "https://game.example/signed-up");
        shownForm(before).submitForm(Collections.singletonMap("user_id", "carol"));

        assertSignedInAs("carol", "onRegisterSuccess ");
    }

    @Test
    public void loginViewWithNoCallbackUrlSignsInAnExistingUser() {
        // dave is created on the server first, so the login form signs in a user that already
        // exists.
        sServer.getState().findOrCreateUser("dave");
        HostWebView before = HostWebView.latest();
        // An empty callback URL falls back to the SDK's default one.
        mBridge.showLoginView(mActivity, "");
        shownForm(before).submitForm(Collections.singletonMap("user_id", "dave"));

        assertSignedInAs("dave", "onLoginSuccess ");
    }

    @Test
    public void backLinkAndCancelCloseTheViewAndANonActivityShowsNone() {
        HostWebView before = HostWebView.latest();
        mBridge.showRegisterView(mActivity, null);
        // Following the back link must end in onRegisterCancel and a closed dialog, just as the
        // back press on the login dialog below does.
        shownForm(before).clickLink("fizzsdk://back");
        FIZZLooperWait.until("onRegisterCancel", () -> IAM_EVENTS.contains("onRegisterCancel"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        before = HostWebView.latest();
        mBridge.showLoginView(mActivity, "");
        shownForm(before);
        // Kept so the final assertSame can show that the failed third call opened no new dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        FIZZLooperWait.until("onLoginCancel", () -> IAM_EVENTS.contains("onLoginCancel"));
        assertFalse(dialog.isShowing());

        // The Unity bridge needs an Activity: with another context the cast fails and is only logged.
        mBridge.showLoginView(RuntimeEnvironment.getApplication(), "");
        // The condition holds at once; the wait is only a pass through FIZZLooperWait before the
        // checks.
        FIZZLooperWait.until("idle", () -> true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The two events are the register cancel and the login cancel; the failed call adds none.
        assertEquals(2, IAM_EVENTS.size());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof ClassCastException));
    }

    /**
     * Polls until a view other than before is latest and its page text contains "User id", so a
     * submit never goes to a page that is still loading or to an older view.
     */
    private static HostWebView shownForm(HostWebView before) {
        FIZZLooperWait.until("the form page", () -> HostWebView.latest() != before
                && HostWebView.latest().getPageText().contains("User id"));
        return HostWebView.latest();
    }

    private void assertSignedInAs(String userId, String callback) {
        // Waits for any first event, then checks that it is the expected callback.
        FIZZLooperWait.until(callback, () -> !IAM_EVENTS.isEmpty());
        assertTrue(IAM_EVENTS.get(0), IAM_EVENTS.get(0).startsWith(callback));
        String token = IAM_EVENTS.get(0).substring(callback.length());
        assertEquals(userId, sServer.getState().userIdForToken(token));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(FIZZStandInTestSupport.CONNECTION_EVENTS.contains("onFizzConnected"));
        assertTrue(mBridge.isConnected());
        assertEquals(userId, mBridge.getUserId());
    }
}
