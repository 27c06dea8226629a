/*
 * Builds the view for one banner page from its context, position and data.
 */
package com.ixrenix.android.webApp.ui.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图每一页的视图
 */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
