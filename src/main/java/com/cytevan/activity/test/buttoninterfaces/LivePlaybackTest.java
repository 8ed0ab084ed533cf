/*
 * Test button that opens LiveSummaryActivity through goActivity, passing only the activity; its
 * label names the live playback page.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.community.activitys.live.LiveSummaryActivity;

public class LivePlaybackTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        LiveSummaryActivity.goActivity(activity);
    }
    @Override
    public String title() {
        return "直播回看页面";
    }
}
