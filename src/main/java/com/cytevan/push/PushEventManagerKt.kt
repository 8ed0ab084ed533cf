/*
 * Internal helpers that pass push events on to the callbacks stored in PushEventManager, and do
 * nothing when the matching callback is unset. Extras for clicks and pass-through messages arrive
 * as JSON text and are parsed here. If parsing fails, a log line is written and the event is still
 * delivered with empty content.
 */
@file:JvmName("PushEventManagerKt")

package com.cytevan.push

import android.content.Context
import android.util.Log
import org.json.JSONObject

internal fun setCatchException(pushType: PushType, e: Exception){
    PushEventManager.exceptionListener?.invoke(pushType, e)
}

internal fun setLogMessage(tag: String, msg: String){
    Log.d(tag,msg)
    PushEventManager.logListener?.invoke(tag,msg)
}

/**
 * Log line of a push channel: `TAG.logMessage = "..."` logs the message under the tag the receiver
 * names; it is written only, and reads as an empty string.
 */
internal var String.logMessage: String
    @JvmName("getLogMessageOf") get() = ""
    @JvmName("setLogMessageOf") set(value) = setLogMessage(this, value)

internal fun setRegisterId(pushType: PushType, registerId: String?){
    // A null registerId reaches the callback as the text "null", because toString() is called on
    // the nullable value.
    PushEventManager.registerSuccessEvent?.invoke(pushType,registerId.toString())
}

/**
 * Each top-level key is copied with optString, so {"a":1} gives a="1". Entries are added only
 * after the JSON object is built, so on a parse failure the callback gets an empty map.
 */
internal fun setClickMessage(context: Context, pushType: PushType, extra: String?, messageId: String?){
    val extraMap = mutableMapOf<String, String>()
    try {
        JSONObject(extra).run{
            this.keys().forEach {
                val value = this.optString(it)
                extraMap[it] = value
            }
        }
    }catch (e: Exception){
        setLogMessage("Unexpected: extras is not a valid json", e.localizedMessage)
    }
    setClickMessage(context, pushType, extraMap, messageId.toString())
}

internal fun setClickMessage(context: Context,pushType: PushType, extraMap: Map<String, String>, messageId: String?){
    PushEventManager.clickMessage?.invoke(context,pushType, extraMap, messageId.toString())
}

internal fun setThroughMessage(context: Context,pushType: PushType,extra: String?){
    // Unparsable extras are replaced by an empty JSONObject, so throughMessage still fires.
    val jsonObject = try {
        JSONObject(extra)
    }catch (e: Exception){
        setLogMessage("Unexpected: extras is not a valid json", e.localizedMessage)
        JSONObject()
    }
    PushEventManager.throughMessage?.invoke(context,pushType,jsonObject)
}
