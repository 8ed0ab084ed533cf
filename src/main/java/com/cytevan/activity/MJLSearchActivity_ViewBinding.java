/*
 * Binds MJLSearchActivity's six view fields, from the search text field to the search
 * ConstraintLayout, to views found by id under a source view, and sets them back to null on
 * unbind. The one-argument constructor uses the activity window's decor view as the source. Each
 * lookup throws, naming the field, if the view is missing or has the wrong type. The class is
 * final, so unbind has no subclass chain to keep.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerLayout;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;

public final class MJLSearchActivity_ViewBinding implements Unbinder {
  private MJLSearchActivity targetActivity;

  @UiThread
  public MJLSearchActivity_ViewBinding(MJLSearchActivity target) {
    // The decor view holds the whole window, so every id below is looked up in the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MJLSearchActivity_ViewBinding(MJLSearchActivity target, View source) {
    this.targetActivity = target;

    // The ids differ from the field names, e.g. et_searchactivity_search fills etSearch, so the
    // quoted name is what appears in the error message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_searchactivity_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_history_search, "field 'lvSearchHistory'", ListView.class);
    target.btnSpeechRecognizer = Utils.findRequiredViewAsType(source, R.id.btn_speech_recognizer, "field 'btnSpeechRecognizer'", SpeechRecognizerLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.masking_loading, "field 'loadingLayout'", SpeechRecognizerMaskingLoading.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MJLSearchActivity target = this.targetActivity;
    // The target reference is the only record of binding, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.lvSearchHistory = null;
    target.btnSpeechRecognizer = null;
    target.loadingLayout = null;
    target.clSearch = null;
  }
}
