/*
 * Receives the outcome of the share-event report and calls the caller's onH5ShareSuccess only when
 * that report completes; emitted items and report errors are not passed on.
 */
package com.cytevan.core.business_center.utils;

import rx.Subscriber;

class ShareCompletionSubscriber extends Subscriber<Void> {
    final ShareResultListener resultListener;

    ShareCompletionSubscriber(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onCompleted() {
        if (resultListener.listener != null) {
            resultListener.listener.onH5ShareSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Void t) {

    }
}
