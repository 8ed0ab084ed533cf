/*
 * Builds screen-reader descriptions for live lessons and training schools by joining non-blank
 * fields with a Chinese comma, so empty fields leave no gaps.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLiveLesson
import cn.lorroro.android.core.model.CourseTrainingSchool

internal object CourseSpecialtyAccessibilityLabels {
    fun liveMode(label: String): String = "直播课堂分类：$label"

    fun liveLesson(lesson: CourseLiveLesson): String {
        // Replay counts as watchable if flagged or if any catalog item can play; otherwise the
        // status text, or a fallback when blank.
        val accessState = when {
            lesson.replayAvailable -> "回放可看"
            lesson.catalog.any { it.canPlay } -> "回放可看"
            else -> lesson.statusText.ifBlank { "暂未开放" }
        }
        return listOf(
            "直播课程：${lesson.title}",
            lesson.subtitle,
            listOf(lesson.teacherName, lesson.scheduleText)
                .filterNot { it.isBlank() }
                .joinToString(" · "),
            lesson.attendanceText,
            accessState,
        )
            .filterNot { it.isBlank() }
            .joinToString("，")
    }

    fun trainingSchool(school: CourseTrainingSchool): String {
        // Schedule count wins over lesson count, and with neither the part is blank and dropped;
        // e.g. 0 schedules and 3 lessons gives "3 个课程".
        val scheduleText = when {
            school.scheduleCount > 0 -> "${school.scheduleCount} 个班期"
            school.lessons.isNotEmpty() -> "${school.lessons.size} 个课程"
            else -> ""
        }
        return listOf(
            "美甲学校：${school.name}",
            school.locationText.ifBlank { school.city },
            school.introduction,
            scheduleText,
            school.tags.joinToString("、"),
        )
            .filterNot { it.isBlank() }
            .joinToString("，")
    }
}
