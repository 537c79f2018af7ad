/*
 * Shows a full-screen dialog whose WebView loads a login or registration page and reports the
 * outcome to a delegate. showLoginView and showRegisterView build a fresh layout holding the
 * WebView and a centred progress bar, wrap it in a dialog, and POST the user token and callback
 * URL to the page. A FizzAccountWebViewClient checks each navigation. A URL under the callback
 * prefix delivers the new token to onCompleteDialog, and one under the back-button prefix closes
 * the dialog and calls onCancelDialog. One under the browser prefix opens in an external browser.
 */
package com.syravel.sdk.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.view.FizzDialog;

public class FIZZDialogPlatform implements DialogInterface.OnCancelListener{

    private FIZZDialogPlatformListener mDelegate;
    private WebView mWebView;
    private FizzDialog mDialog;
    private ProgressBar mProgressbar;
    /**
     * The callback URL is read when the page is posted, and all three prefixes when navigation
     * happens, so they need to be set before a view is shown.
     */
    private String mCallbackUrl = "";
    private String mBackBtnUrl = "";
    private String mBrowserUrl = "";

    private FIZZDialogPlatform(){
    }

    public static FIZZDialogPlatform create(FIZZDialogPlatformListener delegate) {
        FIZZDialogPlatform dialogPlatform = new FIZZDialogPlatform();
        dialogPlatform.init(delegate);

        return dialogPlatform;
    }

    private void init(FIZZDialogPlatformListener delegate) {
        mDelegate = delegate;
    }

    public void setCallbackUrl(String callbackUrl) {
        mCallbackUrl = callbackUrl;
    }

    public void setBackBtnUrl(String backBtnUrl) {
        mBackBtnUrl = backBtnUrl;
    }

    public void setBrowserUrl(String browserUrl) {
        mBrowserUrl = browserUrl;
    }

    public interface FIZZDialogPlatformListener {
        void onCancelDialog();
        void onCompleteDialog(String updatedToken, FIZZSDKEnums.FIZZAccountStatus status);
    }

    // convert from DP to pixels
    private float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale. At 480 dpi, 40 dp becomes
        // 40 × 3 = 120 px.
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private RelativeLayout getLayout(Context context) {
        RelativeLayout relationLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        relationLayout.setLayoutParams(rlParams);

        if (Build.VERSION.SDK_INT >= 19) {

            // Remote WebView debugging is turned on only for debuggable app builds on API 19 and
            // later, where this method exists.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                WebView.setWebContentsDebuggingEnabled(true);

        }

        // Each show call replaces mWebView and mProgressbar with new views, so this object refers
        // only to the newest ones.
        mWebView = new WebView(context);
        mWebView.setLayoutParams(webViewParams);
        mWebView.getSettings().setJavaScriptEnabled(true);
        relationLayout.addView(mWebView);

        //add progress bar to load html
        mProgressbar = new ProgressBar(context);
        // A 40 dp square, converted to pixels for the current screen and truncated to an int.
        int progressBarSize = (int) convertDpToPixel(40, context);
        RelativeLayout.LayoutParams progressbarLayoutParams = new RelativeLayout.LayoutParams(progressBarSize, progressBarSize);
        // RelativeLayout uses -1 as its TRUE value in addRule, so the bar is centred both
        // horizontally and vertically.
        progressbarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mProgressbar.setLayoutParams(progressbarLayoutParams);
        relationLayout.addView(mProgressbar);

        return relationLayout;
    }

    private FizzDialog getDialog(Context context, RelativeLayout rootView) {

        FizzDialog dialog = new FizzDialog(context);
        // Android requires requestWindowFeature to run before setContentView, which is why it
        // comes first here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        dialog.setContentView(rootView);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only the width and height change
        // when they are set back.
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // Because the dialog is cancelable, a cancel such as the back key lands in onCancel below.
        dialog.setOnCancelListener(this);

        return dialog;
    }

    private byte[] getPostUrlParams(String token){
        // Builds the POST body from the token and the current callback URL.
        return FIZZUtil.getBytes("token=" + token + "&callback_url=" + mCallbackUrl, "BASE64");
    }

    public FizzDialog showRegisterView(FIZZContextPlatform fizzContext, String registrationUrl, String userToken){
        RelativeLayout rootLayout = getLayout(fizzContext.getContext());
        mDialog = getDialog(fizzContext.getContext(), rootLayout);

        if(mWebView != null && mDialog != null) {
            // The dialog type and the status given to the client are the only differences from
            // showLoginView; onCompleteDialog reports that status.
            mDialog.setType(FizzDialog.FIZZDialogType.TypeSignUp);
            mWebView.setWebViewClient(new FizzAccountWebViewClient(FIZZSDKEnums.FIZZAccountStatus.StatusRegister));
            mWebView.postUrl(registrationUrl, getPostUrlParams(userToken));
            mDialog.show();
        }

        // The same dialog stays in mDialog until a callback or back-button URL sets it to null.
        return mDialog;
    }

    public FizzDialog showLoginView(FIZZContextPlatform fizzContext, String loginUrl, String userToken){
        RelativeLayout rootLayout = getLayout(fizzContext.getContext());
        mDialog = getDialog(fizzContext.getContext(), rootLayout);

        if(mWebView != null && mDialog != null) {
            mDialog.setType(FizzDialog.FIZZDialogType.TypeSignIn);
            mWebView.setWebViewClient(new FizzAccountWebViewClient(FIZZSDKEnums.FIZZAccountStatus.StatusLogin));

            mWebView.postUrl(loginUrl, getPostUrlParams(userToken));
            mDialog.show();
        }

        return mDialog;
    }

    private class FizzAccountWebViewClient extends WebViewClient{
        /**
         * Fixed per client, so a login page always reports StatusLogin and a registration page
         * always reports StatusRegister.
         */
        FIZZSDKEnums.FIZZAccountStatus mStatus;

        FizzAccountWebViewClient(FIZZSDKEnums.FIZZAccountStatus status){
            mStatus = status;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Prefixes are tested in this order, so a URL matching both the callback prefix and
            // another prefix is handled as a callback.
            if (url.startsWith(mCallbackUrl)) {
                // For example, a callback URL ending in ?token=abc yields the token abc.
                String token = Uri.parse(url).getQueryParameter("token");

                // If there is no token, nothing is torn down and false is returned, so the WebView
                // loads the callback URL itself.
                if (mDialog != null && token != null) {
                    // The delegate is told first. Teardown then hides, stops and destroys the
                    // WebView and dismisses the dialog, nulling both fields.
                    onCompleteDialog(token, mStatus);

                    mWebView.setVisibility(View.GONE);
                    mWebView.stopLoading();
                    mDialog.dismiss();
                    mDialog = null;
                    mWebView.destroy();
                    mWebView = null;
                }
            } else if (url.startsWith(mBackBtnUrl)) {
                mWebView.setVisibility(View.GONE);
                mWebView.stopLoading();
                // Here cancellation is reported after teardown. dismiss does not trigger the
                // cancel listener, so onCancelDialog runs only once.
                mDialog.dismiss();
                mDialog = null;
                mWebView.destroy();
                mWebView = null;
                onCancelDialog();
            } else if (url.startsWith(mBrowserUrl)) {
                try {
                    String externalUrl = url.replaceFirst(mBrowserUrl, "http://");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
                    // Launched from the dialog's context. A failure, such as no app to handle the
                    // intent, is logged and the URL still counts as handled.
                    mDialog.getContext().startActivity(browserIntent);
                } catch (Exception ex) {
                    FIZZLog.e(ex);
                }
                // Returning true stops the WebView from loading the browser URL itself.
                return true;
            }
            return false;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            // The progress bar shows while each page loads and hides once it finishes.
            if(mProgressbar != null) {
                mProgressbar.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            if(mProgressbar != null) {
                mProgressbar.setVisibility(View.GONE);
            }
        }
    }

    private void onCancelDialog() {
        if (mDelegate != null) {
            mDelegate.onCancelDialog();
        }
    }

    private void onCompleteDialog(String updatedToken, FIZZSDKEnums.FIZZAccountStatus status) {
        if (mDelegate != null) {
            mDelegate.onCompleteDialog(updatedToken, status);
        }
    }

    /**
     * Runs on dialog cancel: it stops and destroys the WebView and reports the cancel, but leaves
     * mDialog set.
     */
    public void onCancel(DialogInterface dialog) {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        onCancelDialog();
    }

}
