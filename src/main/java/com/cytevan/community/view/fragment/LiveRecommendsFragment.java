/*
 * Lists live recommendations vertically through a presenter. initAllData creates the presenter and
 * asks for initial data, and onInitData builds the adapter over the given list and wires a book
 * tap to wantWatch. onViewCreated then requests recommendations, and their arrival only redraws
 * the adapter.
 */
package com.cytevan.community.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.community.presenter.LiveRecommendsPresenter;
import com.cytevan.community.presenter.LiveRecommendsProtocol;
import com.cytevan.community.view.adapters.LiveRecommendsAdapter;
import com.cytevan.core.business_center.models.CombineLiveRecommendsModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.support.utils.XAlertDialogUtil;

import java.util.List;

public class LiveRecommendsFragment extends BaseMvpFragment<LiveRecommendsPresenter> implements LiveRecommendsProtocol.View{

    public final static String TAG = "LiveRecommendsFragment";

    private LiveRecommendsAdapter adapter;

    RecyclerView recyclerView;

    public static LiveRecommendsFragment newInstance() {
        return new LiveRecommendsFragment();
    }

    /**
     * Loading dialogs on this screen use the horizontal style.
     */
    @Override
    protected Dialog buildProgressDialog(String text, XAlertDialogUtil.Callback cancelListener) {
        return XAlertDialogUtil.horizontalLoadingDialog(getActivity(), text, cancelListener);
    }

    @Override
    public void findIdByView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
    }

    @Override
    public void initAllData() {
        // onViewCreated reads presenter, so this step must have run before it.
        setPresenter(new LiveRecommendsPresenter(this));
        presenter.initData();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.live_recommends_fragment;
    }

    /**
     * The given list is not read; only a redraw is requested, so adapter must already have been
     * built by onInitData.
     */
    @Override
    public void onGettingRecommendsSuccess(List<CombineLiveRecommendsModel> recommendsModels) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInitData(List<CombineLiveRecommendsModel> list) {
        adapter = new LiveRecommendsAdapter(getContext(), list);
        adapter.setBookClickListener(new LiveRecommendsAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(View view, String liveId) {
                // A book tap hands the live id to the presenter.
                presenter.wantWatch(liveId);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated and relies on presenter being set by then.
        presenter.getRecommends();
    }

    @Override
    public void setOnListener() {

    }
}
