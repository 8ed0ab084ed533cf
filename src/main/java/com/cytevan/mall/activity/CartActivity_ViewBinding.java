/*
 * ButterKnife binder for CartActivity: it looks up the fl_cart FrameLayout in the decor view or in
 * a given source view and assigns it to flContainer. unbind clears that field.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class CartActivity_ViewBinding implements Unbinder {
    private CartActivity target;

    @UiThread
    public CartActivity_ViewBinding(CartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CartActivity_ViewBinding(CartActivity target, View source) {
        this.target = target;

        // Throws if fl_cart is missing or is not a FrameLayout; the message names the field.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainer = null;
    }
}
