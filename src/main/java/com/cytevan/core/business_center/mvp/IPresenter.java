/*
 * Presenter contract: fed a Bundle, bound to a view, later cleared or reset; it also defines three
 * response codes.
 */
package com.cytevan.core.business_center.mvp;

import android.os.Bundle;

/**
 * Presenter 接口
 */
public interface IPresenter<V extends IView> {

    void initData(Bundle bundle);

    void takeView(V view);

    void clear();

    void reset();

    boolean isFinished();

    int RESPONSE_OK = 1;
    int RESPONSE_DATA_NOT_FOUND = 2;
    int RESPONSE_FAIL = 3;

}
