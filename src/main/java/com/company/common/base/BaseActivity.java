/*
 * Activity base that implements BaseView: loading goes to the shared LoadingManager, toasts go to
 * ToastHelper and threading goes to RxJava schedulers. Status pages are ordinary child views whose
 * tag is their AbstractStatus, which is how hideStatus finds them again. BaseFragment forwards its
 * own status and scheduler calls here.
 */
package com.company.common.base;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.company.common.ui.widget.LoadingManager;
import com.company.common.ui.widget.status.AbstractStatus;
import com.company.common.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity 基类：加载框、Toast、线程切换、状态页（空数据、加载中、网络错误）
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    @Override
    public void showLoading() {
        LoadingManager.getInstance().show(this);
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
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Upstream work is subscribed on the io pool and results arrive on the main
                // thread, so subscribers may touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在容器最上层显示状态页，替换已显示的状态页
     */
    public void showStatus(ViewGroup container, AbstractStatus status) {
        hideStatus(container);
        container.addView(status.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 移除容器中的状态页
     */
    public void hideStatus(ViewGroup container) {
        // Walks from the last child down, so removing one child does not shift indexes still to be
        // visited; every tagged status child is removed, not only the top one.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getTag() instanceof AbstractStatus) {
                container.removeViewAt(i);
            }
        }
    }

    /**
     * 在容器中显示 Fragment
     */
    public void showFragment(int containerId, Fragment fragment) {
        // Allowing state loss lets the replace run even after onSaveInstanceState, but the change
        // may then be dropped if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
