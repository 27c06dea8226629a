/*
 * Single callback; the list is typed as Object, so receivers cast items.
 */
package com.ixrenix.android.webApp.ui.widget.banner.listener;

import java.util.List;

/**
 * 轮播图点击：list 为轮播数据，position 为点击的页
 */
public interface OnBannerClickListener {
    void onBannerClick(List<Object> list, int position);
}
