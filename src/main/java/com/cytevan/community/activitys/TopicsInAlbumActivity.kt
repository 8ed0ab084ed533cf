/*
 * Shows an album's header and its topics in a pull-to-refresh list that pages from both ends.
 * initAllData builds the header and calls getAlbumDetail with the album_id extra. When the album
 * arrives, initAlbumData picks the image or avatar adapter by ui_type, fills the header and
 * attaches the matching click listener, and only then is the first topic page loaded. onRefresh
 * reloads from offset zero, while onLoadMore asks for the next page. pageNo tracks the last page
 * loaded and is rolled back when a later page fails or comes back empty.
 */
package com.cytevan.community.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.view.adapters.TopicAvatarTextRecyclerAdapter
import com.cytevan.community.view.adapters.TopicImageRecyclerAdapter
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.router.annotation.MJBRoute

@MJBRoute("lorroro://albums")
class TopicsInAlbumActivity : BusinessBaseActivity(), IXListViewListener {

    @BindView(R2.id.recycler_view)
    lateinit var recyclerView: PullToRefreshRecyclerView



    /**
     * Both adapters wrap the same dataList, so the attached one sees every change; each is created
     * only on first use in initAlbumData.
     */
    private val topicImageRecyclerAdapter by lazy { TopicImageRecyclerAdapter(mContext, dataList) }
    private val topicAvatarTextRecyclerAdapter by lazy { TopicAvatarTextRecyclerAdapter(mContext, dataList) }

    /**
     * Internal so the click listeners can read the tapped item by position.
     */
    internal val dataList = mutableListOf<TopicModel>()
    private var ivAlbumCover: ImageView? = null
    private var tvAlbumName: TextView? = null
    private var tvAlbumDesc: TextView? = null
    /**
     * Read on first access rather than at construction; a missing extra becomes an empty id
     * wherever it is used.
     */
    private val albumId by lazy { intent.getStringExtra("album_id") }
    private var uiType: String? = null
    /**
     * Stays -1 until the first top load sets it to 0; each load-more pre-increments it before
     * computing the offset.
     */
    private var pageNo: Int = -1
    private val topicRepository: TopicDataSource

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, albumID: String) {
            BaseActivity.startGoActivity(activity, Intent(activity, TopicsInAlbumActivity::class.java).putExtra("album_id", albumID))
        }
    }

    init {
        topicRepository = TopicDataSource.Factory.get()
    }

    private fun getAlbumDetail(albumID: String) {
        topicRepository.getAlbum(albumID).subscribe(object : RxSubscriber<AlbumModel>(){
            override fun onNext(t: AlbumModel?) {
                initAlbumData(t)
                // Topics are requested only after the album has arrived and an adapter has been
                // chosen.
                getTopicsInAlbumRequest(Update.Top, 0)
            }
        })
    }

    /**
     * c decides whether results replace or extend dataList; offset counts items, not pages, and
     * the album comes from albumId.
     */
    private fun getTopicsInAlbumRequest(c: Update, offset: Int) {
        topicRepository.getAlbumsTopics(albumId ?: "", offset,null).subscribe(object : RxSubscriber<List<TopicModel>>() {
            override fun onFinally() {
                super.onFinally()
                // Ends the pull indicator after the request finishes, for refresh and load-more
                // alike.
                recyclerView.onRefreshComplete()
            }
            override fun onDataNotFound() {
                super.onDataNotFound()
                // An empty or failed load-more undoes the increment from onLoadMore, so the next
                // attempt asks for the same offset again.
                if (c != Update.Top) pageNo -= 1
            }

            override fun onError(customErrorCode: Int, msg: String?) {
                super.onError(customErrorCode, msg)
                if (c != Update.Top) pageNo -= 1
            }

            override fun onNext(t: List<TopicModel>) {
                // A top load replaces the list and resets paging, so the next load-more starts at
                // offset 24.
                if (c == Update.Top) {
                    dataList.clear()
                    pageNo = 0
                }
                dataList.addAll(t)
                Util.removeDuplicateList(dataList)
                recyclerView.notifyDataSetChanged()
            }
        })
    }


    @SuppressLint("SetTextI18n")
    internal fun initAlbumData(albumModel: AlbumModel?) {
        // A null album leaves the header, adapter and listeners unset.
        if (albumModel == null) return
        uiType = albumModel.ui_type
        // Only ui_type "image_only" selects the image adapter; any other value, null included,
        // gets the avatar-and-text list.
        if (uiType == "image_only") {
            recyclerView.adapter = topicImageRecyclerAdapter
        } else {
            recyclerView.adapter = topicAvatarTextRecyclerAdapter
        }
        // The large cover is loaded only when its url is non-empty, leaving the image view as it
        // was otherwise.
        if (!XTextUtil.isEmpty(albumModel.cover.l.url)) {
            ivAlbumCover?.load(albumModel.cover.l.url)
        }
        // The header views are found in initAllData, so that must have run before this call.
        tvAlbumDesc!!.text = albumModel.desc
        tvAlbumName!!.text = "#" + albumModel.name + "#"
        // Only the adapter just attached gets a listener, and both listeners read dataList by
        // position.
        if (recyclerView.adapter is TopicAvatarTextRecyclerAdapter) {
            topicAvatarTextRecyclerAdapter.setOnItemClickListener(AlbumTopicAvatarClickListener(albumModel,this))
        }
        if (recyclerView.adapter is TopicImageRecyclerAdapter) {
            topicImageRecyclerAdapter.setOnItemClickListener(AlbumTopicImageClickListener(albumModel,this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.topics_in_album_activity_main
    }

    override fun findViewByIds() {

    }

    override fun initAllData() {
        supportActionBar?.title = "主题"
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.setOnXListViewListener(this)
        recyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)
        // Inflated with no parent and added as a list header, then its views are kept for
        // initAlbumData.
        val headView = LayoutInflater.from(mContext).inflate(R.layout.topics_in_album_headview, null)
        ivAlbumCover = headView.findViewById(R.id.iv_album_cover)
        tvAlbumName = headView.findViewById(R.id.tv_album_name)
        tvAlbumDesc = headView.findViewById(R.id.tv_album_desc)
        recyclerView.addHeaderView(headView)



        // A missing album_id is sent as an empty id.
        getAlbumDetail(albumId ?: "")


    }

    override fun initListener() {

    }

    override fun onRefresh() {
        getTopicsInAlbumRequest(Update.Top, 0)
    }

    /**
     * Example: after a refresh pageNo is 0, so the first load-more sets it to 1 and requests
     * offset 24, the next offset 48.
     */
    override fun onLoadMore() {
        // each page holds 24 topics
        getTopicsInAlbumRequest(Update.Bottom, ++pageNo * 24)
    }

}
