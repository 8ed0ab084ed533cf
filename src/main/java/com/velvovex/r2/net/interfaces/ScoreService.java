/*
 * Gathers shop and points endpoints: shop info, sign-in, sharing, conversion rules, pending point
 * details, point lists and the push-state update. All are independent Observables, and only the
 * push update sends a body.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.ConvertScoreDetail;
import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.MyAccountShopInfoBean;
import com.velvovex.r2.bean.PushStateUpdatePostBean;
import com.velvovex.r2.bean.RenewRulesVO;
import com.velvovex.r2.bean.ScoreDialogBean;
import com.velvovex.r2.bean.ScoreRuleListBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:积分相关请求
 */
public interface ScoreService {

    /**
     * 获得门店信息
     */
    @GET("admin/shop/myShop")
    Observable<HttpResultBean<MyAccountShopInfoBean>> getShopInfo();

    /**
     * 签到
     */
    @GET("admin/shop/sign")
    Observable<HttpResultBean<String>> signIn();

    /**
     * 转发预约
     */
    @GET("admin/shop/invite")
    Observable<HttpResultBean<String>> shareAppointment();

    /**
     * 获得转换信息
     */
    @GET("admin/point/renewRules")
    Observable<HttpResultBean<List<RenewRulesVO>>> getScoreConvertRules();

    /**
     * 获得预领积分详情列表
     */
    @GET("admin/point/getPointList")
    Observable<HttpResultBean<List<ConvertScoreDetail>>> getConverScoreDetails();

    @POST("admin/shop/pushStatusUpdate")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<HttpResultBean<String>> changePushState(@Body PushStateUpdatePostBean pushStateUpdatePostBean);

    /**
     * The path has no admin prefix, unlike its neighbours, so it reaches a different server route.
     */
    @GET("point/getScoreList")
    Observable<HttpResultBean<List<ScoreDialogBean>>> getScoreDialogBean();

    /**
     * A parameterless GET for the point rule list.
     */
    @GET("admin/point/getRuleList")
    Observable<HttpResultBean<List<ScoreRuleListBean>>> getScoreRuleList();
}
