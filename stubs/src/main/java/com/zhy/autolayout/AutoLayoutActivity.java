package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for AutoLayout (com.zhy:autolayout, not served): an activity whose layouts' FrameLayout,
 * LinearLayout and RelativeLayout tags become the Auto layouts, so their px sizes are scaled. It is a
 * support-library FragmentActivity, as the library's was, so the support fragments its users add
 * (android.support.v4.app) attach to it.
 */
public class AutoLayoutActivity extends FragmentActivity {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "FrameLayout":
                return new AutoFrameLayout(context, attrs);
            case "LinearLayout":
                return new AutoLinearLayout(context, attrs);
            case "RelativeLayout":
                return new AutoRelativeLayout(context, attrs);
            default:
                return super.onCreateView(name, context, attrs);
        }
    }
}
