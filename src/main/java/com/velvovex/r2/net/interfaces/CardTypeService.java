/*
 * Groups the Retrofit calls for member card types: reading the existing levels, adding and
 * updating a type through JSON bodies, asking for recommended names, and disabling a type by id.
 * Adding returns the created ChoseCardTypeBean, while updating and disabling return only a string
 * reply, so only the add call hands back the stored type.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.CardTypeAddPostBean;
import com.velvovex.r2.bean.CardTypeEditPostBean;
import com.velvovex.r2.bean.ChoseCardTypeBean;
import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.RecommendNameBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Deleting a type is a GET to admin/member/disableCardType keyed by memberLevelId, the same path
 * and parameter that DeleteCardTypeService uses. Recommended names are queried with free text plus
 * an int type.
 */
public interface CardTypeService
{
    /**
     * 获取已有的会员卡.
     *
     * @return
     */
    @GET("member/levels")
    Observable<HttpResultBean<List<ChoseCardTypeBean>>> getCardTypes();

    /**
     * 提交会员卡数据.
     *
     * @param addPostBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("admin/member/addCardType")
    Observable<HttpResultBean<ChoseCardTypeBean>> addCardType(@Body CardTypeAddPostBean addPostBean);

    /**
     * 提交修改会员的卡数据.
     *
     * @param editPostBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("admin/member/updateCardType")
    Observable<HttpResultBean<String>> editCardType(@Body CardTypeEditPostBean editPostBean);

    /**
     * 获取会员卡推荐名称
     *
     * @return
     */
    @GET("admin/member/recommendNameList")
    Observable<HttpResultBean<RecommendNameBean>> getCardRecommendBean(@Query("text") String text,
                                                                        @Query("type") int type);

    /**
     * 删除会员卡
     *
     * @param memberLevelId
     * @return
     */
    @GET("admin/member/disableCardType")
    Observable<HttpResultBean<String>> deleteCardType(@Query("memberLevelId") int memberLevelId);
}
