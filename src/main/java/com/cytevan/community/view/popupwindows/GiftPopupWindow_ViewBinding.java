/*
 * Connects the @BindView fields of GiftPopupWindow to views in its inflated layout, and later
 * clears them. ButterKnife.bind in the popup's constructor creates this class. The constructor
 * looks up each required view by id and casts it to the field's type. unbind nulls the same fields
 * and may run only once.
 */
package com.cytevan.community.view.popupwindows;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.UserAvatarView;

public class GiftPopupWindow_ViewBinding implements Unbinder {
  private GiftPopupWindow target;

  @UiThread
  public GiftPopupWindow_ViewBinding(GiftPopupWindow target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", UserAvatarView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvGrabbedCount = Utils.findRequiredViewAsType(source, R.id.tvGrabbedCount, "field 'tvGrabbedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftPopupWindow target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivCancel = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvGrabbedCount = null;
  }
}
