package com.company.common.permission;

/**
 * 解释权限的回调
 */
public interface SettingsDialogCallback {
    /**
     * 点击取消按钮
     */
    void onClickCancelButton();

    /**
     * 从设置界面回来
     */
    void onBackFromSetting();
}
