/*
 * Asks WeChat to open a mini program by sending a content provider query. The selection arguments
 * carry the app id, the mini program id, the path and the build type. The query's result is not
 * used.
 */
package com.velvovex.r2.control

import android.content.Context
import android.net.Uri
import com.velvovex.r2.bean.LaunchMiniProgramBean
import com.velvovex.r2.constant.GlobleConfig
import com.velvovex.r2.wx.WXConstant
import com.velvovex.r2.wx.WxLaunch

/**
 * 跳转小程序
 */
class LaunchMiniProgram {
    fun open(context: Context, launchMiniProgramBean: LaunchMiniProgramBean) {
        // WxLaunch is initialised with the same context before the query is sent.
        WxLaunch.getInstance().init(context)
        val testUri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram")
        // selection args: app id, mini program id, path, mini program type (0 = release, 1 = test)
        val strings = arrayOf(
            WXConstant.APPID,
            launchMiniProgramBean.miniAppId,
            launchMiniProgramBean.path,
            if (GlobleConfig.isProduct()) "0" else "1")
        context.contentResolver.query(testUri, null, null, strings, null)
    }
}
