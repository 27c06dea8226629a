/*
 * Subclasses supply a layout id and a setup callback. The base inflates the layout once and caches
 * the view; BaseActivity.showStatus adds it over a container at full size, and hideStatus removes
 * it again by its tag.
 */
package com.company.common.ui.widget.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 状态页（空数据、加载中、网络错误等），由 BaseActivity/BaseFragment 的 showStatus 显示在容器上
 */
public abstract class AbstractStatus {
    protected Context mContext;
    private View.OnClickListener mListener;
    private View mView;

    public AbstractStatus(Context context) {
        this(context, null);
    }

    /**
     * @param listener 点击状态页时回调（如重试），可为 null
     */
    public AbstractStatus(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * @return 状态页的布局
     */
    public abstract int getContentView();

    /**
     * 状态页布局创建后回调
     */
    public abstract void onCreateView(View view);

    /**
     * 状态页的 View，第一次获取时创建；其 tag 为本状态，用来在容器中认出它
     */
    public View getView() {
        if (mView == null) {
            // Inflated with no parent, so the layout root's own size attributes are not applied;
            // showStatus supplies match_parent for both dimensions when it adds the view.
            mView = LayoutInflater.from(mContext).inflate(getContentView(), null);
            mView.setTag(this);
            if (mListener != null) {
                mView.setOnClickListener(mListener);
            }
            // Runs only on the first call, after the tag and any listener are already set.
            onCreateView(mView);
        }
        return mView;
    }
}
