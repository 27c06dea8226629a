/*
 * Ties a presenter's lifetime to the activity's create and destroy callbacks.
 */
package com.ixrenix.android.webApp.base;

import android.os.Bundle;

import com.company.common.base.BaseView;
import com.company.common.base.Presenter;

/**
 * MVP 页面基类：onCreate 前创建 Presenter 并绑定本页面，页面销毁时解除
 */
public abstract class BaseMvpJkxClientActivity<V extends BaseView, P extends Presenter<V>> extends BaseJkxClientActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter exists and is attached before super.onCreate, so anything the base
        // onCreate triggers can already use mPresenter.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after the base teardown; from then on the presenter's getView returns null for
        // any late callback.
        mPresenter.detachView();
    }
}
