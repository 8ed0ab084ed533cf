/*
 * Looks up the premium goods list activity's views by resource id inside a given root view and
 * assigns them to the activity's fields. Taps on the submit text are routed to the activity's
 * onClick through a debouncing listener. All lookups happen in the constructor, which throws if a
 * required view is missing or has the wrong type. unbind may run only once afterwards; it nulls
 * the fields and detaches the click listener.
 */
package com.cytevan.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.mall.R;

public class PremiumGoodsListActivity_ViewBinding implements Unbinder {
  private PremiumGoodsListActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor sets on this view.
   */
  private View submitView;

  @UiThread
  public PremiumGoodsListActivity_ViewBinding(PremiumGoodsListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumGoodsListActivity_ViewBinding(final PremiumGoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.prsList = Utils.findRequiredViewAsType(source, R.id.prs_list, "field 'prsList'", PullToRefreshRecyclerView.class);
    target.tvPremiumgoodslistPrice = Utils.findRequiredViewAsType(source, R.id.tv_premiumgoodslist_price, "field 'tvPremiumgoodslistPrice'", TextView.class);
    target.tvPremiumgoodslistText = Utils.findRequiredViewAsType(source, R.id.tv_premiumgoodslist_text, "field 'tvPremiumgoodslistText'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_premiumgoodslist_submit, "field 'tvPremiumgoodslistSubmit' and method 'onClick'");
    target.tvPremiumgoodslistSubmit = Utils.castView(view, R.id.tv_premiumgoodslist_submit, "field 'tvPremiumgoodslistSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops rapid repeat taps, so onClick does not run twice for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.clPremiumgoodslistBottom = Utils.findRequiredViewAsType(source, R.id.cl_premiumgoodslist_bottom, "field 'clPremiumgoodslistBottom'", ConstraintLayout.class);
    target.tvPremiumgoodslistComplete = Utils.findRequiredViewAsType(source, R.id.tv_premiumgoodslist_complete, "field 'tvPremiumgoodslistComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumGoodsListActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prsList = null;
    target.tvPremiumgoodslistPrice = null;
    target.tvPremiumgoodslistText = null;
    target.tvPremiumgoodslistSubmit = null;
    target.clPremiumgoodslistBottom = null;
    target.tvPremiumgoodslistComplete = null;

    // Clearing the listener drops the anonymous listener, which still holds the activity through
    // the captured target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
