/*
 * Wires CartFragment's layout into the fragment's fields and click handling. The constructor finds
 * each view by id under the given root and stores it in the fragment's matching field. For
 * clickable views it also installs a debouncing listener that forwards to the fragment's single
 * onClick. Those clickable views are kept in this object's own fields so unbind can later detach
 * their listeners. The binding must be constructed before use, and unbind may run only once; a
 * second call throws.
 */
package com.cytevan.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.mall.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CartFragment target;

  /**
   * Each of these eight fields holds a clickable view so unbind can remove its listener even after
   * the fragment's own fields are nulled.
   */
  private View collectView;
  private View addonTipView;
  private View cbDataView;
  private View submitView;
  private View vipTipsView;
  private View straightDownTipView;
  private View menuEditView;
  private View menuServiceView;

  /**
   * Must run on the UI thread; source is the inflated root that holds all the ids below, and any
   * id that is missing or has the wrong type makes the lookup throw, using the quoted description
   * in its message.
   */
  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llContainer'", LinearLayout.class);
    target.tvCartSelect = Utils.findRequiredViewAsType(source, R.id.tv_cart_edit, "field 'tvCartSelect'", TextView.class);
    // Clickable views are found first as plain View and then cast, because the untyped reference
    // is needed both for the fragment field and for the listener bookkeeping below.
    view = Utils.findRequiredView(source, R.id.tv_cart_collect, "field 'tvCartCollect' and method 'onClick'");
    target.tvCartCollect = Utils.castView(view, R.id.tv_cart_collect, "field 'tvCartCollect'", TextView.class);
    collectView = view;
    // Every listener forwards to the same target.onClick, so the fragment must tell the sources
    // apart by the clicked view, for example its id. DebouncingOnClickListener suppresses a
    // repeated click that arrives before the previous one has been let through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddonTip, "field 'tvAddonTip' and method 'onClick'");
    target.tvAddonTip = Utils.castView(view, R.id.tvAddonTip, "field 'tvAddonTip'", TextView.class);
    addonTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vCoordinator = Utils.findRequiredViewAsType(source, R.id.vCoordinator, "field 'vCoordinator'", CoordinatorLayout.class);
    target.vAppBar = Utils.findRequiredViewAsType(source, R.id.vAppBar, "field 'vAppBar'", AppBarLayout.class);
    target.xlvList = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'xlvList'", RecyclerView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivVipLabel = Utils.findRequiredViewAsType(source, R.id.ivVipLabel, "field 'ivVipLabel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_cart_data, "field 'cbData' and method 'onClick'");
    target.cbData = Utils.castView(view, R.id.cb_cart_data, "field 'cbData'", CheckBox.class);
    cbDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart_submit, "field 'tvCartSubmit' and method 'onClick'");
    target.tvCartSubmit = Utils.castView(view, R.id.tv_cart_submit, "field 'tvCartSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvTip is bound to the tvVipTips id, so the field name and the id name do not match.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvVipTips, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlVipTips, "field 'rlVipTips' and method 'onClick'");
    target.rlVipTips = Utils.castView(view, R.id.rlVipTips, "field 'rlVipTips'", RelativeLayout.class);
    vipTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivVipTip = Utils.findRequiredViewAsType(source, R.id.ivVipTip, "field 'ivVipTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_straight_down_tip, "field 'tvStraightDownTip' and method 'onClick'");
    target.tvStraightDownTip = Utils.castView(view, R.id.tv_straight_down_tip, "field 'tvStraightDownTip'", TextView.class);
    straightDownTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_edit, "field 'tvMenuEdit' and method 'onClick'");
    target.tvMenuEdit = Utils.castView(view, R.id.tv_menu_edit, "field 'tvMenuEdit'", TextView.class);
    menuEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCartAll = Utils.findRequiredViewAsType(source, R.id.tv_cart_all, "field 'tvCartAll'", TextView.class);
    target.vsCouponIcon = Utils.findRequiredViewAsType(source, R.id.vsCouponIcon, "field 'vsCouponIcon'", ViewStub.class);
    target.vsLoginTip = Utils.findRequiredViewAsType(source, R.id.vsLoginTip, "field 'vsLoginTip'", ViewStub.class);
    // This view is bound only for its click handler; the fragment gets no field for it, so
    // menuServiceView is the only reference to it held here.
    view = Utils.findRequiredView(source, R.id.iv_menu_service, "method 'onClick'");
    menuServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fragment fields and listeners are still
   * cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Guards against a double unbind; the second call finds target already null and throws instead
    // of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding drops its hold on the fragment even if a
    // later step throws.
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be collected while the fragment
    // instance lives on.
    target.refreshLayout = null;
    target.llContainer = null;
    target.tvCartSelect = null;
    target.tvCartCollect = null;
    target.tvAddonTip = null;
    target.vCoordinator = null;
    target.vAppBar = null;
    target.xlvList = null;
    target.tvPayPrice = null;
    target.tvDiscount = null;
    target.ivVipLabel = null;
    target.cbData = null;
    target.tvCartSubmit = null;
    target.tvTip = null;
    target.rlVipTips = null;
    target.ivVipTip = null;
    target.tvStraightDownTip = null;
    target.tvMenuEdit = null;
    target.tvCartAll = null;
    target.vsCouponIcon = null;
    target.vsLoginTip = null;

    // Listeners are removed because each anonymous listener captures the fragment; leaving them
    // would keep the fragment reachable from the views. The view references are then dropped too.
    collectView.setOnClickListener(null);
    collectView = null;
    addonTipView.setOnClickListener(null);
    addonTipView = null;
    cbDataView.setOnClickListener(null);
    cbDataView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    vipTipsView.setOnClickListener(null);
    vipTipsView = null;
    straightDownTipView.setOnClickListener(null);
    straightDownTipView = null;
    menuEditView.setOnClickListener(null);
    menuEditView = null;
    menuServiceView.setOnClickListener(null);
    menuServiceView = null;
  }
}
