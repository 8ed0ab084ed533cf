/*
 * Binds InputCodeView's editMainText to the edt_mian view found in the given source, and clears
 * that field again on unbind.
 */
package com.cytevan.core.business_center.views;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class InputCodeView_ViewBinding implements Unbinder {
    private InputCodeView target;

    @UiThread
    public InputCodeView_ViewBinding(InputCodeView target) {
        // The view itself is searched for its child.
        this(target, target);
    }

    @UiThread
    public InputCodeView_ViewBinding(InputCodeView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if edt_mian is absent or is not an EditText.
        target.editMainText = Utils.findRequiredViewAsType(source, R.id.edt_mian, "field 'editMainText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputCodeView target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editMainText = null;
    }
}
