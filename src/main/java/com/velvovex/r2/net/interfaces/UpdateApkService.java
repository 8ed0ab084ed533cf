/*
 * Checks for an app update for a given download channel.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.UpdateApkInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:检测app版本更新相关接口请求
 */
public interface UpdateApkService {
    /**
     * The channel string goes as downloadChannel, and a null value is omitted from the URL.
     */
    @GET("common/versionUpdateInfo")
    Observable<HttpResultBean<UpdateApkInfoBean>> getUpdateInfo(@Query("downloadChannel") String downloadChannel);
}
