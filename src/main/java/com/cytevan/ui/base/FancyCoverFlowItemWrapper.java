package com.cytevan.ui.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one item of a FancyCoverFlow (CoverFlowAdapter puts each item in one) and the flow's
 * reflection settings. No flow turns reflection on, so the item is shown as it is.
 */
public class FancyCoverFlowItemWrapper extends FrameLayout {

    private boolean reflectionEnabled;
    private float reflectionRatio;
    private int reflectionGap;

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
    }
}
