/*
 * Starts the MDID SDK to obtain the device's OAID and exposes the last stored value.
 * asyncGenerateOAId passes the shared OAIdListener to MdidSdkHelper.InitSdk and logs the returned
 * code, leaving the storing of the id to the listener's callback, which writes it to preferences.
 * The oAId and oaId getters read that preference, so they return an empty string until a callback
 * has stored a non-empty id.
 */
package com.cytevan.core.business_center.helper

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.cytevan.core.support.Config
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.tencent.bugly.crashreport.CrashReport

class OAIdHelper private constructor() {

    val listener: IIdentifierListener = OAIdListener

    companion object {
        /**
         * Single instance, created on first access under a lock.
         */
        private val shared: OAIdHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OAIdHelper() }

        /** Its callers, Kotlin and Java, ask for it as OAIdHelper.getInstance(). */
        @JvmStatic
        fun getInstance(): OAIdHelper = shared

        private const val TAG = "OAIdHelper"
    }

    @Throws(Exception::class)
    fun asyncGenerateOAId(context: Context) {
        try {
            // result codes of MdidSdkHelper.InitSdk
            val infoCode = MdidSdkHelper.InitSdk(context, true, listener)
            // Every branch only logs; the returned code is not kept and nothing is retried.
            when (infoCode) {
                1008611 -> {
                    XLogUtil.log().d(TAG, "不支持的设备厂商")
                }
                1008612 -> {
                    XLogUtil.log().d(TAG, "此设备不支持获取 OAID")
                }
                1008613 -> {
                    XLogUtil.log().d(TAG, "加载配置文件出错")
                }
                1008614 -> {
                    XLogUtil.log().d(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
                }
                1008615 -> {
                    XLogUtil.log().d(TAG, "反射调用出错")
                }
                else -> {
                    XLogUtil.log().d(TAG, "生成OAID出错")
                }
            }
        } catch (t: Exception) {
            // Debug builds rethrow without the original cause; release builds report to Bugly with
            // the cause attached and return normally.
            if (Config.DEBUG)
                throw Exception("获取OAID时发生异常错误")
            else
                CrashReport.postCatchedException(Exception("获取OAID时发生异常错误", t))
        }
    }

    val oAId: String
        get() = XSharePreferencesUtil.getString("PreferencesKey:OAId", "")

    /** The same id, under the spelling CommonRepository reads. */
    val oaId: String
        get() = oAId

}
