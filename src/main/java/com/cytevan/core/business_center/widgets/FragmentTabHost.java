package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host: a tab per fragment class, shown in the container given to setup().
 */
@SuppressWarnings("deprecation")
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
