/*
 * Loads paged goods recommendations into a shared adapter list, and adds a goods straight to the
 * cart when that is possible. loadRecommendGoods reads the size of data to tell a first page from
 * a later one. It uses pageOffset as the request offset, and it puts a head bean in front on the
 * first page and a foot bean after a not-found reply. getOnlyOnShelfItem first checks sale_mode.
 * It then looks up the single on-shelf item and posts it to the cart. Every failure along that
 * path is turned into code 20101, which makes the view open the spec picker instead. Both requests
 * are added to compositeSubscription.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.MallCartApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsFootBean;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsHeadBean;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.util.GoodsRecommendItemTransformer;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 瀑布流商品推荐显示
 */
public class StaggeredRecommendGoodsPresenter extends BasePresenterImpl<StaggeredRecommendGoodsProtocol.View> implements StaggeredRecommendGoodsProtocol.Presenter {

    //商品推荐开始位置
    private static int startPosition = 1;

    /**
     * This is the same list instance the view gets from getData, so it is changed in place and the
     * view is told to refresh, not given a new list.
     */
    private List<BaseAdapterBean> data = new ArrayList<>();
    /**
     * This is the offset for the next page. It advances by 24 for each non-empty page. For
     * example, the first load sends 0 and sets it to 24, the next load sends 24 and sets it to 48,
     * and an empty page leaves it unchanged.
     */
    private int pageOffset = 0;
    public StaggeredRecommendGoodsPresenter(@NonNull StaggeredRecommendGoodsProtocol.View view) {
        super(view);
    }

    @Override
    public List<BaseAdapterBean> getData() {
        return data;
    }

    @Override
    public void getOnlyOnShelfItem(final GoodsModel goods) {

        // Any non-zero sale mode skips the network and goes straight to the spec picker.
        if (goods.getSale_mode() != 0) {
            view.openSpecView(goods);
            return;
        }

        Subscription getOnlyOnShelfItemSubscription = RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false).build()
                .load(MallApi.getOnlyOnShelfItem(goods.getGoods_id()))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsItemModel>>() {
                    @Override
                    public Observable<? extends GoodsItemModel> call(Throwable throwable) {
                        // Any lookup failure is replaced with code 20101, so onError opens the
                        // spec picker instead of showing a toast.
                        return Observable.error(new RxThrowable(20101, "getOnlyOnShelfItem fail"));
                    }
                }).flatMap(new Func1<GoodsItemModel, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(GoodsItemModel model) {
                        //没有唯一在架的商品项时打开规格选择，否则直接加入购物车
                        if (model == null || XTextUtil.isEmpty(model.getItem_id())) {
                            // A missing item, or one with an empty item id, also ends with code
                            // 20101. This means there is no single on-shelf item, so the user must
                            // choose a spec.
                            return Observable.error(new RxThrowable(20101, ""));
                        } else {
                            Map<String, String> lastCartDataMap = new ArrayMap<>();
                            // The cart post sends a form field keyed goods_item_id[<item id>] with
                            // quantity "1". For example, item 88 becomes goods_item_id[88]=1.
                            lastCartDataMap.put("goods_item_id[" + model.getItem_id() + "]", "1");
                            // Errors from the cart post do not pass through the 20101 mapping.
                            // They reach onError with the code they carry and are shown as a
                            // toast, unless that code happens to be 20101.
                            return RxRetrofit.Builder.newBuilder(context).build()
                                    .load(MallCartApi.postCart(lastCartDataMap));
                        }
                    }
                })
                .compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onDataNotFound() {
                        view.openSpecView(goods);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        if (code == 20101){
                            view.openSpecView(goods);
                        }else {
                            XToastUtil.showToast(message);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        // Hides the loading indicator that onStart showed, on both the success
                        // path and the failure path.
                        view.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        view.showLoading("  ");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Raises the locally cached unread-cart count by one without asking the
                        // server. The event that follows lets listeners refresh their cart
                        // content.
                        int count =  MessageFactory.getInstance().getCount(MessageType.unreadcart) + 1;
                        MessageFactory.getInstance().setCount(MessageType.unreadcart, count);
                        UpdateCartContentEvent event = new UpdateCartContentEvent();
                        EventBus.getDefault().post(event);
                        view.showToast("加入购物车成功");
                    }
                });
        // Registering the subscription in compositeSubscription lets it be unsubscribed together
        // with this presenter's other requests.
        compositeSubscription.add(getOnlyOnShelfItemSubscription);
    }

    @Override
    public int getRecommendGoodsStartPosition() {
        return startPosition;
    }

    /**
     * 获取推荐商品列表
     *
     * @param recommendType 推荐类型
     */
    @Override
    public void loadRecommendGoods(String recommendType) {
        // This is captured before the request is sent. It decides whether the reply continues the
        // list or replaces it, even if data changes while the request is in flight.
        final boolean hasData = !XUtil.isEmpty(data);
        int offset = hasData ? pageOffset : 0;
        Subscription loadGoodsStaggeredSubscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getGoodsRecommend(recommendType, offset))
                .compose(RxHelper.applySchedule())
                .flatMap(new GoodsRecommendItemTransformer())
                .doOnNext(new Action1<List<BaseAdapterBean>>() {
                    @Override
                    public void call(List<BaseAdapterBean> list) {
                        // An empty page does not move the offset, so the same offset is requested
                        // again next time.
                        if (XUtil.isEmpty(list)) return ;
                        if (hasData) {
                            pageOffset += 24;
                        } else {
                            pageOffset = 24;
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<BaseAdapterBean>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onLoadDataComplete(false);
                        // The foot bean is only appended when goods are already shown, so an empty
                        // screen gets no end marker.
                        if (XUtil.isNotEmpty(data)) {
                            data.add(new RecommendGoodsFootBean());
                            view.notifyListView();
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        // Even on an error, completion is reported with true after the superclass
                        // handling runs.
                        super.onError(code, message);
                        view.onLoadDataComplete(true);
                    }

                    @Override
                    public void onNext(List<BaseAdapterBean> list) {
                        if (XUtil.isEmpty(list)) return;
                        // On a first page, the old contents are dropped and a head bean is placed
                        // at index 0. The first goods therefore lands at index 1, which is the
                        // value getRecommendGoodsStartPosition returns.
                        if (!hasData) {
                            data.clear();
                            data.add(new RecommendGoodsHeadBean());
                        }
                        data.addAll(list);
                        view.onLoadDataComplete(true);
                        view.notifyListView();
                    }
                });
        compositeSubscription.add(loadGoodsStaggeredSubscription);
    }
}
