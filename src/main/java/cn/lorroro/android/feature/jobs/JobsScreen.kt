/*
 * Builds the recruitment screens for job posts and resumes in Jetpack Compose, along with the
 * plain string helpers that supply their labels, status lines, share text and accessibility
 * descriptions. Most helpers take a kind string in which only "resume" picks the resume wording,
 * so any other value gets the job wording. Screens that fetch data keep their state in remembered
 * MutableState holders keyed by an item id or a token. Each one runs its request in a
 * LaunchedEffect keyed by a retry counter, and a tap raises the counter to fetch again. The
 * detail, deep-link and workspace screens pass these holders down to their item composables and to
 * loadRecruitmentContact and shareDetail, which write their result into a shared status message.
 */
package cn.lorroro.android.feature.jobs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.Avatar
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbEntryTile
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.mjbAccentSoft
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.mjbCard
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.mjbPrimarySoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.mjbSubtext
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.model.RecruitmentMyPayload
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Top-level helpers that build route tags, labels, share text, status lines, validation
// messages and filter option lists for the recruitment screens.

internal fun recruitmentDetailRouteTagForContract(kind: String): String =
    if (kind == "resume") "recruitment-detail-resume-route" else "recruitment-detail-job-route"

/**
 * Only "resume" selects the invite wording, so an empty or unknown kind gets the apply-for-job
 * label, the same as "job".
 */
internal fun recruitmentDetailPrimaryActionForContract(kind: String): String =
    if (kind == "resume") "邀请沟通" else "投递简历"

/**
 * Uses the same two-way split on kind as the other helpers; the two hints differ only in
 * contacting a job seeker versus applying and chatting with the store.
 */
internal fun recruitmentDetailSubmissionHintForContract(kind: String): String =
    if (kind == "resume") "登录后即可联系求职者，提交结果以平台校验为准。" else "登录后即可投递简历并私聊门店，提交结果以平台校验为准。"

/**
 * The checks run in order, so loading wins over error: a non-blank error shows only once loading
 * is false. RecruitmentDetailScreen calls this with loading false and error "failed" to get the
 * retry text it stores as its error.
 */
internal fun recruitmentDetailLoadStatusForContract(loading: Boolean, error: String): String =
    when {
        loading -> "正在加载最新详情"
        error.isNotBlank() -> "详情加载失败，点这里重试"
        else -> "已同步最新详情"
    }

/**
 * Turns the fields of a contact-lookup response into the single line shown to the user.
 */
internal fun recruitmentContactMessageForContract(
    canCall: Boolean,
    contactName: String,
    contactPhone: String?,
    maskedPhone: String,
    unavailableReason: String
): String =
    if (!canCall) {
        // When calling is not allowed, the server's reason is shown unchanged, and a fixed "needs
        // platform authorization" text is used only if that reason is blank.
        unavailableReason.ifBlank { "联系方式需平台授权后查看" }
    } else {
        // A blank or whitespace-only name falls back to a generic contact label, so the message
        // never reads with an empty name.
        val name = contactName.trim().ifBlank { "联系人" }
        // The full phone number is preferred. A null or blank contactPhone falls back to the
        // trimmed maskedPhone, so with contactPhone "  " and a non-blank masked value, the masked
        // value is shown.
        val value = contactPhone?.trim().orEmpty().ifBlank { maskedPhone.trim() }
        // When both numbers are blank, the user is told that contact is allowed but should
        // continue through in-app chat, rather than being shown an empty number.
        if (value.isBlank()) "平台已确认可联系$name，请继续使用站内沟通" else "可联系$name：$value"
    }

/**
 * Builds the public share link for an item from its kind and id.
 */
internal fun recruitmentShareUrlForContract(itemId: Int, kind: String): String {
    // Normalises kind so that only "resume" or "job" can reach the query string; any other value
    // is shared as a job.
    val shareKind = if (kind == "resume") "resume" else "job"
    // The id is an Int, so it needs no escaping in the query.
    return "https://m.nailapp.example/app/jobs?kind=$shareKind&id=$itemId"
}

/**
 * Builds share text of up to three newline-separated lines: a title, a summary, then the link.
 */
internal fun recruitmentShareTextForContract(item: RecruitmentItem, kind: String): String {
    // The title joins the name and title with " - ", skipping blank parts. With primaryName "A"
    // and title "" the result is just "A"; with both blank it falls back to a brand-style title
    // chosen by kind.
    val title = listOf(item.primaryName, item.title)
        .filter(String::isNotBlank)
        .joinToString(" - ")
        .ifBlank { if (kind == "resume") "甲艺坊求职信息" else "甲艺坊招聘信息" }
    // The summary joins salary, location and employment type with " · ", skipping blanks. If all
    // three are blank it is "", and the filter below drops it, so no empty line appears.
    val summary = listOf(item.salaryText, item.locationText, item.employmentType)
        .filter(String::isNotBlank)
        .joinToString(" · ")
    // The title is never blank after its fallback and the link never is, so the result always has
    // at least those two lines.
    return listOf(title, summary, recruitmentShareUrlForContract(item.id, kind))
        .filter(String::isNotBlank)
        .joinToString("\n")
}

/**
 * Shows a "no feedback yet" placeholder instead of an empty message.
 */
internal fun recruitmentShareFeedbackForContract(message: String): String =
    message.ifBlank { "暂无操作反馈" }

/**
 * A null payload or any identity other than "applicant" or "recruiter" gets the combined
 * job-seeking-and-hiring title.
 */
internal fun recruitmentMySnapshotTitleForContract(payload: RecruitmentMyPayload?): String =
    when (payload?.identity) {
        "applicant" -> "我的求职进展"
        "recruiter" -> "我的招聘进展"
        else -> "我的求职与招聘"
    }

/**
 * The cases run in order: no session, then loading, then error, then no records, then a summary
 * built from what the payload holds.
 */
internal fun recruitmentMySnapshotStatusForContract(
    hasSession: Boolean,
    loading: Boolean,
    error: String,
    payload: RecruitmentMyPayload?
): String = when {
    // The session check comes first, so a logged-out user gets the login prompt even if a stale
    // payload or error is still present.
    !hasSession -> "登录后查看我的简历、招聘和沟通进展"
    loading -> "正在同步我的求职与招聘"
    error.isNotBlank() -> "我的求职与招聘暂时无法同步，点这里重试"
    // A null payload and an empty payload both give the same "no records yet" text.
    payload == null -> "还没有求职或招聘记录"
    // Emptiness is judged by totalPostCount and the two application lists only. Otherwise each
    // present part adds one fragment: a resume, 2 jobs, no sent applications, 3 received and
    // company name "X" give "简历已发布 · 招聘2条 · 候选3位 · X". If no fragment applies, the join is blank
    // and the synced fallback is shown.
    payload.totalPostCount == 0 && payload.sentApplications.isEmpty() && payload.receivedApplications.isEmpty() -> "还没有求职或招聘记录"
    else -> listOf(
        payload.resume?.let { "简历已发布" },
        payload.jobs.takeIf { it.isNotEmpty() }?.let { "招聘${it.size}条" },
        payload.sentApplications.takeIf { it.isNotEmpty() }?.let { "已投递${it.size}条" },
        payload.receivedApplications.takeIf { it.isNotEmpty() }?.let { "候选${it.size}位" },
        payload.companyProfile?.name?.takeIf(String::isNotBlank)
    )
        .filterNotNull()
        .joinToString(" · ")
        .ifBlank { "已同步我的求职与招聘" }
}

/**
 * Returns the fixed pair of publish entries, resume first and job second, each with a title and a
 * short subtitle.
 */
internal fun recruitmentWorkspaceEntriesForContract(): List<RecruitmentWorkspaceEntry> = listOf(
    RecruitmentWorkspaceEntry("发布求职", "完善简历、技能和到岗意向"),
    RecruitmentWorkspaceEntry("发布招聘", "发布岗位、管理候选沟通")
)

/**
 * Returns a fixed sentence stating that a client-side career identity is not a precondition for
 * publishing.
 */
internal fun recruitmentClientCareerIdentityGateRemovedForContract(): String =
    "不再以客户端职业身份作为发布前置阻断"

/**
 * Returns the message for the first missing field, or "" when both are filled, so callers can
 * treat an empty result as valid.
 */
internal fun recruitmentDraftValidationMessageForContract(
    action: String,
    firstValue: String,
    secondValue: String
): String {
    // The first value is checked first, so when both are blank only its message is returned. The
    // action "发布招聘" asks for a job title; any other action asks for a name or nickname.
    if (firstValue.trim().isBlank()) {
        return "请先填写${if (action == "发布招聘") "岗位名称" else "姓名或昵称"}"
    }
    // For the second value, the job action asks for job requirements and any other action asks for
    // skills and experience.
    if (secondValue.trim().isBlank()) {
        return "请先填写${if (action == "发布招聘") "岗位要求" else "技能与经验"}"
    }
    return ""
}

/**
 * The action text is placed at the start, followed by a space. The message states that success is
 * not shown until the server confirms.
 */
internal fun recruitmentDraftPendingSubmissionMessageForContract(action: String): String =
    "$action 资料已准备好，等待平台提交接口确认；服务端未确认前不会显示发布成功"

/**
 * A logged-in user is told anyone signed in may submit. A user without a session is told to log in
 * and that no career identity needs to be chosen.
 */
internal fun recruitmentPublishActionDescriptionForContract(
    action: String,
    hasSession: Boolean
): String =
    if (hasSession) {
        "$action，已登录用户均可提交，平台确认前不会显示发布成功"
    } else {
        "登录后$action，不需要选择职业身份，提交时需要登录"
    }

/**
 * The secondary button opens the person's profile for resumes and the store details for anything
 * else.
 */
internal fun recruitmentSecondaryActionLabelForContract(kind: String): String =
    if (kind == "resume") "查看个人资料" else "查看店铺详情"

/**
 * An id of zero or below means there is nothing to open on that side.
 */
internal fun recruitmentSecondaryActionCanOpenForContract(item: RecruitmentItem, kind: String): Boolean =
    if (kind == "resume") item.profileId > 0 else item.storeId > 0

/**
 * Follows the same id checks as the can-open helper. With kind "resume", profileId 5 and a blank
 * name, the result is "opening 求职者 profile". A non-resume item with storeId 0 gets the "store data
 * is syncing" hint.
 */
internal fun recruitmentSecondaryActionStatusForContract(item: RecruitmentItem, kind: String): String =
    when {
        kind == "resume" && item.profileId > 0 ->
            "正在打开${item.primaryName.ifBlank { "求职者" }}资料"
        kind == "resume" -> "求职者资料需平台确认后查看"
        item.storeId > 0 ->
            "正在打开${item.primaryName.ifBlank { "门店" }}详情"
        else -> "门店资料正在同步，请稍后从门店页搜索"
    }

/**
 * "recommended" is the default; a blank sort is mapped to it by the label helper and by FilterRow.
 */
internal fun recruitmentSortOptionsForContract(): List<RecruitmentFilterOption> = listOf(
    RecruitmentFilterOption("recommended", "推荐"),
    RecruitmentFilterOption("latest", "最新")
)

/**
 * The empty value stands for nationwide, that is, no city filter.
 */
internal fun recruitmentCityOptionsForContract(): List<RecruitmentFilterOption> = listOf(
    RecruitmentFilterOption("", "全国"),
    RecruitmentFilterOption("杭州", "杭州"),
    RecruitmentFilterOption("上海", "上海"),
    RecruitmentFilterOption("广州", "广州"),
    RecruitmentFilterOption("深圳", "深圳")
)

/**
 * The empty value means no employment-type filter and is shown with the generic "职位" label.
 */
internal fun recruitmentEmploymentTypeOptionsForContract(): List<RecruitmentFilterOption> = listOf(
    RecruitmentFilterOption("", "职位"),
    RecruitmentFilterOption("全职", "全职"),
    RecruitmentFilterOption("兼职", "兼职"),
    RecruitmentFilterOption("合作", "合作")
)

/**
 * A blank sort is treated as "recommended", and an unknown value also shows "推荐". For example,
 * "latest" shows "最新" and "foo" shows "推荐".
 */
internal fun recruitmentSortLabelForContract(sort: String): String =
    recruitmentSortOptionsForContract().firstOrNull { it.value == sort.ifBlank { "recommended" } }?.label ?: "推荐"

/**
 * A blank city trims to "" and matches the nationwide option. A known city uses its option label,
 * and an unknown city such as "苏州" is shown as its own trimmed text.
 */
internal fun recruitmentCityLabelForContract(city: String): String =
    recruitmentCityOptionsForContract().firstOrNull { it.value == city.trim() }?.label
        ?: city.trim().ifBlank { "全国" }

@Composable
internal fun RecruitmentGuideScreen(
    onAction: () -> Unit,
) {
    // Shows the guide as one scrolling column: a heading block, a numbered card per guide entry,
    // then a closing tip.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbPage)
            .testTag("recruitment-guide-route"),
    ) {
        item {
            // Draws a short accent bar above the heading.
            Box(modifier = Modifier.width(68.dp).height(6.dp).background(mjbAccentSoft))
            Column(modifier = Modifier.padding(horizontal = 18.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = "怎么找招聘信息", color = MjbText, style = MjbType.pageTitle.copy(fontWeight = HighlightWeight))
                Text(text = "像刷视频一样浏览招聘，岗位会直接从列表里出现。", color = mjbSubtext, style = MjbType.body)
                // The button here is never loading or disabled, so every tap goes straight to
                // onAction.
                AppButton(title = "回到找工作", loading = false, disabled = false, onClick = onAction)
            }
        }
        // The entry list is read once per composition and reused both as the items and for finding
        // each entry's position.
        val entries = recruitmentGuideEntriesForContract()
        // Items are keyed by title, so titles must be unique; LazyColumn rejects duplicate keys.
        items(entries, key = { it.title }) { entry ->
            val index = entries.indexOf(entry)
            // indexOf returns the first equal entry, and the 1-based position feeds both the test
            // tag and the visible number, so the first entry is tagged "recruitment-guide-1".
            Box(modifier = Modifier.fillMaxWidth().testTag("recruitment-guide-${index + 1}").background(mjbCard).padding(16.dp)) {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Box(modifier = Modifier.background(Color.Transparent).padding(bottom = 2.dp)) {
                        Text(text = "${index + 1}", color = MjbText, style = MjbType.section.copy(fontWeight = HighlightWeight))
                    }
                    Text(text = entry.title, color = MjbText, style = MjbType.body.copy(fontWeight = HighlightWeight))
                    Text(text = entry.detail, color = mjbSubtext, style = MjbType.body)
                }
            }
        }
        item {
            // Padding before and after the background gives the tip an outer margin and an inner
            // inset around the tinted area.
            Box(modifier = Modifier.fillMaxWidth().padding(18.dp).background(mjbPrimarySoft).padding(18.dp)) {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Text(text = "试试搜索美甲、美睫", color = MjbText, style = MjbType.body.copy(fontWeight = HighlightWeight))
                    Text(text = "回到找工作可以输入城市、关键字或工种；也可以继续刷附近招聘。", color = mjbSubtext, style = MjbType.body)
                }
            }
        }
    }
}

@Composable
fun RecruitmentPaginationFooter(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit,
) {
    // The visible and spoken status both come from the pagination status helper, using the same
    // three flags.
    val status = recruitmentPaginationStatusMessageForContract(loadingMore = loadingMore, error = error, endReached = endReached)
    // The tag follows a fixed priority: loading, then error, then end reached, then more
    // available. A failed load that is retried therefore reports loading, not error.
    val tag = when {
        loadingMore -> "recruitment-pagination-loading-state"
        error.isNotBlank() -> "recruitment-pagination-error-state"
        endReached -> "recruitment-pagination-end-state"
        else -> "recruitment-pagination-more-state"
    }
    // Tappable only while idle, to load more or to retry after an error.
    val clickable = !loadingMore && (canLoadMore || error.isNotBlank())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .testTag(tag)
            .semantics {
                // Screen readers hear the same status text that is shown, and the Button role is
                // added only while a tap would do something.
                contentDescription = status
                if (clickable) {
                    role = Role.Button
                }
            }
            .clickable(enabled = clickable, onClick = onLoadMore),
        contentAlignment = Alignment.Center,
    ) {
        // While loading, a small spinner sits beside the status text; otherwise only the text is
        // drawn.
        if (loadingMore) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = MjbBrandAccent)
                Text(text = status, color = MjbMuted, style = MjbType.body)
            }
        } else {
            // The text is muted when there is nothing to do (no error and nothing more to load),
            // and uses the action color when a tap would load more or retry.
            Text(
                text = status,
                color = if (error.isBlank() && !canLoadMore) MjbMuted else MjbBrandAction,
                style = MjbType.body,
            )
        }
    }
}

@Composable
internal fun RecruitmentPublishAction(
    side: String,
    onResumeClick: () -> Unit,
    onJobClick: () -> Unit,
) {
    // Any side other than "job" shows the resume variant, matching the kind rule used by the
    // helpers.
    val isJob = side == "job"
    val title = if (isJob) "发布招聘" else "发布求职"
    val description = if (isJob) {
        "填写门店资料、职位、薪资和福利，发布后即可管理候选人。"
    } else {
        "完善作品、经验和联系方式，方便店铺快速联系你。"
    }
    // Only one of the two callbacks is wired per composition, chosen by side.
    val onClick = if (isJob) onJobClick else onResumeClick
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(48.dp)
            .testTag("recruitment-publish-${if (isJob) "job" else "resume"}")
            .semantics {
                // Screen readers get the title plus the longer description, while the button shows
                // only the title.
                contentDescription = "$title，$description"
                role = Role.Button
            },
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
internal fun FormalJobScopeHeader() {
    // The card has no children; its scope text is exposed only through the content description, so
    // it is heard but not seen.
    MjbCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 2.dp)
            .testTag("recruitment-formal-job-scope")
            .semantics {
                contentDescription =
                    "职位招聘，全职、全职或兼职均可及用工类型未注明的信息；纯兼职请进入兼职专场"
            },
        tone = MjbCardTone.Brand,
    ) {}
}

@Composable
internal fun JobsHeader(
    onMessageClick: (String) -> Unit,
    onMoreClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is the only element wired to onMoreClick.
        Avatar(onClick = onMoreClick)
        Text(
            text = "招聘求职",
            modifier = Modifier
                .weight(1f)
                .testTag("recruitment-title"),
            textAlign = TextAlign.Center,
            style = MjbType.headline,
        )
        // The message icon reports a fixed key to onMessageClick rather than opening anything
        // itself.
        Icon(
            painter = painterResource(R.drawable.ic_profile_messages),
            contentDescription = "消息",
            modifier = Modifier
                .size(25.dp)
                .clickable { onMessageClick("招聘消息") },
        )
        // The more icon also goes through onMessageClick, with its own key. Its padding comes
        // after clickable, so the whole 36dp box responds to taps.
        Icon(
            painter = painterResource(R.drawable.ic_common_more),
            contentDescription = "更多",
            modifier = Modifier
                .size(36.dp)
                .clickable { onMessageClick("求职更多") }
                .padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
        )
    }
}

// Recruitment-mode switch: a row of two buttons, one per mode, with the
// selected mode highlighted.
@Composable
internal fun RecruitmentMode(selected: String, onSelect: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The values "job" and "resume" are the same kind strings the helpers branch on, and the
        // selected one is drawn in the action color with white text.
        listOf("job" to "招聘", "resume" to "求职").forEach { (value, label) ->
            val colors = ButtonDefaults.buttonColors(
                containerColor = if (selected == value) MjbBrandAction else MjbSurfaceSubtle,
                contentColor = if (selected == value) Color.White else MjbText,
            )
            Button(
                onClick = { onSelect(value) },
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp)
                    .testTag("recruitment-mode-$value"),
                shape = RoundedCornerShape(8.dp),
                colors = colors,
            ) {
                Text(label, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

// Row of shortcut entries, each one a tappable tile with an image, title and subtitle.
@Composable
internal fun JobEntryRow(
    onSelect: (String) -> Unit,
    onFallback: () -> Unit,
) {
    // The three shortcuts are fixed; each one's title also serves as its test tag suffix and as
    // the input to the shortcut helpers.
    val entries = listOf(
        JobEntry("兼职专场", "每日精选兼职推荐", R.drawable.ic_jobs_entry_parttime),
        JobEntry("寻找合伙人", "共同经营店铺", R.drawable.ic_jobs_entry_partner),
        JobEntry("求职攻略", "面试求职成长攻略", R.drawable.ic_jobs_entry_guide),
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each shortcut title is mapped to an employment type; a blank result routes the tap to
        // onFallback instead of onSelect.
        entries.forEach { entry ->
            val employmentType = recruitmentShortcutEmploymentTypeForContract(entry.title)
            // Shortcuts without an employment type fall back to the generic action.
            val selectShortcut: () -> Unit = {
                if (employmentType.isBlank()) {
                    onFallback()
                } else {
                    onSelect(employmentType)
                }
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag("recruitment-shortcut-${entry.title}")
                    .semantics {
                        // Each shortcut is announced as a button with a description derived from
                        // its title rather than from the visible subtitle.
                        contentDescription = recruitmentShortcutDescriptionForContract(entry.title)
                        role = Role.Button
                    }
                    .clickable(onClick = selectShortcut)
                    .padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Each shortcut draws a 56-size tile with a 28-size icon, followed by a bold title
                // and a one-line muted subtitle.
                MjbEntryTile(iconRes = entry.image, size = 56, iconSize = 28)
                Text(entry.title, style = MjbType.label.copy(fontWeight = FontWeight.Bold), modifier = Modifier.padding(top = 5.dp))
                Text(entry.subtitle, style = MjbType.labelSmall, color = MjbMuted, maxLines = 1)
            }
        }
    }
}

/*
 * Filter row with the sort, city, district and employment type buttons; the options
 * of the active group are shown below the buttons.
 */
@Composable
fun FilterRow(
    sort: String,
    city: String,
    employmentType: String,
    activeGroup: String,
    onToggleGroup: (String) -> Unit,
    onSelectSort: (String) -> Unit,
    onSelectCity: (String) -> Unit,
    onSelectEmploymentType: (String) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("recruitment-filter-row")
            .semantics {
                // The whole row is announced as one summary of the current sort, city and
                // employment type.
                contentDescription = recruitmentFilterStatusDescriptionForContract(sort, city, employmentType)
            }
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each button shows the label of the current value and is highlighted when its group
            // is open; tapping asks the caller to toggle that group.
            RecruitmentFilterButton(
                label = recruitmentSortLabelForContract(sort),
                active = activeGroup == "sort",
                onClick = { onToggleGroup("sort") }
            )
            RecruitmentFilterButton(
                label = recruitmentCityLabelForContract(city),
                active = activeGroup == "city",
                onClick = { onToggleGroup("city") }
            )
            // The district button has no value of its own and follows the city: a blank city gives
            // "全城", and city "杭州" gives "杭州全城".
            val districtLabel = if (city.isBlank()) "全城" else "${recruitmentCityLabelForContract(city)}全城"
            RecruitmentFilterButton(
                label = districtLabel,
                active = activeGroup == "district",
                onClick = { onToggleGroup("district") }
            )
            RecruitmentFilterButton(
                label = recruitmentEmploymentTypeLabelForContract(employmentType),
                active = activeGroup == "employmentType",
                onClick = { onToggleGroup("employmentType") }
            )
        }
        // At most one group's options are shown, chosen by activeGroup; an empty or unknown group
        // shows nothing below the buttons.
        when (activeGroup) {
            "sort" -> RecruitmentFilterOptions(
                label = "recruitment-sort-filter-options",
                selectedValue = sort.ifBlank { "recommended" },
                options = recruitmentSortOptionsForContract(),
                onSelect = onSelectSort
            )
            "city" -> RecruitmentFilterOptions(
                label = "recruitment-city-filter-options",
                selectedValue = city.trim(),
                options = recruitmentCityOptionsForContract(),
                onSelect = onSelectCity
            )
            "employmentType" -> RecruitmentFilterOptions(
                label = "recruitment-employment-filter-options",
                selectedValue = employmentType.trim(),
                options = recruitmentEmploymentTypeOptionsForContract(),
                onSelect = onSelectEmploymentType
            )
            "district" -> Text(
                text = "全城范围由平台距离和城市数据排序，暂不在客户端伪造区县筛选",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .testTag("recruitment-district-filter-note")
                    .semantics {
                        contentDescription = "全城筛选说明"
                    },
                color = MjbMuted,
                style = MjbType.caption
            )
        }
    }
}

@Composable
private fun RecruitmentFilterButton(
    label: String,
    active: Boolean,
    onClick: () -> Unit,
) {
    // The "⌄" mark is visual only; screen readers hear the label followed by " 筛选" instead.
    val displayLabel = "$label⌄"
    // The accessibility label is rebuilt only when label changes.
    val buttonA11yLabel = remember(label) { "$label 筛选" }
    // Clipping before clickable keeps the press ripple inside the rounded corners.
    val modifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .clickable(onClick = onClick)
        .padding(horizontal = 7.dp, vertical = 10.dp)
    Text(
        text = displayLabel,
        modifier = modifier.semantics {
            contentDescription = buttonA11yLabel
            role = Role.Button
        },
        color = if (active) MjbBrandAction else MjbText,
        style = MjbType.label.copy(fontWeight = FontWeight.Normal),
    )
}

@Composable
private fun RecruitmentFilterOptions(
    label: String,
    selectedValue: String,
    options: List<RecruitmentFilterOption>,
    onSelect: (String) -> Unit,
) {
    // The tag passed as label lets each group's options row be found as a whole.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .testTag(label),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        options.forEach { option ->
            val selected = option.value == selectedValue
            Surface(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .clickable {
                        onSelect(option.value)
                    }
                    .semantics {
                        // A selected option is announced with a "已选中" (selected) suffix; the
                        // visible state is shown only by color.
                        contentDescription = option.label + if (selected) "，已选中" else ""
                        role = Role.Button
                    },
                shape = RoundedCornerShape(14.dp),
                color = if (selected) MjbSoftPink else MjbSurfaceSubtle,
            ) {
                Text(
                    text = option.label,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                    color = if (selected) MjbBrandOnSoft else MjbText,
                    style = MjbType.caption,
                )
            }
        }
    }
}

@Composable
fun RecruitmentCard(
    item: RecruitmentItem,
    kind: String,
    onClick: () -> Unit,
    onOpenSecondary: () -> Unit,
    onOpenFeature: (String) -> Unit,
) {
    // The whole card is one click target for onClick; the two buttons at the bottom handle their
    // own taps.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .testTag("recruitment-card")
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        border = BorderStroke(0.6.dp, MjbHairline),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.primaryName, style = MjbType.subtitle, modifier = Modifier.weight(1f))
                Text(item.publishedText, style = MjbType.caption, color = MjbMuted)
            }
            // The location line is drawn only when present, so items without one do not leave a
            // blank gap.
            if (item.locationText.isNotBlank()) {
                Text(item.locationText, style = MjbType.label.copy(fontWeight = FontWeight.Normal), modifier = Modifier.padding(top = 8.dp))
            }
            // Only the first image is shown, cropped to a 2.2 to 1 strip; an empty list shows no
            // image.
            item.imageUrls.firstOrNull()?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = item.primaryName,
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp).aspectRatio(2.2f).clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(item.title, style = MjbType.label.copy(fontWeight = FontWeight.Normal), modifier = Modifier.weight(1f))
                Text(item.salaryText, style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Bold), color = MjbBrandAction)
            }
            // At most four tags are drawn, and the row is skipped entirely when there are none.
            if (item.tags.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    item.tags.take(4).forEach { tag ->
                        Surface(shape = RoundedCornerShape(3.dp), color = MjbSurfaceSubtle) {
                            Text(tag, style = MjbType.caption, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The action's accessibility description reflects its current state for the given kind.
                val actionSemantics: SemanticsPropertyReceiver.() -> Unit = remember(item, kind) {
                    {
                        // The spoken text comes from the status helper rather than the visible
                        // label, so it says whether the profile or store can actually be opened.
                        contentDescription = recruitmentSecondaryActionStatusForContract(item, kind)
                        role = Role.Button
                    }
                }
                OutlinedButton(
                    onClick = onOpenSecondary,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("recruitment-secondary-action")
                        .semantics(properties = actionSemantics),
                    shape = RoundedCornerShape(4.dp),
                ) {
                    // The visible label depends only on kind, not on whether there is anything to
                    // open.
                    Text(recruitmentSecondaryActionLabelForContract(kind))
                }
                // The chat button passes the fixed key "私聊" to onOpenFeature rather than acting on
                // the item itself.
                OutlinedButton(
                    onClick = { onOpenFeature("私聊") },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(4.dp),
                ) { Text("私聊") }
            }
        }
    }
}

// Loads a shared recruitment item by id; shows its detail once loaded, otherwise a loading/error page with retry.
@Composable
fun RecruitmentDeepLinkDetailScreen(
    itemId: Int,
    kind: String,
    token: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onItemClick: (RecruitmentItem) -> Unit = {},
) {
    // All state is keyed on itemId, so opening a different shared id starts again with no item,
    // loading true, no error and a zero retry count.
    var item by remember(itemId) { mutableStateOf<RecruitmentItem?>(null) }
    // loading and error are kept as MutableState holders, not just delegates, because
    // DeepLinkDetailItemContent takes the holders themselves.
    val loadingState = remember(itemId) { mutableStateOf(true) }
    var loading by loadingState
    val errorState = remember(itemId) { mutableStateOf("") }
    var error by errorState
    val retryCountState = remember(itemId) { mutableStateOf(0) }
    val retryCount by retryCountState
    // The effect reruns when the id changes or the retry counter is raised, clearing the previous
    // error first.
    LaunchedEffect(itemId, retryCount) {
        loading = true
        error = ""
        runCatching { AppGraph.api.recruitmentDetail(itemId) }
            .onSuccess {
                // On success, item becomes non-null, and the next composition switches to the
                // detail screen.
                item = it
                loading = false
            }
            .onFailure {
                loading = false
                // On failure, item stays null and a fixed error text is stored for the retry page.
                error = "\u5206\u4eab\u7684\u6c42\u804c\u4fe1\u606f\u6682\u65f6\u6253\u4e0d\u5f00\uff0c\u70b9\u8fd9\u91cc\u91cd\u8bd5"
            }
    }
    // The value is copied into a local val because a delegated var cannot be smart-cast to
    // non-null.
    val resolvedItem = item
    if (resolvedItem != null) {
        // The server item's kind is used only when it is "job" or "resume"; otherwise the kind
        // from the link is kept. RecruitmentDetailScreen then runs its own fetch for the same id.
        RecruitmentDetailScreen(
            resolvedItem,
            resolvedItem.kind.takeIf { it == "job" || it == "resume" } ?: kind,
            token,
            onItemClick,
            onBack,
            onLogin,
        )
        // Returning here means the loading and error list is not composed once an item exists.
        return
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbPage)
            .testTag("recruitment-detail-deeplink-route"),
    ) {
        item {
            // The retry counter is passed as a state holder, which is the only way the loading and
            // error page can trigger another fetch.
            DeepLinkDetailItemContent(
                kind = kind,
                onBack = onBack,
                refreshKey = retryCountState,
                error = errorState,
                loading = loadingState,
            )
        }
    }
}

@Composable
internal fun RecruitmentDetailScreen(
    item: RecruitmentItem,
    kind: String,
    customerToken: String,
    onOpenDetail: (RecruitmentItem) -> Unit,
    onBack: () -> Unit,
    onOpenAccount: () -> Unit,
) {
    val context = LocalContext.current
    // Keying remember on item.id resets message, loading, error and the contact lookup when
    // another item is shown.
    val message = remember(item.id) { mutableStateOf("") }
    // detail starts as the item passed in, so the screen shows it at once while a fresher copy is
    // fetched.
    val detail = remember(item.id) { mutableStateOf(item) }
    // loading starts true, so the first frame already reflects the fetch that the effect is about
    // to start.
    val loading = remember(item.id) { mutableStateOf(true) }
    val error = remember(item.id) { mutableStateOf("") }
    // Raised by a tap on the failed load status; each new value refetches the detail.
    val refreshKey = remember(item.id) { mutableStateOf(0) }
    val contactLoading = remember(item.id) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // A restart cancels the fetch still in flight, so an older response never overwrites the newer
    // one.
    LaunchedEffect(item.id, refreshKey.value) {
        loading.value = true
        error.value = ""
        // On failure, detail keeps its last value, so the page still shows the passed or earlier
        // item alongside the error.
        runCatching { AppGraph.api.recruitmentDetail(item.id) }
            .onSuccess {
                detail.value = it
                loading.value = false
            }
            .onFailure {
                loading.value = false
                // The stored error is the load-status text for a failed load ("详情加载失败，点这里重试"), not
                // the exception's message.
                error.value = recruitmentDetailLoadStatusForContract(loading = false, error = "failed")
            }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbPage)
            .testTag(recruitmentDetailRouteTagForContract(kind)),
    ) {
        item {
            // The top content gets every shared holder, including refreshKey, so its status line
            // can trigger a reload and write share or contact feedback into message.
            with(RecruitmentDetailContent(kind, onBack, refreshKey, detail, context, message, onOpenDetail, loading, error)) {
                invoke()
            }
        }
        // Tags are read from the detail holder, so they update when the fresh copy arrives.
        item { RecruitmentTagsItem(detail).invoke(this) }
        // The contact section shares message, contactLoading and the composition scope, which
        // loadRecruitmentContact needs to run its request.
        item { RecruitmentDetailLazyItem(kind, message, customerToken, onOpenAccount, contactLoading, scope, detail) }
    }
}

@Composable
internal fun RecruitmentResumeWorkspace(
    customerToken: String,
    onBack: () -> Unit,
    onOpenAccount: () -> Unit,
) {
    // This state lives only while the workspace is composed.
    val title = remember { mutableStateOf("") }
    // These holders are not keyed, so they are not reset by a token change while the workspace
    // stays composed.
    val requirement = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }

    LazyColumn(Modifier.fillMaxSize().background(MjbPage)) {
        item {
            // The form fields and status message are passed down as holders, so the item
            // composable reads and writes them directly.
            RecruitmentResumeWorkspaceItem(onBack, customerToken, onOpenAccount, title, requirement, statusMessage)
        }
    }
}

@Composable
internal fun RecruitmentRecruiterWorkspace(
    customerToken: String,
    onBack: () -> Unit,
    onOpenAccount: () -> Unit,
) {
    // Same holder setup as the resume workspace; only the item composable differs.
    val title = remember { mutableStateOf("") }
    val requirement = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }

    LazyColumn(Modifier.fillMaxSize().background(MjbPage)) {
        item {
            RecruitmentRecruiterWorkspaceItem(onBack, customerToken, onOpenAccount, title, requirement, statusMessage)
        }
    }
}

internal fun loadRecruitmentContact(
    token: String,
    onLogin: () -> Unit,
    scope: CoroutineScope,
    statusMessage: MutableState<String>,
    contactLoading: MutableState<Boolean>,
    detail: MutableState<RecruitmentItem>,
    action: String
) {
    // Without a token, no request is made: the user is prompted to log in for the action and
    // onLogin is called.
    if (token.isBlank()) {
        statusMessage.value = "登录后可以$action"
        onLogin()
        return
    }
    // While a lookup is in flight, further taps are ignored, so one tap sends only one request.
    if (contactLoading.value) return
    contactLoading.value = true
    statusMessage.value = "正在确认联系方式"
    // The request runs in the caller's scope, so it is cancelled if that composition leaves.
    scope.launch {
        // The id is read from the detail holder when the request starts, so it uses the freshest
        // loaded item.
        runCatching { AppGraph.api.recruitmentContact(detail.value.id, token) }
            .onSuccess { contact ->
                statusMessage.value = recruitmentContactMessageForContract(
                    canCall = contact.canCall,
                    contactName = contact.contactName,
                    contactPhone = contact.contactPhone,
                    maskedPhone = contact.maskedPhone,
                    unavailableReason = contact.unavailableReason
                )
            }
            .onFailure { error ->
                val message = when {
                    // A 401 is treated like a missing token: the login prompt is shown and onLogin
                    // is called.
                    error is ApiHttpException && error.statusCode == 401 -> {
                        statusMessage.value = "登录后可以$action"
                        onLogin()
                        // This return leaves only the onFailure lambda, so contactLoading is still
                        // reset below.
                        return@onFailure
                    }

                    else -> (error as? ApiHttpException)?.serverMessage?.takeIf { it.isNotBlank() }
                        ?: "联系方式暂时无法确认，请稍后重试"
                }
                statusMessage.value = message
            }
        // Runs after both success and failure, which re-enables the next lookup.
        contactLoading.value = false
    }
}

internal fun shareDetail(
    kind: String,
    detail: MutableState<RecruitmentItem>,
    context: Context,
    statusMessage: MutableState<String>
) {
    // The share text is built from the current detail, so it includes fields from the fresh fetch.
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, recruitmentShareTextForContract(detail.value, kind))
    }
    // startActivity can throw, for example when no app can receive the intent, so the call is
    // wrapped to turn failures into a status line.
    runCatching {
        context.startActivity(
            Intent.createChooser(
                sendIntent,
                if (kind == "resume") "分享求职信息" else "分享招聘信息"
            )
        )
        // The success message is written only after startActivity returns without throwing.
        statusMessage.value = "已打开系统分享，请选择要发送到的应用"
    }.onFailure { error ->
        val message = when (error) {
            is ActivityNotFoundException -> "暂时没有找到可以分享的应用"
            is SecurityException -> "系统暂时限制分享，请稍后重试"
            else -> "分享暂时无法打开，请稍后重试"
        }
        // Each known exception type maps to its own text, and any other failure gets the generic
        // retry text.
        statusMessage.value = message
    }
}

// Recruitment snapshot card: loads the recruitment payload for the token,
// tracks loading and error state, and retries on tap after an error.
@Composable
internal fun RecruitmentMySnapshotPanel(token: String) {
    // All four values are keyed on token, so logging in or out resets the panel and starts a fresh
    // load.
    var payload by remember(token) { mutableStateOf<RecruitmentMyPayload?>(null) }
    // loading starts true only when there is a token, so a logged-out panel never flashes a
    // spinner.
    var loading by remember(token) { mutableStateOf(token.isNotBlank()) }
    var error by remember(token) { mutableStateOf("") }
    var retry by remember(token) { mutableStateOf(0) }

    LaunchedEffect(token, retry) {
        // A blank token clears all state and makes no request; the status helper then shows the
        // login prompt.
        if (token.isBlank()) {
            loading = false
            error = ""
            payload = null
            return@LaunchedEffect
        }
        loading = true
        error = ""
        runCatching { AppGraph.api.myRecruitment(token) }
            .onSuccess {
                payload = it
                loading = false
            }
            .onFailure {
                loading = false
                // The error only needs to be non-blank, since the status helper and the click gate
                // check blankness, not the text.
                error = "failed"
            }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 14.dp)
            .testTag("recruitment-my-snapshot")
            .clickable(enabled = error.isNotBlank()) { retry += 1 },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(recruitmentMySnapshotTitleForContract(payload), color = MjbText, style = MjbType.cardTitle)
            // The spinner sits beside the title and shows only while a request is running.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(15.dp),
                    color = MjbBrandAccent,
                    strokeWidth = 2.dp,
                )
            }
        }
        // The first argument tells the helper whether a session exists, so a logged-out user sees
        // the login prompt before any other case.
        Text(
            text = recruitmentMySnapshotStatusForContract(token.isNotBlank(), loading, error, payload),
            modifier = Modifier
                .padding(top = 6.dp)
                .testTag("recruitment-my-snapshot-message"),
            color = if (error.isBlank()) MjbMuted else MjbBrandAction,
            style = MjbType.body,
        )
    }
    // The spacer is outside the column, so it adds white space below the panel in the parent
    // layout.
    Spacer(Modifier.height(8.dp))
}

// Top bar of the jobs screens: a back arrow followed by the title.
@Composable
internal fun JobsTopBar(title: String, onBack: () -> Unit) {
    // Height is applied after the top padding, so the bar is 56dp of content below a 30dp inset,
    // 86dp tall in all.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 30.dp)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back arrow is a text glyph; its horizontal padding comes after clickable, so the
        // padded area also responds to taps.
        Text(
            text = "‹",
            color = MjbText,
            fontSize = 32.sp,
            modifier = Modifier.clickable(onClick = onBack).padding(horizontal = 18.dp),
        )
        Text(
            text = title,
            color = MjbText,
            style = MjbType.subtitle,
            modifier = Modifier.weight(1f),
        )
    }
}

/** One choice of a recruitment filter: the value sent to the server and the label shown. */
internal data class RecruitmentFilterOption(val value: String, val label: String)

/** The weight of the guide's highlighted lines. */
internal val HighlightWeight = FontWeight.Bold

// The guide's full-width action button; a spinner replaces the title while loading.
@Composable
internal fun AppButton(title: String, loading: Boolean, disabled: Boolean, onClick: () -> Unit) {
    // The button is disabled while loading as well as when disabled is true, so taps during a
    // spinner are ignored.
    Button(
        onClick = onClick,
        enabled = !disabled && !loading,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = Color.White)
        } else {
            Text(title)
        }
    }
}
