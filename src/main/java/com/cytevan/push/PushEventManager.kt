/*
 * Holds the app-supplied callbacks that the internal helpers in PushEventManagerKt invoke for
 * exceptions, log lines, successful registrations, notification clicks and pass-through messages.
 * Each register call overwrites the earlier callback, and passing null turns that event off.
 */
package com.cytevan.push

import android.content.Context
import org.json.JSONObject

object PushEventManager {

    internal var exceptionListener: ((PushType, Exception)->Unit)? = null

    internal var logListener: ((String,String)->Unit)? = null

    internal var registerSuccessEvent: ((PushType, String) -> Unit)? = null

    internal var clickMessage: ((Context, PushType, Map<String, String>, String)->Unit)? = null

    internal var throughMessage: ((Context,PushType, JSONObject)->Unit)? = null

    fun registerExceptionEvent (exceptionListener: ((PushType, Exception)->Unit)?){
        this.exceptionListener = exceptionListener
    }

    fun registerLogEvent (logListener: ((String,String)->Unit)?){
        this.logListener = logListener
    }

    /**
     * Replaces all three push callbacks in one call, so any argument left null clears that
     * callback.
     */
    fun registerPushEvent (registerSuccessEvent: ((PushType, String)->Unit)?, clickMessage: ((Context, PushType, Map<String,String>, String)->Unit)?, throughMessage: ((Context, PushType, JSONObject)->Unit)?){
        this.registerSuccessEvent = registerSuccessEvent
        this.clickMessage = clickMessage
        this.throughMessage = throughMessage
    }
}
