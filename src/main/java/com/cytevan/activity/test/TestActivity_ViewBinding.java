/*
 * Binds TestActivity's pullToRefreshRecyclerView field to the view with id list and clears it on
 * unbind, following the ButterKnife Unbinder contract.
 */
package com.cytevan.activity.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

@SuppressWarnings("unchecked")
public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        // Throws if no view with that id exists or if it is not a PullToRefreshRecyclerView; the
        // quoted text names the field in that error.
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind fails fast, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshRecyclerView = null;
    }
}
