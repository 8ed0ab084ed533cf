/*
 * Resizes an activity's content view to the part of the window left visible, so its layout shrinks
 * when the soft keyboard covers the bottom. A global layout listener on the first child of
 * android.R.id.content recomputes the height on each layout pass. The new height is applied only
 * when it has changed.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cytevan.core.support.utils.XScreenUtil;

public class KeyboardUpUtil {

    private boolean adjustForStatusBar = false;
    private View contentView;
    private int keyboardHeight;

    public static void assistActivity(Activity activity) {
        // The instance stays alive only through the listener it registers, so callers keep no
        // reference.
        new KeyboardUpUtil(activity);
    }

    private KeyboardUpUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        //API level 23:Android 6.0 , M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            adjustForStatusBar = false;
        } else {
            // From API 23 on, the status bar height is added back onto the visible frame height.
            adjustForStatusBar = true;
        }
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                resizeContent();
            }
        });
    }

    private void resizeContent() {
        int contentHeight = getVisibleFrameHeight();
        int statusBarHeight = adjustForStatusBar ? XScreenUtil.getStatusHeight() : 0;
        int resultHeight = contentHeight + statusBarHeight;
        // keyboardHeight holds the last applied height and starts at 0, so the first pass always
        // applies. Skipping an unchanged height keeps setLayoutParams, which requests another
        // layout, from looping. Example: a frame from top 63 to bottom 1200 gives 1137, and adding
        // a 63 status bar gives 1200.
        if (resultHeight != keyboardHeight) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = resultHeight;
            contentView.setLayoutParams(params);
            keyboardHeight = resultHeight;
        }
    }

    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
