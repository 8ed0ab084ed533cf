/*
 * Binds the views of the company "my" page layout to fields of MyCompanyFragment and routes its
 * clickable views to the fragment's onClick. The constructor looks up each view by id in the
 * source hierarchy, writes it into the target's field, and for clickable ones keeps a private
 * reference and attaches a ButterKnife DebouncingOnClickListener that forwards to target.onClick.
 * unbind() must come after the constructor and may run only once; it clears the target's fields
 * and detaches every listener through the kept references.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;

/**
 * Holds the fragment until unbind() nulls it; the null value is also how a second unbind() call is
 * detected.
 */
public class MyCompanyFragment_ViewBinding implements Unbinder {
  private MyCompanyFragment target;

  /**
   * Kept only so unbind() can remove the listener attached in the constructor.
   */
  private View viewCreateJobs;

  private View viewCompleteInfo;

  private View viewFeedback;

  /**
   * This view and viewGoToJobList have no field on the target, so these references are the only
   * handle unbind() has for removing their listeners.
   */
  private View viewCreateSubcompany;

  private View viewGoToJobList;

  @UiThread
  public MyCompanyFragment_ViewBinding(final MyCompanyFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView and findRequiredViewAsType throw if the id is not in the layout or
    // the view has the wrong type, and the quoted description goes into that error message.
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'tvHello'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_jobs, "field 'llCreateJobs' and method 'onClick'");
    target.llCreateJobs = view;
    viewCreateJobs = view;
    // The listener captures the final target, so the view keeps the fragment reachable until
    // unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complete_info, "field 'llCompleteInfo' and method 'onClick'");
    target.llCompleteInfo = view;
    viewCompleteInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSubCompany = Utils.findRequiredViewAsType(source, R.id.ll_subcompany, "field 'llSubCompany'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    // Looked up once as a plain View for the listener, then cast to TextView for the field.
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sbNotActiveSwitch = Utils.findRequiredViewAsType(source, R.id.sb_not_active_switch, "field 'sbNotActiveSwitch'", SwitchButton.class);
    target.flUpdateActiveLoading = Utils.findRequiredViewAsType(source, R.id.fl_update_active_loading, "field 'flUpdateActiveLoading'", FrameLayout.class);
    target.lytActiveSetting = Utils.findRequiredViewAsType(source, R.id.lyt_active_setting, "field 'lytActiveSetting'", ConstraintLayout.class);
    target.tvSwitchIdentityTip1 = Utils.findRequiredViewAsType(source, R.id.tv_switch_identity_tip1, "field 'tvSwitchIdentityTip1'", TextView.class);
    target.clSwitchIdentity = Utils.findRequiredViewAsType(source, R.id.cl_switch_identity, "field 'clSwitchIdentity'", ConstraintLayout.class);
    target.vGuideBox = Utils.findRequiredViewAsType(source, R.id.vGuideBox, "field 'vGuideBox'", GuideBoxView.class);
    // Clicks on this view are forwarded to onClick, but the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_create_subcompany, "method 'onClick'");
    viewCreateSubcompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_go_to_job_list, "method 'onClick'");
    viewGoToJobList = view;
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
    MyCompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails at the check
    // above instead of touching the fragment again.
    this.target = null;

    target.tvHello = null;
    target.llCreateJobs = null;
    target.llCompleteInfo = null;
    target.llSubCompany = null;
    target.tvFeedback = null;
    target.sbNotActiveSwitch = null;
    target.flUpdateActiveLoading = null;
    target.lytActiveSetting = null;
    target.tvSwitchIdentityTip1 = null;
    target.clSwitchIdentity = null;
    target.vGuideBox = null;

    // Removing each listener drops the view's path back to the fragment through the captured
    // target.
    viewCreateJobs.setOnClickListener(null);
    viewCreateJobs = null;
    viewCompleteInfo.setOnClickListener(null);
    viewCompleteInfo = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewCreateSubcompany.setOnClickListener(null);
    viewCreateSubcompany = null;
    viewGoToJobList.setOnClickListener(null);
    viewGoToJobList = null;
  }
}
