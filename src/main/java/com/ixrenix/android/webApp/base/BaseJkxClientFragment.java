/*
 * Base fragment that inflates the layout id from getContentView, passes the view to initView, and
 * keeps it so that getView returns it.
 */
package com.ixrenix.android.webApp.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.company.common.base.BaseFragment;

public abstract class BaseJkxClientFragment extends BaseFragment {
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getContentView(), container, false);
        initView(mView);
        return mView;
    }

    /**
     * Returns the stored view, so getView already works inside initView, before onCreateView has
     * returned.
     */
    @Override
    public View getView() {
        return mView;
    }

    public abstract int getContentView();

    public abstract void initView(View mView);


}
