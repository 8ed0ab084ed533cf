/*
 * Binds the ranking screen's views onto a RankingActivity instance. The constructor looks up each
 * view by resource id inside a source view and assigns it to the activity's field. It covers the
 * app bar, the collapsing toolbar, the list, the background image, and one avatar plus three text
 * views for each of the three prize slots. unbind() later sets every one of those fields back to
 * null and drops the stored activity, so a binding can be cleared only once.
 */
package com.cytevan.community.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null means the bindings were already cleared.
   */
  private RankingActivity target;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    // The target is stored before any lookup; if a lookup throws, the constructor aborts and no
    // binder is returned.
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field, when
    // the id is absent from the source tree or the view is not of the given class.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_ranking_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tvRankingheadName = Utils.findRequiredViewAsType(source, R.id.tv_rankinghead_name, "field 'tvRankingheadName'", TextView.class);
    target.tvRankingheadProvince = Utils.findRequiredViewAsType(source, R.id.tv_rankinghead_province, "field 'tvRankingheadProvince'", TextView.class);
    target.ctlRankingCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_ranking_collapsing_toolbar, "field 'ctlRankingCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.rcRankingheadRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_rankinghead_recyclerView, "field 'rcRankingheadRecyclerView'", PullToRefreshRecyclerView.class);
    target.clRankingMain = Utils.findRequiredViewAsType(source, R.id.cl_ranking_main, "field 'clRankingMain'", CoordinatorLayout.class);
    // The prize slots come in groups of four: avatar, nickname, count and text. The first-place
    // group's avatar field has no numeric suffix (ivAvatar), unlike slots 2 and 3.
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivAvatar2, "field 'ivAvatar2'", UserAvatarView.class);
    target.tvRankingPrizeNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_nickname2, "field 'tvRankingPrizeNickname2'", TextView.class);
    target.tvRankingPrizeCount2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_count2, "field 'tvRankingPrizeCount2'", TextView.class);
    target.tvRankingPrizeText2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_text2, "field 'tvRankingPrizeText2'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", UserAvatarView.class);
    target.tvRankingPrizeNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_nickname1, "field 'tvRankingPrizeNickname1'", TextView.class);
    target.tvRankingPrizeCount1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_count1, "field 'tvRankingPrizeCount1'", TextView.class);
    target.tvRankingPrizeText1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_text1, "field 'tvRankingPrizeText1'", TextView.class);
    target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.ivAvatar3, "field 'ivAvatar3'", UserAvatarView.class);
    target.tvRankingPrizeNickname3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_nickname3, "field 'tvRankingPrizeNickname3'", TextView.class);
    target.tvRankingPrizeCount3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_count3, "field 'tvRankingPrizeCount3'", TextView.class);
    target.tvRankingPrizeText3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_prize_text3, "field 'tvRankingPrizeText3'", TextView.class);
    // The field name and the resource id differ here: ivRankingBg is bound to iv_rankinghead_bg.
    target.ivRankingBg = Utils.findRequiredViewAsType(source, R.id.iv_rankinghead_bg, "field 'ivRankingBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind() sees
    // null and throws instead of clearing twice.
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the activity holding no references to these views after unbind.
    target.appBarLayout = null;
    target.tvRankingheadName = null;
    target.tvRankingheadProvince = null;
    target.ctlRankingCollapsingToolbar = null;
    target.rcRankingheadRecyclerView = null;
    target.clRankingMain = null;
    target.ivAvatar2 = null;
    target.tvRankingPrizeNickname2 = null;
    target.tvRankingPrizeCount2 = null;
    target.tvRankingPrizeText2 = null;
    target.ivAvatar = null;
    target.tvRankingPrizeNickname1 = null;
    target.tvRankingPrizeCount1 = null;
    target.tvRankingPrizeText1 = null;
    target.ivAvatar3 = null;
    target.tvRankingPrizeNickname3 = null;
    target.tvRankingPrizeCount3 = null;
    target.tvRankingPrizeText3 = null;
    target.ivRankingBg = null;
  }
}
