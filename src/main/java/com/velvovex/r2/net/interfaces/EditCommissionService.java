/*
 * Reads and rewrites the commission entries of one account. A GET lists OrderCommissionBean rows
 * for an accountId, and a JSON POST to admin/commission/account/update sends an
 * UpdatePerOrderCommissionPostBean.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.OrderCommissionBean;
import com.velvovex.r2.bean.UpdatePerOrderCommissionPostBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface EditCommissionService
{
    @GET("admin/commission/account/getList")
    Observable<HttpResultBean<List<OrderCommissionBean>>> getCommissionData(@Query("accountId") int accountId);

    /**
     * The update's reply is a plain string, not the updated rows.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(value = "admin/commission/account/update")
    Observable<HttpResultBean<String>> updateCommissionData(@Body UpdatePerOrderCommissionPostBean postBean);
}
