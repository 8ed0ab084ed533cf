/*
 * Binds the fragment's mRadioGroup field to the required radio group found under the source view,
 * and clears that field again on unbind.
 */
package com.cytevan.community.view.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;

public final class PhotoTutoralFragment_ViewBinding implements Unbinder {
  private PhotoTutoralFragment target;

  @UiThread
  public PhotoTutoralFragment_ViewBinding(PhotoTutoralFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_phototutorialactivity_main, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PhotoTutoralFragment target = this.target;
    // The target is nulled before the field is cleared, so a second unbind call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
  }
}
