/*
 * Carries a single int tab index chosen by the sender.
 */
package com.ixrenix.android.webApp.event;

/**
 * 跳转底部
 */
public class HomeArouterEvent {

    public int tab;

    public HomeArouterEvent(int tab) {
        this.tab = tab;
    }
}
