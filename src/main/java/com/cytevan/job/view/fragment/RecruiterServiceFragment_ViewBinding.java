/*
 * Connects RecruiterServiceFragment's annotated fields and click handler to views in its layout.
 * The constructor looks up each required view, stores it on the fragment, and attaches a
 * debouncing listener that forwards taps to the fragment's onClick. It keeps its own references to
 * the four clickable views so that unbind can detach their listeners and clear the fragment's
 * fields in one pass.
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

public class RecruiterServiceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private RecruiterServiceFragment target;

  /**
   * Held only so unbind can remove the listener. The refresh tile has no field on the fragment, so
   * this is the only reference to it.
   */
  private View viewPrivilegeCard;

  private View viewPoster;

  private View viewOnlineRecruit;

  private View viewRefresh;

  @UiThread
  public RecruiterServiceFragment_ViewBinding(final RecruiterServiceFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws at bind time instead of failing later with a null
    // field.
    target.tvRefreshTimes = Utils.findRequiredViewAsType(source, R.id.tv_refresh_times, "field 'tvRefreshTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_privilege_card, "field 'clPrivilegeCard' and method 'onClick'");
    target.clPrivilegeCard = Utils.castView(view, R.id.cl_privilege_card, "field 'clPrivilegeCard'", ConstraintLayout.class);
    viewPrivilegeCard = view;
    // DebouncingOnClickListener suppresses rapid repeat taps across bound views, so a double tap
    // cannot open two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrivilegeCardCount = Utils.findRequiredViewAsType(source, R.id.tv_privilege_card_count, "field 'tvPrivilegeCardCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_poster, "field 'clPoster' and method 'onClick'");
    target.clPoster = Utils.castView(view, R.id.cl_poster, "field 'clPoster'", ConstraintLayout.class);
    viewPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_online_recruit, "field 'clOnlineRecruit' and method 'onClick'");
    target.clOnlineRecruit = Utils.castView(view, R.id.cl_online_recruit, "field 'clOnlineRecruit'", ConstraintLayout.class);
    viewOnlineRecruit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cl_refresh is only looked up for its click listener and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.cl_refresh, "method 'onClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruiterServiceFragment target = this.target;
    // A second unbind fails fast here instead of dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefreshTimes = null;
    target.clPrivilegeCard = null;
    target.tvPrivilegeCardCount = null;
    target.clPoster = null;
    target.clOnlineRecruit = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners no
    // longer keep the fragment reachable through these views.
    viewPrivilegeCard.setOnClickListener(null);
    viewPrivilegeCard = null;
    viewPoster.setOnClickListener(null);
    viewPoster = null;
    viewOnlineRecruit.setOnClickListener(null);
    viewOnlineRecruit = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
