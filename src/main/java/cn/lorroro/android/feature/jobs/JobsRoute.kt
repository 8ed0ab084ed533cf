/*
 * Sealed set of job-feature destinations, so a when over them can be exhaustive.
 */
package cn.lorroro.android.feature.jobs

import cn.lorroro.android.core.model.RecruitmentItem

internal sealed interface JobsRoute {
    data object Guide : JobsRoute
    data object RecruiterWorkspace : JobsRoute
    data object ResumeWorkspace : JobsRoute
    /**
     * The only route that carries data: the chosen item plus its kind string.
     */
    data class Detail(
        val item: RecruitmentItem,
        val kind: String,
    ) : JobsRoute
}
