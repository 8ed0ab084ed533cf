/*
 * Abstract IView that forwards context lookup, loading indicators and toasts to a wrapped IView.
 * Subclasses can add their own view methods while reusing another view's UI.
 */
package com.cytevan.job.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.IView;

public abstract class ProxyView implements IView {
    /**
     * Assigned once in the constructor; every forwarded call dereferences it directly.
     */
    private IView delegate;

    public ProxyView(@NonNull IView view) {
        this.delegate = view;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public void showLoading(String message) {
        delegate.showLoading(message);
    }

    @Override
    public void dismissLoading() {
        delegate.dismissLoading();
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void showToast(String message) {
        delegate.showToast(message);
    }
}
