/*
 * Lists homeworks awaiting review in pages of 24, loaded through UserApi.getReviewHomworks.
 * Pull-to-refresh replaces the list from offset 0, and load-more appends the next page, with mPage
 * tracking the last page fetched. A result with request code 206 that carries position and review
 * extras updates that homework's review in place.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.views.adapters.ReviewHomeworksAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ReviewHomeworkListActivity extends BaseRecyclerViewActivity implements IXListViewListener {

    /**
     * Last page loaded. It stays -1 until the first Top load succeeds, then onLoadMore advances it
     * and a failed Bottom load rolls it back.
     */
    private int mPage = -1;
    private List<HomeworkModel> mHomworkList;
    private ReviewHomeworksAdapter mAdapter;

    private void getHomeworkList(final int offset, final Update update) {

        UserApi.getReviewHomworks(mContext, offset, new CallbackResponseHandler<List<HomeworkModel>>(HomeworkModel.class) {
            @Override
            public boolean onError(int errorCode, String errorMsg) {
                // Undoes onLoadMore's increment so the same offset is requested again next time.
                if (update != Update.Top) mPage--;
                return super.onError(errorCode, errorMsg);
            }

            @Override
            public void onHttpComplete() {
                // Stops the refresh or load-more indicator before the base handler runs.
                listView.onRefreshComplete();
                super.onHttpComplete();
            }

            @Override
            public void onJsonDataSuccess(List<HomeworkModel> data) {
                // On a Top load the list is cleared before the null check, so null data leaves it
                // empty.
                if (update == Update.Top) {
                    mHomworkList.clear();
                    mPage = 0;
                }
                if (data != null) mHomworkList.addAll(data);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        });
    }

    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, ReviewHomeworkListActivity.class);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("点评作业");
        // All view setup happens here because findViewByIds and initListener are empty. The list
        // and adapter are created before the first load so the callbacks have somewhere to write.
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.getRefreshableView().setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        listView.setOnXListViewListener(this);

        mHomworkList = new ArrayList<>();
        mAdapter = new ReviewHomeworksAdapter(mContext, mHomworkList);
        listView.setAdapter(mAdapter);

        getHomeworkList(0, Update.Top);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every condition must hold. A null intent, a missing extra or a result other than OK
        // leaves the list as it is.
        if (requestCode == 206
                && data != null
                && resultCode == RESULT_OK
                && data.hasExtra("position")
                && data.hasExtra("review")
                && mHomworkList != null
                && mAdapter != null){
            int position = data.getIntExtra("position", -1);
            // Out-of-range positions, including the -1 default, are ignored.
            if (position != -1 && position < mHomworkList.size()) {
                HomeworkModel model = mHomworkList.get(position);
                model.setReview((ReviewModel) data.getSerializableExtra("review"));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        getHomeworkList(0, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // From mPage 0 this asks for offset 24 and leaves mPage at 1.
        getHomeworkList(++mPage * 24, Update.Bottom);
    }
}
