/*
 * Extends the pull-to-refresh header with status-bar notifications and its own hint text. The
 * frame calls back through the PtrUIHandler methods: prepare reports true, reset reports false,
 * begin shows the loading text, and position changes swap between pull and release hints while the
 * user drags.
 */
package com.ixrenix.android.webApp.utils.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 刷新头布局（PtrUIHandler），下拉露出头部和收回时通知页面切换状态栏
 */
public class RefreshHead2 extends RefreshHead {

    /**
     * 状态栏切换回调
     */
    public interface IOnChangeStatusBar {
        /**
         * @param isShow true：下拉露出刷新头；false：刷新头收回
         */
        void onChangeStatusBar(boolean isShow);
    }

    private IOnChangeStatusBar mOnChangeStatusBar;

    public RefreshHead2(@NonNull Context context, IOnChangeStatusBar onChangeStatusBar) {
        super(context);
        mOnChangeStatusBar = onChangeStatusBar;
    }

    private void changeStatusBar(boolean isShow) {
        // A null callback is allowed and skips notification.
        if (mOnChangeStatusBar != null) {
            mOnChangeStatusBar.onChangeStatusBar(isShow);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        changeStatusBar(false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
        super.onUIRefreshPrepare(frame);
        changeStatusBar(true);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Only sets the loading text; the parent's begin handler is not invoked.
        mText.setText("加载中...");
    }

    /***
     * 拉动部分操作：越过刷新位置时切换提示
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // Hints only change while a finger is down and the frame is still preparing.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // Fires on crossing the refresh offset, e.g. offset 120: last 125 to current 115 shows the
        // pull hint, 115 to 125 the release hint, the latter skipped in pull-to-refresh mode.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            mText.setText("下拉刷新");
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh && !frame.isPullToRefresh()) {
            mText.setText("释放刷新");
        }
    }
}
