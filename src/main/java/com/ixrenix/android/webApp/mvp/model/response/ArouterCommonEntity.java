/*
 * Holds a single tplKey string, the key name also used by coupon beans.
 */
package com.ixrenix.android.webApp.mvp.model.response;

/**
 * 通用弹窗类型
 */
public class ArouterCommonEntity {

    public String tplKey;
}
