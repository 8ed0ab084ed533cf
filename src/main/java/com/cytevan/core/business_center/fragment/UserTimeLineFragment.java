/*
 * Shows a user's timeline as a vertical list paged by item offset, with a full-height empty-state
 * view added as the list header. newInstance stores the uid and whether the adapter should show
 * the user's linked store info. initAllData reads both, sets up the header, adapter and layout
 * manager, then loads offset 0 as a Top update. The request goes through RxRetrofit with
 * RxHelper's schedule applied. Its subscriber replaces or appends to the shared list, shows or
 * hides the empty view, toggles load-more and rolls back pageNo when a bottom load fails.
 */
package com.cytevan.core.business_center.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.fragment.base.BaseRecyclerViewFragment;
import com.cytevan.core.business_center.listeners.OnReloadListener;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.models.HomeTimelineModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.views.adapters.IndexTimeLineAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class UserTimeLineFragment extends BaseRecyclerViewFragment implements OnReloadListener, OnTopClickCallback, IXListViewListener {
    private static final String PAGENAME = "用户动态页面";
    IndexTimeLineAdapter indexTimeLineAdapter;
    String uid;
    List<HomeTimelineModel> list = new ArrayList<>();
    int pageSize = 24;
    LinearLayout llEmity;
    /**
     * Index of the last page loaded. It is -1 until the first Top response sets it to 0; after
     * that, onLoadMore pre-increments it to compute the next offset.
     */
    private int pageNo = -1;
    private boolean showUserHanging = false;

    public static UserTimeLineFragment newInstance(String uid) {
        return newInstance(uid, false);
    }

    /**
     * 是否展示用户挂靠的店铺信息
     */
    public static UserTimeLineFragment newInstance(String uid, boolean showUserHanging) {
        UserTimeLineFragment userTimeLineFragment = new UserTimeLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("show_user_hanging", showUserHanging);
        userTimeLineFragment.setArguments(bundle);
        return userTimeLineFragment;
    }

    @Override
    public void setOnListener() {
        listView.setOnXListViewListener(this);
    }

    @Override
    public void initAllData() {

        uid = getArguments().getString("uid");
        showUserHanging = getArguments().getBoolean("show_user_hanging", false);
        // The inflated layout becomes the list header. Only its ll_emity child is kept, sized to
        // the screen height minus 40dp so the empty message fills the visible area.
        View llBottom = View.inflate(getContext(), R.layout.otheractivity_emity, null);
        llEmity = (LinearLayout) llBottom.findViewById(R.id.ll_emity);
        ViewGroup.LayoutParams lp = llEmity.getLayoutParams();
        lp.height = XScreenUtil.getScreenHeight() - XDensityUtil.dp2px(40);
        llEmity.setLayoutParams(lp);
        indexTimeLineAdapter = new IndexTimeLineAdapter(mActivity, list);
        indexTimeLineAdapter.setShowUserHanding(showUserHanging);
        listView.setLayoutManager(new LinearHeadWebViewLayoutManager(mActivity));// 布局管理器。
        listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        listView.addHeaderView(llBottom);
        listView.setAdapter(indexTimeLineAdapter);
        getTopicList(0, Update.Top);
    }

    void getTopicList(final int pageNo, final Update update) {
        // The pageNo argument here is an item offset and shadows the field, which the callbacks
        // update through UserTimeLineFragment.this.
        RxRetrofit.Builder.newBuilder(mActivity).build().load(UserApi.getUserHomeTimeline(String.valueOf(uid), pageNo))
                .compose(RxHelper.applySchedule()).subscribe(new RxSubscriber() {
            @Override
            public void onNext(Object entities) {
                applyTimelines((List<HomeTimelineModel>) entities);
            }

            public void applyTimelines(List<HomeTimelineModel> homeTimelineModels) {
                // Skips the update if the view was destroyed before the response arrived.
                if (listView == null) {
                    return;
                }
                if (update == Update.Top) {
                    list.clear();
                    UserTimeLineFragment.this.pageNo = 0;
                }
                // This first notify runs after any clear and before the new items are added;
                // duplicates are removed from the merged list before the second notify.
                listView.notifyDataSetChanged();
                list.addAll(homeTimelineModels);
                Util.removeDuplicateList(list);
                listView.notifyDataSetChanged();
                // Fewer than 15 items is treated as the last page, so load-more is disabled. For
                // example, 10 items turns it off, while 24 keeps it on.
                if (homeTimelineModels.size() < 15) {
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                } else {
                    listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // Any successful response hides the empty header, including a Bottom page.
                llEmity.setVisibility(View.GONE);
            }

            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                // Only an empty first page clears the list, shows the empty header and disables
                // load-more; no data on a Bottom load leaves the current list as it is.
                if (update == Update.Top) {
                    list.clear();
                    listView.notifyDataSetChanged();
                    llEmity.setVisibility(View.VISIBLE);
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // A failed Bottom load steps pageNo back so the next load-more requests the same
                // offset. For example, pageNo 1 returns to 0, and the retry again asks for 1 * 24
                // = 24.
                if (update != Update.Top) {
                    UserTimeLineFragment.this.pageNo--;
                }
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                // Ends the refresh indicator and informs a host activity that implements
                // RefreshCompleteListener.
                if (listView != null) {
                    listView.onRefreshComplete();
                    if (getActivity() instanceof RefreshCompleteListener) {
                        ((RefreshCompleteListener) getActivity()).refreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getTopicList(0, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // After a refresh leaves pageNo at 0, this advances it to 1 and requests offset 24.
        getTopicList(++pageNo * pageSize, Update.Bottom);
    }

    @Override
    public void topClick() {
        if (listView != null) {
            listView.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void reload() {
        onRefresh();
    }
}
