/*
 * Passes window insets down to each visible child in order, stopping once a child consumes them.
 * Every constructor installs the same insets listener. Per AndroidX, setting a listener replaces
 * this view's own onApplyWindowInsets handling.
 */
package com.cytevan.core.business_center.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
     *   Description: 
     *      将WindowInsets分发给每个可见的子View。
     *   Usage:
     *       <com.cytevan.core.business_center.widgets.WindowInsetsFrameLayout
                 android:clipToPadding="true"
                 android:fitsSystemWindows="true"
                 android:layout_width="match_parent"
                 android:layout_height="match_parent">
 */
public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(Context context) {
        super(context);
        initView();
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    private void initView(){
        // The listener is installed only from API 20.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){
            //dispatch the insets to the children until consumed
            ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Below API 23 the listener passes nothing to children and just returns the
                    // insets.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int count = getChildCount();
                        for (int i = 0; i < count; i++) {
                            View view = getChildAt(i);
                            // GONE children are skipped and never see the insets.
                            if (view.getVisibility() != GONE) {
                                ViewCompat.dispatchApplyWindowInsets(view, insets);
                                // Children after the first one that consumes the insets are not
                                // reached.
                                if (insets.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    // Returns the insets received by the listener. The results of the child
                    // dispatches are not used.
                    return insets;
                }
            });
        }
    }
}
