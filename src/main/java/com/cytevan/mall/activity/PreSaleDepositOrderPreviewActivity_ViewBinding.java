/*
 * Connects the activity's view fields to views in its layout and disconnects them again. Each
 * field is looked up by id under a root view and cast to its declared type. unbind sets every
 * field back to null and can succeed only once per binding.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class PreSaleDepositOrderPreviewActivity_ViewBinding implements Unbinder {
  private PreSaleDepositOrderPreviewActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  @UiThread
  public PreSaleDepositOrderPreviewActivity_ViewBinding(PreSaleDepositOrderPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreSaleDepositOrderPreviewActivity_ViewBinding(PreSaleDepositOrderPreviewActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in the error.
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", FrameLayout.class);
    target.tvTotalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_total_deposit, "field 'tvTotalDeposit'", TextView.class);
    target.tvTotalFinalPayment = Utils.findRequiredViewAsType(source, R.id.tv_total_final_payment, "field 'tvTotalFinalPayment'", TextView.class);
    target.tvFinalPaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_final_payment_time, "field 'tvFinalPaymentTime'", TextView.class);
    target.tvTotalPayment = Utils.findRequiredViewAsType(source, R.id.tv_total_payment, "field 'tvTotalPayment'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.edtContactName = Utils.findRequiredViewAsType(source, R.id.edt_presale_deposit_contact_name, "field 'edtContactName'", EditText.class);
    target.edtContactPhone = Utils.findRequiredViewAsType(source, R.id.edt_presale_deposit_contact_phone, "field 'edtContactPhone'", EditText.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher_tip, "field 'tvVoucher'", TextView.class);
    target.tvPromotionTip = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tip, "field 'tvPromotionTip'", TextView.class);
    target.tvReceiptUseTip = Utils.findRequiredViewAsType(source, R.id.tvReceiptUseTip, "field 'tvReceiptUseTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreSaleDepositOrderPreviewActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.llGoods = null;
    target.tvTotalDeposit = null;
    target.tvTotalFinalPayment = null;
    target.tvFinalPaymentTime = null;
    target.tvTotalPayment = null;
    target.btnCommit = null;
    target.edtContactName = null;
    target.edtContactPhone = null;
    target.tvVoucher = null;
    target.tvPromotionTip = null;
    target.tvReceiptUseTip = null;
  }
}
