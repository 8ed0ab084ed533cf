/*
 * Presenter base that captures its view, and that view's context, at construction. It tracks an
 * RxJava CompositeSubscription together with a finished flag.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import rx.subscriptions.CompositeSubscription;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    public static final String TAG = "BasePresenter";
    protected @NonNull
    CompositeSubscription compositeSubscription;
    private boolean finished = false;
    public @NonNull V view;
    public @NonNull Context context;

    public BasePresenterImpl(@NonNull V view) {
        this.view = view;
        // The context is read once here, so the view must already return a usable context when the
        // presenter is constructed.
        this.context = view.getContext();
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void clear() {
        finished = true;

        if (compositeSubscription.hasSubscriptions())
            compositeSubscription.unsubscribe();
    }

    @Override
    public CompositeSubscription getSubscription() {
        return compositeSubscription;
    }

    public @NonNull
    V getView() {
        return view;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        // Replaces the container with a new one instead of reusing the old one, so callers that
        // cached getSubscription before reset still hold the previous container.
        compositeSubscription = new CompositeSubscription();
        finished = false;
    }

    @Override
    public void initData(Bundle bundle) {
    }

}
