/*
 * Adapts RequestObserver to three abstract callbacks. processSuccess and processFail forward to
 * onSuccess and onFail unless NetworkInterceptorUtil.interceptor claims the response, and
 * processError always forwards to onError. Subclasses are built with the presenter, and each
 * callback receives the view supplied by the base class.
 */
package com.ixrenix.android.webApp.network.action;

import androidx.annotation.NonNull;

import com.company.common.base.BaseView;
import com.company.common.base.Presenter;
import com.company.common.net.model.ResponseData;
import com.company.common.net.observer.RequestObserver;
import com.ixrenix.android.webApp.utils.NetworkInterceptorUtil;

/**
 * 接口回调：成功、服务器返回失败、请求出错，交给 Presenter 当前的 View
 */
public abstract class JkxClientNetworkObserver<V extends BaseView, R extends ResponseData> extends RequestObserver<V, R> {

    public JkxClientNetworkObserver(Presenter<V> presenter) {
        super(presenter);
    }

    public abstract void onSuccess(@NonNull V view, @NonNull R data);

    public abstract void onFail(@NonNull V view, @NonNull R data);

    public abstract void onError(@NonNull V view, @NonNull Throwable throwable);

    @Override
    public void processSuccess(@NonNull V view, @NonNull R data) {
        // When the interceptor returns true, the response is consumed there and no callback runs,
        // so the caller may get no response at all for that request.
        if (!NetworkInterceptorUtil.interceptor(data)) {
            onSuccess(view, data);
        }
    }

    @Override
    public void processFail(@NonNull V view, @NonNull R data) {
        if (!NetworkInterceptorUtil.interceptor(data)) {
            onFail(view, data);
        }
    }

    @Override
    public void processError(@NonNull V view, @NonNull Throwable throwable) {
        onError(view, throwable);
    }
}
