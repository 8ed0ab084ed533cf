/*
 * Carries a user identifier and userSig for login, plus the inherited callbacks.
 */
package com.lorroro.im

class LoginParam(
        /** 用户 id */
        val identifier: String,
        val userSig: String
) : CallBackParam() {
    class Builder : CallBackParam.Builder() {
        var identifier: String = ""
        var userSig: String = ""
        override fun build(): LoginParam{
            // Callbacks are copied after construction, since the superclass constructor receives
            // only its null defaults.
            val loginParam = LoginParam(identifier = identifier, userSig = userSig)
            loginParam.success = this.success
            loginParam.fail = this.fail
            return loginParam
        }
    }
}
