package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryTaxonomyGroup

fun galleryEmptyMessageForContract(query: String, selectedFilters: List<GalleryAppliedFilter>, error: String): String {
    // A non-blank error replaces every empty-state message.
    if (error.isNotBlank()) return error

    // A whitespace-only query counts as no query.
    val hasQuery = query.trim().isNotBlank()
    val hasFilters = selectedFilters.isNotEmpty()

    return when {
        hasQuery && hasFilters -> "没有找到相关美图，换个关键词或筛选试试"
        hasQuery -> "没有找到相关美图，换个关键词试试"
        hasFilters -> "没有找到符合筛选的美图，换个标签试试"
        else -> "新的美图会在这里更新"
    }
}

fun galleryLoadingMessageForContract(query: String, selectedFilters: List<GalleryAppliedFilter>): String {
    val hasQuery = query.trim().isNotBlank()
    val hasFilters = selectedFilters.isNotEmpty()
    return when {
        hasQuery && hasFilters -> "正在按关键词和筛选读取美图"
        hasQuery -> "正在搜索美图"
        hasFilters -> "正在读取筛选结果"
        else -> "正在读取美图"
    }
}

fun galleryFilterStatusMessageForContract(taxonomyLoading: Boolean, taxonomyGroups: List<GalleryTaxonomyGroup>, selectedFilters: List<GalleryAppliedFilter>): String {
    if (taxonomyGroups.isEmpty()) {
        return if (taxonomyLoading) "正在读取筛选条件" else "筛选暂时不可用，先看推荐美图"
    }

    // Filters whose group or label is unknown to the taxonomy are skipped.
    val labels = selectedFilters.mapNotNull { filter ->
        val group = taxonomyGroups.firstOrNull { it.id == filter.groupId }
        group
            ?.labels
            ?.firstOrNull { it.id == filter.labelId }
            ?.let { "${group.name}：${it.name}" }
    }
    if (labels.isEmpty()) return ""
    return "已筛选：${labels.joinToString("、")}"
}

fun galleryActiveContextMessageForContract(query: String, taxonomyGroups: List<GalleryTaxonomyGroup>, selectedFilters: List<GalleryAppliedFilter>, appliedFilters: List<GalleryAppliedFilter>): String {
    val pieces = mutableListOf<String>()
    val trimmedQuery = query.trim()
    if (trimmedQuery.isNotBlank()) {
        // Only the first 40 characters of the query are shown.
        pieces += "关键词：${trimmedQuery.take(40)}"
    }
    // Loading is passed as false so an empty taxonomy yields the unavailable message, which the
    // next line drops instead of showing it as context.
    galleryFilterStatusMessageForContract(taxonomyLoading = false, taxonomyGroups, selectedFilters)
        .takeIf { it.isNotBlank() && it != "筛选暂时不可用，先看推荐美图" }
        ?.let { pieces += it.removePrefix("已筛选：") }
    if (pieces.isEmpty()) return ""

    // Clearing every selection never counts as pending, even while applied filters remain.
    val pendingServer = selectedFilters.normalizedForContract().isNotEmpty() &&
        selectedFilters.normalizedForContract() != appliedFilters.normalizedForContract()
    val suffix = if (pendingServer) "等待服务端确认" else "服务端结果"
    return "当前范围：${pieces.joinToString(" · ")} · $suffix"
}

// The local last-known-good copy is skipped on a forced load, with no items yet, or when the token changed.
fun galleryLoadShouldBypassLocalLkgForContract(force: Boolean, hasItems: Boolean, previousToken: String?, currentToken: String): Boolean {
    // A null previous token differs from any current token, so it also bypasses.
    return force || !hasItems || previousToken != currentToken
}

// Orders filters by group id, then by label id, so selections can be compared regardless of order.
private fun List<GalleryAppliedFilter>.normalizedForContract(): List<GalleryAppliedFilter> {
    // sortedBy is stable, so the last pass on groupId sets the primary order and keeps the label
    // order from the pass before it within each group.
    return this.sortedBy { it.groupId }.sortedBy { it.labelId }.sortedBy { it.groupId }
}
