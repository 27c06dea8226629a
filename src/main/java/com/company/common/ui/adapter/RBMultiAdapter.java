package com.company.common.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RBMultiAdapter<T> extends BaseMultiItemQuickAdapter<T, RBViewHolder> {

    private Context mContext;


    public RBMultiAdapter(Context context, T item) {
        this(context, item == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(item)));
    }

    public RBMultiAdapter(Context context, List<T> data) {
        super(data);
        this.mContext = context;
        this.onInflateItemType();
    }

    protected abstract void onInflateItemType();

    protected abstract void onInflateData(RBViewHolder holder, T item, int position);

    @Override
    protected void convert(RBViewHolder holder, T item) {
        if (holder != null) {
            onInflateData(holder, item, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    public void setDefaultItemType(int layoutId){
        setDefaultViewTypeLayout(layoutId);
    }

}
