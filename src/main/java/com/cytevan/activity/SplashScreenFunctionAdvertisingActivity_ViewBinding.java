/*
 * Fills the image and skip-label fields of SplashScreenFunctionAdvertisingActivity by resource id,
 * and sets them to null again in unbind. The ids are the function-ad layout's own, so they differ
 * from the business splash screen's.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreenFunctionAdvertisingActivity_ViewBinding implements Unbinder {
  private SplashScreenFunctionAdvertisingActivity target;

  @UiThread
  public SplashScreenFunctionAdvertisingActivity_ViewBinding(SplashScreenFunctionAdvertisingActivity target) {
    // Searches the window's decor view, so the ids must be part of the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenFunctionAdvertisingActivity_ViewBinding(
      SplashScreenFunctionAdvertisingActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is of the wrong class; the field name text only
    // feeds that error message.
    target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_adfunction_image, "field 'ivAdvertising'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_adfunction_ignore, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenFunctionAdvertisingActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvertising = null;
    target.tvFinish = null;
  }
}
