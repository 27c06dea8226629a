/*
 * attachView replaces any earlier reference. detachView clears the reference and drops it, so
 * getView returns null after detaching or once the view has been garbage collected.
 */
package com.company.common.base;

import java.lang.ref.WeakReference;

/**
 * MVP 中 Presenter 层的基类：持有 View 的弱引用，界面销毁时解除
 */
public class Presenter<V extends BaseView> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * @return 已绑定的 View，未绑定或已解除时为 null
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
