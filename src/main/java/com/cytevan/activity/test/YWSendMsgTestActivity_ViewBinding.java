/*
 * Binds YWSendMsgTestActivity's views. The constructor fills the ed field and sets click listeners
 * on three views, each forwarding to the activity's onClick, and unbind releases them all. The
 * target and the clicked views are held between the two calls, so unbind must come after binding
 * and only once.
 */
package com.cytevan.activity.test;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;

public class YWSendMsgTestActivity_ViewBinding implements Unbinder {
  private YWSendMsgTestActivity target;

  private View textView15;

  private View textView17;

  private View textView18;

  @UiThread
  public YWSendMsgTestActivity_ViewBinding(YWSendMsgTestActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YWSendMsgTestActivity_ViewBinding(final YWSendMsgTestActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the member in the error raised when the id is not found under
    // source.
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView15, "method 'onClick'");
    textView15 = view;
    // The debouncing listener drops clicks that arrive too soon after one it has just handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView17, "method 'onClick'");
    textView17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView18, "method 'onClick'");
    textView18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YWSendMsgTestActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed = null;

    // Listeners are removed before the view fields are dropped, so the views no longer refer back
    // to the activity.
    textView15.setOnClickListener(null);
    textView15 = null;
    textView17.setOnClickListener(null);
    textView17 = null;
    textView18.setOnClickListener(null);
    textView18 = null;
  }
}
