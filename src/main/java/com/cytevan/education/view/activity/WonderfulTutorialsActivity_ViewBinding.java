/*
 * Butter Knife binding that fills the activity's mRecyclerView field from R.id.list.
 * findRequiredViewAsType throws if the view is missing or has the wrong type. unbind clears the
 * field and may run only once.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class WonderfulTutorialsActivity_ViewBinding implements Unbinder {
    private WonderfulTutorialsActivity target;

    @UiThread
    public WonderfulTutorialsActivity_ViewBinding(WonderfulTutorialsActivity target) {
        // With no source view given, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WonderfulTutorialsActivity_ViewBinding(WonderfulTutorialsActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WonderfulTutorialsActivity target = this.target;
        // target is set to null below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
