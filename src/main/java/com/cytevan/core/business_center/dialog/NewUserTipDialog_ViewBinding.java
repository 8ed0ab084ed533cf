/*
 * A ButterKnife binding that fills NewUserTipDialog's view fields and click listeners. The
 * constructor finds the required views under the source root, casts them into the dialog's fields
 * and attaches clicks on the background image and close icon to the dialog's OnClick. unbind
 * reverses all of this once.
 */
package com.cytevan.core.business_center.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class NewUserTipDialog_ViewBinding implements Unbinder {
  private NewUserTipDialog target;

  private View ivBgView;

  private View ivCloseView;

  @UiThread
  public NewUserTipDialog_ViewBinding(NewUserTipDialog target) {
    // Uses the dialog window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserTipDialog_ViewBinding(final NewUserTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'OnClick'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Kept separately from target.ivBg so unbind can still remove the listener after clearing the
    // field.
    ivBgView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling OnClick, where the
    // view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvWorth = Utils.findRequiredViewAsType(source, R.id.tv_worth, "field 'tvWorth'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    // iv_close has a listener but no field, so this reference is the only handle unbind has on it.
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTipDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvWorth = null;
    target.tvTip = null;

    ivBgView.setOnClickListener(null);
    ivBgView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
