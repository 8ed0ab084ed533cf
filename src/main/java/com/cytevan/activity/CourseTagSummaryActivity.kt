/*
 * Lists courses grouped by tag in a two-column grid that reads the presenter's own data list. The
 * adapter and the span lookup both read that list, and the presenter fills it before calling back.
 * The first load, a pull-down refresh (Update.Top) and a pull-up (Update.Bottom) all go through
 * getCourses. Every callback, whether success, no data or failure, stops the refresh layout, and
 * both success callbacks redraw the whole list.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.models.IndexCourseTagModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.education.presenter.CourseTagSummaryPresenter
import com.cytevan.education.presenter.CourseTagSummaryProtocol
import com.cytevan.views.adapters.IndexCourseTagAdapter

/**
 * The courses by tag (lorroro://course_tag_summary): banner and ad rows, each tag's courses in two
 * columns, then more courses to discover, page by page as the list is pulled up.
 */
class CourseTagSummaryActivity : NewBaseMvpActivity<CourseTagSummaryPresenter>(), CourseTagSummaryProtocol.View {

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity) {
            BaseActivity.startGoActivity(activity, Intent(activity, CourseTagSummaryActivity::class.java))
        }
    }

    private val refreshLayout: ClassicRefreshLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ClassicRefreshLayout>(R.id.refreshLayout)
    }

    private val courseAdapter: IndexCourseTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The adapter holds the presenter's list itself, so it only shows new rows after
        // notifyDataSetChanged.
        IndexCourseTagAdapter(this, presenter.getPresenterData())
    }

    override fun initView() {
        title = "课堂分组"
        findViewById<RecyclerView>(R.id.rvCourses).apply {
            // Banner, ad, tag and title rows take the whole width; courses take one column each.
            layoutManager = GridLayoutManager(mActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // getOrNull keeps a position past the end of the list from throwing. Such
                        // a position, and any row that is not a course item, spans both columns.
                        // For example, a tag title at position 0 gives 2, and a course at position
                        // 1 gives 1, so two courses share a row.
                        val item = presenter.getPresenterData().getOrNull(position)
                        return if (item != null && item.courseTagType == IndexCourseTagModel.CourseTagType.item) 1 else 2
                    }
                }
            }
            adapter = courseAdapter
        }
        refreshLayout.apply {
            setEnableMode(true, true)
            lifecycleDelegate = object : BaseLifeCycleDelegate() {
                override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                    super.onRefresh(refreshLayout)
                    // A pull-down asks again from the top, and a pull-up asks for the next page at
                    // the bottom.
                    presenter.getCourses(Update.Top)
                }

                override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    presenter.getCourses(Update.Bottom)
                }
            }
        }
        // The first load starts at once, with no pull by the user.
        presenter.getCourses(Update.Top)
    }

    override fun onGettingCoursesSuccess(courseModels: List<IndexCourseTagModel>) {
        courseAdapter.notifyDataSetChanged()
        refreshLayout.finishRefreshOrLoadMore()
    }

    override fun onGettingCoursesRangeSuccess(offset: Int, count: Int) {
        // offset is the list position of the first appended row; the rows are redrawn.
        courseAdapter.notifyDataSetChanged()
        refreshLayout.finishRefreshOrLoadMore()
    }

    /**
     * When nothing is found or the request fails, the list stays as it was. Only the refresh
     * layout is stopped, and the failure text is not shown.
     */
    override fun onDataNotFounded() {
        refreshLayout.finishRefreshOrLoadMore()
    }

    override fun onGettingCourseTagsFailure(content: String) {
        refreshLayout.finishRefreshOrLoadMore()
    }

    override fun initPresenter(): CourseTagSummaryPresenter {
        return CourseTagSummaryPresenter(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_course_tag_summary
    }
}
