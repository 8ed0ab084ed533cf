/*
 * Binds the nine view fields of SpeechSearchActivity to their views by id and nulls them again on
 * unbind. The constructor must run before the fields are used, and unbind may be called at most
 * once.
 */
package com.cytevan.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerButton;

public class SpeechSearchActivity_ViewBinding implements Unbinder {
    private SpeechSearchActivity target;

    /**
     * Uses the decor view as the lookup root, so the activity's layout must already be set when
     * this runs.
     */
    @UiThread
    public SpeechSearchActivity_ViewBinding(SpeechSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException naming the field if its id is missing or the
     * view is not of the stated class. A layout mismatch therefore fails here instead of at first
     * use.
     */
    @UiThread
    public SpeechSearchActivity_ViewBinding(SpeechSearchActivity target, View source) {
        this.target = target;

        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        target.tvActionTips = Utils.findRequiredViewAsType(source, R.id.tv_action_tips, "field 'tvActionTips'", TextView.class);
        target.btnSpeechRecognizer = Utils.findRequiredViewAsType(source, R.id.btn_speech_recognizer, "field 'btnSpeechRecognizer'", SpeechRecognizerButton.class);
        target.tvSpeechResult = Utils.findRequiredViewAsType(source, R.id.tv_speech_result, "field 'tvSpeechResult'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.speech_loading_anim, "field 'ivLoading'", ImageView.class);
        target.tvLoadingTips = Utils.findRequiredViewAsType(source, R.id.speech_loading_tips, "field 'tvLoadingTips'", TextView.class);
        target.tvSpeechContentTips1 = Utils.findRequiredViewAsType(source, R.id.speech_content_tips1, "field 'tvSpeechContentTips1'", TextView.class);
        target.tvSpeechContentTips2 = Utils.findRequiredViewAsType(source, R.id.speech_content_tips2, "field 'tvSpeechContentTips2'", TextView.class);
        target.ivWave = Utils.findRequiredViewAsType(source, R.id.anim_wave, "field 'ivWave'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeechSearchActivity target = this.target;
        // Clearing this.target after the check makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound view fields are null, so its later code must not touch
        // them.
        target.ivFinish = null;
        target.tvActionTips = null;
        target.btnSpeechRecognizer = null;
        target.tvSpeechResult = null;
        target.ivLoading = null;
        target.tvLoadingTips = null;
        target.tvSpeechContentTips1 = null;
        target.tvSpeechContentTips2 = null;
        target.ivWave = null;
    }
}
