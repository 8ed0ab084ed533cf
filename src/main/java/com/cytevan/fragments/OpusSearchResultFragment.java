/*
 * Search result variant of BaseSearchOpusFragment that adds a loading mask and an empty-state
 * layout. Unlike OpusSearchFragment, showing the empty view also turns off both pull flags of the
 * list. Hiding the empty view turns them back on with pulling only from the end.
 */
package com.cytevan.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

public class OpusSearchResultFragment extends BaseSearchOpusFragment {

    @BindView(R.id.masking_loading)
    SpeechRecognizerMaskingLoading loadingLayout;
    @BindView(com.cytevan.job.R.id.v_empty)
    StatusLayout statusLayout;

    @Override
    public void dismissLoading() {
        loadingLayout.stopLoadingAnim();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        statusLayout.setVisibility(View.GONE);
        // Both flags go back on, but in PULL_FROM_END mode the list can be pulled only at its end.
        pullToRefreshRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public void showEmptyView() {
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setTvStatusTip(String.format("没有找到关于\"%s\"的内容\n换个词试试", keyword));
        // Turned off so an empty result cannot be pulled until hideEmptyView turns pulling back
        // on.
        pullToRefreshRecyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    public void showLoading(String loadingText) {
        loadingLayout.setLoadingMsg(loadingText);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoadingAnim();
    }

    @Override
    public String getSort() {
        return null;
    }

    @Override
    public int onCreateViewLayoutId(Bundle bundle) {
        return R.layout.fragment_search_opus_result;
    }
}
