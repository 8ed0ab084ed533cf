/*
 * Connects InputCodeActivity's annotated fields and click handlers to views in its layout, and
 * detaches them again. The constructor finds each view by id under a source view, which defaults
 * to the window's decor view. It fills the four fields and attaches click listeners that call
 * restCodeClick and passwordLoginClick. unbind clears the fields and removes the listeners, and it
 * may run only once per binding.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.views.InputCodeView;
import com.cytevan.core.business_center.widgets.MJBToolbar;

public class InputCodeActivity_ViewBinding implements Unbinder {
    private InputCodeActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View viewPasswordlogin;
    private View viewRestcode;

    @UiThread
    public InputCodeActivity_ViewBinding(InputCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or has another type,
        // and the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MJBToolbar.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.vCodeview = Utils.findRequiredViewAsType(source, R.id.v_codeview, "field 'vCodeview'", InputCodeView.class);
        // tv_restcode is both a bound field and a click target, so it is looked up once, cast for
        // the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_restcode, "field 'tvRestcode' and method 'restCodeClick'");
        target.tvRestcode = Utils.castView(view, R.id.tv_restcode, "field 'tvRestcode'", TextView.class);
        viewRestcode = view;
        // DebouncingOnClickListener ignores a click that comes too soon after one it has just
        // handled, so a quick double tap does not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_passwordlogin, "method 'passwordLoginClick'");
        viewPasswordlogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.passwordLoginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputCodeActivity target = this.target;
        // Clearing target first makes a second unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvPhone = null;
        target.vCodeview = null;
        target.tvRestcode = null;

        // Removing the listeners stops taps from reaching an activity whose fields are now null.
        viewRestcode.setOnClickListener(null);
        viewRestcode = null;
        viewPasswordlogin.setOnClickListener(null);
        viewPasswordlogin = null;
    }
}
