/*
 * Looks up the activity's six bound views by id under a root view and stores them in its fields,
 * then clears those fields on unbind. The single-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.cytevan.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;

public class IntegratedSearchResultActivity_ViewBinding implements Unbinder {
  private IntegratedSearchResultActivity target;

  @UiThread
  public IntegratedSearchResultActivity_ViewBinding(IntegratedSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegratedSearchResultActivity_ViewBinding(IntegratedSearchResultActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type; the quoted string is used only for that message.
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.gEmptyView = Utils.findRequiredViewAsType(source, R.id.gEmptyView, "field 'gEmptyView'", Group.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
    target.vMaskingLoading = Utils.findRequiredViewAsType(source, R.id.vMaskingLoading, "field 'vMaskingLoading'", SpeechRecognizerMaskingLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegratedSearchResultActivity target = this.target;
    // target is cleared right after this check, so a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the views after unbind.
    target.rvSearch = null;
    target.ivCancel = null;
    target.etSearch = null;
    target.gEmptyView = null;
    target.tvEmptyTips = null;
    target.vMaskingLoading = null;
  }
}
