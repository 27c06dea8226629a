/*
 * Collects a title for one activity and, on build, passes it to SimpleTitleBar.attach with the
 * back button shown. title is a plain alias of setTitle.
 */
package com.company.common.util;

import android.app.Activity;

/**
 * 用 {@link SimpleTitleBar} 给页面设置标题和返回键：
 * TitleBarHelper.with(activity).setTitle("标题").build()
 */
public class TitleBarHelper {
    private final Activity activity;
    private String title;

    private TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static TitleBarHelper with(Activity activity) {
        return new TitleBarHelper(activity);
    }

    public TitleBarHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public TitleBarHelper title(String title) {
        return setTitle(title);
    }

    /**
     * 绑定页面布局中的 simple_title_bar，显示标题，点返回键关闭页面
     */
    public SimpleTitleBar build() {
        // build works without a prior setTitle call; in that case a null title is passed on.
        return SimpleTitleBar.attach(activity).setTitle(title).showBackButton();
    }
}
