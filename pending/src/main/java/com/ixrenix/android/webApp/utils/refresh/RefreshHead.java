package com.ixrenix.android.webApp.utils.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.af;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrenix.android.webApp.R;

import d.a.a.a.a.b.a_2;
import d.a.a.a.a.e_2;
import d.a.a.a.a.g_2;

/**
 * 刷新头布局
 */
public class RefreshHead extends FrameLayout implements g_2 {
//PtrUIHandler

    private ImageView mPush;
    private TextView mText;

    public RefreshHead(@af Context context) {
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
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPush, "rotation", 0, 180);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onUIReset(e_2 frame) {
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(e_2 frame) {
        initAnim();
    }

    @Override
    public void onUIRefreshBegin(e_2 frame) {
        if (frame.j()) {
            mText.setText("释放刷新");
        } else {
            mText.setText("加载中...");
        }
    }

    @Override
    public void onUIRefreshComplete(e_2 frame) {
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
    public void onUIPositionChange(e_2 frame, boolean isUnderTouch, byte status, a_2 ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.k();
        final int lastPos = ptrIndicator.j();
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(e_2 frame) {
        if (!frame.j()) {
            mText.setText("释放刷新");
        }
    }

    private void crossRotateLineFromBottomUnderTouch(e_2 frame) {
        if (frame.j()) {
            mText.setText("释放刷新");
        } else {
            mText.setText("下拉加载");
        }
    }
}
