/*
 * Binds the views of the pre-sale final payment order preview screen to the activity's fields and
 * clears them again. The constructors look up each required view by resource ID under a root view,
 * cast it to the field's declared type and assign it to the activity. unbind() sets the same
 * fields back to null and can run only once per binding. A binding should therefore be created
 * after the activity's layout is in place and unbound once at most.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;
import com.cytevan.mall.view.OrderPreviewCoinView;
import com.cytevan.mall.view.OrderPriceListView;

public class PreSaleFinalPaymentOrderPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a repeated unbind is
   * detected.
   */
  private PreSaleFinalPaymentOrderPreviewActivity activity;

  @UiThread
  public PreSaleFinalPaymentOrderPreviewActivity_ViewBinding(
      PreSaleFinalPaymentOrderPreviewActivity activity) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PreSaleFinalPaymentOrderPreviewActivity_ViewBinding(
      PreSaleFinalPaymentOrderPreviewActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the ID is absent under source or the view has another type; the quoted
    // text names the field in that error.
    activity.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    activity.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    activity.rlReceiver = Utils.findRequiredViewAsType(source, R.id.rl_receiver, "field 'rlReceiver'", RelativeLayout.class);
    activity.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", FrameLayout.class);
    activity.tvUseVoucherCount = Utils.findRequiredViewAsType(source, R.id.tv_use_voucher_count, "field 'tvUseVoucherCount'", TextView.class);
    activity.tvVoucherDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_voucher_discount_amount, "field 'tvVoucherDiscountAmount'", TextView.class);
    activity.llVoucher = Utils.findRequiredViewAsType(source, R.id.ll_voucher, "field 'llVoucher'", LinearLayout.class);
    activity.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    activity.tvTotalPayment = Utils.findRequiredViewAsType(source, R.id.tv_total_payment, "field 'tvTotalPayment'", TextView.class);
    activity.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    // The field names here differ from their IDs, which carry a final_payment prefix.
    activity.rlReceipt = Utils.findRequiredViewAsType(source, R.id.rl_final_payment_receipt, "field 'rlReceipt'", RelativeLayout.class);
    activity.tvReceiptText = Utils.findRequiredViewAsType(source, R.id.tv_final_payment_receipt, "field 'tvReceiptText'", TextView.class);
    activity.ivReceiptarrow = Utils.findRequiredViewAsType(source, R.id.iv_final_payment_receiptarrow, "field 'ivReceiptarrow'", ImageView.class);
    activity.coinView = Utils.findRequiredViewAsType(source, R.id.opv_coin, "field 'coinView'", OrderPreviewCoinView.class);
    activity.orderPriceListView = Utils.findRequiredViewAsType(source, R.id.v_prices, "field 'orderPriceListView'", OrderPriceListView.class);
    activity.tvReceiptUseTip = Utils.findRequiredViewAsType(source, R.id.tvReceiptUseTip, "field 'tvReceiptUseTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreSaleFinalPaymentOrderPreviewActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() call fails at the check above.
    this.activity = null;

    // Releases every view bound in the constructor so the activity no longer references the view
    // tree.
    activity.tvReceiver = null;
    activity.tvAddress = null;
    activity.rlReceiver = null;
    activity.llGoods = null;
    activity.tvUseVoucherCount = null;
    activity.tvVoucherDiscountAmount = null;
    activity.llVoucher = null;
    activity.etRemark = null;
    activity.tvTotalPayment = null;
    activity.btnCommit = null;
    activity.rlReceipt = null;
    activity.tvReceiptText = null;
    activity.ivReceiptarrow = null;
    activity.coinView = null;
    activity.orderPriceListView = null;
    activity.tvReceiptUseTip = null;
  }
}
