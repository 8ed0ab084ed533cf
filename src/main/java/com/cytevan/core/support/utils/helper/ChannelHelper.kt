/*
 * Reads the app's install channel once through WalleChannelReader and keeps it in a shared cache.
 * It then answers whether the channel is one of several named store channels. Every is* check
 * calls getChannel, and getChannel fills cacheChannel on its first use. Later calls return the
 * cached value without reading again. needCheckPermission chains these checks to decide whether a
 * permission check is needed.
 */
package com.cytevan.core.support.utils.helper

import android.content.Context
import android.text.TextUtils
import com.meituan.android.walle.WalleChannelReader

object ChannelHelper {

    const val CHANNEL_XIAOMI: String = "XiaoMi"
    const val CHANNEL_OPPO: String = "Oppo"
    const val CHANNEL_BAIDU: String = "BaiDu"
    const val CHANNEL_HUAWEI: String = "Huawei"
    const val CHANNEL_VIVO: String = "Vivo"
    const val CHANNEL_YYB: String = "YingYongBao"

    /**
     * Null or empty means the channel has not been read yet. Because the field is public,
     * assigning it from outside overrides what later calls report.
     */
    var cacheChannel: String? = null

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun getChannel(context: Context = AppContextHelper.getContext(), defaultText: String = "Other"): String {
        // An empty cached value also triggers a read. If defaultText is "" and no channel is
        // found, the read therefore repeats on every call.
        if (cacheChannel.isNullOrEmpty()) {
            // Whichever defaultText is passed on the first read gets cached. A later call with a
            // different default still returns the earlier value.
            cacheChannel = WalleChannelReader.getChannel(context, defaultText) ?: defaultText
        }
        return cacheChannel.toString()
    }

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun isXiaoMi(context: Context = AppContextHelper.getContext()): Boolean {
        // TextUtils.equals accepts nulls but is case-sensitive, so a channel of "xiaomi" does not
        // match "XiaoMi".
        return TextUtils.equals(getChannel(context), CHANNEL_XIAOMI)
    }

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun isOppo(context: Context = AppContextHelper.getContext()): Boolean {
        return TextUtils.equals(getChannel(context), CHANNEL_OPPO)
    }

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun isBaiDu(context: Context = AppContextHelper.getContext()): Boolean {
        return TextUtils.equals(getChannel(context), CHANNEL_BAIDU)
    }

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun isHuaWei(context: Context = AppContextHelper.getContext()): Boolean {
        return TextUtils.equals(getChannel(context), CHANNEL_HUAWEI)
    }

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun isVivo(context: Context = AppContextHelper.getContext()): Boolean {
        return TextUtils.equals(getChannel(context), CHANNEL_VIVO)
    }

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun isYYB(context: Context = AppContextHelper.getContext()): Boolean {
        return TextUtils.equals(getChannel(context), CHANNEL_YYB)
    }

    /**
     * 需要权限检查
     */
    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun needCheckPermission(context: Context = AppContextHelper.getContext()): Boolean {
        // Gives false for XiaoMi, BaiDu, Huawei, YingYongBao and Oppo, and true for everything
        // else, including Vivo and the default "Other". The repeated getChannel calls hit the
        // cache after the first read.
        return if (isXiaoMi(context)) {
            false
        } else if (isBaiDu(context)) {
            false
        } else if (isHuaWei(context)) {
            false
        } else if (isYYB(context)) {
            false
        } else if (isOppo(context)) {
            false
        }else {
            true
        }
    }
}
