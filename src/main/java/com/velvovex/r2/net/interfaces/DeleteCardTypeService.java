/*
 * Single Retrofit GET to admin/member/disableCardType with memberLevelId, the same request that
 * CardTypeService.deleteCardType builds.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeleteCardTypeService
{
    @GET("admin/member/disableCardType")
    Observable<HttpResultBean<String>> deleteCardType(@Query("memberLevelId") int memberLevelId);
}
