/*
 * Binds StudentLiveActivity's view fields and click handlers; ButterKnife.bind(activity) creates
 * it with the window's decor view. The constructor finds each view by id, assigns it to the
 * activity field, and routes four views to StudentLiveActivity.onClick through
 * DebouncingOnClickListener. unbind reverses this by nulling the fields and removing the
 * listeners, and may run only once.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrania.LivePlayerView;
import com.cytevan.education.R;

public class StudentLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is also the check that rejects a second unbind.
   */
  private StudentLiveActivity target;
  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View viewIvAskQuestion;
  private View viewRootView;
  private View viewIvAssignment;
  private View viewIvClose;

  @UiThread
  public StudentLiveActivity_ViewBinding(StudentLiveActivity target) {
    // Searches from the decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentLiveActivity_ViewBinding(StudentLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted description names the failing field in the message.
    target.mLivePlayerView = Utils.findRequiredViewAsType(source, R.id.live_player_view, "field 'mLivePlayerView'", LivePlayerView.class);
    this.viewIvAskQuestion = Utils.findRequiredView(source, R.id.iv_ask_question, "field 'mIvAskQuestion' and method 'onClick'");
    target.mIvAskQuestion = Utils.castView(this.viewIvAskQuestion, R.id.iv_ask_question, "field 'mIvAskQuestion'", ImageView.class);
    // The debouncing listener drops repeated rapid clicks before they reach onClick.
    this.viewIvAskQuestion.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLyUnStart = Utils.findRequiredViewAsType(source, R.id.ll_livelesson_unstatrt, "field 'mLyUnStart'", LinearLayout.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.llTeacherNotReady = Utils.findRequiredViewAsType(source, R.id.ll_teacher_not_ready, "field 'llTeacherNotReady'", LinearLayout.class);
    this.viewRootView = Utils.findRequiredView(source, R.id.rl_student_live, "field 'mRootView' and method 'onClick'");
    target.mRootView = Utils.castView(this.viewRootView, R.id.rl_student_live, "field 'mRootView'", RelativeLayout.class);
    this.viewRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMainBg = Utils.findRequiredViewAsType(source, R.id.ff_main_bg, "field 'llMainBg'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_im, "field 'viewPager'", ViewPager.class);
    target.ivOval = Utils.findRequiredViewAsType(source, R.id.iv_assignment_oval, "field 'ivOval'", ImageView.class);
    this.viewIvAssignment = Utils.findRequiredView(source, R.id.iv_assignment, "field 'ivAssignment' and method 'onClick'");
    target.ivAssignment = Utils.castView(this.viewIvAssignment, R.id.iv_assignment, "field 'ivAssignment'", ImageView.class);
    this.viewIvAssignment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_close has no field; only its click is routed.
    this.viewIvClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    this.viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentLiveActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivePlayerView = null;
    target.mIvAskQuestion = null;
    target.mLyUnStart = null;
    target.mTvStartTime = null;
    target.llTeacherNotReady = null;
    target.mRootView = null;
    target.llMainBg = null;
    target.viewPager = null;
    target.ivOval = null;
    target.ivAssignment = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    this.viewIvAskQuestion.setOnClickListener(null);
    this.viewIvAskQuestion = null;
    this.viewRootView.setOnClickListener(null);
    this.viewRootView = null;
    this.viewIvAssignment.setOnClickListener(null);
    this.viewIvAssignment = null;
    this.viewIvClose.setOnClickListener(null);
    this.viewIvClose = null;
  }
}
