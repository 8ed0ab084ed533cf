/*
 * Shows the user's collected courses as a list that a presenter fills and pages. initView builds
 * the adapter and sets up the RecyclerView. It also wires pull-to-refresh and load-more to the
 * presenter and then starts the first load. The presenter answers through onLoadingListSuccess,
 * onLoadingDataNotFound and finishLoading, which update the adapter, the status view and the
 * refresh layout.
 */
package com.cytevan.core.business_center.views.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.presenters.CourseCollectedPresenter
import com.cytevan.core.business_center.presenters.ListProtocol
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.business_center.views.viewholder.CollectedCourseViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.widgets.recyclerview.MJLDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_article_collected.*
import kotlinx.android.synthetic.main.fragment_article_collected.view.*

class CourseCollectedFragment : NewBaseMvpFragment<ListProtocol.Presenter>(), ListProtocol.View {

    // Stays null until initView runs, so the safe calls in the callbacks do nothing before then.
    private var adapter: SimpleTypeAdapter? = null

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_article_collected
    }

    override fun initView(contentView: View) {
        // Gives this adapter a single row type: item_collect_course inflated and bound by
        // CollectedCourseViewHolder.
        adapter = SimpleTypeAdapter(
            mActivity!!,
            R.layout.item_collect_course to ::CollectedCourseViewHolder
        )
        contentView.rvList?.run {
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(RecyclerViewScrollListener())
            // The qualified this is needed because, inside run, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@CourseCollectedFragment.adapter
        }
        // Refresh asks for loadData(false), the same call as the first load. Load-more asks for
        // loadData(true).
        contentView.refreshLayout?.setEnableRefreshAndLoadMore({
            presenter.loadData(false)
        }, {
            presenter.loadData(true)
        })
        val decoration = MJLDividerItemDecoration(mActivity, 1).apply {
            this.setDrawable(XCompat.getDrawable(context, R.drawable.divider_line_height_nomal))
        }
        contentView.rvList?.addItemDecoration(decoration)
        // Runs last, after the adapter and refresh callbacks exist, so the presenter's results
        // have somewhere to go.
        presenter.loadData(false)
    }

    override fun initPresenter(): ListProtocol.Presenter {
        return CourseCollectedPresenter(this)
    }

    override fun onLoadingDataFailure() {

    }

    // Shows the status layout in state 0L and turns off both refresh and load-more.
    override fun onLoadingDataNotFound() {
        layoutResultStatus?.run {
            visibility = View.VISIBLE
            refreshLayout?.setEnableMode(false, false)
            setCurrentStatus(0L)
        }
    }

    override fun onLoadingListSuccess(list: List<TypeViewModel>) {
        adapter?.submitSource(list)
    }

    // Ends whichever refresh or load-more gesture is in progress.
    override fun finishLoading() {
        refreshLayout?.finishRefreshOrLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "CourseCollectedFragment"

        @JvmStatic
        fun newInstance() = CourseCollectedFragment()
    }

}
