/*
 * Connects the eight view fields of ReceiptActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind may run only once per binding.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.mall.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type, so every field is non-null after construction.
    target.stbReceiptSwitch = Utils.findRequiredViewAsType(source, R.id.stb_receipt_switch, "field 'stbReceiptSwitch'", SwitchButton.class);
    target.llReceiptType = Utils.findRequiredViewAsType(source, R.id.ll_receipt_type, "field 'llReceiptType'", RadioGroup.class);
    target.llReceiptTitle = Utils.findRequiredViewAsType(source, R.id.ll_receipt_title, "field 'llReceiptTitle'", RadioGroup.class);
    target.edtReceiptTitle = Utils.findRequiredViewAsType(source, R.id.edt_receipt_title, "field 'edtReceiptTitle'", EditText.class);
    target.edtReceiptPhone = Utils.findRequiredViewAsType(source, R.id.edt_receipt_phone, "field 'edtReceiptPhone'", EditText.class);
    target.llReceiptContant = Utils.findRequiredViewAsType(source, R.id.ll_receipt_contant, "field 'llReceiptContant'", RadioGroup.class);
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'llReceipt'", LinearLayout.class);
    target.tvReceiptSubmit = Utils.findRequiredViewAsType(source, R.id.tv_receipt_submit, "field 'tvReceiptSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the activity, and then each
    // view field is cleared.
    this.target = null;

    target.stbReceiptSwitch = null;
    target.llReceiptType = null;
    target.llReceiptTitle = null;
    target.edtReceiptTitle = null;
    target.edtReceiptPhone = null;
    target.llReceiptContant = null;
    target.llReceipt = null;
    target.tvReceiptSubmit = null;
  }
}
