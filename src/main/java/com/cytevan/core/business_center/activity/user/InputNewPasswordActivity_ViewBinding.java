/*
 * Binds InputNewPasswordActivity's button, phone label and password field to views found by id,
 * and clears them on unbind. By default it searches the window's decor view, so binding needs the
 * layout to be set first. No click listeners are attached here; the activity adds its own in
 * initListener.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class InputNewPasswordActivity_ViewBinding implements Unbinder {
    private InputNewPasswordActivity target;

    @UiThread
    public InputNewPasswordActivity_ViewBinding(InputNewPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputNewPasswordActivity_ViewBinding(InputNewPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or has the wrong view type.
        target.tvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'tvClick'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputNewPasswordActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once the bindings are
        // released.
        target.tvClick = null;
        target.tvPhone = null;
        target.etPassword = null;
    }
}
