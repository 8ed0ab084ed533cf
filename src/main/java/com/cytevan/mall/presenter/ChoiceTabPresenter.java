/*
 * Builds and maintains the mall home list as one ordered list of adapter beans: slot components
 * first, then a recommend-goods head bean, then pages of recommended goods. A foot bean is
 * appended when a further page finds nothing. loadHomeResource fetches the slots and
 * applyResourceSlot rebuilds the list from them. loadRecommendGoods fetches goods in pages of 24,
 * keeps the next offset in goodsOffset and keeps the shown goods in loadedGoods so a refresh can
 * remove them again. Each goods request's subscriber sets the loading flag, which stops preload
 * and load-more from starting overlapping requests.
 */
package com.cytevan.mall.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsFootBean;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsHeadBean;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.util.GoodsRecommendItemToNormalGoodsBeanTransformer;
import com.cytevan.mall.util.ResourceTransFormerUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ChoiceTabPresenter extends BasePresenterImpl<ChoiceTabProtocol.View> implements ChoiceTabProtocol.Presenter {
    public static final String ICON_TYPE_SERVICE_ICON = "service_icon";
    public static final String ICON_TYPE_CATEGORY_ICON = "category_icon";
    /** 最后几条 触发预加载 */
    private static int preloadThreshold = 3;
    /** 客服自定义图标 */
    private RouterIconModel customIconModel;

    /**
     * This is the full list the view renders, handed out by reference from getMallIndexSections;
     * slot components, the head bean, goods and any foot bean all sit here in display order.
     */
    private List<BaseAdapterBean> mallIndexSections = new ArrayList<>();
    /** 商品推荐内容缓存 */
    private List<BaseAdapterBean> loadedGoods = new ArrayList<>();
    /** 商城首页广告 */
    private List<BaseAdapterBean> slotComponents = new ArrayList<>();
    /**
     * True until the first goods response arrives, and it selects a different read-cache option
     * for that first goods request.
     */
    private boolean firstLoad = true;
    /** 商品推荐分页使用 */
    private int goodsOffset = 0;
    /** 商品推荐头的位置 */
    private int recommendHeadPosition = -1;
    /** 是否加载中 */
    private boolean loading = false;

    public ChoiceTabPresenter(@NonNull ChoiceTabProtocol.View view) {
        super(view);
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Empties the slot and section lists but leaves loadedGoods, goodsOffset and
     * recommendHeadPosition as they are. A null context makes it a no-op, with no view
     * notification.
     */
    @Override
    public void clearData() {
        if (this.context == null) {
            return;
        }
        slotComponents.clear();
        mallIndexSections.clear();
        if (this.view != null) {
            view.notifyDataSetChanged();
        }
    }

    @Override
    public int getDataSize() {
        return mallIndexSections.size();
    }

    @Override
    public List<BaseAdapterBean> getMallIndexSections() {
        return mallIndexSections;
    }

    /**
     * Scans the sections in order for the first bean with the recommend-head layout type. For
     * slots A and B followed by the head it returns 2, and it returns -1 when no head is present,
     * for example after clearData.
     */
    @Override
    public int getRecommendGoodsPosition() {
        int position = 0;
        for (BaseAdapterBean baseAdapterBean : mallIndexSections) {
            if (baseAdapterBean.type() == R.layout.item_recommend_goods_head) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * The event is logged even when a request is already running; in that case the call then does
     * nothing.
     */
    @Override
    public void loadMoreGoods() {
        EventStatisticsUtil.onEvent("getMoreOnMallPage","userIdentity", UserDataUtil.getInstance().getUserData().getIdentity() + "");

        if (loading) {
            return;
        }
        loadRecommendGoods(false);
    }


    @Override
    public void handleClickCustomIcon() {
        // Only applyCustomIcon sets customIconModel, and only for a usable service icon, so a
        // click before one is applied is ignored.
        if (this.customIconModel == null) {
            return;
        }

        String report_param = this.customIconModel.getReport_param();
        String route = this.customIconModel.getRoute();
        EventStatisticsUtil.onEvent("clickCustomIconOnMallIndex", "id", this.customIconModel.getId(), "app_route", this.customIconModel.getRoute());
        RouteProxy.goActivity((Activity) context, route);
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页")
                .action("点击商城首页组件")
                .actionParam("report_param", report_param)
                .isOutpoint("1")
                .build());
    }

    @Override
    public void toPreLoadGoodsList(int lastVisibleItemPosition) {
        // recommendHeadPosition holds the index just after the head. With the head at index 5 it
        // is 6, so a last visible position of 4 gives a distance of 2, below 3, and the first
        // goods page starts. Nothing happens once goods are cached or a request is running.
        if ((Math.abs(lastVisibleItemPosition - recommendHeadPosition) < preloadThreshold) && loadedGoods.isEmpty() && !loading) {
            loadRecommendGoods(true);
        }
    }

    @Override
    public void toRefreshView(ResourceSlotBean resourceSlotBean) {
        recommendHeadPosition = -1;
        if (!loadedGoods.isEmpty()) {
            int sectionsSize = mallIndexSections.size();
            // Starts at the first cached goods row, which a foot bean may follow; -1 when the
            // sections no longer hold the goods.
            int fromPosition = mallIndexSections.indexOf(loadedGoods.get(0));
            mallIndexSections.removeAll(loadedGoods);
            loadedGoods.clear();
            // The removed count comes from the size difference. With 10 sections and the 4 cached
            // goods at 6 to 9, fromPosition is 6 and the count is 4.
            int recommendGoodsSize = sectionsSize - mallIndexSections.size();
            if (fromPosition >= 0 && recommendGoodsSize > 0) {
                view.notifyItemRangeRemoved(fromPosition, recommendGoodsSize);
            }
        }
        // This rebuilds the sections as slots plus head only. With loadedGoods now empty,
        // toPreLoadGoodsList can start a fresh first page.
        applyResourceSlot(resourceSlotBean);
    }

    @Override
    public void toRefreshData(Boolean useCache) {
        // Cached goods are removed and reported here, before the slot request is sent, not when
        // its response arrives.
        recommendHeadPosition = -1;
        if (!loadedGoods.isEmpty()) {
            int sectionsSize = mallIndexSections.size();
            int fromPosition = mallIndexSections.indexOf(loadedGoods.get(0));
            mallIndexSections.removeAll(loadedGoods);
            loadedGoods.clear();
            int recommendGoodsSize = sectionsSize - mallIndexSections.size();
            if (fromPosition >= 0 && recommendGoodsSize > 0) {
                view.notifyItemRangeRemoved(fromPosition, recommendGoodsSize);
            }
        }
        loadHomeResource(useCache);
    }

    /**
     * 合理的调用[notifyDataSetChanged]
     */
    synchronized void updateSections(Update update, List<BaseAdapterBean> items) {
        // Top rebuilds the whole list: existing rows are removed and reported, then slots, a new
        // head bean and the cached goods are laid out again. Other Update values go straight to
        // appending.
        if (update == Update.Top) {
            int sectionsSize = getDataSize();
            if (sectionsSize > 0) {
                mallIndexSections.clear();
                view.notifyItemRangeRemoved(0, sectionsSize);
            }

            if (slotComponents != null && !slotComponents.isEmpty()) {
                mallIndexSections.addAll(slotComponents);
            }
            RecommendGoodsHeadBean recommendGoodsHeadBean = new RecommendGoodsHeadBean();
            mallIndexSections.add(recommendGoodsHeadBean);
            // Set to the list size after adding the head, which is the head's index plus one, the
            // same rule applyResourceSlot uses.
            recommendHeadPosition = mallIndexSections.size();
            if (XUtil.isNotEmpty(loadedGoods)) {
                mallIndexSections.addAll(loadedGoods);
            }
        }
        if (XUtil.isNotEmpty(items)) {
            mallIndexSections.addAll(items);
            loadedGoods.addAll(items);
        }
        view.notifyDataSetChanged(4, 0);
    }

    /**
     * isLoadMore and the derived loadMore have opposite sense: loadMore is true only when goods
     * are cached and isLoadMore is false. loadMoreGoods therefore continues from goodsOffset,
     * while calls passing true restart at offset 0 and replace the cached goods.
     */
    private void loadRecommendGoods(final boolean isLoadMore) {
        final boolean hasGoodsData = XUtil.isNotEmpty(loadedGoods);
        final boolean loadMore = hasGoodsData && !isLoadMore; // 要加载更多
        int offset = loadMore ? goodsOffset : 0;
        RxRetrofit.Builder builder = RxRetrofit.Builder.newBuilder(this.context)
                .setWriteCacheOption(994);
        int cacheType = firstLoad ? 993 : 992;
        Subscription goodsSubscription = builder.setReadCacheOption(cacheType).build()
                .load(MallApi.getGoodsRecommend("mall_home", offset, 24))
                .compose(RxHelper.applySchedule())
                .flatMap(new GoodsRecommendItemToNormalGoodsBeanTransformer())
                .doOnNext(new Action1<List<BaseAdapterBean>>() {
                    @Override
                    public void call(List<BaseAdapterBean> goods) {
                        // An empty page leaves goodsOffset unchanged, so the next load-more
                        // retries the same offset.
                        if (XUtil.isEmpty(goods)) {
                            return;
                        }
                        // After a first page goodsOffset is 24, and each successful continuation
                        // adds 24, so the third page is requested at 48.
                        if (loadMore) {
                            goodsOffset += 24;
                        } else {
                            goodsOffset = 24;
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<BaseAdapterBean>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        if (context == null) {
                            return;
                        }
                        // Only a continuation gets the foot bean and a false completion; an empty
                        // first page adds nothing and reports no completion.
                        if (loadMore) {
                            RecommendGoodsFootBean recommendFootGoodsBean = new RecommendGoodsFootBean();
                            mallIndexSections.add(recommendFootGoodsBean);
                            view.onLoadDataComplete(false);
                            view.notifyDataSetChanged(4, 0);
                        }

                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        view.onLoadDataComplete(true);
                    }

                    @Override
                    protected void onFinally() {
                        // Cleared here and set in onStart, so the flag spans the request for the
                        // guards in loadMoreGoods and toPreLoadGoodsList.
                        loading = false;
                    }

                    @Override
                    public void onStart() {
                        loading = true;
                    }

                    @Override
                    public void onNext(List<BaseAdapterBean> data) {
                        firstLoad = false;
                        if (context == null) {
                            return;
                        }

                        // A first page replaces the cached goods. They are removed from the
                        // sections only if all of them are still there, and the cache is emptied
                        // before the new page is appended.
                        if (!loadMore) {
                            if (mallIndexSections.containsAll(loadedGoods)) {
                                mallIndexSections.removeAll(loadedGoods);
                            }
                            loadedGoods.clear();
                        }

                        mallIndexSections.addAll(data);
                        loadedGoods.addAll(data);
                        view.notifyDataSetChanged(4, 0);
                        view.onLoadDataComplete(true);
                    }
                });
        compositeSubscription.add(goodsSubscription);
    }

    /** 应用运营位数据*/
    private void applyResourceSlot(ResourceSlotBean resourceSlotBean) {
        if (context == null) {
            return;
        }
        applyCustomIcon(resourceSlotBean.serviceIcon, ICON_TYPE_SERVICE_ICON);
        applyCustomIcon(resourceSlotBean.categoryIcon, ICON_TYPE_CATEGORY_ICON);

        slotComponents.clear();
        mallIndexSections.clear();
        // components may be null or empty, which leaves just the head bean, so
        // recommendHeadPosition becomes 1.
        if (XUtil.isNotEmpty(resourceSlotBean.components)) {
            slotComponents.addAll(resourceSlotBean.components);
        }
        mallIndexSections.addAll(0, slotComponents);
        RecommendGoodsHeadBean recommendGoodsHeadBean = new RecommendGoodsHeadBean();
        mallIndexSections.add(recommendGoodsHeadBean);
        recommendHeadPosition = mallIndexSections.size();
        view.notifyDataSetChanged(4, 0);
    }

    /** 获取商城模块数据*/
    private void loadHomeResource(Boolean useCache) {
        // useCache chooses one of two read-cache options for the slot request, and the write
        // option is the same one the goods request uses.
        Subscription subscription = RxRetrofit.Builder.newBuilder(this.context)
                .setWriteCacheOption(994)
                .setReadCacheOption(useCache ? 991 : 992)
                .build()
                .load(MallApi.getHomeResource())
                .compose(RxHelper.applySchedule())
                .flatMap(new ResourceTransFormerUtil().getResourceSlotToAdTransformer())
                .subscribe(new RxSubscriber<ResourceSlotBean>() {
                    @Override
                    public void onNext(ResourceSlotBean resourceSlotBean) {
                        // onNext requests no goods; only the not-found and error paths below start
                        // loadRecommendGoods.
                        applyResourceSlot(resourceSlotBean);
                    }

                    @Override
                    protected void onDataNotFound() {
                        loadRecommendGoods(true);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        loadRecommendGoods(true);
                    }

                    @Override
                    protected void onFinally() {
                        view.onLoadDataComplete(true);
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void applyCustomIcon(RouterIconModel customIcon, String iconType) {
        // An icon counts as absent when it is null or when both route and image1 are empty, so one
        // non-empty field is enough to apply it.
        if (customIcon == null || (XTextUtil.isEmpty(customIcon.getRoute()) && XTextUtil.isEmpty(customIcon.getImage1()))) {
            if (iconType.equals(ICON_TYPE_SERVICE_ICON)) {
                this.customIconModel = null;
                view.hideCustomServiceIcon();
            } else if (iconType.equals(ICON_TYPE_CATEGORY_ICON)) {
                view.updateCustomCategoryIcon(null);
            }
            return;
        }

        if (iconType.equals(ICON_TYPE_SERVICE_ICON)) {
            this.customIconModel = customIcon;
            view.showCustomServiceIcon(customIcon.getImage1(), customIcon.getRoute());
        } else if (iconType.equals(ICON_TYPE_CATEGORY_ICON)) {
            view.updateCustomCategoryIcon(customIcon);
        }
    }
}
