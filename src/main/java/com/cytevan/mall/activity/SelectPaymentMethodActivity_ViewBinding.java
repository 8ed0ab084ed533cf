/*
 * Looks up the three annotated views by id from a root view and assigns them to the activity's
 * fields, and clears them again on unbind. The header's countdown view is not handled here.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class SelectPaymentMethodActivity_ViewBinding implements Unbinder {
  private SelectPaymentMethodActivity activity;

  @UiThread
  public SelectPaymentMethodActivity_ViewBinding(SelectPaymentMethodActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPaymentMethodActivity_ViewBinding(SelectPaymentMethodActivity target,
      View source) {
    this.activity = target;

    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'rvPayment'", RecyclerView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPaymentMethodActivity target = this.activity;
    // Unbinding twice throws, because the first call clears the stored activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rvPayment = null;
    target.tvPayPrice = null;
    target.tvPay = null;
  }
}
