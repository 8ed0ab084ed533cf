/*
 * Binds the three view fields of WebActivity to views looked up by ID in a root view, which by
 * default is the window's decor view, and sets them back to null on unbind. Each lookup is
 * required, so a layout missing one of these IDs fails during binding.
 */
package com.cytevan.core.business_center.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.webviews.X5WebView;
import com.cytevan.core.support.widgets.MyProgressBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
    target.rlmain = Utils.findRequiredViewAsType(source, R.id.main, "field 'rlmain'", RelativeLayout.class);
    target.pbWebpb = Utils.findRequiredViewAsType(source, R.id.pb_webpb, "field 'pbWebpb'", MyProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.rlmain = null;
    target.pbWebpb = null;
  }
}
