/*
 * Declares the common backend operations as RxJava 1 observables: ads, event reporting, push
 * settings, device info, invite codes, video upload credentials, launch reports, base64 image
 * upload and device lookup. Callers get the implementation through the companion Factory. Its
 * create() builds a CommonRepository, so this interface and CommonRepository must change together.
 */
package com.cytevan.core.business_center.data.repository

import com.cytevan.core.business_center.data.pojo.DevicePojo
import com.cytevan.core.business_center.model.pojo.ShareCodePojo
import com.cytevan.core.business_center.model.pojo.UploadVideoInfoPojo
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.PushConfigModel
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface CommonDataSource {
    /**
     * 获取广告
     */
    fun getAdvertising(type: GeneralApi.AdType, isUseCache: Boolean): Observable<AdvertisingModel>

    /**
     * 获取广告（同步）
     */
    fun getAdvertisingSync(type: GeneralApi.AdType): Observable<AdvertisingModel>

    /**
     * 上报用户行为事件
     */
    fun postEvents(eventID: String, map: Map<String, String>?): Observable<Void>

    /**
     * 获取推送通知设置
     */
    fun getConfig(): Observable<PushConfigModel>

    /**
     * 修改推送通知设置
     */
    fun putConfig(map: Map<String, String>?): Observable<Void>

    /**
     * 更新用户设备信息
     */
    fun putUserDevice(map: Map<String, String>?): Observable<Void>

    /**
     * CommonRepository turns a null code into an empty string before sending it.
     */
    fun postVerifyHuman(code: String?): Observable<Void>
    fun postAffiliateLog(affiliateId: Int, sourceId: Int, sourceType: Int, contentId: Int, contentType: Int): Observable<Void>

    /**
     * 加载通用邀请响应数据
     */
    fun loadShareCode(code: String): Observable<ShareCodePojo>
    /**
     * Returns the video id plus upload address and credentials; refreshVideoUploadInfo asks again
     * for the same three fields using an existing video id.
     */
    fun postVideoUploadInfo(title: String, fileName: String): Observable<UploadVideoInfoPojo>
    fun refreshVideoUploadInfo(videoId: String): Observable<UploadVideoInfoPojo>
    fun postReportLaunch(appRoute: String?): Observable<Void>
    fun postOldImages(map: Map<String, String>?, base64Value: String?, usage: String?): Observable<ImageModel>
    fun loadUserDevice(): Observable<DevicePojo>
    companion object Factory : Provider<CommonDataSource>() {
        // Takes the context from AppContextHelper.getContext() instead of a create() argument.
        override fun create(): CommonDataSource = CommonRepository(AppContextHelper.getContext())
    }
}
