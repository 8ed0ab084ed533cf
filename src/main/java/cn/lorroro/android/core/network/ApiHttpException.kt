package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.QueueTicket

/**
 * 后端返回的结构化错误。
 */
class ApiHttpException(
    val statusCode: Int,
    val retryAfter: String = "",
    val serverMessage: String = "",
    val serverCode: String = "",
    val activeQueueTicket: QueueTicket? = null,
) : RuntimeException(serverMessage.ifBlank { "服务暂时不可用" })
