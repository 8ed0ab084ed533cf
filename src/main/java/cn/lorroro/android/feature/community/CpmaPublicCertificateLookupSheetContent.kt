/*
 * Renders the scrolling body of a certificate lookup sheet: a header with a dismiss button, a
 * query field, a captcha challenge with its code field and refresh button, a search button, a
 * feedback line and one card per found certificate. The caller owns every piece of state through
 * the MutableState and MutableIntState parameters, and this code only reads them or writes user
 * input into them. Both buttons launch work in the caller's scope and pass that shared state to
 * refreshCaptcha or runCertificateSearch. Tapping a result card writes it into selectedCertificate
 * for the caller to act on.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CpmaCertificate
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Extension on ColumnScope so it can sit directly inside the caller's column. canSearch comes in
 * already decided, while the other states are read here on each recomposition, so changes made by
 * the launched helpers show up in the UI.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.CpmaPublicCertificateLookupSheetContent(
    query: MutableState<String>,
    canSearch: Boolean,
    scope: CoroutineScope,
    isSearching: MutableState<Boolean>,
    feedback: MutableState<String>,
    searchCertificates: suspend (String, String, String) -> List<CpmaCertificate>,
    captchaCode: MutableState<String>,
    isLoadingCaptcha: MutableState<Boolean>,
    fetchCaptcha: suspend () -> CpmaCertificateCaptcha,
    retryAfter: MutableIntState,
    onDismiss: () -> Unit,
    captcha: MutableState<CpmaCertificateCaptcha?>,
    certificates: MutableState<List<CpmaCertificate>>,
    selectedCertificate: MutableState<CpmaCertificate?>,
) {
    // verticalScroll is needed because the result cards below have no upper count and could push
    // content past the sheet height. The spacing of 12.dp applies between every child, including
    // each result card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative icon, so contentDescription is null; the title text next to it carries
            // the meaning.
            Image(
                painter = painterResource(R.drawable.ic_course_entry_cert),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
            )
            // weight(1f) lets the title take the leftover width, which pushes the dismiss button
            // to the far end of the row.
            Text(
                "证书验真", modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp), color = MjbText, fontSize = 21.sp, fontWeight = FontWeight.Bold,
            )
            TextButton(onClick = onDismiss, modifier = Modifier.height(48.dp)) {
                Text("取消")
            }
        }
        // The query is cut to its first 80 characters on every change, so pasting a longer string
        // keeps only the start.
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it.take(80) },
            label = { Text("证书编号或持证人") },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .testTag("legacy-cpma-public-query-input"),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Branch order matters: while a captcha is loading, the loading text wins even if an
            // older captcha is still stored. The else branch uses a safe call because
            // captcha.value is a property read that cannot be smart-cast after the null check.
            Text(
                text = when {
                    isLoadingCaptcha.value -> "正在生成验证码"
                    captcha.value == null -> "验证码暂不可用"
                    else -> captcha.value?.challenge.orEmpty()
                },
                color = MjbText,
                style = MjbType.bodyStrong,
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
                    .background(Color.White, RoundedCornerShape(6.dp))
                    .padding(horizontal = 12.dp, vertical = 17.dp)
                    .testTag("legacy-cpma-public-captcha-challenge"),
            )
            // Non-digits are removed before the length cap, so typing "a1b2 3" stores "123", and
            // at most 12 digits are kept.
            OutlinedTextField(
                value = captchaCode.value,
                onValueChange = { value ->
                    captchaCode.value = value.filter(Char::isDigit).take(12)
                },
                label = { Text("验证码") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier
                    .size(width = 92.dp, height = 56.dp)
                    .testTag("legacy-cpma-public-captcha-input"),
            )
            // Refresh is blocked while a captcha load or a search is running, and while retryAfter
            // is above zero, so two fetches cannot run at once through this button.
            OutlinedButton(
                onClick = {
                    scope.launch {
                        refreshCaptcha(
                            fetchCaptcha,
                            isLoadingCaptcha,
                            captchaCode,
                            captcha,
                            feedback,
                            retryAfter,
                        )
                    }
                },
                enabled = !isLoadingCaptcha.value && !isSearching.value && retryAfter.intValue == 0,
                modifier = Modifier
                    .height(56.dp)
                    .testTag("legacy-cpma-public-captcha-refresh"),
            ) {
                // During a countdown the label shows the remaining seconds, for example a
                // retryAfter of 30 shows "30秒".
                Text(if (retryAfter.intValue > 0) "${retryAfter.intValue}秒" else "刷新")
            }
        }
        // The click reads captcha.value once and hands that value to the search, so the request
        // uses the challenge shown at click time. It does nothing when no captcha is loaded or
        // when canSearch is false.
        Button(
            onClick = {
                val currentCaptcha = captcha.value ?: return@Button
                if (!canSearch) return@Button
                scope.launch {
                    runCertificateSearch(
                        searchCertificates,
                        currentCaptcha,
                        isSearching,
                        certificates,
                        feedback,
                        query,
                        captchaCode,
                        fetchCaptcha,
                        isLoadingCaptcha,
                        captcha,
                        retryAfter,
                    )
                }
            },
            enabled = canSearch,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .testTag("legacy-cpma-public-submit"),
        ) {
            // While searching, a small spinner replaces the label. Whether the button is enabled
            // still depends only on canSearch.
            if (isSearching.value) {
                CircularProgressIndicator(
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(18.dp),
                )
            } else {
                Text("查询")
            }
        }
        // The feedback line is always laid out, even when the message is empty.
        Text(
            text = feedback.value,
            color = MjbMuted,
            style = MjbType.body,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("legacy-cpma-public-feedback"),
        )
        // Results are drawn with a plain forEach inside the scrolling column, so every card is
        // composed at once. The certificate id goes into the test tag to tell cards apart.
        certificates.value.forEach { certificate ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(6.dp))
                    .clickable { selectedCertificate.value = certificate }
                    .padding(14.dp)
                    .testTag("legacy-cpma-public-result-${certificate.id}"),
            ) {
                // The title falls back from qualificationTypeName to title, and then to a fixed
                // label when both are blank.
                Text(
                    certificate.qualificationTypeName.ifBlank {
                        certificate.title.ifBlank { "CPMA证书" }
                    },
                    color = MjbText,
                    style = MjbType.bodyStrong,
                )
                // Blank parts are dropped before joining, so there is no doubled or trailing
                // separator. For example, holder "A", a blank number and date "D" give "A · D".
                Text(
                    listOf(
                        certificate.holderName,
                        certificate.certificateNo,
                        certificate.issueDate,
                    ).filter(String::isNotBlank).joinToString(" · "),
                    color = MjbMuted,
                    style = MjbType.body,
                    modifier = Modifier.padding(top = 5.dp),
                )
            }
        }
        // Adds 8.dp beyond the 24.dp bottom padding so the last card does not sit flush with the
        // sheet edge.
        Spacer(Modifier.height(8.dp))
    }
}
