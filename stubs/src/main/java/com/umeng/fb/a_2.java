package com.umeng.fb;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Umeng feedback SDK, legacy build (com.umeng.fb). No feedback service is
 * reachable here: nothing is synced, and the feedback screen is not opened.
 */
public class a_2 {
    public a_2(Activity activity) {
    }

    /** Syncs the replies. */
    public void c() {
    }

    /** Opens the feedback screen. */
    public void f() {
        Log.d("FeedbackAgent", "no feedback service on this machine");
    }
}
