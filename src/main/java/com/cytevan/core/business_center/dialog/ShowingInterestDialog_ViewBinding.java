/*
 * Binds a ShowingInterestDialog's submit text view and interest layout from a view tree, and sends
 * clicks on the submit view to the dialog's submit method through a debouncing listener. unbind
 * releases all of this and may run only once per binding.
 */
package com.cytevan.core.business_center.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class ShowingInterestDialog_ViewBinding implements Unbinder {
  private ShowingInterestDialog target;

  private View viewSubmit;

  @UiThread
  public ShowingInterestDialog_ViewBinding(ShowingInterestDialog target) {
    // This form searches the dialog window's decor view, so the window must already exist when the
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowingInterestDialog_ViewBinding(final ShowingInterestDialog target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the lookup throws with a message naming both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The view is kept here so unbind can remove its click listener later.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.llInterest = Utils.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowingInterestDialog target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.llInterest = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
