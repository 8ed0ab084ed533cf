/*
 * Loads a configuration list from an address given at call time.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.RobustBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述:robust配置接口
 */
public interface RobustService {

    @GET
    Observable<List<RobustBean>> getRobustConfigs(
            @Url String url
    );
}
