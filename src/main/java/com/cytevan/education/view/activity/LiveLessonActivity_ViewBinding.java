/*
 * Connects each view field of LiveLessonActivity to the view with the matching resource id inside
 * a root view, and clears those fields again later. The two-argument constructor does every lookup
 * in one pass, and the one-argument form uses the activity window's decor view as that root.
 * unbind may run only once: it drops its own reference first, then nulls every field it set, so
 * the activity no longer holds the views. The class passed to each lookup must match the view the
 * layout declares for that id.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.education.R;
import com.cytevan.education.view.view.LiveLessonParticipateButton;

public class LiveLessonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private LiveLessonActivity activity;

  @UiThread
  public LiveLessonActivity_ViewBinding(LiveLessonActivity activity) {
    // Binding against the decor view searches the whole window, so every id below must exist
    // somewhere in the activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonActivity_ViewBinding(LiveLessonActivity activity, View source) {
    this.activity = activity;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another class. A layout edit that removes or retypes any of these views therefore breaks the
    // screen at start-up.
    activity.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerCompat.class);
    activity.indicator = Utils.findRequiredViewAsType(source, R.id.tpi_indicator, "field 'indicator'", TitleIndicator.class);
    activity.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    activity.appBar = Utils.findRequiredViewAsType(source, R.id.lyt_app_bar, "field 'appBar'", AppBarLayout.class);
    activity.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'coordinatorLayout'", CoordinatorLayout.class);
    activity.tvDiscussionTab = Utils.findRequiredViewAsType(source, R.id.tv_discussion_tab, "field 'tvDiscussionTab'", TextView.class);
    activity.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    activity.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    activity.tvTeacherAward = Utils.findRequiredViewAsType(source, R.id.tv_teacher_award, "field 'tvTeacherAward'", TextView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_title, "field 'tvTitle'", TextView.class);
    activity.tvParticipateTips = Utils.findRequiredViewAsType(source, R.id.tv_participate_tips, "field 'tvParticipateTips'", TextView.class);
    activity.tvSalePriceJoin = Utils.findRequiredViewAsType(source, R.id.tv_join_lesson, "field 'tvSalePriceJoin'", TextView.class);
    // The lookup asks for the app's own LiveLessonParticipateButton, so the layout must use that
    // class for join_button rather than a plain button.
    activity.mJoinButton = Utils.findRequiredViewAsType(source, R.id.join_button, "field 'mJoinButton'", LiveLessonParticipateButton.class);
    activity.llTeacherIntro = Utils.findRequiredViewAsType(source, R.id.teacher_intro_header, "field 'llTeacherIntro'", LinearLayout.class);
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MJBToolbar.class);
    activity.ivToolbarShare = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_share, "field 'ivToolbarShare'", ImageView.class);
    // Ids from here on use camel-case names, while those above use underscores; each one must
    // match the layout exactly.
    activity.tvTeacherDescription = Utils.findRequiredViewAsType(source, R.id.tvTeacherDescription, "field 'tvTeacherDescription'", TextView.class);
    activity.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    activity.bvBanner = Utils.findRequiredViewAsType(source, R.id.bvBanner, "field 'bvBanner'", MJBBannerView.class);
    activity.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    activity.tvLiveLessonTag = Utils.findRequiredViewAsType(source, R.id.tvLiveLessonTag, "field 'tvLiveLessonTag'", TextView.class);
    activity.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    activity.tvFollowByWechat = Utils.findRequiredViewAsType(source, R.id.tvFollowByWechat, "field 'tvFollowByWechat'", TextView.class);
    activity.ivScrollToTop = Utils.findRequiredViewAsType(source, R.id.ivScrollToTop, "field 'ivScrollToTop'", ImageView.class);
    activity.ivConsult = Utils.findRequiredViewAsType(source, R.id.ivConsult, "field 'ivConsult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the reference is cleared, so its fields can still be
    // nulled after this binding lets go of the activity.
    LiveLessonActivity target = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling each bound field releases the view tree; a field added to the constructor needs a
    // matching line here.
    target.vpContent = null;
    target.indicator = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.coordinatorLayout = null;
    target.tvDiscussionTab = null;
    target.ivTeacherAvatar = null;
    target.tvTeacherName = null;
    target.tvTeacherAward = null;
    target.tvTitle = null;
    target.tvParticipateTips = null;
    target.tvSalePriceJoin = null;
    target.mJoinButton = null;
    target.llTeacherIntro = null;
    target.mToolbar = null;
    target.ivToolbarShare = null;
    target.tvTeacherDescription = null;
    target.tvTarget = null;
    target.bvBanner = null;
    target.tvIndicator = null;
    target.tvLiveLessonTag = null;
    target.tvFollow = null;
    target.tvFollowByWechat = null;
    target.ivScrollToTop = null;
    target.ivConsult = null;
  }
}
