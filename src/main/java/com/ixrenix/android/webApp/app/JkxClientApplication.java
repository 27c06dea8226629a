/*
 * Application subclass that runs AppContext setup first, then publishes itself and initialises
 * ARouter and FileDownloader in onCreate. Registration with the WeChat SDK happens only in
 * initApp, which onCreate does not call.
 */
package com.ixrenix.android.webApp.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.common.base.AppContext;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口
 */
public class JkxClientApplication extends AppContext {
    public static JkxClientApplication clientApplication;
    /** 当前定位 */
    public static double lat;
    public static double lng;

    public static JkxClientApplication getInstance() {
        return clientApplication;
    }

    @Override
    public void onCreate() {
        // Runs first, so AppContext.getInstance and utilcode's Utils are already set when the
        // library setup below starts.
        super.onCreate();
        clientApplication = this;
        ARouter.init(this);
        FileDownloader.setup(this);
    }

    /**
     * 用户同意隐私协议后才做的初始化：向微信注册 app（分享、打开企业微信客服用）
     */
    public void initApp() {
        WXAPIFactory.createWXAPI(this, UserPreference.WEIXIN_APPID, true).registerApp(UserPreference.WEIXIN_APPID);
    }
}
