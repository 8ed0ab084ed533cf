/*
 * Builds Chinese accessibility strings for course entries. The collection, series and lesson
 * builders each list their parts, drop blank ones and join the rest with a Chinese comma, so
 * missing fields leave no empty separators.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseLesson
import cn.lorroro.android.core.model.CourseSeriesPackage

object CourseAccessibilityLabels {
    fun quickEntry(title: String): String = "课程快捷入口：$title"

    fun category(title: String): String = "课程分类：$title"

    fun collectionPagination(loading: Boolean): String = if (loading) "正在加载更多课程" else "查看更多课程"

    fun lessonPagination(loading: Boolean): String = if (loading) "正在加载更多课时" else "查看更多课时"

    /**
     * Example: a blank lessonCountText with totalLessonCount 12 gives the part "12 节课", and a
     * blank subtitle or price is left out.
     */
    fun collection(course: CourseCollection): String = listOf(
        "课程：${course.title}",
        course.subtitle,
        course.lessonCountText.ifBlank { "${course.totalLessonCount} 节课" },
        course.seriesPriceText,
        "点击查看课时"
    )
        .filter { it.isNotBlank() }
        .joinToString("，")

    fun series(series: CourseSeriesPackage): String = listOf(
        "系列课：${series.title}",
        series.subtitle,
        series.meta,
        series.seriesPriceText,
        "点击查看课时"
    )
        .filter { it.isNotBlank() }
        .joinToString("，")

    /**
     * The episode label and title are joined with a space, and the duration and teacher with a
     * middle dot; a blank pair drops out entirely.
     */
    fun lesson(lesson: CourseLesson): String = listOf(
        "课时：${listOf(lesson.episodeLabel, lesson.title).filter { it.isNotBlank() }.joinToString(" ")}",
        listOf(lesson.durationText, lesson.teacherName)
            .filter { it.isNotBlank() }
            .joinToString(" · "),
        lesson.canPlay.let {
            // A lesson that can't play falls back from the diamond price to the status text, then
            // to "需解锁".
            if (it) "可播放"
            else lesson.diamondPriceText
                .ifBlank { lesson.statusText }
                .ifBlank { "需解锁" }
        }
    )
        .filter { it.isNotBlank() }
        .joinToString("，")
}
