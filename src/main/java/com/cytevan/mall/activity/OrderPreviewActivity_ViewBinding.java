/*
 * Binds the views of an order preview screen to fields of OrderPreviewActivity and routes clicks
 * on six of them to its onClick method. The constructor finds each view by id under a source view
 * and casts it to the field's type. For clickable views it also keeps a private reference so the
 * listener can be removed later. unbind reverses this by clearing the target's fields and
 * detaching each listener, and it may run only once per binding.
 */
package com.cytevan.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.mall.R;
import com.cytevan.mall.view.OrderPreviewCoinView;

public class OrderPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings are already cleared, which makes a second
   * unbind throw.
   */
  private OrderPreviewActivity target;

  /**
   * These view references exist only so unbind can remove click listeners; rl_deduction has no
   * field on the target, so viewDeduction is its only handle.
   */
  private View viewAddress;

  private View viewSubmit;

  private View viewReceipt;

  private View viewShipmentAddOnTip;

  private View viewVipTips;

  private View viewDeduction;

  @UiThread
  public OrderPreviewActivity_ViewBinding(OrderPreviewActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // set; otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPreviewActivity_ViewBinding(final OrderPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method in that error. So every field set here is non-null after
    // construction.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlTop' and method 'onClick'");
    target.rlTop = Utils.castView(view, R.id.rl_address, "field 'rlTop'", RelativeLayout.class);
    viewAddress = view;
    // The debouncing listener ignores further clicks until the previous one has been handled, so a
    // quick double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick, so the activity must tell the sources
        // apart by the id of the view passed in.
        target.onClick(v);
      }
    });
    target.tvShiptitle = Utils.findRequiredViewAsType(source, R.id.tv_goodsorder_shiptitle, "field 'tvShiptitle'", TextView.class);
    target.tvShipaddress = Utils.findRequiredViewAsType(source, R.id.tv_goodsorder_shipaddress, "field 'tvShipaddress'", TextView.class);
    target.tvVoucherDeduction = Utils.findRequiredViewAsType(source, R.id.tv_voucher_deduction, "field 'tvVoucherDeduction'", TextView.class);
    target.edtRemarks = Utils.findRequiredViewAsType(source, R.id.edt_goodsorderfoot_remarks, "field 'edtRemarks'", EditText.class);
    target.tvAllprice = Utils.findRequiredViewAsType(source, R.id.tv_goodsorder_allprice, "field 'tvAllprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVoucherCount = Utils.findRequiredViewAsType(source, R.id.tv_use_voucher_count, "field 'tvVoucherCount'", TextView.class);
    target.stubOrderItems = Utils.findRequiredViewAsType(source, R.id.stub_orderitem, "field 'stubOrderItems'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_receipt, "field 'rlReceipt' and method 'onClick'");
    target.rlReceipt = Utils.castView(view, R.id.rl_receipt, "field 'rlReceipt'", RelativeLayout.class);
    viewReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvReceiptText = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceiptText'", TextView.class);
    target.ivReceiptarrow = Utils.findRequiredViewAsType(source, R.id.iv_receipt_arrow, "field 'ivReceiptarrow'", ImageView.class);
    target.coinView = Utils.findRequiredViewAsType(source, R.id.opv_coin, "field 'coinView'", OrderPreviewCoinView.class);
    target.tvShipmentAddOnTip = Utils.findRequiredViewAsType(source, R.id.tv_shipment_add_on_tip, "field 'tvShipmentAddOnTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_shipment_add_on_tip, "field 'flShipmentAddOnTip' and method 'onClick'");
    target.flShipmentAddOnTip = Utils.castView(view, R.id.fl_shipment_add_on_tip, "field 'flShipmentAddOnTip'", FrameLayout.class);
    viewShipmentAddOnTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvPriceDetail = Utils.findRequiredViewAsType(source, R.id.rvPriceDetail, "field 'rvPriceDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rlVipTips, "field 'rlVipTips' and method 'onClick'");
    target.rlVipTips = Utils.castView(view, R.id.rlVipTips, "field 'rlVipTips'", RelativeLayout.class);
    viewVipTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvVipTips, "field 'tvTips'", TextView.class);
    target.ivVipTips = Utils.findRequiredViewAsType(source, R.id.ivVipTip, "field 'ivVipTips'", ImageView.class);
    target.tvReceiptUseTip = Utils.findRequiredViewAsType(source, R.id.tvReceiptUseTip, "field 'tvReceiptUseTip'", TextView.class);
    // Bound only for its click method, not to a field, so nothing for this id is cleared on the
    // target in unbind.
    view = Utils.findRequiredView(source, R.id.rl_deduction, "method 'onClick'");
    viewDeduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the listeners are still detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderPreviewActivity target = this.target;
    // Fails fast on a repeated unbind instead of dereferencing views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard field is cleared before the other cleanup, so a repeat call is rejected even if
    // this cleanup was cut short.
    this.target = null;

    target.rlTop = null;
    target.tvShiptitle = null;
    target.tvShipaddress = null;
    target.tvVoucherDeduction = null;
    target.edtRemarks = null;
    target.tvAllprice = null;
    target.tvSubmit = null;
    target.tvVoucherCount = null;
    target.stubOrderItems = null;
    target.rlReceipt = null;
    target.tvReceiptText = null;
    target.ivReceiptarrow = null;
    target.coinView = null;
    target.tvShipmentAddOnTip = null;
    target.flShipmentAddOnTip = null;
    target.rvPriceDetail = null;
    target.rlVipTips = null;
    target.tvTips = null;
    target.ivVipTips = null;
    target.tvReceiptUseTip = null;

    // Each anonymous listener captures the activity, so removing it keeps views that outlive the
    // screen from holding the activity reachable.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewReceipt.setOnClickListener(null);
    viewReceipt = null;
    viewShipmentAddOnTip.setOnClickListener(null);
    viewShipmentAddOnTip = null;
    viewVipTips.setOnClickListener(null);
    viewVipTips = null;
    viewDeduction.setOnClickListener(null);
    viewDeduction = null;
  }
}
