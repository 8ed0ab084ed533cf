/*
 * Creates, updates and reads shop data, and updates the shop and user avatars. Setup, update and
 * detail all answer with ShopSetupResultBean, so one model can fill a shop screen after any of
 * them. Every POST sends its bean as JSON with explicit JSON headers.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.ShopAccountNumBean;
import com.velvovex.r2.bean.ShopHeadUpdateBean;
import com.velvovex.r2.bean.ShopInfoEditPostBean;
import com.velvovex.r2.bean.ShopSetupPostBean;
import com.velvovex.r2.bean.ShopSetupResultBean;
import com.velvovex.r2.bean.UserHeadShotUpdatePostBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:门店信息更新接口请求相关
 */
public interface ShopInfoService {
    /**
     * Setup and update return the same result type as the detail GET, so a caller can use the
     * reply directly without fetching again.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("shop/setup")
    Observable<HttpResultBean<ShopSetupResultBean>> shopSetUp(@Body ShopSetupPostBean shopSetupPostBean);


    /**
     * Posts the shop head-figure bean and gets back only a string result.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("admin/shop/headFigure")
    Observable<HttpResultBean<String>> updateShopIcon(@Body ShopHeadUpdateBean shopHeadUpdateBean);

    /**
     * Sets the user's avatar, not the shop's, and its path sits under user rather than admin/shop.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/modifyAvatar")
    Observable<HttpResultBean<String>> updateUserIcon(@Body UserHeadShotUpdatePostBean bean);

    /**
     * Takes ShopInfoEditPostBean, not the setup bean, even though the parameter name reads
     * shopSetupPostBean.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("admin/shop/update")
    Observable<HttpResultBean<ShopSetupResultBean>> shopUpdate(@Body ShopInfoEditPostBean shopSetupPostBean);


    /**
     * A parameterless read of the current shop detail.
     */
    @GET("admin/shop/detail")
    Observable<HttpResultBean<ShopSetupResultBean>> getShopInfo();

    /**
     * Returns ShopAccountNumBean from the account path, not the shop path.
     */
    @GET("account/shopAccountNum")
    Observable<HttpResultBean<ShopAccountNumBean>> getShopAccountNum();

}
