/*
 * Shows a list of navigator groups that pages in 24 at a time, with loading more from the list
 * end. initAllData sets up the list and requests the first page as a Top update. onLoadMore
 * advances mPage and requests the next page as a Bottom update. The response handler either resets
 * the list and page count, or appends and reports only the inserted range. If a load-more fails,
 * the page counter is stepped back.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.community.view.adapters.MJLInfoAdapter;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.community.CommunityDataSource;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 美甲日报页面
 */

public class MJLInfoActivity extends BusinessBaseActivity implements IXListViewListener {

    @BindView(R2.id.listview) PullToRefreshRecyclerView mListView;

    private MJLInfoAdapter mAdapter;
    private List<NavigatorGroupModel> mList = new ArrayList<>();
    /**
     * mPage is the index of the last requested page; it is -1 before the first top load succeeds.
     */
    private int mPage = -1, mPageSize = 24;


    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, MJLInfoActivity.class);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public void initAllData() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("美甲日报");
        }

        // reverseLayout is true, so the first item sits at the bottom and later items stack above
        // it.
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mListView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        // The footer stays hidden until the first results arrive.
        mListView.setFootLayoutVisible(View.INVISIBLE);
        mListView.setOnXListViewListener(this);
        // With no item animator, inserted ranges appear without animation.
        mListView.getRefreshableView().setItemAnimator(null);
        mListView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a dp15 gap below every item.
                outRect.bottom = parent.getResources().getDimensionPixelOffset(R.dimen.dp15);

            }
        });
        mAdapter = new MJLInfoAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        // The list is still empty on a fresh screen, so the loading dialog shows until the first
        // response.
        if (mList == null || mList.size() == 0) {
            showProgressDialogLoading();
        }

        getFeedGroup(0, Update.Top);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_mjl_info;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Pre-increments the page: after a top load sets mPage to 0, this requests page 1 at index
        // 24. If that fails, onError moves mPage back to 0, so the next attempt asks for 24 again.
        getFeedGroup(++mPage * mPageSize, Update.Bottom);
    }

    private void getFeedGroup(int fromIndex, final Update update) {
        Subscription subscription = CommunityDataSource.Factory.get()
                .getNavigatorGroups(fromIndex, mPageSize)
                .subscribe(new RxSubscriber<java.util.List<com.cytevan.core.business_center.models.NavigatorGroupModel>>() {
                    @Override
                    protected void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        // only a load-more request advanced the page counter
                        if (update == Update.Bottom) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void onFinally() {
                        // Runs on both the success and failure paths, so the dialog and the
                        // refresh indicator end even when the request fails.
                        dismissProgressDialog();
                        mListView.onRefreshComplete();

                    }

                    @Override
                    public void onNext(java.util.List<com.cytevan.core.business_center.models.NavigatorGroupModel> navigatorGroupModels) {
                        dismissProgressDialog();
                        mListView.setFootLayoutVisible(View.VISIBLE);
                        // A top load empties the list, notifies the adapter before the new page is
                        // inserted, and restarts the page count at 0.
                        if (update == Update.Top) {
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mPage = 0;
                        }
                        // Only the newly appended range is reported. For example, 24 rows followed
                        // by 24 more gives start 24 and a count of 24; an empty page reports
                        // nothing.
                        int start = mList.size();
                        mList.addAll(navigatorGroupModels);
                        int end = mList.size();

                        if (mAdapter != null && end - start > 0) {
                            mAdapter.notifyItemRangeInserted(start, end - start);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
