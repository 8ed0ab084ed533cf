/*
 * ButterKnife view binding for InterestDialog: the constructor looks up the required views by id
 * from a root view, assigns the dialog's three checkbox fields and submit button, and routes
 * close-view clicks to back through a debouncing listener. unbind must be called at most once; it
 * clears those fields and removes the click listener.
 */
package com.cytevan.views.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;

public class InterestDialog_ViewBinding implements Unbinder {
  private InterestDialog target;

  private View closeView;

  @UiThread
  public InterestDialog_ViewBinding(InterestDialog target) {
    // The dialog window's decor view is the root used for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestDialog_ViewBinding(final InterestDialog target, View source) {
    this.target = target;

    View view;
    target.cbMall = Utils.findRequiredViewAsType(source, R.id.cb_mall, "field 'cbMall'", CheckBox.class);
    target.cbJob = Utils.findRequiredViewAsType(source, R.id.cb_job, "field 'cbJob'", CheckBox.class);
    target.cbEducation = Utils.findRequiredViewAsType(source, R.id.cb_education, "field 'cbEducation'", CheckBox.class);
    target.alertInterestSubmit = Utils.findRequiredViewAsType(source, R.id.alert_interest_submit, "field 'alertInterestSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alert_interest_close, "method 'back'");
    closeView = view;
    // Clicks go through DebouncingOnClickListener, so back runs through doClick instead of a plain
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbMall = null;
    target.cbJob = null;
    target.cbEducation = null;
    target.alertInterestSubmit = null;

    // The click listener is removed so the close view no longer refers to the dialog through it.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
