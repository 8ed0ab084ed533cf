/*
 * Binds FlashSaleWebFragment's web view by looking up R.id.wb_view in the root view as a
 * MyWebView. unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.cytevan.mall.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.webviews.MyWebView;
import com.cytevan.mall.R;

public class FlashSaleWebFragment_ViewBinding implements Unbinder {
  private FlashSaleWebFragment target;

  @UiThread
  public FlashSaleWebFragment_ViewBinding(FlashSaleWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
