package com.ixrenix.android.webApp.event;

/**
 * 杀死finish跳转Activity广播
 */
public class FinishXEvent {
}
