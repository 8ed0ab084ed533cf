/*
 * Shows a two-column grid of courses that are loaded either by category id or by search tag. The
 * mode depends on whether a non-blank "type" argument was supplied. The two factory methods write
 * the arguments, and the lazy properties read them back on first use. onViewCreated requests the
 * first page with Update.Top, and load-more requests further pages with Update.Bottom. The
 * presenter returns results through onLoadingDataSuccess and stops the loading indicator through
 * finishLoadMoreState. Tapping a course logs a mode-specific statistics event and routes to that
 * course's target.
 */
package com.cytevan.education.view.fragment

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.listener.DefaultOnScrollListener
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper
import com.cytevan.education.R
import com.cytevan.education.presenter.CourseCategoryListPresenter
import com.cytevan.education.presenter.CourseCategoryListProtocol
import com.cytevan.education.view.adapter.CourseCategoryListAdapter
import com.cytevan.education.view.viewholder.model.CourseCommonViewModel
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration
import kotlinx.android.synthetic.main.fragment_course_category_list.*

class CourseCategoryListFragment : NewBaseMvpFragment<CourseCategoryListProtocol.Presenter>(),
                                   CourseCategoryListProtocol.View,
                                   ScrollableHelper.ScrollableContainer {

    // Empty for search-tag instances. In category mode it is parsed with toInt(), so newInstance
    // callers must pass a numeric string.
    private val categoryId by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("id") ?: "" }
    // Built on first access, which happens in initView, so the fragment must already be attached
    // to an activity by then.
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { CourseCategoryListAdapter(mActivity!!) }
    private val spacingLarge = XDensityUtil.dp2px(12f)
    private val spacingSmall = XDensityUtil.dp2px(6f)
    // Only newSearchTagInstance stores a type, so newInstance fragments get "" here and run in
    // category mode.
    private val type by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("type") ?: "" }
    private val searchTag by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("tag") ?: "" }
    private val isCategory by lazy(LazyThreadSafetyMode.NONE) { type.isBlank() }

    // Both factories always store an OrderBy under orderByKey, and this non-null cast relies on
    // that. The value is the sort key sent with every load request.
    private val orderBy: String by lazy {
        when(arguments?.getSerializable(orderByKey) as OrderBy){
            OrderBy.NEWEST -> "newest"
            OrderBy.POPULAR -> "popular"
        }
    }

    // Used only as the "source" action parameter when a course is clicked in category mode.
    private val orderByLabel: String by lazy {
        when(arguments?.getSerializable(orderByKey) as OrderBy){
            OrderBy.NEWEST -> "最新发布"
            OrderBy.POPULAR -> "最多人学"
        }
    }

    override fun initPresenter(): CourseCategoryListProtocol.Presenter {
        return CourseCategoryListPresenter(this)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            // The span count of 2 must match the modulo-2 column test in the item decoration
            // below.
            layoutManager = GridLayoutManager(activity, 2)
            addOnScrollListener(DefaultOnScrollListener())
            adapter = this@CourseCategoryListFragment.adapter

            // two columns: outer edges get the large spacing, inner edges the small one
            addItemDecoration { outRect: Rect, view: View, parent: RecyclerView, _: RecyclerView.State ->
                val layoutPosition = parent.getChildAdapterPosition(view)
                // Even positions sit in the left column and odd positions in the right. For
                // example, position 0 gets 12dp on the left and 6dp on the right, and position 1
                // gets 6dp and 12dp. The gap between the columns is therefore 6+6=12dp, the same
                // as the outer edges. Only positions 0 and 1, the first row, get top spacing.
                val isOddColumn = layoutPosition % 2 != 0
                outRect.bottom = spacingLarge
                if (layoutPosition < 2) {
                    outRect.top = spacingLarge
                }
                outRect.left = if (isOddColumn) spacingSmall else spacingLarge
                outRect.right = if (isOddColumn) spacingLarge else spacingSmall
            }
        }

        //初始化上啦刷新
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            // Pull-to-refresh is off; the first page comes from onViewCreated instead, and this
            // layout only pages further.
            setEnableMode(isRefreshEnable = false, isLoadMoreEnable = true)
            setMultiPurposeDelegate(
                onLoadMore = {
                    if (isCategory) {
                        presenter.loadCourseList(categoryId.toInt(), orderBy, Update.Bottom)
                    } else {
                        presenter.loadCourseListBySearchTag(searchTag, orderBy, type, Update.Bottom)
                    }
                }
            )
        }
        //点击
        adapter.setItemClick { viewId, position, adapter, _ ->
            adapter.getItem(position).let {
                // Only CourseCommonViewModel items react to taps; any other item type is ignored.
                if (it is CourseCommonViewModel) {
                    if (isCategory) {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程二级分类列表页").action("点击教程").pageParam(categoryId).actionParam("source", orderByLabel).isOutpoint("1").build())
                    } else {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("搜索结果标签内页").action("点击列表中的教程").actionParam("教程ID", it.id).isOutpoint("1").build())
                    }
                    RouteProxy.goActivity(activity, it.route)
                }
            }
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_course_category_list
    }

    // Hands the list to ScrollableHelper so it can check the inner list's scroll position.
    override fun getScrollableView() = rvList

    override fun finishLoadMoreState() {
        vRefreshLayout.finishLoadMoreState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment-level lazy value, so it survives the view. It is detached here
        // and attached again in initView if the view is recreated.
        rvList?.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first load runs here, after initView has attached the adapter that will receive the
        // results.
        if (isCategory) {
            presenter.loadCourseList(categoryId.toInt(), orderBy, Update.Top)
        } else {
            presenter.loadCourseListBySearchTag(searchTag, orderBy, type, Update.Top)
        }
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        val dialog = XAlertDialogUtil.createTranslucenceDialog(activity, msg, false, null)
        // Lets the user dismiss the progress dialog with the back key.
        dialog.setCancelable(true)
        return dialog
    }

    override fun onLoadingDataSuccess(list: List<TypeViewModel>) {
        adapter.submitList(list)
    }

    override fun onLoadingDataNotFound() {
    }

    override fun onLoadingDataFailure() {
    }

    companion object {
        private const val orderByKey = "key_order_by"

        @JvmStatic
        @JvmOverloads
        fun newInstance(categoryId: String, orderBy: OrderBy = OrderBy.NEWEST) = CourseCategoryListFragment().apply {
            arguments = Bundle().apply {
                this.putString("id", categoryId)
                this.putSerializable(orderByKey, orderBy)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun newSearchTagInstance(tag: String, orderBy: OrderBy = OrderBy.NEWEST, type: String) = CourseCategoryListFragment().apply {
            arguments = Bundle().apply {
                this.putString("tag", tag)
                this.putString("type", type)
                this.putSerializable(orderByKey, orderBy)
            }
        }

        /**
         * Each constant maps to both a query string in orderBy and a tracking label in
         * orderByLabel, so a new constant needs both when branches extended.
         */
        enum class OrderBy {
            NEWEST, POPULAR;
        }
    }
}
