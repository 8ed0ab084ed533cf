/*
 * Connects a CourseHeadView's fields to views found by id under a source view and routes taps on
 * twelve of those views to the target's single onClick method. Each clickable view is kept in a
 * private field of this binding. That lets unbind remove its listener as well as null the target's
 * fields. The constructor must complete once before unbind. unbind may run only once, because it
 * clears the target first and a second call throws.
 */
package com.cytevan.community.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.BannerView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.webviews.MyWebView;
import com.cytevan.core.support.widgets.DrawableCenterTextView;

public class CourseHeadView_ViewBinding implements Unbinder {
  /**
   * Reference to the bound view; null after unbind, which marks the binding as spent.
   */
  private CourseHeadView target;

  /**
   * This and the following View fields hold the clickable views only so unbind can detach their
   * listeners. They are separate from the typed fields on the target, which unbind nulls on its
   * own.
   */
  private View teacherNameView;

  private View teacherAvatarView;

  private View collectView;

  private View expandSummaryView;

  private View homeworkCountView;

  private View praiseView;

  private View buyView;

  private View freePlayView;

  private View collectTipView;

  private View followView;

  private View followByWechatView;

  private View shareView;

  @UiThread
  public CourseHeadView_ViewBinding(CourseHeadView target) {
    // Searches the target itself, so its layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public CourseHeadView_ViewBinding(final CourseHeadView target, View source) {
    this.target = target;

    // Reused for each clickable id in the same order of steps: find the view, cast it into the
    // target's field, remember it here, then attach a listener.
    View view;
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_coursehead_comment_count, "field 'tvCommentCount'", TextView.class);
    target.bvAds = Utils.findRequiredViewAsType(source, R.id.bv_coursehead_ads, "field 'bvAds'", BannerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_coursehead_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so the error thrown for a missing id
    // says why the view was needed.
    view = Utils.findRequiredView(source, R.id.tvTeacherName, "field 'tvTeacherName' and method 'onClick'");
    // castView throws if the view at this id is not a TextView, so a retyped layout fails at
    // construction.
    target.tvTeacherName = Utils.castView(view, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    teacherNameView = view;
    // Every listener in this constructor forwards to the same target.onClick. That method must
    // tell the sources apart by the passed view, normally by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, handed through unchanged.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTeacherAvatar, "field 'ivTeacherAvatar' and method 'onClick'");
    target.ivTeacherAvatar = Utils.castView(view, R.id.ivTeacherAvatar, "field 'ivTeacherAvatar'", UserAvatarView.class);
    teacherAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCourseheadHomeworkAdd = Utils.findRequiredViewAsType(source, R.id.tv_coursehead_homework_add, "field 'tvCourseheadHomeworkAdd'", TextView.class);
    target.tvCourseheadViewCount = Utils.findRequiredViewAsType(source, R.id.tv_coursehead_view_count, "field 'tvCourseheadViewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_coursehead_collect, "field 'tvCourseheadCollect' and method 'onClick'");
    // The cast checks the runtime class against DrawableCenterTextView, whatever the id text
    // suggests.
    target.tvCourseheadCollect = Utils.castView(view, R.id.iv_coursehead_collect, "field 'tvCourseheadCollect'", DrawableCenterTextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCourseheadSummary = Utils.findRequiredViewAsType(source, R.id.tv_coursehead_summary, "field 'tvCourseheadSummary'", TextView.class);
    // The summary text itself is not clickable; only this expand control forwards taps.
    view = Utils.findRequiredView(source, R.id.tv_coursehead_summary_all, "field 'tvExpandCoursehead' and method 'onClick'");
    target.tvExpandCoursehead = Utils.castView(view, R.id.tv_coursehead_summary_all, "field 'tvExpandCoursehead'", TextView.class);
    expandSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coursehead_homework_count, "field 'tvCourseheadHomeworkCount' and method 'onClick'");
    target.tvCourseheadHomeworkCount = Utils.castView(view, R.id.tv_coursehead_homework_count, "field 'tvCourseheadHomeworkCount'", TextView.class);
    homeworkCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and so need no entry among the
    // private View fields.
    target.tvNoBestHomework = Utils.findRequiredViewAsType(source, R.id.tv_no_best_homework, "field 'tvNoBestHomework'", TextView.class);
    target.ivNoBestHomework = Utils.findRequiredViewAsType(source, R.id.iv_no_homework, "field 'ivNoBestHomework'", ImageView.class);
    target.llCourseheadHomework = Utils.findRequiredViewAsType(source, R.id.ll_coursehead_homework, "field 'llCourseheadHomework'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_coursehead_praise, "field 'ivPraise' and method 'onClick'");
    // Another DrawableCenterTextView; the same class check applies as for the collect view.
    target.ivPraise = Utils.castView(view, R.id.iv_coursehead_praise, "field 'ivPraise'", DrawableCenterTextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coursehead_buy, "field 'tvCourseheadBuy' and method 'onClick'");
    target.tvCourseheadBuy = Utils.castView(view, R.id.tv_coursehead_buy, "field 'tvCourseheadBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view gets no click handling here; any interaction with it is set up outside this
    // binding.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_coursehead_webview, "field 'mWebView'", MyWebView.class);
    target.llReferences = Utils.findRequiredViewAsType(source, R.id.ll_coursehead_references, "field 'llReferences'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_coursehead_freeplay, "field 'tvFreeplay' and method 'onClick'");
    target.tvFreeplay = Utils.castView(view, R.id.tv_coursehead_freeplay, "field 'tvFreeplay'", TextView.class);
    freePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The collect tip is an ImageView and forwards taps like the text controls do.
    view = Utils.findRequiredView(source, R.id.iv_tip_collect, "field 'ivCollectTip' and method 'onClick'");
    target.ivCollectTip = Utils.castView(view, R.id.iv_tip_collect, "field 'ivCollectTip'", ImageView.class);
    collectTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and the target field use different names. The description string reports the field
    // name if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tvFollowTeacher, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tvFollowTeacher, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFollowByWechat, "field 'tvFollowByWechat' and method 'onClick'");
    target.tvFollowByWechat = Utils.castView(view, R.id.tvFollowByWechat, "field 'tvFollowByWechat'", TextView.class);
    followByWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReferences = Utils.findRequiredViewAsType(source, R.id.tv_coursehead_references, "field 'tvReferences'", TextView.class);
    target.llRecommendation = Utils.findRequiredViewAsType(source, R.id.ll_recommendation, "field 'llRecommendation'", LinearLayout.class);
    target.tvTeacherDescription = Utils.findRequiredViewAsType(source, R.id.tvTeacherDescription, "field 'tvTeacherDescription'", TextView.class);
    target.tvExpandIcon = Utils.findRequiredViewAsType(source, R.id.tvExpandIcon, "field 'tvExpandIcon'", TextView.class);
    target.rvTeacherCourses = Utils.findRequiredViewAsType(source, R.id.rvTeacherCourses, "field 'rvTeacherCourses'", RecyclerView.class);
    target.clTeacherCourseMore = Utils.findRequiredViewAsType(source, R.id.clTeacherCourseMore, "field 'clTeacherCourseMore'", ConstraintLayout.class);
    // The share button has no field on the target. It is stored here only so its listener can be
    // removed, and the target sees it only as the argument to onClick.
    view = Utils.findRequiredView(source, R.id.iv_coursehead_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this version so that the click listeners are
   * detached too.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseHeadView target = this.target;
    // A second unbind fails fast rather than dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding stops holding the target even if a later step throws.
    this.target = null;

    // After this, every bound field on the target is null; code in CourseHeadView that runs after
    // unbind must not use them.
    target.tvCommentCount = null;
    target.bvAds = null;
    target.tvTitle = null;
    target.tvTeacherName = null;
    target.ivTeacherAvatar = null;
    target.tvCourseheadHomeworkAdd = null;
    target.tvCourseheadViewCount = null;
    target.tvCourseheadCollect = null;
    target.tvCourseheadSummary = null;
    target.tvExpandCoursehead = null;
    target.tvCourseheadHomeworkCount = null;
    target.tvNoBestHomework = null;
    target.ivNoBestHomework = null;
    target.llCourseheadHomework = null;
    target.ivPraise = null;
    target.tvCourseheadBuy = null;
    target.mWebView = null;
    target.llReferences = null;
    target.tvFreeplay = null;
    target.ivCollectTip = null;
    target.tvFollow = null;
    target.tvFollowByWechat = null;
    target.tvReferences = null;
    target.llRecommendation = null;
    target.tvTeacherDescription = null;
    target.tvExpandIcon = null;
    target.rvTeacherCourses = null;
    target.clTeacherCourseMore = null;

    // Each anonymous listener holds the target, so it is removed here. Otherwise a view that
    // outlives this binding would keep the target reachable and still call onClick after unbind.
    teacherNameView.setOnClickListener(null);
    teacherNameView = null;
    teacherAvatarView.setOnClickListener(null);
    teacherAvatarView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    expandSummaryView.setOnClickListener(null);
    expandSummaryView = null;
    homeworkCountView.setOnClickListener(null);
    homeworkCountView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    freePlayView.setOnClickListener(null);
    freePlayView = null;
    collectTipView.setOnClickListener(null);
    collectTipView = null;
    followView.setOnClickListener(null);
    followView = null;
    followByWechatView.setOnClickListener(null);
    followByWechatView = null;
    // The share view is detached like the others, although only the binding ever held a reference
    // to it.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
