/*
 * Declares the Retrofit endpoints for listing and deleting consumption-order records. Each method
 * only builds an RxJava Observable, and the HTTP request goes out when that Observable is
 * subscribed. Paths are resolved against the Retrofit base URL, and every response arrives wrapped
 * in an HttpResultBean.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.VipAllConsumeOrderBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述: 订单相关接口请求
 */
public interface OrderService {

    /**
     * Overloaded by argument count: this five-argument form with clerkId goes to
     * admin/account/clerkList, and the four-argument form below goes to account/myList. The
     * parameter named jsonString is sent as the start value. Retrofit drops a null start or end
     * String from the URL, but int filters are always sent, 0 included.
     */
    @GET("admin/account/clerkList")
    Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> getClerkOrderList(@Query("clerkId") int clerkId,
                                                                               @Query("accountType") int accountType,
                                                                               @Query("customerType") int customerType,
                                                                               @Query("start") String jsonString,
                                                                               @Query("end") String end);

    /**
     * Takes the same filters as the overload above minus clerkId, and sends them to a different
     * path.
     */
    @GET("account/myList")
    Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> getClerkOrderList(@Query("accountType") int accountType,
                                                                               @Query("customerType") int customerType,
                                                                               @Query("start") String jsonString,
                                                                               @Query("end") String end);

    /**
     * Sends the same four filters as account/myList; only the path differs.
     */
    @GET("admin/account/paidList")
    Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> getAdminOrderList(@Query("accountType") int accountType,
                                                                               @Query("customerType") int customerType,
                                                                               @Query("start") String jsonString,
                                                                               @Query("end") String end);

    /**
     * Deletion is a GET with the record id in the query string, so id 42 is sent as
     * admin/account/delete?accountId=42.
     */
    @GET("admin/account/delete")
    Observable<HttpResultBean<String>> deleteOrderItem(@Query("accountId") int id);

    /**
     * Sends limit and offset with the date range and accountType for paging, so limit 20 and
     * offset 40 become limit=20&offset=40 in the query.
     */
    @GET("account/memberList")
    Observable<HttpResultBean<List<VipAllConsumeOrderBean>>> getMemberOrderList(@Query("memberId") int memberId,
                                                                                @Query("start") String jsonString,
                                                                                @Query("end") String end,
                                                                                @Query("limit") int limit,
                                                                                @Query("offset") int offset,
                                                                                @Query("accountType") int accountType);
}
