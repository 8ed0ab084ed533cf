/*
 * Shows a user's shared photos in a three-column grid and pages through them by item offset.
 * newInstance stores the uid in the arguments, and initAllData reads it, wires the adapter and
 * grid, then loads offset 0 as a Top update. Refresh and reload restart at offset 0, while
 * onLoadMore asks for the next page. Each response replaces or appends to the shared list, resets
 * or rolls back pageNo, and turns load-more on or off by the size of the returned page. Tapping an
 * item opens a share detail screen and passes it the ids of the whole list.
 */
package com.cytevan.core.business_center.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.fragment.base.BaseRecyclerViewFragment;
import com.cytevan.core.business_center.listeners.OnReloadListener;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.GridSpacingItemDecoration;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.views.adapters.ShareHotAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSharesFragment extends BaseRecyclerViewFragment implements OnReloadListener, OnTopClickCallback, IXListViewListener {
    private static final String PAGENAME = "用户相册页面";
    ShareHotAdapter shareHotAdapter;
    String uid;
    List<ShareModel> list = new ArrayList<>();
    /**
     * Index of the last page loaded. It is -1 until the first Top response sets it to 0;
     * onLoadMore then pre-increments it, so the first bottom load asks for offset 1 * 24 = 24.
     */
    int pageNo = -1;
    int pageSize = 24;
    /**
     * Reused query map that getTopicList clears before each request, so only offset and limit are
     * sent.
     */
    Map<String, String> mMap = new ArrayMap<String, String>();

    public static UserSharesFragment newInstance(String uid) {
        UserSharesFragment userSharesFragment = new UserSharesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        userSharesFragment.setArguments(bundle);
        return userSharesFragment;
    }

    @Override
    public void setOnListener() {
        listView.setOnXListViewListener(this);
    }

    @Override
    public void initAllData() {
        uid = getArguments().getString("uid");

        shareHotAdapter = new ShareHotAdapter(mActivity, list);
        shareHotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ids are built from the whole list and picked by adapter position, so the tapped
                // share's id is shareIdList.get(position) and the detail screen also receives the
                // full id list.
                final List<String> shareIdList = Util.getShareIds(list);
                if (shareHotAdapter.getItem(position) != null) {
                    EventStatisticsUtil.onUMEvent("clickOpusOnUserDetailsPage");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("点击美图").isOutpoint("1").build());

                    try {
                        // The detail screen is started by an action string. If nothing handles it,
                        // the exception is caught and only printed, and the tap has no visible
                        // effect.
                        Intent intent = new Intent("SharesDetailActivity");
                        intent.putExtra("id", shareIdList.get(position)).putStringArrayListExtra("idList", (ArrayList<String>) shareIdList);
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        listView.setLayoutManager(new GridLayoutManager(mActivity, 3));// 布局管理器。
        listView.getRefreshableView().addItemDecoration(new GridSpacingItemDecoration(3, XResourcesUtil.getDimensionPixelSize(R.dimen.dp3), false, false));
        // Load-more at the end starts enabled; applyShares switches it off or back on after each
        // response.
        listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(shareHotAdapter);
        listView.setBackgroundColor(XResourcesUtil.getColor(R.color.bg_f8f8f8));
        getTopicList(0, Update.Top);
    }

    /**
     * The pageNo parameter is an item offset, not a page index, and it shadows the field, so the
     * callbacks write the field through UserSharesFragment.this.
     */
    void getTopicList(final int pageNo, final Update update) {
        mMap.clear();
        mMap.put("offset", pageNo + "");
        mMap.put("limit", pageSize + "");

        /**
         * 获取相册列表
         */
        UserApi.getOtherUsersShares(getContext(), uid, mMap, new CallbackResponseHandler(ShareModel.class) {
            @Override
            public void onJsonDataSuccess(Object entities) {
                applyShares((List<ShareModel>) entities);
            }

            public void applyShares(List<ShareModel> shareModels) {
                // The response can arrive after the view is gone, so nothing is touched once
                // listView is null.
                if (listView == null) {
                    return;
                }
                // A Top update replaces the list and resets paging; a Bottom update appends to
                // what is already shown.
                if (update == Update.Top) {
                    list.clear();
                    UserSharesFragment.this.pageNo = 0;
                }
                // This first notify runs after any clear and before the new items are added.
                listView.notifyDataSetChanged();
                list.addAll(shareModels);
                // Util.removeDuplicateList runs on the merged list before the adapter is notified
                // again.
                Util.removeDuplicateList(list);
                listView.notifyDataSetChanged();
                // A page of fewer than 6 items is treated as the end and load-more is switched
                // off. For example, a response of 4 shares disables it, while 24 keeps it on.
                if (shareModels.size() < 6) {
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                } else {
                    listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }

            @Override
            public void onJsonDataNoFound(int errorCode, String errorMsg) {
                super.onJsonDataNoFound(errorCode, errorMsg);
                // No data on a Top request empties the grid; on a Bottom request the items already
                // shown stay.
                if (update == Update.Top) {
                    list.clear();
                    if (listView != null) {
                        listView.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onHttpComplete() {
                super.onHttpComplete();

                // Stops the refresh indicator and tells a host activity that implements
                // RefreshCompleteListener that loading has ended.
                if (listView != null) {
                    listView.onRefreshComplete();
                    if (getActivity() instanceof RefreshCompleteListener) {
                        ((RefreshCompleteListener) getActivity()).refreshComplete();
                    }
                }
            }

            @Override
            public boolean onError(int errorCode, String msg) {
                // A failed Bottom load undoes the increment from onLoadMore, so the next load-more
                // asks for the same offset again. For example, pageNo 2 goes back to 1, and the
                // retry again requests 2 * 24 = 48.
                if (update != Update.Top) {
                    UserSharesFragment.this.pageNo--;
                }
                return super.onError(errorCode, msg);
            }
        });

    }

    @Override
    public void onRefresh() {
        getTopicList(0, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment advances the page before the offset is computed: with pageNo 0 this
        // requests offset 24, and with pageNo 1 it requests 48.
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
