/*
 * Finds the daily list screen's one pull-to-refresh recycler view under a root view, stores it in
 * the activity's mListView, and clears that field again on unbind. The lookup is required, so
 * construction throws if the id is absent.
 */
package com.cytevan.community.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class MJLInfoActivity_ViewBinding implements Unbinder {
  private MJLInfoActivity target;

  @UiThread
  public MJLInfoActivity_ViewBinding(MJLInfoActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MJLInfoActivity_ViewBinding(MJLInfoActivity target, View source) {
    this.target = target;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MJLInfoActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mListView = null;
    }
  }
}
