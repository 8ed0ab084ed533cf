/*
 * Connects a resume-editing fragment to its layout: the constructor finds each view by id under
 * `source`, casts it to the expected widget type and stores it in a field of the fragment. For the
 * tappable views it also attaches a debouncing click listener that forwards to the fragment's
 * single `onClick(View)` method. It keeps its own reference to each of those views so the
 * listeners can be detached later. `unbind` reverses all of this and can run only once per
 * binding; a second call throws.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.TitleEditLayout;
import com.cytevan.job.R;

public class ResumeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views and click callbacks. `unbind` sets it to null, and that
   * null is what marks the binding as cleared.
   */
  private ResumeInfoFragment target;

  /**
   * This and the `View` fields below hold the same views that carry click listeners. The binding
   * keeps them itself because `unbind` nulls the fragment's fields before detaching the listeners.
   */
  private View jobView;

  private View expectedSalaryView;

  private View expectedLocationView;

  private View careerLengthView;

  private View expectedPropertyView;

  private View statusView;

  private View skillsView;

  private View isMaleView;

  private View submitView;

  private View experiencesView;

  private View arrivalDayView;

  @UiThread
  public ResumeInfoFragment_ViewBinding(final ResumeInfoFragment target, View source) {
    // `target` is stored before any lookup; if a lookup fails the constructor throws and the
    // binding is never returned.
    this.target = target;

    // Reused scratch variable for each view that needs both a field assignment and a click
    // listener.
    View view;
    target.tdlResumeinfoName = Utils.findRequiredViewAsType(source, R.id.tdl_resume_info_name, "field 'tdlResumeinfoName'", TitleEditLayout.class);
    // `findRequiredView` throws `IllegalStateException` if the id is absent under `source`. The
    // description string ("field ... and method 'onClick'") only feeds that error message.
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_job, "field 'tdlResumeinfoJob' and method 'onClick'");
    // `castView` throws if the found view is not a `TitleEditLayout`. The error then names this
    // field.
    target.tdlResumeinfoJob = Utils.castView(view, R.id.tdl_resume_info_job, "field 'tdlResumeinfoJob'", TitleEditLayout.class);
    jobView = view;
    // Every listener forwards the tapped view itself, so the fragment's `onClick` must tell the
    // controls apart by the view's id. `DebouncingOnClickListener` drops further clicks that
    // arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_expected_salary, "field 'tdlResumeinfoExpectedSalary' and method 'onClick'");
    target.tdlResumeinfoExpectedSalary = Utils.castView(view, R.id.tdl_resume_info_expected_salary, "field 'tdlResumeinfoExpectedSalary'", TitleEditLayout.class);
    expectedSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_expected_location, "field 'tdlResumeinfoExpectedLocation' and method 'onClick'");
    target.tdlResumeinfoExpectedLocation = Utils.castView(view, R.id.tdl_resume_info_expected_location, "field 'tdlResumeinfoExpectedLocation'", TitleEditLayout.class);
    expectedLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_career_length, "field 'tdlResumeinfoCareerLength' and method 'onClick'");
    target.tdlResumeinfoCareerLength = Utils.castView(view, R.id.tdl_resume_info_career_length, "field 'tdlResumeinfoCareerLength'", TitleEditLayout.class);
    careerLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is spelled `tdl_resumeinfo_...` while earlier ones use `tdl_resume_info_...`. Each
    // must match the layout exactly, or the lookup throws at bind time.
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_expected_property, "field 'tdlResumeinfoExpectedProperty' and method 'onClick'");
    target.tdlResumeinfoExpectedProperty = Utils.castView(view, R.id.tdl_resumeinfo_expected_property, "field 'tdlResumeinfoExpectedProperty'", TitleEditLayout.class);
    expectedPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_status, "field 'tdlResumeinfoStatus' and method 'onClick'");
    target.tdlResumeinfoStatus = Utils.castView(view, R.id.tdl_resumeinfo_status, "field 'tdlResumeinfoStatus'", TitleEditLayout.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Avatar strip is bound as a field only; no click listener is attached here.
    target.llResumeinfoAvatar = Utils.findRequiredViewAsType(source, R.id.ll_resume_info_avatar, "field 'llResumeinfoAvatar'", ImagesHorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_skills, "field 'tdlResumeinfoSkills' and method 'onClick'");
    target.tdlResumeinfoSkills = Utils.castView(view, R.id.tdl_resumeinfo_skills, "field 'tdlResumeinfoSkills'", TitleEditLayout.class);
    skillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Phone and WeChat rows are plain field bindings with no click forwarding.
    target.tdlResumeinfoPhone = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_phone, "field 'tdlResumeinfoPhone'", TitleEditLayout.class);
    target.tdlResumeinfoWechatNumber = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_wechat_number, "field 'tdlResumeinfoWechatNumber'", TitleEditLayout.class);
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_is_male, "field 'tdlResumeInfoIsMale' and method 'onClick'");
    target.tdlResumeInfoIsMale = Utils.castView(view, R.id.tdl_resumeinfo_is_male, "field 'tdlResumeInfoIsMale'", TitleEditLayout.class);
    isMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tdlResumeinfoAge = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_age, "field 'tdlResumeinfoAge'", TitleEditLayout.class);
    target.llResumeinfoOpus = Utils.findRequiredViewAsType(source, R.id.ll_resumeinfo_opus, "field 'llResumeinfoOpus'", ImagesHorizontalScrollView.class);
    target.svResumeinfoMain = Utils.findRequiredViewAsType(source, R.id.sv_resume_info_main, "field 'svResumeinfoMain'", SimpleScrollView.class);
    // Unlike the other `tdl...` fields, this one is bound as a plain `EditText`, so the layout
    // must hold an `EditText` (or subclass) under this id.
    target.tdlResumeinfoSpecialty = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_specialty, "field 'tdlResumeinfoSpecialty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_info_submit, "field 'tvResumeinfoSubmit' and method 'onClick'");
    target.tvResumeinfoSubmit = Utils.castView(view, R.id.tv_resume_info_submit, "field 'tvResumeinfoSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The experiences text is bound without a listener; taps are caught by the surrounding
    // `LinearLayout` bound next.
    target.tvResumeinfoExperiences = Utils.findRequiredViewAsType(source, R.id.tv_resumeinfo_experiences, "field 'tvResumeinfoExperiences'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_resumeinfo_experiences, "field 'llResumeinfoExperiences' and method 'onClick'");
    target.llResumeinfoExperiences = Utils.castView(view, R.id.ll_resumeinfo_experiences, "field 'llResumeinfoExperiences'", LinearLayout.class);
    experiencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_arrival_day, "field 'tdlResumeInfoArrivalDay' and method 'onClick'");
    target.tdlResumeInfoArrivalDay = Utils.castView(view, R.id.tdl_resume_info_arrival_day, "field 'tdlResumeInfoArrivalDay'", TitleEditLayout.class);
    arrivalDayView = view;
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
    ResumeInfoFragment target = this.target;
    // Guards against a second `unbind`: after the first call `target` is null, so a repeat throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding no longer refers to the fragment even while the
    // views are being released.
    this.target = null;

    // Every view field set in the constructor is nulled, so the fragment holds no views after
    // unbinding. This list must be kept in step with the constructor when a binding is added.
    target.tdlResumeinfoName = null;
    target.tdlResumeinfoJob = null;
    target.tdlResumeinfoExpectedSalary = null;
    target.tdlResumeinfoExpectedLocation = null;
    target.tdlResumeinfoCareerLength = null;
    target.tdlResumeinfoExpectedProperty = null;
    target.tdlResumeinfoStatus = null;
    target.llResumeinfoAvatar = null;
    target.tdlResumeinfoSkills = null;
    target.tdlResumeinfoPhone = null;
    target.tdlResumeinfoWechatNumber = null;
    target.tdlResumeInfoIsMale = null;
    target.tdlResumeinfoAge = null;
    target.llResumeinfoOpus = null;
    target.svResumeinfoMain = null;
    target.tdlResumeinfoSpecialty = null;
    target.tvResumeinfoSubmit = null;
    target.tvResumeinfoExperiences = null;
    target.llResumeinfoExperiences = null;
    target.tdlResumeInfoArrivalDay = null;

    // Removing each listener drops the anonymous listener, which captured `target`, from the view.
    // Without this a surviving view would keep the fragment reachable.
    jobView.setOnClickListener(null);
    jobView = null;
    expectedSalaryView.setOnClickListener(null);
    expectedSalaryView = null;
    expectedLocationView.setOnClickListener(null);
    expectedLocationView = null;
    careerLengthView.setOnClickListener(null);
    careerLengthView = null;
    expectedPropertyView.setOnClickListener(null);
    expectedPropertyView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    skillsView.setOnClickListener(null);
    skillsView = null;
    isMaleView.setOnClickListener(null);
    isMaleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    experiencesView.setOnClickListener(null);
    experiencesView = null;
    arrivalDayView.setOnClickListener(null);
    arrivalDayView = null;
  }
}
