/*
 * Shows course search results for a single keyword in a vertical list that loads more pages from
 * the bottom. The keyword arrives in the arguments set by newInstance. The adapter is built from
 * presenter.getData(), and the result callbacks never pass their list to it. They only call
 * notifyDataSetChanged and finish the loading state. initView has to run once the presenter
 * exists, because it creates the adapter and starts the first search with Update.Top.
 */
package com.cytevan.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.activity.R
import com.cytevan.community.view.adapters.CourseSearchResultAdapter
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.presenter.CourseSearchPresenter
import com.cytevan.presenter.SearchProtocol
import kotlinx.android.synthetic.main.fragment_course_list.*
import kotlinx.android.synthetic.main.fragment_course_list.view.*
import kotlin.LazyThreadSafetyMode

class CourseListFragment : NewBaseMvpFragment<CourseSearchPresenter>(), SearchProtocol.View<CourseModel> {

    companion object {
        private const val KEYWORD_KEY = "keyword"

        @JvmStatic
        fun newInstance(keyword: String): CourseListFragment = CourseListFragment().apply {
            arguments = Bundle().apply { putString(KEYWORD_KEY, keyword) }
        }
    }

    /**
     * Computed once, on first access, with no locking. It is null when the fragment was created
     * without arguments or without this key.
     */
    private val keywordLazy = lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(KEYWORD_KEY) }
    internal val keyword by keywordLazy
    /**
     * Created on the first access in initView, so presenter and mActivity must already be set by
     * then.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { CourseSearchResultAdapter(mActivity, presenter.getData()) }
    private val adapter by adapterLazy


    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_course_list
    }

    override fun initView(contentView: View) {
        adapter.apply {
            setKeyword(this@CourseListFragment.keyword)
            // The listener reads keyword and mActivity back from this fragment at tap time, which
            // is why keyword is internal.
            setOnItemClickListener(CourseItemClickListener(this, this@CourseListFragment))
        }
        contentView.rvCourse.apply {
            adapter = this@CourseListFragment.adapter
            layoutManager = LinearLayoutManager(mActivity)
        }
        contentView.refreshLayout.apply {
            setEnableMode(false, true)
            // Only onLoadMore is overridden, so reaching the bottom is the only gesture here that
            // starts a search, using Update.Bottom.
            lifecycleDelegate = object : BaseLifeCycleDelegate() {
                override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                    presenter.search(keyword, Update.Bottom)
                }
            }
        }
        // initData runs before the first Update.Top search.
        presenter?.apply {
            initData()
            search(keyword, Update.Top)
        }

    }

    /**
     * Initial data is not used by this fragment.
     */
    override fun onInitData(searchData: MutableList<CourseModel>?) {

    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onGettingSearchSuccess(searchData: MutableList<CourseModel>?) {
        adapter.notifyDataSetChanged()
        refreshLayout.finishRefreshOrLoadMore()
    }

    /**
     * Failure follows the same steps as success, so loading still finishes and the list is redrawn
     * after an error.
     */
    override fun onGettingSearchFailure(msg: String?) {
        adapter.notifyDataSetChanged()
        refreshLayout.finishRefreshOrLoadMore()
    }


    override fun showSearchEmptyView() {
        vStatusLayout?.apply {
            visibility = View.VISIBLE
            // A null keyword appears in the tip as the text "null", because of Kotlin string
            // templates.
            val tip = "没有找到关于\"$keyword\"的内容\n换个词试试"
            setTvStatusTip(tip)
        }
    }

    override fun hideSearchEmptyView() {
        vStatusLayout?.apply {
            visibility = View.GONE
        }
    }

    override fun initPresenter(): CourseSearchPresenter {
        return CourseSearchPresenter(this)
    }

}
