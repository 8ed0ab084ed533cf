/*
 * Chooses and starts the vendor push SDKs that fit the device's ROM, then keeps the server told of
 * their push ids and routes incoming pushes. register reads a tag list from an online config with
 * a built-in JSON default, turns each tag into a PushSupport through getPushSDK, and keeps them in
 * registeredPushSupportList, which the fan-out calls and registeredPushSupports read. Push-id
 * events from PushEventManager are cached in the shared cacheRegisterPushId map, stored per type
 * in preferences, and merged into one immediate or delayed device upload run on handle. register
 * has to run first, since the pause, resume and account calls only walk the registered list.
 */
package com.cytevan.core.business_center.utils

import android.annotation.TargetApi
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.PushConfigPojo
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.EmuiRom
import com.cytevan.core.support.utils.MiuiRom
import com.cytevan.core.support.utils.OppoRom
import com.cytevan.core.support.utils.OsRoms
import com.cytevan.core.support.utils.VivoRom
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.push.PlatformPushManager
import com.cytevan.push.PushEventManager
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.huawei.HuaweiPushSupport
import com.cytevan.push.oppo.OppoPushSupport
import com.cytevan.push.vivo.VivoPushSupport
import com.cytevan.push.xiaomi.MiPushSupport
import com.ut.device.UTDevice
import core.support.runOnUiThread
import org.json.JSONObject

class MJBPlatformPushManager : PlatformPushManager{

    /**
     * Copied onto each PushSupport's debugMode as it is built, so it has to be set before the list
     * is filled; register sets it first.
     */
    var debug = true
    /**
     * Filled by register; until then it is empty, so getPushSupport returns null and the fan-out
     * methods do nothing.
     */
    private val registeredPushSupportList = mutableListOf<PushSupport>()

    private val pushConfigPojo by lazy(LazyThreadSafetyMode.NONE) {
        // Fallback value for the online parameter push_sdk_config: keys are ROM families and each
        // list holds SDK tags in the order they are created, while other maps regex keys to tag
        // lists for ROMs not matched below.
        val config =  """
                {
                    "huawei": ["hwpush", "Fc"],
                    "xiaomi": ["Fc"],
                    "oppo": ["Fc", "opush"],
                    "vivo": ["Fc", "vivopush"],
                    "other": {
                        "other":["Fc"]
                    }
                }"""
        val remoteConfig = OnlineConfigUtil.getParams("push_sdk_config", config)
        // The parsed result may be null, which register handles by creating a single Xiaomi SDK.
        XGsonUtil.jsonToBean(remoteConfig, PushConfigPojo::class.java)
    }

    companion object {
        private val pushManager: MJBPlatformPushManager by lazy { MJBPlatformPushManager() }

        const val OPPO_PUSH_TAG = "opush"
        const val HUAWEI_PUSH_TAG = "hwpush"
        const val XIAOMI_PUSH_TAG = "Fc"
        const val VIVO_PUSH_TAG = "vivopush"
        const val KEY_PUSH_ROUTE_EVENT = "app_route"

        const val KEY_PUSH_MESSAGE_ID = "push_message_id"

        /**
         * Latest push id reported per type, filled only by the push-event callback; it lives in
         * the companion, so every reader sees the same map.
         */
        private val cacheRegisterPushId = mutableMapOf<PushType, String?>()

        private const val KEY_PUSH_ID_UPLOAD = "push_id_upload"

        private const val TAG = "MJBPlatformPushManager"

        @JvmStatic
        fun get() = pushManager
    }

    override fun getPushSupport(pushType: PushType): PushSupport?{
        return registeredPushSupportList.firstOrNull { it.pushType == pushType }
    }

    override val cacheRegisterPushIdMap: Map<PushType, String?>
        get() = cacheRegisterPushId

    /**
     * Later calls still register the event listeners again but return before touching the SDK
     * list, so SDKs are created once.
     */
    fun register(application: Application, openDebug: Boolean = true){
        debug = openDebug
        registerPushEventListener()
        if (registeredPushSupportList.size != 0) {
            return
        }
        pushConfigPojo?.let {
            registeredPushSupportList.addAll(registerSDK(application, it))
        }?: let {
            registeredPushSupportList.add(getPushSDK(application, XIAOMI_PUSH_TAG))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26 and later, matching the TargetApi on
            // createNotificationChannel.
            createNotificationChannel("mjb-message-1", "通知消息")
        }
    }

    /**
     * 创建通知渠道
     */
    @TargetApi(26)
    private fun createNotificationChannel(channelId: String, channelName: String, importance: Int = NotificationManager.IMPORTANCE_HIGH) {
        //注册应用自有的渠道
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.vibrationPattern = longArrayOf(100, 200, 300)
        //注册通道
        val notificationManager = AppContextHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * 根据推送标识创建对应的推送SDK，未知标识默认使用小米推送
     */
    private fun getPushSDK(application: Application, pushTag: String): PushSupport {
        // Any tag not listed here, including an unknown tag from the online config, still produces
        // a Xiaomi SDK.
        return when (pushTag) {
            VIVO_PUSH_TAG -> VivoPushSupport(application)
            OPPO_PUSH_TAG -> OppoPushSupport(application)
            XIAOMI_PUSH_TAG -> MiPushSupport(application)
            HUAWEI_PUSH_TAG -> HuaweiPushSupport(application)
            else -> MiPushSupport(application)
        }
    }

    private fun registerSDK(application: Application, pushConfigPojo: PushConfigPojo): MutableList<PushSupport>{
        val sdkList = mutableListOf<PushSupport>()
        // Each branch yields the tag list for the detected ROM; with the default config an OPPO
        // ROM gets [Fc, opush], giving a MiPushSupport and then an OppoPushSupport. A null list
        // leaves sdkList empty.
        val pushTagsList = when(OsRoms.sysRom){
            is OppoRom->{
                pushConfigPojo.oppo
            }
            is MiuiRom->{
                pushConfigPojo.xiaomi
            }
            is EmuiRom->{
                pushConfigPojo.huawei
            }
            is VivoRom->{
                pushConfigPojo.vivo
            }
            else->{
                val utdid= UTDevice.getUtdid(AppContextHelper.getContext()) ?: ""
                // 取最后一个与 utdid 匹配的配置
                pushConfigPojo.other?.entries?.lastOrNull { it.key.toRegex().matches(utdid)}?.value ?: pushConfigPojo.other?.get("other")
                ?: emptyList()
            }
        }
        pushTagsList?.forEach {
            val support = getPushSDK(application, it)
            support.debugMode = debug
            sdkList.add(support)
        }
        return sdkList
    }



    /**
     * Maps a type back to the tag sent to the server; a type without a tag gives the literal
     * string null.
     */
    override fun getOnlinePushTag(pushType: PushType): String {
        return when (pushType) {
            PushType.mi -> MJBPlatformPushManager.XIAOMI_PUSH_TAG
            PushType.oppo -> MJBPlatformPushManager.OPPO_PUSH_TAG
            PushType.huawei -> MJBPlatformPushManager.HUAWEI_PUSH_TAG
            PushType.vivo -> MJBPlatformPushManager.VIVO_PUSH_TAG
            else -> "null"
        }
    }


    /**
     * Holds the pending upload, so a newer push-id event can cancel it before it runs.
     */
    var serviceRunnable:Runnable? = null
    val handle = Handler()

    /**
     * 注册推送事件监听
     */
    private fun registerPushEventListener() {
        PushEventManager.registerExceptionEvent { pushType, throwable -> throwable.printStackTrace() }
        PushEventManager.registerLogEvent { tag, log -> XLogUtil.log().d("($tag)$log") }
        PushEventManager.registerPushEvent({ pushType: PushType, pushId: String ->
            XLogUtil.log().d("($TAG:$pushType) pushId = $pushId")
            // Cached before the unchanged-id check, so the map reflects every report even when no
            // upload follows.
            cacheRegisterPushId[pushType] = pushId
            // One preference entry per push type, built by appending the type to push_id_upload.
            val key = "$KEY_PUSH_ID_UPLOAD$pushType"
            //push_id 未变化时无需重复上传
            if(pushId == XSharePreferencesUtil.getString(key, "")){
                return@registerPushEvent
            }
            XSharePreferencesUtil.putString(key, pushId)
            val deviceTokens = mutableMapOf<String, String>()
            deviceTokens["support_push_server"] = "opush,hwpush,Fc,vivopush"
            val aliveTags = mutableListOf<String>()
            // Rebuilds the whole token map from the stored ids of every registered SDK, not only
            // the one that just reported; empty ids or the text null are left out and do not count
            // as alive.
            registeredPushSupports.map { it.pushType }.forEach {pushType->
                val registeredId = XSharePreferencesUtil.getString("$KEY_PUSH_ID_UPLOAD$pushType", "")
                if (registeredId.isNotEmpty() && registeredId != "null") {
                    when(pushType){
                        PushType.oppo -> deviceTokens["push_id_opush"] = registeredId
                        PushType.huawei -> deviceTokens["push_id_hwpush"] = registeredId
                        PushType.vivo -> deviceTokens["push_id_vivopush"] = registeredId
                        PushType.mi -> deviceTokens["push_id_mipush"] = registeredId
                        else -> {}
                    }
                    aliveTags.add(getOnlinePushTag(pushType))
                }
            }
            deviceTokens["alive_push_server"] = aliveTags.joinToString(",")
            // Example: with supports Fc and opush, the Xiaomi id arrives first, aliveTags holds 1
            // of 2 and the upload waits 5000 ms; if the OPPO id arrives in that time the pending
            // runnable is removed here, aliveTags holds 2 of 2, and one upload carrying both ids
            // is posted at once.
            serviceRunnable?.let {
                handle.removeCallbacks(it)
            }
            serviceRunnable = Runnable {
                // On failure only the key of the type that triggered this event is cleared, so
                // that type's next report counts as new and uploads again.
                CommonDataSource.Factory.get().putUserDevice(deviceTokens).serviceSubscribeBy(
                    onFailure = { _, _ ->
                        //上传失败则删除本地记录，下次重新上传
                        XSharePreferencesUtil.remove(key)
                    }
                )
            }
            //所有已注册通道都拿到 push_id 时立即上传，否则延迟 5 秒上传
            if(aliveTags.size == registeredPushSupports.size){
                handle.post(serviceRunnable!!)
            }else{
                handle.postDelayed(serviceRunnable!!, 5000)
            }
        }, { context: Context, pushType: PushType, materials: Map<String, String> ,messageId:String->
            context.runOnUiThread {
                XLogUtil.log().d("($TAG:$pushType) click = $materials")
                // FLAG_ACTIVITY_NEW_TASK is needed because the callback context need not be an
                // Activity; the route value and message id ride along as extras, and a missing
                // route gives a null extra.
                context.startActivity(
                    Intent("AppStartActivity").putExtra(KEY_PUSH_ROUTE_EVENT, materials[KEY_PUSH_ROUTE_EVENT]).putExtra(KEY_PUSH_MESSAGE_ID,messageId)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }) { context: Context, pushType: PushType, messageMaterial: JSONObject ->
            XLogUtil.log().d("($TAG:$pushType) through = $messageMaterial")
            // Pass-through messages update the message cache only when event is non-empty; a
            // missing parameters object or count gives 0.
            val event = messageMaterial.optString("event")
            val count = messageMaterial.optJSONObject("parameters")?.optInt("count") ?: 0
            if(event.isNotEmpty()){
                MessageFactory.getInstance().addUpdataEventCache(event, count)
            }
        }
    }


    /**
     * Exposes the same list instance that register fills and the upload logic above reads.
     */
    override val registeredPushSupports: List<PushSupport>
        get() = registeredPushSupportList

    /**
     * This and the following fan-out calls forward to every registered SDK in creation order.
     */
    override fun pausePush(context: Context) {
        registeredPushSupportList.forEach {
            it.pausePush(context)
        }
    }

    override fun resumePush(context: Context) {
        registeredPushSupportList.forEach {
            it.resumePush(context)
        }
    }

    override fun setUserAccount(context: Context, userAccount: String?) {
        registeredPushSupportList.forEach {
            it.setUserAccount(context, userAccount)
        }
    }

    override fun unsetUserAccount(context: Context, userAccount: String?) {
        registeredPushSupportList.forEach {
            it.unsetUserAccount(context, userAccount)
        }
    }
}
