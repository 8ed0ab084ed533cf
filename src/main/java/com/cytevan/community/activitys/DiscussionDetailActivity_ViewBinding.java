/*
 * Binds the discussion content view and the message input layout of a DiscussionDetailActivity to
 * its fields and nulls them on unbind; bind once after the layout is set, and unbind once.
 */
package com.cytevan.community.activitys;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.community.view.views.DiscussionDataView;
import com.cytevan.core.business_center.widgets.SendMessageLayout;

public final class DiscussionDetailActivity_ViewBinding implements Unbinder {
  private DiscussionDetailActivity target;

  @UiThread
  public DiscussionDetailActivity_ViewBinding(DiscussionDetailActivity target) {
    // The decor view serves as the search root, so the activity's content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussionDetailActivity_ViewBinding(DiscussionDetailActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the discussdetail_content view is missing or is not a
    // DiscussionDataView.
    target.discussdetailContent = Utils.findRequiredViewAsType(source, R.id.discussdetail_content, "field 'discussdetailContent'", DiscussionDataView.class);
    target.smlEdit = Utils.findRequiredViewAsType(source, R.id.sml_discussdetail_edit, "field 'smlEdit'", SendMessageLayout.class);
  }

  @Override
  public void unbind() {
    DiscussionDetailActivity target = this.target;
    // Clearing target first makes a repeat unbind throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discussdetailContent = null;
    target.smlEdit = null;
  }
}
