/*
 * Abstract group fragment that shows a horizontal strip of text tabs from getTabChoices above a
 * child-fragment container, R.id.fragment. onCreateView inflates fragment_tab_selector, binds
 * views with ButterKnife and builds the list; onDestroyView unbinds them. A tap on a tab asks
 * GroupFragment.showFragment to show the child keyed by that tab's position, then rebinds the
 * strip so only the tab matching getCurrentItemKey appears selected. The first tab shown is the
 * restored key, or 0.
 */
package com.cytevan.core.business_center.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.fragment.base.GroupFragment;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 子业务展示切换的 group fragment,主要负责content的展示
 */
public abstract class TabSelectorFragment extends GroupFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Bound in onCreateView and released in onDestroyView; it is usable only between the two.
     */
    @BindView(R2.id.rv_horizontal_list) RecyclerView rvHorizontalList;

    private TabSelectorAdapter tabAdapter;
    private Unbinder unbinder;

    private void initView(View fragmentRootView) {
        // getTabChoices is called once per view creation; its order decides each tab's position
        // key.
        tabAdapter = new TabSelectorAdapter(fragmentRootView.getContext(), getTabChoices());
        tabAdapter.setOnItemClickListener(this);
        rvHorizontalList.setAdapter(tabAdapter);
        rvHorizontalList.setLayoutManager(new LinearLayoutManager(fragmentRootView.getContext(), RecyclerView.HORIZONTAL, false));
        // Left spacing only. Position 0 gets dp12 and every later tab gets dp10, so positions 0,
        // 1, 2 get dp12, dp10, dp10. Both sizes are read on each call.
        rvHorizontalList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int firstMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
                final int interval = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
                int left = parent.getChildAdapterPosition(view) == 0 ? firstMargin : interval;
                outRect.left = left;
            }
        });
        // Shows the restored child key, or tab 0 on a fresh start.
        showFragment(R.id.fragment, getRestoreItemKeyOrDefault(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super is discarded; this class supplies its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentRootView = inflater.inflate(R.layout.fragment_tab_selector, container, false);
        // Binding must come before initView, which uses rvHorizontalList.
        unbinder = ButterKnife.bind(this, fragmentRootView);
        initView(fragmentRootView);
        return fragmentRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override public boolean isPreservedFragment() {
        return true;
    }

    /**
     * The whole strip is rebound so the old tab loses its selected state and the tapped one gains
     * it.
     */
    @Override public void onItemClick(View view, int position) {
        showFragment(R.id.fragment, position);
        tabAdapter.notifyDataSetChanged();
    }

    public abstract ArrayList<String> getTabChoices();

    private class TabSelectorAdapter extends BaseRecyclerAdapter<String> {

        private TabSelectorAdapter(Context context, List<String> list) {
            super(context, list, R.layout.item_tab_choice);
        }

        @Override public void convert(View itemView, String item, int position) {
            TextView textView = ViewHolder.get(itemView, R.id.main);
            textView.setText(item);
            // Selection compares position with getCurrentItemKey, so child keys and tab positions
            // must match.
            textView.setSelected(getCurrentItemKey() == position);
        }
    }
}
