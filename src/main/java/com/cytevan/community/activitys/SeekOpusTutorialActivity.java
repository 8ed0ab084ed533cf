/*
 * Displays a static tutorial layout titled with a fixed string and reports page-view statistics.
 * An "enter" event is recorded on every resume and an "out" event on every pause, each under the
 * page name.
 */
package com.cytevan.community.activitys;

import android.content.Context;
import android.content.Intent;

import com.cytevan.community.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class SeekOpusTutorialActivity extends BaseActivity {
    public static final String TAG = "SeekOpusTutorialActivity";
    public static final String PAGE_NAME = "求教榜页面";

    /**
     * Starts the screen through the given Context's own startActivity, without BaseActivity's
     * helper.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, SeekOpusTutorialActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void findViewByIds() {
        // The title is set here rather than in initAllData; the other two init hooks do nothing.
        setTitle("求教榜");
    }

    @Override
    public void initAllData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_seek_opus_tutorial;
    }

    @Override
    protected void onPause() {
        // Each event is recorded before calling the super lifecycle method, so one is logged for
        // every pause and every resume.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
        super.onPause();
    }

    @Override
    protected void onResume() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
        super.onResume();
    }
}
