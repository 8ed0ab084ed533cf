/*
 * Looks up the overlay's four child views by id under a source view and assigns them to its
 * @BindView fields, then clears those fields again on unbind. ButterKnife.bind(this, root) in the
 * overlay reaches this binder. Each lookup throws if the id is missing or the view has another
 * type, and the error message names the field.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class SpeechRecognizerMaskingLoading_ViewBinding implements Unbinder {
  private SpeechRecognizerMaskingLoading target;

  @UiThread
  public SpeechRecognizerMaskingLoading_ViewBinding(SpeechRecognizerMaskingLoading target) {
    // The target itself serves as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public SpeechRecognizerMaskingLoading_ViewBinding(SpeechRecognizerMaskingLoading target,
      View source) {
    this.target = target;

    target.tvSpeechResult = Utils.findRequiredViewAsType(source, R.id.tv_speech_result, "field 'tvSpeechResult'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.speech_loading_anim, "field 'ivLoading'", ImageView.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'clLoading'", ConstraintLayout.class);
    target.tvLoadingMsg = Utils.findRequiredViewAsType(source, R.id.tv_loading_tip, "field 'tvLoadingMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechRecognizerMaskingLoading target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeechResult = null;
    target.ivLoading = null;
    target.clLoading = null;
    target.tvLoadingMsg = null;
  }
}
