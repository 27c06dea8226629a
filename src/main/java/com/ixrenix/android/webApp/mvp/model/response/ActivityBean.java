/*
 * Four public String fields with no logic; each stays null when unset.
 */
package com.ixrenix.android.webApp.mvp.model.response;

/**
 * 首页弹窗背景界面按钮对象模型实体
 */
public class ActivityBean {

    public String icon;
    public String path;
    public String text;
    public String url;
}
