/*
 * Shows the study and work menu group with three entries for courses, jobs and the owner portal.
 * Each entry uses one constructor callback, passed straight through as its action.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.R

internal class AccountStudyMenuItem(
    private val onCourses: () -> Unit,
    private val onJobs: () -> Unit,
    private val onOwnerPortal: () -> Unit,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        // The callbacks are used as given, so no wrapper lambdas are built and nothing here needs
        // remember.
        AccountMenuGroup(
            title = "学习与工作",
            items = listOf(
                AccountMenu(
                    "教程学习",
                    "课程、作业和学习进度",
                    R.drawable.ic_account_study,
                    onCourses,
                ),
                AccountMenu(
                    "求职与招聘",
                    "发布求职、发布招聘和沟通",
                    R.drawable.ic_account_jobs,
                    onJobs,
                ),
                AccountMenu(
                    "店主入口",
                    "门店经营、员工和预约取号管理",
                    R.drawable.ic_tab_store,
                    onOwnerPortal,
                ),
            ),
        )
    }
}
