/*
 * Binds InputCodeStyle1Activity's single verification-code widget to the view with id
 * v_input_phone_password, and clears it again. The one-argument constructor searches the window's
 * decor view, so binding must happen after the layout is set.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.InputVerificationCodeView;

public class InputCodeStyle1Activity_ViewBinding implements Unbinder {
    private InputCodeStyle1Activity target;

    @UiThread
    public InputCodeStyle1Activity_ViewBinding(InputCodeStyle1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputCodeStyle1Activity_ViewBinding(InputCodeStyle1Activity target, View source) {
        this.target = target;

        // This throws, naming the field, if the id is missing or is not an
        // InputVerificationCodeView.
        target.inputVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.v_input_phone_password, "field 'inputVerificationCodeView'", InputVerificationCodeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputCodeStyle1Activity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputVerificationCodeView = null;
    }
}
