/*
 * Dialog base that builds its presenter in the constructor, hands it an empty Bundle and clears it
 * when the dialog is dismissed. initFullscreen stretches the window to match its parent with no
 * decor padding, and turns off both back-button and outside-touch cancelling.
 */
package com.cytevan.core.business_center.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cytevan.core.support.utils.XToastUtil;

/**
 * Dialog基类，以Activity为宿主，持有Presenter
 */
public abstract class BaseMvpDialog<P extends BasePresenter> extends Dialog implements BaseView {

    @NonNull
    protected Activity activityHost;

    @NonNull
    protected P presenter;

    /**
     * @param activity Activity
     * @param theme id
     */
    public BaseMvpDialog(@NonNull Activity activity, int theme) {
        super(activity, theme);
        this.activityHost = activity;
        // initPresenter runs inside this constructor, before the subclass's field initializers and
        // constructor body, so it must not depend on them.
        this.presenter = initPresenter();
        presenter.initData(new Bundle());
    }

    /**
     * 销毁Dialog前执行
     */
    @Override
    public void dismiss() {
        // The presenter is cleared before the window goes away. A dismissed dialog that is shown
        // again keeps this cleared presenter, because nothing resets it.
        presenter.clear();
        dismissLoading();
        super.dismiss();
    }

    /**
     * 获取Activity宿主
     * @return Activity
     */
    public @NonNull
    Activity getActivity() {
        return activityHost;
    }

    /**
     * 设置Dialog全屏
     */
    protected void initFullscreen() {

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zeroing the decor padding lets the content reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
        }
        //不可点击后退按钮关闭
        setCancelable(false);
        //点击屏幕区域外，不可关闭
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void showToast(String message) {
        XToastUtil.showToast(message);
    }

    @Override
    public void dismissLoading() {}

    @Override
    public void showLoading(String message) {}

    protected abstract P initPresenter();
}
