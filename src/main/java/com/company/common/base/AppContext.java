/*
 * Application base that publishes itself through getInstance once onCreate has run, and returns
 * null before then. It also initialises utilcode with itself.
 */
package com.company.common.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 应用的 Application 基类，提供全局 Context，并初始化 utilcode（公共库经 Utils.getApp() 读取资源）
 */
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }
}
