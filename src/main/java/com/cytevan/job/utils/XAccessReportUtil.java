/*
 * Posts an "access_recruitment" event for the signed-in user at most once per 20-minute window,
 * keeping the last successful report time, in seconds, per uid in shared preferences.
 */
package com.cytevan.job.utils;

import android.content.Context;

import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

public class XAccessReportUtil {
    private static final int millisPerSecond = 1000;
    private static final int reportIntervalSeconds = 20 * 60;

    public static void reportAccess(Context context) {
        // When the recruitment identity is 0 or no user is loaded, nothing is reported.
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0){
            return;
        }
        UserModel userModel = UserDataUtil.getInstance().getUserData();
        if (userModel == null){
            return;
        }
        // The key carries the uid, so each account is throttled on its own.
        final String accessKey = "access_recruitment_time"+userModel.getUid();
        // Both sides are in seconds: stored 1000 and now 2201 give 1201 > 1200, so it posts. A
        // missing key reads 0, so the first call always posts.
        if (System.currentTimeMillis()/millisPerSecond-XSharePreferencesUtil.getLong(accessKey, 0L) > reportIntervalSeconds){
            CommonDataSource.Factory.get().postEvents("access_recruitment", null)
                    .subscribe(new RxSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            // The time is saved only in onNext, so a failed post leaves the old
                            // value and the next call retries.
                            XSharePreferencesUtil.putLong(accessKey,System.currentTimeMillis()/millisPerSecond);
                        }
                    });
        }
    }
}
