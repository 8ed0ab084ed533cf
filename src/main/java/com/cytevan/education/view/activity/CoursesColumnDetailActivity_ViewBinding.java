/*
 * Wires the activity's six view fields to views in its layout and clears them again on unbind. The
 * one-argument constructor looks the views up in the window's decor view, while the two-argument
 * one uses the given root. Each lookup fails with an exception naming the field if the id is
 * missing or the view has the wrong type.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class CoursesColumnDetailActivity_ViewBinding implements Unbinder {
    private CoursesColumnDetailActivity target;

    @UiThread
    public CoursesColumnDetailActivity_ViewBinding(CoursesColumnDetailActivity target) {
        // Uses the whole window as the search root, so this must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursesColumnDetailActivity_ViewBinding(CoursesColumnDetailActivity target, View source) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.vCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_collapsing_toolbar, "field 'vCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.vAppBar = Utils.findRequiredViewAsType(source, R.id.abl_appbar, "field 'vAppBar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursesColumnDetailActivity target = this.target;
        // unbind may be called only once: the target is cleared first, so a second call throws
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.tvName = null;
        target.tvDesc = null;
        target.recyclerView = null;
        target.vCollapsingToolbar = null;
        target.vAppBar = null;
    }
}
