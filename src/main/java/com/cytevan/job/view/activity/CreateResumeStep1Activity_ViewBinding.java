/*
 * Binds views from a layout into fields of CreateResumeStep1Activity and routes clicks from six of
 * them to the activity's single onClick. The constructor looks up each required view by id,
 * assigns it to the activity, and for clickable views attaches a debouncing listener and keeps its
 * own reference. unbind reverses this once: it clears the activity fields, detaches every
 * listener, and drops its references.
 */
package com.cytevan.job.view.activity;

import android.view.View;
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

public class CreateResumeStep1Activity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind checks and clears it, so it doubles as the "still bound"
   * flag.
   */
  private CreateResumeStep1Activity activity;

  /**
   * Clickable views are held here as well as in the activity, so unbind can still detach their
   * listeners after the activity fields are nulled.
   */
  private View jobView;

  private View expectedSalaryView;

  private View expectedLocationView;

  private View careerLengthView;

  private View submitView;

  private View applyStatusView;

  @UiThread
  public CreateResumeStep1Activity_ViewBinding(CreateResumeStep1Activity activity) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CreateResumeStep1Activity_ViewBinding(final CreateResumeStep1Activity activity, View source) {
    this.activity = activity;

    View view;
    // The description string only feeds the exception message thrown when the id is absent or the
    // view is not a TitleEditLayout.
    activity.tdlResumeInfoName = Utils.findRequiredViewAsType(source, R.id.tdl_resume_info_name, "field 'tdlResumeInfoName'", TitleEditLayout.class);
    // Found and cast in two steps because the same view is needed both as the activity field and
    // as the listener target.
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_job, "field 'tdlResumeInfoJob' and method 'onClick'");
    activity.tdlResumeInfoJob = Utils.castView(view, R.id.tdl_resume_info_job, "field 'tdlResumeInfoJob'", TitleEditLayout.class);
    jobView = view;
    // All six listeners call the same activity.onClick, so that method must tell the views apart
    // from the view it receives, such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_expected_salary, "field 'tdlResumeInfoExpectedSalary' and method 'onClick'");
    activity.tdlResumeInfoExpectedSalary = Utils.castView(view, R.id.tdl_resume_info_expected_salary, "field 'tdlResumeInfoExpectedSalary'", TitleEditLayout.class);
    expectedSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_expected_location, "field 'tdlResumeInfoExpectedLocation' and method 'onClick'");
    activity.tdlResumeInfoExpectedLocation = Utils.castView(view, R.id.tdl_resume_info_expected_location, "field 'tdlResumeInfoExpectedLocation'", TitleEditLayout.class);
    expectedLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdl_resume_info_career_length, "field 'tdlResumeInfoCareerLength' and method 'onClick'");
    activity.tdlResumeInfoCareerLength = Utils.castView(view, R.id.tdl_resume_info_career_length, "field 'tdlResumeInfoCareerLength'", TitleEditLayout.class);
    careerLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // No click handler here, so no View reference is kept for unbind to detach.
    activity.llResumeInfoAvatar = Utils.findRequiredViewAsType(source, R.id.ll_resume_info_avatar, "field 'llResumeInfoAvatar'", ImagesHorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_info_submit, "field 'tvResumeInfoSubmit' and method 'onClick'");
    activity.tvResumeInfoSubmit = Utils.castView(view, R.id.tv_resume_info_submit, "field 'tvResumeInfoSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.svResumeInfoMain = Utils.findRequiredViewAsType(source, R.id.sv_resume_info_main, "field 'svResumeInfoMain'", SimpleScrollView.class);
    view = Utils.findRequiredView(source, R.id.tdl_apply_status, "field 'tdlApplyStatus' and method 'onClick'");
    activity.tdlApplyStatus = Utils.castView(view, R.id.tdl_apply_status, "field 'tdlApplyStatus'", TitleEditLayout.class);
    applyStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateResumeStep1Activity activity = this.activity;
    // A second unbind fails here rather than dereferencing the already-nulled view fields below.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the rest of the teardown, so any later unbind call fails at the check above.
    this.activity = null;

    activity.tdlResumeInfoName = null;
    activity.tdlResumeInfoJob = null;
    activity.tdlResumeInfoExpectedSalary = null;
    activity.tdlResumeInfoExpectedLocation = null;
    activity.tdlResumeInfoCareerLength = null;
    activity.llResumeInfoAvatar = null;
    activity.tvResumeInfoSubmit = null;
    activity.svResumeInfoMain = null;
    activity.tdlApplyStatus = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    jobView.setOnClickListener(null);
    jobView = null;
    expectedSalaryView.setOnClickListener(null);
    expectedSalaryView = null;
    expectedLocationView.setOnClickListener(null);
    expectedLocationView = null;
    careerLengthView.setOnClickListener(null);
    careerLengthView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    applyStatusView.setOnClickListener(null);
    applyStatusView = null;
  }
}
