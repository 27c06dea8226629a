package com.ixrenix.android.webApp.ui.web;

import android.view.KeyEvent;

/**
 * Fragment 处理后退键接口
 */

public interface FragmentKeyDown {
    /**
     * 后退键
     *
     * @param keyCode 按键码
     * @param event 按键事件
     * @return 是否已处理
     */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
