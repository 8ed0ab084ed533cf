/*
 * Binds the fragment's pull-to-refresh list field to a view found in the given source view, and
 * clears it again on unbind. Unbind works once per binding: a second call throws.
 */
package com.cytevan.community.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class LiveRecommendsFragment_ViewBinding implements Unbinder {
  private LiveRecommendsFragment fragment;

  @UiThread
  public LiveRecommendsFragment_ViewBinding(LiveRecommendsFragment fragment, View source) {
    this.fragment = fragment;

    // ButterKnife throws here, naming mRecyclerView, if the layout lacks this id or the view has
    // another type.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_pull_to_refresh, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecommendsFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the field is cleared, so a repeat unbind hits the check
    // above.
    this.fragment = null;

    fragment.mRecyclerView = null;
  }
}
