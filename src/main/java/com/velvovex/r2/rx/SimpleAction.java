/*
 * Subscriber base that only logs completion and errors, so subclasses need implement just onNext
 * and override the rest when required.
 */
package com.velvovex.r2.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * 将错误封装起来
 */
public abstract class SimpleAction<T> extends Subscriber<T> {
    private static final String TAG = "SimpleAction";
    @Override
    public void onCompleted() {
        Log.i(TAG, "onCompleted: ");
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ", e);
    }
}
