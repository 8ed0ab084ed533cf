/*
 * Shows recommended search keywords in groups on a four-column grid, with a search bar that sends
 * the user to MJLSearchActivity for opus searches. initAllData attaches the adapter to groupList
 * before starting two network requests, so a result only has to refill that shared list and
 * notify. initGroupDatas flattens each group into one header entry followed by one entry per
 * navigator, and the span lookup reads the same list so that headers fill a whole row. The hint
 * callback writes to etSearch, which is assigned only in initListener. Page enter and out events
 * are reported from onResume and onPause.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.cytevan.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.ShareRecommendKeywordGroupModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.MJBSearchBar;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.ShareRecommendKeywordGroupsAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShareRecommendKeywordGroupsActivity extends BusinessBaseActivity {

    @BindView(R.id.search_bar)
    MJBSearchBar mSearchBar;
    @BindView(R.id.list)
    public PullToRefreshRecyclerView listView;
    private EditText etSearch;
    /**
     * Page name sent with the "enter" and "out" actions in onResume and onPause.
     */
    private static String PAGE_NAME = "美图搜索分类页";

    /**
     * Flat list shared by the adapter and the span lookup: an entry without a navigatorModel is a
     * group header, and any other entry is one keyword cell. Refills change this same instance, so
     * the adapter always sees the current contents.
     */
    List<ShareRecommendKeywordGroupModel> groupList = new ArrayList<>();
    ShareRecommendKeywordGroupsAdapter shareRecommendKeywordGroupsAdapter;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.share_recommend_keyword_groups_activity;
    }

    @Override
    public void findViewByIds() {
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        listView.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp25), 0, 0, 0);
        // Four columns; headers widen to all four through the span lookup set in initListener.
        listView.setLayoutManager(new GridLayoutManager(mContext, 4));
        listView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.white));
        listView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void initAllData() {
        // The adapter wraps groupList itself, so a later clear, add and notifyDataSetChanged
        // refresh it without building a new adapter.
        shareRecommendKeywordGroupsAdapter = new ShareRecommendKeywordGroupsAdapter(mContext, groupList);
        listView.setAdapter(shareRecommendKeywordGroupsAdapter);
        getShareKeywordGroups();
        getOnlineParameters();
    }

    private void getShareKeywordGroups() {
        // Only a non-null response replaces the contents, and a null one leaves the grid as it
        // was.
        ShareApi.getSharesRecommendKeywordGroups(mContext, new CallbackResponseHandler<List<NavigatorGroupModel>>(NavigatorGroupModel.class) {
            @Override
            public void onJsonDataSuccess(List<NavigatorGroupModel> data) {
                if (data != null) {
                    initGroupDatas(data);
                }
            }
        });

    }

    /**
     * Example: groups with 3 and 2 navigators become header, 3 cells, header, 2 cells, which is 7
     * entries. On four columns the first header fills row one and the 3 cells sit on row two; the
     * second header needs 4 spans, so it wraps to row three. Clearing first stops a repeated
     * response from duplicating entries.
     */
    private void initGroupDatas(List<NavigatorGroupModel> data) {
        groupList.clear();

        for (NavigatorGroupModel temp : data) {
            ShareRecommendKeywordGroupModel tempGroup = new ShareRecommendKeywordGroupModel();
            tempGroup.setGroupId(temp.getGroup_id());
            tempGroup.setGroupName(temp.getTitle());
            groupList.add(tempGroup);
            for (NavigatorModel navigatorModel : temp.getNavigators()) {
                ShareRecommendKeywordGroupModel tempNavigator = new ShareRecommendKeywordGroupModel();
                tempNavigator.setNavigatorModel(navigatorModel);
                groupList.add(tempNavigator);
            }
        }

        // The adapter exists only after initAllData has run, so this guard skips the notify before
        // then.
        if (shareRecommendKeywordGroupsAdapter != null) {
            shareRecommendKeywordGroupsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initListener() {
         // The online-parameters callback started from initAllData sets its hint on this field.
         etSearch = mSearchBar.getEtSearch();

        // The position indexes the same groupList the adapter shows, so the lookup stays correct
        // only while both read that one list.
        listView.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // group headers take the full row
                if (groupList.get(position).navigatorModel == null) {
                    // Returns the grid's column count, 4, so a header occupies its own row.
                    return ((GridLayoutManager) listView.getLayoutManager()).getSpanCount();
                }

                return 1;

            }
        });

        // Focus changes and clicks both open MJLSearchActivity in opus mode with no keyword, so
        // this screen never runs a search itself.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MJLSearchActivity.goActivity(mActivity, SearchType.Opus, null);
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MJLSearchActivity.goActivity(mActivity, SearchType.Opus, null);
            }
        });
    }

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, ShareRecommendKeywordGroupsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }

    /**
     * Requests online parameters with true and uses their opus search text as the search bar hint,
     * ignoring a null model. The subscription goes into the inherited subscriptions collection.
     */
    void getOnlineParameters() {
        Subscription subscription = StaticDataSource.Factory.get()
                .getOnlineParameters(true)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel onlineParametersModel) {
                        if (onlineParametersModel == null) {
                            return;
                        } else {
                            etSearch.setHint(onlineParametersModel.getOpus_search_text());
                        }
                    }

                });
        subscriptions.add(subscription);
    }
}
