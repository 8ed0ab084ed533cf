/*
 * Connects the four views of the SwitchIdentityActivity layout to its fields by resource id under
 * a root view. unbind clears those fields and may be called only once. No click listeners are set
 * here; the activity attaches its own button handler in initView.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class SwitchIdentityActivity_ViewBinding implements Unbinder {
  private SwitchIdentityActivity target;

  @UiThread
  public SwitchIdentityActivity_ViewBinding(SwitchIdentityActivity target) {
    // Uses the window's decor view as the root, so the layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchIdentityActivity_ViewBinding(SwitchIdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.tvSwitchIdentityTip1 = Utils.findRequiredViewAsType(source, R.id.tv_switch_identity_tip1, "field 'tvSwitchIdentityTip1'", TextView.class);
    target.btnSwitchIdentity = Utils.findRequiredViewAsType(source, R.id.btn_switch_identity, "field 'btnSwitchIdentity'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchIdentityActivity target = this.target;
    // A repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvIdentity = null;
    target.tvSwitchIdentityTip1 = null;
    target.btnSwitchIdentity = null;
  }
}
