/*
 * Click handler that converts the live lesson to a course lesson on each call and passes it to the
 * callback.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLesson
import cn.lorroro.android.core.model.CourseLiveLesson

internal class CourseLiveLessonClick(
    private val onLesson: (CourseLesson) -> Unit,
    private val live: CourseLiveLesson,
) : () -> Unit {
    override fun invoke() {
        onLesson(live.toCourseLesson())
    }
}
