/*
 * Carries a login flag and, optionally, a function name with its params string; the one-argument
 * constructor leaves both strings null.
 */
package com.ixrenix.android.webApp.event;

/**
 * 单独适用供helper
 */
public class FuntionAllEvent {

    public boolean isLogin;
    public String funtionName;
    public String params;

    public FuntionAllEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public FuntionAllEvent(boolean isLogin, String funtionName, String params) {
        this.isLogin = isLogin;
        this.funtionName = funtionName;
        this.params = params;
    }
}
