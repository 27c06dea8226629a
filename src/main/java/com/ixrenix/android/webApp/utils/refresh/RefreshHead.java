/*
 * Shows a pull-to-refresh header made of an arrow image and a status text, both updated by the
 * frame's UI callbacks. Reset shows the pull prompt and prepare turns the arrow half a turn. Begin
 * and complete show the loading and done texts. Position changes swap the prompt when the pull
 * crosses the refresh offset while the finger is down.
 */
package com.ixrenix.android.webApp.utils.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrenix.android.webApp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 刷新头布局
 */
public class RefreshHead extends FrameLayout implements PtrUIHandler {
//PtrUIHandler

    private ImageView mPush;
    protected TextView mText;

    public RefreshHead(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_head, this);
        mPush = (ImageView) view.findViewById(R.id.iv_refresh_head);
        mText = (TextView) view.findViewById(R.id.tv_refresh_head);
    }

    /***
     * 头部动画
     */
    public void initAnim() {
        // Each prepare starts a new 500 ms rotation from 0 to 180 degrees, so the arrow ends
        // facing the other way.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPush, "rotation", 0, 180);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        initAnim();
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
     * 拉动部分操作
     * @param frame frame
     * @param isUnderTouch 是一个在下面触摸或自动滚动事件
     * @param status 状态
     * @param ptrIndicator  ptr指示器
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only a crossing of the refresh offset between the last and the current position counts:
        // with an offset of 100, moving from 95 to 105 pulls past it, and moving from 105 to 95
        // falls back below it. Crossings are ignored unless the finger is down and the frame is in
        // the prepare state.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // The release prompt is shown only when the frame refreshes on release; in pull-to-refresh
        // mode the text is left as it is.
        if (!frame.isPullToRefresh()) {
            mText.setText("释放刷新");
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            mText.setText("下拉刷新");
        } else {
            mText.setText("下拉加载");
        }
    }
}
