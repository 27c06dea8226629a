/*
 * View holder for the BaseQuickAdapter-based adapters, with the same chainable bind methods as
 * CachedViewHolder; lookups go through the library's getView. setAlpha and setTextColor route to
 * bindAlpha and bindTextColor, so library-style and bind-style calls share one path.
 */
package com.company.common.ui.adapter;

import android.graphics.Bitmap;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RBViewHolder extends BaseViewHolder {

    public RBViewHolder(View view) {
        super(view);
    }

    /**
     * Returns this holder, typed as BaseViewHolder.
     */
    public BaseViewHolder setAlpha(int id, float alpha) {
        return bindAlpha(id,alpha);
    }

    public int getCurrentPosition(){
        return getLayoutPosition();
    }

    /**
     * Delegates to BaseViewHolder.getView and keeps no cache of its own.
     */
    public <V extends View> V findView(int id) {
        return getView(id);
    }

    public RBViewHolder bindText(int id, String text) {
        // A null text leaves the current text unchanged.
        if (text != null) {
            TextView v = findView(id);
            v.setText(text);
        }
        return this;
    }

    public RBViewHolder bindVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }

    @Override
    public BaseViewHolder setTextColor(int id, @ColorInt int color) {
        return bindTextColor(id,color);
    }

    public RBViewHolder bindTextColor(int id, @ColorInt int color) {
        TextView v = findView(id);
        v.setTextColor(color);
        return this;
    }

    /**
     * Acts on the whole row, itemView, so no id is taken.
     */
    public RBViewHolder bindBackgroundColor(@ColorInt int color) {
        this.itemView.setBackgroundColor(color);
        return this;
    }

    public RBViewHolder bindBackgroundResource(@DrawableRes int resId) {
        this.itemView.setBackgroundResource(resId);
        return this;
    }

    public RBViewHolder bindBitmap(int id, Bitmap bitmap) {
        ImageView view = findView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public RBViewHolder bindImageResource(int id, int resID) {
        ImageView view = findView(id);
        view.setImageResource(resID);
        return this;
    }


    public RBViewHolder bindAlpha(int id, float alpha){
        View view = findView(id);
        view.setAlpha(alpha);
        return this;
    }
}
