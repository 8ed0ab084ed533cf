/*
 * Fetches the list of third-party payment channels for one client type.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.PayChannelListResultBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述: 第三方支付渠道列表查询接口
 */
public interface PayChannelListService {

    /**
     * clientType is an int, so it is always present in the query.
     */
    @GET("subscribe/payChannelList")
    Observable<HttpResultBean<List<PayChannelListResultBean>>> getPayChannelList(
            @Query("clientType") int clientType);

}
