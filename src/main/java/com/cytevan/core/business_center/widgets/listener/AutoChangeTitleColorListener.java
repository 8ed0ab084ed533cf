/*
 * Fades a white toolbar background and status bar in as the app bar collapses. They are
 * transparent at offset 0, opaque once scrolled 64dp or more, and scale linearly in between. The
 * states from OnOffsetChangedImpl are driven by this fixed 64dp distance rather than by the base
 * class's scroll-range rule, since super is not called.
 */
package com.cytevan.core.business_center.widgets.listener;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.utils.XDensityUtil;

public class AutoChangeTitleColorListener extends OnOffsetChangedImpl {

    private Toolbar toolbar;
    private Activity activity;
    private final int collapseDistance = XDensityUtil.dp2px(64);

    public AutoChangeTitleColorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The toolbar is looked up on the first callback and cached. If no view has that id, it
        // stays null, the lookup repeats on later callbacks, and nothing is coloured.
        if (toolbar == null) toolbar = (Toolbar) appBarLayout.findViewById(R.id.toolbar);

        int alpha = 255;
        if (verticalOffset == 0) {
            alpha = 0;
            setState(STATE_EXPANDED);
            changeExpanded();
        } else if (Math.abs(verticalOffset) >= collapseDistance) {
            setState(STATE_COLLAPSED);
            changeCollapsed();
        } else {
            setState(STATE_INTERMEDIATE);
            // Example: with 64dp equal to 128px, an offset of -96 gives 96 / 128 * 255 = 191.
            alpha = (int) (Math.abs(verticalOffset) * 1.0f / XDensityUtil.dp2px(64) * 255);
            changeIntermediate();
        }
        setTitleAndStatusBar(activity,alpha);
    }

    public void setTitleAndStatusBar(Activity activity,int alpha) {
        ViewGroup toolbar = this.toolbar;
        if (toolbar != null) {

            toolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));

            // The status bar colour is changed only on API 23 and above. The toolbar colour is
            // changed on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setStatusBarColor(activity, Color.argb(alpha, 0xff, 0xff, 0xff));
            }
        }
    }

}
