package com.syravel.example;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays Android's WebView, which under Robolectric loads nothing: postUrl loads the page over HTTP
 * (pages on this machine only), as a WebView would, telling the WebViewClient the app installed
 * (onPageStarted, shouldOverrideUrlLoading for a redirect, onPageFinished) and honouring
 * stopLoading. {@link #submitForm} and {@link #clickLink} are what the person at the screen does
 * on the shown page. Used with {@code @Config(shadows = HostWebView.class)}.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {

    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"");
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"");

    private static HostWebView sLatest;

    @RealObject
    private WebView mWebView;
    private String mPageUrl = "";
    private String mPage = "";
    private boolean mStopped;

    /**
     * The web view that loaded a page last, or null.
     */
    public static HostWebView latest() {
        return sLatest;
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        sLatest = this;
        new Handler(Looper.getMainLooper()).post(() -> load(url, postData));
    }

    @Implementation
    protected void stopLoading() {
        mStopped = true;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /**
     * The shown page's text, tags left out.
     */
    public String getPageText() {
        return mPage.replaceAll("<title>.*</title>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /**
     * Fills in the shown page's form (its hidden fields kept) and submits it.
     */
    public void submitForm(Map<String, String> typed) {
        Matcher form = FORM.matcher(mPage);
        if (!form.find()) {
            throw new IllegalStateException("no form on " + mPageUrl);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(mPage);
        while (input.find()) {
            fields.put(input.group(1), unescape(input.group(2)));
        }
        fields.putAll(typed);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(encode(field.getKey())).append('=').append(encode(field.getValue()));
        }
        load(URI.create(mPageUrl).resolve(unescape(form.group(1))).toString(), body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A tap on a link of the page: the app's client may take the navigation.
     */
    public void clickLink(String href) {
        navigate(URI.create(mPageUrl).resolve(href).toString());
    }

    private void navigate(String url) {
        mStopped = false;
        if (!client().shouldOverrideUrlLoading(mWebView, url) && !mStopped) {
            load(url, null);
        }
    }

    /**
     * Loads a page, a POST when body is given; a redirect goes on as a navigation.
     */
    private void load(String url, byte[] body) {
        mStopped = false;
        client().onPageStarted(mWebView, url, null);
        if (mStopped) {
            return;
        }
        try {
            if (!"127.0.0.1".equals(URI.create(url).getHost())) {
                throw new IllegalStateException("only pages on this machine can be loaded here");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            String location = connection.getHeaderField("Location");
            if (connection.getResponseCode() / 100 == 3 && location != null) {
                navigate(URI.create(url).resolve(location).toString());
                return;
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                page.write(buffer, 0, n);
            }
            mPage = page.toString("UTF-8");
        } catch (Exception ex) {
            mPage = "Web page not available: " + ex.getMessage();
        }
        mPageUrl = url;
        client().onPageFinished(mWebView, url);
    }

    private WebViewClient client() {
        WebViewClient client = getWebViewClient();
        return client != null ? client : new WebViewClient();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
