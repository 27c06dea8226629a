/*
 * Ties a presenter's lifetime to the fragment's create and destroy callbacks.
 */
package com.ixrenix.android.webApp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.company.common.base.BaseView;
import com.company.common.base.Presenter;

/**
 * MVP Fragment 基类：onCreate 时创建 Presenter 并绑定本页面（initView 之前），销毁时解除
 */
public abstract class BaseMvpJkxClientFragment<V extends BaseView, P extends Presenter<V>> extends BaseJkxClientFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created and attached before super.onCreate, so the presenter is ready before any view
        // setup that follows.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the presenter's getView returns null, so late network callbacks find no
        // view.
        mPresenter.detachView();
    }
}
