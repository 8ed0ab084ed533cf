/*
 * Fills UserRecommendActivity's list, checkbox and submit fields from the layout; unbind sets them
 * back to null so the activity no longer holds the views.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class UserRecommendActivity_ViewBinding implements Unbinder {
  private UserRecommendActivity target;

  @UiThread
  public UserRecommendActivity_ViewBinding(UserRecommendActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRecommendActivity_ViewBinding(UserRecommendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.prvList = Utils.findRequiredViewAsType(source, R.id.prv_userrecommend_list, "field 'prvList'", PullToRefreshRecyclerView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_userrecommend_select, "field 'cbSelect'", CheckBox.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_userrecommend_recommend, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecommendActivity target = this.target;
    // Calling unbind twice throws; target is cleared first to record that the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prvList = null;
    target.cbSelect = null;
    target.tvSubmit = null;
  }
}
