/*
 * Shows a talent or popularity leaderboard for one group. goActivity passes the RankType and group
 * id as extras. initAllData makes the status bar transparent and full-screen, starts watching the
 * app bar offset, styles the header for the rank type and requests the ranking from UserApi.
 * initRankingData places the first three users in the fixed podium views and appends the rest to
 * list, which backs RankingAdapter. The action bar title follows actionBarVisibility, and
 * onDestroy stops the offset watcher.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R2;
import com.cytevan.community.view.adapters.RankingAdapter;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.RankType;
import com.cytevan.core.business_center.interfaces.UserOnClickListener;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BusinessBaseActivity implements AppBarLayoutOffsetChangedUtil.OffsetChangedListener{


    @BindView(R2.id.ctl_ranking_collapsingToolbar)
    CollapsingToolbarLayout ctlRankingCollapsingToolbar;//appbarlayout的折叠布局
    @BindView(R2.id.iv_ranking_bg)
    ImageView ivRankingBg;

    @BindView(R2.id.cl_ranking_main)
    CoordinatorLayout clRankingMain;
    @BindView(R2.id.tv_ranking_prize_nickname1)
    TextView tvRankingPrizeNickname1;//第一名昵称
    @BindView(R2.id.iv_ranking_prize_avatar1)
    UserAvatarView ivAvatar;//第一名头像
    @BindView(R2.id.tv_ranking_head_province)
    TextView tvRankingheadProvince;//地区
    @BindView(R2.id.tv_ranking_head_name)
    TextView tvRankingheadName;//排名头部布局名称
    @BindView(R2.id.iv_ranking_prize_avatar2)
    UserAvatarView ivAvatar2;//第二名头像
    @BindView(R2.id.tv_ranking_prize_nickname2)
    TextView tvRankingPrizeNickname2;//第二名昵称

    @BindView(R2.id.iv_ranking_prize_avatar3)
    UserAvatarView ivAvatar3;//第三名头像

    @BindView(R2.id.tv_ranking_prize_nickname3)
    TextView tvRankingPrizeNickname3;//第三名昵称

    @BindView(R2.id.tv_ranking_prize_count1)
    TextView tvRankingPrizeCount1;//第一名值
    @BindView(R2.id.tv_ranking_prize_count2)
    TextView tvRankingPrizeCount2;//第二名值
    @BindView(R2.id.tv_ranking_prize_count3)
    TextView tvRankingPrizeCount3;//第三名值

    @BindView(R2.id.tv_ranking_prize_text1)
    TextView tvRankingPrizeText1;//第一名文案
    @BindView(R2.id.tv_ranking_prize_text2)
    TextView tvRankingPrizeText2;//第二名文案
    @BindView(R2.id.tv_ranking_prize_text3)
    TextView tvRankingPrizeText3;//第三名文案



    @BindView(R2.id.rc_ranking_head_recyclerView)
    PullToRefreshRecyclerView rcRankingheadRecyclerView;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    RankingAdapter rankingAdapter;

    /**
     * Any value other than talent gets the popularity header, labels and counts.
     */
    RankType rankType;
    String groupID;
    AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;

    /**
     * Holds only users ranked fourth and below; list index 0 is the fourth user.
     */
    List<UserModel> list = new ArrayList<>();

    /**
     * RankType is passed as a Serializable extra and read back with getSerializableExtra under the
     * same key.
     */
    public static void goActivity(Activity activity, RankType rankType, String groupID) {
        BaseActivity.startGoActivity(activity, new Intent(activity, RankingActivity.class)
                .putExtra("rankType", rankType)
                .putExtra("groupID", groupID));
    }


    @Override
    public int onCreateViewLayoutId() {
        return com.cytevan.community.R.layout.activity_ranking;
    }

    @Override
    public void findViewByIds() {

    }

    /**
     * 展示action bar的实现
     * 需要view可以全屏展示
     * {@link BaseActivity#setLayoutFullScreenFlag}
     */
    @Override
    public void actionBarVisibility(boolean visibility) {
        // When visible, the title follows the rank type; when hidden it is blanked.
        if(visibility){
            if(rankType ==RankType.talent){
                getSupportActionBar().setTitle("达人榜");
            }else{
                getSupportActionBar().setTitle("人气榜");
            }
        }else{
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initAllData() {
        StatusBarUtil.setStatusBarColorResource(this,R.color.transparent);
        setLayoutFullScreenFlag(true);//设置全屏
        // Attached to appBarLayout and started with this activity as listener at the next step;
        // stopped in onDestroy.
        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(appBarLayout);

        ctlRankingCollapsingToolbar.setTitleEnabled(false); //去除collapsingToolbarLayout标题
        appBarLayoutOffsetChangedUtil.setOffsetChangedListener(this).start();
        // Must be read before the adapter is built, since RankingAdapter receives rankType at
        // construction.
        rankType = (RankType) getIntent().getSerializableExtra("rankType");
        groupID = getIntent().getStringExtra("groupID");

        /**
         * recyclerview
         */
        rankingAdapter = new RankingAdapter(mContext, list, rankType);
        // Pull-to-refresh and load-more both start off; the ranking arrives in one request.
        rcRankingheadRecyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.PULL_FROM_END);
        rcRankingheadRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rcRankingheadRecyclerView.setAdapter(rankingAdapter);

        // Only the talent branch sends an entry analytics event; the popularity branch sets its
        // background and texts without one.
        if (rankType ==RankType.talent) {//达人榜
            EventStatisticsUtil.onUMEvent("enterTalentsPage");
            ivRankingBg.setImageBitmap(XResourcesUtil.getResourceToBitmap(com.cytevan.community.R.drawable.ranking_red_bg));
            tvRankingheadName.setText("达人榜");
            tvRankingheadProvince.setText("每天0点更新");
            tvRankingPrizeText1.setText("粉丝");
            tvRankingPrizeText2.setText("粉丝");
            tvRankingPrizeText3.setText("粉丝");

        } else {
            ivRankingBg.setImageBitmap(XResourcesUtil.getResourceToBitmap(com.cytevan.community.R.drawable.ranking_pruple_bg));
            tvRankingheadName.setText("人气榜");
            tvRankingheadProvince.setText("人气=收到的点赞数+评论人数+收藏数，每周一更新");
            tvRankingPrizeText1.setText("人气");
            tvRankingPrizeText2.setText("人气");
            tvRankingPrizeText3.setText("人气");
        }
        getRankingUser();
    }

    void getRankingUser() {

        // Only onJsonDataSuccess is overridden here; the parsed users go straight to
        // initRankingData.
        UserApi.getRankingUsers(mContext, groupID,rankType, new CallbackResponseHandler<List<UserModel>>(UserModel.class){
            @Override
            public void onJsonDataSuccess(List<UserModel> data) {
                initRankingData(data);
            }
        });

    }

    @Override
    public void initListener() {
        // On API level 17 exactly, the coordinator layout returns true for every touch, consuming
        // it there.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1){
            clRankingMain.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        rankingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A rank type that is neither talent nor popularity sends no click event but still
                // navigates.
                if (rankType== RankType.talent) {
                    EventStatisticsUtil.onUMEvent("clickUserOnTalentsList");
                } else if (rankType == RankType.popularity) {
                    EventStatisticsUtil.onUMEvent("clickUserOnPopularityList");
                }
                // Adapter positions map directly onto list, so position 0 opens the fourth-ranked
                // user. Positions past the end are ignored.
                if(position < list.size())
                    RouteProxy.goActivity(mActivity, "lorroro://user_details?uid=" + list.get(position).getUid());
            }
        });

    }


    void initRankingData(List<UserModel> data) {
        // A null or empty response returns early, leaving earlier podium views and list rows
        // unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Cleared so a repeated response replaces rows instead of appending duplicates.
        this.list.clear();
        for (int i = 0; i < data.size(); i++) {

            final UserModel userModel = data.get(i);
            // Indices 0 to 2 fill the podium slots and every later user goes to list. For example,
            // 20 users give 3 podium entries and 17 list rows. For talent, the count is the
            // follower count; otherwise it is the popularity count.
            if (i == 0) {

                // Needs a non-null avatar with an M size entry; it is the same for each podium
                // slot.
                ivAvatar.setAvatar(userModel.getAvatar().getM().getUrl(), userModel.getVerified_type(), UserAvatarView.MaskSize.normal);
                tvRankingPrizeNickname1.setText(userModel.getNickname());
                if (rankType == RankType.talent) {
                    tvRankingPrizeCount1.setText(String.valueOf(userModel.getFollower_count()));
                    ivAvatar.setOnClickListener(new UserOnClickListener(mContext, userModel.getUid(), "clickUserOnTalentsList"));
                } else {
                    tvRankingPrizeCount1.setText(String.valueOf(userModel.getPopularity_count()));
                    ivAvatar.setOnClickListener(new UserOnClickListener(mContext, userModel.getUid(), "clickUserOnPopularityList"));
                }

            } else if (i == 1) {

                ivAvatar2.setAvatar(userModel.getAvatar().getM().getUrl(), userModel.getVerified_type(), UserAvatarView.MaskSize.normal);
                tvRankingPrizeNickname2.setText(userModel.getNickname());
                if (rankType ==RankType.talent) {
                    tvRankingPrizeCount2.setText(String.valueOf(userModel.getFollower_count()));
                    ivAvatar2.setOnClickListener(new UserOnClickListener(mContext, userModel.getUid(), "clickUserOnTalentsList"));
                } else {
                    tvRankingPrizeCount2.setText(String.valueOf(userModel.getPopularity_count()));
                    ivAvatar2.setOnClickListener(new UserOnClickListener(mContext, userModel.getUid(), "clickUserOnPopularityList"));
                }


            } else if (i == 2) {

                ivAvatar3.setAvatar(userModel.getAvatar().getM().getUrl(), userModel.getVerified_type(), UserAvatarView.MaskSize.normal);
                tvRankingPrizeNickname3.setText(userModel.getNickname());
                if (rankType ==RankType.talent) {
                    tvRankingPrizeCount3.setText(String.valueOf(userModel.getFollower_count()));
                    ivAvatar3.setOnClickListener(new UserOnClickListener(mContext, userModel.getUid(), "clickUserOnTalentsList"));
                } else {
                    tvRankingPrizeCount3.setText(String.valueOf(userModel.getPopularity_count()));
                    ivAvatar3.setOnClickListener(new UserOnClickListener(mContext, userModel.getUid(), "clickUserOnPopularityList"));
                }

            }else{
                list.add(userModel);
            }
        }
        // Example: 12 users leave 9 list rows, under 15, so pulling is switched off entirely. With
        // 15 or more rows, the earlier setting stays, which already has both pulls disabled.
        if (list.size()<15){
            rcRankingheadRecyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
        }

        // The refresh is triggered through the pull-to-refresh view, which wraps the adapter set
        // in initAllData.
        rcRankingheadRecyclerView.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initAllData never created the offset watcher.
        if (appBarLayoutOffsetChangedUtil != null) {
            appBarLayoutOffsetChangedUtil.stop();
        }
    }

}
