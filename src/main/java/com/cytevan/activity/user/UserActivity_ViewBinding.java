/*
 * Connects a UserActivity to the views of its layout and routes six views' clicks to the
 * activity's clickView method. The constructor looks up each view by id, casts it to the activity
 * field's type and assigns it, then attaches a debouncing click listener to the clickable ones. It
 * keeps its own reference to every view that got a listener. unbind later uses those references to
 * detach the listeners and null every activity field. The constructor and unbind share the target
 * field, so a binding can be unbound only once.
 */
package com.cytevan.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;
import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator;
import com.cytevan.job.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * These six fields hold the views that got click listeners so unbind can detach them. The two
   * Tip views have no activity field, so these fields are the only references to them here.
   */
  private View tvFollowByWechatView;

  private View tvFollowCountView;

  private View tvFriendCountView;

  private View tvFollowCountTipView;

  private View tvFriendCountTipView;

  private View tvTieInfoView;

  /**
   * The decor view is used as the search root, so lookups cover the whole window. This constructor
   * must run after the activity has set its content view, or every required lookup throws.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view, so the same View can be typed for the activity field and
    // also kept raw for listener removal.
    View view;
    // toolbar's id comes from com.cytevan.job.R, while most other ids come from
    // com.cytevan.activity.R. A missing view or a wrong type makes ButterKnife throw
    // IllegalStateException, and the description string appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MJBToolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.ivAvatar, "field 'ivAvatar'", UserAvatarView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tvFollow, "field 'tvFollow'", TextView.class);
    // The find and the cast are split so the untyped View can be stored for later listener
    // removal. The description names both the field and the method, so an error message points at
    // both bindings.
    view = Utils.findRequiredView(source, com.cytevan.activity.R.id.tvFollowByWechat, "field 'tvFollowByWechat' and method 'clickView'");
    target.tvFollowByWechat = Utils.castView(view, com.cytevan.activity.R.id.tvFollowByWechat, "field 'tvFollowByWechat'", TextView.class);
    tvFollowByWechatView = view;
    // DebouncingOnClickListener drops further clicks until its pending reset runs. All six
    // listeners call the same clickView, so the clicked View passed in is the only thing that
    // tells their sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.llVerifiedType = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.llVerifiedType, "field 'llVerifiedType'", LinearLayout.class);
    target.ivVerifiedType = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.ivVerifiedType, "field 'ivVerifiedType'", ImageView.class);
    target.ivCpmaVerifiedType = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.ivCpmaVerifiedType, "field 'ivCpmaVerifiedType'", ImageView.class);
    target.ivTieVerifiedType = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.ivTieVerifiedType, "field 'ivTieVerifiedType'", ImageView.class);
    target.tvVerifiedText = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tvVerifiedText, "field 'tvVerifiedText'", TextView.class);
    view = Utils.findRequiredView(source, com.cytevan.activity.R.id.tvFollowCount, "field 'tvFollowCount' and method 'clickView'");
    target.tvFollowCount = Utils.castView(view, com.cytevan.activity.R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    tvFollowCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.cytevan.activity.R.id.tvFriendCount, "field 'tvFriendCount' and method 'clickView'");
    target.tvFriendCount = Utils.castView(view, com.cytevan.activity.R.id.tvFriendCount, "field 'tvFriendCount'", TextView.class);
    tvFriendCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tvPraiseCount, "field 'tvPraiseCount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.iv_otheruser_arrow, "field 'ivArrow'", ImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tv_otheruser_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvShopContent = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tv_otheruser_shop_content, "field 'tvShopContent'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tv_otheruser_shop_name, "field 'tvShopName'", TextView.class);
    target.clShop = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.cl_otheruser_shop, "field 'clShop'", ConstraintLayout.class);
    // vShopTopLine is bound as a plain View with no cast, so any view type with this id is
    // accepted.
    target.vShopTopLine = Utils.findRequiredView(source, com.cytevan.activity.R.id.v_otheruser_shop_top_line, "field 'vShopTopLine'");
    target.tvRecommendRecruitmentInfo = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tv_recommend_recruitment_info, "field 'tvRecommendRecruitmentInfo'", TextView.class);
    target.vRecommendRecruitmentInfoTopLine = Utils.findRequiredView(source, com.cytevan.activity.R.id.v_recommend_recruitment_info_top_line, "field 'vRecommendRecruitmentInfoTopLine'");
    target.tpiIndicator = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tpi_otheruser_indicator, "field 'tpiIndicator'", UnderlineTitleIndicator.class);
    target.vpData = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.vp_otheruser_data, "field 'vpData'", ViewPager.class);
    target.slLayout = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.sl_layout, "field 'slLayout'", ScrollableLayout.class);
    // This id comes from com.cytevan.svideo.R, a third resource class, so the layout must contain
    // a view with that id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.svideo.R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    view = Utils.findRequiredView(source, com.cytevan.activity.R.id.tvTieInfo, "field 'tvTieInfo' and method 'clickView'");
    target.tvTieInfo = Utils.castView(view, com.cytevan.activity.R.id.tvTieInfo, "field 'tvTieInfo'", TextView.class);
    tvTieInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.tvGoodsWindow = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.tvGoodsWindow, "field 'tvGoodsWindow'", TextView.class);
    // Bound only for its click, with no activity field. The method-only description is what a
    // lookup failure reports.
    view = Utils.findRequiredView(source, com.cytevan.activity.R.id.tvFriendCountTip, "method 'clickView'");
    tvFriendCountTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.cytevan.activity.R.id.tvFollowCountTip, "method 'clickView'");
    tvFollowCountTipView = view;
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
    // target is read into a local and the field is nulled first. After that, a repeated call hits
    // the null check and throws "Bindings already cleared.".
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.toolbar = null;
    target.ivAvatar = null;
    target.tvIntroduce = null;
    target.tvLocation = null;
    target.tvFollow = null;
    target.tvFollowByWechat = null;
    target.llVerifiedType = null;
    target.ivVerifiedType = null;
    target.ivCpmaVerifiedType = null;
    target.ivTieVerifiedType = null;
    target.tvVerifiedText = null;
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
    target.vpData = null;
    target.slLayout = null;
    target.refreshLayout = null;
    target.tvTieInfo = null;
    target.tvGoodsWindow = null;

    // Each anonymous listener captures the activity, so a view left with its listener would keep
    // the activity reachable. Detaching all six listeners, then dropping the stored views, removes
    // those links.
    tvFollowByWechatView.setOnClickListener(null);
    tvFollowByWechatView = null;
    tvFollowCountView.setOnClickListener(null);
    tvFollowCountView = null;
    tvFriendCountView.setOnClickListener(null);
    tvFriendCountView = null;
    tvTieInfoView.setOnClickListener(null);
    tvTieInfoView = null;
    tvFriendCountTipView.setOnClickListener(null);
    tvFriendCountTipView = null;
    tvFollowCountTipView.setOnClickListener(null);
    tvFollowCountTipView = null;
  }
}
