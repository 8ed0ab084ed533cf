/*
 * Shows a paged list of either the users a given uid follows or that uid's followers, chosen by
 * the UserListType extra. Two route intercepts turn the deep links into goActivity calls with
 * MyFriends or MyFollowers. getFriends and getFolloers run the same flow over different endpoints:
 * a Top load clears the list and resets mPage to 0, and a Bottom load appends. Pages hold 24
 * users, so each offset is the page number times 24. Follow buttons in the adapter go through a
 * login check before they post a follow or delete one.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.adapters.CollectorsListAdapter;
import com.cytevan.core.business_center.content.enums.UserListType;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;

import java.util.ArrayList;
import java.util.List;

@MJBRoute({"lorroro://user/following/list?uid=:{id}", "lorroro://user/follower/list?uid=:{id}"})
public class OtherFollowerActivity extends BaseRecyclerViewActivity implements IXListViewListener {
    // Either MyFriends (following) or MyFollowers. Any other value leaves the screen with no title
    // set and no load started.
    private UserListType type;
    private String uid;
    // Rows given to CollectorsListAdapter and filled by the load callbacks. Only a Top load clears
    // them.
    List<UserModel> list = new ArrayList<>();
    CollectorsListAdapter mFollowerAdapter;
    // Index of the last page loaded. It starts at -1 and becomes 0 after a Top load succeeds.
    // onLoadMore increments it before computing the offset, and a failed Bottom load decrements it
    // again. For example, after two good load-mores mPage is 2; the third asks for offset 72, and
    // if it fails mPage drops back to 2, so the next try asks for 72 again.
    private int mPage = -1;

    public static void goActivity(Activity activity, String uid, UserListType type) {
        Intent intent = new Intent(activity, OtherFollowerActivity.class);
        intent.putExtra("userListType", type);
        intent.putExtra("uid", uid);
        BaseActivity.startGoActivity(activity, intent);
    }

    @MJBRouteIntercept("lorroro://user/follower/list?uid=:{id}")
    public static Boolean interceptFollowerRoute(Activity activity, Intent intent) {
        // Starts the screen in followers mode and returns true once it has done so.
        goActivity(activity, intent.getStringExtra("uid"), UserListType.MyFollowers);
        return true;
    }

    @MJBRouteIntercept("lorroro://user/following/list?uid=:{id}")
    public static Boolean interceptFollowingRoute(Activity activity, Intent intent) {
        // Same as the followers route, but opens the following list.
        goActivity(activity, intent.getStringExtra("uid"), UserListType.MyFriends);
        return true;
    }

    @Override
    public void findViewByIds() {
        super.findViewByIds();
    }

    @Override
    public void initAllData() {
        super.initAllData();
        type = (UserListType) getIntent().getSerializableExtra("userListType");
        uid = getIntent().getStringExtra("uid");
        mFollowerAdapter = new CollectorsListAdapter(mContext, list);
        mFollowerAdapter.setOnFollowListener(new CollectorsListAdapter.OnFollowListener() {
            @Override
            public void onSelected(final int position, final boolean follow) {
                // The follow or unfollow runs only when UserDataUtil reports a logged-in user.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        // The position is checked against the current size because a refresh can
                        // clear the list between the tap and the login callback.
                        if (position < list.size()) {
                            if (follow) {
                                if (type == UserListType.MyFriends) {
                                    // The statistics event records which list a follow came from.
                                    // Unfollows record no event.
                                    EventStatisticsUtil.onUMEvent("clickFollowOnFriendsList");
                                } else if (type == UserListType.MyFollowers) {
                                    EventStatisticsUtil.onUMEvent("clickFollowOnFollowersList");
                                }
                                UserApi.postUserFollowers(mActivity, list.get(position).getUid(),null);
                            } else {
                                UserApi.deleteUserFriends(mActivity, list.get(position).getUid(),null);
                            }
                        }
                    }
                });
            }
        });
        // The first load is a Top load at offset 0, which also sets mPage to 0 once it succeeds.
        if (type == UserListType.MyFriends) {
            getSupportActionBar().setTitle("关注");
            getFriends(0, Update.Top);
        } else if (type == UserListType.MyFollowers) {
            getSupportActionBar().setTitle("粉丝");
            getFolloers(0, Update.Top);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Load-more starts enabled and is switched off in onNext once a page holds fewer than 24
        // users.
        listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        listView.setOnXListViewListener(this);
        listView.setAdapter(mFollowerAdapter);
        mFollowerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Taps beyond the end of the list are ignored. Otherwise the user's details page
                // is opened through its route.
                if (position < list.size()) {
                    UserModel model = list.get(position);
                    if (model != null) {
                        RouteProxy.goActivity(mActivity, "lorroro://user_details?uid=" + model.getUid());
                    }
                }
            }
        });
    }
    // Loads a page of followers. getFriends does the same against the following endpoint.
    public void getFolloers(final int offset, final Update update) {
        RxRetrofit.Builder.newBuilder(mContext).build().load(UserApi.getUserFollowers(uid, offset))
                .compose(RxHelper.<List<UserModel>>applySchedule())
                .subscribe(new RxSubscriber<List<UserModel>>() {

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Only Bottom loads moved mPage forward, so only they roll it back. A
                        // failed Top load keeps the old list and page.
                        if (update != Update.Top) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Stops the list's refresh or load-more indicator when the request ends.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(List<UserModel> users) {
                        // A Top load replaces the list and restarts paging at page 0.
                        if (update == Update.Top) {
                            list.clear();
                            mPage = 0;
                        }
                        list.addAll(users);

                        // The check counts only this page. Below 24 users only pull-to-refresh
                        // remains.
                        if (users.size() < 24) {
                            listView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        if (mFollowerAdapter != null) mFollowerAdapter.notifyDataSetChanged();
                    }
                });
    }

    // Mirrors getFolloers step by step, including the paging and the 24-user page check, against
    // UserApi.getUserFirends.
    public void getFriends(final int offset, final Update update) {
        RxRetrofit.Builder.newBuilder(mContext).build().load(UserApi.getUserFirends(uid, offset))
                .compose(RxHelper.<List<UserModel>>applySchedule())
                .subscribe(new RxSubscriber<List<UserModel>>() {
                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        if (update != Update.Top) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(List<UserModel> users) {
                        if (update == Update.Top) {
                            list.clear();
                            mPage = 0;
                        }
                        list.addAll(users);
                        // Uses the same short-page rule as getFolloers: fewer than 24 users leaves
                        // only pull-to-refresh enabled.
                        if (users.size() < 24) {
                            listView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        if (mFollowerAdapter != null) mFollowerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the visible list from offset 0 as a Top load.
        if (type == UserListType.MyFriends) {
            getFriends(0, Update.Top);
        } else if (type == UserListType.MyFollowers) {
            getFolloers(0, Update.Top);
        }
    }

    @Override
    public void onLoadMore() {
        if (type == UserListType.MyFriends) {
            // The offset is the incremented page times 24. From mPage 0, the first load-more asks
            // for offset 24.
            getFriends(++mPage * 24, Update.Bottom);
        } else if (type == UserListType.MyFollowers) {
            getFolloers(++mPage * 24, Update.Bottom);
        }
    }
}
