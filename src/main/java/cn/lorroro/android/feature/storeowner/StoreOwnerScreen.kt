/*
 * Builds the store owner back office in Compose. StoreOwnerPortalScreen picks one of four views:
 * the owner home, an identity check, a failure view or a signed-out view. When no owner token is
 * stored but a customer is signed in, it first exchanges the customer token for an owner token.
 * Module screens fetch JSON through AppGraph.api using a module path, the store id and the owner
 * token, then render it with lenient readers (text, firstText, stringAt, itemsForDisplay) that
 * return defaults for missing or wrongly typed fields. The group-buying voucher screen loads its
 * capabilities before its records, then moves a code from scan to prepare to verify. The small
 * ...ForContract functions hold the pure decisions (messages, session clearing, loading and error
 * labels), so each composable applies the same rule for each choice.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.stores.FlowEmpty
import cn.lorroro.android.feature.stores.FlowSectionCard
import cn.lorroro.android.feature.stores.StoreFlowScaffold
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Base marketing grid, in display order. ownerMarketingModulesForContract appends ExternalVouchers
 * after these four when the voucher main entry is on.
 */
val ownerMarketingModules = listOf(OwnerModule.Marketing, OwnerModule.AiQuotes, OwnerModule.Analytics, OwnerModule.Academy)
/**
 * Management grid, eight modules in display order. OwnerModuleGrid sizes this as (8 + 3) / 4 = 2
 * rows of four, so 168dp tall.
 */
val ownerManagementModules = listOf(OwnerModule.Services, OwnerModule.Staff, OwnerModule.Managers, OwnerModule.MemberLevels, OwnerModule.PaymentMethods, OwnerModule.StampConfig, OwnerModule.Decoration, OwnerModule.Settings)

/**
 * The HTTP status of an ApiHttpException decides first. Any other exception, or a status not
 * listed (for example 400), falls to the inner when. There an IOException wins before the timeout
 * check, and UnknownHostException is itself an IOException. The timeout check matches "timeout" in
 * the message in any letter case. A null error reaches the final generic text, because its status
 * is null and its message reads as empty.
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
 * True only for a 401 or 403 ApiHttpException. A null error or any other exception yields a null
 * status, which is not in the set, so the result is false. OwnerModuleScreen uses this to drop
 * cached data when the session is lost.
 */
fun storeOwnerSessionShouldClearForContract(error: Throwable?): Boolean =
    (error as? ApiHttpException)?.statusCode in setOf(401, 403)

/**
 * An owner token wins even when a customer token is also present. Blank or whitespace-only values
 * count as absent, so both blank gives signed-out. These labels follow the branch order of
 * StoreOwnerPortalScreen, except that they have no separate checking state.
 */
fun storeOwnerEntryStateForContract(customerToken: String, ownerToken: String): String = when {
    ownerToken.isNotBlank() -> "owner-session"
    customerToken.isNotBlank() -> "customer-session-check"
    else -> "signed-out"
}

/**
 * With the entry on, the result has five modules, ending with ExternalVouchers. The + operator
 * builds a new list, so the shared base list is left as it is.
 */
fun ownerMarketingModulesForContract(voucherMainEntry: Boolean): List<OwnerModule> =
    if (voucherMainEntry) ownerMarketingModules + OwnerModule.ExternalVouchers else ownerMarketingModules

/**
 * True only when the field is a JSON primitive whose content is exactly "true". A boolean true and
 * the string "true" both pass, because contentOrNull does not look at quoting. A missing key,
 * JsonNull (null content), a nested object or "True" with a capital letter all read as false.
 */
internal fun JsonObject.contractBoolean(key: String): Boolean =
    (this[key] as? JsonPrimitive)?.contentOrNull == "true"

// Picks the first voucher config that is a main entry able to query and verify, on a supported platform.
fun ownerExternalVoucherCapabilitiesForContract(data: JsonElement?): OwnerExternalVoucherCapabilities =
    ((data as? JsonObject)?.get("items") as? JsonArray).orEmpty()
        .mapNotNull { it as? JsonObject }
        .mapNotNull { item ->
            val capabilities = item["capabilities"] as? JsonObject ?: return@mapNotNull null
            // An item needs all three flags. Failing any one drops it here, so canPrepare and
            // canCancel are read only for items that already qualify.
            if (!capabilities.contractBoolean("mainEntry") || !capabilities.contractBoolean("canQuery") || !capabilities.contractBoolean("canVerify")) return@mapNotNull null
            // canQuery, canVerify and mainEntry are written as true because the check above
            // already proved them. A missing id becomes 0 and a missing platform becomes an empty
            // string, and the filter below rejects both. Example: with items meituan id 0 and
            // douyin id 7, both qualifying, the first is skipped and douyin 7 is returned. If no
            // item is left, the default-constructed value is returned.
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
 * A queue ticket moves one step at a time: queued, then arrived, then serving, then done. The
 * first element of each pair is sent as the new state and the second is the button label. The done
 * state and unknown states give no buttons.
 */
fun ownerQueueActionOptions(state: String): List<Pair<String, String>> = when (state) {
    "queued" -> listOf("arrived" to "顾客到店")
    "arrived" -> listOf("serving" to "开始服务")
    "serving" -> listOf("done" to "完成")
    else -> emptyList()
}

/**
 * A booking moves from pending or draft to confirm, from confirmed to arrive, and from arrived to
 * done. OwnerDataCard appends the first element to the booking path, so it is an action word
 * rather than a state. Any other state gives no buttons.
 */
fun ownerBookingActionOptions(state: String): List<Pair<String, String>> = when (state) {
    "pending", "draft" -> listOf("confirm" to "确认预约")
    "confirmed" -> listOf("arrive" to "顾客到店")
    "arrived" -> listOf("done" to "完成")
    else -> emptyList()
}

/**
 * token starts from the stored owner token and is kept in state. The customer token is read from
 * SessionStore on each composition and is not held in state. The effect and the when below both
 * branch on these two values.
 */
@Composable
fun StoreOwnerPortalScreen(
    onBack: () -> Unit,
    onOpenAccount: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on context, so a new SessionStore is built only when the context changes.
    val store = remember(context) { SessionStore(context) }
    var token by remember { mutableStateOf(store.ownerToken) }
    // checking drives the spinner view, the error text feeds the failure view, and incrementing
    // retryKey restarts the effect even when neither token changed.
    var customerSessionChecking by remember { mutableStateOf(false) }
    var customerSessionError by remember { mutableStateOf("") }
    var retryKey by remember { mutableIntStateOf(0) }
    val customerToken = store.customerToken
    // Restarts when the customer token, the owner token or retryKey changes. Once token is
    // non-blank the body is skipped, so a successful exchange, which sets token, does not loop.
    LaunchedEffect(customerToken, token, retryKey) {
        // Exchange the signed-in customer's token for an owner token and confirm it belongs to the same user.
        if (token.isBlank() && customerToken.isNotBlank()) {
            // The error is cleared before each attempt, so a retry starts without the earlier
            // message.
            customerSessionChecking = true
            customerSessionError = ""
            runCatching {
                val session = AppGraph.api.ownerLoginFromCustomer(customerToken)
                // require throws IllegalArgumentException, which runCatching turns into a failure.
                // That exception carries no status code, so its message comes from
                // storeOwnerConsumerMessage.
                require(!session.token.isBlank()) { "店主身份确认失败" }
                val owner = AppGraph.api.ownerSession(session.token)
                // The owner session must report the same positive user id as the exchange. A
                // mismatch or an id of 0 is treated as a failure, and nothing is saved.
                require(owner.userId == session.session.userId && owner.userId > 0) { "店主身份确认失败" }
                session.token
            }.onSuccess { ownerToken ->
                store.ownerToken = ownerToken
                token = ownerToken
            }.onFailure { err ->
                val statusCode = (err as? ApiHttpException)?.statusCode
                // Here 401, 403 and 404 all mean the account has no owner or staff rights.
                // storeOwnerConsumerMessage instead reads 404 as data not being visible. 429 gets
                // its own wording, and every other error uses the shared mapping.
                customerSessionError = when (statusCode) {
                    401, 403, 404 -> "当前登录账号暂未查到店主或员工权限"
                    429 -> "核实请求太频繁，请稍后再试"
                    else -> storeOwnerConsumerMessage(err)
                }
            }
            // Reset after both outcomes. If no token was set, the when below then falls through to
            // the failure view.
            customerSessionChecking = false
        }
    }
    // Branch order matters. An owner token shows the home even while a check runs, and the spinner
    // outranks the failure view. A signed-in customer with no owner token and no check running
    // gets the failure view, even when its message is blank, as on the first frame before the
    // effect starts.
    StoreFlowScaffold("店主后台", onBack) { contentPadding ->
        when {
            token.isNotBlank() -> OwnerHome(
                token,
                Modifier.padding(contentPadding),
                {
                    // Sign-out from OwnerHome clears both the stored and the in-state owner token.
                    // Because token is an effect key, the exchange runs again if a customer token
                    // is still present.
                    store.clearOwner()
                    token = ""
                },
            )
            // Shown only while an exchange is in flight and no owner token exists yet.
            customerSessionChecking -> StoreOwnerCustomerSessionChecking(
                Modifier.padding(contentPadding),
            )
            customerToken.isNotBlank() -> StoreOwnerCustomerSessionFailure(
                customerSessionError,
                Modifier.padding(contentPadding),
                {
                    // Only the key changes, and the effect reruns the exchange with the same
                    // customer token.
                    retryKey += 1
                },
                onBack,
            )
            else -> StoreOwnerSignedOut(
                Modifier.padding(contentPadding),
                onOpenAccount,
            )
        }
    }
}

@Composable
private fun StoreOwnerCustomerSessionChecking(
    modifier: Modifier = Modifier
) {
    // Centred spinner, title and hint, with 24dp padding inside the scaffold's content padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = MjbBrandAccent)
        Text(
            text = "正在确认店主身份",
            modifier = Modifier.padding(top = 14.dp),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "使用当前登录账号核实门店权限",
            modifier = Modifier.padding(top = 6.dp),
            color = MjbMuted
        )
    }
}

/**
 * Failure view for a signed-in customer with no owner token. The primary button re-runs the check
 * through the caller's retryKey, and the secondary button leaves through onBack.
 */
@Composable
private fun StoreOwnerCustomerSessionFailure(
    message: String,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            painterResource(R.drawable.ic_profile_owner_entry),
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = MjbBrandAction
        )
        Text(
            text = "店主入口",
            modifier = Modifier.padding(top = 14.dp),
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold
        )
        // A blank message, as before any check has finished, falls back to the no-rights text.
        Text(
            text = message.ifBlank { "当前登录账号暂未查到店主或员工权限" },
            modifier = Modifier.padding(top = 10.dp),
            color = MjbText
        )
        Text(
            text = "示例沙龙、演示丽人门店的店主和员工登录后会自动进入；独立经营的门店可以申请入驻。",
            modifier = Modifier.padding(top = 8.dp),
            color = MjbMuted,
            style = MjbType.body
        )
        Button(
            onClick = onPrimaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction)
        ) {
            Text("继续核实权限")
        }
        OutlinedButton(
            onClick = onSecondaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
        ) {
            Text("返回我的")
        }
    }
}

// Signed-out store owner entry view: an icon, two captions and a button, laid out in a column.
@Composable
private fun StoreOwnerSignedOut(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The test tag lets UI tests locate this view. The button calls onOpenAccount, which the
    // portal passes in.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp)
            .testTag("store-owner-signed-out"),
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_profile_owner_entry),
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = MjbBrandAction,
        )
        Text("店主入口", modifier = Modifier.padding(top = 14.dp), fontSize = 25.sp, fontWeight = FontWeight.Bold)
        Text("登录后使用当前账号自动核实店主或员工权限。", modifier = Modifier.padding(top = 10.dp), color = MjbMuted)
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp)
                ,
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
        ) {
            Text("验证门店身份")
        }
    }
}

// Returns the first count found for the given keys, either as a direct integer field
// or as the "value" of a matching entry in the "metrics" array; 0 if none is found.
internal fun ownerDashboardCount(data: JsonElement, vararg keys: String): Int {
    val root = data as? JsonObject ?: return 0
    // Keys are tried in the order given, and for each key the direct field beats a metrics entry.
    // Example: keys ("queue", "queueCount") on {"metrics":[{"key":"queue","value":"5"}]} give 5
    // from the entry. A value like "5人" fails toIntOrNull, so the next key is tried. A numeric
    // value also works, because text reads the primitive's content.
    keys.firstNotNullOfOrNull { key ->
        (root[key] as? JsonPrimitive)?.intOrNull
            ?: (root["metrics"] as? JsonArray)
                ?.firstOrNull { (it as? JsonObject)?.text("key") == key }
                ?.let { (it as? JsonObject)?.text("value")?.toIntOrNull() }
    }?.let { return it }
    // Also the result when keys is empty or when no key produces a parseable number.
    return 0
}

@Composable
internal fun OwnerWorkspaceHeader(title: String) {
    // Section heading with fixed spacing: 22dp above and 10dp below.
    Text(
        title,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        color = MjbText,
        modifier = Modifier.padding(top = 22.dp, bottom = 10.dp),
    )
}

/**
 * Queue and bookings tiles show their counts. The cashier tile is passed 0, so it never gets a
 * badge. The voucher tile is added only when showVouchers is true, so the row holds three or four
 * equally weighted tiles.
 */
@Composable
internal fun OwnerQuickLaunches(
    queueCount: Int,
    bookingCount: Int,
    showVouchers: Boolean,
    onClick: (OwnerModule) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        OwnerQuickLaunch(OwnerModule.Queue, "排队叫号", queueCount, onClick)
        OwnerQuickLaunch(OwnerModule.Bookings, "预约处理", bookingCount, onClick)
        OwnerQuickLaunch(OwnerModule.Cashier, "收银开单", 0, onClick)
        if (showVouchers) {
            OwnerQuickLaunch(OwnerModule.ExternalVouchers, "团购核销", 0, onClick)
        }
    }
}

// A single quick-launch tile, with its icon, optional pending-count badge and label.
@Composable
private fun RowScope.OwnerQuickLaunch(module: OwnerModule, label: String, pending: Int, onOpen: (OwnerModule) -> Unit) {
    // Zero or negative counts become null, which hides both the badge and the accessibility
    // suffix.
    val count = pending.takeIf { it > 0 }
    // 有待处理数时在无障碍描述后缀"条待处理"。
    val description = if (count != null) "$label，$count 条待处理" else label
    // weight(1f) shares the row width equally. The semantics description carries the count, which
    // the badge otherwise shows only visually.
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable { onOpen(module) }
            .padding(horizontal = 4.dp)
            .semantics { contentDescription = description },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TopEnd places the badge over the top-right corner of the icon card.
        Box(contentAlignment = Alignment.TopEnd) {
            MjbCard(tone = MjbCardTone.Brand, modifier = Modifier.size(42.dp)) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(painterResource(module.icon), contentDescription = null, tint = MjbBrandAction, modifier = Modifier.size(22.dp))
                }
            }
            if (count != null) {
                // The badge caps at 99. For example, 150 pending shows "99", while the description
                // above still says 150.
                Text(
                    text = count.coerceAtMost(99).toString(),
                    color = Color.White,
                    style = MjbType.labelSmall,
                    modifier = Modifier
                        .background(MjbBrandAction, RoundedCornerShape(10.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
        }
        // One line only, so labels of different lengths keep the tiles aligned.
        Text(text = label, color = MjbText, style = MjbType.caption, maxLines = 1, modifier = Modifier.padding(top = 6.dp))
    }
}

// This part of the screen file holds two composables: the hero card for one
// owner module, and the grid that lays out all owner modules.

@Composable
internal fun OwnerHeroModuleCard(module: OwnerModule, onClick: (OwnerModule) -> Unit) {
    // The whole card is the click target and reports its module to the caller.
    MjbCard(modifier = Modifier.fillMaxWidth().clickable { onClick(module) }) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MjbCard(modifier = Modifier.size(48.dp), tone = MjbCardTone.Brand) {
                Icon(painter = painterResource(module.icon), contentDescription = null)
            }
            Column(
                modifier = Modifier.weight(1f).padding(start = 13.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = module.title,
                    color = MjbText,
                    style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Bold),
                )
                Text(
                    text = module.subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MjbMuted,
                    style = MjbType.caption,
                )
            }
            // The chevron is decorative. A null contentDescription leaves it out of accessibility.
            Icon(painter = painterResource(R.drawable.ic_common_chevron_right), contentDescription = null, tint = MjbMuted)
        }
    }
}

@Composable
internal fun OwnerModuleGrid(list: List<OwnerModule>, onClick: (OwnerModule) -> Unit) {
    // The height is fixed at 84dp per row of four, rounded up. Examples: 5 modules give (5 + 3) /
    // 4 = 2 rows, so 168dp. 4 modules give 1 row, so 84dp. An empty list gives 0dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth().height((84 * ((list.size + 3) / 4)).dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each tile gets a handler built from onClick and its own module by OwnerModuleGridClick.
        items(list) { module -> OwnerModuleTile(module, OwnerModuleGridClick(onClick, module)) }
    }
}

// Dashboard summary: chooses between a blocking loading card, refresh and error labels,
// and the metric row (or placeholder cards when there are no metrics).
@Composable
internal fun DashboardSummary(
    data: JsonElement?,
    loading: Boolean,
    error: String,
    onRetry: () -> Unit
) {
    // Only null counts as no data, so an empty object still counts as data and skips the loading
    // card.
    val hasData = data != null
    // Loading with no data shows only the loading card and returns before any metrics or error.
    if (storeOwnerDashboardShowBlockingLoadingForContract(loading, hasData)) {
        MjbCard(Modifier.fillMaxWidth().padding(top = 10.dp)) {
            Column(Modifier.padding(14.dp)) {
                Text("正在加载经营数据", style = MjbType.cardTitle, color = MjbMuted)
                Text("马上展示今日排队、预约和经营趋势", style = MjbType.caption, color = MjbMuted)
            }
        }
        return
    }

    // Loading over existing data adds a refreshing line above the old numbers, which stay visible.
    val refreshingLabel = storeOwnerDashboardRefreshingLabelForContract(loading, hasData)
    if (refreshingLabel.isNotBlank()) {
        Text(
            "正在更新经营数据",
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                .testTag("store-owner-dashboard-refreshing"),
            style = MjbType.caption,
            color = MjbMuted
        )
    }
    // With data present, an error becomes a tappable retry line and the old metrics still render
    // below it. With no data, the raw error appears in a card that retries on tap, and the
    // function returns.
    val visibleError = storeOwnerDashboardVisibleErrorLabelForContract(error, hasData)
    if (visibleError.isNotBlank()) {
        Text(
            visibleError,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onRetry).padding(top = 8.dp)
                .testTag("store-owner-dashboard-refresh-error"),
            style = MjbType.caption,
            color = MjbBrandAction
        )
    } else if (error.isNotBlank() && !hasData) {
        MjbCard(Modifier.fillMaxWidth().padding(top = 10.dp)) {
            Text(
                error,
                color = MjbMuted,
                modifier = Modifier.padding(14.dp).clickable(onClick = onRetry)
            )
        }
        return
    }

    // At most the first three metrics are shown. A missing or non-array metrics field gives an
    // empty list, which selects the placeholders.
    val metrics = (data?.jsonObject?.get("metrics") as? JsonArray)?.take(3).orEmpty()
    if (metrics.isNotEmpty()) {
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            metrics.forEach { metric ->
                val item = metric.jsonObject
                MjbCard(Modifier.weight(1f)) {
                    Column(Modifier.padding(12.dp)) {
                        // A missing value reaches OwnerMetricValue as an empty string. A missing
                        // label falls back to a generic business-data caption.
                        OwnerMetricValue(item.text("value"))
                        Text(item.text("label", "经营数据"), style = MjbType.caption, color = MjbMuted)
                    }
                }
            }
        }
    } else {
        // Placeholder cards shown when no metrics are available.
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Three fixed placeholder labels keep the row the same shape as a loaded one.
            listOf("今日排队", "今日预约", "顾客").forEach { label ->
                MjbCard(Modifier.weight(1f)) {
                    Column(Modifier.padding(12.dp)) {
                        OwnerMetricValue(null)
                        Text(label, style = MjbType.caption, color = MjbMuted)
                    }
                }
            }
        }
    }
}

/**
 * Routes the voucher module to its own screen before any state is created here. All other modules
 * fetch module.path for the selected store and show the result in OwnerDataList.
 */
@Composable
internal fun OwnerModuleScreen(module: OwnerModule, store: StoreSummary?, token: String, onBack: () -> Unit) {
    if (module == OwnerModule.ExternalVouchers) { OwnerExternalVoucherScreen(store, token, onBack); return }
    var data by remember { mutableStateOf<JsonElement?>(null) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf("") }
    var retry by remember { mutableIntStateOf(0) }
    // Records the token of the latest launch, and the result handlers compare against it before
    // writing.
    var activeToken by remember { mutableStateOf(token) }
    // Restarts on module, store id, token or retry. With no store, it records the token and
    // returns with loading still true, but the scaffold checks store first and shows the
    // choose-a-store text.
    LaunchedEffect(module, store?.id, token, retry) {
        activeToken = token
        val target = store ?: return@LaunchedEffect
        // data is kept while reloading, so later loads show the refreshing note rather than the
        // blocking spinner. On failure, data is cleared only for 401/403. A lost session therefore
        // falls back to the full-screen error, while other failures keep the old rows and add a
        // retry line.
        loading = true
        // Results that arrive for a token that is no longer active are ignored.
        runCatching { AppGraph.api.ownerData(module.path, target.id, token) }
            .onSuccess { if (activeToken == token) { data = it; error = ""; loading = false } }
            .onFailure { if (activeToken == token) { if (storeOwnerSessionShouldClearForContract(it)) data = null; error = storeOwnerConsumerMessage(it); loading = false } }
    }
    // Branches in order: no store, then loading with nothing to show, then an error with nothing
    // to show (tap to retry), else the list. The list also receives loading and error for its
    // inline labels.
    StoreFlowScaffold(module.title, onBack) { padding ->
        if (store == null) Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { Text("请先选择门店", color = MjbMuted) }
        else if (storeOwnerModuleShowBlockingLoadingForContract(loading, data != null)) { Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = MjbBrandAccent) } }
        else if (error.isNotBlank() && data == null) { Box(Modifier.fillMaxSize().padding(padding).clickable { retry++ }, contentAlignment = Alignment.Center) { Text(error, color = MjbMuted) } }
        else OwnerDataList(module, data, store.id, token, loading, error, Modifier.padding(padding)) { retry++ }
    }
}

/**
 * realCode is the scanned or typed code. preparedCode is what the prepare call returns and what
 * verify sends. operating disables both action buttons while a call runs. message holds the latest
 * result or error. reloadKey is an effect key.
 */
@Composable
private fun OwnerExternalVoucherScreen(summary: StoreSummary?, token: String, onBack: () -> Unit) {
    var capabilities by remember { mutableStateOf(OwnerExternalVoucherCapabilities()) }
    var records by remember { mutableStateOf<List<JsonElement>>(emptyList()) }
    var realCode by remember { mutableStateOf("") }
    var preparedCode by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(true) }
    var operating by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf("") }
    var reloadKey by remember { mutableIntStateOf(0) }
    // Button-launched calls run in this scope and are cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()

    // Reruns whenever the store, the token or reloadKey changes, refetching both capabilities and
    // records.
    LaunchedEffect(summary?.id, token, reloadKey) {
        // With no store, it returns with loading still true, but the list checks summary first and
        // shows the no-store card.
        val currentStoreId = summary?.id ?: return@LaunchedEffect
        loading = true
        message = ""
        // Capabilities reset before the request, so a failed reload shows no entry instead of the
        // previous store's rights.
        capabilities = OwnerExternalVoucherCapabilities()
        runCatching { AppGraph.api.ownerData("store-ops/external-voucher-configs", currentStoreId, token) }
            .onSuccess { payload ->
                capabilities = ownerExternalVoucherCapabilitiesForContract(payload)
                // Records are only loaded when the entry is open and querying is allowed.
                if (capabilities.mainEntry && capabilities.canQuery) {
                    // Records are fetched only after capabilities allow it. If this call fails,
                    // the previous records stay and only message changes.
                    runCatching { AppGraph.api.ownerData("store-ops/external-vouchers", currentStoreId, token) }
                        .onSuccess { records = it?.itemsForDisplay().orEmpty() }
                        .onFailure { error -> message = storeOwnerConsumerMessage(error) }
                }
            }
            .onFailure { error -> message = storeOwnerConsumerMessage(error) }
        // Set after both calls finish, since each suspend call inside runCatching completes before
        // the next line.
        loading = false
    }

    StoreFlowScaffold("团购核销", onBack) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Once loading ends, a closed main entry hides everything else. An open entry shows
            // the cards below in a fixed order.
            if (summary == null) {
                item { FlowEmpty("暂无门店数据", "门店经营权限加载后可处理团购核销。") }
            } else if (loading) {
                item { Text("加载中...", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            } else if (!capabilities.mainEntry) {
                item { FlowEmpty("暂无核销权限", "团购核销入口未开放给当前角色。") }
            } else {
                item {
                    FlowSectionCard(
                        "团购核销",
                        listOf(
                            "优先输入真实团购码或扫码；发放码只用于后端校验，不在前端展示。",
                            "核销权限：${if (capabilities.canVerify) "已开放" else "未开放"}",
                        ),
                    )
                }
                item {
                    FlowSectionCard(
                        "核销输入",
                        listOf(
                            "真实码：${realCode.ifBlank { "未输入" }}",
                            "发放码：${if (preparedCode.isBlank()) "未生成" else "已生成"}",
                        ),
                    ) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Simulated scan: "E" plus the last eight digits of the current epoch
                            // milliseconds. For example, 9912345678 gives E12345678.
                            OutlinedButton(onClick = { realCode = "E" + System.currentTimeMillis().toString().takeLast(8) }) { Text("模拟扫码") }
                            OutlinedButton(onClick = {
                                realCode = ""; preparedCode = ""; message = "已清空"
                            }) { Text("清空") }
                        }
                    }
                }
                // The card appears only with canPrepare. Its button also needs a non-blank real
                // code and no call in progress.
                if (capabilities.canPrepare) {
                    item {
                        FlowSectionCard("生成发放码") {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                Button(enabled = !operating && capabilities.canPrepare && realCode.isNotBlank(), onClick = {
                                    scope.launch {
                                        operating = true; message = ""
                                        runCatching {
                                            // Sends the trimmed real code with action
                                            // prepare_issue. The store id goes both as an argument
                                            // and in the body. The returned code is read from
                                            // issuedPickupCode, falling back to preparedCode. If
                                            // both are blank, preparedCode stays blank and the
                                            // verify card does not appear.
                                            AppGraph.api.operateOwner(
                                                "store-ops/external-vouchers",
                                                summary.id,
                                                token,
                                                mapOf("action" to "prepare_issue", "storeId" to summary.id, "pickupCode" to realCode.trim()),
                                            )
                                        }
                                            .onSuccess { preparedCode = it.stringAt("issuedPickupCode").ifBlank { it.stringAt("preparedCode") } }
                                            .onFailure { message = storeOwnerConsumerMessage(it) }
                                        // Reset after success or failure, so both buttons enable
                                        // again.
                                        operating = false
                                    }
                                }) { Text("生成发放码") }
                            }
                        }
                    }
                }
                // Verify is offered only after a code has been prepared and verifying is allowed.
                if (capabilities.canVerify && preparedCode.isNotBlank()) {
                    item {
                        FlowSectionCard("执行核销") {
                            Button(
                                enabled = preparedCode.isNotBlank() && !operating,
                                onClick = {
                                    scope.launch {
                                        operating = true; message = ""
                                        runCatching {
                                            // Verification sends the prepared code, not the real
                                            // one.
                                            AppGraph.api.verifyOwnerExternalVoucher(token, summary.id, preparedCode.trim())
                                        }
                                            .onSuccess {
                                                // Clearing both codes also removes this card.
                                                // Records are then refetched when querying is
                                                // allowed. A failed refetch leaves the old list and
                                                // the success message unchanged.
                                                preparedCode = ""; realCode = ""; message = "核销完成"
                                                if (capabilities.canQuery) {
                                                    runCatching { AppGraph.api.ownerData("store-ops/external-vouchers", summary.id, token) }
                                                        .onSuccess { records = it?.itemsForDisplay().orEmpty() }
                                                }
                                            }
                                            .onFailure { message = storeOwnerConsumerMessage(it) }
                                        operating = false
                                    }
                                },
                            ) { Text("执行核销") }
                        }
                    }
                }
                // This clear drops the message and the prepared code but keeps the real code. The
                // clear in the input card empties both codes.
                if (message.isNotBlank()) {
                    item {
                        FlowSectionCard("当前提示", listOf(message)) {
                            OutlinedButton(onClick = { message = ""; preparedCode = "" }) { Text("清空") }
                        }
                    }
                }
                // Records appear only with canQuery. With no records, a placeholder card shows and
                // items adds nothing.
                if (capabilities.canQuery) {
                    item { Text("核销记录", style = MaterialTheme.typography.titleLarge) }
                    if (records.isEmpty()) {
                        item { FlowEmpty("暂无记录", "核销或异常处理记录会显示在这里。") }
                    }
                    // Masked codes fall back to a no-record text when missing or blank. The status
                    // line prefers a statusText field over the raw status.
                    items(records) { record ->
                        FlowSectionCard(
                            record.stringAt("voucherTitle").ifBlank { "核销记录" },
                            listOf(
                                "凭证码：${record.stringAt("pickupCodeMasked", default = "暂无记录")}",
                                "发放码：${record.stringAt("issuedPickupCodeMasked", default = "暂无记录")}",
                                record.statusText("status"),
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Accessors like this one only read or write the state's value and do nothing else.
 */
internal fun MutableState<OwnerExternalVoucherCapabilities>.externalVoucherCapabilitiesValue() = value

private fun MutableState<List<JsonElement>>.externalVoucherItemsValue() = value

internal fun MutableState<String>.externalVoucherFirstTextValue() = value

internal fun MutableState<String>.externalVoucherSecondTextValue() = value

private fun MutableState<Boolean>.externalVoucherFlagValue() = value

/**
 * Writes straight through to the state, so readers recompose as with any MutableState write.
 */
private fun MutableState<Boolean>.setExternalVoucherFlag(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.externalVoucherOpenValue() = value

internal fun MutableState<Boolean>.setExternalVoucherOpen(value: Boolean) {
    this.value = value
}

internal fun MutableState<String>.externalVoucherThirdTextValue() = value

/**
 * Reads the primitive int value of the state.
 */
internal fun MutableIntState.externalVoucherCountValue() = intValue

/**
 * Lays out a header card, an optional refreshing note, an optional retry line, an empty state when
 * there are no rows, one card per object row, and bottom spacing. onChanged serves both as the
 * retry action and as the refresh after a row action.
 */
@Composable
private fun OwnerDataList(
    module: OwnerModule,
    items: JsonElement?,
    storeId: Int,
    token: String,
    loading: Boolean,
    error: String?,
    modifier: Modifier,
    onChanged: () -> Unit,
) {
    // Rows come from itemsForDisplay, so an object with no known list field but some fields shows
    // as a single card. While reloading, the previous payload's rows stay.
    val rows = items?.itemsForDisplay().orEmpty()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item(content = OwnerDataListCard(module))
        // The label helper is called twice with the same arguments. Its non-blank result decides
        // whether the note appears.
        if (storeOwnerModuleRefreshingLabelForContract(loading = loading, hasData = items != null).isNotBlank()) item {
            PageDataState(
                Icons.Default.Refresh,
                storeOwnerModuleRefreshingLabelForContract(loading = loading, hasData = items != null),
                "当前数据仍可查看",
            )
        }
        // A null error is treated as empty. Without data, OwnerModuleScreen already shows the full
        // error, so this line appears only over existing rows.
        val visibleError = storeOwnerModuleVisibleErrorLabelForContract(error = error.orEmpty(), hasData = items != null)
        if (visibleError.isNotBlank()) item(content = OwnerDataListRefreshError(onChanged, visibleError))
        // An empty list still shows the header card, plus the refreshing note if a reload is
        // running.
        if (rows.isEmpty()) item(content = OwnerDataListEmptyState(module))
        items(rows) { row ->
            // Rows that are not objects carry no fields to show.
            (row as? JsonObject)?.let { OwnerDataCard(module, it, storeId, token, onChanged) }
        }
        item { Spacer(Modifier.height(12.dp)) }
    }
}

/**
 * Each of title, subtitle and meta takes the first non-blank of several field names, so one card
 * serves every module. For example, a booking with customerName and stateText shows those two. The
 * action state lives here and is passed down to ownerDataCardContent.
 */
@Composable
internal fun OwnerDataCard(module: OwnerModule, item: JsonObject, storeId: Int, token: String, onChanged: () -> Unit) {
    val title = item.firstText("name", "storeName", "memberName", "customerName", "title", "ticketNo", "serviceName").ifBlank { module.title }
    val subtitle = item.firstText("stateText", "phone", "startText", "queueTypeText", "priceText", "subtitle", "description", "lessonTypeText")
    val meta = item.firstText("amountText", "balanceText", "openingHours", "publishedText", "durationText", "createdAt", "note")
    // pendingAction holds the chosen option code. actionBusy starts the send below and disables
    // every option. actionError shows under the card.
    var pendingAction by remember { mutableStateOf<String?>(null) }
    var actionBusy by remember { mutableStateOf(false) }
    var actionError by remember { mutableStateOf("") }
    MjbCard(modifier = Modifier.fillMaxWidth()) {
        ownerDataCardContent(
            module = module,
            item = item,
            title = title,
            subtitle = subtitle,
            meta = meta,
            actionError = actionError,
            onActionError = { actionError = it },
            pendingAction = pendingAction,
            onPendingAction = { pendingAction = it },
            actionBusy = actionBusy,
            onActionBusy = { actionBusy = it },
        )
    }
    // The effect exists only while busy. A button composes it by setting busy, and it clears busy
    // at the end, which removes it again.
    if (actionBusy) {
        val action = pendingAction
        // Sends the pending action for this row and refreshes the list when it succeeds.
        LaunchedEffect(action) {
            // A missing id gives 0. That, like a module without a path, stops before any request
            // and shows the generic action text.
            val id = item["id"]?.jsonPrimitive?.intOrNull ?: 0
            // Queue actions go to a fixed state path, with the new state in the body. Booking
            // actions put the code at the end of the path; for example, id 12 with confirm gives
            // store-ops/bookings/12/confirm. Other modules have no path.
            val path = when (module) {
                OwnerModule.Queue -> "store-owner/queue-tickets/$id/state"
                OwnerModule.Bookings -> "store-ops/bookings/$id/${pendingAction.orEmpty()}"
                else -> ""
            }
            if (path.isBlank() || id <= 0) {
                actionError = storeOwnerActionFailureMessageForContract(error = null)
                actionBusy = false
                return@LaunchedEffect
            }
            val result = runCatching {
                AppGraph.api.ownerAction(
                    path,
                    token,
                    buildJsonObject {
                        // storeId is always in the body, and only queue actions add state.
                        put("storeId", storeId)
                        if (module == OwnerModule.Queue) put("state", pendingAction.orEmpty())
                    },
                )
            }
            if (result.isSuccess) {
                actionError = ""
                // On success, onChanged increments retry in OwnerModuleScreen, which reloads the
                // list.
                onChanged()
            } else {
                // Real errors go through the shared message mapping. A success leaves no
                // exception, but only the failure branch reaches here.
                actionError = storeOwnerActionFailureMessageForContract(result.exceptionOrNull())
            }
            actionBusy = false
        }
    }
}

/**
 * Trims the value and treats blank or "--" as missing. For example, " 12 " gives "12", while "--"
 * or null gives the no-data text.
 */
fun storeOwnerMetricValueForContract(value: String?): String = value?.trim()?.takeIf { it.isNotBlank() && it != "--" } ?: "暂无数据"

/**
 * A null error gives the generic action text. Any real error uses storeOwnerConsumerMessage.
 */
fun storeOwnerActionFailureMessageForContract(error: Throwable?): String = error?.let { storeOwnerConsumerMessage(it) } ?: "操作暂时不可用，请稍后重试"

/**
 * Non-blank only when loading over existing data. The blocking rule below covers loading with no
 * data, so at most one of the two applies.
 */
fun storeOwnerDashboardRefreshingLabelForContract(loading: Boolean, hasData: Boolean): String = if (loading && hasData) "正在更新经营数据" else ""

fun storeOwnerDashboardShowBlockingLoadingForContract(loading: Boolean, hasData: Boolean): Boolean = loading && !hasData

/**
 * Only when data is present. With no data, DashboardSummary shows the raw error card instead.
 */
fun storeOwnerDashboardVisibleErrorLabelForContract(error: String, hasData: Boolean): String = if (error.isNotBlank() && hasData) "经营数据更新失败，当前数据仍可查看，点这里重试" else ""

/**
 * Module counterparts of the dashboard rules: the same conditions with module wording, used by
 * OwnerModuleScreen and OwnerDataList.
 */
fun storeOwnerModuleRefreshingLabelForContract(loading: Boolean, hasData: Boolean): String = if (loading && hasData) "正在更新当前模块" else ""

fun storeOwnerModuleShowBlockingLoadingForContract(loading: Boolean, hasData: Boolean): Boolean = loading && !hasData

fun storeOwnerModuleVisibleErrorLabelForContract(error: String, hasData: Boolean): String = if (error.isNotBlank() && hasData) "本次更新失败，当前数据仍可查看，点这里重试" else ""

// Uses the first known list field of an object; a non-empty object without one is shown as a single item.
private fun JsonElement.itemsForDisplay(): List<JsonElement> =
    when (this) {
        is JsonArray -> this
        is JsonObject -> {
            // Keys are tried in this order, and the first array-valued one wins even if it is
            // empty. For example, {"items":[],"bookings":[a]} gives an empty list. An empty object
            // gives nothing. Primitives, including JsonNull, go to the else branch and give
            // nothing.
            val list: List<JsonElement> = listOf("items", "bookings", "tickets", "members", "orders", "services", "staff", "methods", "activities", "lessons", "requests", "stores")
                .firstNotNullOfOrNull { key -> this[key] as? JsonArray }
                ?.toList()
                ?: if (isNotEmpty()) listOf(this) else emptyList()
            list
        }
        else -> emptyList()
    }

/**
 * Reads a primitive's content. JsonNull has null content and uses the fallback, while a number or
 * boolean comes back as its text.
 */
internal fun JsonObject.text(key: String, fallback: String = ""): String = (this[key] as? JsonPrimitive)?.contentOrNull ?: fallback

/**
 * Skips blank values. For example, name "" with storeName "A" gives "A". If nothing is found, the
 * result is an empty string.
 */
internal fun JsonObject.firstText(vararg keys: String): String =
    keys.firstNotNullOfOrNull { key -> text(key).takeIf { it.isNotBlank() } }.orEmpty()

/** The text of a field of a JSON object, or default when it is missing or blank. */
internal fun JsonElement.stringAt(key: String, default: String = ""): String =
    ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() } ?: default

/** A record's state line: its state text, else its raw state. */
internal fun JsonElement.statusText(key: String): String =
    "状态：" + stringAt("${key}Text").ifBlank { stringAt(key, default = "暂无记录") }

/** A note in a list: an icon over a line and its detail. */
@Composable
internal fun PageDataState(icon: ImageVector, text: String, detail: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, so only the two text lines are read out.
        Icon(icon, contentDescription = null, tint = MjbBrandAccent, modifier = Modifier.size(18.dp))
        Column(Modifier.padding(start = 8.dp)) {
            Text(text, style = MjbType.body, color = MjbText)
            Text(detail, style = MjbType.caption, color = MjbMuted)
        }
    }
}

/**
 * A record card's content: its title, subtitle and meta lines, then the next steps its state
 * allows (queue tickets and bookings only). A step sets the pending action and marks the card busy;
 * OwnerDataCard sends it.
 */
@Composable
internal fun ownerDataCardContent(
    module: OwnerModule,
    item: JsonObject,
    title: String,
    subtitle: String,
    meta: String,
    actionError: String,
    onActionError: (String) -> Unit,
    pendingAction: String?,
    onPendingAction: (String?) -> Unit,
    actionBusy: Boolean,
    onActionBusy: (Boolean) -> Unit,
) {
    // Options depend only on the module and the row's state field. Other modules get none, so no
    // button row is drawn.
    val options = when (module) {
        OwnerModule.Queue -> ownerQueueActionOptions(item.text("state"))
        OwnerModule.Bookings -> ownerBookingActionOptions(item.text("state"))
        else -> emptyList()
    }
    Column(Modifier.padding(14.dp)) {
        Text(title, style = MjbType.cardTitle, color = MjbText)
        if (subtitle.isNotBlank()) Text(subtitle, style = MjbType.body, color = MjbMuted, modifier = Modifier.padding(top = 4.dp))
        if (meta.isNotBlank()) Text(meta, style = MjbType.caption, color = MjbMuted, modifier = Modifier.padding(top = 4.dp))
        if (options.isNotEmpty()) {
            Row(Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A click clears the old error, records the code, then sets busy, which starts the
                // send in OwnerDataCard. While busy, every option is disabled, and only the
                // clicked one shows the in-progress caption.
                options.forEach { (code, label) ->
                    OutlinedButton(
                        onClick = {
                            onActionError("")
                            onPendingAction(code)
                            onActionBusy(true)
                        },
                        enabled = !actionBusy,
                        content = if (actionBusy && pendingAction == code) OwnerDataCardBusyCaption("处理中") else OwnerDataCardOptionCaption(label),
                    )
                }
            }
        }
        // The error stays until the next option click clears it.
        if (actionError.isNotBlank()) Text(actionError, color = MjbBrandAction, style = MjbType.caption, modifier = Modifier.padding(top = 6.dp))
    }
}
