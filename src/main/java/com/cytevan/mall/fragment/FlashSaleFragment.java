/*
 * Drives a flash-sale screen: a horizontal strip of time groups above a ViewPager, with one
 * product list page per group, kept in step both ways. When the groups arrive, updateTimeGroupView
 * builds the strip with spacer headers and footers and creates one RecyclerView page per group.
 * Those pages go into the pageViews list that the pager adapter reads, and the presenter's default
 * group is selected. A strip scroll that comes to rest picks the group under the centre and moves
 * the pager; a page change selects the matching strip item and logs an analytics hit. Ads are
 * pushed to a page's adapter when it is attached or when the presenter asks.
 */
package com.cytevan.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.flash_sale.FlashSaleAdapter;
import com.cytevan.mall.adapter.flash_sale.FlashSaleTimeGroupAdapter;
import com.cytevan.mall.domain.model.FlashSaleGroupBean;
import com.cytevan.mall.model.FlashTabModel;
import com.cytevan.mall.presenter.FlashSalesPresenter;
import com.cytevan.mall.presenter.FlashSalesProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleFragment extends NewBaseMvpFragment<FlashSalesPresenter> implements FlashSalesProtocol.View, FlashSaleAdapter.ForceRefreshFlashSale {
    @BindView(R2.id.rv_times)
    RecyclerView ryTimeGroup;
    @BindView(R2.id.v_select)
    View vSelect;
    @BindView(R2.id.ivSelectTriangle)
    ImageView ivSelectTriangle;
    @BindView(R2.id.vp)
    ViewPager viewPager;

    /**
     * The strip shows four items across the screen; with a 1080 px width, itemWidth is 270 and
     * halfItemWidth 135.
     */
    private int itemWidth = XScreenUtil.getScreenWidth() / 4;
    private int halfItemWidth = itemWidth / 2;
    private FlashSaleViewPagerAdapter pagerAdapter;
    private UpdateTabBarListener tabBarListener;
    /**
     * The same list instance is given to the pager adapter, so pages added here appear there after
     * notifyDataSetChanged.
     */
    private List<View> pageViews = new ArrayList<>();

    FlashSaleTimeGroupAdapter timeGroupAdapter;
    /**
     * Set by a tap on the strip and cleared by the next onPageSelected, so that hit is logged as a
     * click instead of a swipe.
     */
    private boolean clickedPageSwitch = false;

    @Override
    protected void initView(View v) {
        getPresenter().toGetFlashSaleGroup();
        getPresenter().toGetAdGroup();

        pagerAdapter = new FlashSaleViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set only when the host activity implements UpdateTabBarListener; otherwise the field
        // stays null and updateTabBarView does nothing.
        try {
            tabBarListener = (FlashSaleFragment.UpdateTabBarListener) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_flash_sale;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected FlashSalesPresenter initPresenter() {
        return new FlashSalesPresenter(this);
    }

    @Override
    public void onRefresh(String goodsId) {
        FlashSalesPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.forceFlashSaleStart(goodsId);
        }
    }

    @Override
    public void updateCurrentPageAdView() {
        // The casts rely on every page being a RecyclerView with a FlashSaleAdapter, as built in
        // updateTimeGroupView.
        if (pageViews.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current < pageViews.size()) {
            RecyclerView recyclerView = (RecyclerView) pageViews.get(current);
            FlashSaleAdapter adapter = (FlashSaleAdapter) recyclerView.getAdapter();
            adapter.setAds(getPresenter().getTopAd(adapter.getGroupId()),
                    getPresenter().getBottom1Ad(adapter.getGroupId()),
                    getPresenter().getBottom2Ad(adapter.getGroupId())
            );
        }
    }

    @Override
    public void updateTabBarView(ArrayList<FlashTabModel> tabs) {
        if (tabBarListener != null) {
            tabBarListener.getTabs(tabs);
        }
    }

    @Override
    public void updateTimeGroupView(List<FlashSaleGroupBean> groups) {
        int count = groups.size();
        timeGroupAdapter = new FlashSaleTimeGroupAdapter(mActivity, groups);
        // A half-width spacer then a full-width one are placed before the groups, mirrored after
        // them, so the first and last groups can be scrolled under the centre marker.
        timeGroupAdapter.addHeader(createSpacerView(true));
        timeGroupAdapter.addHeader(createSpacerView(false));
        timeGroupAdapter.addFooter(createSpacerView(false));
        timeGroupAdapter.addFooter(createSpacerView(true));

        vSelect.getLayoutParams().width = itemWidth;
        ivSelectTriangle.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        ryTimeGroup.setLayoutManager(linearLayoutManager);
        ryTimeGroup.setAdapter(timeGroupAdapter);

        int defaultSelectedIndex = getPresenter().getDefaultSelected();
        selectTimeGroup(defaultSelectedIndex);

        ryTimeGroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Picks the group under the centre from the scroll offset; e.g. offset 400
                    // with itemWidth 270 gives (400 + 135) / 270, which truncates to 1.
                    int index = Math.abs(Math.round((ryTimeGroup.computeHorizontalScrollOffset() + halfItemWidth) / itemWidth));
                    // Scrolling into the trailing spacers can yield an index past the last group,
                    // so it is clamped to count - 1.
                    if (index >= count) {
                        index = count - 1;
                    }
                    // If the rest position is on the group already selected, only the strip is
                    // snapped back to centre; otherwise the page change triggers selectTimeGroup
                    // through the page listener.
                    if (getPresenter().getDefaultSelected() == index) {
                        int offset = -halfItemWidth;
                        if (index == 0) {
                            offset = 0;
                        }
                        ((LinearLayoutManager) ryTimeGroup.getLayoutManager()).scrollToPositionWithOffset(index, offset);
                    } else {
                        viewPager.setCurrentItem(index);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
            }
        });
        for (int i = 0; i < groups.size(); i++) {
            RecyclerView recyclerView = new RecyclerView(mActivity);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(new FlashSaleAdapter(mActivity, groups.get(i), this));
            pageViews.add(recyclerView);
        }
        // The pager is notified and moved to the default page before the page listener is added,
        // so this first selection logs no analytics hit.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(defaultSelectedIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTimeGroup(i);
                // The swipe label is the default; a pending strip tap swaps in the click label and
                // resets the flag.
                String action = "滑动场次";
                if (clickedPageSwitch) {
                    clickedPageSwitch = false;
                    action = "点击场次";
                }
                FlashSaleGroupBean bean = groups.get(i);
                if (bean == null) {
                    return;
                }
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("闪购列表页").action(action).actionParam("name", bean.getTitle()).build());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        timeGroupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The flag must be set before setCurrentItem, because that call is what runs
                // onPageSelected.
                clickedPageSwitch = true;
                viewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Moves the defaultShow flag from the presenter's current default group to the target, then
     * redraws the strip only if the group changed. Either way it scrolls the target to the centre,
     * using offset 0 for the first group and -halfItemWidth for the others.
     */
    private synchronized void selectTimeGroup(int targetGroupIndex) {
        int tmpShowPosition = getPresenter().getDefaultSelected();

        if (tmpShowPosition != targetGroupIndex) {
            getPresenter().getFlashSaleGroupData().get(tmpShowPosition).setDefaultShow(false);
            getPresenter().getFlashSaleGroupData().get(targetGroupIndex).setDefaultShow(true);
            timeGroupAdapter.notifyDataSetChanged();
        }


        int offset = 0;
        if (targetGroupIndex != 0) {
            offset = -halfItemWidth;
        }
        ((LinearLayoutManager) ryTimeGroup.getLayoutManager()).scrollToPositionWithOffset(targetGroupIndex, offset);
    }

    private View createSpacerView(boolean isEnd) {
        // End spacers are half an item wide and inner ones a full item wide; all are 50 dp tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(isEnd ? halfItemWidth : itemWidth, XResourcesUtil.getDimensionPixelSize(R.dimen.dp50));
        View view = new View(mActivity);
        view.setLayoutParams(layoutParams);
        return view;
    }


    /**
     * Serves prebuilt views from the shared list: destroyItem only detaches a page, which stays in
     * pageViews and is attached again later. Each attach pushes that group's ads to its adapter.
     */
    class FlashSaleViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public FlashSaleViewPagerAdapter(List<View> views) {
            pageViews = views;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView view = (RecyclerView) pageViews.get(position);
            container.addView(view);
            FlashSaleAdapter adapter = (FlashSaleAdapter) view.getAdapter();
            adapter.setAds(getPresenter().getTopAd(adapter.getGroupId()),
                    getPresenter().getBottom1Ad(adapter.getGroupId()),
                    getPresenter().getBottom2Ad(adapter.getGroupId())
            );
            return pageViews.get(position);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return arg0 == arg1;
        }
    }

    /**
     * Implemented by the host activity to receive the tab models passed to updateTabBarView.
     */
    public interface UpdateTabBarListener {
        void getTabs(ArrayList<FlashTabModel> tabs);
    }
}
