/*
 * Shows one list tab of brands. initView builds the RecyclerView on the presenter's list and then
 * starts the load, so the adapter exists before any callback. Success refreshes the adapter and
 * switches between the list and the empty view. A not-found result shows only the empty view, and
 * the final callback hides the loading indicator.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.PopularBrandAdapter;
import com.cytevan.mall.presenter.PopularBrandsPresenter;
import com.cytevan.mall.presenter.PopularBrandProtocol;

/**
 * A tab of the frequently bought page: the brands the user often buys and the brand conferences.
 */
public class PopularBrandFragment extends NewBaseMvpFragment<PopularBrandsPresenter> implements PopularBrandProtocol.View {

    private RecyclerView rvList;
    private View vEmpty;
    private PopularBrandAdapter adapter;

    public static PopularBrandFragment newInstance() {
        return new PopularBrandFragment();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_popular_list;
    }

    @Override
    protected PopularBrandsPresenter initPresenter() {
        return new PopularBrandsPresenter(this);
    }

    @Override
    protected void initView(@NonNull View view) {
        rvList = view.findViewById(R.id.rvList);
        vEmpty = view.findViewById(R.id.vEmpty);
        // The adapter wraps the presenter's list and is never handed another one, so new rows
        // appear only if the presenter fills that same list.
        adapter = new PopularBrandAdapter(mActivity, getPresenter().getPopularBrands());
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);
        getPresenter().loadPopularBrands();
    }

    @Override
    public void onLoadPopularBrandsSuccess() {
        adapter.notifyDataSetChanged();
        // Emptiness is read after the refresh from the same list, so a successful but empty
        // response still shows the empty view.
        boolean empty = getPresenter().getPopularBrands().isEmpty();
        vEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDataNotFound() {
        vEmpty.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void onLoadPopularBrandsFinally() {
        dismissLoading();
    }
}
