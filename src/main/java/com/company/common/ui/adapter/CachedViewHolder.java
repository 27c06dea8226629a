/*
 * Wraps one RecyclerView row for HeaderFooterRecyclerAdapter and remembers each child view it
 * finds by id, so each id is looked up in the row only once per holder. Every bind method finds
 * its child through findView, calls one setter and returns the holder, so calls can be chained, as
 * in bindText(a, s).bindVisibility(b, v). The first time an id is found, findView also reports it
 * to the owning adapter through onViewFound.
 */
package com.company.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

@Deprecated
@SuppressWarnings("unchecked")
public class CachedViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found in itemView; only non-null results are stored, so an id
     * that is not in the layout is searched again on every call.
     */
    private SparseArray<View> views;
    private HeaderFooterRecyclerAdapter<?> adapter;

    public CachedViewHolder(HeaderFooterRecyclerAdapter<?> adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.views = new SparseArray<>();
    }

    public static CachedViewHolder create(HeaderFooterRecyclerAdapter<?> adapter, Context context, ViewGroup parent, int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutRes, parent, false);
        return new CachedViewHolder(adapter, view);
    }

    /**
     * The cast to V is unchecked here, so asking for the wrong widget type throws
     * ClassCastException where the caller assigns the result.
     */
    public <V extends View> V findView(int id) {
        View found = views.get(id);
        if (found == null) {
            found = itemView.findViewById(id);
            if (found == null) {
                return null;
            } else {
                views.put(id, found);
                // Runs only on the first successful lookup of an id, after caching, so the adapter
                // hook fires once per child per holder.
                adapter.onViewFound(this,found,id);
            }
        }
        return (V) found;
    }

    public int getCurrentPosition(){
        return getLayoutPosition();
    }

    public CachedViewHolder bindText(int id, String text) {
        // A null text leaves the current text unchanged instead of clearing it.
        if (text != null) {
            TextView v = findView(id);
            v.setText(text);
        }
        return this;
    }

    public CachedViewHolder bindVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }

    public CachedViewHolder bindTextColor(int id, @ColorInt int color) {
        TextView v = findView(id);
        v.setTextColor(color);
        return this;
    }

    /**
     * Acts on the whole row, itemView, so no id is taken.
     */
    public CachedViewHolder bindBackgroundColor(@ColorInt int color) {
        this.itemView.setBackgroundColor(color);
        return this;
    }

    public CachedViewHolder bindBackgroundResource(@DrawableRes int resId) {
        this.itemView.setBackgroundResource(resId);
        return this;
    }

    public CachedViewHolder bindBitmap(int id, Bitmap bitmap) {
        ImageView view = findView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CachedViewHolder bindImageResource(int id, int resID) {
        ImageView view = findView(id);
        view.setImageResource(resID);
        return this;
    }


    public CachedViewHolder bindAlpha(int id, float alpha){
        View view = findView(id);
        view.setAlpha(alpha);
        return this;
    }

    public CachedViewHolder bindClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

}
