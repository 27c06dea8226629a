package com.ixrenix.android.webApp.utils.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrenix.android.webApp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 刷新头布局（PtrUIHandler），下拉露出头部和收回时通知页面切换状态栏
 */
public class RefreshHead2 extends FrameLayout implements PtrUIHandler {

    /**
     * 状态栏切换回调
     */
    public interface IOnChangeStatusBar {
        /**
         * @param isShow true：下拉露出刷新头；false：刷新头收回
         */
        void onChangeStatusBar(boolean isShow);
    }

    protected ImageView mPush;
    protected TextView mText;
    private IOnChangeStatusBar mOnChangeStatusBar;

    public RefreshHead2(@NonNull Context context, IOnChangeStatusBar onChangeStatusBar) {
        super(context);
        mOnChangeStatusBar = onChangeStatusBar;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_head, this);
        mPush = (ImageView) view.findViewById(R.id.iv_refresh_head);
        mText = (TextView) view.findViewById(R.id.tv_refresh_head);
    }

    /***
     * 头部动画
     */
    private void initAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPush, "rotation", 0, 180);
        animator.setDuration(500);
        animator.start();
    }

    private void changeStatusBar(boolean isShow) {
        if (mOnChangeStatusBar != null) {
            mOnChangeStatusBar.onChangeStatusBar(isShow);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
        changeStatusBar(false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
        initAnim();
        changeStatusBar(true);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mText.setText("加载中...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mText.setText("加载完成");
    }

    /***
     * 拉动部分操作：越过刷新位置时切换提示
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            mText.setText("下拉刷新");
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh && !frame.isPullToRefresh()) {
            mText.setText("释放刷新");
        }
    }
}
