/*
 * View callbacks for presenters: loading with or without a message, toasts and a Context.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;

/**
 * View 接口
 */
public interface IView {
    void showLoading();

    void showLoading(String message);

    void dismissLoading();

    Context getContext();

    void showToast(String toast);
}
