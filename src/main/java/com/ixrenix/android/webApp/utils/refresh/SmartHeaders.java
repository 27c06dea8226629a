/*
 * Draws a refresh header for SmartRefreshLayout from a 38-frame image sequence. While the user
 * drags, onPulling shows one of the first 16 frames, chosen by pull distance. When refreshing
 * starts, onStartAnimator plays the whole sequence and records the start time. onFinish uses that
 * time to let the running pass reach its last frame before stopping, and returns that wait to the
 * layout.
 */
package com.ixrenix.android.webApp.utils.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrenix.android.webApp.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class SmartHeaders extends LinearLayout implements RefreshHeader {
    private ImageView mProgressView;
    private Context mContext;
    /**
     * Built in initView from the 16 plus 22 frames in order, at 50 ms each, so one full pass lasts
     * 1900 ms.
     */
    private AnimationDrawable mLoadingAnim = null;

    private int[] mHeadImgList = {
            R.drawable.con0, R.drawable.con1, R.drawable.con2,
            R.drawable.con3, R.drawable.con4, R.drawable.con5,
            R.drawable.con6, R.drawable.con7, R.drawable.con8,
            R.drawable.con9, R.drawable.con10, R.drawable.con11,
            R.drawable.con12, R.drawable.con13, R.drawable.con14,
            R.drawable.con15
    };
    private int[] mHeadImgList2 = {
            R.drawable.con16, R.drawable.con17, R.drawable.con18,
            R.drawable.con19, R.drawable.con20, R.drawable.con21,
            R.drawable.con22, R.drawable.con23, R.drawable.con24,
            R.drawable.con25, R.drawable.con26, R.drawable.con27,
            R.drawable.con28, R.drawable.con29, R.drawable.con30,
            R.drawable.con31, R.drawable.con32, R.drawable.con33,
            R.drawable.con34, R.drawable.con35, R.drawable.con36,
            R.drawable.con37
    };

    /**
     * startTime is set when the loading animation starts and read by onFinish; allNumber is the
     * total frame count, 38.
     */
    private long startTime = 0;
    private int allNumber = 0;

    public SmartHeaders(Context context) {
        super(context);
        initView(context);
    }

    public SmartHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmartHeaders(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setGravity(Gravity.CENTER);
        mLoadingAnim = new AnimationDrawable();
        for (int i = 0; i < mHeadImgList.length; i++) {
            mLoadingAnim.addFrame(context.getResources().getDrawable(mHeadImgList[i]), 50);
        }
        for (int i = 0; i < mHeadImgList2.length; i++) {
            mLoadingAnim.addFrame(context.getResources().getDrawable(mHeadImgList2[i]), 50);
        }
        allNumber = mHeadImgList.length + mHeadImgList2.length;
        mProgressView = new ImageView(context);
        // Until a pull or a refresh changes it, the image shows con15, the last frame of the first
        // list, at 34 by 34 dp.
        mProgressView.setImageDrawable(context.getResources().getDrawable(R.drawable.con15));
        addView(mProgressView, SmartUtil.dp2px(34), SmartUtil.dp2px(34));
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(@androidx.annotation.ColorInt int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            onPulling(percent, offset, height, maxDragHeight);
        } else {
            onReleasing(percent, offset, height, maxDragHeight);
        }
    }

    public void onPulling(float percent, int offset, int height, int extendHeight) {
        if (offset <= extendHeight) {
            // Splits the maximum drag height into 16 steps and shows the frame for the step
            // reached: with 320 px each step is 20, so an offset of 90 shows frame 4. Indexes
            // outside 1 to 15, and offsets past the maximum, leave the image unchanged.
            int imgIndex = offset / (extendHeight / 16);
            if (imgIndex > 0 && imgIndex < 16) {
                mProgressView.setImageResource(mHeadImgList[imgIndex]);
            }
        }
    }

    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int h, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        startTime = System.currentTimeMillis();
        // The last first-list frame is set, then the animation drawable replaces it and starts
        // looping.
        mProgressView.setImageResource(mHeadImgList[15]);
        mProgressView.setImageDrawable(mLoadingAnim);
        mLoadingAnim.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        try {
            // Counts the 50 ms frame slots that have passed since the start. With fewer than 38,
            // the remaining frames are waited out: a start 600 ms ago gives 12 passed and 26 left,
            // so the animation stops after 1280 ms and 1300 is returned. With 38 or more, it stops
            // at once and 500 is returned.
            int nowTime = (int) ((System.currentTimeMillis() - startTime) / 50);
            startTime = 0;
            if (allNumber > nowTime) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingAnim.stop();
                    }
                }, (allNumber - nowTime) * 50 - 20);
                return (allNumber - nowTime) * 50;
            } else {
                mLoadingAnim.stop();
                return 500;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLoadingAnim.stop();
            return 500;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The image is made visible in the idle, pulling and refreshing states; other states leave
        // its visibility unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
