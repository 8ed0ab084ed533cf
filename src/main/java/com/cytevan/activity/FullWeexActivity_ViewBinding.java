/*
 * Binds FullWeexActivity's five view fields to views found by id under a source view and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup uses ButterKnife's required-view helpers, which throw, with the quoted field
 * name in the message, if the view is missing or has the wrong type.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;

public class FullWeexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to reject a second call.
     */
    private FullWeexActivity targetActivity;

    @UiThread
    public FullWeexActivity_ViewBinding(FullWeexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FullWeexActivity_ViewBinding(FullWeexActivity target, View source) {
        this.targetActivity = target;

        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
        target.flContainerFullscreen = Utils.findRequiredViewAsType(source, R.id.flContainerFullscreen, "field 'flContainerFullscreen'", FrameLayout.class);
        target.layoutError = Utils.findRequiredView(source, R.id.layoutError, "field 'layoutError'");
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", SpeechRecognizerMaskingLoading.class);
        target.flToolbarContainer = Utils.findRequiredViewAsType(source, R.id.flToolbarContainer, "field 'flToolbarContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullWeexActivity target = this.targetActivity;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.targetActivity = null;

        target.flContainer = null;
        target.flContainerFullscreen = null;
        target.layoutError = null;
        target.layoutLoading = null;
        target.flToolbarContainer = null;
    }
}
