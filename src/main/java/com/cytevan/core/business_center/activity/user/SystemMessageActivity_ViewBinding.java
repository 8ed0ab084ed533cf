/*
 * Connects SystemMessageActivity to its layout by looking up the list view into mListView and
 * attaching click listeners to the three footer text views. Each listener forwards the clicked
 * view to the activity's onClick, and unbind reverses this by clearing the field and the
 * listeners.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshListView;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  private View commonProblemView;
  private View meichatView;
  private View feedbackView;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout, naming the field or method
    // in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_systemmessageactivity_common_problem, "method 'onClick'");
    commonProblemView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_systemmessageactivity_meichat, "method 'onClick'");
    meichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_systemmessageactivity_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // A second unbind throws instead of passing silently; clearing target first marks the binding
    // as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // The views are kept only so that their listeners, which capture the activity, can be removed
    // here.
    commonProblemView.setOnClickListener(null);
    commonProblemView = null;
    meichatView.setOnClickListener(null);
    meichatView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
