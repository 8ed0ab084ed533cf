/*
 * Carries the numeric state code from a failed vivo push turn-on or turn-off.
 */
package com.cytevan.push.vivo

class PushStateChangedException(val stateCode:Int, message: String = "", sourceError:Exception? = null)  : Exception(message,sourceError)
