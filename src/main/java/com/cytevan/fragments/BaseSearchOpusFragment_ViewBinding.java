/*
 * Binds the views of a search results layout onto the fragment's fields with Butter Knife, and
 * wires two clickable layouts to the fragment's onClick. The constructor looks up each required
 * view in the source view and stores it on the target. It also keeps the two clickable layouts so
 * that unbind can detach their listeners. unbind clears the target's view fields and those
 * listeners; calling it a second time throws.
 */
package com.cytevan.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class BaseSearchOpusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private BaseSearchOpusFragment target;

  /**
   * Held only so that unbind can remove the click listener set on this view.
   */
  private View sortShapeClickView;

  private View sortColorClickView;

  @UiThread
  public BaseSearchOpusFragment_ViewBinding(final BaseSearchOpusFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is absent or has
    // another type, so the layout must contain every id bound here.
    target.ivSortShapeArrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_shape_arrow, "field 'ivSortShapeArrow'", ImageView.class);
    target.ivSortColorArrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_color_arrow, "field 'ivSortColorArrow'", ImageView.class);
    target.rgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rgSort'", RadioGroup.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_opus, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.tvSortShape = Utils.findRequiredViewAsType(source, R.id.tv_sort_shape, "field 'tvSortShape'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sort_shape, "field 'rlSortShape' and method 'onClick'");
    target.rlSortShape = Utils.castView(view, R.id.rl_sort_shape, "field 'rlSortShape'", RelativeLayout.class);
    sortShapeClickView = view;
    // The debouncing listener drops a click that follows too closely on another, then forwards the
    // clicked view to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSortColor = Utils.findRequiredViewAsType(source, R.id.tv_sort_color, "field 'tvSortColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sort_color, "field 'rlSortColor' and method 'onClick'");
    target.rlSortColor = Utils.castView(view, R.id.rl_sort_color, "field 'rlSortColor'", RelativeLayout.class);
    sortColorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two ids come from other modules' R classes, but the layout still must contain views
    // with them.
    target.vTop = Utils.findRequiredView(source, com.bun.miitmdid.R.id.top, "field 'vTop'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.svideo.R.id.refreshLayout, "field 'refreshLayout'", ClassicRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchOpusFragment target = this.target;
    // Reading the field and nulling it first makes a second unbind fail at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSortShapeArrow = null;
    target.ivSortColorArrow = null;
    target.rgSort = null;
    target.pullToRefreshRecyclerView = null;
    target.tvSortShape = null;
    target.rlSortShape = null;
    target.tvSortColor = null;
    target.rlSortColor = null;
    target.vTop = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, which
    // reference the fragment.
    sortShapeClickView.setOnClickListener(null);
    sortShapeClickView = null;
    sortColorClickView.setOnClickListener(null);
    sortColorClickView = null;
  }
}
