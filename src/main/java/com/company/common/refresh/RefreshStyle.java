package com.company.common.refresh;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.af;

import com.blankj.utilcode.util.ConvertUtils;

import d.a.a.a.a.a.a_2;
import d.a.a.a.a.e_2;
import d.a.a.a.a.f_2;

/**
 * 刷新框架的样式配置
 */

public class RefreshStyle {
    private static RefreshStyle INSTANCE = new RefreshStyle();

    private final int headerCloseDuration = 1000;
    private final int loadingMinTime = 1000;
    private final int closeDuration = 1000;
    //过了100ms之后才显示loading
    private final int refreshDelay = 100;
    private final float headerRatio = 1.2f;
    private final float resistance = 1.7f;

    public static RefreshStyle getInstance() {
        return INSTANCE;
    }

    private int[] colors = new int[]{
            Color.parseColor("#f6723e")
    };

    private RefreshStyle() {
    }

    public e_2 configure(@af Activity activity, @af final e_2 frame, f_2 handler, boolean autoRefresh) {
        a_2 header = new a_2(activity);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new e_2.a_2(-1, -2));
        header.setPadding(0, ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(10));
        header.setPtrFrameLayout(frame);
        frame.setHeaderView(header);
        frame.a(header);

        frame.setDurationToCloseHeader(headerCloseDuration);
        frame.setKeepHeaderWhenRefresh(true);
        frame.setLoadingMinTime(loadingMinTime);
        frame.setDurationToClose(closeDuration);
        frame.setPullToRefresh(false);
        frame.setRatioOfHeaderHeightToRefresh(headerRatio);
        frame.setResistance(resistance);

        if (autoRefresh) {
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frame.a(false);
                }
            }, refreshDelay);
        }
        frame.setPinContent(true);
        frame.setPtrHandler(handler);

        return frame;
    }

    public void completeRefresh(e_2 frame) {
        if (frame != null && frame.c()) {
            frame.d();
        }
    }
}
