/*
 * TextView base whose three constructors pass straight to TextView. It adds an empty init hook and
 * a helper that measures the room available for drawing above the view.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextView 基类，子类在构造后调用 {@link #init()} 完成初始化
 */
public class TextViewBase extends TextView {

    public TextViewBase(Context context) {
        super(context);
    }

    public TextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void init() {
    }

    /**
     * 控件上方可以绘制的空间：父布局不裁剪子控件时为控件到父布局顶部的距离，否则为 0
     */
    float getOffSize() {
        if (getParent() instanceof ViewGroup && !((ViewGroup) getParent()).getClipChildren()) {
            // getTop is the distance from the parent's top edge in pixels; for example, a view
            // laid out 24 px down returns 24.0.
            return getTop();
        }
        return 0;
    }
}
