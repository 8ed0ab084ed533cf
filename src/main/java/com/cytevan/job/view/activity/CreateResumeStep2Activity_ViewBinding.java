/*
 * Wires the second resume-creation screen's views into the activity. The constructor looks up each
 * required view in the source hierarchy and stores it in the activity's fields. For six views it
 * also attaches a debounced click listener that forwards to the activity's single onClick handler.
 * Those six views are also kept here so unbind can detach their listeners. The constructor must
 * run after the layout is set, and unbind works once; a second call throws.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.EditText;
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

public class CreateResumeStep2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also serves as the
   * already-unbound flag.
   */
  private CreateResumeStep2Activity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other View fields
   * below.
   */
  private View expectedPropertyView;

  private View skillsView;

  private View isMaleView;

  private View arrivalDayView;

  private View submitView;

  private View skipView;

  @UiThread
  public CreateResumeStep2Activity_ViewBinding(CreateResumeStep2Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateResumeStep2Activity_ViewBinding(final CreateResumeStep2Activity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id produces an error
    // saying which binding needed it; findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_expected_property, "field 'tdlResumeinfoExpectedProperty' and method 'onClick'");
    target.tdlResumeinfoExpectedProperty = Utils.castView(view, R.id.tdl_resumeinfo_expected_property, "field 'tdlResumeinfoExpectedProperty'", TitleEditLayout.class);
    expectedPropertyView = view;
    // All six listeners call target.onClick, which must tell the views apart by v's id. The
    // debouncing wrapper drops further clicks that arrive before the first one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_skills, "field 'tdlResumeinfoSkills' and method 'onClick'");
    target.tdlResumeinfoSkills = Utils.castView(view, R.id.tdl_resumeinfo_skills, "field 'tdlResumeinfoSkills'", TitleEditLayout.class);
    skillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only hold input or display text are bound without a listener, so no View
    // reference is kept for them.
    target.tdlResumeinfoPhone = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_phone, "field 'tdlResumeinfoPhone'", TitleEditLayout.class);
    target.tdlResumeinfoWechatNumber = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_wechat_number, "field 'tdlResumeinfoWechatNumber'", TitleEditLayout.class);
    view = Utils.findRequiredView(source, R.id.tdl_resumeinfo_is_male, "field 'tdlResumeinfoIsMale' and method 'onClick'");
    target.tdlResumeinfoIsMale = Utils.castView(view, R.id.tdl_resumeinfo_is_male, "field 'tdlResumeinfoIsMale'", TitleEditLayout.class);
    isMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tdlResumeinfoAge = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_age, "field 'tdlResumeinfoAge'", TitleEditLayout.class);
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_arrival_day, "field 'tdlResumeInfoArrivalDay' and method 'onClick'");
    target.tdlResumeInfoArrivalDay = Utils.castView(view, R.id.tdl_resume_info_arrival_day, "field 'tdlResumeInfoArrivalDay'", TitleEditLayout.class);
    arrivalDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llResumeinfoOpus = Utils.findRequiredViewAsType(source, R.id.ll_resumeinfo_opus, "field 'llResumeinfoOpus'", ImagesHorizontalScrollView.class);
    target.svResumeinfoMain = Utils.findRequiredViewAsType(source, R.id.sv_resume_info_main, "field 'svResumeinfoMain'", SimpleScrollView.class);
    // This id is cast to EditText, not TitleEditLayout, so the layout must declare an EditText or
    // subclass here or the cast check throws.
    target.tdlResumeinfoSpecialty = Utils.findRequiredViewAsType(source, R.id.tdl_resumeinfo_specialty, "field 'tdlResumeinfoSpecialty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_info_submit, "field 'tvResumeinfoSubmit' and method 'onClick'");
    target.tvResumeinfoSubmit = Utils.castView(view, R.id.tv_resume_info_submit, "field 'tvResumeinfoSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The skip view is not stored on the activity; its only binding is the click handler.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    skipView = view;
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
    CreateResumeStep2Activity target = this.target;
    // A second unbind call stops here with an exception instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this instance rejects any later unbind.
    this.target = null;

    // Drops the activity's references to every bound view, including those without listeners.
    target.tdlResumeinfoExpectedProperty = null;
    target.tdlResumeinfoSkills = null;
    target.tdlResumeinfoPhone = null;
    target.tdlResumeinfoWechatNumber = null;
    target.tdlResumeinfoIsMale = null;
    target.tdlResumeinfoAge = null;
    target.tdlResumeInfoArrivalDay = null;
    target.llResumeinfoOpus = null;
    target.svResumeinfoMain = null;
    target.tdlResumeinfoSpecialty = null;
    target.tvResumeinfoSubmit = null;

    // Removing each listener breaks the view's link to the anonymous listener and, through it, to
    // target; the stored reference is then dropped.
    expectedPropertyView.setOnClickListener(null);
    expectedPropertyView = null;
    skillsView.setOnClickListener(null);
    skillsView = null;
    isMaleView.setOnClickListener(null);
    isMaleView = null;
    arrivalDayView.setOnClickListener(null);
    arrivalDayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
