/*
 * Declares the Retrofit endpoints for an opus's comments and tags. Comments can be listed a page
 * at a time by offset and limit, posted and deleted; tags are fetched grouped by category, and
 * user-made tags can be created and deleted. Each method returns an unexecuted Call wrapping a
 * BaseBean, which the caller must execute or enqueue. The companion Factory builds the instance
 * and picks OpusApiMiddleware instead of a ServiceFactory proxy when XCompat reports a Kotlin
 * proxy conflict.
 */
package com.cytevan.community.data.net

import com.cytevan.community.data.pojo.OpusTagItemPojo
import com.cytevan.community.data.pojo.OpusTagPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OpusApi {

    @GET("/v3/opuses/{id}/comments.json")
    fun getComments(@Path("id") opusId: String?,
                    @Query("offset") offset: Int,
                    @Query("limit") pageSize: Int,
                    @Query("fields") fields: String?): Call<BaseBean<MutableList<CommentModel>>>

    /**
     * Unlike postOpusTags, this sends the reply id and the comment text as URL query parameters
     * rather than in a request body.
     */
    @POST("/v3/opuses/{id}/comments.json")
    fun postComment(@Path("id") opusId: String?,
                    @Query("reply_id") replyId: String?,
                    @Query("content") content: String?,
                    @Query("fields") fields: String?): Call<BaseBean<CommentModel>>

    @DELETE("/v3/opuses/comments/{id}.json")
    fun deleteComment(@Path("id") comment_id: String?): Call<BaseBean<Void>>

    @GET("/v4/community/opus/tag-categories-tags.json")
    fun getOpusTags(@Query("fields") fields: String): Call<BaseBean<OpusTagPojo>>;

    @FormUrlEncoded
    @POST("/v4/community/opus/tag-ugc.json")
    fun postOpusTags(@Field("name") name: String, @Field("fields") fields: String): Call<BaseBean<OpusTagItemPojo>>;

    @DELETE("/v4/community/opus/tag-ugc.json")
    fun deleteUgcTag(@Query("ids") ids: String): Call<BaseBean<Void>>;


    companion object Factory : Provider<OpusApi>() {

        override fun create(): OpusApi {
            // This check runs on every create call, so the implementation can differ between calls
            // if the result of isKotlinProxyConflict changes.
            return if (XCompat.isKotlinProxyConflict()) {
                OpusApiMiddleware();
            } else ServiceFactory.getInstance().createDynamic(
                OpusApi::class.java
            );
        }
    }

}
