/*
 * Fills the image and skip-label fields of SplashScreenAdvertisingActivity from its views by
 * resource id, and sets them back to null on unbind. The activity's view fields are therefore
 * usable only between construction and unbind.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreenAdvertisingActivity_ViewBinding implements Unbinder {
  private SplashScreenAdvertisingActivity target;

  @UiThread
  public SplashScreenAdvertisingActivity_ViewBinding(SplashScreenAdvertisingActivity target) {
    // Looks up views in the window's decor view, so both ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenAdvertisingActivity_ViewBinding(SplashScreenAdvertisingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_splashscreenadvertising_advertising, "field 'ivAdvertising'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_splashscreenadvertising_ignore, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenAdvertisingActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvertising = null;
    target.tvFinish = null;
  }
}
