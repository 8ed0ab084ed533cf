/*
 * Fills the fragment's view fields from an inflated layout and connects the empty-state button to
 * the fragment's onEmptyMore handler. The constructor binds everything, and unbind later reverses
 * it. Each lookup is required, so a missing id or a view of the wrong type fails at bind time with
 * a message that names the field. unbind must run at most once, after the constructor.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class VideoCourseHomeworkFragment_ViewBinding implements Unbinder {
  private VideoCourseHomeworkFragment target;

  /**
   * Kept separately from target.btnEmptyMore so that unbind can still reach the button and remove
   * its listener after the fragment fields are cleared.
   */
  private View btnEmptyMoreView;

  @UiThread
  public VideoCourseHomeworkFragment_ViewBinding(final VideoCourseHomeworkFragment target,
      View source) {
    this.target = target;

    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'vRefresh'", SwipeRefreshView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PullToRefreshRecyclerView.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_empty_more, "field 'btnEmptyMore' and method 'onEmptyMore'");
    target.btnEmptyMore = Utils.castView(view, R.id.btn_empty_more, "field 'btnEmptyMore'", Button.class);
    btnEmptyMoreView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks, so onEmptyMore is not fired
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseHomeworkFragment target = this.target;
    // A second unbind call gets here with target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRefresh = null;
    target.rvList = null;
    target.vEmpty = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDesc = null;
    target.btnEmptyMore = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    btnEmptyMoreView.setOnClickListener(null);
    btnEmptyMoreView = null;
  }
}
