/*
 * Finds the lesson-detail screen's views under a root view and stores them in the activity's
 * fields. It also attaches debounced click listeners to four bottom-bar views, and all four call
 * the activity's single onBottomClick. The one-argument constructor passes the window's decor view
 * as the root, and the two-argument constructor does the lookups, failing with an exception if an
 * id is missing or has the wrong type. The four clickable views are also kept here, because unbind
 * needs them to detach the listeners. unbind may run only once.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.education.R;

public class MyYanXiSheLessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks bindings as already cleared.
   */
  private MyYanXiSheLessonDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the activity's own field for it is
   * cleared separately.
   */
  private View teacherCommentView;

  private View studentSigninView;

  private View studentCommentView;

  private View handInHomeworkView;

  @UiThread
  public MyYanXiSheLessonDetailActivity_ViewBinding(MyYanXiSheLessonDetailActivity target) {
    // Searching from the decor view lets any id in the window's hierarchy be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyYanXiSheLessonDetailActivity_ViewBinding(final MyYanXiSheLessonDetailActivity target,
                                                    View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    // The tvPeriodSummary field is bound to the tv_days_title id, so the field and id names differ
    // here.
    target.tvPeriodSummary = Utils.findRequiredViewAsType(source, R.id.tv_days_title, "field 'tvPeriodSummary'", TextView.class);
    target.tvSchoolAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvSchoolAlias'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.ivArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    target.clDays = Utils.findRequiredViewAsType(source, R.id.cl_days, "field 'clDays'", ConstraintLayout.class);
    View view;
    // Looked up as a plain View first so the same reference can be cast for the field and kept for
    // the listener; the description names both uses so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_teacher_comment, "field 'tvTeacherComment' and method 'onBottomClick'");
    target.tvTeacherComment = Utils.castView(view, R.id.tv_teacher_comment, "field 'tvTeacherComment'", DrawableCenterTextView.class);
    teacherCommentView = view;
    // The debouncing listener ignores clicks that come before an earlier click has finished being
    // handled. Every bottom view routes to onBottomClick, which has to tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomClick(v);
      }
    });
    target.rlStudentBottom = Utils.findRequiredViewAsType(source, R.id.rl_student_bottom, "field 'rlStudentBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_student_signin, "field 'tvStudentSignin' and method 'onBottomClick'");
    target.tvStudentSignin = Utils.castView(view, R.id.tv_student_signin, "field 'tvStudentSignin'", DrawableCenterTextView.class);
    studentSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_student_comment, "field 'tvStudentComment' and method 'onBottomClick'");
    target.tvStudentComment = Utils.castView(view, R.id.tv_student_comment, "field 'tvStudentComment'", DrawableCenterTextView.class);
    studentCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomClick(v);
      }
    });
    // This view has no activity field, only a listener, so its description mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_student_hand_in_homework, "method 'onBottomClick'");
    handInHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYanXiSheLessonDetailActivity target = this.target;
    // A second unbind call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCourseTime = null;
    target.tvPeriodSummary = null;
    target.tvSchoolAlias = null;
    target.tvDays = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.viewPager = null;
    target.clDays = null;
    target.tvTeacherComment = null;
    target.rlStudentBottom = null;
    target.tvStudentSignin = null;
    target.tvStudentComment = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    teacherCommentView.setOnClickListener(null);
    teacherCommentView = null;
    studentSigninView.setOnClickListener(null);
    studentSigninView = null;
    studentCommentView.setOnClickListener(null);
    studentCommentView = null;
    handInHomeworkView.setOnClickListener(null);
    handInHomeworkView = null;
  }
}
