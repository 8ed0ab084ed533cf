/*
 * Callbacks a view offers its presenter: loading text, toasts and a Context.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;

/**
 * View接口基类
 */
public interface BaseView {

    void showLoading(String loadingText);

    void dismissLoading();

    Context getContext();

    void showToast(String toast);
}
