/*
 * Holds the voucher groups shown on a coupon selection screen, sorts each class's vouchers so
 * available ones come first, and collects the select codes of the chosen groups. setPresenterData
 * sorts a list, replaces voucherGroups in place, and tells the view to refresh and to show or hide
 * its empty state. getPresenterData returns that same list object. loadDiscount branches on the
 * Type given at construction. The pre-sale final payment path rewrites the request params with the
 * chosen codes, asks PreSaleApi for a preview, and passes the discount and returned groups to the
 * view header. Every subscription is added to compositeSubscription from the base presenter.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.MallVoucherClassGroupModel;
import com.cytevan.core.business_center.models.mall.MallVoucherClassModel;
import com.cytevan.core.business_center.models.mall.MallVoucherModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.model.PreSaleOrderPreviewModel;
import com.cytevan.mall.network.PreSaleApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class CouponSelectionPresenter extends BasePresenterImpl<CouponSelectionProtocol.View> implements CouponSelectionProtocol.Presenter{

    /**
     * Callers get this exact object from getPresenterData, so they see later refills made by
     * setPresenterData.
     */
    private List<MallVoucherClassGroupModel> voucherGroups = new ArrayList<>();
    /**
     * Set once in the constructor and read only by loadDiscount to pick a request.
     */
    private Type source;

    public CouponSelectionPresenter(@NonNull CouponSelectionProtocol.View view, Type type) {
        super(view);
        this.source = type;
    }

    @Override
    public List<MallVoucherClassGroupModel> getPresenterData() {
        return voucherGroups;
    }

    @Override
    public Observable<List<String>> getSelectedCoupon() {
        // A group contributes codes when it is selected or is a shipment coupon. Within such a
        // group, each class with a non-empty select code adds that code. For example, group A
        // (selected, with classes coded "x" and "") and group B (neither selected nor shipment)
        // yield ["x"]. The result is a single list, which is empty when no code passes.
        return Observable.from(voucherGroups)
                .filter((MallVoucherClassGroupModel mallVoucherClassGroupModel) -> mallVoucherClassGroupModel.is_selected() || mallVoucherClassGroupModel.isShipmentCoupon())
                .flatMap((MallVoucherClassGroupModel mallVoucherClassGroupModel) -> Observable.from(mallVoucherClassGroupModel.getClasses()))
                .filter((MallVoucherClassModel mallVoucherClassModel) -> XTextUtil.isNotEmpty(mallVoucherClassModel.getSelect_code()))
                .map((MallVoucherClassModel mallVoucherClassModel) ->mallVoucherClassModel.getSelect_code())
                .toList()
                .switchIfEmpty(Observable.just(new ArrayList<>()));
    }

    @Override
    public void loadDiscount(Map<String, String> params, List<String> codes) {
        // Every other source, which here is FromPreSaleFinalPayment, takes the final-payment
        // request.
        if(source == Type.FromOrderPreview){
            loadPreviewDiscount(params,codes);
        } else {
            loadFinalPaymentDiscount(params,codes);
        }
    }

    @Override
    public void setPresenterData(List<MallVoucherClassGroupModel> list) {
        // The sort runs in map, upstream of the scheduling that RxHelper.applySchedule adds.
        // Loading is shown in onStart and dismissed in onFinally.
        Subscription subscription = Observable.just(list)
                .map(new Func1<List<MallVoucherClassGroupModel>, List<MallVoucherClassGroupModel>>() {
                    @Override
                    public List<MallVoucherClassGroupModel> call(List<MallVoucherClassGroupModel> list) {
                        sortVouchersByAvailability(list);
                        return list;
                    }
                })
            .compose(RxHelper.<List<MallVoucherClassGroupModel>>applySchedule())
            .subscribe(new RxSubscriber<List<MallVoucherClassGroupModel>>() {
                @Override
                protected void onError(int code, String message) {
                    super.onError(code, message);
                }

                @Override
                protected void onFinally() {
                    super.onFinally();
                    view.dismissLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    view.showLoading("请稍候...");
                }

                @Override
                public void onNext(List<MallVoucherClassGroupModel> list) {
                    sortVouchersByAvailability(list);
                    // Clears and refills instead of reassigning, so a reference taken earlier from
                    // getPresenterData still shows the current groups.
                    voucherGroups.clear();
                    voucherGroups.addAll(list);
                    view.notifyDataSetChanged();

                    // The empty state is decided from the refilled list, after the view has been
                    // told to refresh.
                    if(XUtil.isEmpty(voucherGroups)){
                        view.showEmptyView();
                    } else {
                        view.hideEmptyView();
                    }
                }
            });
        compositeSubscription.add(subscription);
    }

    private void loadPreviewDiscount(Map<String, String> params, List<String> codes) {
    }


    @Override
    public void loadCartThenPreviewOrder(List<String> codes, String addressId, String voucherIds){
    }

    /**
     * Mutates the caller's params map. voucher_codes is set from codes when there are any, and
     * otherwise removed so an earlier call's value is not resent. voucher_auto_select is always
     * "0", and fields lists the PreSaleOrderPreviewModel fields to return.
     */
    private void loadFinalPaymentDiscount(Map<String, String> params, List<String> codes) {
        if(XUtil.isNotEmpty(codes)){
            params.put("voucher_codes", BaseRetrofitApi.listToStringParams(codes));
        } else {
            params.remove("voucher_codes");
        }
        params.put("voucher_auto_select","0");
        params.put("fields", BaseModel.tofieldToString(PreSaleOrderPreviewModel.class));

        // Uses the context held by the base presenter. Loading is shown in onStart and dismissed
        // in onFinally.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(PreSaleApi.finalPaymentOrderPreview(params))
                .compose(RxHelper.<PreSaleOrderPreviewModel>applySchedule())
                .subscribe(new RxSubscriber<PreSaleOrderPreviewModel>() {
                    @Override
                    public void onNext(PreSaleOrderPreviewModel preSaleOrderPreviewModel) {
                        // The header gets the count of codes sent, the returned voucher discount,
                        // null voucher ids and the server's voucher class groups. Those groups are
                        // not copied into voucherGroups here.
                        view.updateCouponSelectionHeader(codes.size(),preSaleOrderPreviewModel.getVoucher_discount_amount(),null,preSaleOrderPreviewModel.getVoucher_class_groups());
                    }

                    @Override
                    protected void onFinally() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("请稍候...");
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Sorts in place: the vouchers list of every class in every group is reordered so available
     * vouchers come before unavailable ones. Collections.sort is stable, so vouchers of equal rank
     * keep their relative order. Observable.from over a list emits on the calling thread, so the
     * sort has finished when this returns.
     */
    private void sortVouchersByAvailability(List<MallVoucherClassGroupModel> groups) {
        final AvailabilityComparator comparator = new AvailabilityComparator();
        Observable.from(groups)
                  .flatMap((MallVoucherClassGroupModel group) -> Observable.from(group.getClasses()))
                  .subscribe((MallVoucherClassModel classModel) -> Collections.sort(classModel.getVouchers(), comparator));

    }

    /**
     * Gives available vouchers rank 1 and all others rank 2, so compare returns only -1, 0 or 1
     * and cannot overflow. For example, available against unavailable gives 1 - 2 = -1, which puts
     * the available one first.
     */
    private class AvailabilityComparator implements Comparator<MallVoucherModel> {
        @Override
        public int compare(MallVoucherModel m1, MallVoucherModel m2) {
            return availabilityRank(m1) - availabilityRank(m2);
        }

        private int availabilityRank(MallVoucherModel m) {
            return m.isAvailed() ? 1 : 2;
        }
    }

    /**
     * Selects which discount request loadDiscount makes.
     */
    public static enum Type{
        FromOrderPreview,
        FromPreSaleFinalPayment
    }
}
