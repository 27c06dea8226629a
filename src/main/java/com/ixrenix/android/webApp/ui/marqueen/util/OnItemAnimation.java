package com.ixrenix.android.webApp.ui.marqueen.util;

/**
 * 分页切换回调
 */
public interface OnItemAnimation {
    /**
     * @param position 游标
     */
    void onAnimation(int position);
}
