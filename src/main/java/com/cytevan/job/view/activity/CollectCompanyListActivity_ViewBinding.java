/*
 * Binds CollectCompanyListActivity's RecyclerView and refresh layout from the window or from a
 * given root, and clears both on unbind.
 */
package com.cytevan.job.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.job.R;

public class CollectCompanyListActivity_ViewBinding implements Unbinder {
    private CollectCompanyListActivity target;

    @UiThread
    public CollectCompanyListActivity_ViewBinding(CollectCompanyListActivity target) {
        // With no root given, the lookup searches the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectCompanyListActivity_ViewBinding(CollectCompanyListActivity target, View source) {
        this.target = target;

        // Each lookup fails if the view is absent or not of the expected class, so the layout must
        // contain both ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvCollectCompany, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectCompanyListActivity target = this.target;
        // target is nulled before the fields, so calling unbind twice throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
