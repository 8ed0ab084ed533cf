/*
 * Shows a resource page whose content is fetched through a presenter and laid out in one of two
 * ways: an ad list above tabbed goods pages inside a scrollable layout, or a single ad list when
 * no tabs come back. initView reads the page id and title from the launching intent, wires the
 * pull-to-refresh layout and starts the first load. The SubResourceProtocol.View callbacks
 * updateResourceView and updateTitleIndicatorView then apply the results. The visible container
 * decides whether a pull may refresh, and the pager's current page decides which fragment the
 * scrollable layout tracks. Tab taps and swipes are both logged as page hits, and a shared flag
 * keeps the two apart.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter;
import com.cytevan.core.support.utils.XFragmentUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.None;
import com.cytevan.core.support.widget.refresh.PullDownToRefresh;
import com.cytevan.core.support.widget.refresh.UnifiedRefreshState;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widget.refresh.listener.OnScrollBoundaryCallback;
import com.cytevan.core.support.widget.refresh.listener.OnStateChangeDelegate;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ResourceAdapter;
import com.cytevan.mall.fragment.GoodsListFragment;
import com.cytevan.mall.presenter.SubResourcePresenter;
import com.cytevan.mall.presenter.SubResourceProtocol;
import com.cytevan.mall.util.PointUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SubResourceActivity extends NewBaseMvpActivity<SubResourceProtocol.Presenter> implements
        SubResourceProtocol.View, View.OnClickListener, GoodsListFragment.ToTopListener {
    @BindView(R.id.vpGoods)
    ViewPager vpGoods;
    @BindView(R.id.indicator)
    WrapTitleIndicator indicator;
    @BindView(R.id.hsv)
    HorizontalScrollView hsvIndicator;
    @BindView(R.id.sl)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.refresh)
    BaseRefreshLayout refreshLayout;
    @BindView(R.id.rvAd)
    RecyclerView rvAd;
    @BindView(R.id.rvAd1)
    RecyclerView rvAd1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCart)
    ImageView ivCart;

    private List<Fragment> fragments;
    private List<ResourceTabBean> tabData;
    /**
     * Set by a title tap and cleared by the next onPageSelected or by a drag, so the page change a
     * tap causes is not logged again as a swipe.
     */
    private boolean clickTitleTab; //是否点击了上方的标签

    private ResourceAdapter adapter;
    private BadgeView carBadgeView;
    /**
     * Starts empty so event params have a value before initView runs; initView replaces it with
     * the intent's id extra, which is null if the launcher left it out.
     */
    private String pageId="";

    /**
     * Both extras are read back in initView; a null title is shown as the text "null" because
     * initView appends an empty string to it.
     */
    public static void goActivity(Activity activity, String id, String title) {
        BaseActivity.startGoActivity(activity, new Intent(activity, SubResourceActivity.class).putExtra("id",id).putExtra("title",title));
    }

    /**
     * One adapter over the presenter's resource list backs rvAd here and, later, rvAd1. Only
     * pull-down refresh is enabled, and each refresh reloads through the presenter.
     */
    private void initRefreshLayout() {
        adapter = new ResourceAdapter(mContext,getPresenter().getResourceData());
        adapter.setEventParam("商城品类页","点击商城品类页组件","浏览商城品类页组件",pageId);
        rvAd.setLayoutManager(new LinearLayoutManager(mContext));
        rvAd1.setLayoutManager(new LinearLayoutManager(mContext));
        rvAd.addOnScrollListener(new DefaultOnScrollListener());
        rvAd.setAdapter(adapter);
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setScrollBoundaryCallback(new OnScrollBoundaryCallback() {
            @Override
            public boolean canRefresh(View childView) {
                // With the tabbed layout shown, an empty adapter leaves only the helper's top
                // check, and otherwise the scrollable layout decides; with it hidden, refresh
                // depends on rvAd1 being scrolled to its top.
                if (scrollableLayout.getVisibility() == View.VISIBLE) {
                    if (adapter.getCount() == 0) {
                        return scrollableLayout.getHelper().isTop();
                    }
                    return scrollableLayout.isCanPullToRefresh();
                }
                return isSingleAdViewTop();
            }

            @Override
            public boolean canLoadMore(View childView) {
                return false;
            }
        });
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().loadResource();
            }
        });
        refreshLayout.setStateChangeDelegate(new OnStateChangeDelegate() {
            @Override
            public void onStateChanged(@NotNull BaseRefreshLayout refreshLayout, @NotNull UnifiedRefreshState oldState, @NotNull UnifiedRefreshState newState) {
                // Only the tabbed layout needs this, since with it gone only rvAd1 is on screen.
                if (scrollableLayout.getVisibility() == View.GONE) return;

                // While a pull-down is in progress the scrollable layout is told its parent is
                // intercepting, and it is released once the state returns to None; other states
                // leave the setting as it was.
                if (newState instanceof PullDownToRefresh) {
                    scrollableLayout.setParentScrollingIntercept(true);
                } else if (newState instanceof None) {
                    scrollableLayout.setParentScrollingIntercept(false);
                }
            }
        });
    }

    /**
     * Points the scrollable helper at the fragment on the given page, so that page's scroll
     * position drives the layout. Out-of-range positions and fragments that are not containers are
     * ignored, and the previous container stays in place.
     */
    private void initScrollableLayout(int position) {
        if (position >= fragments.size() || XUtil.isEmpty(fragments)) return;
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            if (fragment instanceof ScrollableHelper.ScrollableContainer)
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
        }
    }

    /**
     * Returns true when rvAd1 has no child views, or when its first child is item 0 and its top is
     * not above its own top margin. With top margin 8, a child top of 8 gives true and a child top
     * of 3 gives false; any other first item gives false.
     */
    private boolean isSingleAdViewTop(){
        int firstVisibleItem = ((LinearLayoutManager)rvAd1.getLayoutManager()).findFirstVisibleItemPosition();
        View firstVisibleItemView = rvAd1.getChildAt(0);
        if (firstVisibleItemView == null) return true;
        if (firstVisibleItem == 0) {
            // RecyclerView item layout params extend MarginLayoutParams, so this cast holds for
            // any child.
            int topMargin = ((ViewGroup.MarginLayoutParams) firstVisibleItemView.getLayoutParams()).topMargin;
            return firstVisibleItemView.getTop() >= topMargin;
        }
        return false;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        pageId = getIntent().getStringExtra("id");
        tvTitle.setText(title+"");
        // Starts with an empty tab list before any data arrives; updateTitleIndicatorView inits it
        // again once there are two or more tabs.
        indicator.init(0, new ArrayList<TabInfo>(), vpGoods);
        initRefreshLayout();

        // Runs after ivCart has been attached, and carBadgeView stays null until it does.
        ivCart.post(new Runnable() {
            @Override
            public void run() {

                carBadgeView = BadgePointUtil.getCartBadge(mActivity, ivCart);
                carBadgeView.setBadgeMargin(0, 0, 5, 0);
                PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
            }
        });
        getPresenter().loadResource();

        // Logs the tap with the tab's id and sets the flag, so the onPageSelected that follows
        // skips its swipe event. It then makes the same setExpanded(false) call that top() makes.
        indicator.setOnTitleClickListener(new WrapTitleIndicator.OnTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                if (XUtil.isEmpty(tabData)) return;
                clickTitleTab = true;
                ResourceTabBean bean = tabData.get(position);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页")
                        .pageParam(pageId).action("底部瀑布流组件_点击tab").actionParam("tab_id",bean.id).build());
                scrollableLayout.setExpanded(false);
            }
        });

        vpGoods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The scrollable helper is always retargeted first, even for taps; a pending tap
                // flag is then consumed instead of logging, so only swipes log the swipe event.
                if (XUtil.isEmpty(tabData)) return;
                initScrollableLayout(position);
                if (clickTitleTab) {
                    clickTitleTab = false;
                    return;
                }
                ResourceTabBean bean = tabData.get(position);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页")
                        .pageParam(pageId).action("底部瀑布流组件_滑动tab").actionParam("tab_id", bean.id).build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag is always a swipe, so any earlier tap no longer applies.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    clickTitleTab = false;
                }
            }
        });
    }

    @OnClick({R.id.ivSearch, R.id.ivBack,R.id.ivCategory,R.id.ivCart})
    @Override
    public void onClick(View v) {
        // Every branch except back logs its action with isOutpoint "1" before navigating away.
        int i = v.getId();
        if (i == R.id.ivSearch) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页")
                    .pageParam(pageId).action("点击搜索").isOutpoint("1").build());
            RouteProxy.goActivity((Activity) getContext(), "lorroro://mall_search");

        } else if (i == R.id.ivBack) {
            finish();
        } else if (i == R.id.ivCategory) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页")
                    .pageParam(pageId).action("点击全部分类icon").isOutpoint("1").build());
            GoodsCategoryActivity.goActivity(mContext);
        } else if (i == R.id.ivCart) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页")
                    .pageParam(pageId).action("点击购物车icon").isOutpoint("1").build());
            CartActivity.goActivity(mActivity);
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_sub_resource;
    }

    @Override
    protected SubResourceProtocol.Presenter initPresenter() {
        return new SubResourcePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter!=null){
            adapter.onPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("out").build());
    }

    /**
     * Refreshes the cart badge count each time the page comes back into view, for example after
     * returning from CartActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("enter").build());
        PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
    }

    /**
     * Called by GoodsListFragment through ToTopListener.
     */
    @Override
    public void top() {
        scrollableLayout.setExpanded(false);
    }

    /**
     * Ends any running refresh, then attaches the shared adapter to rvAd1 the first time it is
     * found visible without one. rvAd already holds the adapter, so one notify updates whichever
     * list is shown.
     */
    @Override
    public void updateResourceView() {
        refreshLayout.finishRefreshOrLoadMore();
        if (rvAd1.getVisibility() == View.VISIBLE && rvAd1.getAdapter() == null) {
            rvAd1.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces every tab page. Old fragments are removed first; then an empty tab list switches to
     * the single list, and otherwise one GoodsListFragment is built per tab and bound to the
     * indicator and the pager.
     */
    @Override
    public void updateTitleIndicatorView(final List<ResourceTabBean> tabs) {
        tabData = tabs;
        // Each current page's fragment is looked up by its page title as tag and removed
        // synchronously. Removal therefore finishes before the new fragments are created below,
        // and it also runs after state has been saved.
        if(vpGoods.getAdapter()!=null) {
            FragmentManager fm = getSupportFragmentManager();
            int count = vpGoods.getAdapter().getCount();
            for(int i=0; i<count; i++){
                Fragment fragment = fm.findFragmentByTag(""+vpGoods.getAdapter().getPageTitle(i));
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                if(fragment!=null) {
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            }
        }
        // Null or empty tabs, as judged by XUtil.isEmpty, show only rvAd1; the fragments field
        // keeps its previous list.
        if (XUtil.isEmpty(tabs)) {
            scrollableLayout.setVisibility(View.GONE);
            rvAd1.setVisibility(View.VISIBLE);
            return;
        }

        rvAd1.setVisibility(View.GONE);
        scrollableLayout.setVisibility(View.VISIBLE);

        final int size = tabs.size();
        XFragmentUtil.OrderedShowFragmentsFactory factory = new XFragmentUtil.OrderedShowFragmentsFactory() {
            @NonNull
            @Override
            public FragmentManager getFragmentManager() {
                return  getSupportFragmentManager();
            }

            @Override
            public int getSize() {
                return size;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page lists goods for its tab's id within this page's id.
                return GoodsListFragment.newInstance(tabs.get(position).id, pageId);
            }

            @NonNull
            @Override
            public String getTag(int position) {
                // Appending an empty string turns a null name into "null". The same string serves
                // as both tag and tab title, so tabs with equal names get equal tags.
                return tabs.get(position).name+"";
            }

            @Override
            public int entryIndex() {
                return 0;
            }
        };
        fragments = XFragmentUtil.initOrderedShowFragments(false, factory, true);
        final ArrayList<TabInfo> tabInfos = new ArrayList<>();
        // Pairs fragments.get(i) with tab i's tag, so it relies on the returned list following the
        // factory's order.
        for (int i = 0; i < fragments.size(); i++) {
            tabInfos.add(new TabInfo(i, factory.getTag(i), fragments.get(i)));
        }
        // A single tab hides the indicator strip and skips indicator.init; with size 1, the
        // indicator keeps the empty list from initView while the pager holds the one page.
        if(size<=1){
            hsvIndicator.setVisibility(View.GONE);
        }else {
            hsvIndicator.setVisibility(View.VISIBLE);
            indicator.setHorizontalScrollView(hsvIndicator);
            indicator.init(0, tabInfos, vpGoods);
        }
        MJBFragmentPagerAdapter pagerAdapter = new MJBFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTabInfos(tabInfos);
        vpGoods.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        vpGoods.setOffscreenPageLimit(2);
        vpGoods.setCurrentItem(0);
        // Called directly because onPageSelected need not fire when the pager is already on page
        // 0.
        initScrollableLayout(0);
    }

}
