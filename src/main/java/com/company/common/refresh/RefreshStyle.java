package com.company.common.refresh;

import android.app.Activity;
import android.graphics.Color;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;

import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 刷新框架的样式配置
 */

public class RefreshStyle {
    /**
     * Created eagerly at class load, and shared by every screen that calls configure.
     */
    private static RefreshStyle INSTANCE = new RefreshStyle();

    /**
     * The durations below are in milliseconds.
     */
    private final int headerCloseDuration = 1000;
    private final int loadingMinTime = 1000;
    private final int closeDuration = 1000;
    //过了100ms之后才显示loading
    private final int refreshDelay = 100;
    /**
     * The pull must reach 1.2 times the header height before a refresh is triggered.
     */
    private final float headerRatio = 1.2f;
    /**
     * The header moves less than the finger, e.g. a 170 px drag moves it about 100 px.
     */
    private final float resistance = 1.7f;

    public static RefreshStyle getInstance() {
        return INSTANCE;
    }

    private int[] colors = new int[]{
            Color.parseColor("#f6723e")
    };

    private RefreshStyle() {
    }

    public PtrFrameLayout configure(@NonNull Activity activity, @NonNull final PtrFrameLayout frame, PtrHandler handler, boolean autoRefresh) {
        MaterialHeader header = new MaterialHeader(activity);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(10));
        header.setPtrFrameLayout(frame);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);

        frame.setDurationToCloseHeader(headerCloseDuration);
        // Keeps the header visible while loading, and loadingMinTime keeps it for at least one
        // second even if data arrives sooner.
        frame.setKeepHeaderWhenRefresh(true);
        frame.setLoadingMinTime(loadingMinTime);
        frame.setDurationToClose(closeDuration);
        // The refresh fires when the finger is released, not as soon as the threshold is crossed.
        frame.setPullToRefresh(false);
        frame.setRatioOfHeaderHeightToRefresh(headerRatio);
        frame.setResistance(resistance);

        if (autoRefresh) {
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // false animates the header in rather than jumping to the refreshing position.
                    frame.autoRefresh(false);
                }
            }, refreshDelay);
        }
        // The content stays in place and the header is drawn over it.
        frame.setPinContent(true);
        frame.setPtrHandler(handler);

        return frame;
    }

    public void completeRefresh(PtrFrameLayout frame) {
        // Ignores null frames and frames that are not refreshing, so it is safe to call on every
        // load completion.
        if (frame != null && frame.isRefreshing()) {
            frame.refreshComplete();
        }
    }
}
