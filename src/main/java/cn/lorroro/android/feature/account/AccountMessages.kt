/*
 * Turns account request failures into the user-facing messages the account screens show, and holds
 * the fixed hints and test tags those screens use. Each failure helper passes a context-specific
 * fallback to accountSettingsConsumerMessage.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.network.ApiHttpException
import java.io.IOException

/**
 * The message an account request's failure shows: by the server's status, then network errors,
 * else the caller's fallback.
 */
internal fun accountSettingsConsumerMessage(error: Throwable, fallback: String): String =
    when ((error as? ApiHttpException)?.statusCode) {
        // The HTTP status is checked first. An error that is not an ApiHttpException, or whose
        // status is not listed, goes on to the IOException check and then to the caller's
        // fallback.
        401, 403 -> "登录已失效，请重新登录"
        404 -> "账号信息暂时不可见"
        429 -> "操作太频繁，请稍后再试"
        500, 502, 503, 504 -> "账号服务暂时不可用，请稍后重试"
        else -> if (error is IOException) "网络连接不稳定，请检查网络后重试" else fallback
    }

/** Account requests need a customer token. */
internal fun accountSettingsCanLoadForContract(token: String): Boolean = token.isNotBlank()

internal fun accountSettingsLoginMessageForContract(sectionTitle: String): String = "请先登录后再管理$sectionTitle"

internal fun accountSettingsPolicyTagForContract(title: String): String = "account-settings-policy-$title"

internal fun accountSettingsPolicyOpenFailureMessageForContract(title: String): String =
    "暂时无法打开$title，请稍后再试"

internal fun accountSettingsEmailFallbackMessageForContract(): String =
    "没有找到邮件应用，请发送邮件至 support@nailapp.example"

internal fun accountDeleteAccountFailureMessageForContract(error: Throwable): String =
    accountSettingsConsumerMessage(error, "注销没有成功，请稍后再试")
