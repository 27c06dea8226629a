/*
 * An EditText whose right compound drawable acts as a clear button, shown only while the field is
 * focused and holds text. Text and focus changes toggle the icon through setDrawableVisible, and a
 * tap inside the icon's column empties the field. Every finished edit, including that clearing,
 * notifies the optional listener.
 */
package com.ixrenix.android.webApp.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ixrenix.android.webApp.R;

/**
 * 带清除按钮（右侧图标）和文字变化回调的输入框
 */
public class ExtendEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean isDrawableVisible;
    private IOnTextChange mOnTextChange;

    public interface IOnTextChange {
        void onTextChange();
    }

    public ExtendEditText(Context context) {
        super(context);
        init();
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, which a layout may supply; otherwise a built-in icon is
        // used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear);
            // The fallback icon is a square the size of the text, e.g. 42x42 pixels for 42px text,
            // because setCompoundDrawables uses bounds as given.
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden even when the layout supplied an icon.
        setDrawableVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set while the field is unfocused leaves the icon as it is; gaining focus
                // checks it again.
                if (hasFocus()) {
                    setDrawableVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChange != null) {
                    mOnTextChange.onTextChange();
                }
            }
        });
    }

    public void setOnTextChange(IOnTextChange onTextChange) {
        mOnTextChange = onTextChange;
    }

    /**
     * 显示或隐藏右侧清除按钮
     */
    public void setDrawableVisible(boolean visible) {
        // onTouchEvent reads this flag, so taps only clear the text while the icon is shown.
        isDrawableVisible = visible;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        //有焦点且有内容时才显示清除按钮
        setDrawableVisible(focused && length() > 0);
    }

    /**
     * The hit area runs from width minus total right padding to width minus plain right padding:
     * width 600, paddingRight 20 and a total of 80 accept x from 520 to 580.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击清除按钮清空内容
        if (isDrawableVisible && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
