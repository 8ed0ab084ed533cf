/*
 * Holds a message type and raw JSON params, converting params on demand into a list, string map or
 * object via XGsonUtil.
 */
package com.cytevan.core.business_center.model.pojo

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.cytevan.core.support.json.XGsonUtil
import java.lang.reflect.Type

/**
 * Gson fills msgType from the msgType or msg_type key.
 */
class CustomerLiveMsgPojo(
        @field:SerializedName(value = "msgType", alternate = ["msg_type"])
        val msgType: String?,
        val params: JsonElement?
) {
    /**
     * Returns null when params is absent; callers supply the Type passed to XGsonUtil.
     */
    fun <T> paramsToList(type: Type): MutableList<T>? {
        return if (params != null) {
            XGsonUtil.jsonToList(params, type)
        } else null
    }

    /**
     * The anonymous TypeToken keeps the generic Map type that erasure would drop.
     */
    fun paramsToMap(): MutableMap<String, String>? {
        return if (params != null) {
            XGsonUtil.jsonToTargetMap(params, object : TypeToken<Map<String, String>>() {}.type)
        } else null
    }

    fun <T> paramsToObject(cl: Class<T>): T? {
        return if (params != null) {
            XGsonUtil.jsonToBean(params, cl)
        } else null
    }
}
