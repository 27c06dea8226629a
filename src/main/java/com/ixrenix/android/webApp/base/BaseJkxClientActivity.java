/*
 * Base activity that locks every subclass to portrait, gives the status bar a white colour in
 * light mode, and listens for connectivity broadcasts for the activity's whole lifetime. The
 * network receiver is registered in onCreate and released in onDestroy, so those two steps must
 * stay paired. initStatusHeight lets a subclass size a placeholder view to the status bar.
 */
package com.ixrenix.android.webApp.base;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.company.common.base.BaseActivity;
import com.company.common.util.DimenUtils;
import com.statusbar.util.StatusBarUtil;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.receiver.NetWorkStateReceiver;
import com.ixrenix.android.webApp.ui.widget.share.ScreenShotListenManager;

public class BaseJkxClientActivity extends BaseActivity {
    private ScreenShotListenManager screenManager;
    private NetWorkStateReceiver    mNetWorkStateReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//只允许竖屏。

        // Light status-bar mode needs API 23 (Android 6.0), so older devices keep the default bar;
        // a screen titled 登录 (login) is also left unstyled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !getTitle().equals("登录")) {
            StatusBarUtil.setColor(this, DimenUtils.getColor(R.color.white), 0);
            StatusBarUtil.setStatusBarLightMode(this);
        }
        mNetWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkStateReceiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册网络广播
        try {
            // unregisterReceiver throws when the receiver is not registered, so the call is
            // guarded by the null check and by the catch.
            if (mNetWorkStateReceiver != null)
                unregisterReceiver(mNetWorkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 高度:状态栏的高度
     * 宽度:全屏宽度
     *
     * @param status_title
     */
    public void initStatusHeight(TextView status_title) {
        try {
            // getLayoutParams can be null before the view has a parent; the exception that follows
            // is caught and the view keeps its old size.
            final ViewGroup.LayoutParams layoutParams = status_title.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            status_title.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


}
