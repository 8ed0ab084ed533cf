/*
 * Binds the views of the resume "my" page layout to fields of MyResumeFragment and sends clicks on
 * four of them to the fragment's onClick. The constructor looks up each view by id in the source
 * hierarchy, stores it in the target's field, and for clickable views also keeps a private
 * reference and attaches a ButterKnife DebouncingOnClickListener that forwards to target.onClick.
 * unbind() runs once after construction: it clears the target reference, nulls every bound field
 * on the fragment and detaches the listeners through the kept references.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class MyResumeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value makes a repeated unbind() throw.
   */
  private MyResumeFragment target;

  /**
   * Kept only so unbind() can later remove the listener attached to this view.
   */
  private View viewCompleteResume;

  private View viewCollectCompany;

  private View viewFeedback;

  /**
   * The resume card has no field on the fragment, so this reference is the only way unbind() can
   * reach its listener.
   */
  private View viewResumeCard;

  @UiThread
  public MyResumeFragment_ViewBinding(final MyResumeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has the
    // wrong type, naming the quoted field or method in the message.
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'tvHello'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_complete_resume, "field 'llCompleteResume' and method 'onClick'");
    target.llCompleteResume = view;
    viewCompleteResume = view;
    // The anonymous listener captures the final target, so the view references the fragment until
    // its listener is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_company, "field 'tvCollectCompany' and method 'onClick'");
    target.tvCollectCompany = view;
    viewCollectCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    // The fragment declares tvFeedback as a plain View, so it is assigned without a cast.
    target.tvFeedback = view;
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
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvExpectedRegion = Utils.findRequiredViewAsType(source, R.id.tv_expected_region, "field 'tvExpectedRegion'", TextView.class);
    target.tvSwitchIdentityTip1 = Utils.findRequiredViewAsType(source, R.id.tv_switch_identity_tip1, "field 'tvSwitchIdentityTip1'", TextView.class);
    target.clSwitchIdentity = Utils.findRequiredViewAsType(source, R.id.cl_switch_identity, "field 'clSwitchIdentity'", ConstraintLayout.class);
    target.vGuideBox = Utils.findRequiredViewAsType(source, R.id.vGuideBox, "field 'vGuideBox'", GuideBoxView.class);
    // The resume card only forwards clicks to onClick; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.cl_resume_card, "method 'onClick'");
    viewResumeCard = view;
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
    MyResumeFragment target = this.target;
    // Fails on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.tvHello = null;
    target.llCompleteResume = null;
    target.tvCollectCompany = null;
    target.tvFeedback = null;
    target.sbNotActiveSwitch = null;
    target.flUpdateActiveLoading = null;
    target.lytActiveSetting = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvWork = null;
    target.tvExperience = null;
    target.tvExpectedRegion = null;
    target.tvSwitchIdentityTip1 = null;
    target.clSwitchIdentity = null;
    target.vGuideBox = null;

    // Detaching each listener removes the view's path back to the fragment through the captured
    // target.
    viewCompleteResume.setOnClickListener(null);
    viewCompleteResume = null;
    viewCollectCompany.setOnClickListener(null);
    viewCollectCompany = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewResumeCard.setOnClickListener(null);
    viewResumeCard = null;
  }
}
