package cn.lorroro.android.feature.community

import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbButton
import cn.lorroro.android.core.designsystem.MjbButtonVariant
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.model.CpmaCertificate
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.CpmaLegacyLookupException

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CpmaPublicCertificateLookupSheet(
    onDismiss: () -> Unit,
    fetchCaptcha: suspend () -> CpmaCertificateCaptcha = { AppGraph.api.cpmaCertificateCaptcha() },
    searchCertificates: suspend (
        query: String,
        captchaCode: String,
        captchaToken: String,
    ) -> List<CpmaCertificate> = { query, captchaCode, captchaToken ->
        AppGraph.api.searchCpmaCertificates(query, captchaCode, captchaToken)
    },
) {
    var query by rememberSaveable { mutableStateOf("") }
    var captchaCode by rememberSaveable { mutableStateOf("") }
    // The captcha and results are not saveable. After recreation the captcha is fetched again, and
    // the saved captchaCode is cleared by that load.
    var captcha by remember { mutableStateOf<CpmaCertificateCaptcha?>(null) }
    var results by remember { mutableStateOf<List<CpmaCertificate>>(emptyList()) }
    var feedback by rememberSaveable { mutableStateOf("请输入持证人姓名或完整证书编号") }
    var isLoadingCaptcha by rememberSaveable { mutableStateOf(false) }
    var isSearching by rememberSaveable { mutableStateOf(false) }
    var retryAfterSeconds by rememberSaveable { mutableIntStateOf(0) }
    var selectedCertificate by remember { mutableStateOf<CpmaCertificate?>(null) }
    val scope = rememberCoroutineScope()

    // keepFeedback leaves the current feedback message untouched after a successful refresh
    suspend fun loadCaptcha(keepFeedback: Boolean = true) {
        isLoadingCaptcha = true
        // A typed code only matches the image it was read from, so it is cleared whenever a new
        // image is requested, even if the request fails.
        captchaCode = ""
        try {
            captcha = fetchCaptcha()
            if (!keepFeedback) feedback = "请输入持证人姓名或完整证书编号"
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown rather than shown as a captcha error, so a cancelled scope
            // stops cleanly.
            throw cancellation
        } catch (error: Throwable) {
            captcha = null
            feedback = cpmaLegacyConsumerMessage(error, "验证码暂时没有生成成功，请稍后刷新")
            // A failure that is not a CpmaLegacyLookupException resets the wait to 0 rather than
            // keeping an earlier countdown.
            retryAfterSeconds = (error as? CpmaLegacyLookupException)?.retryAfterSeconds ?: 0
        } finally {
            isLoadingCaptcha = false
        }
    }

    LaunchedEffect(Unit) { loadCaptcha(keepFeedback = true) }
    // Keying on the counter makes each decrement restart this effect, so it ticks once per second
    // until it reaches 0. For example, a value of 5 re-enables search about five seconds later.
    LaunchedEffect(retryAfterSeconds) {
        if (retryAfterSeconds > 0) {
            delay(1_000)
            retryAfterSeconds -= 1
        }
    }

    // Searching needs both inputs, a loaded captcha, no search in flight and no pending wait. The
    // submit label below explains which of these is missing.
    val canSearch = query.isNotBlank() &&
        captchaCode.isNotBlank() &&
        captcha != null &&
        !isSearching &&
        retryAfterSeconds == 0

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("legacy-cpma-public-query-sheet"),
    ) {
        CpmaPublicCertificateLookupSheetHeader()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            CpmaPublicCertificateLookupSheetNotice(msg = "公开查询不展示菜单或查询权限；账号也不会附带到公共接口。")
            OutlinedTextField(
                value = query,
                onValueChange = { query = it.take(64) },
                label = { Text("持证人姓名或完整证书编号") },
                supportingText = { Text("姓名查询支持部分匹配；编号查询需输入完整编号") },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("legacy-cpma-public-query-input"),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = captchaCode,
                    onValueChange = { captchaCode = it.take(8) },
                    label = { Text("验证码") },
                    singleLine = true,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("legacy-cpma-public-query-captcha"),
                )
                Spacer(Modifier.width(8.dp))
                MjbButton(
                    msg = when {
                        isLoadingCaptcha -> "读取中"
                        captcha == null -> "刷新"
                        else -> "换一张"
                    },
                    onClick = { scope.launch { loadCaptcha() } },
                    enabled = !isLoadingCaptcha && !isSearching,
                    variant = MjbButtonVariant.Secondary,
                    modifier = Modifier
                        .height(48.dp)
                        .testTag("legacy-cpma-public-query-refresh"),
                )
            }
            // A local copy allows a smart cast, because the delegated captcha property cannot be
            // smart-cast.
            val captchaImage = captcha
            if (captchaImage != null) {
                CpmaPublicCertificateLookupSheetCaptchaPipe(
                    modifier = Modifier
                        .size(width = 130.dp, height = 48.dp)
                        .testTag("legacy-cpma-public-query-captcha-image"),
                    captcha = captchaImage,
                )
            } else if (isLoadingCaptcha) {
                CpmaPublicCertificateLookupSheetHint(msg = "正在读取验证码")
            }
            MjbButton(
                msg = when {
                    isLoadingCaptcha -> "正在读取验证码"
                    isSearching -> "正在查询"
                    captcha == null -> "重新读取验证码"
                    retryAfterSeconds > 0 -> "请等待 $retryAfterSeconds 秒"
                    else -> "公开查询"
                },
                isLoading = isSearching,
                enabled = canSearch,
                onClick = {
                    scope.launch {
                        // The captcha is read once here, so the token sent belongs to the image
                        // shown when the search started.
                        val activeCaptcha = captcha ?: return@launch
                        isSearching = true
                        // Old results are cleared first so they never appear under the new
                        // "checking" message or after a failure.
                        results = emptyList()
                        feedback = "正在按当前验证码核验"
                        try {
                            val nextResults = searchCertificates(query, captchaCode, activeCaptcha.token)
                            results = nextResults
                            feedback = if (nextResults.isEmpty()) {
                                "暂无可展示的公开证书"
                            } else {
                                "已按学会公开规则筛选证书状态，结果以证书记录为准"
                            }
                        } catch (cancellation: CancellationException) {
                            // Cancellation is rethrown so that leaving the sheet stops the search
                            // instead of reporting it as a failed query.
                            throw cancellation
                        } catch (error: Throwable) {
                            feedback = cpmaLegacyConsumerMessage(error, "查询暂时没有成功，请稍后再试")
                            // A failure that is not a CpmaLegacyLookupException resets any wait to
                            // 0, so only the lookup exception can hold the submit button in its
                            // countdown.
                            retryAfterSeconds = (error as? CpmaLegacyLookupException)?.retryAfterSeconds ?: 0
                            captchaCode = ""
                            // This runs before the finally block, so isSearching stays true and
                            // both buttons stay disabled while the new captcha loads. It keeps the
                            // search error message. If this refresh also fails, its own message
                            // and retry value replace the search's.
                            loadCaptcha()
                        } finally {
                            isSearching = false
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .testTag("legacy-cpma-public-query-submit"),
            )
            CpmaPublicCertificateLookupSheetHint(msg = feedback)
        }
        when (val live = certificateListScreenVisibleState(feedback, results)) {
            // The Loading state must carry a message, because the !! throws if it is null.
            CertificateListScreenState.Loading -> CpmaPublicCertificateLookupSheetHint(
                msg = live.message!!,
                modifier = Modifier.testTag("legacy-cpma-public-query-loading"),
            )

            CertificateListScreenState.Empty -> CpmaPublicCertificateLookupSheetHint(
                msg = live.message ?: "暂无可展示的公开证书",
                modifier = Modifier.testTag("legacy-cpma-public-query-empty"),
            )

            CertificateListScreenState.Error -> CpmaPublicCertificateLookupSheetHint(
                msg = live.message ?: feedback,
                modifier = Modifier.testTag("legacy-cpma-public-query-error"),
            )

            CertificateListScreenState.Ready -> LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp)
                    .padding(horizontal = 16.dp)
                    .testTag("legacy-cpma-public-query-results"),
                contentPadding = PaddingValues(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Lazy list keys must be unique. Two results with the same number and holder name
                // would collide.
                items(live.certificates, key = { "${it.certificateNo}:${it.holderName}" }) { certificate ->
                    CpmaPublicCertificateLookupSheetResultRow(
                        holderName = certificate.holderName,
                        certificateNo = certificate.certificateNo,
                        qualificationTypeName = certificate.qualificationTypeName,
                        onClick = { selectedCertificate = certificate },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("legacy-cpma-public-query-result-${certificate.certificateNo}"),
                    )
                }
            }
        }
        Spacer(Modifier.height(22.dp))
    }

    // The dialog sits outside the sheet and shows while a certificate is selected. Closing it only
    // clears the selection, so the sheet stays open.
    selectedCertificate?.let { certificate ->
        AlertDialog(
            onDismissRequest = { selectedCertificate = null },
            confirmButton = {
                TextButton(
                    onClick = { selectedCertificate = null },
                    modifier = Modifier.height(48.dp),
                ) {
                    CpmaPublicCertificateLookupSheetButtonLabel()
                }
            },
            title = { CpmaPublicCertificateLookupSheetTitle() },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("legacy-cpma-certificate-detail"),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Blank fields get placeholder text so each dialog line is never empty.
                    Text(certificate.holderName.ifBlank { "持证人信息以证书记录为准" })
                    Text(certificate.certificateNo.ifBlank { "证书编号暂未显示" })
                    if (certificate.qualificationTypeName.isNotBlank()) {
                        Text(certificate.qualificationTypeName)
                    }
                    if (certificate.issueDate.isNotBlank()) {
                        Text("签发日期 ${certificate.issueDate}")
                    }
                    Spacer(Modifier.height(1.dp).fillMaxWidth().background(MjbHairline))
                    Text(
                        "请以平台实时验真结果为准",
                        color = MjbMuted,
                        style = MjbType.caption,
                    )
                }
            },
        )
    }
}
