/*
 * An MVP test activity bound to TestView whose initData only defers to ActivityPresenter.
 */
package com.cytevan.activity.test.mvp;

import com.cytevan.activity.test.mvp.presenter.ActivityPresenter;

public class TestActivity extends ActivityPresenter<TestView> {
    @Override
    protected void initData() {
        super.initData();
    }
}
