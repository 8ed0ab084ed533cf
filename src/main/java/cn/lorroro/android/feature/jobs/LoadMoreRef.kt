/*
 * Wraps the view model as a no-argument callback that calls loadMore.
 */
package cn.lorroro.android.feature.jobs

// 对 JobsViewModel.loadMore 的函数引用。
internal class LoadMoreRef(private val receiver: JobsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.loadMore()
    }
}
