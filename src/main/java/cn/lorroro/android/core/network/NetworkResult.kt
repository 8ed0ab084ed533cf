/*
 * Pairs a status code with an optional typed body and two header strings.
 */
package cn.lorroro.android.core.network

data class NetworkResult<T>(
    val statusCode: Int,
    val data: T? = null,
    val etag: String = "",
    val cacheControl: String = "",
)
