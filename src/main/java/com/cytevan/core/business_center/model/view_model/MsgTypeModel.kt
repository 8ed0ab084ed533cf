/*
 * Holds a message type plus string parameters, serialized to JSON and URL-encoded so they travel
 * as one string.
 */
package com.cytevan.core.business_center.model.view_model

import com.google.gson.annotations.SerializedName
import com.cytevan.core.support.json.XGsonUtil
import java.net.URLEncoder

class MsgTypeModel(
        @SerializedName(value = "msgType", alternate = ["msg_type"])
        val msgType: String?,
        val params: Map<String,String>?
) {

    fun toJsonEncode(): String {
        val json = XGsonUtil.objectToJson(this)
        // A null JSON result is encoded as an empty string, and URLEncoder writes spaces as '+'.
        return URLEncoder.encode(json ?: "", "utf-8")
    }
}
