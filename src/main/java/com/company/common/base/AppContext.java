package com.company.common.base;

import android.app.Application;

/**
 * 应用的 Application 基类，提供全局 Context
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
    }
}
