/*
 * Retrofit GET to member/levels that returns ChoseCardTypeBean entries, the same request as
 * CardTypeService.getCardTypes.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.ChoseCardTypeBean;
import com.velvovex.r2.bean.HttpResultBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface MemberLevelService
{
    @GET("member/levels")
    public Observable<HttpResultBean<List<ChoseCardTypeBean>>> getMemberLevels();
}
