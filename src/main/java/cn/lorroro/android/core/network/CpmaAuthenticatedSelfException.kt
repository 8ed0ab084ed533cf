/*
 * Failure raised when the caller's own CPMA record cannot be queried.
 */
package cn.lorroro.android.core.network

class CpmaAuthenticatedSelfException(
    val statusCode: Int,
    val code: String,
    val retryAfter: String = "",
    message: String = "",
) : RuntimeException(message.ifBlank { "本人记录暂时无法查询" })
