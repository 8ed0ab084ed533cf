/*
 * Shows the keywords of one recommendation group on a four-column grid, titled from the intent.
 * goActivity stores the group id and title under "groupID" and "title", and findViewByIds and
 * initAllData read them back. listView comes from the base recycler activity. The list is loaded
 * once from ShareApi into keywordsList, which the adapter wraps directly.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cytevan.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.views.adapters.ShareRecommendKeywordsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareRecommendKeywordsActivity extends BaseRecyclerViewActivity {

    RelativeLayout rlMain;
    List<NavigatorModel> keywordsList = new ArrayList<>();
    ShareRecommendKeywordsAdapter shareRecommendKeywordsAdapter;

    @Override
    public void findViewByIds() {

        // The action bar title is the "title" extra that goActivity puts in the intent.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        rlMain = (RelativeLayout) findViewById(R.id.rl_xlistview_main);
        listView.setLayoutManager(new GridLayoutManager(mContext, 4));
        listView.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp25), 0, 0, 0);
        listView.setPullRefreshLoadEnable(true,false, PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.white));
        listView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void initAllData() {

        shareRecommendKeywordsAdapter = new ShareRecommendKeywordsAdapter(mContext, keywordsList);
        listView.setAdapter(shareRecommendKeywordsAdapter);
        // The group id comes from the "groupID" extra, and the key must match the one written in
        // goActivity.
        getShareKeywords(getIntent().getStringExtra("groupID"));

    }

    private void getShareKeywords(String groupId) {
        ShareApi.getSharesRecommendKeywords(mContext, groupId, new CallbackResponseHandler<List<NavigatorModel>>(NavigatorModel.class) {
            @Override
            public void onJsonDataSuccess(List<NavigatorModel> data) {
                // Each success replaces the whole list; since the adapter holds this same
                // instance, notifying it is enough to redraw.
                keywordsList.clear();
                keywordsList.addAll(data);
                if (shareRecommendKeywordsAdapter != null) {
                    shareRecommendKeywordsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    public static void goActivity(Activity activity, String groupId, String title) {
        // The event is logged every time this method is used to navigate, before the screen
        // starts.
        EventStatisticsUtil.onUMEvent("enterSearchCategoryListPage");
        BaseActivity.startGoActivity(activity,
                new Intent(activity, ShareRecommendKeywordsActivity.class)
                        .putExtra("groupID", groupId)
                        .putExtra("title", title)
        );
    }
}
