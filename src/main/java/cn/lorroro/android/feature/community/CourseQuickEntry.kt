package cn.lorroro.android.feature.community

/**
 * Bundles the title, drawable and testTag shown for one CourseQuickTarget.
 */
private data class CourseQuickEntry(val title: String, val drawable: Int, val target: CourseQuickTarget, val testTag: String)
