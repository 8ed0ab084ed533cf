/*
 * Shows the second-level categories of one first-level id in a three-column grid. newInstance
 * stores the parent id, initData reads it, and initView builds the recycler view over the
 * presenter's list, then asks the presenter to load that id unless it is 0. Rows with firstData
 * span the full width, and all other rows take one column. The parent pager calls scrollToTop and
 * scrollToBottom; each scrolls at once if data is present, or else sets a pending flag that
 * onLoadGoodsCategoryLevel2Success applies after loading.
 */
package com.cytevan.mall.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.GoodsCategoryListAdapter;
import com.cytevan.mall.presenter.GoodsCategoryListPresenter;
import com.cytevan.mall.presenter.GoodsCategoryListProtocol;

public class GoodsCategoryListFragment extends NewBaseMvpFragment<GoodsCategoryListProtocol.Presenter> implements GoodsCategoryListProtocol.View {
    private static final String parentIdKey = "parent_id";
    /**
     * Spacings are in dp and converted to pixels each time offsets are computed.
     */
    private static final float sideSpacingDp = 7.5f;
    private static final float horizontalSpacingDp = 7.5f;
    private static final int bottomSpacingDp = 15;

    private static final int singleSpan = 1;
    private static final int spanCount = 3;

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private int parentId;
    private GoodsCategoryListAdapter adapter;

    /**
     * These flags hold a scroll request that arrives before data is loaded; each is cleared once
     * applied.
     */
    private boolean scrollToTopPending = false;
    private boolean scrollToBottomPending = false;

    public static GoodsCategoryListFragment newInstance(int parentId) {
        GoodsCategoryListFragment fragment = new GoodsCategoryListFragment();

        Bundle args = new Bundle();
        args.putInt(parentIdKey, parentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initData() {
        parentId = getArguments().getInt(parentIdKey);
    }

    @Override
    protected void initView(View rootView) {
        setupRecyclerView();

        // With id 0 nothing is requested, and the grid stays over whatever the presenter list
        // holds.
        if (parentId == 0) {
            return;
        }

        getPresenter().loadGoodsCategoryLevel2(parentId);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_goods_catgory_list;
    }

    @Override
    protected GoodsCategoryListProtocol.Presenter initPresenter() {
        return new GoodsCategoryListPresenter(this);
    }

    @Override
    public void onLoadGoodsCategoryLevel2Fail() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadGoodsCategoryLevel2NotFound() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadGoodsCategoryLevel2Success() {
        adapter.notifyDataSetChanged();
        // If both flags are set, the bottom scroll runs first and the top scroll second, so the
        // list ends at position 0.
        if (scrollToBottomPending) {
            XLogUtil.log().i("[GoodsCate] scrollToBottom after read network!");
            // The last position is size - 1; for example, 8 rows scroll to position 7.
            recyclerView.scrollToPosition(getPresenter().getTitleLevel2BeanList().size() - 1);
            scrollToBottomPending = false;
        }
        if (scrollToTopPending) {
            XLogUtil.log().i("[GoodsCate] scrollToTop after read network!");
            recyclerView.scrollToPosition(0);
            scrollToTopPending = false;
        }
    }

    @Override
    public void scrollToBottom() {
        // A missing presenter or an empty list counts as not loaded yet, so the request is
        // deferred.
        if(getPresenter() != null && XUtil.isNotEmpty(getPresenter().getTitleLevel2BeanList())){
            XLogUtil.log().i("[GoodsCate] scrollToBottom already init!");
            recyclerView.scrollToPosition(getPresenter().getTitleLevel2BeanList().size() - 1);
        } else {
            XLogUtil.log().i("[GoodsCate] scrollToBottom not init!");
            scrollToBottomPending = true;
        }
    }

    @Override
    public void scrollToTop() {
        if(getPresenter() != null && XUtil.isNotEmpty(getPresenter().getTitleLevel2BeanList())) {
            XLogUtil.log().i("[GoodsCate] scrollToTop already init!");
            recyclerView.scrollToPosition(0);
        } else {
            XLogUtil.log().i("[GoodsCate] scrollToTop not init!");
            scrollToTopPending = true;
        }
    }

    private void setupRecyclerView() {
        // The span lookup and the item decoration fetch getTitleLevel2BeanList() on every call, so
        // they index into the presenter's current list.
        adapter = new GoodsCategoryListAdapter(getActivity(), getPresenter().getTitleLevel2BeanList());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A row with firstData fills all 3 spans as a full-width row. For example, one
                // such row followed by 5 plain rows lays out as one full row and then rows of 3
                // and 2.
                boolean isTitleLevel1 = getPresenter().getTitleLevel2BeanList().get(position).firstData != null;
                return isTitleLevel1 ? spanCount : singleSpan;
            }
        });

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The adapter position is used directly as the index into the presenter's list.
                int childAdapterPosition = parent.getChildAdapterPosition(view);

                // Rows with secondData get 15dp of bottom space. Every row gets 7.5dp on the left
                // and right, so neighbouring cells sit 15dp apart.
                boolean isTitleLevel2 = getPresenter().getTitleLevel2BeanList().get(childAdapterPosition).secondData != null;
                if (isTitleLevel2) {
                    outRect.bottom = XDensityUtil.dp2px(bottomSpacingDp);
                }

                outRect.left = XDensityUtil.dp2px(sideSpacingDp);
                outRect.right = XDensityUtil.dp2px(horizontalSpacingDp);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

}
