/*
 * Gets voucher data through one V3 service. One call fetches a single coupon's detail. Another
 * fetches the user's voucher list, filtered by availability. Both send a field string from Field
 * and pass the result through the base load. Callers usually reach a shared instance through
 * get(), which builds it on first use with the application context.
 */
package com.cytevan.mall.model.repository

import android.content.Context
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.model.pojo.CouponUserDetailPojo
import com.cytevan.mall.model.pojo.MallVoucherPoJo
import com.cytevan.mall.model.repository.datasource.VoucherDataSource
import com.cytevan.mall.model.repository.service.VoucherService
import com.cytevan.mall.network.proxy.VoucherV3ApiMiddleware
import rx.Observable

/**
 * <p>
 * 代金券数据仓库
 */
class VoucherRepository @JvmOverloads constructor(
    context: Context, private val service: VoucherService = when {
        /**
         * A middleware object replaces the ServiceFactory V3 service when
         * XCompat.isKotlinProxyConflict() returns true.
         */
        XCompat.isKotlinProxyConflict() -> VoucherV3ApiMiddleware()
        else -> ServiceFactory.getInstance().createV3(VoucherService::class.java)
    }
) : BaseRepository(context), VoucherDataSource {


    object Field : BaseField() {
        val voucherList: String =
            "{mall_voucher_id,is_vip_coupon,amount,tip,expired_time,condition,status,app_route," +
                    "name,code,class_group_name,class_name,begin_time,type,max_discount}"
        val VOUCHER_DETAIL: String =
            "{selected_tips,order_items{sale_price,name,count,image{m(w:140){url}}}}"
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to get() still
         * create only one instance. AppContextHelper.getContext() must already return a usable
         * context at that first call.
         */
        private val voucherRepository: VoucherRepository
                by lazy { VoucherRepository(AppContextHelper.getContext()) }

        @JvmStatic
        fun get(): VoucherRepository {
            return voucherRepository
        }
    }

    override fun getVoucherDetail(userCouponId: String): Observable<CouponUserDetailPojo> {
        // The coupon id is passed on as given, and no empty or blank check happens here.
        return load(service.getVoucherDetail(userCouponId, Field.VOUCHER_DETAIL))
    }

    /**
     * available 可用：true 不可用：false
     */
    override fun loadVoucherList(available: Boolean): Observable<List<MallVoucherPoJo>> {
        // The flag becomes a query value: true sends "available" and false sends "unavailable".
        return load(service.loadVouchers(if (available) "available" else "unavailable", Field.voucherList))
    }


}
