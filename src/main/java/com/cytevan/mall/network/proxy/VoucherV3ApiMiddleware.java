/*
 * Implements VoucherService by handing voucher-detail and voucher-list requests unchanged to a
 * delegate that the ServiceFactory singleton's createV3 method builds at construction. The
 * delegate's Call is returned without being executed.
 */
package com.cytevan.mall.network.proxy;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.pojo.CouponUserDetailPojo;
import com.cytevan.mall.model.pojo.MallVoucherPoJo;
import com.cytevan.mall.model.repository.service.VoucherService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class VoucherV3ApiMiddleware implements VoucherService {
    private VoucherService voucherService = ServiceFactory.getInstance().createV3(VoucherService.class);

    @NotNull
    @Override
    public Call<BaseBean<CouponUserDetailPojo>> getVoucherDetail(@NotNull String keyword, @NotNull String userId) {
        return voucherService.getVoucherDetail(keyword,userId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<MallVoucherPoJo>>> loadVouchers(@NotNull String offset, @NotNull String limit) {
        // offset and limit arrive as Strings and are forwarded without parsing or range checks.
        return voucherService.loadVouchers(offset,limit);
    }
}
