/*
 * Declares Retrofit endpoints for the current user's coupons and for the usage detail of one user
 * coupon.
 */
package com.cytevan.mall.model.repository.service

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.mall.model.pojo.CouponUserDetailPojo
import com.cytevan.mall.model.pojo.MallVoucherPoJo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 优惠券接口类
 */
interface VoucherService {

    /**
     * filter is passed through as the filter query value; the whole matching set comes back in one
     * list, with no paging.
     */
    @GET("sales-rule/coupon/user-coupon.json")
    fun loadVouchers(@Query("filter") filter: String, @Query("fields") fields: String): Call<BaseBean<List<MallVoucherPoJo>>>

    /**
     * 获取优惠券详情
     */
    @GET("mall/cart/coupon-use-detail.json")
    fun getVoucherDetail(@Query("user_coupon_id") userCouponId: String, @Query("fields") fields: String): Call<BaseBean<CouponUserDetailPojo>>
}
