/*
 * Extends the base search binding with the empty-state layout and loading mask that
 * OpusSearchResultFragment declares. It nulls both before delegating to the base unbind.
 */
package com.cytevan.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.job.R;

public class OpusSearchResultFragment_ViewBinding extends BaseSearchOpusFragment_ViewBinding {
    private OpusSearchResultFragment target;

    @UiThread
    public OpusSearchResultFragment_ViewBinding(OpusSearchResultFragment target, View source) {
        super(target, source);
        this.target = target;
        // v_empty and masking_loading are taken from two different R classes; both ids must exist
        // in the layout passed as source.
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'statusLayout'", StatusLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.masking_loading, "field 'loadingLayout'", SpeechRecognizerMaskingLoading.class);
    }

    @Override
    public void unbind() {
        OpusSearchResultFragment target = this.target;
        // A second unbind finds target null and throws; super.unbind runs only after this level's
        // fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusLayout = null;
        target.loadingLayout = null;

        super.unbind();
    }
}
