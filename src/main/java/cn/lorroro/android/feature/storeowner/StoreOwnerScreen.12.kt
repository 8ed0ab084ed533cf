package cn.lorroro.android.feature.storeowner

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Null, blank or "--" all show the placeholder; other values are trimmed.
 */
fun storeOwnerMetricValueForContract(value: String?): String = value?.trim()?.takeIf { it.isNotBlank() && it != "--" } ?: "暂无数据"

fun storeOwnerActionFailureMessageForContract(error: Throwable?): String = error?.let { storeOwnerConsumerMessage(it) } ?: "操作暂时不可用，请稍后重试"

fun storeOwnerDashboardRefreshingLabelForContract(loading: Boolean, hasData: Boolean): String = if (loading && hasData) "正在更新经营数据" else ""

/**
 * Blocks only while nothing is shown yet; with data, the refreshing label is used instead.
 */
fun storeOwnerDashboardShowBlockingLoadingForContract(loading: Boolean, hasData: Boolean): Boolean = loading && !hasData

/**
 * Empty unless there is both an error and data to keep showing.
 */
fun storeOwnerDashboardVisibleErrorLabelForContract(error: String, hasData: Boolean): String = if (error.isNotBlank() && hasData) "经营数据更新失败，当前数据仍可查看，点这里重试" else ""

fun storeOwnerModuleRefreshingLabelForContract(loading: Boolean, hasData: Boolean): String = if (loading && hasData) "正在更新当前模块" else ""

fun storeOwnerModuleShowBlockingLoadingForContract(loading: Boolean, hasData: Boolean): Boolean = loading && !hasData

fun storeOwnerModuleVisibleErrorLabelForContract(error: String, hasData: Boolean): String = if (error.isNotBlank() && hasData) "本次更新失败，当前数据仍可查看，点这里重试" else ""

// Uses the first known list field of an object; a non-empty object without one is shown as a single item.
private fun JsonElement.itemsForDisplay(): List<JsonElement> =
    when (this) {
        is JsonArray -> this
        is JsonObject -> {
            // Key order decides which list wins when several are present; a key holding a
            // non-array is skipped.
            val list: List<JsonElement> = listOf("items", "bookings", "tickets", "members", "orders", "services", "staff", "methods", "activities", "lessons", "requests", "stores")
                .firstNotNullOfOrNull { key -> this[key] as? JsonArray }
                ?.toList()
                ?: if (isNotEmpty()) listOf(this) else emptyList()
            list
        }
        else -> emptyList()
    }

/**
 * JSON null, nested objects and arrays all yield the fallback.
 */
private fun JsonObject.text(key: String, fallback: String = ""): String = (this[key] as? JsonPrimitive)?.contentOrNull ?: fallback

/**
 * Blank values count as missing.
 */
private fun JsonObject.firstText(vararg keys: String): String =
    keys.firstNotNullOfOrNull { key -> text(key).takeIf { it.isNotBlank() } }.orEmpty()
