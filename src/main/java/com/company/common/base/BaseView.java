package com.company.common.base;

import io.reactivex.ObservableTransformer;

/**
 * MVP 中 View 层的基础接口
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    <T> ObservableTransformer<T, T> applySchedulers();
}
