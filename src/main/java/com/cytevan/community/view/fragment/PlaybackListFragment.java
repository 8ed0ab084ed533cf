/*
 * Shows live-room playbacks in a two-column pull-to-refresh grid and leaves loading to
 * PlaybackListPresenter. initAllData creates the presenter and asks it to init data. The presenter
 * answers through onInitData, which builds the adapter and wires up the grid. Pull-down calls
 * getPlaybacks with Top and pull-up calls it with Bottom. The success and error callbacks both end
 * the refresh indicator.
 */
package com.cytevan.community.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.community.R;
import com.cytevan.community.presenter.PlaybackListPresenter;
import com.cytevan.community.presenter.PlaybackListProtocol;
import com.cytevan.community.view.adapters.PlaybacksAdapter;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.List;

public class PlaybackListFragment extends BaseMvpFragment<PlaybackListPresenter> implements PlaybackListProtocol.View {
    public static final String TAG = "PlaybackListFragment";

    @BindView(R.id.xlv_pull_to_refresh)
    PullToRefreshRecyclerView mRecyclerView;

    private PlaybacksAdapter adapter;

    public static PlaybackListFragment newInstance(){
        return new PlaybackListFragment();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.playback_fragment;
    }

    @Override
    public void findIdByView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public void initAllData() {
        setPresenter(new PlaybackListPresenter(this));
        presenter.initData();
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first top load, so presenter must already have been set by initAllData when
        // this runs.
        presenter.getPlaybacks(Update.Top);
    }

    @Override
    public void onInitData(List<LiveRoomModel> liveRoomModelList) {
        adapter = new PlaybacksAdapter(getContext(),liveRoomModelList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                presenter.getPlaybacks(Update.Top);
            }

            @Override
            public void onLoadMore() {
                presenter.getPlaybacks(Update.Bottom);
            }
        });
        mRecyclerView.setPullRefreshLoadEnable(true,true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even adapter positions go in the left column of the two-span grid. For example,
                // position 3 gives 3 % 2 = 1, so it is treated as a right-column item.
                boolean isLeft = parent.getChildAdapterPosition(view) % 2 == 0;

                int margin10 = XDensityUtil.dp2px(getContext(),10);
                int margin5 = XDensityUtil.dp2px(getContext(),5);

                // Outer edges get 5dp and the edge facing the other column gets 10dp. The left
                // item's right gap plus the right item's left gap therefore leaves 20dp between
                // columns, and every item gets 10dp below.
                outRect.left = isLeft ? margin5 : margin10;
                outRect.right = isLeft ? margin10 : margin5;
                outRect.bottom = margin10;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onGettingPlaybacksSuccess(List<LiveRoomModel> liveRoomModelList) {
        // The received list is not passed to the adapter. Only a redraw is requested, so new rows
        // appear only if the adapter's data already holds them.
        adapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingPlaybackError(String message) {
        // Ends the indicator on failure as well; the message is not shown.
        mRecyclerView.onRefreshComplete();
    }
}
