/*
 * White-text variant of RefreshHead2 for dark pages; its nested callback type extends the
 * parent's, so it is passed straight up.
 */
package com.ixrenix.android.webApp.utils.refresh;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ixrenix.android.webApp.R;

/**
 * 白色刷新头布局，用于深色背景的页面
 */
public class RefreshHeadWhite extends RefreshHead2 {

    /**
     * 状态栏切换回调
     */
    public interface IOnChangeStatusBar extends RefreshHead2.IOnChangeStatusBar {
    }

    public RefreshHeadWhite(@NonNull Context context, IOnChangeStatusBar onChangeStatusBar) {
        super(context, onChangeStatusBar);
        // Set after super returns, so the parent's setup runs first.
        mText.setTextColor(ContextCompat.getColor(context, R.color.white));
    }
}
