package cn.lorroro.android.feature.jobs

import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.model.RecruitmentMyPayload

// Top-level helpers that build route tags, labels, share text, status lines, validation
// messages and filter option lists for the recruitment screens.

internal fun recruitmentDetailRouteTagForContract(kind: String): String =
    if (kind == "resume") "recruitment-detail-resume-route" else "recruitment-detail-job-route"

internal fun recruitmentDetailPrimaryActionForContract(kind: String): String =
    if (kind == "resume") "邀请沟通" else "投递简历"

internal fun recruitmentDetailSubmissionHintForContract(kind: String): String =
    if (kind == "resume") "登录后即可联系求职者，提交结果以平台校验为准。" else "登录后即可投递简历并私聊门店，提交结果以平台校验为准。"

/**
 * Loading is checked first, so a stale error is hidden while a retry is running.
 */
internal fun recruitmentDetailLoadStatusForContract(loading: Boolean, error: String): String =
    when {
        loading -> "正在加载最新详情"
        error.isNotBlank() -> "详情加载失败，点这里重试"
        else -> "已同步最新详情"
    }

internal fun recruitmentContactMessageForContract(
    canCall: Boolean,
    contactName: String,
    contactPhone: String?,
    maskedPhone: String,
    unavailableReason: String
): String =
    if (!canCall) {
        unavailableReason.ifBlank { "联系方式需平台授权后查看" }
    } else {
        val name = contactName.trim().ifBlank { "联系人" }
        // A trimmed real phone wins over the masked one; a null or blank phone falls back to the
        // masked value, and if both are blank the message points to in-site chat instead.
        val value = contactPhone?.trim().orEmpty().ifBlank { maskedPhone.trim() }
        if (value.isBlank()) "平台已确认可联系$name，请继续使用站内沟通" else "可联系$name：$value"
    }

internal fun recruitmentShareUrlForContract(itemId: Int, kind: String): String {
    // Any kind other than "resume" is shared as a job link.
    val shareKind = if (kind == "resume") "resume" else "job"
    return "https://m.nailapp.example/app/jobs?kind=$shareKind&id=$itemId"
}

internal fun recruitmentShareTextForContract(item: RecruitmentItem, kind: String): String {
    val title = listOf(item.primaryName, item.title)
        .filter(String::isNotBlank)
        .joinToString(" - ")
        .ifBlank { if (kind == "resume") "甲艺坊求职信息" else "甲艺坊招聘信息" }
    val summary = listOf(item.salaryText, item.locationText, item.employmentType)
        .filter(String::isNotBlank)
        .joinToString(" · ")
    // The title always has a fallback and the URL is never blank, so the filter only drops an
    // empty summary line.
    return listOf(title, summary, recruitmentShareUrlForContract(item.id, kind))
        .filter(String::isNotBlank)
        .joinToString("\n")
}

internal fun recruitmentShareFeedbackForContract(message: String): String =
    message.ifBlank { "暂无操作反馈" }

internal fun recruitmentMySnapshotTitleForContract(payload: RecruitmentMyPayload?): String =
    when (payload?.identity) {
        "applicant" -> "我的求职进展"
        "recruiter" -> "我的招聘进展"
        else -> "我的求职与招聘"
    }

/**
 * Branch order matters: no session beats loading, loading beats error, and the empty checks run
 * only after a successful load.
 */
internal fun recruitmentMySnapshotStatusForContract(
    hasSession: Boolean,
    loading: Boolean,
    error: String,
    payload: RecruitmentMyPayload?
): String = when {
    !hasSession -> "登录后查看我的简历、招聘和沟通进展"
    loading -> "正在同步我的求职与招聘"
    error.isNotBlank() -> "我的求职与招聘暂时无法同步，点这里重试"
    payload == null -> "还没有求职或招聘记录"
    // Only the post count and the two application lists decide the empty state, so a payload with
    // only a resume or company profile still shows this message.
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

internal fun recruitmentWorkspaceEntriesForContract(): List<RecruitmentWorkspaceEntry> = listOf(
    RecruitmentWorkspaceEntry("发布求职", "完善简历、技能和到岗意向"),
    RecruitmentWorkspaceEntry("发布招聘", "发布岗位、管理候选沟通")
)

internal fun recruitmentClientCareerIdentityGateRemovedForContract(): String =
    "不再以客户端职业身份作为发布前置阻断"

internal fun recruitmentDraftValidationMessageForContract(
    action: String,
    firstValue: String,
    secondValue: String
): String {
    // The first field is checked before the second; an empty string means the draft passed.
    if (firstValue.trim().isBlank()) {
        return "请先填写${if (action == "发布招聘") "岗位名称" else "姓名或昵称"}"
    }
    if (secondValue.trim().isBlank()) {
        return "请先填写${if (action == "发布招聘") "岗位要求" else "技能与经验"}"
    }
    return ""
}

internal fun recruitmentDraftPendingSubmissionMessageForContract(action: String): String =
    "$action 资料已准备好，等待平台提交接口确认；服务端未确认前不会显示发布成功"

internal fun recruitmentPublishActionDescriptionForContract(
    action: String,
    hasSession: Boolean
): String =
    if (hasSession) {
        "$action，已登录用户均可提交，平台确认前不会显示发布成功"
    } else {
        "登录后$action，不需要选择职业身份，提交时需要登录"
    }

internal fun recruitmentSecondaryActionLabelForContract(kind: String): String =
    if (kind == "resume") "查看个人资料" else "查看店铺详情"

internal fun recruitmentSecondaryActionCanOpenForContract(item: RecruitmentItem, kind: String): Boolean =
    if (kind == "resume") item.profileId > 0 else item.storeId > 0

/**
 * The id checks match those in the can-open check above, so the status agrees with whether the
 * action opens.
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

internal fun recruitmentSortOptionsForContract(): List<RecruitmentFilterOption> = listOf(
    RecruitmentFilterOption("recommended", "推荐"),
    RecruitmentFilterOption("latest", "最新")
)

internal fun recruitmentCityOptionsForContract(): List<RecruitmentFilterOption> = listOf(
    RecruitmentFilterOption("", "全国"),
    RecruitmentFilterOption("杭州", "杭州"),
    RecruitmentFilterOption("上海", "上海"),
    RecruitmentFilterOption("广州", "广州"),
    RecruitmentFilterOption("深圳", "深圳")
)

internal fun recruitmentEmploymentTypeOptionsForContract(): List<RecruitmentFilterOption> = listOf(
    RecruitmentFilterOption("", "职位"),
    RecruitmentFilterOption("全职", "全职"),
    RecruitmentFilterOption("兼职", "兼职"),
    RecruitmentFilterOption("合作", "合作")
)

/**
 * A blank sort is read as "recommended", and any value not in the option list also falls back to
 * that label, so this never returns an empty string.
 */
internal fun recruitmentSortLabelForContract(sort: String): String =
    recruitmentSortOptionsForContract().firstOrNull { it.value == sort.ifBlank { "recommended" } }?.label ?: "推荐"

/**
 * The city is trimmed before matching, so whitespace-only input matches the empty option and shows
 * "全国". An unknown city is shown as its own trimmed text rather than being rejected.
 */
internal fun recruitmentCityLabelForContract(city: String): String =
    recruitmentCityOptionsForContract().firstOrNull { it.value == city.trim() }?.label
        ?: city.trim().ifBlank { "全国" }
