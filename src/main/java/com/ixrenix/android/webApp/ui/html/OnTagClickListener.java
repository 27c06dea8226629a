package com.ixrenix.android.webApp.ui.html;

import android.content.Context;

import java.util.List;

/**
 * HtmlText 中图片和链接的点击
 */
public interface OnTagClickListener {

    /**
     * @param imageList 文本中所有图片地址
     * @param position  点击的图片序号
     */
    void onImageClick(Context context, List<String> imageList, int position);

    void onLinkClick(Context context, String url);
}
