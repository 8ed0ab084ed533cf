/*
 * Binds JoinActivity's agreement text view and form view to the views with matching ids under a
 * root view, and nulls both fields on unbind. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.InputPhoneAndPasswordView;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view has a different class than the field.
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.inputPhoneAndPasswordView = Utils.findRequiredViewAsType(source, R.id.v_input_phone_password, "field 'inputPhoneAndPasswordView'", InputPhoneAndPasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity target = this.target;
    // Unbind may run only once; a repeated call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.inputPhoneAndPasswordView = null;
  }
}
