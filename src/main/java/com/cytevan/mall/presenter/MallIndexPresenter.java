/*
 * Drives the mall home through three independent requests whose results are cached in fields and
 * pushed to the view. loadTitleIndicator maps the home's child resource slots into the shared
 * tabData list. loadMallPopAd keeps the first banner for the view to check with canShowPopAd and
 * read with getPopAd. checkMallIndexTipState loads the tips once, splits them into one top and one
 * bottom tip, and shows them. The view reports back with setShowTopTip and setShowBottomTip, which
 * hide a tip on later checks.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.TipModel;
import com.cytevan.core.business_center.models.slot.ResourceSlotModel;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.models.slot.RootResourceSlotModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.network.MallApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the mall home: its top tabs (the home's child pages of the resource slot), the
 * pop-up ad (shown once per banner: MallIndexFragment keeps the last shown id under
 * "MALL_POP_ID"), and the mall tips (type "top" in the top pop-up, the others at the bottom, each
 * once).
 */
public class MallIndexPresenter extends BasePresenterImpl<MallIndexProtocol.View> implements MallIndexProtocol.Presenter {

    /**
     * The tip type is compared as TIP_TYPE_TOP.equals(type), so a null type does not throw and is
     * sorted as a bottom tip.
     */
    private static final String TIP_TYPE_TOP = "top";

    /**
     * The same list instance is returned by getTabData and passed to the view, and it is refilled
     * in place, so a holder of the reference sees each new load.
     */
    private final List<ResourceTabBean> tabData = new ArrayList<>();
    private BannerModel popAd;
    private TipModel topTip;
    private TipModel bottomTip;
    private boolean topTipShown;
    private boolean bottomTipShown;
    /**
     * This flag is set only when a tip response arrives, so until one succeeds every check sends a
     * new request.
     */
    private boolean tipsLoaded;

    public MallIndexPresenter(@NonNull MallIndexProtocol.View view) {
        super(view);
    }

    @Override
    public List<ResourceTabBean> getTabData() {
        return tabData;
    }

    /**
     * The view gets the tabs when the request ends, an empty list on failure (only "精选" then).
     */
    @Override
    public void loadTitleIndicator() {
        // The view is updated from onFinally, so it is also updated on failure. It then receives
        // whatever tabData already holds: empty on the first load, or the previous tabs on a later
        // one, since the list is cleared only in onNext.
        getSubscription().add(RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getHomeTab())
                .compose(RxHelper.<RootResourceSlotModel>applySchedule())
                .subscribe(new RxSubscriber<RootResourceSlotModel>() {
                    @Override
                    public void onNext(RootResourceSlotModel model) {
                        // Clearing first keeps repeated loads from appending duplicate tabs.
                        tabData.clear();
                        for (ResourceSlotModel page : model.getChildren()) {
                            ResourceTabBean tab = new ResourceTabBean();
                            tab.id = String.valueOf(page.getId());
                            tab.name = page.getTitle();
                            tab.route = page.getExtra().getRoute();
                            tab.forceUrl = page.getExtra().getUrl();
                            tab.reportParam = page.getReport_param();
                            tabData.add(tab);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        if (!isFinished()) {
                            view.updateTitleIndicatorView(tabData);
                        }
                    }
                }));
    }

    @Override
    public void loadMallPopAd() {
        // The error toast is off, and on failure popAd keeps its previous value and the view is
        // not told.
        getSubscription().add(RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                .load(GeneralApi.getAd(GeneralApi.AdType.mall_home_pop))
                .compose(RxHelper.<AdvertisingModel>applySchedule())
                .subscribe(new RxSubscriber<AdvertisingModel>() {
                    @Override
                    public void onNext(AdvertisingModel model) {
                        // Only the first banner is kept, and an empty list sets popAd to null, so
                        // canShowPopAd then returns false.
                        popAd = model.getBanners().isEmpty() ? null : model.getBanners().get(0);
                        if (!isFinished()) {
                            view.showMallPopAd();
                        }
                    }
                }));
    }

    /**
     * A banner shows once: not again after its id was stored as the last shown.
     */
    @Override
    public boolean canShowPopAd() {
        // Storing the id is left to the caller. For example, with "12" stored, banner "12" gives
        // false and banner "13" gives true, and a banner with an empty id never shows.
        return popAd != null && !XTextUtil.isEmpty(popAd.getBanner_id())
                && !popAd.getBanner_id().equals(XSharePreferencesUtil.getString("MALL_POP_ID", ""));
    }

    @Override
    public BannerModel getPopAd() {
        return popAd;
    }

    @Override
    public void checkMallIndexTipState(boolean reload) {
        // reload true always refetches; false with tips already loaded only re-shows the cached
        // ones.
        if (reload || !tipsLoaded) {
            getSubscription().add(RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                    .loadList(MallApi.getTips(MallApi.COUPON_MALL_HOME))
                    .compose(RxHelper.<List<TipModel>>applySchedule())
                    .subscribe(new RxSubscriber<List<TipModel>>() {
                        @Override
                        public void onNext(List<TipModel> tips) {
                            tipsLoaded = true;
                            // Both are reset before the scan, so tips from an earlier load do not
                            // survive a response that lacks them.
                            topTip = null;
                            bottomTip = null;
                            // The first tip of each kind wins. For example, [top A, coupon B, top
                            // C] gives top A and bottom B.
                            for (TipModel tip : tips) {
                                if (TIP_TYPE_TOP.equals(tip.getType())) {
                                    if (topTip == null) topTip = tip;
                                } else if (bottomTip == null) {
                                    bottomTip = tip;
                                }
                            }
                            showTips();
                        }
                    }));
        } else {
            showTips();
        }
    }

    private void showTips() {
        if (isFinished()) return;
        // The shown flags are not reset on reload, so a tip marked shown stays hidden even after
        // new tips arrive, until the view sets the flag to false.
        if (topTip != null && !topTipShown) {
            view.showTopTipView(topTip);
        }
        if (bottomTip != null && !bottomTipShown) {
            view.showBottomTipView(bottomTip);
        }
    }

    @Override
    public void setShowTopTip(boolean shown) {
        topTipShown = shown;
    }

    @Override
    public void setShowBottomTip(boolean shown) {
        bottomTipShown = shown;
    }
}
