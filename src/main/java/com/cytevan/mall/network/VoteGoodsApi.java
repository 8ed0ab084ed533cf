/*
 * Wraps two V3 endpoints of the activity_1111 event: one fetches the vote goods for a sale mode
 * with a fixed field selector, and one posts a vote on a goods id as form fields. Both methods
 * return unexecuted calls for the caller to run.
 */
package com.cytevan.mall.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description：点亮双十一请求类
 */

public class VoteGoodsApi {

    private interface VoteGoodsApiServiceV3{
        @GET("activity_1111/vote_goods.json")
        Call<BaseBean<List<GoodsModel>>> getVoteGoods(@Query("sale_mode")String sale_mode, @Query("fields") String fields);

        @FormUrlEncoded
        @POST("activity_1111/vote.json")
        Call<BaseBean<Void>> postGoodsVote(@Field("goods_id") String goods_id, @Field("choice") String choice);
    }
    private static VoteGoodsApiServiceV3 getVoteGoodsApiService() {
        return ServiceFactory.getInstance().createV3(VoteGoodsApiServiceV3.class);
    }

    /**
     * Asks for each goods item's id and mode fields, plus only the stock, cover, price and name
     * under preview.
     */
    private static final String voteGoodsFields = "{goods_id,sale_mode,spec_select_mode,preview{stock,cover,sale_price,name}}";

    public static Call<BaseBean<List<GoodsModel>>> getVoteGoods(String sale_mode){
        // An empty sale_mode falls back to "common" before it is sent as a query parameter.
        sale_mode = XTextUtil.isEmpty(sale_mode,"common");
        return getVoteGoodsApiService().getVoteGoods(sale_mode,voteGoodsFields);
    }

    public static Call<BaseBean<Void>> postGoodsVote(String goods_id,boolean on){
        // The boolean is sent as the string "1" when on is true and "0" otherwise, in the choice
        // form field.
        String choice = "0";
        if(on){
            choice = "1";
        }
        return getVoteGoodsApiService().postGoodsVote(goods_id,choice);
    }
}
