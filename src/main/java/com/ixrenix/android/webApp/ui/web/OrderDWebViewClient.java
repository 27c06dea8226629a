/*
 * Monitors page loads for the DWebView inside MainOrderDWebFragment. When a page starts, it stores
 * the start time keyed by URL and shows or hides the fragment's page navigator depending on
 * whether the URL is the fragment's own start URL. When the page finishes, it logs how long that
 * URL took. Interception and error callbacks keep the default WebViewClient behaviour, at most
 * adding a debug log.
 */
package com.ixrenix.android.webApp.ui.web;

import android.graphics.Bitmap;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.company.common.util.LogUtil;
import com.ixrenix.android.webApp.ui.fragment.MainOrderDWebFragment;

import java.util.HashMap;

public class OrderDWebViewClient extends WebViewClient {

    /**
     * Maps URL to load start time in milliseconds. Entries are never removed, and a repeat load of
     * the same URL overwrites the earlier time.
     */
    private HashMap<String, Long> timer = new HashMap<>();
    private MainOrderDWebFragment mFragment;

    public OrderDWebViewClient(MainOrderDWebFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("shouldOverrideUrlLoading:::::" + url);
        // Returning the superclass result leaves every navigation inside this WebView.
        return super.shouldOverrideUrlLoading(view, url);
    }
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        LogUtil.debug("shouldInterceptRequest::LOLLIPOP:::" + request.getUrl());
        // The request is only logged; returning the superclass result lets WebView fetch it
        // normally.
        return super.shouldInterceptRequest(view, request);
    }


    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        LogUtil.debug(url);
        // The exact URL string is the key, so onPageFinished can find the time only if it receives
        // the same string.
        timer.put(url, System.currentTimeMillis());
        // Hide the page navigator on the fragment's start page
        if (url.equals(mFragment.getUrl())) {
            mFragment.pageNavigator(View.GONE);
        } else {
            mFragment.pageNavigator(View.VISIBLE);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Guards against a finish with no recorded start, such as a redirected URL. Example: a
        // start at 1000 ms and a finish at 1350 ms log a used time of 350.
        if (timer.get(url) != null) {
            long overTime = System.currentTimeMillis();
            long startTime = timer.get(url);
            LogUtil.debug("  page mUrl:" + url + "  used time:" + (overTime - startTime));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
