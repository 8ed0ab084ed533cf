/*
 * ButterKnife binder for FlashSalesActivity: it finds the fragment container and the tab
 * RadioGroup in the decor view or in a given view and assigns them to flContainer and rg. unbind
 * nulls both and allows only one call.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class FlashSalesActivity_ViewBinding implements Unbinder {
    private FlashSalesActivity target;

    @UiThread
    public FlashSalesActivity_ViewBinding(FlashSalesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlashSalesActivity_ViewBinding(FlashSalesActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or has the wrong type, naming the field, so a
        // layout without them fails at bind time and not later.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flContainer'", FrameLayout.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashSalesActivity target = this.target;
        // Nulling target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainer = null;
        target.rg = null;
    }
}
