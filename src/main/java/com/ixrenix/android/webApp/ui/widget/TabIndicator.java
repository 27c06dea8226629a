/*
 * A vertical tab with a 24 dp icon above an 11 sp centered title. Icon and title color change
 * through separate calls: setCurrentFocus sets the selected state and the icon, and setTextColor
 * sets the color. Callers switching tabs must call both.
 */
package com.ixrenix.android.webApp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixrenix.android.webApp.R;

/**
 * 底部导航 tab：上图标，下标题
 */
public class TabIndicator extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private int mNormalIcon;
    private int mFocusIcon;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIvIcon = new ImageView(context);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mIvIcon, new LayoutParams(iconSize, iconSize));
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The tab starts with the unselected color.
        setTextColor(false);
    }

    /**
     * @param normalIcon 未选中图标
     * @param focusIcon  选中图标
     */
    public void setTabIcon(int normalIcon, int focusIcon) {
        mNormalIcon = normalIcon;
        mFocusIcon = focusIcon;
        // Reapplies the icon for the current selected state, so icons can be set either before or
        // after selection.
        setCurrentFocus(isSelected());
    }

    public void setTabTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 切换选中状态的图标
     */
    public void setCurrentFocus(boolean focus) {
        setSelected(focus);
        int icon = focus ? mFocusIcon : mNormalIcon;
        // A zero resource id means no icon was set for that state, and the current image is kept.
        if (icon != 0) {
            mIvIcon.setImageResource(icon);
        }
    }

    /**
     * 切换选中状态的文字颜色
     */
    public void setTextColor(boolean focus) {
        // Selected titles use colorPrimary and others use font_999999; the selected state itself
        // is not changed here.
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), focus ? R.color.colorPrimary : R.color.font_999999));
    }
}
