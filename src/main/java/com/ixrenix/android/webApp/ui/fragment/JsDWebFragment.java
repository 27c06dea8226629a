package com.ixrenix.android.webApp.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.company.common.base.BaseFragment;
import com.company.common.ui.widget.dialog.IosAlertDialog;
import com.company.common.util.LogUtil;
import com.company.common.util.ToastHelper;
import com.company.common.permission.SettingsDialog;
import com.company.common.permission.SettingsDialogCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.ChannelEntity;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.event.CouponUserEvent;
import com.ixrenix.android.webApp.mvp.model.response.ArouterCommonEntity;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.web.FragmentKeyDown;
import com.ixrenix.android.webApp.ui.web.JsApi;
import com.ixrenix.android.webApp.ui.web.LoadWebView;
import com.ixrenix.android.webApp.ui.widget.status.LoadingStatus;
import com.ixrenix.android.webApp.utils.AppUpdateUtils;
import com.ixrenix.android.webApp.utils.ChannelUtils;
import com.ixrenix.android.webApp.utils.FileUtil;
import com.ixrenix.android.webApp.utils.ImageUtil;
import com.ixrenix.android.webApp.utils.JKX_HeaderUtil;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.ToastUtil;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;
import com.ixrenix.android.webApp.utils.phonedetection.PhoneSelfUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

import static com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;

/**
 * Implements FragmentKeyDown so the host can pass key events in; onFragmentKeyDown consumes every
 * key it receives.
 */
public class JsDWebFragment extends BaseFragment implements FragmentKeyDown {

    // 错误页
    private View mErrorLayout;
    private View mLinearLayout;
    /**
     * Container that showStatus and hideStatus overlay with the loading view, between
     * onPageStarted and onPageFinished.
     */
    private RelativeLayout mRlWebContent;
    /**
     * Starts as the url argument and is rewritten in onViewCreated with the orderSource query and
     * the base address; onProgressChanged and getUrl see only the rewritten value.
     */
    private String mUrl = "";
    /**
     * Latest title, written by onReceivedTitle and by the JS title callback; the title view shows
     * it when the JS title arrives or when loading first reaches 100.
     */
    private String mTitleMsg = "";

    /**
     * Taken from LoadWebView in onViewCreated before initView runs; every listener below assumes
     * it is non-null, and onDestroyView destroys it.
     */
    private DWebView mDWebView;
    /**
     * Bridge object exposed to page scripts in onViewCreated; its listener is only attached later
     * by initJs.
     */
    private final JsApi mJsApi = new JsApi();
    // 标题栏
    private ImageView mIvBack, mIvFinish,mIvMore;
    private LinearLayout mLlRefush,mLlShare;

    private TextView mTvTitle, mLayoutRefresh;
    private View mViewLine;

    // 设置顶部的返回／关闭
    private Boolean isShowBackButton = false;
    /**
     * Together with isShowBackButton above, holds the button state the page last asked for;
     * onProgressChanged sends both as hasShowBackButton and hasShowCloseButton in the ready call,
     * but only when isRefresh is true.
     */
    private Boolean isShowCloseButton = false;
    /**
     * Guards the 100-percent branch of onProgressChanged so that repeated 100 reports within three
     * seconds run the ready handshake only once; an IO-thread timer clears it again.
     */
    private Boolean is100 = false;
    private Boolean isGetLocation = false;
    /**
     * Static, so it is shared by every instance of this fragment; it picks the ready payload and
     * decides which button flag gets recorded, and onDestroyView resets it to false.
     */
    public static Boolean isRefresh = false;

    /**
     * Query pair such as orderSource=7, built in onViewCreated; it stays empty when the channel is
     * blank or the lookup throws.
     */
    private String mUrlOrderSourse = "";
    private ProgressBar mProgress;
    /**
     * Match-parent params used twice in showCustomView: for the video view inside the holder and
     * for the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 全屏容器
    private FrameLayout fullscreenContainer;
    // 网页Url
    public static final String URLS = "url";
    // 视频全屏参数
    private View customView;
    /**
     * Holds the LoadWebView with the thin progress bar stacked over it.
     */
    private FrameLayout frameLayout;
    /**
     * Saved by showCustomView and answered in hideCustomView so the WebView learns that fullscreen
     * has ended; customView above being non-null means fullscreen is active.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Image address from the last long-press save; it is set on the UI thread before the download
     * thread starts, and save2Album reads it again to name the file.
     */
    private String picUrl = "";

    /**
     * isError is raised by the error callbacks during a load, then read and cleared in
     * onPageFinished; isSuccess records the outcome of the last finished load.
     */
    private boolean isSuccess = false;
    private boolean isError = false;

    /**
     * Before onViewCreated runs, this returns the empty initial value; after that it returns the
     * rewritten address.
     */
    public String getUrl() {

        return mUrl;
    }

    /**
     * Arguments are attached only for a non-null bundle, but onViewCreated reads the url key from
     * them, so a null bundle leaves the fragment without the address it needs.
     */
    public static JsDWebFragment getInstance(Bundle bundle) {
        JsDWebFragment fragment = new JsDWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all wiring waits for onViewCreated, once the views exist.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_order_dweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//高于23显示状态栏占位
            view.findViewById(R.id.mOrderStatusBar).setVisibility(View.VISIBLE);
        }
        // getArguments() must be non-null and must hold a url string, otherwise this line or the
        // contains checks below throw.
        mUrl = getArguments().getString(URLS);
        // The bar is inflated here because it is added to frameLayout a few lines down.
        initProgressBar(getActivity());
        frameLayout = view.findViewById(R.id.flDweb);
        fullscreenContainer = view.findViewById(R.id.mWebFragmelayout);
        LoadWebView loadWebView = new LoadWebView(getActivity());
        frameLayout.addView(loadWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the web view so it draws on top of it, full width and 3dp tall.
        frameLayout.addView(mProgress, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(3));
        mDWebView = loadWebView.getWebView();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an https page may not load http subresources.
            mDWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mDWebView.setWebChromeClient(mWebChromeClient);
        // A null namespace puts the JsApi methods at the top level of the bridge for page scripts.
        mDWebView.addJavascriptObject(mJsApi, null);

        mDWebView.setWebViewClient(new MyWebViewClient());
        // Every page download first asks for storage permission. A denial drops the download
        // silently; a grant names the file from the URL, Content-Disposition and MIME type before
        // the download dialog opens.
        mDWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                        String contentDispositions = URLUtil
                                .guessFileName(url, contentDisposition, mimetype);
                        AppUpdateUtils.newInstance()
                                .showDownLoadDialogT(getBaseActivity(), url, contentDispositions);
                    }
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }

                }).request();
            }
        });
        // initView attaches listeners to mDWebView, so it must run after the web view is assigned;
        // initJs only registers callbacks, which touch views from initView later.
        initView(view);
        initJs();
        String orderSource = "";
        // Matching is by substring: the first ChannelEntity whose nameSpell occurs in the channel
        // string wins, so channel "abc_store" matches nameSpell "abc". A non-blank channel with no
        // match falls back to orderSource=150, and any exception leaves the value as far as it was
        // built.
        try {
            orderSource = ChannelUtils.getChannel(getActivity());
            if (JkxStringUtils.isNotBlank(orderSource)) {
                List<ChannelEntity> channelAll = PhoneSelfUtils.getChannelAll();
                for (ChannelEntity entity : channelAll) {
                    if (orderSource.contains(entity.nameSpell)) {
                        mUrlOrderSourse = "orderSource=" + entity.id;
                        break;
                    }
                }
                if (JkxStringUtils.isBlank(mUrlOrderSourse)) {
                    mUrlOrderSourse = "orderSource=150";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds the pair only when the URL lacks orderSource and picks ? or & by whether a query
        // exists. Example: "/order/list" becomes "/order/list?orderSource=7". An empty
        // mUrlOrderSourse still appends a bare separator, so "/a" becomes "/a?".
        if (!mUrl.contains("orderSource")) {
            if (!mUrl.contains("?")) {
                mUrl += "?" + mUrlOrderSourse;
            } else {
                mUrl += "&" + mUrlOrderSourse;
            }
        }
        if (!mUrl.contains("http://") && !mUrl.contains("https://")) {
            mUrl = UserPreference.WEB_URL + mUrl;
        }
        LogUtil.log("-------------loadWebView", "url--" + mUrl);
        // The first load carries the default headers from JKX_HeaderUtil; later reloads go through
        // the WebView itself.
        loadWebView.loadUrl(mUrl, JKX_HeaderUtil.getDefaultHeaders());
        if (!EventBus.getDefault().isRegistered(this)) {// 视图重建时已订阅
            EventBus.getDefault().register(this);//订阅方式
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering happens in onDestroy, not onDestroyView, to match the guarded register
        // that lives on across view recreation.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消订阅
    }

    /**
     * Runs on the main thread and passes coupon data to JsApi's static holder, the same setter
     * onActivityResult uses for request code 1009.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponUserEventBus(CouponUserEvent event) {
        JsApi.setmCouponData(event.data);
    }

    /**
     * JavaScript-interface calls arrive off the UI thread, so each callback that touches views
     * wraps its value in Observable.just and observes on the main thread; subscribeOn(io) only
     * affects emitting the single value.
     */
    private void initJs() {
        mJsApi.setOnTitleListener(new JsApi.ISetWebTitle() {
            @Override
            public void onGetTitle(final String title) {
                Observable.just(title).subscribeOn(Schedulers.io())      // 指定 subscribe() 发生在 IO 线程
                        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String title) throws Exception {
                                mTvTitle.setVisibility(View.VISIBLE);
                                mTvTitle.setText(title);
                                mTitleMsg = title;
                            }
                        });
            }

            @Override
            public void onCloseButton(final Boolean isShow) {
                Observable.just(isShow).subscribeOn(Schedulers.io())      // 指定 subscribe() 发生在 IO 线程
                        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The close state is recorded only while isRefresh is false; the
                                // visibility change below happens either way.
                                if (!isRefresh) {
                                    isShowCloseButton = isShow;
                                }

                                if (isShow) {
                                    mIvFinish.setVisibility(View.VISIBLE);
                                } else {
                                    mIvFinish.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void onBackButton(final Boolean isShow) {
                Observable.just(isShow).subscribeOn(Schedulers.io())      // 指定 subscribe() 发生在 IO 线程
                        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The back state is recorded only while isRefresh is true, the
                                // opposite condition from onCloseButton; the visibility change
                                // happens either way.
                                if (isRefresh) {
                                    isShowBackButton = isShow;
                                }

                                if (isShow) {
                                    mIvBack.setVisibility(View.VISIBLE);
                                } else {
                                    mIvBack.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void onOptionMenu(final Boolean isShow) {
                Observable.just(isShow).subscribeOn(Schedulers.io())      // 指定 subscribe() 发生在 IO 线程
                        .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Showing the menu makes the native refresh entry visible and
                                // queries the page's menuItems handler; whatever that handler
                                // returns, the share entry stays hidden and isGet becomes true.
                                if (isShow) {
                                    mLlRefush.setVisibility(View.VISIBLE);
                                    mDWebView.callHandler("menuItems", null, new OnReturnValue<JSONArray>() {
                                        @Override
                                        public void onValue(JSONArray retValue) {
                                            try {
                                                isGet = true;
                                                if ((retValue != null && retValue.length() > 0)) {
                                                    mLlShare.setVisibility(View.GONE);
                                                } else {
                                                    mLlShare.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    mLlRefush.setVisibility(View.GONE);
                                    mLlShare.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void onGetLocation(final Boolean isShow, final String page) {
                Observable.just(isShow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // page must be non-null. For "order", the permission request waits one
                        // second on an IO thread and its result is ignored; for any other page it
                        // is asked at once and the page reloads on grant so it can read location.
                        if (page.equals("order")) {
                            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers
                                    .io()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (isShow) {
                                        isGetLocation = true;
                                        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.FullCallback() {
                                            @Override
                                            public void onGranted(List<String> permissionsGranted) {
                                            }

                                            @Override
                                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            }
                                        }).request();
                                    }
                                }
                            });
                        } else {
                            if (isShow) {
                                isGetLocation = true;
                                PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        mDWebView.reload();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    }
                                }).request();
                            }
                        }

                    }
                });
            }

            // Each share target keeps only the latest JSONObject from the page and replaces any
            // earlier one; the same holds for the QQ, app-message, Weibo and general share
            // callbacks below.
            @Override
            public void onUpdateShareTimelineData(final JSONObject json) {
                // 微信朋友圈
                mWXCircleObject = json;
            }

            @Override
            public void onUpdateMenuShareQQData(final JSONObject json) {
                // QQ
                mQQObject = json;
            }

            @Override
            public void onUpdateMenuShareAppMessageData(final JSONObject json) {
                mWXObject = json;
            }

            @Override
            public void onUpdateMenuShareWeiboData(final JSONObject json) {
                // 微博
                mWeiBoObject = json;
            }

            @Override
            public void onLaunchNativeLogin() {
                // The top activity is compared by fully qualified class name; when LoginActivity
                // is already on top nothing happens, which avoids stacking a second login screen.
                // Otherwise request code 1008 sends the result to onActivityResult.
                String topActivity = JkxStringUtils.getTopActivity(getBaseActivity());
                if (JkxStringUtils.isNotBlank(topActivity) && "com.ixrenix.android.webApp.ui.activity.LoginActivity".equals(topActivity)) {

                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra("url", "onLaunchNativeLogin");
                    startActivityForResult(loginIntent, 1008);
                }
            }

            @Override
            public void onLaunchNativeLogin(boolean _isNativeRefresh) {
                String topActivity = JkxStringUtils.getTopActivity(getBaseActivity());
                if (JkxStringUtils.isNotBlank(topActivity) && "com.ixrenix.android.webApp.ui.activity.LoginActivity".equals(topActivity)) {

                } else {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra("url", "onLaunchNativeLogin");
                    // Same as the no-argument version, but it also passes refresh="true" to the
                    // login screen.
                    loginIntent.putExtra("refresh", "true");
                    startActivityForResult(loginIntent, 1008);
                }
            }

            @Override
            public void onUpdateShareData(JSONObject json) {
                mShareObject = json;
            }

            @Override
            public void onCouponUser() {
            }

            @Override
            public void onWebShareInfo(JSONObject json, CompletionHandler handler) {
            }
        });
    }

    /**
     * 初始化界面
     */
    protected void initView(View view) {
        mRlWebContent = view.findViewById(R.id.rl_web_content);
        mLinearLayout = view.findViewById(R.id.linearLayout);
        // 错误页面
        mErrorLayout = view.findViewById(R.id.ll_status_layout_root);
        mLayoutRefresh = view.findViewById(R.id.tvItemStatusLayoutRefresh);
        // The error page starts hidden and only onPageFinished shows it, after a failed main-frame
        // load.
        mErrorLayout.setVisibility(View.GONE);
        // title 栏
        mIvBack = view.findViewById(R.id.iv_back);
        // Starts visible; the page can hide it later through onBackButton.
        mIvBack.setVisibility(View.VISIBLE);
        mViewLine = view.findViewById(R.id.view_line);
        mIvFinish = view.findViewById(R.id.iv_finish);

        mTvTitle = view.findViewById(R.id.toolbar_title);
        // Back steps through WebView history first and finishes the activity only when there is no
        // history left.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // 刷新和分享
        mLlRefush = view.findViewById(R.id.iv_refrsh);
        mLlShare = view.findViewById(R.id.iv_share);
        mIvMore = view.findViewById(R.id.iv_more);
        mLlRefush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDWebView.reload();
            }
        });

        // Hides the finish, more and refresh entries until the page asks for them; pageNavigator
        // always hides share, whatever status it gets.
        pageNavigator(View.GONE);
        //webview的长按事件
        mDWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onLongClick(View view) {
                // The hit test describes the element under the last touch. Only image and
                // image-link hits are handled, and returning true for them stops the WebView's own
                // long-press handling.
                final WebView.HitTestResult hitTestResult = mDWebView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // Asks for the whole storage group. Confirming reads the image address and
                    // downloads on a new thread, because url2bitmap does blocking network I/O.
                    PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // 弹出保存图片的对话框
                            new IosAlertDialog(getActivity())
                                    .setCancelableFlag(false)
                                    .setTitleText("保存图片")
                                    .setMessageText("保存图片到本地")
                                    .setCancelButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .setConfirmButton("保存", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            picUrl = hitTestResult.getExtra();
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    url2bitmap(picUrl);
                                                }
                                            }).start();

                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        }
                    }).request();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Blocking download and decode that must run on a worker thread, as the long-press path does.
     * The cast assumes an HTTP or HTTPS address: bad addresses, non-HTTP schemes and network
     * failures all reach the catch, which posts the failure toast to the UI thread. Content that
     * does not decode to an image ends quietly with no toast.
     */
    public void url2bitmap(String urlPath) {
        URL url;
        try {
            url = new URL(urlPath);
            URLConnection conn = url.openConnection();
            // A positive length sizes the read buffer, so 48000 bytes gives a 48000-byte buffer;
            // an unknown length of -1 takes the default buffer below.
            int contentLength = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            // 将URLConnection转为Bitmap
            InputStream inputStream = conn.getInputStream();
            // 长度未知时使用默认缓冲区
            BufferedInputStream bufferInputStream = contentLength > 0
                    ? new BufferedInputStream(inputStream, contentLength)
                    : new BufferedInputStream(inputStream);
            Bitmap bmp = BitmapFactory.decodeStream(bufferInputStream);
            // The buffered stream is closed before the raw stream it wraps; an exception during
            // decode skips both closes and goes to the catch.
            bufferInputStream.close();
            inputStream.close();
            if (bmp != null) {
                save2Album(bmp);
            }
        } catch (Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void save2Album(Bitmap bmp) {
        try {
            if (JkxStringUtils.isBlank(picUrl)) {
                return;
            }
            String[] split1 = picUrl.split("/");
            String imgName = split1[split1.length - 1];
            ImageUtil.saveImage(getActivity(), bmp, FileUtil.SAVE_PIC_PATH, imgName);
            onSaveSuccess();
        } catch (Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        ToastHelper.show("保存失败");
                    }
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Posts the success toast to the UI thread because the caller runs on the download thread; it
     * is skipped when the fragment has lost its context.
     */
    private void onSaveSuccess() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getContext() != null) {
                    ToastHelper.show("保存成功");
                }
            }
        });

    }


    /**
     * Tests the prefix only: null or empty gives false, and "data:image/jpeg;base64,..." also
     * gives false, because only the png, * and jpg spellings are listed.
     */
    public static boolean isBase64Img(String b64) {
        return !TextUtils.isEmpty(b64) && (b64.startsWith("data:image/png;base64,") || b64.startsWith("data:image/*;base64,") || b64.startsWith("data:image/jpg;base64,"));
    }


    /**
     * Expects the raw Base64 payload with no data: prefix. Decoding runs on an IO thread; saving
     * and the toast run on the main thread. A bad payload or an image that does not decode emits
     * nothing, so the user gets no message. Each file is named by getTimeStampFileName(0).
     */
    public void savePicture(final String base64Image) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    byte[] base64Data = null;
                    Bitmap bitmap = null;
                    base64Data = Base64.decode(base64Image, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(base64Data, 0, base64Data.length);
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                String timeStampFileName = JkxStringUtils.getTimeStampFileName(0);
                ImageUtil.saveImage(getBaseActivity(), bitmap, FileUtil.SAVE_PIC_PATH, timeStampFileName);
                ToastUtil.show("保存图片成功，请在相册中查看");
            }
        });
    }


    /**
     * Parses the link as an intent: URI, adds the BROWSABLE category and clears the component, so
     * an explicit target named inside the URI is dropped and resolution goes by action, data and
     * category. Parse errors and the case where no activity handles it are caught and only logged.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化加载的进度条
     *
     * @param context
     */
    private void initProgressBar(Context context) {
        // Inflated with a null parent, so its size comes from the addView call in onViewCreated.
        mProgress = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
        // A range of 0 to 100 matches the newProgress values that onProgressChanged receives.
        mProgress.setMax(100);
        mProgress.setProgress(0);
    }

    /**
     * dip转为PX
     */
    private int dip2px(int dipValue) {
        // Converts by display density; for example, 3dp at density 2.0 gives 6px, the progress bar
        // height.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    /**
     * Three request codes arrive here: 1008 from the login launches, 1009 with coupon data, and
     * 20000 from onShowFileChooser. The 1008 branch returns early without calling super; a null
     * data there throws into the outer catch, and super is then still called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1008) {
                String loginData = data.getStringExtra("login_data");
                String refresh = data.getStringExtra("refresh");
                JsApi.setmlaunchNativeLogin(loginData);
                try {
                    if (JkxStringUtils.isNotBlank(refresh)) {

                    }
                    // Reloads only when the shared preference says the user is now logged in, so
                    // the page picks up the session; the login data itself goes to JsApi just
                    // before this.
                    if (JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN)) {
                        mDWebView.reload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (requestCode == 1009) {
                if (data != null) {
                    String couponData = data.getStringExtra("coupon_data");
                    JsApi.setmCouponData(couponData);
                }
            }

            // 文件选择结果
            if (requestCode != 20000 || mFilePathCallback == null) {
                return;
            }
            Uri[] results = null;
            // A cancelled or failed pick, or one on an older SDK, leaves results null; the pending
            // callback is still answered with that null.
            if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (data == null) {
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multi-select fills results from ClipData, but a non-null data string then
                    // replaces them with a single entry.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            mFilePathCallback.onReceiveValue(results);
            // Cleared after delivery so each chooser callback is answered exactly once.
            mFilePathCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //js信息回调
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {


        // Fullscreen video from the page is handed to showCustomView, and leaving fullscreen to
        // hideCustomView.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        // Trimming happens only once mTvTitle exists: keep the text before the first '_', then
        // before the first ',', then at most 10 characters plus "...". Example: "Order
        // Center,Shop_Home" gives "Order Center,Shop", then "Order Center", then "Order Cent...".
        // The result is stored, not shown here.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTvTitle != null) {
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("_")) {
                        title = title.split("_")[0];
                    }
                    if (title.contains(",")) {
                        title = title.split(",")[0];
                    }
                    if (title.length() > 10) {
                        title = title.substring(0, 10) + "...";
                    }
                }
            }
            mTitleMsg = title;
        }

        // The first 100 report shows the stored title and calls the page's ready handler, passing
        // the button-state object only when isRefresh is true. The 3-second IO timer then clears
        // is100 so a later load can run the handshake again.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100 && !is100) {
                is100 = true;
                mProgress.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                // Compares the rewritten mUrl, so the fixed title applies only if the rewritten
                // address equals that constant exactly.
                if (mUrl.equals(UserPreference.HOME_FOUR_LIST_URL_THREE)) {
                    mTitleMsg = "在线客服";
                }


                mTvTitle.setText(mTitleMsg);
                JSONObject mObject = new JSONObject();
                try {
                    mObject.put("hasShowBackButton", isShowBackButton);
                    mObject.put("hasShowCloseButton", isShowCloseButton);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isRefresh) {
                    mDWebView.callHandler("ready", new JSONObject[]{mObject}, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
                } else {
                    mDWebView.callHandler("ready", null, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
                }

                Observable.timer(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                is100 = false;
                            }
                        });
            } else {
                // Below 100, or on a repeat 100 inside the three-second window, only the progress
                // value is recorded; this branch also keeps the bar hidden.
                mProgress.setVisibility(View.GONE);

                mProgress.setProgress(newProgress);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to the asking origin without retaining the decision (third
            // argument false); the Android runtime location permission is requested separately
            // through onGetLocation.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Keeps only the latest callback. Returning true promises that onActivityResult will
            // answer it; the chooser accepts any MIME type with CATEGORY_OPENABLE and does not use
            // fileChooserParams.
            mFilePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 20000);
            return true;
        }
    };
    /**
     * Pending file-chooser answer, set by onShowFileChooser and cleared after onActivityResult
     * delivers to it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private JSONObject mWXObject;
    private JSONObject mQQObject;
    private JSONObject mWeiBoObject;
    private JSONObject mWXCircleObject;
    private JSONObject mShareObject;
    /**
     * Set to true when the page answers the menuItems query.
     */
    private Boolean isGet;

    /**
     * 设置标题栏按钮的显示状态
     *
     * @param navigatorStatus View 的可见性常量
     */
    public void pageNavigator(final int navigatorStatus) {
        // navigatorStatus is a View visibility constant applied to finish, more and refresh; share
        // is set to GONE whatever value is passed.
        mIvFinish.setVisibility(navigatorStatus);
        mIvMore.setVisibility(navigatorStatus);
        mLlShare.setVisibility(View.GONE);
        mLlRefush.setVisibility(navigatorStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every branch returns true: first leave fullscreen video, else step back in history, else
     * finish the activity. keyCode is not examined, so any key delivered here gets this back-style
     * handling.
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (customView != null) {
            hideCustomView();
            return true;
        } else {
            if (mDWebView != null && mDWebView.canGoBack()) {
                mDWebView.goBack();
                return true;
            } else {
                getActivity().finish();
                return true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed along with the view hierarchy; resetting the static isRefresh
        // keeps the next instance from inheriting its value.
        mDWebView.destroy();
        isRefresh = false;
        super.onDestroyView();
    }

    //视频播放相关的方法
    static class FullscreenHolder extends FrameLayout {

        /**
         * A black background fills the area around the video while it plays fullscreen.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch so input on the fullscreen area never reaches the views beneath it
         * in the decor view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 视频全屏
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }


        // The decor view is a FrameLayout, so the holder added to it covers the whole window,
        // including this fragment's title bar.
        final FrameLayout rootView = (FrameLayout) getBaseActivity().getWindow().getDecorView();


        // Replaces the reference taken from the layout in onViewCreated; hideCustomView removes
        // exactly this holder from the decor view.
        fullscreenContainer = new FullscreenHolder(getBaseActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);

        rootView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);


        // A non-null customView marks fullscreen as active; the guard above and onFragmentKeyDown
        // both check it.
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {

        if (customView == null) {
            return;
        }
        // Restores the status bar before removing the holder, which reverses the order of
        // showCustomView.
        setStatusBarVisibility(true);
        FrameLayout rootView = (FrameLayout) getBaseActivity().getWindow().getDecorView();
        rootView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is told its custom view is hidden only after the holder is detached and the
        // state cleared, so a new fullscreen request coming back through the guard is accepted.
        customViewCallback.onCustomViewHidden();
        mDWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏时隐藏状态栏
     *
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags uses FLAG_FULLSCREEN as its mask: 0 clears the flag and shows the status bar,
        // while the flag value sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getBaseActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //覆盖WebViewClient的某些方法
    class MyWebViewClient extends WebViewClient {

        /**
         * Branches are tested in order and the first match wins; true keeps the WebView from
         * loading the link, and false lets it load normally. Most tests match substrings anywhere
         * in the URL, not just the scheme, so an https link whose query contains "tel:" also goes
         * to the dialer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("tel:")) {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(phoneIntent);
                return true;
            } else if (url.contains("platformapi/startApp")) {
                startAlipayActivity(url);
                return true;
            } else if (url.contains("wxaurl.cn")) {
                startAlipayActivity(url);
                return true;
            } else if (url.contains("work.weixin")) {
                // Opens customer-service chat through the WeChat SDK only when the installed app
                // reports at least SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; otherwise the link is still
                // consumed and nothing opens.
                String mAppId = UserPreference.WEIXIN_APPID;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getBaseActivity(), mAppId);
                int wxSdkVersion = wxapi.getWXAppSupportAPI();
                if (wxSdkVersion >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = UserPreference.WEIXIN_COMPANY_APPID;
                    req.url = url;
                    wxapi.sendReq(req);
                }
                return true;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && (url.contains("platformapi") && url.contains("startApp"))) {
                startAlipayActivity(url);
                return true;
            } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                startAlipayActivity(url);
                return true;
            } else if (url.startsWith("weixin://")) {
                //跳转企业微信
                String mAppId = UserPreference.WEIXIN_APPID;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), mAppId);
                int wxSdkVersion = wxapi.getWXAppSupportAPI();
                if (wxSdkVersion >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = UserPreference.WEIXIN_COMPANY_APPID;
                    req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";
                    wxapi.sendReq(req);
                }
                return true;
            } else if (url.contains("jkx://app?path=download")) {
                Uri uri = Uri.parse(url);
                String downurl = uri.getQueryParameter("imgurl");
                String base64 = uri.getQueryParameter("base64");
                if (JkxStringUtils.isNotBlank(downurl)) {

                } else {
                    downurl = "";
                }
                if (JkxStringUtils.isNotBlank(base64)) {
                    downurl = url.replace("jkx://app?path=download&base64=data:image/png;base64,", "");
                }
                // The file name is fixed before the permission request, so it reflects when the
                // link was tapped, not when permission was granted.
                String timeStampFileName = JkxStringUtils.getTimeStampFileName(0);

                final String finalDownurl = downurl;
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (JkxStringUtils.isNotBlank(base64)) {
                            savePicture(finalDownurl);
                        } else {
                            AppUpdateUtils.newInstance().showDownLoadDialogT2(getBaseActivity(), finalDownurl, timeStampFileName);
                        }

                    }

                    // A denial opens the settings prompt; neither of its callbacks retries the
                    // save.
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        SettingsDialog.show(getBaseActivity(), "请您开启读取手机SD卡权限，否则无法保存图片，请前去设置。", new SettingsDialogCallback() {
                            @Override
                            public void onClickCancelButton() {

                            }

                            @Override
                            public void onBackFromSetting() {
                            }
                        });
                    }
                }).request();
                return true;
            } else if (url.contains("jkx://app")) {
                try {
                    Uri uri = Uri.parse(url);
                    String path = uri.getQueryParameter("path");
                    String openUrl = "jkx://app/app/" + path;
                    if (path.contains("usecoupon")) {
                        String orderId = uri.getQueryParameter("orderId");
                        if (JkxStringUtils.isNotBlank(orderId)) {
                            ARouter.getInstance()
                                    .build("/app/usecoupon")
                                    .withString("mOrderId", orderId)
                                    .navigation(getContext());
                        }
                    } else if (path.contains("home") || path.contains("mine") || path.contains("findview")) {
                        // 回到主页并切换到对应的 tab
                        if (path.contains("home")) {
                            // The chosen tab index is stored before the main screen opens: 0 for
                            // home, 2 for mine, 1 for findview.
                            JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, 0);
                        } else if (path.contains("mine")) {
                            JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, 2);
                        } else {
                            JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, 1);
                        }
                        ARouter.getInstance()
                                .build("/app/main")
                                .navigation();
                    } else if (path.contains("wechatService")) {
                        String mAppId = UserPreference.WEIXIN_APPID;
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getBaseActivity(), mAppId);
                        String serviceUrl = uri.getQueryParameter("url");
                        // A missing or blank url parameter falls back to the fixed
                        // customer-service address.
                        if (!JkxStringUtils.isNotBlank(serviceUrl)) {
                            serviceUrl = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";
                        }
                        if (wxapi.getWXAppSupportAPI() >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                            req.corpId = UserPreference.WEIXIN_COMPANY_APPID;
                            req.url = serviceUrl;
                            wxapi.sendReq(req);
                        }
                        return true;
                    } else if (path.contains("webview")) {
                        ARouter.getInstance()
                                .build("/app/web_js")
                                .withString("url", uri.getQueryParameter("url"))
                                .navigation(getContext());
                    } else if (path.contains("brands")) {
                        String categoryId = uri.getQueryParameter("categoryId");
                        String brandId = uri.getQueryParameter("brandId");
                        String troubleId = uri.getQueryParameter("troubleId");
                        // The extra ids are forwarded only when categoryId is present; brandId and
                        // troubleId may then be null.
                        if (!StringUtils.isEmpty(categoryId)) {
                            ARouter.getInstance()
                                    .build("/app/brands")
                                    .withString("categoryId", categoryId)
                                    .withString("brandId", brandId)
                                    .withString("troubleId", troubleId)
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/app/brands")
                                    .navigation();
                        }
                    } else if (path.contains("execute")) {
                        String function = uri.getQueryParameter("function");
                        String params = uri.getQueryParameter("params");
                        if ("takeCoupon".equals(function)) {
                            // params must be JSON that fits ArouterCommonEntity; null or
                            // unparsable params throw here or at entity.tplKey, and the outer
                            // catch takes them.
                            ArouterCommonEntity entity = new Gson()
                                    .fromJson(params, new TypeToken<ArouterCommonEntity>() {
                                    }.getType());
                            if (JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                                HomeUtils.getCouponTakeAll(getContext(), entity.tplKey, null);
                            } else {
                                ARouter.getInstance()
                                        .build("/app/login")
                                        .withString("funtionName", function)
                                        .withString("funtionParams", entity.tplKey)
                                        .navigation();
                            }
                        } else if (uri.getBooleanQueryParameter("login", false)) {
                            ARouter.getInstance()
                                    .build("/app/login")
                                    .withString("funtionName", function)
                                    .withString("funtionParams", params)
                                    .navigation();
                        } else {
                            HomeUtils.postCommonHttp(getContext(), function, params);
                        }
                    } else {
                        ARouter.getInstance()
                                .build(Uri.parse(openUrl))
                                .navigation(getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * The API 21+ overload turns the request into a string and funnels into the version above,
         * so both API levels share one set of rules.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl() + "";
            return shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load hides any earlier error page and shows the loading overlay over the
            // content.
            mErrorLayout.setVisibility(View.GONE);
            showStatus(mRlWebContent, new LoadingStatus(getActivity()));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Error callbacks for a load arrive before this, so isError describes the load that
            // just finished. It is reset at the end so the next load starts clean; both the error
            // page and its refresh text reload the page.
            hideStatus(mRlWebContent);
            if (!isError) {
                isSuccess = true;
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDWebView.reload();
                    }
                });
                mLayoutRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDWebView.reload();
                    }
                });
            }
            isError = false;
        }

        /**
         * Only main-frame failures mark the page as failed; subresource failures, unknown URL
         * schemes and the excluded map host are ignored.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 子资源、未知协议与百度地图的加载错误不算作页面错误
            if (!request.isForMainFrame() || error.getDescription().toString().contains("net::ERR_UNKNOWN_URL_SCHEME") || request.getUrl().toString().contains("map.baidu.com")) {


            } else {
                isError = true;
                isSuccess = false;
            }

        }

        /**
         * 证书校验失败时取消加载
         *
         * @param view 视图
         * @param http SslErrorHandler
         * @param ssl  SslError
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler http, SslError ssl) {
            // Any certificate error aborts the load, with no prompt and no way to proceed.
            http.cancel();
        }

        /**
         * The older overload has the same exclusions but no main-frame test; both overloads set
         * the same two flags, so either path leads to the same outcome in onPageFinished.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 未知协议与百度地图的加载错误不算作页面错误
            if (description.contains("net::ERR_UNKNOWN_URL_SCHEME") || failingUrl.contains("map.baidu.com")) {


            } else {
                isError = true;
                isSuccess = false;
            }
        }
    }
}
