package com.ixrenix.android.webApp.ui.widget.share;

/**
 * 截屏监听管理
 */
public class ScreenShotListenManager {
}
