/*
 * Carries a login flag and, from the two-argument constructor only, a couponTaken string;
 * otherwise couponTaken stays null.
 */
package com.ixrenix.android.webApp.event;

/**
 * 登录状态变化
 */
public class LoginEvent {

    public boolean isLogin;
    public String couponTaken;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public LoginEvent(boolean isLogin, String couponTaken) {
        this.isLogin = isLogin;
        this.couponTaken = couponTaken;
    }
}
