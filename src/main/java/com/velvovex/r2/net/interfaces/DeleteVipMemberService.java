/*
 * Retrofit GET to admin/member/delete that removes a member by memberId and returns the wrapped
 * string reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeleteVipMemberService
{
    @GET("admin/member/delete")
    public Observable<HttpResultBean<String>> deleteVipInfo(@Query("memberId") int memberId);
}
