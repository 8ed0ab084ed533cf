/*
 * Builds the mall's five-tab bottom bar and keeps its hint badges current. initData creates the
 * tabs, keeps the cart and "my mall" items for later badge updates, and picks the starting tab
 * from the bundle. getNavigationHint and getMsgNavigationHint read counts from MessageFactory, set
 * them on those kept items, and ask the view to redraw. getOnlineParameter separately fetches
 * online parameters and forwards the mall search text.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.MallNavigationFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The mall's five bottom tabs (featured, categories, the force page, cart, my mall) and their
 * hints: the cart count on the cart tab and the unread mall messages on my mall.
 */
public class MallNavigationPresenter extends BasePresenterImpl<MallNavigationProtocol.View> implements MallNavigationProtocol.Presenter {

    /**
     * This online config key supplies the third tab's label, and the string resource is the
     * fallback when the key has no value.
     */
    private static final String FORCE_TEXT_KEY = "mall_home_nav_force_text";

    /**
     * All three fields are null until initData runs; the hint methods rely on that as their guard.
     */
    private BottomNavigationFragment.BottomNavigationGroup navigationGroup;
    private BottomNavigationFragment.BottomNavigationItem cartTab;
    private BottomNavigationFragment.BottomNavigationItem mineTab;

    public MallNavigationPresenter(@NonNull MallNavigationProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The order tabs are added here is the index order that the cursor value refers to.
        List<BottomNavigationFragment.BottomNavigationItem> navigationList = new ArrayList<>();
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.mall_nav_index), R.drawable.mall_nav_tab_icon, false));
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.mall_nav_category), R.drawable.mall_nav_tab_icon, false));
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem(
                OnlineConfigUtil.getParams(FORCE_TEXT_KEY, XResourcesUtil.getString(R.string.mall_tab_force_page)), R.drawable.mall_nav_tab_icon, false));
        cartTab = new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.mall_nav_cart), R.drawable.mall_nav_tab_icon, false);
        navigationList.add(cartTab);
        mineTab = new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.mall_nav_mine), R.drawable.mall_nav_tab_icon, false);
        navigationList.add(mineTab);
        // The bundle's "cursor" int picks the starting tab; a missing bundle or key gives
        // INDEX_HOME.
        int cursor = bundle == null ? MallNavigationFragment.INDEX_HOME : bundle.getInt("cursor", MallNavigationFragment.INDEX_HOME);
        // With five tabs, any value outside 0..4, such as -1 or 7, falls back to INDEX_HOME.
        if (cursor < 0 || cursor >= navigationList.size()) cursor = MallNavigationFragment.INDEX_HOME;
        navigationGroup = new BottomNavigationFragment.BottomNavigationGroup(cursor, navigationList);
    }

    @Override
    public BottomNavigationFragment.BottomNavigationGroup getBottomNavigationModel() {
        return navigationGroup;
    }

    @Override
    public BottomNavigationFragment.BottomNavigationItem getCartBottomNavigationItem() {
        return cartTab;
    }

    @Override
    public void getOnlineParameter() {
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel onlineParametersModel) {
                        // A null model or a finished presenter leaves the search text unchanged.
                        if (onlineParametersModel != null && !isFinished()) {
                            getView().updateSearchText(onlineParametersModel.getMall_search_text());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void getNavigationHint() {
        // Returning early covers calls before initData; mineTab is set in the same call as
        // cartTab, so it is non-null past this check.
        if (cartTab == null) return;
        // The cart tab shows the unread cart count, while "my mall" gets only a dot when the mall
        // message count is above 0 (a count of 0 clears it).
        cartTab.setHintCount(MessageFactory.getInstance().getCount(MessageType.unreadcart));
        mineTab.setHasHint(MessageFactory.getInstance().getMallAllCount() > 0);
        getView().refreshBottomNavigation();
    }

    @Override
    public void getMsgNavigationHint() {
        // Only the message dot is recomputed here; the cart count keeps its last value.
        if (mineTab == null) return;
        mineTab.setHasHint(MessageFactory.getInstance().getMallAllCount() > 0);
        getView().refreshBottomNavigation();
    }
}
