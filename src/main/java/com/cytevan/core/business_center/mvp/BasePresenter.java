/*
 * Contract for presenters used by the Base* views: lifecycle calls plus result codes 1, 2 and 3
 * for ok, data-not-found and failure.
 */
package com.cytevan.core.business_center.mvp;

import android.os.Bundle;

import rx.subscriptions.CompositeSubscription;

public interface BasePresenter {
    int RESPONSE_OK = 1;
    int RESPONSE_DATA_NOT_FOUND = RESPONSE_OK + 1;
    int RESPONSE_FAIL = RESPONSE_DATA_NOT_FOUND + 1;


    void initData(Bundle bundle);

    void clear();

    void reset();

    boolean isFinished();

    CompositeSubscription getSubscription();
}
