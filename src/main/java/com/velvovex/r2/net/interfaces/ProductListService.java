package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.ProductListBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述: 产品列表查询
 */
public interface ProductListService {
    /**
     * shopId goes as an int query value, so it cannot be left out; tel goes as the number's text.
     */
    @GET("subscribe/productList")
    Observable<HttpResultBean<List<ProductListBean>>> getProductListBean(
            @Query("shopId") int shopId,
            @Query("tel") String tel);
}
