/*
 * Holds the context and debug flag used to set up the SDK. SDKInitParam is another name for the
 * same class.
 */
package com.lorroro.svideo

import android.content.Context

import com.cytevan.core.support.utils.helper.AppContextHelper

typealias SDKInitParam = SvideoSdkInitParam

@Suppress("MemberVisibilityCanBePrivate")
class SvideoSdkInitParam(var context: Context, var debugMode : Boolean) {
    class Builder {
        /**
         * The application context is read when the Builder is created, and debug mode starts off.
         */
        var context: Context = AppContextHelper.getContext()
        var debugMode: Boolean = false
        
        fun build(): SvideoSdkInitParam {
            val svideoSdkInitParam = SvideoSdkInitParam(context, debugMode)
            svideoSdkInitParam.debugMode = debugMode
            svideoSdkInitParam.context = context
            return svideoSdkInitParam
        }
    }
}
