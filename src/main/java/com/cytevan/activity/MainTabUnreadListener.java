/*
 * Shows the sum of unread messages and notices on the main tab's badge, and hides the badge when
 * the sum is zero or less.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.MJLApplication;
import com.cytevan.model.UserInfo;
import com.cytevan.util.UserManager;

class MainTabUnreadListener implements UserManager.UserCallback {
    final MainTabActivity activity;
    MainTabUnreadListener(MainTabActivity activity){this.activity = activity;}

    @Override
    public void onUserLoaded(UserInfo userInfo) {
        int unread = userInfo.getUnreadMessageCount()+userInfo.getUnreadNoticeCount();
        if( unread > 0 ){
            // This is set only when something is unread; a zero count does not reset it.
            MJLApplication.getInstance().shareRequestCode = 1003;
            activity.noticeText.setVisibility(View.VISIBLE);
            // Counts above 100 show "..." instead: 40 plus 70 gives 110 and shows "...", while
            // exactly 100 still shows "100".
            if(unread > 100) {
                activity.noticeText.setText("...");
            }
            else {
                activity.noticeText.setText(new StringBuilder().append(unread).toString());
            }
        }
        else {
            activity.noticeText.setVisibility(View.GONE);
        }
    }
}
