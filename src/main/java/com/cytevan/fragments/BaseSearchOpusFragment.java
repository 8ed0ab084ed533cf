/*
 * Abstract base for a two-column grid of work search results, backed by SearchOpusPresenter, whose
 * data the adapter displays. A query string is built from the typed keyword plus any color and
 * shape picked in two drop-down popups. Each change of keyword, sort button or popup choice
 * reloads from the top with Update.Top, while load-more asks for Update.Bottom. Both the
 * pull-to-refresh list and the ClassicRefreshLayout can trigger loads, and onLoadDataComplete ends
 * both of their spinners and informs a parent fragment. Subclasses that override initView must
 * call super, because it creates the popups and adapter that the listeners and the click handler
 * use.
 */
package com.cytevan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.activity.R;
import com.cytevan.community.presenter.SearchOpusPresenter;
import com.cytevan.community.presenter.SearchOpusProtocol;
import com.cytevan.community.view.adapters.SearchOpusAdapter;
import com.cytevan.community.view.popupwindows.ShareSearchPopupWindow;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchClassifyUtil;
import com.cytevan.core.business_center.widgets.dividers.IndexBestDecoration;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSearchOpusFragment extends NewBaseMvpFragment<SearchOpusPresenter> implements SearchOpusProtocol.View, IXListViewListener {

    @BindView(R.id.list_opus)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.rg_sort)
    RadioGroup rgSort;
    @BindView(R.id.rl_sort_shape)
    RelativeLayout rlSortShape;
    @BindView(R.id.rl_sort_color)
    RelativeLayout rlSortColor;

    @BindView(R.id.top)
    View vTop;

    @BindView(R.id.tv_sort_shape)
    TextView tvSortShape;
    @BindView(R.id.iv_sort_shape_arrow)
    ImageView ivSortShapeArrow;
    @BindView(R.id.tv_sort_color)
    TextView tvSortColor;
    @BindView(R.id.iv_sort_color_arrow)
    ImageView ivSortColorArrow;

    @BindView(R.id.smart_refresh_layout)
    ClassicRefreshLayout refreshLayout;

    /**
     * Shared by both arrows: the up animation plays when a popup opens, the down animation on
     * selection or dismiss.
     */
    private Animation arrowUpAnimation, arrowDownAnimation;
    private ShareSearchPopupWindow shapePopupWindow, colorPopupWindow;

    private SearchOpusAdapter opusAdapter;

    /**
     * Raw keyword from the last onSearch call; getKeyword adds the filter labels to it.
     */
    protected String keyword ="";

    /**
     * Maps the checked radio button to a sort code: 1 for the hottest button, 0 for anything else,
     * including no button checked.
     */
    @Override
    public int getCheckedSortType() {
        return rgSort.getCheckedRadioButtonId() == R.id.rb_hotest ? 1 : 0;
    }

    /**
     * Joins the non-empty parts with single spaces in the order keyword, color, shape. A label
     * counts only when it differs from its default placeholder string. For keyword "nail", color
     * label "red" and an untouched shape label, the result is "nail red"; with no keyword it is
     * just "red".
     */
    public String getKeyword(){
        StringBuilder builder = new StringBuilder();
        if(!XTextUtil.isEmpty(keyword)){
            builder.append(keyword);
        }

        if(!tvSortColor.getText().equals(XResourcesUtil.getString(R.string.findshare_sort_color))){
            if(builder.length()!=0){
                builder.append(" ");
            }
            builder.append(tvSortColor.getText().toString());
        }

        if(!tvSortShape.getText().equals(XResourcesUtil.getString(R.string.findshare_sort_shape))){
            if(builder.length()!=0){
                builder.append(" ");
            }
            builder.append(tvSortShape.getText().toString());
        }

        return builder.toString();
    }

    @CallSuper
    @Override
    public void initView(View rootView) {
        arrowUpAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_up);
        arrowDownAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_down);

        // Created before bindListeners runs, since that method sets the selection and dismiss
        // listeners on these two popups.
        colorPopupWindow = new ShareSearchPopupWindow(mActivity, 2, SearchClassifyUtil.colorText);
        shapePopupWindow = new ShareSearchPopupWindow(mActivity, 1, SearchClassifyUtil.shapeText);

        pullToRefreshRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        pullToRefreshRecyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new IndexBestDecoration(XDensityUtil.dp2px(6.0F)));
        // The presenter must already exist here, because its data is handed to the adapter.
        opusAdapter = new SearchOpusAdapter(mActivity, getPresenter().getData(), 15);
        pullToRefreshRecyclerView.setAdapter(opusAdapter);
        pullToRefreshRecyclerView.setOnXListViewListener(this);
        bindListeners();
    }

    @Override
    public void notifyDataSetChange(boolean isNotifyAll) {
        // The adapter is null until initView has run, so an early notification is ignored.
        // Otherwise the whole adapter is refreshed.
        if (opusAdapter != null) {
            opusAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.rl_sort_shape, R.id.rl_sort_color})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sort_shape:
                // Plays the up arrow, opens the popup under its row, then marks the label's
                // current text as selected in the popup.
                ivSortShapeArrow.startAnimation(arrowUpAnimation);
                shapePopupWindow.showAsDropDown(rlSortShape);
                shapePopupWindow.setSelectTag(tvSortShape.getText().toString());
                break;
            case R.id.rl_sort_color:
                ivSortColorArrow.startAnimation(arrowUpAnimation);
                colorPopupWindow.showAsDropDown(rlSortColor);
                colorPopupWindow.setSelectTag(tvSortColor.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected SearchOpusPresenter initPresenter() {
        return new SearchOpusPresenter(this);
    }

    @Override
    public void onLoadDataComplete() {
        // Stops both refresh widgets, whichever one started the load.
        pullToRefreshRecyclerView.onRefreshComplete();
        if(null != refreshLayout){
            refreshLayout.finishRefreshOrLoadMore();
        }
        // A parent that is not a RefreshCompleteListener makes the cast throw, and the empty catch
        // swallows the exception.
        if(null != getParentFragment()){
            try{
                ((RefreshCompleteListener)getParentFragment()).refreshComplete();
            }catch (Exception e){}
        }
    }

    @Override
    public void onLoadMore() {
        // Skips loading when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        getPresenter().loadOpus(Update.Bottom, getKeyword());
    }

    @Override
    public void onRefresh() {
        getPresenter().loadOpus(Update.Top, getKeyword());
    }

    /**
     * Stores the new keyword first so that getKeyword includes it, then reloads from the top.
     */
    public void onSearch(String keyword){
        this.keyword = keyword;
        getPresenter().loadOpus(Update.Top, getKeyword());
    }

    private void bindListeners() {
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_hotest:
                        EventStatisticsUtil.onUMEvent("clickHotOnOpusSearchResultPage");
                        break;
                    case R.id.rb_newest:
                        EventStatisticsUtil.onUMEvent("clickNewOnOpusSearchResultPage");
                        break;
                    default:
                        break;
                }
                // Any sort change, including one with no matching case, reloads from the top with
                // the current keyword and filters.
                getPresenter().loadOpus(Update.Top, getKeyword());
            }
        });
        colorPopupWindow.setOnSelectTagListener(new ShareSearchPopupWindow.OnSelectTagListener() {
            @Override
            public void complete(String title) {
                EventStatisticsUtil.onEvent("clickColorOnOpusSearchResultPage", "type", title);
                // The label now holds the chosen title, which getKeyword picks up unless it equals
                // the default color text.
                tvSortColor.setText(title + "");
                ivSortColorArrow.startAnimation(arrowDownAnimation);
                getPresenter().loadOpus(Update.Top, getKeyword());
            }
        });
        colorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing without a choice still returns the arrow to its down state.
                ivSortColorArrow.startAnimation(arrowDownAnimation);
            }
        });
        shapePopupWindow.setOnSelectTagListener(new ShareSearchPopupWindow.OnSelectTagListener() {
            @Override
            public void complete(String title) {
                EventStatisticsUtil.onEvent("clickHFOnOpusSearchResultPage", "type", title);
                tvSortShape.setText(title + "");
                ivSortShapeArrow.startAnimation(arrowDownAnimation);
                getPresenter().loadOpus(Update.Top, getKeyword());
            }
        });
        shapePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSortShapeArrow.startAnimation(arrowDownAnimation);
            }
        });
        pullToRefreshRecyclerView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                XKeyboardUtil.closeKeyboard(getActivity());
                // Closes the keyboard on any touch but returns false, so the list still handles
                // scrolling and taps.
                return false;
            }
        });

        // Enables both refresh and load-more on this layout. Its callbacks load the same way as
        // onRefresh and onLoadMore, but without the attached-activity check.
        this.refreshLayout.setEnableMode(true,true);
        this.refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate(){
            @Override
            public void onRefresh(@NonNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().loadOpus(Update.Top, getKeyword());
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadOpus(Update.Bottom, getKeyword());
            }
        });
    }
}
