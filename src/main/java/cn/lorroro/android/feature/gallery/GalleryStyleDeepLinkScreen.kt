/*
 * Turns a gallery style key from a deep link into a gallery item, and shows loading or error
 * status while that runs. GalleryStyleDeepLinkScreen keeps loading, error and a retry counter for
 * each style key. It fetches the item in a LaunchedEffect under a timeout, passes it to onOpenItem
 * on success, or stores an error string on failure. GalleryStyleDeepLinkStatusScreen holds no
 * state: it draws those two values, turns the error into user text through the top-level string
 * helpers, and reports back and retry taps through callbacks.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph

import kotlinx.coroutines.withTimeout

/**
 * Loading takes precedence over any error. When loading is false and the error is blank, the
 * removed-or-hidden fallback text is returned.
 */
fun galleryStyleDeepLinkStatusMessageForContract(
    loading: Boolean,
    error: String,
): String =
    when {
        loading -> "正在读取美图详情"
        error.isNotBlank() -> galleryStyleDeepLinkTypedMessageForContract(error)
        else -> "内容已下架或暂时不可见"
    }

/**
 * Each branch is a substring check, tried top to bottom, and the first match wins. So "504 gateway
 * timeout" gets the service text rather than the network text, and "403 not found" gets the login
 * text. A message that matches no branch is returned unchanged.
 */
fun galleryStyleDeepLinkTypedMessageForContract(message: String): String =
    when {
        message.contains("401") || message.contains("403") -> "登录状态需要刷新"
        message.contains("404") || message.contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
        message.contains("429") -> "请求太频繁，请稍后再试"
        message.contains("500") ||
            message.contains("502") ||
            message.contains("503") ||
            message.contains("504") -> "服务暂时不可用，请稍后重试"
        message.contains("timeout", ignoreCase = true) ||
            message.contains("timed out", ignoreCase = true) -> "网络开小差了，点这里重试"
        else -> message
    }

/**
 * Joins the message to a retry suffix with a full-width comma; the status screen uses the result
 * as the accessibility label of its tappable error area.
 */
fun galleryStyleDeepLinkRetryDescriptionForContract(message: String): String =
    "$message，点这里重试读取美图详情"

@Composable
fun GalleryStyleDeepLinkScreen(
    styleKey: String,
    onBack: () -> Unit,
    onOpenItem: (GalleryItem) -> Unit,
) {
    // Keyed on styleKey, so a different key resets loading, error and the retry counter to their
    // starting values.
    var loading by remember(styleKey) { mutableStateOf(true) }
    var error by remember(styleKey) { mutableStateOf("") }
    // Incremented on retry to relaunch the load effect.
    var retryToken by remember(styleKey) { mutableIntStateOf(0) }

    // Restarts when the key changes or the counter is bumped, and a restart cancels any request
    // still running.
    LaunchedEffect(styleKey, retryToken) {
        // Reset here so that a retry shows the spinner again instead of the previous error.
        loading = true
        error = ""
        runCatching {
            // The limit is 16,000 ms. A timeout throws and reaches onFailure like any other error.
            withTimeout(16_000) {
                AppGraph.api.galleryStyle(styleKey)
            }
        }
            .onSuccess {
                // loading stays true here, so the spinner remains while the caller navigates away.
                onOpenItem(it)
            }
            .onFailure {
                loading = false
                // For an HTTP error the status code goes first so the typed mapping can match it:
                // code 404 with message "Not Found" becomes "404 Not Found", which maps to the
                // removed text. The inner `it` is still the throwable. Any other failure uses its
                // own message, or the removed text when that message is blank.
                error =
                    (it as? ApiHttpException)?.let { exception ->
                        "${exception.statusCode} ${it.message.orEmpty()}"
                    } ?: it.message.orEmpty().ifBlank { "内容已下架或暂时不可见" }
            }
    }

    GalleryStyleDeepLinkStatusScreen(
        loading = loading,
        error = error,
        onBack = onBack,
        onRetry = { retryToken += 1 },
    )
}

@Composable
fun GalleryStyleDeepLinkStatusScreen(
    loading: Boolean,
    error: String,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag("gallery-style-deeplink-route"),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clickable comes before padding, so the whole 42dp box accepts taps while the icon is
            // drawn 8dp inside it.
            Icon(
                painter = painterResource(R.drawable.ic_common_back),
                contentDescription = "返回",
                modifier =
                    Modifier
                        .size(42.dp)
                        .clickable(onClick = onBack)
                        .padding(8.dp),
                tint = MjbText,
            )
            // The weight lets the title take whatever width the back icon leaves in the row.
            Text(
                text = "美图详情",
                modifier = Modifier.weight(1f),
                style = MjbType.subtitle,
            )
        }

        // This column takes the height left below the top bar, and its tags and click handling
        // depend on loading.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 28.dp)
                    .then(
                        if (loading) {
                            Modifier.testTag("gallery-style-deeplink-loading-state")
                        } else {
                            // When not loading, the whole body area acts as a single retry button,
                            // both for taps and for accessibility services.
                            Modifier
                                .testTag("gallery-style-deeplink-error-state")
                                .clickable(onClick = onRetry)
                                .semantics {
                                    // loading is false in this branch, so the label is the mapped
                                    // error or fallback text followed by the retry suffix.
                                    contentDescription =
                                        galleryStyleDeepLinkRetryDescriptionForContract(
                                            galleryStyleDeepLinkStatusMessageForContract(loading, error),
                                        )
                                    role = Role.Button
                                }
                        },
                    ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (loading) {
                CircularProgressIndicator(
                    color = MjbBrandAccent,
                    modifier = Modifier.testTag("gallery-style-deeplink-loading-spinner"),
                )
            } else {
                Text(
                    text = "这条美图暂时打不开",
                    style = MjbType.title,
                    color = MjbText,
                    modifier = Modifier.testTag("gallery-style-deeplink-error-title"),
                )
            }

            // Shown in both states: the loading text under the spinner, or the mapped error under
            // the title.
            Text(
                text = galleryStyleDeepLinkStatusMessageForContract(loading, error),
                modifier =
                    Modifier
                        .padding(top = 10.dp)
                        .testTag("gallery-style-deeplink-status-message"),
                style = MjbType.body,
                color = MjbMuted,
            )

            // This hint is visual only; taps are handled by the parent column.
            if (!loading) {
                Text(
                    text = "点这里重试",
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .testTag("gallery-style-deeplink-retry-hint"),
                    style = MjbType.body,
                    color = MjbBrandAction,
                )
            }
        }
    }
}
