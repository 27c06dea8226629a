/*
 * Shows any web page in a DWebView with JsApi attached, reusing the order layout, with the address
 * taken from the "url" argument or from setmUrl. The title bar shows the page title, cut to ten
 * characters. The close icon is hidden on the starting address and shown on every other page.
 * Back, from either the icon or the key, steps through web history and then finishes the host
 * activity. A thin progress bar follows loading.
 */
package com.ixrenix.android.webApp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.company.common.base.BaseFragment;
import com.company.common.util.ErrorLog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.ui.web.FragmentKeyDown;
import com.ixrenix.android.webApp.ui.web.JsApi;
import com.ixrenix.android.webApp.ui.web.LoadWebView;
import com.ixrenix.android.webApp.utils.JKX_HeaderUtil;

import wendu.dsbridge.DWebView;

public class WebFragment extends BaseFragment implements FragmentKeyDown {
    public static final String URL = "url";
    private DWebView mDWebView;
    private String mUrl = "";
    private ProgressBar mProgress;

    private String mTitle;
    private ImageView mIvBack;
    private ImageView mIvFinish;
    private ImageView mIvMore;
    private View mViewLine;
    private Boolean isFirst = true;
    private TextView mTvTitle;

    public String getUrl() {
        return this.mUrl;
    }

    public static WebFragment getInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Only matters if it is called before onViewCreated, and an arguments bundle read there
     * replaces this value.
     */
    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_order_dweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.mOrderStatusBar).setVisibility(View.VISIBLE);
        }

        try {
            if (getArguments() != null) {
                // Bundle.getString returns null when the "url" key is absent, and in that case the
                // null replaces any value set through setmUrl.
                mUrl = getArguments().getString("url");
            }
        } catch (Exception e) {
        }
        initProgressBar(getActivity());
        FrameLayout mflDweb = view.findViewById(R.id.flDweb);
        LoadWebView mLoadWebView = new LoadWebView(getActivity());
        mflDweb.addView(mLoadWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last, so the 3dp progress strip is drawn over the web content.
        mflDweb.addView(mProgress, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(3));
        mDWebView = mLoadWebView.getWebView();
        mDWebView.setWebChromeClient(mWebChromeClient);
        mDWebView.addJavascriptObject(new JsApi(), null);
        mDWebView.setWebViewClient(new MyWebViewClient());
        initView(view);
        mLoadWebView.loadUrl(mUrl, JKX_HeaderUtil.getDefaultHeaders());
    }


    protected void initView(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mViewLine = view.findViewById(R.id.view_line);

        mIvFinish = view.findViewById(R.id.iv_finish);
        mTvTitle = view.findViewById(R.id.toolbar_title);

        // The back icon steps back while there is history, and otherwise finishes the host
        // activity.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDWebView.canGoBack()) {
                    mDWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });
        mIvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mIvMore = view.findViewById(R.id.iv_more);
        // The menu icon reloads the current page, not the starting address.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDWebView.reload(); // 重新刷新页面
            }
        });

        // Only the close icon is hidden here; onPageStarted shows it again once a different
        // address starts loading.
        pageNavigator(View.GONE);
    }

    private void initProgressBar(Context mContext) {
        // Inflated with no parent; the layout size comes from addView, and the range 0 to 100
        // matches the reported progress.
        mProgress = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.progress_horizontal, null);
        mProgress.setMax(100);
        mProgress.setProgress(0);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(int dpValue) {
        // For example, 3dp at density 2.0 gives 6px; any fractional part is truncated by the cast.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * WebChromeClient主要辅助WebView处理Javascript的对话框，网站图标，网站title，加载进度等，
     * 比如，覆写onProgressChanged()回调方法，监听网页的加载情况
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Example: a 14-character title becomes its first 10 characters plus "...", 13 in all.
            // A title of 10 characters or fewer is shown unchanged.
            String mTitle = (mTvTitle != null && !TextUtils.isEmpty(title) && title.length() > 10 ? title.substring(0, 10).concat("...") : title);
            mTvTitle.setText(mTitle);

        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ErrorLog.debug("num::" + newProgress);
            // The bar shows the current percentage while loading and is hidden at 100.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
        }
    };

    /**
     * Unlike the order screen, only the close icon is toggled here.
     */
    public void pageNavigator(int tag) {
        mIvFinish.setVisibility(tag);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 开始加载
            if (url.equals(mUrl)) {
                pageNavigator(View.GONE);
            } else {
                pageNavigator(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onResume() {
        mDWebView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mDWebView.onPause();
        super.onPause();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Any key routed here acts as back, and the method returns true in both branches.
        if (mDWebView != null && mDWebView.canGoBack()) {
            mDWebView.goBack();
            return true;
        }
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super so the web view is released with the view; mDWebView is only
        // valid again after the next onViewCreated.
        mDWebView.destroy();
        super.onDestroyView();
    }

}
