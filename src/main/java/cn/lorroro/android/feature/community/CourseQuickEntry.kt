/*
 * Pairs a quick-entry tile's title, image and test tag with its target.
 */
package cn.lorroro.android.feature.community

internal data class CourseQuickEntry(val title: String, val drawable: Int, val target: CourseQuickTarget, val testTag: String)
