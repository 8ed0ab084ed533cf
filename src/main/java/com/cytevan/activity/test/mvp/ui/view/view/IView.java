/*
 * A view contract for the MVP test screens. The view inflates its layout into a container, takes a
 * presenter, and exposes its root view, toolbar and options-menu resource id. It also has hooks
 * for binding events and for release when destroyed.
 */
package com.cytevan.activity.test.mvp.ui.view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.cytevan.activity.test.mvp.presenter.IPresenter;

public interface IView {
    /**
     *  绑定View创建
     */
    void create(LayoutInflater inflater, ViewGroup container);

    /**
     * 绑定数据
     */
    void bindPresenter(IPresenter presenter);

    /**
     * 获取该View的根视图
     */
    View getRootView();

    /**
     * Destroy method
     */
    void destroy();

    /**
     * 绑定事件
     */
    void bindEvent();

    /**
     * Gives the presenter the toolbar it can set up; implementations decide whether one exists.
     */
    Toolbar getToolbar();

    int getOptionsMenuId();
}
