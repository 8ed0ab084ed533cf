/*
 * Base for reporters that need no lifecycle hooks: all four pause and resume callbacks do nothing,
 * and subclasses implement initConfig, onEvent and getBeanClass.
 */
package com.cytevan.core.business_center.utils.statistics.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class EventReportCompat<T extends LogBean> implements EventReport<T> {
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onPause(Fragment fragment) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onResume(Fragment fragment) {

    }

}
