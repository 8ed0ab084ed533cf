/*
 * Shows one content special. The id extra goes to the presenter, which loads the special and keeps
 * its rows, keyword and cover. When the presenter reports back through onLoadDetailListComplete, a
 * copy of its rows goes to the adapter, the keyword becomes the title, and the cover is loaded
 * only when it is not empty. A tapped row is looked up by its position in the presenter's list and
 * opened according to its kind.
 */
package com.cytevan.activity

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.presenter.ContentSpecialDetailPresenter
import com.cytevan.presenter.ContentSpecialDetailProtocol
import com.cytevan.views.adapter.contentCell.ContentSpecialDetailAdapter
import com.cytevan.views.adapter.contentCell.CourseViewHolder
import com.cytevan.views.adapter.contentCell.GoodsViewHolder
import com.cytevan.views.adapter.contentCell.OpusViewHolder
import com.cytevan.views.adapter.contentCell.TopicViewHolder

/**
 * A content special (lorroro://content_special/:{id}): its cover, title, opus strip, courses,
 * topics and goods. The opus strip opens all of the special's opuses; the other rows open their
 * own routes.
 */
class ContentSpecialDetailActivity : NewBaseMvpActivity<ContentSpecialDetailProtocol.Presenter>(), ContentSpecialDetailProtocol.View {

    private val detailId: String by lazy(LazyThreadSafetyMode.NONE) {
        // A missing id extra becomes an empty string, and that string is still passed to the
        // presenter.
        intent.getStringExtra("id") ?: ""
    }

    private val detailAdapter: ContentSpecialDetailAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContentSpecialDetailAdapter(this)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = detailAdapter
        }
        // The position indexes the presenter's list, which matches the adapter's rows because the
        // adapter gets a copy of that same list. A tapped row of any other kind does nothing.
        detailAdapter.setItemClick { _, position, _, _ ->
            when (val item = presenter.getDataList()[position]) {
                is OpusViewHolder.OpusBean -> ContentSpecialOpusActivity.goActivity(this, detailId, presenter.getKeyword())
                is CourseViewHolder.CourseBean -> RouteProxy.goActivity(this, item.appRoute)
                is TopicViewHolder.TopicBean -> RouteProxy.goActivity(this, item.route)
                is GoodsViewHolder.GoodsBean -> RouteProxy.goActivity(this, item.route)
            }
        }
        presenter.loadContentSpecialDetail(detailId)
    }

    override fun onLoadDetailListComplete(result: Int) {
        // The adapter is given a new ArrayList, so it holds its own list of the same items rather
        // than the presenter's list.
        detailAdapter.submitSource(ArrayList(presenter.getDataList()))
        title = presenter.getKeyword()
        if (presenter.getCover().isNotEmpty()) {
            XImageLoader.get().load(findViewById<ImageView>(R.id.ivCover), presenter.getCover())
        }
    }

    override fun initPresenter(): ContentSpecialDetailProtocol.Presenter {
        return ContentSpecialDetailPresenter(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_content_special_detail
    }
}
