/*
 * Hosts the mall's bottom-navigation screen on top of BottomNavigationFragment, with
 * MallNavigationPresenter supplying the navigation model, online parameters and hint counts. The
 * inner NavigationAdapter creates each tab's fragment by position when the base class asks for it,
 * records a statistics hit on tab clicks, and passes a repeated click on the shown tab to that
 * tab's fragment. Presenter callbacks and the UpdateMallNavigationCount and UpdateToolBar methods
 * either change the presenter's navigation items and call notifyDataSetChanged, or forward icons
 * and search text to every child fragment in fragmentsList. The cart fragment is kept in a field
 * so activity results can be forwarded to it.
 */
package com.cytevan.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.activity.SubscribeNewIntent;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.interfaces.UpdateMallNavigationCount;
import com.cytevan.mall.interfaces.UpdateToolBar;
import com.cytevan.mall.presenter.MallNavigationPresenter;
import com.cytevan.mall.presenter.MallNavigationProtocol;
import com.cytevan.mall.view.fragment.MallCartFragment;
import com.cytevan.mall.view.fragment.MineFragment;
import com.cytevan.mall.view.fragment.WebTabFragment;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class MallNavigationFragment extends BottomNavigationFragment<MallNavigationPresenter> implements  MallNavigationProtocol.View,
        UpdateMallNavigationCount, SubscribeNewIntent, UpdateToolBar {

    //<editor-fold desc="UserTrackerModel 常量">
    private static final String ACTION_BOTTOM_NAV_CLICK = "点击底部导航";

    /**
     * Statistics parameter key; its value is one of the TAB_ names below.
     */
    private static final String TAB_NAME_KEY = "tab_name";
    /**
     * PAGE_ names are chosen from distanceIndex in onItemClick, while TAB_ names are chosen from
     * newIndex.
     */
    private static final String PAGE_HOME = "商城首页";
    private static final String PAGE_CATEGORY = "商城全部分类";
    private static final String PAGE_CART = "购物车";
    private static final String PAGE_MY_MALL = "我的商城页";
    private static final String PAGE_FORCE = "达人种草";
    private static final String TAB_FEATURED = "精选";
    private static final String TAB_CATEGORY = "分类";
    private static final String TAB_CART = "购物车";
    private static final String TAB_MY_MALL = "我的商城";
    private static final String TAB_FORCE = "达人种草";
    //</editor-fold>

    public static final int INDEX_HOME = 0;
    /**
     * Tab positions; createFragment and both switches in onItemClick map the same five numbers, so
     * changing one mapping means changing all of them.
     */
    public static final int INDEX_CATEGORY = 1;
    public static final int INDEX_FORCE_PAGE = 2;
    public static final int INDEX_CART = 3;
    public static final int INDEX_MY = 4;

    /**
     * Online config keys for the force tab's label and page URL; the default URL is passed as the
     * fallback to OnlineConfigUtil.getParams.
     */
    private static final String FORCE_TEXT_KEY = "mall_home_nav_force_text";
    private static final String FORCE_URL_KEY = "mall_home_nav_force_url";
    private static final String FORCE_URL_DEFAULT = "https://m.mall.example/force/web/index.html?page=beb37fd4c0e35277_82";



    /**
     * Assigned only when createFragment builds the INDEX_CART tab, so it stays null until then,
     * which is why onActivityResult checks it.
     */
    MallCartFragment cartFragment;

    /**
     * A single adapter instance created with this fragment; getNavigationAdapter returns it, and
     * the count and refresh methods call notifyDataSetChanged on the same object.
     */
    private BaseNavigationAdapter navigationAdapter3 = new NavigationAdapter(this);

    /**
     * Stores the starting tab under "cursor", the same key onRouteNewIntent reads from intent
     * extras.
     */
    public static MallNavigationFragment newInstance(int cursor) {
        Bundle args = new Bundle();
        MallNavigationFragment fragment = new MallNavigationFragment();
        args.putInt("cursor", cursor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MallNavigationPresenter initPresenter() {
        return new MallNavigationPresenter(this);
    }

    @NonNull
    @Override
    protected BaseNavigationAdapter getNavigationAdapter() {
        return navigationAdapter3;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Online parameters are requested only after the base class has set up the navigation
        // view.
        getPresenter().getOnlineParameter();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cart tab receives activity results from here; other tabs get nothing through
        // this method.
        if (cartFragment != null) {
            cartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The navigation hint is requested again on every resume, so counts change while the
        // screen was hidden show up on return.
        getPresenter().getNavigationHint();

    }


    @Override
    public void onRouteNewIntent(Intent intent) {
        // A new intent is ignored while this fragment is not visible; without a "cursor" extra it
        // falls back to 0, which is INDEX_HOME.
        if (intent != null && isVisible()) {
            int cursor = intent.getIntExtra("cursor", 0);
            XLogUtil.log().i("MALL_INDEX=onRouteNewIntent");
            showFragment(cursor);
        }
    }


    @Override
    public void refreshBottomNavigation() {
        navigationAdapter3.notifyDataSetChanged();

    }

    @Override
    public void updateCartCount(int groupBuyCount) {
        // If the presenter has no cart item, the count is dropped and nothing is redrawn.
        if (getPresenter().getCartBottomNavigationItem() == null) return;
        getPresenter().getCartBottomNavigationItem().setHintCount(groupBuyCount);
        navigationAdapter3.notifyDataSetChanged();
    }

    @Override
    public void updateCustomIcon(RouterIconModel routerIconModel) {
        // Every child that implements UpdateToolBar receives the icon; null entries and other
        // children are skipped.
        for (Fragment fragment : fragmentsList) {
            if (fragment != null && fragment instanceof UpdateToolBar) {
                ((UpdateToolBar)fragment).updateCustomIcon(routerIconModel);
            }
        }
    }

    @Override
    public void updateMsgCount() {
        // Message counts are fetched only while the fragment is resumed; calls at other times do
        // nothing.
        if (!isResumed()) {
            return;
        }
        // 获取消息数
        getPresenter().getMsgNavigationHint();

    }

    @Override
    public void updateSearchText(String searchText) {
        for (Fragment fragment : fragmentsList) {
            if (fragment != null && fragment instanceof UpdateToolBar) {
                ((UpdateToolBar)fragment).updateSearchText(searchText);
            }
        }
    }

    /**
     * Keeps an explicit reference to the outer fragment and reads its presenter, fragmentsList and
     * cartFragment through it.
     */
    private class NavigationAdapter extends BaseNavigationAdapter {
        final MallNavigationFragment outerFragment;

        NavigationAdapter(MallNavigationFragment outerFragment) {
            this.outerFragment = outerFragment;
        }

        @NonNull
        @Override
        protected BottomNavigationGroup getViewModel() {
            // The presenter's navigation group is the model the adapter draws its items from.
            return outerFragment.getPresenter().getBottomNavigationModel();
        }

        @NonNull
        @Override
        protected Fragment createFragment(int position) {
            // Any position outside 0 to 4 falls back to a new home fragment.
            switch (position) {
                case INDEX_HOME:
                    return MallIndexFragment.newInstance();
                case INDEX_CATEGORY:
                    return GoodsCategoryFragment.newInstance(true);
                case INDEX_FORCE_PAGE:
                    String title = TAB_FORCE;
                    // The title is fixed, while the visible text and the URL come from online
                    // config, with a string resource and FORCE_URL_DEFAULT as fallbacks.
                    String text = OnlineConfigUtil.getParams(FORCE_TEXT_KEY, XResourcesUtil.getString(R.string.mall_tab_force_page));
                    String url = OnlineConfigUtil.getParams(FORCE_URL_KEY, FORCE_URL_DEFAULT);
                    return WebTabFragment.newInstance(title, text, url, false);
                case INDEX_CART:
                    // Each time the cart tab is created the field is overwritten, so activity
                    // results go to the latest cart instance.
                    outerFragment.cartFragment = MallCartFragment.newInstance(true);
                    return outerFragment.cartFragment;
                case INDEX_MY:
                    return MineFragment.newInstance();
                default:
                    return MallIndexFragment.newInstance();
            }
        }

        @Override
        protected boolean dispatchShowFragment(int newIndex, int distanceIndex, boolean onCreate) {
            return super.dispatchShowFragment(newIndex, distanceIndex, onCreate);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_mall_navigation;
        }

        @Override
        protected void onItemClick(int distanceIndex, int newIndex) {
            // For example, a user on the home tab who taps the cart gives distanceIndex 0 and
            // newIndex 3, so pageName is PAGE_HOME and tabName is TAB_CART.
            String tabName = null;
            String pageName = null;
            switch (newIndex) {
                case INDEX_HOME:
                    tabName = TAB_FEATURED;
                    break;
                case INDEX_CATEGORY:
                    tabName = TAB_CATEGORY;
                    break;
                case INDEX_FORCE_PAGE:
                    tabName = TAB_FORCE;
                    break;
                case INDEX_CART:
                    tabName = TAB_CART;
                    break;
                case INDEX_MY:
                    tabName = TAB_MY_MALL;
                    break;
                default:
                    break;
            }
            switch (distanceIndex) {
                case INDEX_HOME:
                    pageName = PAGE_HOME;
                    break;
                case INDEX_CATEGORY:
                    pageName = PAGE_CATEGORY;
                    break;
                case INDEX_FORCE_PAGE:
                    pageName = PAGE_FORCE;
                    break;
                case INDEX_CART:
                    pageName = PAGE_CART;
                    break;
                case INDEX_MY:
                    pageName = PAGE_MY_MALL;
                    break;
                default:
                    break;
            }
            // A hit is recorded only when both indices fall in 0 to 4; any other index leaves a
            // name null and skips the event.
            if (pageName != null && tabName != null) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                        .action(ACTION_BOTTOM_NAV_CLICK)
                        .actionParam(TAB_NAME_KEY, tabName)
                        .isOutpoint("1")
                        .build());
            }

        }

        /**
         * 此回调用于监听相同Navigation多次点击事件,便于刷新fragment操作.
         *
         * @param view 当前被click的View
         * @param nowIndex 当前显示的Fragment Index
         * @param item 当前显示的Item
         */
        @Override
        protected void onItemShowTwiceByClick(@NonNull View view, int nowIndex, BottomNavigationFragment.BottomNavigationItem item) {
            // nowIndex is checked against the list size first, so an index outside the list does
            // nothing instead of throwing.
            int size = outerFragment.fragmentsList.size();
            if (nowIndex >= 0 && nowIndex < size) {
                Fragment fragment = outerFragment.fragmentsList.get(nowIndex);
                if (fragment != null && fragment instanceof OnTopClickCallback) {
                    ((OnTopClickCallback)fragment).topClick();
                }
            }
        }
    }

}
