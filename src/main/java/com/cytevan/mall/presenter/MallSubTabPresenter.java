/*
 * Fills one mall home sub tab in two stages that share the data list handed to the view's adapter.
 * loadData fetches the tab's resources, flattens them through ResourceTransFormerUtil into
 * components that replace the list, and takes the goods resource id from the page tab. The goods
 * of that resource are then appended page by page by loadGoods, started from loadData,
 * loadMoreData or the pre-load check. The loading and noMoreGoods flags gate every page request,
 * and a refresh cancels a page still in flight.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsFootBean;
import com.cytevan.mall.model.view.NormalGoodsBean;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.util.ResourceTransFormerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A mall home sub tab: loads all resource slots of the tab at once, then pages the goods of the
 * tab's goods resource (24 a page) after them; a footer marks the end of the goods.
 */
public class MallSubTabPresenter extends BasePresenterImpl<MallSubTabProtocol.View> implements MallSubTabProtocol.Presenter {
    /**
     * Goods are loaded ahead when the last visible row is this close to the end of the list.
     */
    private static final int PRE_LOAD_THRESHOLD = 6;
    /**
     * Each successful page advances the offset by this step: 0, then 24, then 48.
     */
    private static final int GOODS_PAGE_SIZE = 24;

    private final List<BaseAdapterBean> data = new ArrayList<>();
    private String tabId = "";
    /**
     * An empty id means the tab has no goods to page, so noMoreGoods is set and no page is
     * requested.
     */
    private String resourceId = "";
    private int goodsOffset = 0;
    private boolean loading = false;
    private boolean noMoreGoods = false;
    /**
     * The latest page request is kept so that a refresh can cancel it before the list is rebuilt.
     */
    private Subscription goodsSubscription;

    public MallSubTabPresenter(@NonNull MallSubTabProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) tabId = XTextUtil.isEmpty(bundle.getString("id"), "");
    }

    @Override
    public List<BaseAdapterBean> getData() {
        return data;
    }

    @Override
    public void loadData() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getSubResource(tabId))
                .compose(RxHelper.applySchedule())
                .flatMap(new ResourceTransFormerUtil().getResourceListToAdTransformer())
                .subscribe(new RxSubscriber<ResourceSlotBean>() {
                    @Override
                    public void onNext(ResourceSlotBean resourceSlotBean) {
                        // Replacing the list and resetting the paging state happen inside one lock
                        // on data, the same lock used when a page is appended.
                        synchronized (data) {
                            data.clear();
                            if (XUtil.isNotEmpty(resourceSlotBean.components)) {
                                data.addAll(resourceSlotBean.components);
                            }
                            // The page tab's id becomes the goods resource; a null page tab or an
                            // empty id yields "".
                            resourceId = resourceSlotBean.pageTabBean == null ? "" : XTextUtil.isEmpty(resourceSlotBean.pageTabBean.id, "");
                            goodsOffset = 0;
                            // Cancelling the earlier page stops its result from being appended to
                            // the rebuilt list. loading is cleared here because the flag no longer
                            // tracks a live request.
                            if (goodsSubscription != null) goodsSubscription.unsubscribe();
                            loading = false;
                            noMoreGoods = XTextUtil.isEmpty(resourceId);
                        }
                        // The view learns whether more can load before the first goods page is
                        // requested.
                        view.notifyForRefresh(!noMoreGoods);
                        if (!noMoreGoods) loadGoods();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        XToastUtil.showToast(message);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // The loading indicator is ended in onFinally rather than onNext, so an
                        // error also ends it.
                        view.onLoadingSuccess();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadMoreData() {
        // A page already in flight, or the end already reached, only stops the view's load-more
        // indicator.
        if (loading || noMoreGoods) {
            view.onLoadingSuccess();
            return;
        }
        loadGoods();
    }

    @Override
    public void toPreLoadGoodsList(int lastVisibleItemPosition) {
        // For example, with 40 rows and row 35 last visible, 40 - 35 = 5 is below 6 and a page
        // loads; at row 30 the gap is 10 and nothing happens.
        if (!loading && !noMoreGoods && data.size() - lastVisibleItemPosition < PRE_LOAD_THRESHOLD) {
            loadGoods();
        }
    }

    private void loadGoods() {
        // Setting the flag before the request keeps pre-load and load-more from starting the same
        // page twice.
        loading = true;
        // The offset is captured so the result advances from the offset actually requested; 24
        // becomes 48 even if goodsOffset changed meanwhile.
        final int offset = goodsOffset;
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getResourceGoods(resourceId, offset))
                .compose(RxHelper.<List<GoodsModel>>applySchedule())
                .subscribe(new RxSubscriber<List<GoodsModel>>() {
                    @Override
                    public void onNext(List<GoodsModel> goodsModels) {
                        List<BaseAdapterBean> beans = new ArrayList<>();
                        for (GoodsModel goodsModel : goodsModels) {
                            beans.add(new NormalGoodsBean(GoodsBeanKt.toBean(goodsModel)));
                        }
                        synchronized (data) {
                            int start = data.size();
                            data.addAll(beans);
                            // The offset moves only on success, so a failed page is retried at the
                            // same offset.
                            goodsOffset = offset + GOODS_PAGE_SIZE;
                            view.notifyInsertData(start, beans.size(), true);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        // No data means the goods are exhausted. After at least one page, a footer
                        // row is appended; on the first page there were no goods, so the list is
                        // refreshed with load-more off and no footer.
                        noMoreGoods = true;
                        if (offset > 0) {
                            RecommendGoodsFootBean foot = new RecommendGoodsFootBean();
                            data.add(foot);
                            view.notifyInsertData(data.size() - 1, 1, false);
                        } else {
                            view.notifyForRefresh(false);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Clearing the flag here lets the next scroll or load-more request proceed
                        // after success or failure.
                        loading = false;
                        view.onLoadingSuccess();
                    }
                });
        // Only the newest page request is kept; loadData cancels it on refresh.
        goodsSubscription = subscription;
        compositeSubscription.add(subscription);
    }
}
