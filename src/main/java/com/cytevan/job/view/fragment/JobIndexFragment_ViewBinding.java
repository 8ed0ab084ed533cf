/*
 * Looks up the fragment's only bound view, its child container, in the inflated layout, and clears
 * it again on unbind.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class JobIndexFragment_ViewBinding implements Unbinder {
  private JobIndexFragment target;

  @UiThread
  public JobIndexFragment_ViewBinding(JobIndexFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not a FrameLayout.
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobIndexFragment target = this.target;
    // A second unbind throws, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragmentContainer = null;
  }
}
