/*
 * Binds InputCodeStyle2Activity's verification-code widget to the view with id
 * v_input_phone_password, and clears it on unbind. By default it looks the view up in the window's
 * decor view, so it needs the layout to be set first.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.InputVerificationCodeView;

public class InputCodeStyle2Activity_ViewBinding implements Unbinder {
    private InputCodeStyle2Activity target;

    @UiThread
    public InputCodeStyle2Activity_ViewBinding(InputCodeStyle2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputCodeStyle2Activity_ViewBinding(InputCodeStyle2Activity target, View source) {
        this.target = target;

        // This throws, naming the field, if the view is missing or has the wrong type.
        target.inputVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.v_input_phone_password, "field 'inputVerificationCodeView'", InputVerificationCodeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputCodeStyle2Activity target = this.target;
        // Nulling target makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputVerificationCodeView = null;
    }
}
