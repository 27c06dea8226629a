/*
 * Single-layout BaseQuickAdapter that hands each row to onInflateData along with its data index.
 * convert subtracts the library's header count from the layout position, so with one header the
 * first data row gets index 0. A null single item gives an empty list.
 */
package com.company.common.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RBAdapter<T> extends BaseQuickAdapter<T, RBViewHolder> {

    private Context mContext;


    public RBAdapter(Context context, T item, int layoutResId) {
        this(context, item == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(item)), layoutResId);
    }

    public RBAdapter(Context context, List<T> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = context;
    }

    protected abstract void onInflateData(RBViewHolder holder, T data, int position);

    @Override
    protected void convert(RBViewHolder holder, T item) {
        onInflateData(holder, item, holder.getLayoutPosition() - getHeaderLayoutCount());
    }
}
