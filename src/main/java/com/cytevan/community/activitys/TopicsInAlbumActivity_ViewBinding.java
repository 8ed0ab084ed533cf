/*
 * Binds the recyclerView field of a TopicsInAlbumActivity to the PullToRefreshRecyclerView found
 * under a root view, and clears it again on unbind, following ButterKnife's Unbinder contract.
 */
package com.cytevan.community.activitys;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public final class TopicsInAlbumActivity_ViewBinding implements Unbinder {
  private TopicsInAlbumActivity target;

  @UiThread
  public TopicsInAlbumActivity_ViewBinding(TopicsInAlbumActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsInAlbumActivity_ViewBinding(TopicsInAlbumActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicsInAlbumActivity target = this.target;
    // Clearing target first means a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
