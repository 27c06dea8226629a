/*
 * Wraps one url String handed to whoever receives it.
 */
package com.ixrenix.android.webApp.event;

/**
 * 华为小能key
 */
public class HuaWeiEvent {

    public String url;

    public HuaWeiEvent(String url) {
        this.url = url;
    }
}
