/*
 * Backs one mall sub-tab: it pages resource slots (the tab's components) first, then goods for the
 * resource those slots name, and merges both into the single `data` list the view's adapter reads.
 * `initData` must run before any load, because it builds the slot pager from the tab id.
 * `loadData` loads the first slot page. `loadMoreData` and `toPreLoadGoodsList` load further slot
 * pages until the pager reports no more, then load goods. The `loading` flag, `goodsList` and
 * `loadedEndPosition` are shared between the two loaders and decide which request may start.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ResourcePageHelper;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsFootBean;
import com.cytevan.mall.model.view.NormalGoodsBean;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.util.ResourceTransFormerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewMallSubTabPresenter extends BasePresenterImpl<NewMallSubTabProtocol.View> implements NewMallSubTabProtocol.Presenter {
    /**
     * Distance, in list positions, between the first visible item and the start of the goods area
     * below which goods are preloaded. The same number is the component count under which a first
     * slot load fetches goods at once.
     */
    private static int preLoadThreshold = 3;//预先加载的阈值
    private ResourcePageHelper<List<ResourceSlotModel>> pageHelper;

    /**
     * Goods beans (and any recommend footer) appended after the components. It is cleared whenever
     * a slot page arrives, and an empty `goodsList` is what permits a preload.
     */
    private List<BaseAdapterBean> goodsList = new ArrayList<>();
    /**
     * Adapter-backed list returned by `getData`, so it is mutated in place and never reassigned.
     * Both `onNext` handlers lock on it while changing it.
     */
    private final List<BaseAdapterBean> data = new ArrayList<>();
    /**
     * Components gathered across slot pages. It is reset only on a first (non-`loadMore`) slot
     * load.
     */
    private List<BaseAdapterBean> components = new ArrayList<>();

    private String tabId = "";//tab的ID
    /**
     * Id taken from the slot response's `pageTabBean`. While it is empty, `loadGoods` makes no
     * request.
     */
    private String resourceId = "";
    /**
     * Next goods offset, advanced by 24 for each non-empty goods page.
     */
    private int goodsOffset = 0;//商品数据的offset
    /**
     * Size of `data` right after the components were written, which is where goods begin. A value
     * of -1 means no slot page has arrived since `loadData`.
     */
    private int loadedEndPosition = -1;//记录加载的商品插入data
    private boolean loading = false;//是否在加载中
    /**
     * Kept apart from `compositeSubscription` so that a new slot page can cancel an in-flight
     * goods request before clearing the lists.
     */
    private Subscription goodsSubscription;


    public NewMallSubTabPresenter(@NonNull NewMallSubTabProtocol.View view) {
        super(view);

    }

    @Override
    public List<BaseAdapterBean> getData() {
        return data;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tabId = bundle.getString("id");
        // Pager whose loader fetches `num` slots from `offset` for `tabId`. `loadFirst`,
        // `loadMore` and `isNoMore` are used below.
        pageHelper = new ResourcePageHelper<>(
                (offset, num) -> RxRetrofit.Builder
                        .newBuilder(context)
                        .build()
                        .load(MallApi.getSubResource(tabId, offset, num)),
                ResourcePageHelper::mallSubTabMapChildrenIdsHelper
        );
    }

    @Override
    public void loadData() {
        loadedEndPosition = -1;
        loadSlots(false);
    }

    @Override
    public void loadMoreData() {
        // Only the goods loader sets `loading` to true, so this guard blocks overlapping goods
        // requests only.
        if (loading)
            return;

        // Goods are requested only once every slot page has been consumed. Until then each call
        // pages slots.
        if (pageHelper.isNoMore())
            loadGoods(false);
        else
            loadSlots(true);
    }

    @Override
    public void toPreLoadGoodsList(int firstVisibleItemPosition) {
        // Example: with `loadedEndPosition` 10 and first visible item 8, the distance |8 − 10| = 2
        // is below 3. Goods then load if none are held, no goods request is running, and the slots
        // are exhausted.
        if (Math.abs(firstVisibleItemPosition - loadedEndPosition) < preLoadThreshold && goodsList.isEmpty() && !loading && pageHelper.isNoMore()) {
            loadGoods(true);
        }
    }

    private void loadSlots(boolean loadMore) {
        Observable<List<ResourceSlotModel>> observable = loadMore ? pageHelper.loadMore() : pageHelper.loadFirst();
        Subscription subscription = observable
                .compose(RxHelper.applySchedule())
                .flatMap(new ResourceTransFormerUtil().getResourceListToAdTransformer())
                .subscribe(new RxSubscriber<ResourceSlotBean>() {
                    @Override
                    public void onNext(ResourceSlotBean resourceSlotBean) {
                        synchronized (data) {
                            // A first load starts the component list over. A `loadMore` keeps
                            // earlier pages' components and appends this page's components.
                            if (!loadMore) {
                                components.clear();
                            }
                            // The list is rebuilt from components on every slot page. Held goods
                            // are dropped, and any pending goods request is cancelled so that it
                            // cannot append to the rebuilt list.
                            if (XUtil.isNotEmpty(data))
                                data.clear();
                            goodsList.clear();
                            if (goodsSubscription != null) goodsSubscription.unsubscribe();
                            loading = false;
                            if (XUtil.isNotEmpty(resourceSlotBean.components))
                                components.addAll(resourceSlotBean.components);

                            data.addAll(0, components);
                            // Marks the goods boundary used by the preload distance check.
                            loadedEndPosition = data.size();
                            // The view is told to refresh, with `scroll` true only when the
                            // response carries a non-empty tab id.
                            view.notifyForRefresh(resourceSlotBean.pageTabBean != null && XTextUtil.isNotEmpty(resourceSlotBean.pageTabBean.id));

                            if (resourceSlotBean.pageTabBean != null) {
                                resourceId = resourceSlotBean.pageTabBean.id;
                                // On a first load that yields fewer than 3 components, there is
                                // little to scroll, so goods are fetched immediately instead of
                                // waiting for a preload.
                                if(components.size() < preLoadThreshold && !loadMore) {
                                    loadGoods(true);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        XToastUtil.showToast(message);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.onLoadingSuccess();
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void loadGoods(boolean loadMore) {
        // Without a resource id there are no goods to ask for. Finishing the loading state keeps
        // the view from waiting forever.
        if (XTextUtil.isEmpty(resourceId)) {
            view.onLoadingSuccess();
            return;
        }


        // Only a call with `loadMore` false, made while goods are already held, continues from
        // `goodsOffset`. Every other call starts at 0. Example: the first fetch uses 0 and sets
        // `goodsOffset` to 24. The next continuing fetch uses 24, then the one after uses 48.
        boolean willOffset = XUtil.isNotEmpty(goodsList) && !loadMore;
        int offset = willOffset ? goodsOffset : 0;

        // A final copy, so the anonymous callbacks below can read the choice.
        final boolean offsetUsed = willOffset;

        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .build()
                .load(MallApi.getResourceGoods(resourceId, offset))
                .compose(RxHelper.applySchedule())
                .flatMap(new Func1<List<GoodsModel>, Observable<List<BaseAdapterBean>>>() {
                    @Override
                    public Observable<List<BaseAdapterBean>> call(List<GoodsModel> goodsModels) {
                        List<BaseAdapterBean> baseAdapterBeanList = new ArrayList<>();
                        for (GoodsModel goodsModel : goodsModels) {
                            baseAdapterBeanList.add(new NormalGoodsBean(GoodsBeanKt.toBean(goodsModel)));
                        }
                        return Observable.just(baseAdapterBeanList);
                    }
                })
                .doOnNext(new Action1<List<BaseAdapterBean>>() {
                    @Override
                    public void call(List<BaseAdapterBean> beans) {
                        // An empty page leaves the offset where it was, so the same offset is
                        // retried next time.
                        if (XUtil.isEmpty(beans))
                            return;
                        if (offsetUsed) {
                            goodsOffset += 24;
                        } else {
                            goodsOffset = 24;
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<BaseAdapterBean>>() {
                    @Override
                    protected void onDataNotFound() {
                        // When a continuation finds no goods, a recommend footer is appended to
                        // both lists unless one is already last. The view is told of one
                        // non-goods insert at the end.
                        if (offsetUsed && (goodsList.isEmpty() || !(goodsList.get(goodsList.size() - 1) instanceof RecommendGoodsFootBean))) {
                            RecommendGoodsFootBean recommend = new RecommendGoodsFootBean();
                            goodsList.add(recommend);
                            data.add(recommend);

                            view.notifyInsertData(data.size() - 1, 1, false);
                        }

                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        loading = false;
                        view.onLoadingSuccess();
                    }

                    @Override
                    public void onStart() {
                        // Set when the subscription starts. This blocks `loadMoreData` and
                        // preloads until `onFinally` clears it.
                        loading = true;
                    }

                    @Override
                    public void onNext(List<BaseAdapterBean> baseAdapterBeanList) {
                        synchronized (data) {
                            int originSize = data.size();
                            data.addAll(baseAdapterBeanList);
                            goodsList.addAll(baseAdapterBeanList);

                            // Notifies the view of a ranged insert at the old end of `data`,
                            // flagged as goods.
                            view.notifyInsertData(originSize, baseAdapterBeanList.size(), true);
                        }
                    }

                });
        // Replaces the earlier reference without unsubscribing it. Only the latest goods request
        // can be cancelled by a new slot page.
        goodsSubscription = subscription;
        compositeSubscription.add(subscription);
    }
}
