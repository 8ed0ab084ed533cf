/*
 * Supplies fixed status texts for the course detail screen.
 */
package cn.lorroro.android.feature.community

internal object CourseDetailStatusPolicy {
    const val emptyLessons: String = "课时正在整理中，稍后再来学习"
    const val refreshError: String = "课程详情暂时没有同步成功，点这里重试"
    const val loadMoreError: String = "更多课程暂时没有加载出来，点这里重试"

    /**
     * Loading takes precedence over an error, so an error that occurs while loading shows the
     * loading text instead.
     */
    fun loadMoreText(loading: Boolean, hasError: Boolean): String = when {
        loading -> "正在加载更多课时"
        hasError -> loadMoreError
        else -> "查看更多课时"
    }
}
