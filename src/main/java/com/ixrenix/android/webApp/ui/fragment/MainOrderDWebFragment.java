/*
 * Shows the order page from UserPreference.WEB_URL_ORDER in a DWebView under a native title bar,
 * where the page itself sets the title text and shows or hides the back, close and menu icons
 * through the JsOrderApi listener installed in initJs. onViewCreated builds the web view, attaches
 * the chrome client, the JavaScript object and MyWebViewClient, then runs initView, initJs and
 * pageNavigator before the first load; pageNavigator and the listener callbacks use views that
 * only initView looks up. MyWebViewClient carries isError from onReceivedError to onPageFinished,
 * which then either calls the page's "ready" handler or shows an error layout that reloads on tap.
 * The back key and the back icon step through web history before leaving the page.
 */
package com.ixrenix.android.webApp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.common.base.BaseFragment;
import com.company.common.util.ErrorLog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.web.FragmentKeyDown;
import com.ixrenix.android.webApp.ui.web.JsOrderApi;
import com.ixrenix.android.webApp.ui.web.LoadWebView;
import com.ixrenix.android.webApp.ui.widget.status.LoadingStatus;
import com.ixrenix.android.webApp.utils.JKX_HeaderUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * 订单的与标题隐藏的 WebFragment
 *
 */

public class MainOrderDWebFragment extends BaseFragment implements FragmentKeyDown {
    public static final String URL = "url";
    /**
     * Taken from mLoadWebView in onViewCreated, so onResume, onPause and onDestroyView depend on
     * the view having been created first.
     */
    private DWebView mDWebView;
    /**
     * Home address of this screen; the back icon (when there is no history) and the close icon
     * both load it again.
     */
    private String mUrl = "";
    private ProgressBar mProgress;

    private String mTitleMsg = "";
    /**
     * The five share objects hold whatever the page last pushed through JsOrderApi; each callback
     * replaces the earlier object.
     */
    private JSONObject mWXObject; // 微信消息
    private JSONObject mWXCircleObject; // 朋友圈
    private JSONObject mQQObject; // QQ
    private JSONObject mWeiBoObject; // 微博
    private JSONObject mShareObject; // 分享
    private LinearLayout mLinearLayout;
    private LinearLayout mErrorLayout;
    private ImageView mIvBack;
    private ImageView mIvFinish;
    private ImageView mIvMore;
    private View mViewLine;
    private TextView mTvTitle;
    /**
     * isError is set only by main-frame failures in onReceivedError and is cleared at the end of
     * every onPageFinished, so it describes just the load that has finished; isSuccess records the
     * outcome of that load.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    private LoadWebView mLoadWebView;
    private RelativeLayout mRlWebContent;

    public String getUrl() {
        return this.mUrl;
    }

    /**
     * Arguments are attached only when non-null; onViewCreated reads none of them, because the
     * address is fixed.
     */
    public static MainOrderDWebFragment getInstance(Bundle args) {
        ErrorLog.debug("order:getInstance");
        MainOrderDWebFragment fragment = new MainOrderDWebFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_order_dweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ErrorLog.debug("order:onViewCreated");
        // The status-bar placeholder is made visible only on API 21 and above; on older versions
        // it keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.mOrderStatusBar).setVisibility(View.VISIBLE);
        }
        mUrl = UserPreference.WEB_URL_ORDER;
        initProgressBar(getActivity());
        FrameLayout mflDweb = view.findViewById(R.id.flDweb);
        mLoadWebView = new LoadWebView(getActivity());
        // The progress bar is added after the web view, so the FrameLayout draws it on top, as a
        // strip 3dp high across the top.
        mflDweb.addView(mLoadWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mflDweb.addView(mProgress, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(3));
        mDWebView = mLoadWebView.getWebView();
        mDWebView.setWebChromeClient(mWebChromeClient);
        // Registered with a null namespace on the bridge; the title and button callbacks are
        // attached separately in initJs.
        mDWebView.addJavascriptObject(new JsOrderApi(), null);
        mDWebView.setWebViewClient(new MyWebViewClient());
        initView(view);
        // initJs must come after initView, because its callbacks write to mTvTitle, mIvFinish,
        // mIvBack and mIvMore.
        initJs();
        // The three icons start hidden, and only the page's onBackButton, onCloseButton and
        // onOptionMenu calls bring them back.
        pageNavigator(View.GONE);
        mDWebView.loadUrl(mUrl, JKX_HeaderUtil.getDefaultHeaders());
    }

    private void initJs() {
        // The listener is set through a static method on JsOrderApi, not on the instance
        // registered above, so it is shared by the whole class.
        JsOrderApi.setOnTitleListener(new JsOrderApi.ISetWebTitle() {
            @Override
            public void onGetTitle(final String title) {
                // JavaScript interface calls arrive on a background thread, so each callback
                // re-emits its value and observes it on the Android main thread before touching
                // views.
                Observable.just(title).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mTvTitle.setVisibility(View.VISIBLE);
                        mTvTitle.setText(title);
                        ErrorLog.debug("mTitle:" + title);
                    }
                });
            }

            @Override
            public void onCloseButton(final Boolean isShow) {
                Observable.just(isShow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aboolean) throws Exception {
                        if (isShow) {
                            mIvFinish.setVisibility(View.VISIBLE);
                        } else {
                            mIvFinish.setVisibility(View.GONE);
                        }
                        ErrorLog.debug("onCloseButton:" + String.valueOf(isShow));
                    }
                });

            }

            @Override
            public void onBackButton(final Boolean isShow) {
                Observable.just(isShow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aboolean) throws Exception {
                        if (isShow) {
                            mIvBack.setVisibility(View.VISIBLE);
                        } else {
                            mIvBack.setVisibility(View.GONE);
                        }
                        ErrorLog.debug("onBackButton:" + String.valueOf(isShow));
                    }
                });
            }

            @Override
            public void onOptionMenu(final Boolean isShow) {
                Observable.just(isShow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aboolean) throws Exception {
                        if (isShow) {
                            mIvMore.setVisibility(View.VISIBLE);
                        } else {
                            mIvMore.setVisibility(View.GONE);
                        }
                        ErrorLog.debug("onOptionMenu:" + String.valueOf(isShow));
                    }
                });
            }

            // The share-data callbacks only store references. They touch no views, so they assign
            // the fields directly without switching threads.
            @Override
            public void onUpdateShareTimelineData(JSONObject mTimeLineObj) {
                ErrorLog.debug("微信朋友圈:");
                mWXCircleObject = mTimeLineObj;
            }

            @Override
            public void onUpdateMenuShareQQData(JSONObject mQQObj) {
                ErrorLog.debug("QQ:");
                mQQObject = mQQObj;
            }

            @Override
            public void onUpdateMenuShareAppMessageData(JSONObject mWeChatObj) {
                ErrorLog.debug("微信消息:");
                mWXObject = mWeChatObj;
            }


            @Override
            public void onUpdateMenuShareWeiboData(JSONObject mWeiBoObj) {
                ErrorLog.debug("微博:");
                mWeiBoObject = mWeiBoObj;
            }

            @Override
            public void onUpdateShareData(JSONObject mShareObj) {
                ErrorLog.error("分享:" + mShareObj);

                mShareObject = mShareObj;
            }
        });
    }

    /**
     * Looks up the title-bar and error views. The error layout starts hidden, and the back and
     * close icons get their click behaviour here.
     */
    protected void initView(View view) {
        mRlWebContent = view.findViewById(R.id.rl_web_content);
        mLinearLayout = view.findViewById(R.id.linearLayout);
        mErrorLayout = view.findViewById(R.id.ll_status_layout_root);
        mErrorLayout.setVisibility(View.GONE);
        mIvBack = view.findViewById(R.id.iv_back);
        mViewLine = view.findViewById(R.id.view_line);

        mIvFinish = view.findViewById(R.id.iv_finish);
        mTvTitle = view.findViewById(R.id.toolbar_title);

        // With history the back icon steps back; without it, it reloads mUrl with the default
        // headers instead of leaving the screen.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDWebView.canGoBack()) {
                    mDWebView.goBack();
                } else {
                    mDWebView.loadUrl(mUrl, JKX_HeaderUtil.getDefaultHeaders());
                }
            }
        });
        // The close icon always returns to the home page by loading mUrl again, whatever page is
        // showing.
        mIvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDWebView.loadUrl(mUrl, JKX_HeaderUtil.getDefaultHeaders());
            }
        });

        mIvMore = view.findViewById(R.id.iv_more);
        pageNavigator(View.GONE);
    }

    /**
     * Inflated with a null parent, so its size comes from the addView call in onViewCreated; the 0
     * to 100 range matches the progress values WebChromeClient reports.
     */
    private void initProgressBar(Context mContext) {
        mProgress = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.progress_horizontal, null);
        mProgress.setMax(100);
        mProgress.setProgress(0);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(int dpValue) {
        // For example, 3dp at density 3.0 gives 9px, and at density 1.5 it gives 4.5, which the
        // int cast truncates to 4.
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
            if (mTvTitle != null && !TextUtils.isEmpty(title) && title.length() > 10) {
                // 截取的结果未使用，标题由 onGetTitle 设置
                title.substring(0, 10).concat("...");
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ErrorLog.debug("num::" + newProgress);
            // Progress runs from 0 to 100; at 100 the bar is hidden.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.GONE);
                mProgress.setProgress(newProgress);
            }
        }
    };

    /**
     * tag is a View visibility constant, and it is applied to the close, back and menu icons
     * together.
     */
    public void pageNavigator(int tag) {
        mIvFinish.setVisibility(tag);
        mIvBack.setVisibility(tag);
        mIvMore.setVisibility(tag);
    }

    /**
     * Sends dial links to the phone dialer, shows a loading overlay while a page loads, and
     * decides at finish time between the ready handshake and the error layout.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL that contains "tel:" goes to ACTION_DIAL, which only fills in the number.
            // Returning true stops the web view from loading it, and returning false lets the web
            // view load every other URL itself.
            if (url.contains("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The API 21 overload turns the request URI into a string and reuses the check above,
            // so both entry points behave the same way.
            return shouldOverrideUrlLoading(view, "" + request.getUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 开始加载
            ErrorLog.debug("onPageStarted");
            // Each page start hides any earlier error layout and puts the LoadingStatus overlay
            // over mRlWebContent; onPageFinished removes it with hideStatus.
            mErrorLayout.setVisibility(View.GONE);
            showStatus(mRlWebContent, new LoadingStatus(getActivity()));


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ErrorLog.debug("onPageFinished");
            hideStatus(mRlWebContent);

            // Example: if the main document fails, onReceivedError sets isError, and this branch
            // shows the tap-to-reload layout. If only an image fails, isError stays false, and the
            // "ready" handler is called.
            if (!isError) {
                isSuccess = true;
                // Calls the page's JavaScript handler named "ready" with no arguments, and the
                // value it returns is ignored.
                mDWebView.callHandler("ready", null, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {

                    }
                });
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);

                mErrorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mDWebView.reload();
                    }
                });
            }
            // Cleared after each finish so that an error cannot carry over into the next load.
            isError = false;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            ErrorLog.debug("onReceivedError");
            if (request.isForMainFrame()) {// 子资源加载失败不算作页面错误
                isError = true;
                isSuccess = false;
            }
        }


    }

    @Override
    public void onResume() {
        // Passes the fragment lifecycle on to the web view; mDWebView must already have been set
        // in onViewCreated.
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
        // keyCode is not checked, so any key routed here is treated as back; the method returns
        // true in both branches.
        if (mDWebView != null && mDWebView.canGoBack()) {
            mDWebView.goBack();
            return true;
        }
        ((MainActivity) getActivity()).goMain();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the view hierarchy goes away; mDWebView must not be
        // used again until onViewCreated sets it anew.
        mDWebView.destroy();
        super.onDestroyView();
    }

}
