/*
 * Shows one list tab of goods, using the same flow as the brand tab. The RecyclerView is bound to
 * the presenter's list before loadPopularGoods runs, so callbacks always find the adapter. Success
 * refreshes and picks the list or the empty view, not-found forces the empty view, and the final
 * callback dismisses loading.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.PopularGoodsAdapter;
import com.cytevan.mall.presenter.PopularGoodsPresenter;
import com.cytevan.mall.presenter.PopularGoodsProtocol;

/**
 * A tab of the frequently bought page: the goods the user often buys.
 */
public class PopularGoodsFragment extends NewBaseMvpFragment<PopularGoodsPresenter> implements PopularGoodsProtocol.View {

    private RecyclerView rvList;
    private View vEmpty;
    private PopularGoodsAdapter adapter;

    public static PopularGoodsFragment newInstance() {
        return new PopularGoodsFragment();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_popular_list;
    }

    @Override
    protected PopularGoodsPresenter initPresenter() {
        return new PopularGoodsPresenter(this);
    }

    @Override
    protected void initView(@NonNull View view) {
        rvList = view.findViewById(R.id.rvList);
        vEmpty = view.findViewById(R.id.vEmpty);
        // getListDatas is the list the presenter owns. The adapter keeps it, so later refreshes
        // only show data that was written into this same list.
        adapter = new PopularGoodsAdapter(mActivity, getPresenter().getListDatas());
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);
        getPresenter().loadPopularGoods();
    }

    @Override
    public void onLoadPopularGoodsSuccess() {
        adapter.notifyDataSetChanged();
        // An empty list after a successful load counts as empty too, so the empty view shows and
        // the list hides.
        boolean empty = getPresenter().getListDatas().isEmpty();
        vEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDataNotFound() {
        vEmpty.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void onLoadPopularGoodsFinally() {
        dismissLoading();
    }
}
