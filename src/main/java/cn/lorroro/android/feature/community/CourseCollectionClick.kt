/*
 * Binds one course collection to a callback so the no-argument click invokes it with that course.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseCollection

private class CourseCollectionClick(
    private val onCollection: (CourseCollection) -> Unit,
    private val course: CourseCollection,
) : () -> Unit {
    override fun invoke() {
        onCollection(course)
    }
}
