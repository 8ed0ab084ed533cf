package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbButton
import cn.lorroro.android.core.designsystem.MjbButtonVariant
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.CpmaAuthenticatedSelfPayload
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import cn.lorroro.android.core.model.CpmaIdentityResolution
import cn.lorroro.android.core.model.CpmaMyRecords
import cn.lorroro.android.core.network.CpmaAuthenticatedSelfException
import cn.lorroro.android.core.network.CpmaLegacyLookupException
import java.util.concurrent.CancellationException

/**
 * Reads a new captcha challenge. The typed answer belongs to the old challenge, so it is cleared;
 * invalidateCurrent also drops the old challenge at once (after a search used it up). A failure
 * leaves no challenge, says why, and holds the refresh for the wait the server asks.
 */
internal suspend fun refreshCaptcha(
    fetchCaptcha: suspend () -> CpmaCertificateCaptcha,
    isLoadingCaptcha: MutableState<Boolean>,
    captchaCode: MutableState<String>,
    captcha: MutableState<CpmaCertificateCaptcha?>,
    feedback: MutableState<String>,
    retryAfter: MutableIntState,
    invalidateCurrent: Boolean = false,
) {
    isLoadingCaptcha.value = true
    captchaCode.value = ""
    if (invalidateCurrent) captcha.value = null
    try {
        captcha.value = fetchCaptcha()
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Throwable) {
        captcha.value = null
        feedback.value = cpmaLegacyConsumerMessage(error, "验证码暂时没有生成成功，请稍后刷新")
        retryAfter.intValue = (error as? CpmaLegacyLookupException)?.retryAfterSeconds ?: 0
    } finally {
        isLoadingCaptcha.value = false
    }
}

/** A card of the certification page with its one action. */
@Composable
internal fun CpmaStatusCard(
    title: String,
    body: String,
    rootId: String,
    primaryActionLabel: String,
    primaryActionTag: String,
    onPrimaryAction: () -> Unit,
) {
    MjbCard(Modifier.fillMaxWidth().padding(vertical = 6.dp).testTag(rootId)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, color = MjbText, style = MjbType.subtitle)
            Text(body, color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(top = 6.dp))
            MjbButton(
                msg = primaryActionLabel,
                onClick = onPrimaryAction,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).testTag(primaryActionTag),
            )
        }
    }
}

/**
 * The signed-in customer's own CPMA records (sign-ups, exams, certificates), or why they cannot be
 * shown; the SMS lookup finds them by the phone number used for the sign-up.
 */
@Composable
internal fun CpmaSelfContent(
    state: CpmaSelfUiState,
    onLogin: () -> Unit,
    onRetry: () -> Unit,
    onSmsLookup: () -> Unit,
) {
    MjbCard(Modifier.fillMaxWidth().padding(vertical = 6.dp).testTag("cpma-self-${state.status.name}")) {
        Column(Modifier.padding(16.dp)) {
            Text("我的CPMA记录", color = MjbText, style = MjbType.subtitle)
            Text(cpmaSelfMessageForContract(state), color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(top = 6.dp))
            state.records?.let { CpmaRecordLines(it) }
            Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                when (state.status) {
                    CpmaSelfStatus.SignedOut, CpmaSelfStatus.LoginRequired ->
                        MjbButton("登录", onLogin, Modifier.weight(1f).testTag("cpma-self-login"))
                    CpmaSelfStatus.SourceUnavailable ->
                        MjbButton("重试", onRetry, Modifier.weight(1f).testTag("cpma-self-retry"))
                    else -> Unit
                }
                if (state.status == CpmaSelfStatus.SignedOut || state.alternateLookupAvailable) {
                    MjbButton(
                        "短信查询",
                        onSmsLookup,
                        Modifier.weight(1f).testTag("cpma-self-sms-lookup"),
                        variant = MjbButtonVariant.Secondary,
                    )
                }
            }
        }
    }
}

@Composable
private fun CpmaRecordLines(records: CpmaMyRecords) {
    Column(Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        records.signupOrders.forEach { order ->
            CpmaRecordLine("报名", listOf(order.courseName.ifBlank { order.name }, order.city, order.state))
        }
        records.exams.forEach { exam ->
            CpmaRecordLine("考试", listOf(exam.name.ifBlank { exam.qualificationTypeName }, exam.examAt, exam.stateText.ifBlank { exam.state }))
        }
        records.certificates.forEach { certificate ->
            CpmaRecordLine(
                "证书",
                listOf(certificate.qualificationTypeName.ifBlank { certificate.title }, certificate.certificateNo, certificate.issueDate),
                Modifier.testTag("cpma-self-certificate-${certificate.id}"),
            )
        }
    }
}

@Composable
private fun CpmaRecordLine(kind: String, parts: List<String>, modifier: Modifier = Modifier) {
    Text("$kind · " + parts.filter(String::isNotBlank).joinToString(" · "), color = MjbText, style = MjbType.body, modifier = modifier)
}

internal fun cpmaSelfMessageForContract(state: CpmaSelfUiState): String = when (state.status) {
    CpmaSelfStatus.SignedOut -> "登录后查看本人的CPMA报名、考试和证书记录，也可以用报名手机号短信查询。"
    CpmaSelfStatus.Loading -> "正在读取本人的CPMA记录"
    CpmaSelfStatus.Complete, CpmaSelfStatus.SmsVerified ->
        if ((state.records?.count ?: 0) > 0) "已找到 ${state.records?.count} 条CPMA记录" else "暂未查询到CPMA记录"
    CpmaSelfStatus.Incomplete -> "账号资料还不完整，暂时无法匹配CPMA记录，可以用报名手机号查询。"
    CpmaSelfStatus.Conflict -> "账号匹配到多位持证人，请用报名手机号查询本人记录。"
    CpmaSelfStatus.CustomerNotFound -> "没有找到当前账号的资料，可以用报名手机号查询。"
    CpmaSelfStatus.VerifiedPhoneRequired -> "请先验证账号手机号，或用报名手机号查询。"
    CpmaSelfStatus.PhoneVerificationUnavailable -> "手机号验证暂时不可用，请稍后再试。"
    CpmaSelfStatus.LoginRequired -> "登录已过期，请重新登录后查看。"
    CpmaSelfStatus.SourceUnavailable -> "CPMA记录暂时无法查询，请稍后重试。"
}

/** The signed-in customer's record as the page shows it. */
internal fun cpmaSelfUiStateForContract(payload: CpmaAuthenticatedSelfPayload): CpmaSelfUiState = CpmaSelfUiState(
    status = when (payload.identityResolution) {
        CpmaIdentityResolution.Complete -> CpmaSelfStatus.Complete
        CpmaIdentityResolution.Incomplete -> CpmaSelfStatus.Incomplete
        CpmaIdentityResolution.Conflict -> CpmaSelfStatus.Conflict
    },
    records = payload.records,
    alternateLookupAvailable = payload.alternateLookupAvailable,
)

/** Why the signed-in customer's record could not be read; the SMS lookup stays open but for a lapsed login. */
internal fun cpmaSelfFailureStateForContract(error: Throwable): CpmaSelfUiState {
    val failure = error as? CpmaAuthenticatedSelfException
    val status = when {
        failure?.statusCode == 401 -> CpmaSelfStatus.LoginRequired
        failure?.code == "CUSTOMER_NOT_FOUND" -> CpmaSelfStatus.CustomerNotFound
        failure?.code == "VERIFIED_PHONE_REQUIRED" -> CpmaSelfStatus.VerifiedPhoneRequired
        failure?.code == "PHONE_VERIFICATION_UNAVAILABLE" -> CpmaSelfStatus.PhoneVerificationUnavailable
        else -> CpmaSelfStatus.SourceUnavailable
    }
    return CpmaSelfUiState(status, alternateLookupAvailable = status != CpmaSelfStatus.LoginRequired)
}
