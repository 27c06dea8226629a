package com.ixrenix.android.webApp.event;

/**
 * 刷新资料监听广播
 */
public class RefushEvent {
}
