/*
 * Adapts an RxJava 1 Subscriber into simpler hooks. Completion calls onComplete and then
 * onFinally, while errors are routed by type to onDataNotFound or onError(code, description)
 * before onFinally, so onFinally runs once at the end of either path.
 */
package com.cytevan.core.business_center.network.base;

import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XLogUtil;

import rx.Subscriber;

/**
 * description : 自定义订阅者
 *
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    protected void onComplete() {
    }

    protected void onDataNotFound() {
    }

    protected void onError(int code, String description) {
    }

    private void handleRxThrowable(RxThrowable throwable) {

        // Code 20101 counts as an empty result: onComplete runs instead of onError, so callers see
        // success.
        switch (throwable.customErrorCode) {

            // 数据不存在
            case 20101:
                onDataNotFound();
                onComplete();
                break;

            default:
                onError(throwable.customErrorCode, throwable.errorDescription);
                break;
        }
    }

    @Override
    public final void onCompleted() {
        onComplete();
        onFinally();
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof RxThrowable) {
            handleRxThrowable((RxThrowable) e);
        } else {
            onError(RxThrowable.NOT_CUSTOM_ERROR, e.getLocalizedMessage());
            XLogUtil.log().e(e);
        }

        if (Config.DEBUG) {
            XLogUtil.log().e(e);
        }
        onFinally();
    }

    protected void onFinally(){

    }
}
