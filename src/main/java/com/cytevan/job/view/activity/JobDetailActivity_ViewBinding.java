/*
 * Binds the nine view fields of JobDetailActivity and sends clicks on the more, take-down and
 * submit buttons to its single onClick. The three clickable views are kept here so unbind can
 * remove their listeners; unbind sets every field to null and can run only once per binding.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.TextView;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.job.view.view.JobBaseInfoView;
import com.cytevan.job.view.view.SimpleCompanyInfoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

/**
 * Binds the job page's sections and its bottom buttons, whose clicks go to onClick.
 */
public class JobDetailActivity_ViewBinding implements Unbinder {
  private JobDetailActivity target;

  private View view_tv_more_job;

  private View view_tv_close_job;

  private View view_tv_job_detail_submit;

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetailActivity_ViewBinding(final JobDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view throws, and the message names the
    // field.
    target.tvJobDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_detail_title, "field 'tvJobDetailTitle'", TextView.class);
    target.jobBaseInfoView = Utils.findRequiredViewAsType(source, R.id.v_job_base_info, "field 'jobBaseInfoView'", JobBaseInfoView.class);
    target.awlJobSkillTags = Utils.findRequiredViewAsType(source, R.id.awl_job_skill_tags, "field 'awlJobSkillTags'", AutoWrapLayout.class);
    target.awlJobBenefits = Utils.findRequiredViewAsType(source, R.id.awl_job_benefits, "field 'awlJobBenefits'", AutoWrapLayout.class);
    target.tvJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_job_desc, "field 'tvJobDesc'", TextView.class);
    target.vCompany = Utils.findRequiredViewAsType(source, R.id.v_company, "field 'vCompany'", SimpleCompanyInfoView.class);
    target.tvMoreJob = Utils.findRequiredViewAsType(source, R.id.tv_more_job, "field 'tvMoreJob'", TextView.class);
    target.tvCloseJob = Utils.findRequiredViewAsType(source, R.id.tv_close_job, "field 'tvCloseJob'", TextView.class);
    target.tvJobDetailSubmit = Utils.findRequiredViewAsType(source, R.id.tv_job_detail_submit, "field 'tvJobDetailSubmit'", TextView.class);
    view_tv_more_job = Utils.findRequiredView(source, R.id.tv_more_job, "method 'onClick'");
    // A debounced listener lets a quick double tap reach onClick only once, so it cannot open two
    // dialogs or two chats.
    view_tv_more_job.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_close_job = Utils.findRequiredView(source, R.id.tv_close_job, "method 'onClick'");
    view_tv_close_job.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_job_detail_submit = Utils.findRequiredView(source, R.id.tv_job_detail_submit, "method 'onClick'");
    view_tv_job_detail_submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailActivity target = this.target;
    // target is set to null right after this check, so a second call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJobDetailTitle = null;
    target.jobBaseInfoView = null;
    target.awlJobSkillTags = null;
    target.awlJobBenefits = null;
    target.tvJobDesc = null;
    target.vCompany = null;
    target.tvMoreJob = null;
    target.tvCloseJob = null;
    target.tvJobDetailSubmit = null;
    // Listeners are detached before the kept views are dropped, so those views no longer reach the
    // activity through them.
    view_tv_more_job.setOnClickListener(null);
    view_tv_more_job = null;
    view_tv_close_job.setOnClickListener(null);
    view_tv_close_job = null;
    view_tv_job_detail_submit.setOnClickListener(null);
    view_tv_job_detail_submit = null;
  }
}
