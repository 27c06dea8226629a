package com.ixrenix.android.webApp.ui.widget.share;

/**
 * 截屏监听管理。BaseJkxClientActivity 只声明了这个类型的字段，没有创建也没有调用，所以这里没有成员。
 */
public class ScreenShotListenManager {
}
