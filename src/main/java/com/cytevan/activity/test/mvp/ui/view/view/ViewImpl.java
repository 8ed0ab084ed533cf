package com.cytevan.activity.test.mvp.ui.view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view half of a presenter screen: it names its layout and releases what it holds in
 * destroy(); ActivityPresenter inflates it.
 */
public abstract class ViewImpl {

    protected View rootView;

    public abstract int getLayoutId();

    public abstract void destroy();

    public final void create(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    public final View getRootView() {
        return rootView;
    }
}
