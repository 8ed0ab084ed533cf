/*
 * Shows a paged list of school training lessons held by the presenter. It refreshes when swiped
 * down from the top and loads more when the list is pulled from its end. Both gestures share the
 * isLoading flag, so only one presenter request runs at a time. Each of the four load-result
 * callbacks ends in resetRefreshState, which clears that flag and stops the spinners. The adapter
 * is built from the presenter's lesson list, and the callbacks only notify it after the presenter
 * reports a change.
 */
package com.cytevan.education.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.presenter.SchoolTrainListProtocol;
import com.cytevan.education.presenter.SchoolTrainPresenter;
import com.cytevan.education.view.activity.SchoolSummaryActivity;
import com.cytevan.education.view.adapter.SchoolTrainListAdapter;

public class SchoolTrainListFragment extends NewBaseMvpFragment<SchoolTrainListProtocol.Presenter> implements SchoolTrainListProtocol.View {

    private static final int ITEM_SPACING_DP = 10;
    private static final int ITEM_PADDING_DP = 10;

    public static final int YANXISHE = 1 ;
    public static final int NORMAL = 2 ;

    @BindView(R.id.v_refresh)
    SwipeRefreshView vRefresh;
    @BindView(R.id.rv_list)
    PullToRefreshRecyclerView rvList;
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmptyImage;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.btn_empty_more)
    Button btnEmptyMore;

    private SchoolTrainListAdapter adapter;

    /**
     * True from the moment a load is requested until resetRefreshState runs. While it is set, both
     * the refresh and load-more listeners return early, so a gesture made during a load is dropped
     * rather than queued.
     */
    private boolean isLoading;


    private void setupRefresh() {
        vRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                if (isLoading) return;
                isLoading = true;
                getPresenter().loadLessons(Update.Top);
            }
        });
        vRefresh.setOnReadyRefreshListener(new SwipeRefreshView.OnReadyRefreshListener() {
            @Override
            public boolean isReadyRefreshing() {
                // The swipe only starts when the inner list is scrolled to its start, so a
                // downward drag in mid-list scrolls the list instead of refreshing it. Before the
                // list is bound, the swipe is allowed.
                if (rvList != null) {
                    return rvList.isReadyForPullStart();
                }
                return true;
            }
        });
    }

    public static Fragment newInstance(int type) {
        SchoolTrainListFragment fragment = new SchoolTrainListFragment();
        Bundle bundle = new Bundle();
        // The type is kept in the fragment arguments under "school_train_type", so it is restored
        // with the fragment when the system recreates it.
        bundle.putInt("school_train_type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void hideEmptyView() {
        vEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        bindEmptyView();
        setupRefresh();
        setupRecyclerView();
        // Set before the first request so that a pull gesture during the initial load is ignored.
        // The adapter already exists at this point, because the result callbacks notify it.
        isLoading = true;
        getPresenter().loadLessons(Update.Top);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedState) {
        return R.layout.fragment_yanxishe_lessons;
    }

    @Override
    public void onDataNotFound() {
        resetRefreshState();
    }

    @Override
    public void onLoadLessonsFail() {
        resetRefreshState();
    }

    @Override
    public void onLoadLessonsRangeSuccess(int start, int count) {
        // The presenter reports where it placed the new items. For example, start 20 and count 10
        // update positions 20 to 29 without rebinding the rows above them.
        adapter.notifyItemRangeInserted(start, count);
        resetRefreshState();
    }

    @Override
    public void onLoadLessonsSuccess() {
        adapter.notifyDataSetChanged();
        resetRefreshState();
    }

    @Override
    public void showEmptyView() {
        vEmpty.setVisibility(View.VISIBLE);
    }

    private void bindEmptyView() {
        ivEmptyImage.setImageResource(R.drawable.img_live_lesson_empty);
        tvEmptyTitle.setText("没报名过美甲学校课程");
        tvEmptyDesc.setText("手把手教学，实地系统化学习");
        btnEmptyMore.setText("逛逛各地学校课程>>");
        btnEmptyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolSummaryActivity.goActivity(getContext());
            }
        });
    }

    private void setupRecyclerView() {
        // Needs the presenter to exist, since the adapter is built from its lesson list and school
        // type.
        adapter = new SchoolTrainListAdapter(getContext(), getPresenter().getLessons(),getPresenter().getSchoolType());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Computed again for each item; every item gets this gap below it.
                int itemSpacingPx = XDensityUtil.dp2px(getContext(),ITEM_SPACING_DP);

                outRect.bottom = itemSpacingPx;

                //第一个上下间隔保持一致
                if(parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = itemSpacingPx;
                }
            }
        });
        // Pulling at the list's own start is off, because top refresh comes from the outer
        // SwipeRefreshView. Only the end of the list pulls, which triggers loading more.
        rvList.setPullRefreshLoadEnable(false,true, PullToRefreshBase.Mode.PULL_FROM_END);
        rvList.setOnScrollListener(new PtrDefaultOnScrollListener());
        rvList.setOnLastItemVisibleListener(null);
        // The list's own refresh callback is left empty, since vRefresh handles top refresh.
        // Load-more asks for the next page with Update.Bottom under the same isLoading guard.
        rvList.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                if (isLoading) return;
                isLoading = true;
                getPresenter().loadLessons(Update.Bottom);
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected SchoolTrainListProtocol.Presenter initPresenter() {
        return new SchoolTrainPresenter(this);
    }

    private void resetRefreshState() {
        // The swipe spinner is only switched off if it is on; a load-more started from the list
        // does not turn it on.
        if (vRefresh.isRefreshing()) {
            vRefresh.setRefreshing(false);
        }
        isLoading = false;
        // Also ends the list's own pull state, so that a later pull from the end can start a new
        // load.
        rvList.onRefreshComplete();
    }
}
