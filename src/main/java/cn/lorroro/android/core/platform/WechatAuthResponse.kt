/*
 * Holds a WeChat authorization reply's fields and a state-validity flag.
 */
package cn.lorroro.android.core.platform

data class WechatAuthResponse(
    val code: String,
    val state: String,
    val stateValid: Boolean,
    val errorCode: Int,
    val errorMessage: String
)
