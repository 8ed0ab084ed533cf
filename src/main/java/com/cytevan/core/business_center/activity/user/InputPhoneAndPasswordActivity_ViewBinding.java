/*
 * Binds InputPhoneAndPasswordActivity's single form field to the view with its id under a root
 * view, and clears it on unbind. When no root is given, the window's decor view is used.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.InputPhoneAndPasswordView;

public class InputPhoneAndPasswordActivity_ViewBinding implements Unbinder {
  private InputPhoneAndPasswordActivity target;

  @UiThread
  public InputPhoneAndPasswordActivity_ViewBinding(InputPhoneAndPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneAndPasswordActivity_ViewBinding(InputPhoneAndPasswordActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an
    // InputPhoneAndPasswordView.
    target.inputPhoneAndPasswordView = Utils.findRequiredViewAsType(source, R.id.v_input_phone_password, "field 'inputPhoneAndPasswordView'", InputPhoneAndPasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneAndPasswordActivity target = this.target;
    // A second unbind fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneAndPasswordView = null;
  }
}
