/*
 * Lists the courses of one group in a two-column pull-to-refresh grid with paged loading.
 * newInstance stores the group id in the arguments, and initAllData reads it back, sets up the
 * grid and starts the first load. The refresh and load-more callbacks feed loadCourses, which
 * merges results into the shared courses list the adapter draws from. page counts loaded pages; it
 * is reset on a top load and rolled back when a bottom load fails. A result for request code 40
 * removes one course from the list.
 */
package com.cytevan.community.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cytevan.community.R;
import com.cytevan.community.view.adapters.IndexCourseAdapter;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.fragment.base.BaseRecyclerViewFragment;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.GridSpacingItemDecoration;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public final class TutoralIndexActivityFragment extends BaseRecyclerViewFragment implements IXListViewListener {
    private static final String RESULT_KEY = "result";
    private String groupId;
    private int page = 0;

    private int pageSize = 24;

    IndexCourseAdapter adapter;
    private List<CourseModel> courses = new ArrayList<CourseModel>(); //视频列表


    /**
     * 创建一个新的绑定了Tag的Fragment实体对象
     *
     * @param str 要绑定的Tag
     * @return Fragment实体对象
     */
    public static TutoralIndexActivityFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        // An empty tag is not stored, so initAllData later reads null as the group id.
        if (!XTextUtil.isEmpty(str)) {
            bundle.putString(RESULT_KEY, str);
        }
        TutoralIndexActivityFragment advDetailFragment = new TutoralIndexActivityFragment();
        advDetailFragment.setArguments(bundle);
        return advDetailFragment;
    }


    @Override
    public void setOnListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position is checked against courses.size() before indexing. On a match, the
                // course route is opened with that item's course id.
                if (position < courses.size() && courses.get(position) != null) {
                    // 跳转出具体的视频详情
                    RouteProxy.goActivity(mActivity,"lorroro://course?id=" + courses.get(position).getCourse_id());
                }
            }
        });
    }

    @Override
    public void initAllData() {
        // Assumes the fragment was made by newInstance, which always sets an arguments bundle.
        groupId = getArguments().getString(RESULT_KEY);
        adapter = new IndexCourseAdapter(mActivity, courses);
        // A full-width white strip of dp10 height, added as a header above the first row.
        LinearLayout emptyView = new LinearLayout(mActivity);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)));
        emptyView.setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        listView.addHeaderView(emptyView);
        listView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        listView.setOnXListViewListener(this);
        listView.getRefreshableView().addItemDecoration(new GridSpacingItemDecoration(2, -XDensityUtil.dp2px(5), false, false));
        listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        loadCourses(0, pageSize, Update.Top);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 40 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra reads as 0, and -1 means nothing to remove. An index past the end is
            // ignored, for example 5 when there are 5 courses.
            int position = data.getIntExtra("position", 0);
            if (position != -1) {
                if (courses == null || position >= courses.size()) {
                    return;
                }
                courses.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadCourses(0, pageSize, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded yet, a load-more acts as a fresh top load, so page stays at 0.
        if (courses.size() == 0) {
            loadCourses(0, pageSize, Update.Top);
        } else {
            // page is raised before use. From page 0 the request asks for offset 1 * 24 = 24, and
            // the next call asks for 48.
            loadCourses(++page * pageSize, pageSize, Update.Bottom);
        }
    }

    private void loadCourses(final int offset, int limit, final Update update) {
        CourseDataSource.Factory.get()
                .getGroupsCourses(groupId, offset, pageSize, courses.isEmpty())
                .subscribe(new RxSubscriber<List<CourseModel>>() {
                    @Override
                    public void onNext(List<CourseModel> o) {
                        // A top load replaces the list and restarts paging; a bottom load appends.
                        if (update == Update.Top) {
                            courses.clear();
                            page = 0;
                        }
                        courses.addAll(o);
                        Util.removeDuplicateList(courses);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFinally() {
                        // Stops the pull indicator from onFinally rather than from onNext or
                        // onError.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        // Undoes the increment from onLoadMore so a retry asks for the same offset
                        // again.
                        if (update != Update.Top) {
                            page--;
                        }
                    }
                });
    }

}
