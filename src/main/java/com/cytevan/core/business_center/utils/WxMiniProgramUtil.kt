package com.cytevan.core.business_center.utils

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Note：微信小程序  封装类
 */
object WxMiniProgramUtil {
    /**
     * 拉起小程序
     */
    fun openMJBSalesMiniProgram(context: Context) {
        openWxMiniProgram(context, "MINI_PROGRAM_USER_NAME_PLACEHOLDER")
    }

    /**
     * 拉起微信小程序
     * @param userName Mini Program原始 ID
     * @param path Mini Program页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
     */
    fun openWxMiniProgram(context: Context, userName: String, path: String = "") {
        // An empty id returns before any WeChat API object is created, so nothing is sent.
        if (userName.isEmpty()) return

        val api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")

        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        // The default empty path is passed as is, which opens the mini program's home page.
        req.path = path         //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        api.sendReq(req)
    }
}
