/*
 * Failure raised when a CPMA lookup fails, carrying the retry delay in seconds.
 */
package cn.lorroro.android.core.network

class CpmaLegacyLookupException(
    val statusCode: Int,
    val code: String,
    val retryAfterSeconds: Int = 0,
    message: String = "",
) : RuntimeException(message.ifBlank { "CPMA服务暂时无法使用，请稍后再试" })
