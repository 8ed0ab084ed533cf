/*
 * Declares two voucher reads: one coupon detail by id, and one voucher list split by availability.
 */
package com.cytevan.mall.model.repository.datasource

import com.cytevan.mall.model.pojo.CouponUserDetailPojo
import com.cytevan.mall.model.pojo.MallVoucherPoJo
import rx.Observable

/**
 * <p>
 * 代金券数据
 */
interface VoucherDataSource {


    /**
     * Takes the user's coupon id and emits one detail object.
     */
    fun getVoucherDetail(userCouponId:String): Observable<CouponUserDetailPojo>
    /**
     * 代金券列表
     */
    fun loadVoucherList(available:Boolean): Observable<List<MallVoucherPoJo>>

}
