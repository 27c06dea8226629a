/*
 * Dialog base that inflates its layout during construction, so mWindow and mRootView are set
 * before a subclass constructor body runs. The boolean constructor only chooses between two
 * full-screen styles and delegates to the constructor that takes a style.
 */
package com.company.common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.company.common.R;

/**
 * 对话框基类：构造时加载布局，子类在构造中即可查找控件
 */
public class BaseDialog extends Dialog {

    protected Context mContext;
    protected Window mWindow;
    protected View mRootView;

    public BaseDialog(Context context, @LayoutRes int layoutId, @StyleRes int style) {
        super(context, style);
        mContext = context;
        initView(layoutId);
    }

    /**
     * @param isHasDialogWindow true 时背景变暗（FullScreenDialog），false 时背景透明（FullScreenDialogTrans）
     */
    public BaseDialog(Context context, @LayoutRes int layoutId, boolean isHasDialogWindow) {
        this(context, layoutId, isHasDialogWindow ? R.style.FullScreenDialog : R.style.FullScreenDialogTrans);
    }

    private void initView(int layoutId) {
        mWindow = getWindow();
        // The decor view is passed as parent without attaching, so the layout root's width and
        // height attributes become real LayoutParams, which setContentView then applies.
        mRootView = LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) mWindow.getDecorView(), false);
        setContentView(mRootView, mRootView.getLayoutParams());
    }

    /**
     * 设置对话框是否可取消
     */
    public BaseDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
