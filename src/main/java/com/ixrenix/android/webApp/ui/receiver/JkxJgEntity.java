/*
 * Push payload fields that Gson fills from the notification JSON.
 */
package com.ixrenix.android.webApp.ui.receiver;

public class JkxJgEntity {

    public String title;
    public String content;
    public int code;
    public String url;//路由
    public String sound;
}
