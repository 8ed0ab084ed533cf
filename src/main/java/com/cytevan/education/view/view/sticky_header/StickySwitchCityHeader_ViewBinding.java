/*
 * Binds and releases the child views of StickySwitchCityHeader. The constructor looks up each id
 * in the source view and assigns the matching field. unbind clears those fields so the header no
 * longer holds them.
 */
package com.cytevan.education.view.view.sticky_header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class StickySwitchCityHeader_ViewBinding implements Unbinder {
  private StickySwitchCityHeader target;

  @UiThread
  public StickySwitchCityHeader_ViewBinding(StickySwitchCityHeader target) {
    // With no separate source, the views are looked up inside the header itself.
    this(target, target);
  }

  @UiThread
  public StickySwitchCityHeader_ViewBinding(StickySwitchCityHeader target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here with a message naming
    // the field.
    target.ivSwitchCityIcon = Utils.findRequiredViewAsType(source, R.id.iv_switch_city_icon, "field 'ivSwitchCityIcon'", ImageView.class);
    target.tvSwitchCity = Utils.findRequiredViewAsType(source, R.id.tv_switch_city, "field 'tvSwitchCity'", TextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'leftIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clRoot = Utils.findRequiredView(source, R.id.root_view, "field 'clRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StickySwitchCityHeader target = this.target;
    // A second unbind call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitchCityIcon = null;
    target.tvSwitchCity = null;
    target.leftIcon = null;
    target.tvTitle = null;
    target.clRoot = null;
  }
}
