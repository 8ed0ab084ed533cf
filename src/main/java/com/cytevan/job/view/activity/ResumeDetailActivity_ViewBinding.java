/*
 * Connects ResumeDetailActivity's layout views to its fields and routes clicks on four of them to
 * the activity's onClick. unbind later undoes all of this. The constructor looks up each view by
 * resource id under one root view, either a given view or the window's decor view. A required view
 * that is missing or has the wrong type makes the lookup throw, so the layout and the field types
 * must match. The binder keeps the four clickable views in its own fields so unbind can remove
 * their listeners. unbind may run only once.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.job.R;
import com.cytevan.job.view.view.JobBaseInfoView;
import com.cytevan.job.view.view.VerticalTextBarView;

public class ResumeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. It is set to null in unbind, and that null is how
   * a second unbind is detected.
   */
  private ResumeDetailActivity target;

  /**
   * This field and the three below hold the clickable views so that unbind can clear their
   * listeners without looking them up again.
   */
  private View viewResumeDetailAvatar;

  private View viewResumeDetailSubmit;

  private View viewResumeDetailOpus;

  private View viewMoreResume;

  @UiThread
  public ResumeDetailActivity_ViewBinding(ResumeDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeDetailActivity_ViewBinding(final ResumeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvResumeDetailName = Utils.findRequiredViewAsType(source, R.id.tv_resume_detail_name, "field 'tvResumeDetailName'", TextView.class);
    target.awlResumeSkillTags = Utils.findRequiredViewAsType(source, R.id.awl_resume_skill_tags, "field 'awlResumeSkillTags'", AutoWrapLayout.class);
    // Finding the view and casting it are separate steps because the same view is both stored in a
    // field and given a listener. The description names both, so an error message says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_resume_detail_avatar, "field 'ivResumeDetailAvatar' and method 'onClick'");
    target.ivResumeDetailAvatar = Utils.castView(view, R.id.iv_resume_detail_avatar, "field 'ivResumeDetailAvatar'", ImageView.class);
    viewResumeDetailAvatar = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding. All four
    // views share target.onClick, which gets the clicked view and must tell them apart, for
    // example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_detail_submit, "field 'tvResumeDetailSubmit' and method 'onClick'");
    target.tvResumeDetailSubmit = Utils.castView(view, R.id.tv_resume_detail_submit, "field 'tvResumeDetailSubmit'", TextView.class);
    viewResumeDetailSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_resume_detail_opus, "field 'ivResumeDetailOpus' and method 'onClick'");
    target.ivResumeDetailOpus = Utils.castView(view, R.id.iv_resume_detail_opus, "field 'ivResumeDetailOpus'", ImageView.class);
    viewResumeDetailOpus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is looked up by type only and gets no listener.
    target.tvResumeDetailOpusCount = Utils.findRequiredViewAsType(source, R.id.tv_resume_detail_opus_count, "field 'tvResumeDetailOpusCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_resume, "field 'tvMoreResume' and method 'onClick'");
    target.tvMoreResume = Utils.castView(view, R.id.tv_more_resume, "field 'tvMoreResume'", TextView.class);
    viewMoreResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llExpectedRegion = Utils.findRequiredViewAsType(source, R.id.ll_expected_region, "field 'llExpectedRegion'", LinearLayout.class);
    target.llArrivalDay = Utils.findRequiredViewAsType(source, R.id.ll_arrival_day, "field 'llArrivalDay'", LinearLayout.class);
    target.tvArrivalDay = Utils.findRequiredViewAsType(source, R.id.tv_arrival_day, "field 'tvArrivalDay'", TextView.class);
    // The field name and the resource id differ here and again for tvSpecialty below. Renaming
    // either side must keep the id that is passed to the lookup.
    target.llJobExperience = Utils.findRequiredViewAsType(source, R.id.layout_job_experience, "field 'llJobExperience'", LinearLayout.class);
    target.tvExpectedRegion = Utils.findRequiredViewAsType(source, R.id.tv_expected_region, "field 'tvExpectedRegion'", TextView.class);
    target.tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_personal_comment, "field 'tvSpecialty'", TextView.class);
    target.jobBaseInfoView = Utils.findRequiredViewAsType(source, R.id.view_job_base_info, "field 'jobBaseInfoView'", JobBaseInfoView.class);
    target.rlSpecialty = Utils.findRequiredViewAsType(source, R.id.rl_specialty, "field 'rlSpecialty'", RelativeLayout.class);
    target.jobExperienceView = Utils.findRequiredViewAsType(source, R.id.view_job_experience, "field 'jobExperienceView'", VerticalTextBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeDetailActivity target = this.target;
    // A second call throws instead of doing nothing. Clearing this.target right after the check is
    // what makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Any code that reads
    // these fields after unbind gets null.
    target.tvResumeDetailName = null;
    target.awlResumeSkillTags = null;
    target.ivResumeDetailAvatar = null;
    target.tvResumeDetailSubmit = null;
    target.ivResumeDetailOpus = null;
    target.tvResumeDetailOpusCount = null;
    target.tvMoreResume = null;
    target.llExpectedRegion = null;
    target.llArrivalDay = null;
    target.tvArrivalDay = null;
    target.llJobExperience = null;
    target.tvExpectedRegion = null;
    target.tvSpecialty = null;
    target.jobBaseInfoView = null;
    target.rlSpecialty = null;
    target.jobExperienceView = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes, which capture target.
    viewResumeDetailAvatar.setOnClickListener(null);
    viewResumeDetailAvatar = null;
    viewResumeDetailSubmit.setOnClickListener(null);
    viewResumeDetailSubmit = null;
    viewResumeDetailOpus.setOnClickListener(null);
    viewResumeDetailOpus = null;
    viewMoreResume.setOnClickListener(null);
    viewMoreResume = null;
  }
}
