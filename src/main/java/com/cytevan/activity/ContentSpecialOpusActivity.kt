/*
 * Shows a two-column grid of images for one content special, identified by a detail ID, with a
 * keyword used in the titles. goActivity puts the keyword and ID into the intent as extras, and
 * both are read lazily from those extras. The refresh layout's lifecycle delegate calls
 * presenter.loadOpusList with the ID, passing true for a refresh and false for load-more. The
 * presenter answers through onLoadOpusListComplete with a result code that decides whether to
 * redraw the grid or show an empty status. Page entry and exit, and image clicks, are tracked with
 * the detail ID as the page parameter.
 */
package com.cytevan.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.presenter.ContentCellOpusProtocol
import com.cytevan.presenter.ContentSpecialOpusPresenter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.adapter.contentCell.ContentSpecialOpusAdapter

import kotlinx.android.synthetic.main.activity_content_cell_opus.*

class ContentSpecialOpusActivity : NewBaseMvpActivity<ContentCellOpusProtocol.Presenter>(), ContentCellOpusProtocol.View {

    companion object {
        /**
         * Extra keys; goActivity writes them and the lazy properties below read them back, so the
         * two must match.
         */
        private const val KEY_WORD = "keyword"
        private const val DETAIL_ID = "detail_id"

        @JvmStatic
        fun goActivity(activity: Activity, detailID: String, keyword: String) {

            val intent = Intent(activity, ContentSpecialOpusActivity::class.java)
            intent.putExtra(KEY_WORD, keyword)
            intent.putExtra(DETAIL_ID, detailID)
            BaseActivity.startGoActivity(activity, intent)
        }
    }

    private val keyword: String? by  lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(KEY_WORD)
    }

    private val detailId: String? by  lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(DETAIL_ID)
    }


    // The adapter gets the presenter's own dataList, so a redraw shows whatever the presenter has
    // loaded. presenter?. passes null when no presenter exists yet.
    private val opusAdapter: ContentSpecialOpusAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContentSpecialOpusAdapter(this, presenter?.dataList)
    }

    override fun initLifecycleDelegate(): ActivityLifecycleDelegate {
        // The entry/exit tracker is tagged with the same page name and detail ID as the click
        // event in initView.
        return EnterOutEventDelegate("内容专题详情更多图片落地页", detailId)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        supportActionBar?.title = keyword
        tvTitle.text = "关于'" + keyword + "'的款式图"
        // Each adapter event logs one page hit carrying the detail ID and the keyword.
        opusAdapter.setOnEventListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("内容专题详情更多图片落地页")
                    .pageParam(detailId).action("点击美图入口").actionParam("内容专题名称", keyword)
                    .isOutpoint("1")
                    .build())
        }
        rvOpus.layoutManager = GridLayoutManager(mActivity, 2)
        rvOpus.adapter = opusAdapter
        refreshLayout.apply {
            setEnableMode( true, true)

            // Loading needs a detail ID; when the extra is missing, neither callback asks the
            // presenter for data.
            lifecycleDelegate = (
                    object : BaseLifeCycleDelegate() {

                        override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                            super.onRefresh(refreshLayout)
                            detailId?.let {
                                presenter.loadOpusList(it, true)
                            }
                        }

                        override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                            super.onLoadMore(refreshLayout)
                            detailId?.let {
                                presenter.loadOpusList(it, false)
                            }

                        }
                    }
            )
            // Triggers the first load through onRefresh above.
            postRefresh()
        }


    }

    // The result code picks the reaction: 1 redraws the grid with new data; 2 shows the
    // empty-status view, but only on a refresh. For example, result 2 with isRefresh false
    // (load-more found nothing) leaves the grid as it is. Any other code only stops the spinner.
    override fun onLoadOpusListComplete(result: Int, isRefresh: Boolean) {
        when (result) {
            1 -> {
                opusAdapter.notifyDataSetChanged()
            }
            2 -> {
                if (isRefresh) {
                    statusLayout.apply {
                        visibility = View.VISIBLE
                        setTvStatusTip(String.format("没有找到关于\"%s\"的内容\n换个词试试", keyword))
                    }
                }

            }
        }

        // Runs for every result code, so refresh and load-more always end, whatever came back.
        refreshLayout.finishRefreshOrLoadMore()
    }

    override fun initPresenter(): ContentCellOpusProtocol.Presenter {
        return ContentSpecialOpusPresenter(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_content_cell_opus
    }

}
