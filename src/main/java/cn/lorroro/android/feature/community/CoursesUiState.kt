/*
 * Immutable state for a courses screen: categories, a cursor-paged collection list with its etag,
 * series, per-key category series with their own loading set and error map, and study club data
 * with separate loading and error fields.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseCategory
import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseSeriesPackage
import cn.lorroro.android.core.model.CourseStudyClubPayload

/**
 * Defaults describe the first frame: loading and studyClubLoading start true while lists stay
 * empty, and empty strings mean no error.
 */
data class CoursesUiState(
    val categories: List<CourseCategory> = emptyList(),
    val collections: List<CourseCollection> = emptyList(),
    val collectionsNextCursor: String? = null,
    val collectionsEtag: String = "",
    val series: List<CourseSeriesPackage> = emptyList(),
    val categorySeries: Map<String, List<CourseSeriesPackage>> = emptyMap(),
    val categorySeriesLoading: Set<String> = emptySet(),
    val categorySeriesErrors: Map<String, String> = emptyMap(),
    val studyClub: CourseStudyClubPayload = CourseStudyClubPayload(),
    val studyClubLoading: Boolean = true,
    val studyClubError: String = "",
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val error: String = "",
)
