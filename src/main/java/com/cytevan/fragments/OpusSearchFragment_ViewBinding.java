/*
 * Extends the base search binding with the two views OpusSearchFragment adds, the empty-state
 * layout and the loading mask. It clears them before delegating to the base unbind.
 */
package com.cytevan.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.job.R;

public class OpusSearchFragment_ViewBinding extends BaseSearchOpusFragment_ViewBinding {
    private OpusSearchFragment target;

    @UiThread
    public OpusSearchFragment_ViewBinding(OpusSearchFragment target, View source) {
        // The base binding runs first, so the inherited views are bound before these two.
        super(target, source);
        this.target = target;
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'statusLayout'", StatusLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.masking_loading, "field 'loadingLayout'", SpeechRecognizerMaskingLoading.class);
    }

    @Override
    public void unbind() {
        OpusSearchFragment target = this.target;
        // This class's own target field guards against unbinding twice at this level; super.unbind
        // then clears the inherited fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusLayout = null;
        target.loadingLayout = null;

        super.unbind();
    }
}
