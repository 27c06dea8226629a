/*
 * Holds a boxed Boolean login flag, which may be null.
 */
package com.ixrenix.android.webApp.event;

/**
 * 每次登录成功收到可充广播
 */
public class MessageEvent {

    public Boolean isLogin;

    public MessageEvent(Boolean isLogin) {
        this.isLogin = isLogin;
    }
}
