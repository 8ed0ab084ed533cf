/*
 * Shows opus search results for one keyword in a two-column grid that loads more pages from the
 * bottom, and logs a tracking event when an item is tapped. The keyword comes from the arguments
 * set by newInstance, and the adapter is built from presenter.getData(). initView attaches the
 * click listener, installs the adapter, sets up the load-more delegate and starts the first load
 * with Update.Top. The presenter then calls notifyDataSetChange to redraw, onLoadDataComplete to
 * end loading, and the empty-view methods to switch the status layout.
 */
package com.cytevan.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.cytevan.activity.R
import com.cytevan.community.presenter.SearchOpusPresenter
import com.cytevan.community.presenter.SearchOpusProtocol
import com.cytevan.community.view.adapters.SearchOpusAdapter
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.fragment_opus_list.*
import kotlinx.android.synthetic.main.fragment_opus_list.view.*
import kotlin.LazyThreadSafetyMode

class OpusListFragment : NewBaseMvpFragment<SearchOpusPresenter>(), SearchOpusProtocol.View {

    companion object {
        private const val KEYWORD_KEY = "keyword"
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(keyword: String): OpusListFragment = OpusListFragment().apply {
            arguments = Bundle().apply { putString(KEYWORD_KEY, keyword) }
        }
    }

    /**
     * Created on its first access inside initView, so presenter and mActivity must be ready at
     * that point.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { SearchOpusAdapter(mActivity, presenter.getData(), 15) }
    private val adapter by adapterLazy
    private val keywordLazy = lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(KEYWORD_KEY) }
    private val keyword by keywordLazy


    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_opus_list
    }

    /**
     * Both sort queries return constants, so every load the presenter makes for this fragment uses
     * the same sort values.
     */
    override fun getCheckedSortType(): Int {
        return 0
    }

    override fun getSort(): String {
        return ""
    }

    override fun initView(contentView: View) {
        contentView.rvOpus.apply {
            layoutManager = GridLayoutManager(mActivity, SPAN_COUNT)
            this@OpusListFragment.adapter.apply {
                setOnEventListener(object : SearchOpusAdapter.OnEventListener{
                    // Collect taps are ignored and produce no tracking event.
                    override fun clickCollectEvent() {

                    }

                    override fun clickOpusEvent(opusId: String?) {
                        val builder = UserTrackerModel.Builder("首页款式落地页")
                                .action("点击美图")
                                .actionParam("款式名", this@OpusListFragment.keyword)
                        // The opus id parameter is added only when the id is non-null. The keyword
                        // is always passed, even when it is null.
                        opusId?.let { builder.actionParam("美图id", it) }
                        EventStatisticsUtil.onPageHit(builder.isOutpoint("1").build())
                    }

                })
            }
            adapter = this@OpusListFragment.adapter
        }

        contentView.refreshLayout.apply {
            setEnableMode(false, true)
            lifecycleDelegate = object : BaseLifeCycleDelegate() {
                override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                    presenter.loadOpus(Update.Bottom, keyword)
                }
            }
        }
        presenter.loadOpus(Update.Top, keyword)
    }

    /**
     * The top flag is ignored, so a first page and an appended page both cause a full redraw.
     */
    override fun notifyDataSetChange(top: Boolean) {
        adapter.notifyDataSetChanged()
    }

    override fun onLoadDataComplete() {
        // The safe call skips finishing when the synthetic view lookup returns null, for example
        // after the view has been destroyed.
        refreshLayout?.finishRefreshOrLoadMore()
    }

    override fun showEmptyView() {
        vStatusLayout?.apply {
            visibility = View.VISIBLE
            // Reads the argument directly rather than the keyword property. It yields the same
            // value, and a null value is formatted as "null".
            val tip = String.format("没有找到关于\"%s\"的内容\n换个词试试", arguments?.getString("keyword"))
            setTvStatusTip(tip)
        }
    }

    override fun hideEmptyView() {
        vStatusLayout?.apply {
            visibility = View.GONE
        }
    }

    override fun initPresenter(): SearchOpusPresenter {
        // The presenter receives this fragment as its view, and the fragment answers the
        // presenter's sort queries and callbacks.
        return SearchOpusPresenter(this)
    }

}
