/*
 * Opens app screens through RouteProxy by building custom-scheme deep links, doing nothing when
 * the activity or a required argument is missing.
 */
package com.cytevan.core.business_center.utils

import android.app.Activity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.utils.XLogUtil

class RouteUtil {

    companion object {

        /**
         * 跳转商详
         * 如果：
         * goodsId 为空的话，则不会跳转
         * saleMode 为空，则使用auto
         * traceId 为空的话，则使用空字符串
         */
        fun gotoGoodsDetail(activityHost: Activity?, goodsId: String?, saleMode: String?, promotionId: Int, traceId: String?) {
            // A null goodsId skips navigation, but an empty one still routes. saleMode falls back
            // to auto when null or empty, traceId falls back to an empty string when null, and
            // promotionId is always sent.
            if (activityHost != null && goodsId != null) {
                XLogUtil.log()
                        .d("商详路由: " +
                                "goods_id=${goodsId}, " +
                                "sale_mode=${saleMode}, " +
                                "promotion_id=${promotionId}, " +
                                "trace_id=${traceId}")
                RouteProxy.goActivity(
                        activityHost,
                        "lorroro://goods_details" +
                                "?goods_id=${goodsId}" +
                                "&sale_mode=${if (saleMode.isNullOrEmpty()) "auto" else saleMode}" +
                                "&promotion_id=${promotionId}" +
                                "&trace_id=${traceId ?: ""}"
                )
            }
        }

        /**
         * 跳转第三方验证的添加微信弹框
         */
        fun gotoShowAddWeChatByAccountDialog(activityHost: Activity?, account: String) {
            // Requires a non-empty account. The name parameter is always empty and the image
            // parameter is a fixed address.
            if (activityHost != null && account.isNotEmpty()) {
                val parameter = String.format(
                    "?account=%s&name=%s&imageUrl=%s", account,
                    "",
                    "http://cdn.example/public/upload/common_image/2020/03/01/17ad3b564c793e91e01ee817b6afd469Zv7YRP.png"
                )
                val uri = """lorroro://add-wechat-by-account$parameter"""
                RouteProxy.goActivity(activityHost, uri)
            }
        }
    }

}
