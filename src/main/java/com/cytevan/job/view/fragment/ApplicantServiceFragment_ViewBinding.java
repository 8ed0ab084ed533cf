/*
 * Binds ApplicantServiceFragment's annotated fields and its onClick handler to the views under a
 * given root view, in ButterKnife's binding form. The constructor finds each required view, casts
 * it into the target's field and installs a debouncing click listener that forwards to onClick.
 * The four clickable views are also kept here so that unbind can clear their listeners. unbind
 * reverses all of this and may be called only once.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class ApplicantServiceFragment_ViewBinding implements Unbinder {
  private ApplicantServiceFragment target;

  private View privilegeCardView;

  private View posterView;

  private View topSpeedApplyView;

  private View refreshView;

  @UiThread
  public ApplicantServiceFragment_ViewBinding(final ApplicantServiceFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing under source, and the error message names the
    // field given here.
    target.tvRefreshTimes = Utils.findRequiredViewAsType(source, R.id.tv_refresh_times, "field 'tvRefreshTimes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_privilege_card, "field 'clPrivilegeCard' and method 'onClick'");
    target.clPrivilegeCard = Utils.castView(view, R.id.cl_privilege_card, "field 'clPrivilegeCard'", ConstraintLayout.class);
    privilegeCardView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivilegeCardCount = Utils.findRequiredViewAsType(source, R.id.tv_privilege_card_count, "field 'tvPrivilegeCardCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_poster, "field 'clPoster' and method 'onClick'");
    target.clPoster = Utils.castView(view, R.id.cl_poster, "field 'clPoster'", ConstraintLayout.class);
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_top_speed_apply, "field 'clTopSpeedApply' and method 'onClick'");
    target.clTopSpeedApply = Utils.castView(view, R.id.cl_top_speed_apply, "field 'clTopSpeedApply'", ConstraintLayout.class);
    topSpeedApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click listener is bound here; the fragment has no field for this view, so this
    // binding keeps it in refreshView.
    view = Utils.findRequiredView(source, R.id.cl_refresh, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicantServiceFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefreshTimes = null;
    target.clPrivilegeCard = null;
    target.tvPrivilegeCardCount = null;
    target.clPoster = null;
    target.clTopSpeedApply = null;

    // Each listener is removed so the views no longer hold the fragment through the anonymous
    // listener classes.
    privilegeCardView.setOnClickListener(null);
    privilegeCardView = null;
    posterView.setOnClickListener(null);
    posterView = null;
    topSpeedApplyView.setOnClickListener(null);
    topSpeedApplyView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
