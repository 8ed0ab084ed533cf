/*
 * Builds the Compose consent UI: a full-screen gate that covers the app while an
 * AnalyticsConsentStore still needs a decision, and an inline checkbox notice for the user
 * agreement. The gate reads store.requiresDecision and hands its two buttons to store.accept and
 * store.decline. AgreementNotice keeps no state: the caller owns checked and must pass the new
 * value back in after onCheckedChange. Small internal helpers supply the tags, hint and
 * accessibility text, so tests can check against the same values the UI uses.
 */
package cn.lorroro.android.core.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbText

const val MJB_PRIVACY_POLICY_URL = "https://www.app.example/privacy-android.html"
/**
 * Built from the privacy URL plus a fragment, so it is a section of that same page, and changing
 * the privacy URL moves this link too.
 */
const val MJB_THIRD_PARTY_SDK_URL = "$MJB_PRIVACY_POLICY_URL#third-party-sdk"
const val MJB_USER_AGREEMENT_URL = "https://www.app.example/terms.html"

/**
 * Shown as a single unformatted Text block in the overlay.
 */
const val ANALYTICS_CONSENT_DISCLOSURE =
    "我们会按照隐私政策处理为应用功能、产品个性化和统计分析所需的信息。包括账号登录所需手机号，发布内容、收藏、私信、预约取号、求职沟通、AI试甲和门店服务中由你主动提供的信息；相机仅在你主动拍摄 AI 试甲手部照时申请，照片经加密上传用于生成并按政策留作试甲记录，不读取其他照片、不向无关第三方提供。拒绝上述权限不影响其他功能。我们不会在你同意前开启使用情况统计，也不会收集与服务无关的敏感信息。"

// Draws the consent overlay above the content while a decision is still pending.
@Composable
fun AnalyticsConsentGate(
    store: AnalyticsConsentStore,
    content: @Composable () -> Unit,
) {
    // Box draws its children in order, so the overlay, added after content, sits on top of it;
    // content stays composed while the overlay shows.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        content()
        // Read during composition, so the overlay goes away only when this gate recomposes after
        // the store's value changes.
        if (store.requiresDecision) {
            AnalyticsConsentOverlay(store)
        }
    }
}

@Composable
private fun AnalyticsConsentOverlay(store: AnalyticsConsentStore) {
    // Captured once and passed into every link, which uses it to start the view intent.
    val context = LocalContext.current
    // Background comes before padding, so the 42% black scrim covers the whole screen while the
    // card keeps a 24dp side margin.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.42f))
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // White background before the 22dp padding puts that padding inside the card.
        // mergeDescendants = false gives the card one description while its links and buttons keep
        // their own nodes.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(18.dp))
                .testTag("analytics-consent-overlay")
                .semantics(mergeDescendants = false) {
                    contentDescription = analyticsConsentOverlayDescriptionForContract()
                }
                .padding(22.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.brand_lorroro),
                    contentDescription = "示例应用",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp)),
                )
                Column(modifier = Modifier.padding(start = 12.dp)) {
                    Text("用户协议与隐私政策", color = MjbText, style = MjbType.title)
                    Text(
                        "请阅读并确认后继续使用示例应用",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MjbMuted,
                        style = MjbType.body,
                    )
                }
            }

            Text(
                text = ANALYTICS_CONSENT_DISCLOSURE,
                modifier = Modifier.padding(top = 18.dp),
                color = MjbText,
                style = MjbType.body,
            )

            // Wraps the four links onto more lines when the card is too narrow, with 16dp between
            // items and 8dp between lines.
            FlowRow(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each link's test tag comes from its label via policyLinkTagForContract, so
                // renaming a label can change its tag.
                AnalyticsPolicyLink("用户协议", MJB_USER_AGREEMENT_URL, context)
                AnalyticsPolicyLink("隐私政策", MJB_PRIVACY_POLICY_URL, context)
                AnalyticsPolicyLink("第三方SDK清单", MJB_THIRD_PARTY_SDK_URL, context)
                AnalyticsPolicyLink("友盟隐私政策", "https://www.umeng.com/page/policy/", context)
            }

            // The overlay never closes itself; it disappears only through the store's
            // requiresDecision after accept.
            Button(
                onClick = store::accept,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
            ) {
                Text("同意并继续")
            }
            // This button only calls store.decline; nothing here exits the app.
            TextButton(
                onClick = store::decline,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("不同意并退出应用")
            }
        }
    }
}

/**
 * Stateless: checked is drawn as given, and the checkbox, the prefix text and the hint all follow
 * the caller's value.
 */
@Composable
fun AgreementNotice(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    prefix: String = agreementConsentPrefixForContract(),
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .testTag("agreement-notice")
            .semantics(mergeDescendants = false) {
                // With checked = true and the default prefix this gives "我已阅读并同意，用户协议和隐私政策，已勾选".
                contentDescription = agreementNoticeDescriptionForContract(checked, prefix)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .testTag(agreementConsentCheckboxTagForContract())
                    .semantics(mergeDescendants = false) {
                        contentDescription = agreementConsentCheckboxDescriptionForContract(checked)
                    },
                colors = CheckboxDefaults.colors(checkedColor = MjbPink),
            )
            FlowRow(verticalArrangement = Arrangement.Center) {
                // Tapping the prefix calls the same callback with !checked, so it toggles like the
                // checkbox. The two policy links sit beside it and open URLs instead.
                Text(
                    text = prefix,
                    modifier = Modifier
                        .testTag("agreement-consent-label")
                        .clickable { onCheckedChange(!checked) },
                    color = MjbMuted,
                    style = MjbType.caption,
                )
                PolicyTextLink("《用户协议》", MJB_USER_AGREEMENT_URL, context)
                Text("和", color = MjbMuted, style = MjbType.caption)
                PolicyTextLink("《隐私政策》", MJB_PRIVACY_POLICY_URL, context)
            }
        }
        // Shown whenever unchecked, which includes the first display, because the initial checked
        // value below is false.
        if (!checked) {
            Text(
                text = agreementConsentBlockedHintForContract(),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .testTag(agreementConsentHintTagForContract()),
                color = MjbPink,
                style = MjbType.caption,
            )
        }
    }
}

/**
 * These helpers are internal so that tests in the module can read the same literals and tags the
 * composables use.
 */
internal fun agreementConsentInitialCheckedForContract(): Boolean = false
internal fun agreementConsentPrefixForContract(): String = "我已阅读并同意"
internal fun agreementConsentCheckboxTagForContract(): String = "agreement-consent-checkbox"
internal fun agreementConsentHintTagForContract(): String = "agreement-consent-hint"

internal fun agreementConsentCheckboxDescriptionForContract(checked: Boolean): String =
    if (checked) "已勾选，我已阅读并同意用户协议和隐私政策" else "未勾选，请阅读并勾选同意用户协议和隐私政策"

internal fun agreementConsentBlockedHintForContract(): String =
    "请先勾选同意《用户协议》和《隐私政策》后再继续"

/**
 * The default prefix matches AgreementNotice's default, so a description built without a prefix
 * fits a default notice.
 */
internal fun agreementNoticeDescriptionForContract(
    checked: Boolean,
    prefix: String = agreementConsentPrefixForContract(),
): String =
    "$prefix，用户协议和隐私政策，${if (checked) "已勾选" else "未勾选"}"

/**
 * The first matching branch wins, so the order matters. "第三方SDK清单" gets the SDK tag, and the last
 * overlay label contains "隐私" too but is caught by the earlier branch. "《用户协议》" gets the terms
 * tag, and a label matching nothing gets the generic tag.
 */
internal fun policyLinkTagForContract(label: String): String =
    when {
        label.contains("第三方") -> "agreement-third-party-sdk-link"
        label.contains("友盟") -> "agreement-third-party-policy-link"
        label.contains("用户协议") -> "agreement-user-terms-link"
        label.contains("隐私") -> "agreement-privacy-policy-link"
        else -> "agreement-policy-link"
    }

@Composable
private fun PolicyTextLink(label: String, url: String, context: Context) {
    Text(
        label,
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // Appends a fixed suffix to the label and marks the text as a button for
                // accessibility services.
                contentDescription = "$label，点击查看"
                role = Role.Button
            }
            .testTag(policyLinkTagForContract(label))
            .clickable { openPolicyUrl(context, url) },
        color = MjbPink,
        style = MjbType.caption.copy(fontWeight = FontWeight.Medium),
    )
}

@Composable
private fun AnalyticsPolicyLink(label: String, url: String, context: Context) {
    Text(
        label,
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                contentDescription = "$label，点击查看"
                role = Role.Button
            }
            .testTag(policyLinkTagForContract(label))
            .clickable { openPolicyUrl(context, url) },
        color = MjbPink,
        style = MjbType.label.copy(fontWeight = FontWeight.Medium),
    )
}

/**
 * Joins the overlay's title and subtitle with a comma, so changing either header should change
 * this too.
 */
internal fun analyticsConsentOverlayDescriptionForContract(): String =
    "用户协议与隐私政策，请阅读并确认后继续使用示例应用"

// Opening the link is best effort; a missing browser is ignored.
private fun openPolicyUrl(context: Context, url: String) {
    // runCatching discards any throwable from startActivity, not only a missing handler, and the
    // user is shown nothing.
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
