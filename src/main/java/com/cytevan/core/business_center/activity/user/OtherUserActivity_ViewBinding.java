/*
 * Connects OtherUserActivity's view fields to the views in its layout, and routes clicks on the
 * friend, follow and praise views to its clickView method. The constructor looks up each view by
 * id and stores it into the activity's matching field. It then attaches a debouncing listener to
 * the three click views and keeps them in its own fields. unbind reverses this by clearing the
 * activity's fields and removing the three listeners, and can run only once per binding.
 */
package com.cytevan.core.business_center.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;

public class OtherUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OtherUserActivity target;

  /**
   * The three click targets are kept so that unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewFriend;

  private View viewFollow;

  private View viewPraise;

  @UiThread
  public OtherUserActivity_ViewBinding(OtherUserActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set; otherwise the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserActivity_ViewBinding(final OtherUserActivity target, View source) {
    this.target = target;

    // Reused for each of the three click targets below.
    View view;
    // Each lookup throws IllegalStateException if the id is not found under source or the view is
    // not of the requested class, and the quoted field name appears in that message. Binding stops
    // at the first failure, leaving the later fields unassigned.
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_otheruser_refresh, "field 'swipeRefreshView'", SwipeRefreshView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MJBToolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_otheruser_avatar, "field 'ivAvatar'", UserAvatarView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_location, "field 'tvLocation'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_follow, "field 'tvFollow'", TextView.class);
    target.llVerified = Utils.findRequiredViewAsType(source, R.id.ll_otheruser_verified, "field 'llVerified'", LinearLayout.class);
    target.ivVerifiedV1 = Utils.findRequiredViewAsType(source, R.id.iv_otheruser_type1, "field 'ivVerifiedV1'", ImageView.class);
    target.ivVerifiedV2 = Utils.findRequiredViewAsType(source, R.id.iv_otheruser_type2, "field 'ivVerifiedV2'", ImageView.class);
    target.tvVerifiedText = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_verified_text, "field 'tvVerifiedText'", TextView.class);
    target.llVerifiedContainer = Utils.findRequiredViewAsType(source, R.id.ll_verified_container, "field 'llVerifiedContainer'", LinearLayout.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_friend_count, "field 'tvFriendCount'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_otheruser_arrow, "field 'ivArrow'", ImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvShopContent = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_shop_content, "field 'tvShopContent'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_shop_name, "field 'tvShopName'", TextView.class);
    target.clShop = Utils.findRequiredViewAsType(source, R.id.cl_otheruser_shop, "field 'clShop'", ConstraintLayout.class);
    // Fetched without a type check because the field is a plain View, so only its presence is
    // required.
    target.vShopTopLine = Utils.findRequiredView(source, R.id.v_otheruser_shop_top_line, "field 'vShopTopLine'");
    target.tvRecommendRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_recruitment_info, "field 'tvRecommendRecruitmentInfo'", TextView.class);
    target.vRecommendRecruitmentInfoTopLine = Utils.findRequiredView(source, R.id.v_recommend_recruitment_info_top_line, "field 'vRecommendRecruitmentInfoTopLine'");
    target.tpiIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_otheruser_indicator, "field 'tpiIndicator'", TitleIndicator.class);
    target.ctlCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_otheruser_collapsing_toolbar, "field 'ctlCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.ablAppbar = Utils.findRequiredViewAsType(source, R.id.abl_otheruser_appbar, "field 'ablAppbar'", AppBarLayout.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.vp_otheruser_data, "field 'vpData'", ViewPager.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_otheruser_main, "field 'clMain'", CoordinatorLayout.class);
    target.tvFeedcount = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_feedcount, "field 'tvFeedcount'", TextView.class);
    target.tvSharecount = Utils.findRequiredViewAsType(source, R.id.tv_otheruser_sharecount, "field 'tvSharecount'", TextView.class);
    // The text names the handler instead of a field, so an error for a missing view says which
    // method the view was bound for.
    view = Utils.findRequiredView(source, R.id.fl_otheruser_friend, "method 'clickView'");
    viewFriend = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its pending
    // re-enable, so a quick double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so the one clickView method can tell the three targets
        // apart by the view it receives.
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_otheruser_follow, "method 'clickView'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_otheruser_praise, "method 'clickView'");
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserActivity target = this.target;
    // Copying target to a local and nulling the field first makes any second call fail here,
    // before cleared state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to the view tree means these fields must not be read
    // again until a new binding is made.
    target.swipeRefreshView = null;
    target.toolbar = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.tvIntroduce = null;
    target.tvLocation = null;
    target.tvFollow = null;
    target.llVerified = null;
    target.ivVerifiedV1 = null;
    target.ivVerifiedV2 = null;
    target.tvVerifiedText = null;
    target.llVerifiedContainer = null;
    target.tvFollowCount = null;
    target.tvFriendCount = null;
    target.tvPraiseCount = null;
    target.ivArrow = null;
    target.tvShopTitle = null;
    target.tvShopContent = null;
    target.tvShopName = null;
    target.clShop = null;
    target.vShopTopLine = null;
    target.tvRecommendRecruitmentInfo = null;
    target.vRecommendRecruitmentInfoTopLine = null;
    target.tpiIndicator = null;
    target.ctlCollapsingToolbar = null;
    target.ablAppbar = null;
    target.vpData = null;
    target.clMain = null;
    target.tvFeedcount = null;
    target.tvSharecount = null;

    // Each anonymous listener captures the activity to call clickView, so the listeners are
    // removed to stop the views from still referencing it.
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
  }
}
