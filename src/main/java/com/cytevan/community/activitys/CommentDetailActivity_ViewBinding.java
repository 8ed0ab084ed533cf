/*
 * Binds a comment detail screen's pull-to-refresh list and message input layout to the activity's
 * fields, and nulls both when unbind is called.
 */
package com.cytevan.community.activitys;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public final class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Searches from the decor view, so this works only after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // The listview field takes the view with the plain id listview; a missing or mistyped view
    // throws, naming the field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshRecyclerView.class);
    target.smlEdit = Utils.findRequiredViewAsType(source, R.id.sml_topic_commentdetail_edit, "field 'smlEdit'", SendMessageLayout.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Throws on a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.smlEdit = null;
  }
}
