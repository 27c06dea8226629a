/*
 * Presenter base fixed to BaseView views; it adds nothing further.
 */
package com.company.common.base;

public class BasePresenter<V extends BaseView> extends Presenter<V> {
}
