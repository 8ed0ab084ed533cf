/*
 * Loads the flash-sale screen's ad set and time groups, then answers the view's queries against
 * them. toGetAdGroup stores the FlashSaleAdModel and tells the view to redraw its ads. It then
 * fills each tab's url from its app route and passes the tabs on. getTopAd, getBottom1Ad and
 * getBottom2Ad each pick, from their slot, the first ad group whose extra rules contain the given
 * route and whose type is known. toGetFlashSaleGroup replaces groups with the list built by
 * FlashSaleUseCase. getDefaultSelected and forceFlashSaleStart read that list, so they find
 * nothing until it has loaded.
 */
package com.cytevan.mall.presenter;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.A1Bean;
import com.cytevan.mall.adapter.viewholder.model.BannerBean;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.domain.FlashSaleUseCase;
import com.cytevan.mall.domain.model.FlashSaleBean;
import com.cytevan.mall.domain.model.FlashSaleGroupBean;
import com.cytevan.mall.model.FlashSaleAdModel;
import com.cytevan.mall.model.FlashTabModel;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.network.MallApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class FlashSalesPresenter extends BasePresenterImpl<FlashSalesProtocol.View> implements FlashSalesProtocol.Presenter{

    /**
     * Null until the first ad load succeeds, and every ad lookup returns null until then.
     */
    FlashSaleAdModel adModel;
    List<FlashSaleGroupBean> groups = new ArrayList<>();
    /**
     * Builds the time groups and also maps single sale items in forceFlashSaleStart.
     */
    FlashSaleUseCase useCase = new FlashSaleUseCase();

    public FlashSalesPresenter(@NonNull FlashSalesProtocol.View view) {
        super(view);
    }

    @Override
    public void toGetAdGroup() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(MallApi.getFlashAds("all"))
                .compose(RxHelper.<FlashSaleAdModel>applySchedule())
                .subscribe(new RxSubscriber<FlashSaleAdModel>() {

                    @Override
                    public void onNext(FlashSaleAdModel flashSaleAdModel) {
                        adModel = flashSaleAdModel;
                        // adModel is assigned before the view is notified, so ad lookups made
                        // during the update read the new model.
                        view.updateCurrentPageAdView();

                        ArrayList<FlashTabModel> routeList = resolveTabRoutes(flashSaleAdModel.getTabbar());
                        view.updateTabBarView(routeList);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void toGetFlashSaleGroup() {
        Subscription subscription = useCase.buildFlashSaleGroups()
                .subscribe(new RxSubscriber<List<FlashSaleGroupBean>>() {
                    @Override
                    public void onNext(List<FlashSaleGroupBean> list) {
                        // Cleared and refilled in place, so the list returned by
                        // getFlashSaleGroupData remains the same object.
                        groups.clear();
                        groups.addAll(list);
                        view.updateTimeGroupView(list);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public List<FlashSaleGroupBean> getFlashSaleGroupData() {
        return groups;
    }

    @Override
    public int getDefaultSelected() {
        // Returns the index of the first group flagged as default, or 0 when no group is flagged
        // or the list is empty. For example, flags [false, true, true] give 1.
        int i=0;
        for (FlashSaleGroupBean group : groups) {
            if(group.isDefaultShow()){
                return i;
            }
            i++;
        }
        return 0;
    }

    @Override
    public BaseAdSectionBean getTopAd(String route) {
        return adModel == null ? null : findAdForRoute(route,adModel.top);
    }

    @Override
    public BaseAdSectionBean getBottom1Ad(String route) {
        return adModel == null ? null : findAdForRoute(route,adModel.bottom_1);
    }

    @Override
    public BaseAdSectionBean getBottom2Ad(String route) {
        return adModel == null ? null : findAdForRoute(route,adModel.bottom_2);
    }

    @Override
    public void forceFlashSaleStart(String groupId) {
        // Each group's id must be non-null, because the comparison calls equals on it. An unknown
        // groupId leaves everything untouched. For the matching group, each sale's pojo goes to
        // mapFlashSaleItem with null and true.
        FlashSaleGroupBean targetGroup = null;

        for (FlashSaleGroupBean group : groups) {
            if(group.getGroupId().equals(groupId)) {
                targetGroup = group;
                break;
            }
        }

        if(targetGroup != null){
            for(FlashSaleBean sale : targetGroup.getFlashSales()) {
                useCase.mapFlashSaleItem(sale.getSalePojo(),null,true);
            }
        }
    }

    /**
     * Only these seven slot types become beans, and findAdForRoute skips every other type.
     * advertisementType must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private boolean isKnownAdType(String advertisementType) {
        switch(advertisementType) {
            case "M_A1":
            case "M_A2":
            case "M_A3":
            case "M_A4":
            case "M_A5":
            case "M_C1":
            case "M_C2":
                return true;
            default:
                return false;
        }
    }

    /**
     * Walks the ad groups in order and builds a bean for the first group that has a non-empty
     * extra_rule containing route exactly, non-null items and a known type. M_A1 gives an A1Bean,
     * M_C1 a BannerBean, and the other known types a plain BaseAdSectionBean. Returns null for a
     * null or empty list, or when nothing matches. For example, with route r1, groups [{rules
     * [r1], type M_B1}, {rules [r1], type M_A2}] give a BaseAdSectionBean built from the second
     * group.
     */
    private BaseAdSectionBean findAdForRoute(String route, ArrayList<MallAdGroupModel> list) {
        if(XUtil.isEmpty(list)) {
            return null;
        }

        for (MallAdGroupModel item : list) {
            ArrayList<String> extraRuleList = item.extra_rule;

            if(extraRuleList == null || extraRuleList.isEmpty()) {
                continue;
            }

            for (String extraRule : item.extra_rule) {
                String advertisementType = item.getType();

                // Calling equals on the rule accepts a null route, but each rule entry must be
                // non-null.
                if(extraRule.equals(route) && item.items != null && isKnownAdType(advertisementType)) {
                    if(advertisementType.equals("M_A1")) {
                        return new A1Bean(item);
                    } else if (advertisementType.equals("M_C1")) {
                        return new BannerBean(item);
                    } else {
                        return new BaseAdSectionBean(item);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sets each tab's url in place from its app_route and returns the same list, or null for null
     * input. Tabs with an empty route keep their current url.
     */
    private ArrayList<FlashTabModel> resolveTabRoutes(ArrayList<FlashTabModel> list) {
        if(list != null) {
            FlashTabModel model;

            for (Iterator<FlashTabModel> item = list.iterator(); item.hasNext(); ) {
                model = item.next();

                if(!XTextUtil.isEmpty(model.getApp_route())) {
                    model.setUrl(extractRouteUrl(model.getApp_route()));
                }
            }

        }

        return list;
    }

    private String extractRouteUrl(String route) {
        String urlExtracted = "";

        if (route.startsWith("lorroro://")) { // The scheme is lorroro
            Uri uri = Uri.parse(route);
            XLogUtil.log().d("ROUTE=url: " + uri.toString());

            if(uri.getHost().equals("openurl_in_app")) {
                // Query parameters can be read only from a hierarchical URI, so opaque ones are
                // skipped.
                if(!uri.isOpaque()){
                    for (String queryParamName : uri.getQueryParameterNames()) { // &各个参数
                        if(queryParamName.equals("url"))
                            return uri.getQueryParameter(queryParamName);
                    }
                }
            }
        }

        return urlExtracted;
    }
}
