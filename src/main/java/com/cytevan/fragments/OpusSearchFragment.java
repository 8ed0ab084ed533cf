/*
 * Lists opus search results for a keyword and sort order passed as arguments, using the list and
 * presenter inherited from BaseSearchOpusFragment. initView reads both values, hides vTop and asks
 * the presenter for a top-of-list load of the keyword; both refresh methods repeat that same call.
 * The show and hide methods toggle a loading mask and an empty-state layout, and the empty message
 * embeds the keyword.
 */
package com.cytevan.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.community.interfaces.FeedCompat;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class OpusSearchFragment extends BaseSearchOpusFragment implements FeedCompat {
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SORT_BY = "sortBy";

    /**
     * Empty until initView reads the sortBy argument; Bundle.getString returns null there if that
     * key was not stored.
     */
    private String sort = "";
    @BindView(R.id.masking_loading)
    SpeechRecognizerMaskingLoading loadingLayout;
    @BindView(com.cytevan.job.R.id.v_empty)
    StatusLayout statusLayout;

    /**
     * initView reads both keys from the arguments, so the fragment needs arguments built like
     * this.
     */
    public static OpusSearchFragment newInstant(String keyword, String sortBy) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        bundle.putString(KEY_SORT_BY, sortBy);
        OpusSearchFragment fragment = new OpusSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismissLoading() {
        // Stops the animation before hiding the mask, in the reverse order of showLoading.
        loadingLayout.stopLoadingAnim();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public View getScrollableView() {
        return pullToRefreshRecyclerView;
    }

    @Override
    public String getSort() {
        return sort;
    }

    @Override
    public void hideEmptyView() {
        statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView(View container) {
        super.initView(container);
        // keyword must be set before loadOpus and before any showEmptyView call, since both use
        // it.
        keyword = getArguments().getString(KEY_KEYWORD);
        sort = getArguments().getString(KEY_SORT_BY);
        vTop.setVisibility(View.GONE);
        getPresenter().loadOpus(Update.Top, keyword);
    }

    @Override
    public void refreshAllData() {
        // Both refresh paths reload from the top with the current keyword; sort is not passed here
        // and is exposed only through getSort.
        getPresenter().loadOpus(Update.Top, keyword);
    }

    @Override
    public void refreshListData() {
        getPresenter().loadOpus(Update.Top, keyword);
    }

    @Override
    public void scrollToTop() {
        PullToRefreshRecyclerView pullToRefreshRecyclerView = this.pullToRefreshRecyclerView;
        // Copied to a local and null-checked, so nothing happens when the list view is not bound.
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void showEmptyView() {
        statusLayout.setVisibility(View.VISIBLE);
        // The keyword fills the %s slot; String.format prints a null keyword as the text null.
        statusLayout.setTvStatusTip(String.format("没有找到关于\"%s\"的内容\n换个词试试", keyword));
    }

    @Override
    public void showLoading(String loadingText) {
        loadingLayout.setLoadingMsg(loadingText);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoadingAnim();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_opus_search;
    }

    @Override
    public boolean updateKeyword(String tab, String type, String keyword) {
        return false;
    }
}
