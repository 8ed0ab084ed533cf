/*
 * Pairs an optional no-argument success callback with an optional (Int, String) failure callback;
 * Builder copies both into a new instance.
 */
package com.lorroro.im

open class CallBackParam(
        var success: (() -> Unit)? = null,
        var fail: ((Int, String) -> Unit)? = null
) {
    open class Builder {
        var success: (() -> Unit)? = null
        var fail: ((Int, String) -> Unit)? = null

        open fun build(): CallBackParam {
            return CallBackParam(success = success, fail = fail)
        }
    }
}
