/*
 * Implements CommonDataSource by turning each call into a CommonApi request and returning it
 * through BaseRepository's loadSchedulable, with different flag arguments per method. Methods that
 * take an optional map copy it into a fresh ArrayMap and then write their own keys, so fixed keys
 * win over caller entries of the same name. The response fields to request come from the selection
 * strings in the Field companion. putUserDevice also reads and writes shared preferences, keeping
 * a first-install flag across calls.
 */
package com.cytevan.core.business_center.data.repository

import android.content.Context
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.data.net.CommonApi
import com.cytevan.core.business_center.data.pojo.DevicePojo
import com.cytevan.core.business_center.helper.OAIdHelper
import com.cytevan.core.business_center.model.pojo.ShareCodePojo
import com.cytevan.core.business_center.model.pojo.UploadVideoInfoPojo
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.PushConfigModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.util.UUID
import rx.Observable

/**
 * The service can be supplied through the constructor; otherwise CommonApi.get() is used.
 */
class CommonRepository(context: Context,
                       private var service: CommonApi = CommonApi.get()) : BaseRepository(context), CommonDataSource {
    companion object Field : BaseField() {
        @JvmField
        val ADVERTISING_FIELD: String = BaseModel.tofieldToString(AdvertisingModel::class.java)//广告字段
        /**
         * Joined, this reads
         * {content,image(w:640,h:640){url},icon(w:320,h:320){url},title,contentRoute,buttonText,buttonRoute}.
         * Keep the commas between entries and none before the closing brace when editing.
         */
        const val LOAD_SHARE_CODE = "" +//通用邀请字段
                "{" +
                "content," +
                "image(w:640,h:640){url}," +
                "icon(w:320,h:320){url}," +
                "title," +
                "contentRoute," +
                "buttonText," +
                "buttonRoute" +
                "}"
        /**
         * Shared by postVideoUploadInfo and refreshVideoUploadInfo, so changing it changes both
         * responses.
         */
        const val POST_VIDEO_UPLOAD_INFO = "" +//VOD上传视频
                "videoId," +
                "uploadAddress," +
                "uploadAuth"
        const val POST_OLD_IMAGE = "" +
                "image_id," +
                "url," +
                "width," +
                "height," +
                "code"
    }

    override fun getAdvertising(type: GeneralApi.AdType, isUseCache: Boolean): Observable<AdvertisingModel> {
        // isUseCache is forwarded as the first loadSchedulable flag; the sync variant below passes
        // four explicit flags instead.
        return service.getAd(type.toString(), ADVERTISING_FIELD).loadSchedulable(isUseCache, true)
    }

    override fun getAdvertisingSync(type: GeneralApi.AdType): Observable<AdvertisingModel> =
            service.getAd(type.toString(), ADVERTISING_FIELD).loadSchedulable(false, false, true, false)

    override fun postEvents(eventID: String, map: Map<String, String>?): Observable<Void> {
        val params = ArrayMap<String, String>()
        map?.let { params.putAll(it) }
        // Written after the copy, so an event_id key in map is replaced by eventID.
        params["event_id"] = eventID
        return service.postEvents(params).loadSchedulable()
    }

    override fun getConfig(): Observable<PushConfigModel> =
            service.getConfig(BaseModel.tofieldToSpecialString(PushConfigModel::class.java)).loadSchedulable()

    override fun putConfig(map: Map<String, String>?): Observable<Void> {
        val params = ArrayMap<String, String>()
        map?.let { params.putAll(it) }
        return service.putConfig(params).loadSchedulable()
    }

    override fun putUserDevice(map: Map<String, String>?): Observable<Void> {
        val params = ArrayMap<String, String>()
        map?.let { params.putAll(it) }
        // True only when the PUSH_STOP preference is unset or false and XAppUtil.allowedPush also
        // returns true. For example, PUSH_STOP=true sends allow_push=0 whatever the system
        // permission is.
        val allowedPush = !XSharePreferencesUtil.getBoolean("PUSH_STOP", false) and XAppUtil.allowedPush(AppContextHelper.getContext())
        map.let { }
        //第一次使用App上报是否首次安装
        val hasReport = XSharePreferencesUtil.getBoolean("FIRST_REPORT_DEVICE", true) and XUtil.isNewInstalledApp(AppContextHelper.getContext())
        // These keys overwrite caller entries of the same name, and null device values become
        // empty strings. The os value becomes "Android " with nothing after it when the release is
        // null.
        params["allow_push"] = if (allowedPush) "1" else "0"
        params["device_model"] = XAppUtil.getModel() ?: ""
        params["os"] = "Android ${XAppUtil.getRelease() 
                ?: ""}"
        params["android_id"] = XAppUtil.getDeviceAndroidId() ?: ""
        // The value is 1 only while FIRST_REPORT_DEVICE still has its default of true and XUtil
        // reports a new install. Once the preference is written false, it stays 0.
        params["is_new_installed"] = if(hasReport) "1" else "0"

        //获取OAID，为空时改用IMEI
        val oaId = OAIdHelper.getInstance().oaId
        // An empty OAID falls back to the IMEI, and device_trace_type tells the server which
        // identifier device_trace_id holds.
        if (oaId.isNotEmpty()){
            params["device_trace_id"] = oaId
            params["device_trace_type"] = "oaid"
        }else{
            params["device_trace_id"] = XAppUtil.getIMEI() ?: ""
            params["device_trace_type"] = "imei"
        }

        return service.putUserDevice(params).loadSchedulable()
                .doOnNext {
                    // Cleared only when the request observable emits, so a failed report leaves
                    // the first-install flag set for the next call.
                    XSharePreferencesUtil.putBoolean("FIRST_REPORT_DEVICE", false)
                }
    }

    override fun postVerifyHuman(code: String?): Observable<Void> =
            service.postVerifyHuman(code ?: "").loadSchedulable()

    /**
     * Passes loadSchedulable(false, false), unlike most calls here, which use the defaults.
     */
    override fun postAffiliateLog(affiliateId: Int, sourceId: Int, sourceType: Int, contentId: Int, contentType: Int): Observable<Void> =
            service.postAffiliateLog(affiliateId, sourceId, sourceType, contentId, contentType).loadSchedulable(false, false)

    override fun loadShareCode(code: String): Observable<ShareCodePojo> =
            service.loadShareCode(code, LOAD_SHARE_CODE).loadSchedulable(false, true)

    override fun postVideoUploadInfo(title: String, fileName: String): Observable<UploadVideoInfoPojo> =
            service.postVideoUploadInfo(title, fileName, POST_VIDEO_UPLOAD_INFO).loadSchedulable()

    override fun refreshVideoUploadInfo(videoId: String): Observable<UploadVideoInfoPojo> =
            service.refreshVideoUploadInfo(videoId, POST_VIDEO_UPLOAD_INFO).loadSchedulable()

    override fun postReportLaunch(appRoute: String?): Observable<Void> =
            service.postReportLaunch(appRoute ?: "").loadSchedulable()

    override fun postOldImages(map: Map<String, String>?, base64Value: String?, usage: String?): Observable<ImageModel> {
        val params = ArrayMap<String, String>()
        map?.let { params.putAll(it) }
        // time_stamp carries a random UUID string, so each upload sends a different value.
        params["time_stamp"] = UUID.randomUUID().toString()
        // Wrapped as a PNG data URI; a null base64Value still sends the prefix with an empty
        // payload.
        params["image"] = "data:image/png;base64,${base64Value ?: ""}"
        params["object"] = usage ?: ""
        return service.postOldImages(params, POST_OLD_IMAGE).loadSchedulable()
    }

    /**
     * Requests only the oftenVisitCity and lastVisitCity fields of the device record.
     */
    override fun loadUserDevice(): Observable<DevicePojo> = service.loadUserDevice("{oftenVisitCity,lastVisitCity}").loadSchedulable()
}
