/*
 * Binds AbsRecyclerViewActivity's listView to the view with id list, and clears it again on
 * unbind.
 */
package com.cytevan.job.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.job.R;

public class AbsRecyclerViewActivity_ViewBinding implements Unbinder {
    private AbsRecyclerViewActivity target;

    @UiThread
    public AbsRecyclerViewActivity_ViewBinding(AbsRecyclerViewActivity target) {
        // The one-argument form searches the activity's whole window decor view for the list.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AbsRecyclerViewActivity_ViewBinding(AbsRecyclerViewActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbsRecyclerViewActivity target = this.target;
        // unbind may run only once: target is nulled before the field, so a second call throws
        // instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
