/*
 * Binds the fragment's back button, title indicator and pager to views found by id, and wires the
 * back button's clicks to onBack through a debouncing listener. unbind clears those fields and the
 * listener; a second call throws.
 */
package com.cytevan.education.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator;
import com.cytevan.education.R;

public class EducationParticipatedFragment_ViewBinding implements Unbinder {
  private EducationParticipatedFragment target;

  private View ivBackView;

  @UiThread
  public EducationParticipatedFragment_ViewBinding(final EducationParticipatedFragment target,
      View source) {
    this.target = target;

    View view;
    // Kept in ivBackView as well so unbind can remove its listener after the target's field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", UnderlineTitleIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationParticipatedFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.indicator = null;
    target.viewPager = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
