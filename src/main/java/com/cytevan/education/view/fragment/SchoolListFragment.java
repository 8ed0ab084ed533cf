/*
 * Shows a school list split into a current-city section and a hot-schools section. A floating
 * header mirrors whichever section is at the top and opens a city picker. The presenter holds the
 * list data and the current city; the fragment passes refreshes and city picks to it and redraws
 * through the SchoolListProtocol.View callbacks. Rows are recognised by their content description
 * strings. On every scroll these tags set the header's type, its push-up offset and whether the
 * scroll-to-top and cooperation buttons show.
 */
package com.cytevan.education.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.education.R;
import com.cytevan.education.presenter.SchoolListPresenter;
import com.cytevan.education.presenter.SchoolListProtocol;
import com.cytevan.education.view.adapter.SchoolListAdapter;
import com.cytevan.education.view.dialog.SchoolCitySelectionDialog;
import com.cytevan.education.view.view.sticky_header.StickySwitchCityHeader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class SchoolListFragment extends BaseMvpFragment<SchoolListPresenter> implements SchoolListProtocol.View,
        StickySwitchCityHeader.OnCityButtonClickedListener {

    public static final String TAG = "SchoolListFragment";
    public static final String PAGE_NAME = "附近学校学校推荐页";

    @BindView(R.id.refresh_layout)
    SwipeRefreshView lytRefresh;
    @BindView(R.id.list)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.lyt_sticky_header)
    StickySwitchCityHeader lytStickyHeader;
    @BindView(R.id.iv_scroll_to_top)
    ImageView ivScrollToTop;
    @BindView(R.id.iv_cooperation)
    ImageView ivCooperation;
    @BindView(R.id.ll_ad_icon_container)
    LinearLayout llAdIconContainer;

    private SchoolListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SchoolCitySelectionDialog citySelectionDialog;
    /**
     * Used only to delay stopping the refresh spinner in dismissLoading. It is created with the
     * fragment, so it posts to the looper of the thread that built it.
     */
    private Handler handler = new Handler();

    public static SchoolListFragment newInstance()
    {
        return new SchoolListFragment();
    }

    @Override
    protected Dialog buildProgressDialog(String message, XAlertDialogUtil.Callback callback) {
        return XAlertDialogUtil.createTranslucenceDialog((Activity) getContext(), message, false, null);
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void findIdByView(View view)
    {
        // The presenter must exist before initListAndRefresh, because the adapter is built from
        // presenter.getPresenterData(). The dialog listeners read the presenter only when they
        // fire.
        setPresenter(new SchoolListPresenter(this));
        initCitySelectionDialog();
        initListAndRefresh();

        //点击  返回顶部
        ivScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                recyclerView.getRefreshableView().smoothScrollToPosition(0);
            }
        });

        //点击  我要合作
        ivCooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The route is read from online config under school_consult_app_route, with an
                // empty string as the default, and handed to RouteProxy as is.
                String route = OnlineConfigUtil.getParams(getActivity(), "school_consult_app_route", "");
                RouteProxy.goActivity(getActivity(), route);
            }
        });
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState)
    {
        return R.layout.fragment_school_list;
    }

    @Override
    public void initAllData()
    {
        presenter.locateThenLoadAdSchool();
        presenter.loadAdIcon();
    }

    /**
     * 初始化recyclerView和下拉刷新
     */
    private void initListAndRefresh()
    {
        // Tapping the floating header resets it and opens the picker without scrolling.
        // onCityButtonClicked differs: it first jumps to the section header.
        lytStickyHeader.setOnCityButtonClickedListener(new StickySwitchCityHeader.OnCityButtonClickedListener() {
            @Override
            public void onCityButtonClicked(StickySwitchCityHeader.StickyType type)
            {
                resetStickyHeader();
                citySelectionDialog.show();
            }
        });
        //初始化adapter
        adapter = new SchoolListAdapter(getContext(), presenter.getPresenterData(), this);
        layoutManager = new LinearLayoutManager(getContext());
        //配置recyclerView
        recyclerView.setLayoutManager(layoutManager);
        // The list's own pull-to-refresh and load-more are off; refreshing is handled by the
        // surrounding lytRefresh.
        recyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
        recyclerView.setOnScrollListener(new PullToRefreshAdapterRecyclerViewBase.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                XImageLoader.get().handleScrollState(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Each scroll re-reads the rows under three probe points: just below the top for
                // the header type, just below the header's bottom for its offset, and near the
                // list bottom for the buttons.
                updateStickyHeaderType(recyclerView, lytStickyHeader);
                updateStickyHeaderTranslation(recyclerView, lytStickyHeader);
                updateScrollButtonsVisibility(recyclerView);
            }
        });
        recyclerView.setAdapter(adapter);

        //设定刷新样式
        lytRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        lytRefresh.setProgressViewEndTarget(false, XDensityUtil.dp2px(getContext(), 100));
        lytRefresh.setOnReadyRefreshListener(new SwipeRefreshView.OnReadyRefreshListener()
        {
            @Override
            public boolean isReadyRefreshing()
            {
                // A swipe can start a refresh only while item 0 is fully visible, so pulling down
                // mid-list scrolls instead.
                return recyclerView.getFirstCompletelyVisibleItemPosition() == 0;
            }
        });
        lytRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A manual refresh reloads the current city with false as the flag, while a city
                // pick passes true. The ad icon is reloaded as well.
                presenter.loadSchoolsAndAdSenseByCity(presenter.getCurrentCityName(), false);
                presenter.loadAdIcon();
            }
        });
    }

    private void initCitySelectionDialog()
    {
        citySelectionDialog = SchoolCitySelectionDialog.create(getActivity());
        citySelectionDialog.setOnCitySelectListener(new SchoolCitySelectionDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(String city)
            {
                // Picking the city already shown does nothing: no reload and no header change.
                if(city.equals(presenter.getCurrentCityName())) return;
                // The header is relabelled at once, before the new schools arrive;
                // onLoadingSchoolAndAdSenseSuccess sets it again from the presenter's city.
                lytStickyHeader.updateType(StickySwitchCityHeader.StickyType.citySchoolHeader, city);
                presenter.loadSchoolsAndAdSenseByCity(city, true);
                presenter.loadAdIcon();
            }
        });
        //上报切换城市按钮
        citySelectionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                UserTrackerModel model = new UserTrackerModel.Builder(PAGE_NAME).action("点击切换城市").build();
                EventStatisticsUtil.onPageHit(model);
            }
        });
        citySelectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                // After the picker closes, the header is recomputed from the current scroll
                // position, because resetStickyHeader forced it visible and unshifted. This toggle
                // pairs with the one in resetStickyHeader, which runs before each show.
                updateStickyHeaderType(recyclerView.getRefreshableView(), lytStickyHeader);
                updateStickyHeaderTranslation(recyclerView.getRefreshableView(), lytStickyHeader);
                lytStickyHeader.toggle();
            }
        });
    }

    @Override
    public void onLoadingSchoolAndAdSenseSuccess()
    {
        // Relabels the header from the presenter's city, replacing the label onCitySelect set
        // ahead of the load.
        lytStickyHeader.updateType(StickySwitchCityHeader.StickyType.citySchoolHeader, presenter.getCurrentCityName());
        lytStickyHeader.setEnabled(true);
        adapter.notifyDataSetChanged();
        if(lytRefresh.isRefreshing())
            lytRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadAdIconSuccess(AdSenseModel model)
    {
        AdSenseFactory.Build builder = new AdSenseFactory.Build(getContext());
        View view = builder.addDefaultAdSense(0, 0).create().getAdSenseView(model);
        // Clearing first keeps a single icon, because the icon is reloaded on every refresh and on
        // every city change.
        llAdIconContainer.removeAllViews();
        llAdIconContainer.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void notifyDataChanged()
    {
        adapter.notifyDataSetChanged();
        if(lytRefresh.isRefreshing())
            lytRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadingSchoolAndAdSenseFailure()
    {
        // On failure the list is still redrawn with whatever data the presenter now holds, and the
        // spinner stops.
        adapter.notifyDataSetChanged();
        if(lytRefresh.isRefreshing())
            lytRefresh.setRefreshing(false);
    }

    @Override
    public void notifyCitySchoolIsEmpty()
    {
        XToastUtil.showToast(String.format("抱歉，没有%s的美甲学校", presenter.getCurrentCityName()));
    }

    @Override
    public void showLoading(String s)
    {
        // Loading hides both floating buttons. They return only when a scroll brings the
        // hot-school section to the bottom.
        lytRefresh.setRefreshing(true);
        ivScrollToTop.setVisibility(View.INVISIBLE);
        ivCooperation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismissLoading()
    {
        // Stopping is delayed by 2000 ms, so the spinner stays up for two seconds after loading
        // ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                lytRefresh.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void updateCitySelectionStr(String str)
    {
        citySelectionDialog.updateSelectionByStr(str);
    }

    @Override
    public void scrollRecyclerViewToPosition(int position)
    {
        // Offset 0 puts the row's top flush with the list top. smoothScrollToPosition only brings
        // a row into view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    //更新sticky header的位置
    private void updateStickyHeaderTranslation(RecyclerView recyclerView, StickySwitchCityHeader stickyHeader)
    {
        //获取顶端交叉点的View
        View view = recyclerView.findChildViewUnder(stickyHeader.getMeasuredWidth()/2, + stickyHeader.getMeasuredHeight() + 1);
        // The probe is the row one pixel below the header's bottom edge. If no row is there, or
        // the row has no content description, the current offset is kept.
        if(view == null || view.getContentDescription() == null) return;
        // When a section header scrolls up into the sticky one, the sticky header moves up by the
        // overlap. With a 40px header and the incoming header's top at 25, translationY is 25 - 40
        // = -15. Once that top is 0 or less, and for any ordinary row, the offset returns to 0.
        int translationY = view.getTop() - stickyHeader.getMeasuredHeight();
        String stickyStr = (String)view.getContentDescription();
        if ("city_school_header".equals(stickyStr) || "hot_school_header".equals(stickyStr))
        {
            if (view.getTop() > 0)
                stickyHeader.setTranslationY(translationY);
            else
                stickyHeader.setTranslationY(0);
        } else stickyHeader.setTranslationY(0);
    }

    private void updateStickyHeaderType(RecyclerView recyclerView, StickySwitchCityHeader stickyHeader)
    {
        //获取一个偏上一点的Point
        View view = recyclerView.findChildViewUnder(stickyHeader.getMeasuredWidth()/2, 5f);
        // Probing 5px below the top edge picks the row now under the header. A null or untagged
        // row keeps the previous type and visibility.
        if (view == null || view.getContentDescription() == null) return;
        String stickyStr = (String)view.getContentDescription();
        // A section header and any row in that section select the same type. The hot-school type
        // gets an empty city string, and the city type gets the presenter's current city. Any
        // other tag hides the header.
        if ("city_school_header".equals(stickyStr))
        {
            stickyHeader.setVisibility(View.VISIBLE);
            stickyHeader.updateType(StickySwitchCityHeader.StickyType.citySchoolHeader, presenter.getCurrentCityName());
        } else if ("hot_school_header".equals(stickyStr))
        {
            stickyHeader.setVisibility(View.VISIBLE);
            stickyHeader.updateType(StickySwitchCityHeader.StickyType.hotSchoolHeader, "");
        } else if ("city_school_item".equals(stickyStr))
        {
            stickyHeader.setVisibility(View.VISIBLE);
            stickyHeader.updateType(StickySwitchCityHeader.StickyType.citySchoolHeader, presenter.getCurrentCityName());
        } else if ("hot_school_item".equals(stickyStr))
        {
            stickyHeader.setVisibility(View.VISIBLE);
            stickyHeader.updateType(StickySwitchCityHeader.StickyType.hotSchoolHeader, "");
        } else
            stickyHeader.setVisibility(View.GONE);
    }

    private void updateScrollButtonsVisibility(RecyclerView recyclerView)
    {
        //取列表底部偏上一点的View
        View view = recyclerView.findChildViewUnder(recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight() - 5f);
        // The probe is at the list's right edge, 5px above its bottom, so it finds the last
        // visible row. A null or untagged row leaves the buttons as they are.
        if(view == null || view.getContentDescription() == null) return;
        String stickyStr = (String)view.getContentDescription();
        // The buttons show while the hot-school section reaches the bottom of the list, and hide
        // otherwise.
        if ("hot_school_header".equals(stickyStr) || "hot_school_item".equals(stickyStr))
        {
            ivScrollToTop.setVisibility(View.VISIBLE);
            ivCooperation.setVisibility(View.VISIBLE);
        } else
        {
            ivScrollToTop.setVisibility(View.INVISIBLE);
            ivCooperation.setVisibility(View.INVISIBLE);
        }
    }

    //重置sticky header的状态
    private void resetStickyHeader()
    {
        // Before the picker opens, the header is forced visible, enabled and back at its resting
        // offset. The toggle here is undone by the one in the dismiss listener.
        lytStickyHeader.setTranslationY(0);
        lytStickyHeader.setEnabled(true);
        lytStickyHeader.setVisibility(View.VISIBLE);
        lytStickyHeader.toggle();
    }

    @Override
    public void hideStickyHeader()
    {
        lytStickyHeader.setVisibility(View.GONE);
    }

    @Override
    public void onCityButtonClicked(StickySwitchCityHeader.StickyType type)
    {
        // Scrolls the chosen section's header to the top first, so the header recomputed on
        // dismiss matches that section.
        if(type == StickySwitchCityHeader.StickyType.citySchoolHeader)
            layoutManager.scrollToPositionWithOffset(adapter.getCitySchoolHeaderPos(), 0);
        else
            layoutManager.scrollToPositionWithOffset(adapter.getHotSchoolHeaderPos(), 0);
        resetStickyHeader();
        // Unlike updateStickyHeaderType, this passes the current city name even for the hot-school
        // type.
        lytStickyHeader.updateType(type, presenter.getCurrentCityName());
        citySelectionDialog.show();
    }
}
