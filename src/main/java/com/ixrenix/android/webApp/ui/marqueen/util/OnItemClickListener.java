package com.ixrenix.android.webApp.ui.marqueen.util;

import android.view.View;

/**
 * V is the type of the item view passed back and E the type of its entity.
 */
public interface OnItemClickListener<V extends View, E> {
    /**
     * 监听回调
     *
     * @param vw 返回条目视图
     * @param entity 返回条目实体类
     * @param position 返回对应条目位置
     */
    void onItemClickListener(V vw, E entity, int position);
}
