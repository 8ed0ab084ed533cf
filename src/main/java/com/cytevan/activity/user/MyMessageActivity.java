/*
 * A screen that hosts MessageFragment in R.id.fl_container and reports page enter and leave events
 * under the page name "消息" to EventStatisticsUtil. The whole screen is built in initView, so
 * initData has no work to do.
 */
package com.cytevan.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.fragments.index.MessageFragment;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class MyMessageActivity extends NewBaseActivity {

    /**
     * Builds an explicit intent and starts it through BaseActivity.startGoActivity with no request
     * code.
     */
    public static void goActivity(Activity gotoActicity) {
        Intent i = new Intent(gotoActicity, MyMessageActivity.class);
        BaseActivity.startGoActivity(gotoActicity, i);
    }

    @Override
    protected void initView() {
        // Looks for an existing fragment before creating one, because after recreation the
        // fragment manager restores the old fragment and an unconditional add would stack a second
        // copy.
        MessageFragment messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (messageFragment == null) {
            messageFragment = MessageFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, messageFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause logs "out" and each resume logs "enter", both with isOutpoint "0", so every
        // visit gives one paired event.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("消息")
                .action("out")
                .isOutpoint("0")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("消息")
                .action("enter")
                .isOutpoint("0")
                .build());
    }
}
