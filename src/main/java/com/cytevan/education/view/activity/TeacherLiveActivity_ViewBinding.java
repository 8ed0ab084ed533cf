/*
 * Binds TeacherLiveActivity's views with Butter Knife. The constructor looks up five views by id
 * into the activity's fields and wires three image views to the activity's single onClick; unbind
 * undoes both. Each lookup is required, so the activity's content must already be in place when
 * the constructor runs. unbind may run only once.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrania.LivePusherView;
import com.cytevan.education.R;

public class TeacherLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to reject a second call.
   */
  private TeacherLiveActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewClose;

  private View viewAskQuestion;

  private View viewSwitchCamera;

  @UiThread
  public TeacherLiveActivity_ViewBinding(TeacherLiveActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLiveActivity_ViewBinding(final TeacherLiveActivity target, View source) {
    this.target = target;

    View view;
    target.mLivePusherView = Utils.findRequiredViewAsType(source, R.id.live_pusher_view, "field 'mLivePusherView'", LivePusherView.class);
    target.llPushUrlFailure = Utils.findRequiredViewAsType(source, R.id.ll_push_url_failure, "field 'llPushUrlFailure'", LinearLayout.class);
    target.mTvAudiencecount = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'mTvAudiencecount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_im, "field 'viewPager'", ViewPager.class);
    target.ivAssignment = Utils.findRequiredViewAsType(source, R.id.iv_assignment, "field 'ivAssignment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    // Each DebouncingOnClickListener forwards to doClick. All three views share target.onClick,
    // which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask_question, "method 'onClick'");
    viewAskQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onClick'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivePusherView = null;
    target.llPushUrlFailure = null;
    target.mTvAudiencecount = null;
    target.viewPager = null;
    target.ivAssignment = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAskQuestion.setOnClickListener(null);
    viewAskQuestion = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
  }
}
