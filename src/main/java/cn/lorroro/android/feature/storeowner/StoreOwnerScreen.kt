package cn.lorroro.android.feature.storeowner

import cn.lorroro.android.core.network.ApiHttpException
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

val ownerMarketingModules = listOf(OwnerModule.Marketing, OwnerModule.AiQuotes, OwnerModule.Analytics, OwnerModule.Academy)
val ownerManagementModules = listOf(OwnerModule.Services, OwnerModule.Staff, OwnerModule.Managers, OwnerModule.MemberLevels, OwnerModule.PaymentMethods, OwnerModule.StampConfig, OwnerModule.Decoration, OwnerModule.Settings)

/**
 * A null or non-ApiHttpException error has no status code and falls to the network and timeout
 * checks. A null error gets the generic message.
 */
fun storeOwnerConsumerMessage(error: Throwable?): String = when ((error as? ApiHttpException)?.statusCode) {
    401, 403 -> "店主权限已失效，请重新验证手机号"
    404 -> "门店经营资料暂时不可见"
    409 -> "门店状态已变化，请刷新后再试"
    429 -> "操作太频繁，请稍后再试"
    500, 502, 503, 504 -> "店主服务暂时不可用，请稍后重试"
    else -> when {
        error is UnknownHostException || error is IOException -> "网络连接不稳定，请检查网络后重试"
        error?.message.orEmpty().contains("timeout", ignoreCase = true) -> "网络开小差了，请稍后重试"
        else -> "店主后台暂时无法加载，请稍后重试"
    }
}

/**
 * Only 401 and 403 clear the session. Null, other codes and non-HTTP errors keep it.
 */
fun storeOwnerSessionShouldClearForContract(error: Throwable?): Boolean =
    (error as? ApiHttpException)?.statusCode in setOf(401, 403)

/**
 * An owner token takes precedence even when a customer token is also present.
 */
fun storeOwnerEntryStateForContract(customerToken: String, ownerToken: String): String = when {
    ownerToken.isNotBlank() -> "owner-session"
    customerToken.isNotBlank() -> "customer-session-check"
    else -> "signed-out"
}

fun ownerMarketingModulesForContract(voucherMainEntry: Boolean): List<OwnerModule> =
    if (voucherMainEntry) ownerMarketingModules + OwnerModule.ExternalVouchers else ownerMarketingModules

/**
 * Only a JSON primitive whose content is exactly "true" counts, so boolean true and the string
 * "true" both pass. A missing key, null, "True", 1 or a nested object all read as false.
 */
private fun JsonObject.contractBoolean(key: String): Boolean =
    (this[key] as? JsonPrimitive)?.contentOrNull == "true"

// Picks the first voucher config that is a main entry able to query and verify, on a supported platform.
fun ownerExternalVoucherCapabilitiesForContract(data: JsonElement?): OwnerExternalVoucherCapabilities =
    ((data as? JsonObject)?.get("items") as? JsonArray).orEmpty()
        .mapNotNull { it as? JsonObject }
        .mapNotNull { item ->
            val capabilities = item["capabilities"] as? JsonObject ?: return@mapNotNull null
            // An item missing any of these three flags is skipped, so they can be set to true
            // below.
            if (!capabilities.contractBoolean("mainEntry") || !capabilities.contractBoolean("canQuery") || !capabilities.contractBoolean("canVerify")) return@mapNotNull null
            // A missing or non-integer id becomes 0, which the later configId > 0 filter drops. If
            // no item survives, the all-default capabilities are returned.
            OwnerExternalVoucherCapabilities(
                configId = item["id"]?.jsonPrimitive?.intOrNull ?: 0,
                platform = item["platform"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                canPrepare = capabilities.contractBoolean("canPrepare"),
                canQuery = true,
                canVerify = true,
                canCancel = capabilities.contractBoolean("canCancel"),
                mainEntry = true,
            )
        }
        .firstOrNull { it.configId > 0 && it.platform in setOf("douyin", "meituan") }
        ?: OwnerExternalVoucherCapabilities()

/**
 * Each state offers at most one next step as (action code, label). Unknown or final states get
 * none.
 */
fun ownerQueueActionOptions(state: String): List<Pair<String, String>> = when (state) {
    "queued" -> listOf("arrived" to "顾客到店")
    "arrived" -> listOf("serving" to "开始服务")
    "serving" -> listOf("done" to "完成")
    else -> emptyList()
}

fun ownerBookingActionOptions(state: String): List<Pair<String, String>> = when (state) {
    "pending", "draft" -> listOf("confirm" to "确认预约")
    "confirmed" -> listOf("arrive" to "顾客到店")
    "arrived" -> listOf("done" to "完成")
    else -> emptyList()
}
