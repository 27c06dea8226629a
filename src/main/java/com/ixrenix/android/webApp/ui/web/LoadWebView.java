/*
 * A vertical LinearLayout that creates one DWebView in its constructor and lets it fill the
 * layout. The view is set up for DOM storage, caching, database and geolocation storage, and an
 * app-specific user-agent suffix. Navigation and loading calls forward to that web view behind
 * null checks, and plain loadUrl adds the default request headers.
 */
package com.ixrenix.android.webApp.ui.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.ixrenix.android.webApp.app.JkxClientApplication;
import com.ixrenix.android.webApp.constant.DynamicValues;
import com.ixrenix.android.webApp.utils.JKX_HeaderUtil;

import java.util.Map;

import wendu.dsbridge.DWebView;

public class LoadWebView extends LinearLayout {
    private DWebView mWebView;

    public LoadWebView(Context context) {
        this(context, null);
    }

    public LoadWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once whichever one the inflater
     * or caller uses.
     */
    public LoadWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        initWebView(context);
    }

    private void initWebView(Context context) {
        // The web view is built from the view's own context, not the application context.
        mWebView = new DWebView(context);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        // Long.MAX_VALUE leaves the application cache size unbounded by this setting.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // The database and app cache both live in the app's cache directory, which the system may
        // clear.
        String appCachePath = context.getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        // Geolocation permissions are stored under a private "database" directory obtained from
        // the application instance, apart from the cache directory.
        String dir = JkxClientApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        String ua = webSettings.getUserAgentString();
        // Appending to the default user agent, rather than replacing it, keeps the WebView
        // identification and adds the app marker that pages can detect.
        ua = ua + DynamicValues.Companion.getWEB_HEAD_UA_APP();
        webSettings.setUserAgentString(ua);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File pages may still be loaded (setAllowFileAccess above) but cannot reach other
            // origins. The version check exists because this setter first appeared in API 16.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // A height of 0 with weight 1 makes the web view take all remaining vertical space in this
        // vertical layout.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);

        addView(mWebView, params);
    }


    public void goForward() {
        if (canGoForward()) {
            mWebView.goForward();
        }
    }

    public boolean canGoForward() {
        // The null check lets callers query navigation safely without a web view, returning false
        // instead of throwing.
        return mWebView != null && mWebView.canGoForward();
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (canGoBack()) {
            mWebView.goBack();
        }

    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            try {
                // Any exception thrown while loading is caught and only printed, so a failed load
                // gives the caller no sign.
                mWebView.loadUrl(url, JKX_HeaderUtil.getDefaultHeaders());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadUrl(String url, Map<String, String> header) {
        if (mWebView != null) {
            try {
                mWebView.loadUrl(url, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exposed so callers can add bridge objects or a client directly; it is non-null once
     * construction finishes.
     */
    public DWebView getWebView() {
        return mWebView;
    }
}
