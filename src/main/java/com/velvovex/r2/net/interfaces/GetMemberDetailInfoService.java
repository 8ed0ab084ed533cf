/*
 * Retrofit GET to member/detail that returns a VipDetailInfo for one memberId, the same request
 * that MemberService.vipDetailInfo builds.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.VipDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetMemberDetailInfoService
{
    @GET("member/detail")
    public Observable<HttpResultBean<VipDetailInfo>> getMemberDetailInfo(@Query("memberId") int memberId);
}
