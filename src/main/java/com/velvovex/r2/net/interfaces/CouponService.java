/*
 * Retrofit GETs for coupons: one lists coupon activities with no parameters, and the other looks
 * up a single CouponBean by its ticket code.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.CouponBean;
import com.velvovex.r2.bean.HttpResultBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * A null ticketCode drops the parameter from the URL instead of sending it empty.
 */
public interface CouponService
{
    /**
     * 获取券活动列表。
     *
     * @return result是 List< CouponBean>
     */
    @GET("admin/coupon/activity/getList")
    public Observable<HttpResultBean<List<CouponBean>>> getCouponList();

    /**
     * 用户根据券码查券
     * @param ticketCode
     * @return
     */
    @GET("coupon/ticket/getByCode")
    public Observable<HttpResultBean<CouponBean>> queryCoupon(@Query("ticketCode") String ticketCode);
}
