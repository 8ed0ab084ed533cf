/*
 * Binds the four views added by BaseJobListFragment, on top of the base bindings. The constructor
 * calls super first, so the refresh and sort views are bound before these. unbind clears these
 * four fields and then delegates to the base unbind to clear the rest.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.job.R;

public class BaseJobListFragment_ViewBinding extends BaseFindDataFragment_ViewBinding {
  private BaseJobListFragment target;

  @UiThread
  public BaseJobListFragment_ViewBinding(BaseJobListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.vCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.v_collapsing_toolbar, "field 'vCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.vAppBar = Utils.findRequiredViewAsType(source, R.id.v_app_bar, "field 'vAppBar'", AppBarLayout.class);
    target.tvSwitchIdentity = Utils.findRequiredViewAsType(source, R.id.tv_switch_identity, "field 'tvSwitchIdentity'", TextView.class);
    target.rvAdSense = Utils.findRequiredViewAsType(source, R.id.rv_adsense, "field 'rvAdSense'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseJobListFragment target = this.target;
    // A repeated unbind fails here, before super.unbind runs, so the base class never sees a
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCollapsingToolbar = null;
    target.vAppBar = null;
    target.tvSwitchIdentity = null;
    target.rvAdSense = null;

    // Called last, after this level's fields are cleared, so the base class can release the shared
    // views and click listeners.
    super.unbind();
  }
}
