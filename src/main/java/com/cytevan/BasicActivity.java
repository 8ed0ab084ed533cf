package com.cytevan;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The base of the legacy (v1) screens. They show the styled dialogs and add their fragments
 * through the support FragmentManager, so it is a support FragmentActivity; each screen sets up
 * its own views, statistics and requests.
 */
public class BasicActivity extends FragmentActivity {

    private ImageView overlayView;

    /**
     * Lays a guide picture (e.g. the shop page's first bind or claim hint) over the whole screen;
     * a tap takes it away. A second call replaces the picture.
     */
    public void setOverlayResId(int resId) {
        if (overlayView == null) {
            overlayView = new ImageView(this);
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) v.getParent()).removeView(v);
                    overlayView = null;
                }
            });
            ((ViewGroup) getWindow().getDecorView()).addView(overlayView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlayView.setImageResource(resId);
    }
}
