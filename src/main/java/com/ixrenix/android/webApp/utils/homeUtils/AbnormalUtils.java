/*
 * Shrinks a LinearLayout's height step by step and reads the status bar height.
 * startAbnormalDownAnimation saves the layout and counters in static fields and starts a thread
 * that lowers allCount a hundred times. Each step posts message 0 to a static Handler, which
 * passes the current allCount to HomeUtils.initSetParamsThere. All state lives in shared static
 * fields, so a new call resets the counters that a thread already running also reads.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;

public class AbnormalUtils {

    private static LinearLayout mLL;
    private static int mHeightPixelsV;
    private static int mForNumber;
    private static double allCount;
    private static int number;
    private static RecyclerView mRey;
    private static Thread mStartThread;

    //计算滑动高度的效果
    public static void startAbnormalDownAnimation(LinearLayout mOriginLayout, int statuHeight, int oldH) {
        // allCount starts at oldH and falls by st from HomeUtils.divto(oldH, 100, 2) on each of
        // the number = 100 steps.
        mLL = mOriginLayout;
        mHeightPixelsV = statuHeight;
        mForNumber = 0;
        allCount = oldH;
        number = 100;
        double st = HomeUtils.divto(oldH, 100, 2);
        try {
            mStartThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each pass counts up, subtracts st, posts a message and sleeps 1 ms. If
                        // allCount has gone below zero it is reset to 0 before subtracting, so it
                        // never goes lower than -st.
                        for (; mForNumber < number; ) {
                            mForNumber++;
                            if (allCount < 0) {
                                allCount = 0;
                            }
                            allCount = allCount - st;
                            mHandler.sendEmptyMessage(0);
                            Thread.sleep(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            mStartThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The height comes from the platform's status_bar_height dimen. If that identifier is not
     * found (id 0), 26 dp in pixels is used.
     */
    public static int getStateBar(Context context) {
        int result = SizeUtils.dp2px(26);
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The handler reads allCount when it runs, not when the message was posted, so several queued
     * messages can apply the same value.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    HomeUtils.initSetParamsThere(mLL, allCount, mLL.getLayoutParams(), mHeightPixelsV);
                    break;
            }
        }
    };
}
