/*
 * Draws a lookup panel with a title row, a phone field, a code field beside a send button, a
 * verify button and a feedback line. Every piece of state is a MutableState or MutableIntState
 * that the caller owns and passes in. This composable writes only phone and smsCode, while both
 * buttons launch sendSmsCode or verifySmsCode in the caller's scope with the same state objects.
 * The button labels and the feedback colour read isSending, cooldown, isVerifying and feedback on
 * each recomposition, so they follow whatever those functions write.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CpmaMyRecordsSession
import cn.lorroro.android.core.model.CpmaSmsCodeResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

    /**
     * 查询面板主体布局：标题区 + 手机号 + 验证码 + 提交。
     */
    @Composable
    internal fun ColumnScope.CpmaSmsLookupSheetContent(
        phone: MutableState<String>,
        canVerify: Boolean,
        scope: CoroutineScope,
        isVerifying: MutableState<Boolean>,
        feedback: MutableState<String>,
        verify: suspend (String, String) -> CpmaMyRecordsSession,
        smsCode: MutableState<String>,
        onVerified: (CpmaMyRecordsSession) -> Unit,
        onDismiss: () -> Unit,
        canSend: Boolean,
        isSending: MutableState<Boolean>,
        sendCode: suspend (String) -> CpmaSmsCodeResult,
        cooldown: MutableIntState,
    ) {
            // Vertical spacing of 12.dp comes from spacedBy, so the children carry no top or
            // bottom padding of their own.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // 标题区：左侧证书图标，中间大标题+灰色说明，右侧关闭。
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null, so accessibility services treat the icon as
                    // decorative and the title text carries the meaning.
                    Image(
                        painter = painterResource(id = R.drawable.ic_course_entry_cert),
                        contentDescription = null,
                        modifier = Modifier.size(56.dp),
                    )
                    // weight(1f) gives this column all the width the icon and the close button
                    // leave, which keeps the close button pinned to the right edge however long
                    // the text wraps.
                    Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                        Text(
                            "查询我的CPMA记录",
                            color = MjbText,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            "验证码仅用于确认本人身份，验证后显示报名、考试和电子证书。",
                            color = MjbMuted,
                            style = MjbType.body,
                        )
                    }
                    // The 48.dp height gives the close button a comfortable touch target inside
                    // the header row.
                    TextButton(onClick = onDismiss, modifier = Modifier.height(48.dp)) {
                        Text("关闭")
                    }
                }
                // 手机号单行输入，只保留数字，最多 11 位。
                OutlinedTextField(
                    value = phone.value,
                    onValueChange = remember(phone) {
                        { value: String -> phone.value = value.filter { it.isDigit() }.take(11) }
                    },
                    modifier = Modifier.fillMaxWidth().height(56.dp).testTag("legacy-cpma-phone-input"),
                    label = { Text("手机号") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                )
                // 验证码 + 获取验证码同一行。
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Input keeps only digits and truncates to 8, so a pasted "12 34-56" becomes
                    // "123456", while the NumberPassword keyboard hides what is typed.
                    OutlinedTextField(
                        value = smsCode.value,
                        onValueChange = remember(smsCode) {
                            { value: String -> smsCode.value = value.filter { it.isDigit() }.take(8) }
                        },
                        modifier = Modifier.weight(1f).height(56.dp).testTag("legacy-cpma-code-input"),
                        label = { Text("验证码") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        singleLine = true,
                    )
                    // canSend is a remember key because the lambda captures it; without that key
                    // the click would keep testing the value from the first composition.
                    OutlinedButton(
                        onClick = remember(canSend, scope, isSending, feedback, sendCode, phone, cooldown) {
                            {
                                // The click tests canSend again, so the guard holds even though
                                // the button is also disabled through enabled.
                                if (canSend) {
                                    // The coroutine runs in the scope passed in by the caller, not
                                    // in one tied to this composition, so it lives as long as that
                                    // scope does.
                                    scope.launch {
                                        sendSmsCode(sendCode, isSending, feedback, phone, cooldown)
                                    }
                                }
                            }
                        },
                        modifier = Modifier.height(56.dp).testTag("legacy-cpma-send-code"),
                        enabled = canSend,
                    ) {
                        // The label chooses among three states in priority order.
                        Text(
                            when {
                                // Sending wins over the countdown, so while isSending is true the
                                // label never shows seconds.
                                isSending.value -> "发送中…"
                                // A cooldown of 42 shows "42秒后重发"; once it reaches 0 or below, the
                                // default label returns.
                                cooldown.intValue > 0 -> "${cooldown.intValue}秒后重发"
                                else -> "获取验证码"
                            },
                        )
                    }
                }
                // 提交。
                Button(
                    onClick = remember(canVerify, scope, isVerifying, feedback, verify, phone, smsCode, onVerified, onDismiss) {
                        {
                            // As with sending, the captured canVerify is checked again and is one
                            // of the remember keys, so a stale value can't slip through.
                            if (canVerify) {
                                scope.launch {
                                    // Both callbacks and all the verify state go to verifySmsCode,
                                    // so what happens after a success, such as closing the sheet,
                                    // is decided there and not here.
                                    verifySmsCode(verify, onVerified, onDismiss, isVerifying, feedback, phone, smsCode)
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(48.dp).testTag("legacy-cpma-verify-submit"),
                    enabled = canVerify,
                ) {
                    // The label comes only from isVerifying, so it switches back as soon as that
                    // flag is cleared.
                    Text(if (isVerifying.value) "验证中…" else "验证并查询")
                }
                // 反馈文案；含错误字样时改用强调色。
                val feedbackText = feedback.value
                // An empty feedback string still takes up the row, so the layout height stays the
                // same whether or not a message is present.
                Text(
                    text = feedbackText,
                    modifier = Modifier.fillMaxWidth().testTag("legacy-cpma-lookup-feedback"),
                    color = if (
                        feedbackText.contains("不正确") || feedbackText.contains("失败") || feedbackText.contains("过期")
                    ) {
                        // The accent colour is used when the text contains any one of the three
                        // keywords; a message such as "发送失败" matches on "失败".
                        MjbBrandAction
                    } else {
                        // Any other text, the empty string included, stays in the muted colour.
                        MjbMuted
                    },
                    style = MjbType.body,
                )
            }
    }
