/*
 * Multi-layout BaseQuickAdapter in which subclasses map view types to layouts. The constructor
 * calls onInflateItemType, where subclasses register pairs through addItemType. getDefItemViewType
 * asks getItemType for each item, and onCreateDefViewHolder inflates the registered layout, or
 * defaultLayout for an unregistered type.
 */
package com.company.common.ui.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RBMultiAdapter<T> extends BaseQuickAdapter<T, RBViewHolder> {

    private Context mContext;
    /**
     * Initialized at its declaration, so it exists when the constructor calls onInflateItemType;
     * fields declared in the subclass are still unset during that call.
     */
    private SparseIntArray layouts = new SparseIntArray();
    private int defaultLayout;


    public RBMultiAdapter(Context context, T item) {
        this(context, item == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(item)));
    }

    public RBMultiAdapter(Context context, List<T> data) {
        // Layout id 0 goes to the base class because layouts come per type from
        // onCreateDefViewHolder.
        super(0, data);
        this.mContext = context;
        this.onInflateItemType();
    }

    protected abstract void onInflateItemType();

    public abstract int getItemType(T item, int position);

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData().get(position), position);
    }

    @Override
    protected RBViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType, defaultLayout));
    }

    protected abstract void onInflateData(RBViewHolder holder, T item, int position);

    @Override
    protected void convert(RBViewHolder holder, T item) {
        if (holder != null) {
            onInflateData(holder, item, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    /**
     * Read when holders are created; until it is set, unregistered types get layout 0.
     */
    public void setDefaultItemType(int layoutId){
        defaultLayout = layoutId;
    }

}
