/*
 * Shows a course's homework as a three-column grid that pages in 24 items at a time, loading more
 * when the user pulls from the end. getHomeworkList fetches a page and either replaces or appends
 * to the list. It keeps two parallel lists: the homeworks for the adapter and their cover images
 * for the full-screen viewer. mOffset counts successful pages, and onLoadMore turns it into the
 * next start index.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cytevan.community.R;
import com.cytevan.community.view.adapters.HomeworkListAdapter;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.GridSpacingItemDecoration;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 优秀作品列表
 */
public class HomeworkListActivity extends BaseRecyclerViewActivity implements IXListViewListener {
	private HomeworkListAdapter mAdapter;
	/**
	 * Index of the last page of 24 loaded. It is -1 before any load, is set to 0 by a top load,
	 * and goes up by one per successful load-more.
	 */
	private int mOffset = -1;
	private String mCourseID;
	private List<HomeworkModel> mHomworkList;
	/**
	 * One cover per homework, kept in step with mHomworkList, so a grid position maps to the same
	 * image index in the viewer.
	 */
	private List<ImageCollectionModel> mImageList = new ArrayList<>();

	/**
	 * Fetches 24 homeworks starting at fromIndex. A Top update replaces the lists and a Bottom
	 * update appends to them.
	 */
	private void getHomeworkList(int fromIndex, final Update update) {
		if (XTextUtil.isEmpty(mCourseID)) return;
		Subscription subscription = CourseDataSource.Factory.get()
				.getHomeworkList(mCourseID, fromIndex, 24)
				.subscribe(new RxSubscriber<List<HomeworkModel>>() {
					@Override
					protected void onFinally() {
						listView.onRefreshComplete();
					}

					@Override
					protected void onDataNotFound() {
						// An empty load-more result turns off further loading at the end. An empty
						// top load leaves loading enabled.
						if (update == Update.Bottom)
							listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
					}

					@Override
					public void onNext(List<HomeworkModel> models) {
						if (update == Update.Top) {
							mOffset = 0;
							mHomworkList.clear();
							mImageList.clear();
						} else if (update == Update.Bottom) {
							// The offset advances only on success, so a failed load-more asks for
							// the same index again.
							mOffset++;
						}
						// Notifying here after the clear, and again after the additions, keeps the
						// adapter in step with the emptied list before new items arrive.
						if (mAdapter != null) mAdapter.notifyDataSetChanged();
						if (models != null) {
							mHomworkList.addAll(models);
							for (HomeworkModel model : models) {
								mImageList.add(model.getCover());
							}
						}
						if (mAdapter != null) mAdapter.notifyDataSetChanged();
					}
				});
		subscriptions.add(subscription);
	}

	public static void goActivity(Activity activity, String courseID) {
		Intent intent = new Intent(activity, HomeworkListActivity.class).putExtra("id", courseID);
		BaseActivity.startGoActivity(activity, intent);
	}

	@Override
	public void initAllData() {
		getSupportActionBar().setTitle("优秀作品");
		mCourseID = getIntent().getStringExtra("id");
		// Three columns, matching the span count given to the spacing decoration.
		listView.setLayoutManager(new GridLayoutManager(mContext, 3));
		listView.getRefreshableView().addItemDecoration(new GridSpacingItemDecoration(3, XResourcesUtil.getDimensionPixelSize(R.dimen.dp15), true, true));
		listView.getRefreshableView().setBackgroundColor(XResourcesUtil.getColor(R.color.white));
		// Pull-to-refresh is off; only loading more from the list end is on.
		listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnXListViewListener(this);
		mHomworkList = new ArrayList<>();
		mAdapter = new HomeworkListAdapter(mContext, mHomworkList);
		listView.setAdapter(mAdapter);
		// Loads the first page from index 0; on success this sets mOffset to 0.
		getHomeworkList(0, Update.Top);
	}

	@Override
	public void initListener() {
		// mAdapter is created in initAllData, so this must run after it.
		mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Checks that the position is within the loaded homeworks and that covers exist
				// before opening the viewer at that position.
				if (position < mHomworkList.size() && !mImageList.isEmpty()) {
					EventStatisticsUtil.onUMEvent("clickExcellentHomework");
					ImageLookActivity.goActivity(
							mActivity,
							new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, mImageList));
				}
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// With mOffset at 0 after the first page, this asks for index 24; after one successful
		// load-more it asks for 48.
		getHomeworkList((mOffset + 1) * 24, Update.Bottom);
	}
}
