/*
 * Builds the 我的 tab. The customer token, held in Compose state, decides between the SMS login
 * panel and the signed-in hero with its menus, and the account entries close the list in both
 * states. A LaunchedEffect keyed on the token loads the profile, overview and check-in status
 * whenever the token is not blank, and only a profile failure is shown. The item objects share the
 * remembered state holders, and the helpers at the end hold the check-in and login rules and
 * messages.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.AccountOverview
import cn.lorroro.android.core.model.CustomerLoginPayload
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.model.DailyCheckinStatus
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.core.privacy.AgreementNotice
import cn.lorroro.android.core.privacy.agreementConsentBlockedHintForContract
import cn.lorroro.android.core.privacy.agreementConsentInitialCheckedForContract
import cn.lorroro.android.feature.stores.smsLoginCanSendCodeForContract
import cn.lorroro.android.feature.stores.smsLoginCanSubmitForContract
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * "我的": signed out, the SMS login; signed in, the customer's hero with the daily check-in, the
 * menus and the account entries. The profile, overview and check-in are read for the token.
 */
@Composable
fun AccountScreen(
    onBack: () -> Unit,
    onPersonalInfo: () -> Unit,
    onAddresses: () -> Unit,
    onSignedOut: () -> Unit,
    onCollection: (AccountCollectionKind) -> Unit,
    onMessages: () -> Unit,
    onSettings: () -> Unit,
    onCourses: () -> Unit,
    onJobs: () -> Unit,
    onOwnerPortal: () -> Unit,
    onLoggedIn: () -> Unit,
) {
    val context = LocalContext.current
    // The store is remembered per context, so the hero and the entries read the same stored
    // session values as this screen.
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    // Read from the store only when this state is first created. It changes only when code writes
    // it (the login panel item and the hero receive it), and each change reruns the load effect.
    val token = remember { mutableStateOf(session.customerToken) }
    // These defaults are shown until the first load succeeds, and they stay after a signed-out
    // token, because nothing resets them here.
    val profile = remember { mutableStateOf(CustomerProfile()) }
    val overview = remember { mutableStateOf(AccountOverview()) }
    val checkin = remember { mutableStateOf(DailyCheckinStatus()) }
    val loading = remember { mutableStateOf(false) }
    val checkinPending = remember { mutableStateOf(false) }
    val checkinFeedback = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }

    // Keyed on the token. Logging in starts a load, and a blank token ends the effect before any
    // request.
    LaunchedEffect(token.value) {
        val current = token.value
        if (!accountSettingsCanLoadForContract(current)) return@LaunchedEffect
        loading.value = true
        // Cleared before loading so that an earlier failure does not linger over fresh data.
        error.value = ""
        // The three requests run one after another. A profile failure sets the error row, while
        // overview and check-in failures keep their current values without any message.
        profileRequest(current)
            .onSuccess { profile.value = it }
            .onFailure { error.value = accountSettingsConsumerMessage(it, "账号信息没有加载出来，请稍后再试") }
        overviewRequest(current).onSuccess { overview.value = it }
        checkinRequest(current).onSuccess { checkin.value = it }
        // Cleared only after all three requests return, so the hero's loading text covers the
        // whole sequence.
        loading.value = false
    }

    // Derived from the state rather than the store, so writing token.value switches between login
    // and hero on the next recomposition.
    val signedIn = token.value.isNotBlank()
    // The login panel item gets the token state so that a successful login can write it and start
    // the load.
    val loginPanel = AccountLoginPanelItem(session, onLoggedIn, token)
    // The hero gets the check-in holders and the token, so a claim can update the status, the
    // pending flag and the feedback in place.
    val hero = AccountHeroItem(session, scope, profile, overview, checkin, loading, checkinPending, checkinFeedback, token)
    val errorItem = AccountErrorItem(error)
    val menu = AccountMenuItem(onCollection, onMessages)
    val studyMenu = AccountStudyMenuItem(onCourses, onJobs, onOwnerPortal)
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-list"),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
        ) {
            // The header is the first item in both states.
            item { AccountScreenHeader(onBack, onMessages, onSettings) }
            if (!signedIn) {
                item { with(loginPanel) { Content() } }
            } else {
                item { with(hero) { Content() } }
                // The error row exists only while signed in and only while the message is not
                // blank.
                if (error.value.isNotBlank()) item { with(errorItem) { Content() } }
                item { with(menu) { Content() } }
                item { with(studyMenu) { Content() } }
            }
            // The entries come last in both states; signedIn is passed so the item itself decides
            // what to show for each.
            item { AccountEntriesItem(signedIn, session, onPersonalInfo, onSignedOut, onAddresses) }
        }
    }
}

/** The signed-in customer: avatar, name and identity, and the daily check-in. */
@Composable
internal fun AccountHero(
    profile: CustomerProfile,
    session: SessionStore,
    overview: AccountOverview,
    checkin: DailyCheckinStatus,
    loading: Boolean,
    checkinPending: Boolean,
    checkinFeedback: String,
    onCheckin: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
            .testTag("account-hero"),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The profile's avatar comes first. The session's stored avatar covers the time before
            // the profile loads, or a profile without one, and with neither an icon stands in.
            val avatarUrl = profile.avatarUrl.ifBlank { session.customerAvatarUrl }
            if (avatarUrl.isNotBlank()) {
                AsyncImage(
                    model = avatarUrl,
                    contentDescription = "头像",
                    modifier = Modifier.size(56.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    Icons.Outlined.AccountCircle,
                    contentDescription = "头像",
                    tint = MjbBrandAction,
                    modifier = Modifier.size(56.dp).background(MjbSoftPink, CircleShape).padding(10.dp),
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // The name falls back twice: the profile name, then the stored session name, then
                // a fixed placeholder.
                Text(profile.name.ifBlank { session.customerName }.ifBlank { "示例应用用户" }, color = MjbText, style = MjbType.cardTitle)
                // While loading, this line shows the reading text in place of the identity, which
                // would otherwise still be the default profile's.
                Text(
                    if (loading) "正在读取账号信息" else profile.identityText,
                    color = MjbMuted,
                    style = MjbType.caption,
                )
            }
            // Disabled once checked in today or while a claim is pending. This matches
            // accountDailyCheckinCanClaimForContract except for its token check, and the hero is
            // only shown with a token.
            OutlinedButton(
                onClick = onCheckin,
                enabled = !checkin.checkedInToday && !checkinPending,
                modifier = Modifier.testTag("account-daily-checkin"),
            ) { Text(if (checkin.checkedInToday) "已签到" else "签到", color = MjbBrandAction) }
        }
        // The feedback line takes space only when it has text.
        if (checkinFeedback.isNotBlank()) {
            Text(checkinFeedback, color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/** A titled card of menu rows, each with its picture, title and subtitle. */
@Composable
internal fun AccountMenuGroup(title: String, items: List<AccountMenu>) {
    Text(title, color = MjbText, style = MjbType.bodyStrong, modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
    Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp))) {
        // Dividers go only between rows, so a single-row group has none.
        items.forEachIndexed { index, menu ->
            if (index > 0) HorizontalDivider(color = MjbHairline)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = menu.onClick)
                    .testTag("account-menu-${menu.title}")
                    .padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painterResource(menu.icon), contentDescription = null, modifier = Modifier.size(28.dp))
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(menu.title, color = MjbText, style = MjbType.bodyStrong)
                    Text(menu.subtitle, color = MjbMuted, style = MjbType.caption)
                }
                Text("›", color = MjbMuted)
            }
        }
    }
}

/** SMS login: a code to the phone, then the phone and code sign in through onLogin. */
@Composable
internal fun LoginPanel(onLogin: (CustomerLoginPayload, String) -> Unit) {
    val scope = rememberCoroutineScope()
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val codeSent = remember { mutableStateOf(false) }
    val working = remember { mutableStateOf(false) }
    val feedback = remember { mutableStateOf("") }
    // Agreement starts from the shared initial value, and only this panel's checkbox changes it.
    val agreed = remember { mutableStateOf(agreementConsentInitialCheckedForContract()) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
            .testTag("account-login-panel"),
    ) {
        Text("手机号登录", color = MjbText, style = MjbType.title)
        Text("登录后管理资料、收藏和消息", color = MjbMuted, style = MjbType.caption)
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it.filter(Char::isDigit).take(11) },
            label = { Text("手机号") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("account-login-phone"),
        )
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = code.value,
                onValueChange = { code.value = it.filter(Char::isDigit).take(8) },
                label = { Text("验证码") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f).testTag("account-login-code"),
            )
            // Sending needs the phone, no request in flight and agreement, as judged by the shared
            // rule. After the first send the label changes to the resend text.
            OutlinedButton(
                onClick = { scope.launch { sendLoginSms(working, phone, codeSent, feedback) } },
                enabled = smsLoginCanSendCodeForContract(phone.value, working.value, agreed.value),
                modifier = Modifier.padding(start = 10.dp).testTag("account-login-send-code"),
            ) { Text(if (codeSent.value) "重新发送" else "获取验证码") }
        }
        Button(
            onClick = {
                if (!agreed.value) {
                    feedback.value = agreementConsentBlockedHintForContract()
                } else {
                    // The login runs in the panel's scope with the working flag; onLogin receives
                    // the payload and a string, and feedback receives the failure text.
                    scope.launch { loginWithCode(working, phone, code, onLogin, feedback) }
                }
            },
            enabled = smsLoginCanSubmitForContract(phone.value, code.value, working.value, agreed.value),
            colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
            modifier = Modifier.fillMaxWidth().padding(top = 14.dp).height(50.dp).testTag("account-login-submit"),
        ) { Text("登录") }
        // The checkbox writes agreed, which feeds both buttons' enabled rules.
        AgreementNotice(checked = agreed.value, onCheckedChange = { agreed.value = it }, modifier = Modifier.padding(top = 12.dp))
        // Sending and login messages share this one line, so a newer message replaces the earlier
        // one.
        if (feedback.value.isNotBlank()) Text(feedback.value, color = MjbPink, style = MjbType.body, modifier = Modifier.padding(top = 10.dp))
    }
}

/**
 * The fixed purpose value for customer login.
 */
internal fun accountLoginSmsPurposeForContract(): String = "customer_login"

internal fun accountLoginSmsSuccessMessageForContract(): String = "验证码已发送"

/**
 * The fallback applies only when neither the status nor a network error gives a message.
 */
internal fun accountLoginSmsFailureMessageForContract(error: Throwable): String =
    accountSettingsConsumerMessage(error, "验证码发送失败，请稍后再试")

/**
 * Same mapping as above, with a fallback that points at the code.
 */
internal fun accountLoginFailureMessageForContract(error: Throwable): String =
    accountSettingsConsumerMessage(error, "登录没有成功，请检查验证码后重试")

/** A claim needs a session, no check-in today yet, and none in flight. */
internal fun accountDailyCheckinCanClaimForContract(token: String, checkin: DailyCheckinStatus, pending: Boolean): Boolean =
    token.isNotBlank() && !checkin.checkedInToday && !pending

/**
 * A pending claim comes first, then the server's own message, then a streak line. Example: checked
 * in, blank message and streak 3 give 今日已签到，已连续签到3天; not checked in with no message gives "".
 */
internal fun accountDailyCheckinFeedbackForContract(status: DailyCheckinStatus, isPending: Boolean): String = when {
    isPending -> "正在签到"
    status.message.isNotBlank() -> status.message
    status.checkedInToday -> "今日已签到，已连续签到${status.streakCount}天"
    else -> ""
}

/**
 * Keeps the shared status mapping and lets each check-in caller choose its own fallback.
 */
internal fun accountDailyCheckinConsumerMessage(error: Throwable, fallback: String): String =
    accountSettingsConsumerMessage(error, fallback)
