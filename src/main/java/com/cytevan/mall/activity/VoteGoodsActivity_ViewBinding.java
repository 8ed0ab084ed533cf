/*
 * Binds VoteGoodsActivity's views and click handlers from a root view and releases them again on
 * unbind. The constructor looks up each required view by id, assigns it to the activity's field
 * and routes the clicks from the four buttons to the activity's onClick. Those four views are kept
 * here so unbind can detach their listeners. Unbind also nulls the activity's view fields.
 */
package com.cytevan.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;

public class VoteGoodsActivity_ViewBinding implements Unbinder {
  private VoteGoodsActivity target;

  /**
   * Kept only so unbind can remove the click listeners; back has no field on the activity.
   */
  private View unLikeView;
  private View likeView;
  private View addView;
  private View backView;

  @UiThread
  public VoteGoodsActivity_ViewBinding(VoteGoodsActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteGoodsActivity_ViewBinding(final VoteGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an ImageView, so a layout mismatch fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_un_like, "field 'ivUnLike' and method 'onClick'");
    target.ivUnLike = Utils.castView(view, R.id.iv_un_like, "field 'ivUnLike'", ImageView.class);
    unLikeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, which keeps
    // rapid double taps from casting two votes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPriceMode = Utils.findRequiredViewAsType(source, R.id.tv_price_mode, "field 'tvPriceMode'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundedView.class);
    // The back view is only given a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteGoodsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUnLike = null;
    target.ivLike = null;
    target.ivAdd = null;
    target.tvAdd = null;
    target.rlGoods = null;
    target.tvName = null;
    target.tvPriceMode = null;
    target.tvSalePrice = null;
    target.ivCover = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a link
    // back to the activity.
    unLikeView.setOnClickListener(null);
    unLikeView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
