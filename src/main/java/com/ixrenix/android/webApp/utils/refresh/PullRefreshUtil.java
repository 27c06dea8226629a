/*
 * Configures a pull-to-refresh frame with a custom header and shared timing values, and ends a
 * running refresh. The two refreshJKXHeader overloads do the same setup and differ only in the
 * header class they create, which is picked by the type of the status-bar callback passed in. The
 * values are fixed once in the private constructor of the single eager instance.
 */
package com.ixrenix.android.webApp.utils.refresh;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 刷新工具类
 */

public class PullRefreshUtil {

    private static PullRefreshUtil sOurInstance = new PullRefreshUtil();
    private final int mLoadingMinTime;
    private final int mDurationToCloseHeader;
    private final int mDurationToClose;
    private final int mAutoRefreshDelayed;
    private final float mRatioOfHeaderHeightToRefresh;
    private final float mResistance;

    /**
     * Times are in milliseconds: loading lasts at least 1200, the header and the content each take
     * 500 to close, and the automatic first refresh waits 100. A ratio of 1.1 means the pull must
     * pass 1.1 times the header height to trigger a refresh, and a resistance of 3.0 makes the
     * header move slower than the finger.
     */
    private PullRefreshUtil() {
        mLoadingMinTime = 1200;
        mDurationToCloseHeader = 500;
        mDurationToClose = 500;
        mAutoRefreshDelayed = 100;
        mRatioOfHeaderHeightToRefresh = 1.1f;
        mResistance = 3.0f;
    }

    public static PullRefreshUtil getInstance() {
        return sOurInstance;
    }


    /***
     * 停止刷新
     *
     * @param frame
     */
    public void refreshComelete(PtrFrameLayout frame) {
        // Ignores a null frame and a frame that is not refreshing, so it can be called after every
        // load without checking state first.
        if (frame != null) {
            if (frame.isRefreshing()) {
                frame.refreshComplete();
            }
        }
    }

    /***
     * 使用自定义刷新样式
     *
     * @param activity   activity
     * @param ptrFrame   刷新组件
     * @param ptrHandler 刷新动作
     * @param isStart    首次加载是否开启
     * @return
     */
    public PtrFrameLayout refreshJKXHeader(@NonNull Activity activity, @NonNull final PtrFrameLayout ptrFrame, PtrHandler ptrHandler, boolean isStart, RefreshHead2.IOnChangeStatusBar mOnChangeStatusBar) {
        // header
        final RefreshHead2 header = new RefreshHead2(activity, mOnChangeStatusBar);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(10));
        // The header is both set as the header view and added as a UI handler, so it is drawn and
        // also receives the frame's pull and refresh callbacks.
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setDurationToCloseHeader(mDurationToCloseHeader);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setLoadingMinTime(mLoadingMinTime);
        ptrFrame.setDurationToClose(mDurationToClose);
        // With pull-to-refresh off, the refresh starts on release past the threshold rather than
        // as soon as the pull reaches it. Keep-header leaves the header shown while refreshing,
        // and pin-content off lets the content move down with the header.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setRatioOfHeaderHeightToRefresh(mRatioOfHeaderHeightToRefresh);
        ptrFrame.setResistance(mResistance);
        if (isStart) {
            // The first refresh is posted with the 100 ms delay instead of being started during
            // setup.
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh(false);
                }
            }, mAutoRefreshDelayed);
        }
        ptrFrame.setPinContent(false);
        // The handler is attached last, and the frame returned is the same object that was passed
        // in.
        ptrFrame.setPtrHandler(ptrHandler);
        return ptrFrame;
    }

    /***
     * 使用自定义白色刷新样式
     *
     * @param activity   activity
     * @param ptrFrame   刷新组件
     * @param ptrHandler 刷新动作
     * @param isStart    首次加载是否开启
     * @return
     */
    public PtrFrameLayout refreshJKXHeader(@NonNull Activity activity, @NonNull final PtrFrameLayout ptrFrame, PtrHandler ptrHandler, boolean isStart, RefreshHeadWhite.IOnChangeStatusBar mOnChangeStatusBar) {
        // header
        final RefreshHeadWhite header = new RefreshHeadWhite(activity, mOnChangeStatusBar);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(10));
        // Same setup as the overload above, but with the other header class.
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setDurationToCloseHeader(mDurationToCloseHeader);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setLoadingMinTime(mLoadingMinTime);
        ptrFrame.setDurationToClose(mDurationToClose);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setRatioOfHeaderHeightToRefresh(mRatioOfHeaderHeightToRefresh);
        ptrFrame.setResistance(mResistance);
        if (isStart) {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh(false);
                }
            }, mAutoRefreshDelayed);
        }
        ptrFrame.setPinContent(false);
        ptrFrame.setPtrHandler(ptrHandler);
        return ptrFrame;
    }

}
