/*
 * Fragment side of BaseView. Loading and toasts use the same shared helpers as the activity, while
 * schedulers and status pages are delegated to the hosting activity.
 */
package com.company.common.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.company.common.ui.widget.LoadingManager;
import com.company.common.ui.widget.status.AbstractStatus;
import com.company.common.util.ToastHelper;

import io.reactivex.ObservableTransformer;

/**
 * Fragment 基类：加载框、Toast、线程切换、状态页与所在的 {@link BaseActivity} 相同
 */
public class BaseFragment extends Fragment implements BaseView {

    public BaseActivity getBaseActivity() {
        // The cast means the delegating methods below expect the fragment to be attached to a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoading() {
        // Passes getActivity directly; LoadingManager.show returns without showing a dialog when
        // that activity is null or finishing.
        LoadingManager.getInstance().show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingManager.getInstance().dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.show(msg);
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return getBaseActivity().applySchedulers();
    }

    public void showStatus(ViewGroup container, AbstractStatus status) {
        getBaseActivity().showStatus(container, status);
    }

    public void hideStatus(ViewGroup container) {
        getBaseActivity().hideStatus(container);
    }
}
