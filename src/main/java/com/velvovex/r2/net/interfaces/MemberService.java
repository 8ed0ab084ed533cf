/*
 * Retrofit calls for members: read the list from member/list, read one member by memberId through
 * member/detail, and post an OldMemberInputBean as JSON to member/oldMemberInput.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.OldMemberInputBean;
import com.velvovex.r2.bean.VipDetailInfo;
import com.velvovex.r2.bean.VipInfoData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * vipDetailInfo builds the same request as GetMemberDetailInfoService.getMemberDetailInfo, so
 * either interface can serve that lookup.
 */
public interface MemberService
{
    @GET("member/list")
    public Observable<HttpResultBean<List<VipInfoData>>> getMemberList();

    @GET("member/detail")
    public Observable<HttpResultBean<VipDetailInfo>> vipDetailInfo(@Query("memberId") int memberId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("member/oldMemberInput")
    Observable<HttpResultBean<String>> oldMemberInput(@Body OldMemberInputBean oldMemberInputBean);
}
