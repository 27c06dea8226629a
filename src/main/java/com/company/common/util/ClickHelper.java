/*
 * Static click throttling and multi-click detection, with timing state shared by every caller.
 */
package com.company.common.util;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;

public class ClickHelper {
    private static long lastClickTime;//上次点击时间
    private static final long FAST_CLICK_INTERVAL = 200;//判定快速点击时间间隔 单位毫秒

    public static boolean isFastClick() {
        // lastClickTime only moves on an accepted click: clicks at 0, 150 and 300 ms return false,
        // true, false.
        if ((TimeUtils.getNowMills() - lastClickTime) < FAST_CLICK_INTERVAL) {
            return true;
        } else {
            lastClickTime = TimeUtils.getNowMills();
            return false;
        }
    }

    private static long[] clickTimes = new long[5];

    public static void onMultiClick(View v, View.OnClickListener click) {
        // Slides a window of the last five timestamps; the listener fires when the oldest is
        // within 1000 ms, that is, on five clicks inside one second.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1000)) {
            click.onClick(v);
        }
    }
}
