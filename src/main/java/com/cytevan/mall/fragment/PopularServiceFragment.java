/*
 * Shows one list tab of ad groups, using the same flow as the other tabs. Its adapter also takes
 * an AdListTypeFactory next to the presenter's list. initView binds the adapter first and then
 * calls loadPopularAD. Success refreshes and toggles the empty view, not-found shows only the
 * empty view, and the final callback dismisses loading.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.PopularServiceAdapter;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.presenter.PopularServicePresenter;
import com.cytevan.mall.presenter.PopularServiceProtocol;

/**
 * A tab of the frequently bought page: the services (ad groups) of the frequently bought page.
 */
public class PopularServiceFragment extends NewBaseMvpFragment<PopularServicePresenter> implements PopularServiceProtocol.View {

    private RecyclerView rvList;
    private View vEmpty;
    private PopularServiceAdapter adapter;

    public static PopularServiceFragment newInstance() {
        return new PopularServiceFragment();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_popular_list;
    }

    @Override
    protected PopularServicePresenter initPresenter() {
        return new PopularServicePresenter(this);
    }

    @Override
    protected void initView(@NonNull View view) {
        rvList = view.findViewById(R.id.rvList);
        vEmpty = view.findViewById(R.id.vEmpty);
        // The list comes from the presenter and is shared, not copied here, so
        // notifyDataSetChanged later shows what the presenter put into it.
        adapter = new PopularServiceAdapter(mActivity, getPresenter().getPopularADs(), new AdListTypeFactory());
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);
        getPresenter().loadPopularAD();
    }

    @Override
    public void onLoadPopularADSuccess() {
        adapter.notifyDataSetChanged();
        // Checked after the refresh, so a success with zero ad groups still ends with the empty
        // view visible.
        boolean empty = getPresenter().getPopularADs().isEmpty();
        vEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDataNotFound() {
        vEmpty.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void onLoadPopularADFinally() {
        dismissLoading();
    }
}
