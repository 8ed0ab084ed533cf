/*
 * Loads goods for one tab page by page from the mall API, turns each GoodsModel into a
 * NormalGoodsBean, and keeps the results in one list that an adapter reads through getData.
 * initData supplies the tab id. getGoodsList either fetches from offset 0 and replaces the list,
 * or fetches from the stored offset and appends, then tells the view which range changed. refresh
 * empties the list so the next fetch starts over, and the offset moves only when a non-empty batch
 * arrives.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.model.view.NormalGoodsBean;
import com.cytevan.mall.network.MallApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GoodsListPresenter extends BasePresenterImpl<GoodsListProtocol.View> implements GoodsListProtocol.Presenter{

    private List<BaseAdapterBean> dataList;
    /**
     * Offset requested by the next appending fetch; it only matters while dataList is non-empty,
     * because a fetch with an empty list always asks for offset 0.
     */
    private int offset = 0;
    private String tabId = "";
    public GoodsListPresenter(@NonNull GoodsListProtocol.View view) {
        super(view);
        dataList = new ArrayList<>();
        offset = 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initData must run before getGoodsList, otherwise requests go out with the empty default
        // tab id.
        tabId = savedInstanceState.getString("tabId");
    }

    @Override
    public void getGoodsList() {
        // Captured once and final, so both the offset update and the replace-or-append choice
        // follow the list state at request time, even if the list changes before the response.
        final boolean hasData = !XUtil.isEmpty(dataList);
        int startOffset = 0;
        if (hasData){
            startOffset = offset;
        }
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getResourceGoods(tabId, startOffset))
                .compose(RxHelper.<List<GoodsModel>>applySchedule())
                .flatMap(new Func1<List<GoodsModel>, Observable<List<BaseAdapterBean>>>() {
                    @Override
                    public Observable<List<BaseAdapterBean>> call(List<GoodsModel> goodsModels) {
                        List<BaseAdapterBean> goodsItemViewBeanList = new ArrayList<>();
                        for (GoodsModel goodsModel : goodsModels) {
                            NormalGoodsBean itemViewBean = new NormalGoodsBean(GoodsBeanKt.toBean(goodsModel));
                            goodsItemViewBeanList.add(itemViewBean);
                        }
                        return Observable.just(goodsItemViewBeanList);
                    }
                })
                .doOnNext(new Action1<List<BaseAdapterBean>>() {
                    @Override
                    public void call(List<BaseAdapterBean> adapterBeans) {
                        if (XUtil.isEmpty(adapterBeans)) return;
                        if (hasData){
                            // Advances by a fixed 24 per non-empty batch, not by the number of
                            // items returned. Example: a first load from an empty list requests
                            // offset 0 and sets offset to 24, and the next call requests 24 and
                            // moves it to 48. An empty batch returns early and leaves offset
                            // unchanged, so the same offset is requested again.
                            offset += 24;
                        }else {
                            offset = 24;
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<BaseAdapterBean>>() {

                    @Override
                    protected void onDataNotFound() {
                        // Reports false to the view and leaves the list untouched.
                        view.onGettingGoodsListComplete(false);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        view.onGettingGoodsListComplete(true);
                    }

                    @Override
                    public void onNext(List<BaseAdapterBean> adapterBeans) {
                        if (XUtil.isEmpty(adapterBeans)){
                            view.onGettingGoodsListComplete(true);
                        }else {
                            if (!hasData){
                                // The first page replaces the whole list and redraws it; clearing
                                // also drops anything added to the list since the request was
                                // made.
                                dataList.clear();
                                dataList.addAll(adapterBeans);
                                view.notifyRefresh();
                            }else {
                                // The size is taken before appending so the view gets the exact
                                // inserted range: with 24 items held and 10 new ones this becomes
                                // notifyInsertData(24, 10).
                                int startPosition = dataList.size();
                                dataList.addAll(adapterBeans);
                                view.notifyInsertData(startPosition, adapterBeans.size());
                            }
                            view.onGettingGoodsListComplete(true);
                        }
                    }
                });
        compositeSubscription.add(subscription);

    }

    @Override
    public List<BaseAdapterBean> getData() {
        return dataList;
    }

    @Override
    public void refresh() {
        // Emptying the list first makes getGoodsList treat the call as a first load, requesting
        // offset 0 and replacing rather than appending; the old offset is overwritten with 24 once
        // results arrive.
        dataList.clear();
        getGoodsList();
    }
}
