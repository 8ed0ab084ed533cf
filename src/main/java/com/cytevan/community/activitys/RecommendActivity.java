/*
 * Shows a list of recommended users to follow, under a header that displays the avatars of the top
 * three talent-ranked users. findViewByIds inflates the header, initAllData builds the adapter and
 * starts two independent network requests, and initListener wires the click callbacks. The
 * callbacks fill the shared list and the header images. The methods depend on that order: headView
 * must exist before initAllData, and recommendAdapter before initListener. Follow and unfollow
 * taps, item taps and header taps are turned into API calls or navigation using the uid at the
 * tapped position.
 */
package com.cytevan.community.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.community.R;
import com.cytevan.community.view.adapters.RecommendAdapter;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.content.RankType;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.image.CircleBorderOption;
import com.cytevan.core.support.image.MJBImageOption;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注推荐页面
 */

public class RecommendActivity extends BaseRecyclerViewActivity {
    /**
     * Page name reported in the enter event and in the follow-click event.
     */
    private static final String PAGE_NAME = "推荐关注页";
    ImageView ivAvatar1, ivAvatar2, ivAvatar3;
    RecommendAdapter recommendAdapter;
    /**
     * Filled in place by getRecommend and read by position in both adapter listeners, so indices
     * refer to its current contents.
     */
    List<UserModel> list = new ArrayList<>();
    View headView;

    /**
     * Starts the screen through BaseActivity's helper; no extras are needed.
     */
    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, RecommendActivity.class));
    }

    /**
     * Loads url into imageView as a circle with a white border whose width is the dp2_5 dimension,
     * showing rounded_bg until the image arrives.
     */
    @SuppressLint("CheckResult")
    private void initRoundedImage(ImageView imageView, String url) {
        MJBImageOption imageOption = new CircleBorderOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp2_5),
                XResourcesUtil.getColor(R.color.white));
        imageOption.placeholder(R.drawable.rounded_bg);
        XImageLoader.get().load(imageView, url, imageOption);
    }

    @Override
    public void findViewByIds() {
        // Inflated without a parent; the view is attached later through addHeaderView in
        // initAllData.
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend, null);
        ivAvatar1 = headView.findViewById(R.id.ivAvatar1);
        ivAvatar2 = headView.findViewById(R.id.ivAvatar2);
        ivAvatar3 = headView.findViewById(R.id.ivAvatar3);

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("推荐关注");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());

        recommendAdapter = new RecommendAdapter(mContext, list);
        // Passes false for both flags, turning off pull gestures for this list.
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header is added before the adapter is set; the talent avatars load into it
        // asynchronously.
        listView.addHeaderView(headView);
        listView.setAdapter(recommendAdapter);
        // The two requests are independent, and each updates its own part of the screen when its
        // response arrives.
        getRecommend();
        getTalents();
    }

    void getRecommend() {
         // The cache flag is computed from list.isEmpty() when the request is built, so it is true
         // on the first call. A successful response replaces the whole list rather than appending
         // to it.
         UserApi.getRecommendUsers(mContext,0 , new CallbackResponseHandler<List<UserModel>>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(List<UserModel> models) {
                list.clear();
                list.addAll(models);
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        }.isUserCacheNetwork(list.isEmpty()));
    }

    /**
     * Fetches the talent ranking with a null second argument and the cache flag forced to true.
     */
    void getTalents() {
        UserApi.getRankingUsers(mContext, null, RankType.talent, new CallbackResponseHandler<List<UserModel>>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(List<UserModel> models) {
                // A null response leaves the header avatars unchanged.
                if (null == models) {
                    return;
                }
                // Fills as many of the three avatars as there are models. With two models,
                // ivAvatar1 and ivAvatar2 load and ivAvatar3 keeps its previous image. Any models
                // beyond the third are ignored.
                if (models.size() >= 1) {
                    initRoundedImage(ivAvatar1, models.get(0).getAvatar().getM().getUrl());
                }
                if (models.size() >= 2) {
                    initRoundedImage(ivAvatar2, models.get(1).getAvatar().getM().getUrl());

                }
                if (models.size() >= 3) {
                    initRoundedImage(ivAvatar3, models.get(2).getAvatar().getM().getUrl());
                }

            }
        }.isUserCacheNetwork(true));
    }

    @Override
    public void initListener() {
        // A tap anywhere on the header opens the talent ranking, with a null third argument.
        headView.setOnClickListener(v -> {
            RankingActivity.goActivity(mActivity, RankType.talent, null);
        });
        // recommendAdapter is created in initAllData, so this line needs initAllData to have run
        // first.
        recommendAdapter.setOnFollowListener(new RecommendAdapter.OnFollowListener() {
            @Override
            public void onSelected(int position, boolean isFollow) {
                // Positions at or beyond the list's end are ignored, so a tap cannot index past
                // the loaded users.
                if (position < list.size()) {
                    if (isFollow) {
                        // Following posts the follow with a null handler and logs two statistics
                        // events. Unfollowing only calls the delete, with no events.
                        UserApi.postUserFollowers(mActivity, list.get(position).getUid(), null);
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击关注").build());
                        EventStatisticsUtil.onUMEvent("clickFollowOnRecommendFriends");
                    } else {
                        UserApi.deleteUserFriends(mActivity, list.get(position).getUid(), null);
                    }
                }

            }
        });
        recommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < list.size()) {
                    // Routes to the user detail page by appending the tapped user's uid as the uid
                    // query value.
                    RouteProxy.goActivity(mActivity, "lorroro://user_details?uid=" + list.get(position).getUid());
                }
            }
        });
    }

}
