/*
 * Binds the views of GoodsSearchResultActivity by id into its fields and routes clicks on four
 * sort rows to its onClick. The constructor looks up each view under a source view, failing when a
 * required id is missing or has the wrong type. It keeps the clickable rows so unbind can detach
 * their listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.mall.R;
import com.cytevan.mall.view.goods.GoodsBrandView;

public class GoodsSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private GoodsSearchResultActivity target;

  /**
   * Row references are kept so unbind can remove their click listeners.
   */
  private View viewRlRecommend;

  private View viewRlPrice;

  private View viewRlSalesVolume;

  private View viewRlAllAttrs;

  @UiThread
  public GoodsSearchResultActivity_ViewBinding(GoodsSearchResultActivity target) {
    // Uses the decor view as the source, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSearchResultActivity_ViewBinding(final GoodsSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not of the given class.
    target.cbRecommend = Utils.findRequiredViewAsType(source, R.id.cb_recommend, "field 'cbRecommend'", CheckBox.class);
    target.cbSalesVolume = Utils.findRequiredViewAsType(source, R.id.cb_sales_volume, "field 'cbSalesVolume'", CheckBox.class);
    target.cbPrice = Utils.findRequiredViewAsType(source, R.id.cb_price, "field 'cbPrice'", CheckBox.class);
    target.cbAllAttrs = Utils.findRequiredViewAsType(source, R.id.cb_all_attrs, "field 'cbAllAttrs'", CheckBox.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'appBarLayout'", AppBarLayout.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'xListView'", PullToRefreshRecyclerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.masking_loading, "field 'loadingLayout'", SpeechRecognizerMaskingLoading.class);
    target.goodsBrandView = Utils.findRequiredViewAsType(source, R.id.v_brand, "field 'goodsBrandView'", GoodsBrandView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'onClick'");
    viewRlPrice = view;
    // All four rows share target.onClick, which receives the clicked view and can branch on its
    // id. The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sales_volume, "method 'onClick'");
    viewRlSalesVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recommend, "method 'onClick'");
    viewRlRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_attrs, "method 'onClick'");
    viewRlAllAttrs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchResultActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbRecommend = null;
    target.cbSalesVolume = null;
    target.cbPrice = null;
    target.cbAllAttrs = null;
    target.appBarLayout = null;
    target.xListView = null;
    target.rlRoot = null;
    target.llSort = null;
    target.loadingLayout = null;
    target.goodsBrandView = null;

    // Removing each listener drops its reference to the activity before the row reference itself
    // is cleared.
    viewRlPrice.setOnClickListener(null);
    viewRlPrice = null;
    viewRlSalesVolume.setOnClickListener(null);
    viewRlSalesVolume = null;
    viewRlRecommend.setOnClickListener(null);
    viewRlRecommend = null;
    viewRlAllAttrs.setOnClickListener(null);
    viewRlAllAttrs = null;
  }
}
