package com.cytevan.push.vivo

/**
 * Carries the numeric state code from a failed vivo alias bind or unbind.
 */
class PushUserAccountChangedException(val stateCode:Int, message: String = "", sourceError:Exception? = null)  : Exception(message,sourceError)
