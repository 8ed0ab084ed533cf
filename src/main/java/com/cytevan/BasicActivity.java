package com.cytevan;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the legacy (v1) screens. They show the styled dialogs and add their fragments
 * through the support FragmentManager, so it is a support FragmentActivity; each screen sets up
 * its own views, statistics and requests.
 */
public class BasicActivity extends FragmentActivity {
}
