/*
 * Retrofit calls for member photos: a GET lists photos filtered by an int type, a JSON POST adds
 * one from a MemberPhotoCreateBean, and a GET deletes one by photoId. Adding and deleting return
 * only a string reply, so neither hands back the stored photo.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.MemberPhotoBean;
import com.velvovex.r2.bean.MemberPhotoCreateBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The list call sits under photo/, while add and delete sit under admin/photo/.
 */
public interface MemberPhotoService
{
    /**
     * 获取会员照片
     *
     * @param type
     * @return
     */
    @GET("photo/getList")
    public Observable<HttpResultBean<List<MemberPhotoBean>>> getMemberPhotos(@Query("type") int type);

    /**
     * 提交会员照片
     *
     * @param memberPhotoBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("admin/photo/add")
    public Observable<HttpResultBean<String>> memberPhotoCreate(@Body MemberPhotoCreateBean memberPhotoBean);

    /**
     * 删除会员照片
     *
     * @param photoId
     * @return
     */
    @GET("admin/photo/delete")
    Observable<HttpResultBean<String>> deleteMemberPhoto(@Query("photoId") int photoId);
}
