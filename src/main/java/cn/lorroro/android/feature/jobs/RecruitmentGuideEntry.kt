/*
 * Pairs a title with detail text as an immutable value type.
 */
package cn.lorroro.android.feature.jobs

data class RecruitmentGuideEntry(val title: String, val detail: String)
