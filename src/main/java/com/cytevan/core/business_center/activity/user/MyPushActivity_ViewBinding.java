package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widgets.SwitchButton;

/**
 * Binds the push settings' switches and their rows.
 */
public class MyPushActivity_ViewBinding implements Unbinder {
  private MyPushActivity target;

  @UiThread
  public MyPushActivity_ViewBinding(MyPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPushActivity_ViewBinding(MyPushActivity target, View source) {
    this.target = target;

    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.stb_setting_push, "field 'mSwitchButton'", SwitchButton.class);
    target.stbSettingShareCollect = Utils.findRequiredViewAsType(source, R.id.stb_setting_share_collect, "field 'stbSettingShareCollect'", SwitchButton.class);
    target.stbSettingNewFollowers = Utils.findRequiredViewAsType(source, R.id.stb_setting_new_followers, "field 'stbSettingNewFollowers'", SwitchButton.class);
    target.stbSettingComment = Utils.findRequiredViewAsType(source, R.id.stb_setting_comment, "field 'stbSettingComment'", SwitchButton.class);
    target.rlSettingShareCollect = Utils.findRequiredViewAsType(source, R.id.rl_setting_share_collect, "field 'rlSettingShareCollect'", RelativeLayout.class);
    target.rlSettingNewFollowers = Utils.findRequiredViewAsType(source, R.id.rl_setting_new_followers, "field 'rlSettingNewFollowers'", RelativeLayout.class);
    target.rlSettingComment = Utils.findRequiredViewAsType(source, R.id.rl_setting_comment, "field 'rlSettingComment'", RelativeLayout.class);
    target.stbSettingCustomer = Utils.findRequiredViewAsType(source, R.id.stb_setting_customer, "field 'stbSettingCustomer'", SwitchButton.class);
    target.rlSettingCustomer = Utils.findRequiredViewAsType(source, R.id.rl_setting_customer, "field 'rlSettingCustomer'", RelativeLayout.class);
    target.rlSettingPush = Utils.findRequiredViewAsType(source, R.id.rl_setting_push, "field 'rlSettingPush'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.stbSettingShareCollect = null;
    target.stbSettingNewFollowers = null;
    target.stbSettingComment = null;
    target.rlSettingShareCollect = null;
    target.rlSettingNewFollowers = null;
    target.rlSettingComment = null;
    target.stbSettingCustomer = null;
    target.rlSettingCustomer = null;
    target.rlSettingPush = null;
  }
}
