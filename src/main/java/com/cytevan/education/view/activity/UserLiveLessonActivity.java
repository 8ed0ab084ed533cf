/*
 * Opens a screen with a fixed layout and the title "我参加的课程"; it loads no data and sets no
 * listeners.
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.education.R;

@Deprecated
public class UserLiveLessonActivity  extends BusinessBaseActivity {

    public static final String TAG = "UserLiveLessonActivity";

    @Deprecated
    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, UserLiveLessonActivity.class);
        // A plain start with no extras; the screen depends on nothing from the caller.
        mContext.startActivity(intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.user_live_lesson_activity;
    }

    @Override
    public void findViewByIds() {
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("我参加的课程");
    }

    @Override
    public void initAllData() {

    }

    @Override
    public void initListener() {

    }

}
