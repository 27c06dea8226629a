/*
 * Hosts a bridged DWebView that loads a page from the fragment arguments and connects page scripts
 * to native screens, permissions, login and media saving. onViewCreated reads the URL, adds an
 * orderSource query and the base URL when needed, and loads it with default headers. The DWebView
 * must exist before initView and initJs run, because both attach listeners to it. The
 * WebChromeClient handles title, progress, fullscreen video and file picking, while
 * MyWebViewClient routes phone, payment, WeChat and app-scheme links to intents or ARouter and
 * tracks load errors. Results from login (1008), coupon (1009) and the file chooser (20000) come
 * back through onActivityResult.
 */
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.company.common.base.BaseFragment;
import com.company.common.permission.SettingsDialog;
import com.company.common.permission.SettingsDialogCallback;
import com.company.common.util.ToastHelper;
import com.company.common.ui.widget.dialog.IosAlertDialog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.ChannelEntity;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.event.CouponUserEvent;
import com.ixrenix.android.webApp.mvp.model.response.ArouterCommonEntity;
import com.ixrenix.android.webApp.mvp.model.response.WebShareEntity;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

import static com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;

/**
 * Implements FragmentKeyDown so the host activity can pass back presses to onFragmentKeyDown,
 * which exits fullscreen video, then walks web history, then finishes the activity.
 */
public class JsDWebFragmentNew extends BaseFragment implements FragmentKeyDown {
    /**
     * Argument key for the page URL; onViewCreated reads it with getArguments(), so the bundle
     * passed to getInstance should carry it.
     */
    public static final String URLS = "url";
    /**
     * Static, so every instance shares it; onDestroyView resets it to false. It decides whether
     * the ready handler gets a button-state payload, and which of the close/back flags the JS
     * callbacks store.
     */
    public static Boolean isRefresh = false;
    /**
     * 宽度，高度相同的参数
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    //加载网页
    // dweb
    private DWebView mDWebView;
    /**
     * Registered with no namespace in onViewCreated, so its bridge methods sit at the root of the
     * page's bridge object; initJs installs the listener it reports to.
     */
    private final JsApi mJsApi = new JsApi();
    private FrameLayout frameLayout;
    private ProgressBar mProgress;
    /**
     * Only takes effect once setWebChromeClient attaches it in onViewCreated, so its callbacks can
     * rely on mProgress, mTvTitle and mDWebView already being set.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        /**
         * 调用chrome内核，显示视频
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        /**
         * 关闭视频
         */
        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        /**
         * 获取h5页面的标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Trims the page title for the toolbar, for example "Order Detail_Shop,Home" becomes
            // "Order Detail" at the underscore and then "Order Deta..." because it is longer than
            // 10 characters. The trimming only happens while mTvTitle is set, but mTitleMsg is
            // stored either way; the title is shown later, when progress reaches 100.
            super.onReceivedTitle(view, title);
            if (mTvTitle != null) {
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("_")) {
                        String[] titlesTmpe = title.split("_");
                        title = titlesTmpe[0];
                    }
                    if (title.contains(",")) {
                        String[] titlesTemp = title.split(",");
                        title = titlesTemp[0];
                    }
                    if (title.length() > 10) {
                        String titleTemp = title.substring(0, 10).concat("...");
                        title = titleTemp;
                    }
                }
            }
            mTitleMsg = title;
        }

        /**
         * 加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can report 100 more than once per load, so is100 lets only the first one
            // show the title and fire the page's ready handler; the 3-second timer below opens the
            // gate again.
            if (newProgress == 100 && !is100) {
                is100 = true;
                // The progress bar stays hidden in both branches; only its value changes in the
                // else branch.
                mProgress.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                // For the customer-service list URL, the page title is replaced by a fixed label
                // meaning "online customer service".
                if (mUrl.equals(UserPreference.HOME_FOUR_LIST_URL_THREE)) {
                    mTitleMsg = "在线客服";
                }
                mTvTitle.setText(mTitleMsg);
                //callHandler有web监听【ready】事件回调
                JSONObject obj = new JSONObject();
                try {
                    //是否显示返回按钮
                    obj.put("hasShowBackButton", isShowBackButton);
                    obj.put("hasShowCloseButton", isShowCloseButton);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When isRefresh is true the page gets the back/close button flags as the single
                // argument; otherwise ready is called with no arguments. Both return values are
                // ignored.
                if (isRefresh) {
                    mDWebView.callHandler("ready", new JSONObject[]{obj}, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
                } else {
                    //callHandler为web监听事件
                    mDWebView.callHandler("ready", null, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
                }
                // 3秒后重置is100标记
                Observable.timer(3L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                is100 = false;
                            }
                        });
            } else {
                mProgress.setVisibility(View.GONE);
                mProgress.setProgress(newProgress);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin that asks, with retain set to false, so the grant
            // is not kept and the page is asked again on later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Keeps the callback until onActivityResult sees request code 20000. Returning true
            // tells the WebView the app will deliver a result, so onReceiveValue must be called
            // later, even with null.
            mFilePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 20000);
            return true;
        }
    };
    /**
     * Starts empty and is replaced in onViewCreated by the argument URL, with orderSource and the
     * base URL added when missing; the progress callback compares it with the customer-service
     * URL.
     */
    private String mUrl = "";
    private TextView mTvTitle;
    private RelativeLayout mRlWebContent;
    private View mLinearLayout;
    private LinearLayout mLlRefush;
    private LinearLayout mLlShare;
    /**
     * Last known page title; the title callback and the JS title listener write it, and the
     * progress callback shows it at 100%.
     */
    private String mTitleMsg = "";
    /**
     * Sent to the page in the ready payload; onBackButton only updates it while isRefresh is true.
     */
    private Boolean isShowBackButton = false;
    /**
     * Sent in the ready payload; onCloseButton only updates it while isRefresh is false.
     */
    private Boolean isShowCloseButton = false;
    private ImageView mIvMore;
    private View mErrorLayout;
    private ImageView mIvBack;
    private ImageView mIvFinish;
    private TextView mLayoutRefresh;
    /**
     * Set to true once the page answers the menuItems handler.
     */
    private Boolean isGet;
    private View mViewLine;
    /**
     * Latest share payload pushed by the page through onUpdateShareData; the four per-channel
     * payloads below are filled the same way by their own callbacks.
     */
    private JSONObject mShareObject;
    /**
     * Boxed flag that gates the once-per-load ready call; written from the main thread and from
     * the io timer thread.
     */
    private Boolean is100 = false;
    /**
     * Set when the page asks for location with isShow true, before the permission request.
     */
    private Boolean isGetLocation = false;
    /**
     * Bound first to the layout container, then replaced by a new FullscreenHolder in
     * showCustomView and set to null in hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Non-null exactly while fullscreen video is shown; showCustomView uses it to refuse a second
     * view, and the back key uses it to leave fullscreen first.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Query fragment of the form "orderSource=<id>" built from the install channel; it stays empty
     * if the channel is blank.
     */
    private String mUrlOrderSourse = "";
    /**
     * When true, ordinary links that no scheme rule claims open in a new web_js route instead of
     * the current view.
     */
    private boolean isOpenWeb = false;
    /**
     * Image URL picked by a long-press; save2Album takes the file name from its last path segment.
     */
    private String picUrl = "";
    /**
     * isError is set by the error callbacks during a load and read and reset in onPageFinished;
     * isSuccess records whether the last finished load had no error.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    private JSONObject mWXObject;
    private JSONObject mWeiBoObject;
    private JSONObject mQQObject;
    private JSONObject mWXCircleObject;
    /**
     * Pending chooser callback from onShowFileChooser, cleared after a result is delivered.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public String getUrl() {
        return mUrl;
    }

    /**
     * Only affects links handled after the call, since shouldOverrideUrlLoading reads the flag
     * each time.
     */
    public void setOpenWeb(boolean isOpenWeb) {
        this.isOpenWeb = isOpenWeb;
    }

    /**
     * Attaches the bundle only when it is non-null; onViewCreated expects it to carry URLS.
     */
    public static JsDWebFragmentNew getInstance(Bundle bundle) {
        JsDWebFragmentNew fragment = new JsDWebFragmentNew();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only inflates the shell layout; the web view and progress bar are added in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_order_dweb, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status-bar spacer is shown on API 23 and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.findViewById(R.id.mOrderStatusBar).setVisibility(View.VISIBLE);
        }
        mUrl = getArguments().getString(URLS);

        // mProgress must exist before it is added to the frame below.
        initProgressBar(getActivity());

        frameLayout = view.findViewById(R.id.flDweb);
        fullscreenContainer = view.findViewById(R.id.mWebFragmelayout);
        final LoadWebView loadWebView = new LoadWebView(getActivity());

        frameLayout.addView(loadWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The progress bar sits over the web view in the same frame, full width and 3dp high.
        frameLayout.addView(mProgress, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(3));
        mDWebView = loadWebView.getWebView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above an https page may not load http sub-resources.
            mDWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mDWebView.setWebChromeClient(mWebChromeClient);
        mDWebView.addJavascriptObject(mJsApi, null);
        mDWebView.setWebViewClient(new MyWebViewClient());
        // For any download the page starts, asks for storage permissions, then guesses a file name
        // from the URL, Content-Disposition and MIME type and hands both to the download dialog;
        // if permission is denied nothing happens.
        mDWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
                //这里进行授权申请
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                final String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                                AppUpdateUtils.newInstance().showDownLoadDialogT(getBaseActivity(), url, filename);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            }
                        }).request();
            }
        });
        // initView and initJs both use mDWebView, so they must run after it is assigned above.
        initView(view);
        initJs();

        // Picks the first channel entity whose nameSpell appears inside the install channel; for a
        // channel "abc123" and an entity with nameSpell "abc" and id 7 the result is
        // "orderSource=7". If no entity matches, id 150 is used. Any exception is logged and
        // whatever was set so far is kept.
        try {
            String myChannel = ChannelUtils.getChannel(getActivity());
            if (JkxStringUtils.isNotBlank(myChannel)) {
                List<ChannelEntity> entities = PhoneSelfUtils.getChannelAll();
                for (ChannelEntity entitie : entities) {
                    if (myChannel.contains(entitie.nameSpell)) {
                        mUrlOrderSourse = "orderSource=" + entitie.id;
                        break;
                    }
                }
                if (JkxStringUtils.isBlank(mUrlOrderSourse)) {
                    mUrlOrderSourse = "orderSource=150";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!mUrl.contains("orderSource")) {
            if (!mUrl.contains("?")) {
                mUrl = mUrl + "?" + mUrlOrderSourse;
            } else {
                mUrl = mUrl + "&" + mUrlOrderSourse;
            }
        }

        // A URL without a scheme is taken as a path under WEB_URL; this runs after the orderSource
        // step, so the query is already on the path.
        if (!mUrl.contains("http://") && !mUrl.contains("https://")) {
            mUrl = UserPreference.WEB_URL + mUrl;
        }
        loadWebView.loadUrl(mUrl, JKX_HeaderUtil.getDefaultHeaders());
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {// 视图重建时已注册
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; it only forwards the coupon data into JsApi's static store for
     * the page to read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponUserEventBus(CouponUserEvent event) {
        JsApi.setmCouponData(event.data);
    }

    /**
     * Wires every JsApi callback to this fragment. Bridge calls can arrive off the main thread, so
     * each one that touches views goes through Observable.just(...).observeOn(mainThread) before
     * changing anything.
     */
    private void initJs() {
        mJsApi.setOnTitleListener(new JsApi.ISetWebTitle() {
            @Override
            public void onGetTitle(final String title) {
                Observable.just(title)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // A title set by script overrides the trimmed one and becomes
                                // mTitleMsg, so the next 100% progress shows it again.
                                mTvTitle.setVisibility(View.VISIBLE);
                                mTvTitle.setText(title);
                                mTitleMsg = title;
                            }
                        });
            }

            @Override
            public void onCloseButton(final Boolean isShow) {
                Observable.just(isShow)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The close flag is only stored when isRefresh is false, and the
                                // finish icon ends up hidden whatever isShow is.
                                if (!isRefresh) {
                                    isShowCloseButton = isShow;
                                }
                                if (isShow) {
                                    mIvFinish.setVisibility(View.GONE);
                                } else {
                                    mIvFinish.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void onBackButton(final Boolean isShow) {
                Observable.just(isShow)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The back flag is only stored when isRefresh is true, and the
                                // back icon ends up hidden whatever isShow is.
                                if (isRefresh) {
                                    isShowBackButton = isShow;
                                }
                                if (isShow) {
                                    mIvBack.setVisibility(View.GONE);
                                } else {
                                    mIvBack.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void onOptionMenu(final Boolean isShow) {
                Observable.just(isShow)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // With isShow true the page's menuItems handler is asked for its
                                // list and the reply sets isGet; refresh and share stay hidden in
                                // every branch.
                                if (isShow) {
                                    mLlRefush.setVisibility(View.GONE);
                                    mDWebView.callHandler("menuItems", null, new OnReturnValue<JSONArray>() {
                                        @Override
                                        public void onValue(JSONArray retValue) {
                                            try {
                                                isGet = true;
                                                if (retValue != null && retValue.length() > 0) {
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
                Observable.just(isShow)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // On the "order" page the permission request waits one second on
                                // an io thread and ignores the outcome; on other pages it is
                                // requested at once and a grant reloads the page. Nothing happens
                                // when isShow is false.
                                if (page.equals("order")) {
                                    Observable.timer(1000L, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.io())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if (isShow) {
                                                        isGetLocation = true;
                                                        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                                                .callback(new PermissionUtils.FullCallback() {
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
                                        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                                .callback(new PermissionUtils.FullCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissionsGranted) {
                                                        // Reloading after the grant lets the page ask for
                                                        // location again now that the permission is held.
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


            @Override
            public void onUpdateShareTimelineData(JSONObject obj) {
                // The four share updates only store the latest payload per channel, replacing any
                // earlier one.
                mWXCircleObject = obj;
            }

            @Override
            public void onUpdateMenuShareQQData(JSONObject obj) {
                mQQObject = obj;
            }

            @Override
            public void onUpdateMenuShareAppMessageData(JSONObject obj) {
                mWXObject = obj;
            }

            @Override
            public void onUpdateMenuShareWeiboData(JSONObject obj) {
                mWeiBoObject = obj;
            }

            // Skips the launch if LoginActivity is already on top, so a second login screen is not
            // stacked; otherwise starts it with request code 1008, which onActivityResult handles.
            @Override
            public void onLaunchNativeLogin() {
                String topActivity = JkxStringUtils.getTopActivity(getBaseActivity());
                if (JkxStringUtils.isNotBlank(topActivity) && "com.ixrenix.android.webApp.ui.activity.LoginActivity".equals(topActivity)) {

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("url", "onLaunchNativeLogin");
                    startActivityForResult(intent, 1008);
                }
            }

            // Same as the overload above but adds a "refresh" extra with the value "true"; the
            // result still comes back under 1008.
            @Override
            public void onLaunchNativeLogin(boolean isRefresh) {
                String topActivity = JkxStringUtils.getTopActivity(getBaseActivity());
                if (JkxStringUtils.isNotBlank(topActivity) && "com.ixrenix.android.webApp.ui.activity.LoginActivity".equals(topActivity)) {

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("url", "onLaunchNativeLogin");
                    intent.putExtra("refresh", "true");
                    startActivityForResult(intent, 1008);
                }
            }

            //js回调得到数据
            @Override
            public void onUpdateShareData(JSONObject obj) {
                mShareObject = obj;
            }

            @Override
            public void onWebShareInfo(JSONObject json, CompletionHandler handler) {
                // Parses the page's share JSON into WebShareEntity with Gson.
                Gson gson = new Gson();
                WebShareEntity jsonInfo = gson.fromJson(json.toString(), WebShareEntity.class);

            }

            @Override
            public void onCouponUser() {
            }
        });
    }

    /**
     * Binds toolbar, status and error views and their click handlers; the long-press listener goes
     * on mDWebView, so that must already exist.
     */
    protected void initView(View view) {
        mRlWebContent = view.findViewById(R.id.rl_web_content);
        mLinearLayout = view.findViewById(R.id.linearLayout);
        mErrorLayout = view.findViewById(R.id.ll_status_layout_root);//错误页面布局
        mLayoutRefresh = view.findViewById(R.id.tvItemStatusLayoutRefresh);//错误页面布局
        mErrorLayout.setVisibility(View.GONE);
        mIvBack = view.findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.GONE);
        mViewLine = view.findViewById(R.id.view_line);
        mIvFinish = view.findViewById(R.id.iv_finish);
        mTvTitle = view.findViewById(R.id.toolbar_title);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back walks the web history while there is any and only finishes the activity
                // when there is none.
                if (!mDWebView.canGoBack()) {
                    getActivity().finish();
                } else {
                    mDWebView.goBack();
                    return;
                }
            }
        });

        mIvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mLlRefush = view.findViewById(R.id.iv_refrsh);
        mLlShare = view.findViewById(R.id.iv_share);
        mIvMore = view.findViewById(R.id.iv_more);
        mLlRefush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDWebView.reload();
            }
        });
        // Hides finish, more and refresh at start; pageNavigator always hides share.
        pageNavigator(View.GONE);

        mDWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onLongClick(View v) {
                // Only image hits, plain or inside a link, are handled; for those the long-press
                // is consumed at once, before the permission result, and other hits return false
                // so the WebView keeps its default behaviour.
                final WebView.HitTestResult hitTestResult = mDWebView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // 保存图片确认框
                            new IosAlertDialog(getActivity()).setCancelableFlag(false).setTitleText("保存图片")
                                    .setMessageText("保存图片到本地").setCancelButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setConfirmButton("保存", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For image hits getExtra gives the image URL; the download
                                    // runs on a new thread because Android forbids network access
                                    // on the main thread.
                                    picUrl = hitTestResult.getExtra();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            url2bitmap(picUrl);
                                        }
                                    }).start();
                                }
                            }).show();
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
     * Downloads the image with HttpURLConnection, decodes it and passes a non-null bitmap to
     * save2Album; a null decode ends quietly, and any exception shows the failure toast on the UI
     * thread. It must run off the main thread.
     */
    public void url2bitmap(String url) {
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URL imageurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
            int length = conn.getContentLength();

            // 获取到这个bitmap图片
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();

            if (bitmap != null)
                save2Album(bitmap);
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

    private void save2Album(Bitmap bitmap) {
        try {
            if (JkxStringUtils.isBlank(picUrl)) {
                return;
            }
            String[] split = picUrl.split("/");
            String fileName = split[split.length - 1];
            ImageUtil.saveImage(getActivity(), bitmap, FileUtil.SAVE_PIC_PATH, fileName);
            onSaveSuccess();
        } catch (Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null)
                        return;
                    ToastHelper.show("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Called from the download thread, so the toast is posted to the UI thread and skipped if the
     * fragment has lost its context by then.
     */
    private void onSaveSuccess() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null)
                    return;
                ToastHelper.show("保存成功");
            }
        });
    }


    /**
     * 返回值为true，表示是base64位图片
     */
    public static boolean isBase64Img(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            if (str.startsWith("data:image/png;base64,") || str.startsWith("data:image/*;base64,") || str.startsWith("data:image/jpg;base64,")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Decodes on an io thread and emits only a non-null bitmap; bad base64 or undecodable bytes
     * are logged and nothing is saved. The saving and toast run on the main thread with a
     * timestamp file name. The input must be bare base64 without a data-URI prefix.
     */
    public void savePicture(final String base64Image) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    byte[] base64 = Base64.decode(base64Image, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(base64, 0, base64.length);
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        String fileName = JkxStringUtils.getTimeStampFileName(0);
                        ImageUtil.saveImage(JsDWebFragmentNew.this.getBaseActivity(), bitmap, FileUtil.SAVE_PIC_PATH, fileName);
                        ToastUtil.show("保存图片成功，请在相册中查看");
                    }
                });
    }

    /**
     * Builds an Intent from an intent-scheme or app URL and adds CATEGORY_BROWSABLE. Clearing the
     * component makes resolution go through intent filters instead of a class named in the URI. A
     * failure to parse or launch is only logged.
     */
    private void startAlipayActivity(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflated with no parent, so its size comes from the addView call in onViewCreated; the range
     * is 0 to 100 to match WebView progress.
     */
    private void initProgressBar(Context context) {
        mProgress = (ProgressBar) LayoutInflater.from(context)
                .inflate(R.layout.progress_horizontal, null);
        mProgress.setMax(100);
        mProgress.setProgress(0);
    }

    /**
     * Converts dp to whole pixels with the display density; 3dp at density 2.0 gives 6, and
     * fractions are cut off.
     */
    private int dip2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
    }

    /**
     * Written by execute's worker thread and read by the handler to tell the media scanner which
     * file to scan.
     */
    private String pathss = "";

    /**
     * Request 1008 passes login_data to JsApi, reloads the page if the stored login flag is set,
     * and returns without calling super. Request 1009 stores coupon_data. Only 20000 with a
     * pending callback goes on; every other code returns before super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1008) {
                String loginData = data.getStringExtra("login_data");
                String refresh = data.getStringExtra("refresh");
                JsApi.setmlaunchNativeLogin(loginData);
                try {
                    JkxStringUtils.isNotBlank(refresh);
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
            //android >= 5.0 版本触发这个
            if (requestCode == 20000 && mFilePathCallback != null) {
                Uri[] results = null;
                // A cancel or non-OK result leaves results null, which the WebView treats as no
                // selection. With OK, a multi-select ClipData fills the array, and a non-null data
                // string then replaces it with a single Uri.
                if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (data == null) {
                    } else {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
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
                // The callback is answered even with null and then cleared, since the WebView will
                // not open another chooser while one is unanswered.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //页面导航
    public void pageNavigator(int tag) {
        mIvFinish.setVisibility(tag);
        mIvMore.setVisibility(tag);
        mLlShare.setVisibility(View.GONE);
        mLlRefush.setVisibility(tag);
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
     * Fragment内部回退按钮
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (customView != null) {
            hideCustomView();
            return true;
        }
        if (mDWebView != null && mDWebView.canGoBack()) {
            mDWebView.goBack();
            return true;
        }
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view with the view hierarchy and resets the shared isRefresh flag so
        // the next instance starts with it false.
        mDWebView.destroy();
        isRefresh = false;
        super.onDestroyView();
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getBaseActivity().getWindow().getDecorView();

        // The decor view is cast to FrameLayout and the holder is added over the whole window,
        // above the app's content.
        FrameLayout decor = (FrameLayout) getBaseActivity().getWindow().getDecorView();
        // Add the custom view to the view hierarchy
        fullscreenContainer = new FullscreenHolder(getBaseActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        // Store the custom view
        customView = view;
        // Hides the status bar and keeps the callback so hideCustomView can tell the WebView the
        // video has left fullscreen.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Black full-window holder for fullscreen video; onTouchEvent always returns true, so touches
     * the video leaves alone stop here and do not reach the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // 1. Remove the custom view
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getBaseActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // 2.Call back the provided custom view
        customViewCallback.onCustomViewHidden();
        mDWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: a value of 0 clears it
        // and shows the status bar, and the flag value sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getBaseActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Decides which links leave the WebView and records main-frame load errors for onPageFinished.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Turns the request Uri into a String and hands it to the String overload, so both API
            // levels share one set of rules.
            String url = "" + request.getUrl();
            return shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("tel:")) {
                Intent mIntentCall = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(mIntentCall);
                return true;
            } else if (url.contains("platformapi/startApp")) {
                startAlipayActivity(url);
                return true;
            } else if (url.contains("wxaurl.cn")) {
                //微信小程序
                startAlipayActivity(url);
                return true;
            } else if (url.contains("work.weixin")) {
                // Opens a WeChat customer-service chat for the link only if the installed WeChat
                // supports that API; otherwise nothing happens, but the link is still consumed.
                final IWXAPI api = WXAPIFactory.createWXAPI(JsDWebFragmentNew.this.getBaseActivity(), UserPreference.WEIXIN_APPID);
                if (api.getWXAppSupportAPI() >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = UserPreference.WEIXIN_COMPANY_APPID; // 企业ID
                    req.url = url; // URL地址
                    api.sendReq(req);//打开客户聊天页面
                }
                return true;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startApp")) {
                startAlipayActivity(url);
                return true;
            } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                startAlipayActivity(url);
                return true;
            } else if (url.startsWith("weixin://")) {
                final IWXAPI api = WXAPIFactory.createWXAPI(JsDWebFragmentNew.this.getContext(), UserPreference.WEIXIN_APPID);
                if (api.getWXAppSupportAPI() >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = UserPreference.WEIXIN_COMPANY_APPID; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER"; // URL地址
                    api.sendReq(req);//打开客户聊天页面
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
                final String finalDownurl;
                if (JkxStringUtils.isNotBlank(base64)) {
                    finalDownurl = url.replace("jkx://app?path=download&base64=data:image/png;base64,", "");
                } else {
                    finalDownurl = downurl;
                }
                final String fileName = JkxStringUtils.getTimeStampFileName(0);
                //申请下载权限
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // After the grant, base64 payloads are decoded and saved by
                                // savePicture, and plain URLs go to the download dialog with a
                                // timestamp file name.
                                if (JkxStringUtils.isNotBlank(base64)) {
                                    savePicture(finalDownurl);
                                } else {
                                    AppUpdateUtils.newInstance().showDownLoadDialogT2(getBaseActivity(), finalDownurl, fileName);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // On denial a settings prompt asks the user to enable storage
                                // access so the image can be saved; both of its callbacks do
                                // nothing.
                                SettingsDialog.show(getBaseActivity(), "请您开启读取手机SD卡权限，否则无法保存图片，请前去设置。", new SettingsDialogCallback() {
                                    @Override
                                    public void onBackFromSetting() {
                                    }

                                    @Override
                                    public void onClickCancelButton() {
                                    }
                                });
                                return;

                            }
                        }).request();
                // Returns at once; the permission flow and the saving finish later and
                // asynchronously.
                return true;
            } else if (url.contains("jkx://app")) {
                // Routes app-scheme links by their path query value; any exception is logged and
                // the link is still consumed.
                try {
                    Uri uri = Uri.parse(url);
                    String path = uri.getQueryParameter("path");
                    String sheme = "jkx://app/app/" + path;
                    // The coupon screen opens only with a non-blank orderId; without one the link
                    // does nothing.
                    if (path.contains("usecoupon")) {
                        String orderId = uri.getQueryParameter("orderId");
                        if (JkxStringUtils.isNotBlank(orderId)) {
                            ARouter.getInstance().build("/app/usecoupon")
                                    .withString("mOrderId", orderId)
                                    .navigation(JsDWebFragmentNew.this.getContext());
                        }
                    } else if (path.contains("home") || path.contains("mine") || path.contains("findview")) {
                        // Stores the main-screen tab index (home 0, findview 1, mine 2) before
                        // opening /app/main; "home" is tested first, so a path containing both
                        // home and mine gives 0.
                        if (path.contains("home")) {
                            JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, 0);
                        } else if (path.contains("mine")) {
                            JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, 2);
                        } else {
                            JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, 1);
                        }
                        ARouter.getInstance().build("/app/main").navigation();
                    } else if (path.contains("wechatService")) {
                        final IWXAPI api = WXAPIFactory.createWXAPI(JsDWebFragmentNew.this.getBaseActivity(), UserPreference.WEIXIN_APPID);
                        String urlTmp = uri.getQueryParameter("url");
                        // A blank url query falls back to a fixed customer-service URL; the chat
                        // opens only when WeChat supports the API.
                        if (!JkxStringUtils.isNotBlank(urlTmp)) {
                            urlTmp = "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER";
                        }
                        if (api.getWXAppSupportAPI() >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                            req.corpId = UserPreference.WEIXIN_COMPANY_APPID; // 企业ID
                            req.url = urlTmp; // URL地址
                            api.sendReq(req);//打开客户聊天页面
                        }
                    } else if (path.contains("brands")) {
                        String categoryId = uri.getQueryParameter("categoryId");
                        String brandId = uri.getQueryParameter("brandId");
                        String troubleId = uri.getQueryParameter("troubleId");
                        // With a categoryId the brands screen gets all three ids, and brandId or
                        // troubleId may be null; without one it opens with no extras.
                        if (!StringUtils.isEmpty(categoryId)) {
                            ARouter.getInstance().build("/app/brands")
                                    .withString("categoryId", categoryId)
                                    .withString("brandId", brandId)
                                    .withString("troubleId", troubleId)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/app/brands").navigation();
                        }
                    } else if (path.contains("execute")) {
                        String function = uri.getQueryParameter("function");
                        String params = uri.getQueryParameter("params");
                        // takeCoupon parses params into ArouterCommonEntity; a logged-in user
                        // claims the coupons for its tplKey at once, and otherwise the login route
                        // is opened with the function name and tplKey as extras.
                        if ("takeCoupon".equals(function)) {
                            Gson gson = new Gson();
                            ArouterCommonEntity jsonInfo = gson.fromJson(params, new TypeToken<ArouterCommonEntity>() {
                            }.getType());
                            if (JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                                HomeUtils.getCouponTakeAll(JsDWebFragmentNew.this.getContext(), jsonInfo.tplKey, null);
                            } else {
                                ARouter.getInstance().build("/app/login")
                                        .withString("funtionName", function)
                                        .withString("funtionParams", jsonInfo.tplKey)
                                        .navigation();
                            }
                        } else {
                            // Other functions open login when the query has login=true, carrying
                            // the raw params; otherwise they are sent as a generic request built
                            // from the function and params.
                            boolean isLogin = uri.getBooleanQueryParameter("login", false);
                            if (isLogin) {
                                ARouter.getInstance().build("/app/login")
                                        .withString("funtionName", function)
                                        .withString("funtionParams", params)
                                        .navigation();
                            } else {
                                HomeUtils.postCommonHttp(JsDWebFragmentNew.this.getContext(), function, params);
                            }
                        }
                    } else {
                        // Any other app path is passed whole, as the full URL, to
                        // HomeUtils.openARouter.
                        HomeUtils.openARouter(JsDWebFragmentNew.this.getContext(), url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Links no rule claimed open a new web screen when isOpenWeb is set; returning false
            // lets this WebView load them in place.
            if (isOpenWeb) {
                ARouter.getInstance().build("/app/web_js")
                        .withString("url", url)
                        .navigation();
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears any earlier error page and shows the loading status over the content for the
            // new load.
            mErrorLayout.setVisibility(View.GONE);
            showStatus(mRlWebContent, new LoadingStatus(getActivity()));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideStatus(mRlWebContent);
            // isError was set by the error callbacks during this load: on a main-frame failure
            // such as a DNS error, the error layout appears and both it and its refresh text
            // reload the page. The flag is reset at the end so the next load starts clean.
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
                    public void onClick(View v) {
                        mDWebView.reload();
                    }
                });
            }
            isError = false;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors in sub-resources, unknown-scheme errors and failures from the map host in the
            // URL are ignored; only other main-frame errors mark the load as failed.
            if (!request.isForMainFrame() || error.getDescription().toString().contains("net::ERR_UNKNOWN_URL_SCHEME")) {

            } else if (request.getUrl().toString().contains("map.baidu.com")) {

            } else {
                isError = true;
                isSuccess = false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the request on any certificate error, so a page with a bad certificate does
            // not load.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The framework's default newer overload forwards main-frame errors here, and the
            // override above calls super first, so those errors reach both methods; both apply the
            // same filters, so the result matches.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.contains("net::ERR_UNKNOWN_URL_SCHEME")) {

            } else if (failingUrl.contains("map.baidu.com")) {

            } else {
                isError = true;
                isSuccess = false;
            }
        }
    }

    /**
     * Created on the thread that builds the fragment; execute messages it from its worker thread
     * so the media-scan broadcast for pathss and the toast run here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getBaseActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(pathss))));
            ToastHelper.show("图片已保存在相册中");
        }
    };

    /**
     * Decodes the base64 string on a new thread, writes it to "<external
     * storage>/jkx_app/video/<millis>.png", stores that path in pathss, and then messages the
     * handler to scan the file and show the toast.
     */
    public void execute(final String base64DataStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saveDir = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                String mUserDir = Environment.getExternalStorageDirectory() + "/jkx_app/video";
                String target = new File(mUserDir, System.currentTimeMillis() + ".png").toString();
                pathss = target;
                byte[] result = Base64.decode(base64DataStr, Base64.DEFAULT);
                for (int i = 0; i < result.length; i++) {
                    if (result[i] < 0) {
                        result[i] += 256;
                    }
                }
                OutputStream out = null;
                try {
                    out = new FileOutputStream(target);
                    out.write(result);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent from finally, so the handler runs once for every call, after the write
                    // attempt.
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();

    }
}
