/*
 * Immutable state for a recruitment list screen: loaded items and total, initial and paging
 * progress, separate load and pagination errors, and search filters.
 */
package cn.lorroro.android.feature.jobs

import cn.lorroro.android.core.model.RecruitmentItem

/**
 * A fresh instance starts loading, with kind "job" and sort "latest".
 */
data class JobsUiState(
    val kind: String = "job",
    val items: List<RecruitmentItem> = emptyList(),
    val total: Int = 0,
    val loading: Boolean = true,
    val error: String = "",
    val nextCursor: String = "",
    val loadingMore: Boolean = false,
    val paginationError: String = "",
    val endReached: Boolean = false,
    val keyword: String = "",
    val city: String = "",
    val employmentType: String = "",
    val sort: String = "latest",
)
