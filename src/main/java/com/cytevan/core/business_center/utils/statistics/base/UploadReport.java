/*
 * Entry point that callers use to send any log bean and to forward Activity or Fragment pause and
 * resume.
 */
package com.cytevan.core.business_center.utils.statistics.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface UploadReport {
    void onEvent(LogBean logBean);

    void onPause(Activity activity);

    void onPause(Fragment fragment);

    void onResume(Activity activity);

    void onResume(Fragment fragment);
}
