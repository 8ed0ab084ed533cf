/*
 * Shows one of several personal lists in a pull-to-refresh recycler view, picked by the integer
 * "type" argument. Type 0 shows collected shares in a three-column grid under an ad banner header,
 * type 1 the user's own shares in a spaced grid, and types 3 and 6 topic lists with video
 * auto-play. onCreate reads the type and builds cacheKey, and initView then picks the layout
 * manager and adapter and starts the first page. Refresh and load-more share pageIndex, with 24
 * items per page at offset pageIndex * 24, and the response handlers reset it or step it back.
 * Clicking a topic that has a video caches the video list and opens a video screen at that entry.
 */
package com.cytevan.core.business_center.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.ShareApi
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.business_center.utils.cacheData
import com.cytevan.core.business_center.utils.diskCache
import com.cytevan.core.business_center.utils.subscribeBy
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper
import com.cytevan.core.business_center.views.adapters.ShareHotAdapter
import com.cytevan.core.business_center.views.adapters.TopicAdapter
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.LayoutResultStatus
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import java.io.Serializable
import java.lang.ref.SoftReference
import rx.Observable

/**
 * 描述：传参type参数（0我的收藏，1我的发布，3社区话题，6学习收藏）
 */
class MyLoginListFragment : NewBaseFragment(), IXListViewListener {

    /**
     * The code handles 0, 1, 3 and 6; any other value creates no adapter, starts no load and makes
     * onLoadMore and onRefresh do nothing.
     */
    private var myListType: Int = 0 //type:0我的收藏，1我的发布

    /**
     * Set in initView; the response handlers dereference it with !!, so they expect the view to
     * exist when a response arrives.
     */
    private var xListView: PullToRefreshRecyclerView? = null

    /**
     * Only one of these two adapters is created for a given type; the other stays null, so its ?.
     * calls and click setup do nothing.
     */
    private var shareAdapter: ShareHotAdapter? = null
    private var topicsAdapter: TopicAdapter? = null

    private var layoutResultStatus: LayoutResultStatus? = null
    /**
     * Created only for types 3 and 6, by whichever of initLifecycleDelegate and initView runs
     * first; both pass cacheKey, so cacheKey must already be set.
     */
    private var autoPlayHelper: FragmentAutoPlayAndPauseVideoHelper<*>? = null

    /**
     * Backing list handed to ShareHotAdapter, so it is cleared and appended in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private val shareModels = ArrayList<ShareModel>()
    private val topicModels = ArrayList<TopicModel>()
    /**
     * Stays -1 until a first page succeeds. After that it is 0, and each load-more raises it
     * before requesting, e.g. 0 -> 1 gives offset 24; a failed load-more lowers it back to 0.
     */
    private var pageIndex = -1
    /**
     * Built in onCreate as the class name plus the type, e.g. "MyLoginListFragment&&TYPE=6", and
     * passed to the auto-play helper and TopicAdapter.
     */
    private var cacheKey: String = ""
    /**
     * Holds one bean per topic that has a short video, so its indices differ from topic positions
     * in the list.
     */
    private val svideoBeans = ArrayList<SvideoBean>()

    /**
     * Types 3 and 6 get the auto-play helper's delegate so video playback follows the fragment
     * lifecycle; this relies on myListType already being read in onCreate.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? {
        return if (myListType == 6 || myListType == 3){
            if (autoPlayHelper == null) {
                autoPlayHelper = FragmentAutoPlayAndPauseVideoHelper(this, cacheKey)
            }
            autoPlayHelper!!.lifecycleDelegate
        }else{
            super.initLifecycleDelegate()
        }
    }

    /**
     * Both endpoints share one response handler. Type 6 asks for collected posts, type 3 for the
     * user's posts, and any other type builds the request but sends nothing.
     */
    private fun loadTopics(offset: Int, limit: Int, update: Update) {
        val params = HashMap<String, String>()
        params.clear()
        params["limit"] = limit.toString() + ""
        params["offset"] = offset.toString() + ""

        val responseHandler = object : CallbackResponseHandler<List<TopicModel>>(TopicModel::class.java) {
            override fun onError(statusCode: Int, errorMessage: String): Boolean {
                // A failed first-page load empties the topic list and resets paging to 0. A failed
                // load-more moves pageIndex back one step.
                if (update == Update.Top) {
                    topicModels.clear()
                    topicsAdapter?.notifyDataSetChanged()
                    pageIndex = 0
                } else pageIndex--
                return super.onError(statusCode, errorMessage)
            }

            // Stops the refresh or load-more indicator once the request finishes.
            override fun onHttpComplete() {
                xListView!!.onRefreshComplete()
                super.onHttpComplete()
            }

            // Only for an empty first page of type 6: pulling and loading are disabled and the
            // empty-status layout is shown. Type 3 gets only the base handling, and nothing here
            // turns pulling back on.
            override fun onJsonDataNoFound(errorCode: Int, errorDescription: String) {
                super.onJsonDataNoFound(errorCode, errorDescription)
                if (update == Update.Top) {
                    if (myListType == 6) {
                        xListView!!.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH)
                        layoutResultStatus!!.visibility = View.VISIBLE
                    }
                }
            }

            // A first page replaces topics and video beans and sets pageIndex to 0; a later page
            // appends to both.
            override fun onJsonDataSuccess(topicModelList: List<TopicModel>) {
                if (update == Update.Top) {
                    topicModels.clear()
                    topicsAdapter?.notifyDataSetChanged()
                    pageIndex = 0
                    svideoBeans.clear()
                }
                // Only topics with a shortVideo become beans, e.g. a page of 24 topics with 5
                // videos adds 5 beans.
                for (topicModel in topicModelList) {
                    topicModel.shortVideo ?: continue
                    svideoBeans.add(SvideoBeanTransformerHelper.dataToSvideoBean(topicModel))
                }
                topicModels.addAll(topicModelList)
                // The auto-play area is the middle third of the list in screen coordinates. A list
                // at y=200 with height 900 gives top 500 and bottom 800. If the view has not been
                // measured yet, both sizes are 0 and the rect is empty.
                val rect2 = Rect()
                val intArray = IntArray(2)
                val xListViewRecyclerView = xListView!!.refreshableView as RecyclerView
                xListViewRecyclerView.getLocationOnScreen(intArray)
                val width = xListViewRecyclerView.measuredWidth
                val height = xListViewRecyclerView.measuredHeight
                rect2.left = intArray[0]
                rect2.top = intArray[1] + height / 3
                rect2.right = intArray[0] + width
                rect2.bottom = intArray[1] + height * 2 / 3
                // Only types 3 and 6 call loadTopics, and both create autoPlayHelper in
                // initLifecycleDelegate or initView.
                autoPlayHelper!!.setAutoPlayRect(rect2)
                if (topicsAdapter != null)topicsAdapter!!.notifyDataSetChanged()
            }
        }
        when (myListType) {
            6 -> UserApi.getCollectPostList(context, params, responseHandler)
            3 -> {
                // Only type 3 sends this extra "type" filter; type 6 sends just limit and offset.
                params["type"] = "topic|course"
                UserApi.getUserPostList(context, params, responseHandler)
            }
        }
    }


    /**
     * Loads collected shares for type 0. Unlike loadTopics, a failed refresh keeps the current
     * list and pageIndex, and only a failed load-more steps pageIndex back.
     */
    private fun loadCollectedShares(offset: Int, limit: Int, update: Update) {
        val params = ArrayMap<String, String>()
        params.clear()
        params["limit"] = limit.toString() + ""
        params["offset"] = offset.toString() + ""
        ShareApi.getCollectShareList(context, params, object : CallbackResponseHandler<List<ShareModel>>(ShareModel::class.java) {
            override fun onError(statusCode: Int, errorMessage: String): Boolean {
                if (update != Update.Top) pageIndex--
                return super.onError(statusCode, errorMessage)
            }

            override fun onHttpComplete() {
                xListView!!.onRefreshComplete()
            }

            // Only for an empty first page of type 0: pulling and loading are disabled and the
            // empty-status layout is shown.
            override fun onJsonDataNoFound(errorCode: Int, errorDescription: String) {
                super.onJsonDataNoFound(errorCode, errorDescription)
                if (update == Update.Top) {
                    if (myListType == 0) {
                        xListView!!.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH)
                        layoutResultStatus!!.visibility = View.VISIBLE
                    }
                }
            }

            // A first page clears the list and sets pageIndex to 0, and the adapter is notified
            // both after the clear and after the append.
            override fun onJsonDataSuccess(shareModelList: List<ShareModel>) {
                if (update == Update.Top) {
                    pageIndex = 0
                    shareModels.clear()
                }
                shareAdapter?.notifyDataSetChanged()
                this@MyLoginListFragment.shareModels.addAll(shareModelList)
                shareAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Loads the user's own shares for type 1. With no empty-data override, an empty first page
     * leaves pulling enabled and the status layout hidden.
     */
    private fun loadUserShares(offset: Int, limit: Int, update: Update) {
        val params = ArrayMap<String, String>()
        params.clear()
        params["limit"] = limit.toString() + ""
        params["offset"] = offset.toString() + ""
        UserApi.getUsersShares(context, params, object : CallbackResponseHandler<List<ShareModel>>(ShareModel::class.java) {
            override fun onError(statusCode: Int, errorMessage: String): Boolean {
                if (update != Update.Top) pageIndex--
                return super.onError(statusCode, errorMessage)
            }

            override fun onHttpComplete() {
                xListView!!.onRefreshComplete()
                super.onHttpComplete()
            }

            override fun onJsonDataSuccess(shareModelList: List<ShareModel>) {
                if (update == Update.Top) {
                    pageIndex = 0
                    shareModels.clear()
                }
                shareAdapter?.notifyDataSetChanged()
                this@MyLoginListFragment.shareModels.addAll(shareModelList)
                shareAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Reads the same "type" argument as onCreate, with 0 when it is missing.
     */
    override fun initData() {
        val arguments = arguments
        if (arguments != null) {
            myListType = arguments.getInt("type", 0)
        }
    }

    override fun initView(contentView: View) {
        xListView = contentView.findViewById(R.id.prv_myloginlistdetailview_list) as PullToRefreshRecyclerView
        layoutResultStatus = contentView.findViewById(R.id.layoutResultStatus) as LayoutResultStatus

        // Both pull-to-refresh and load-more start enabled; the empty-data handlers for types 0
        // and 6 may turn them off.
        xListView?.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)

        when (myListType) {
            0 -> {//收藏动态
                val headView = View.inflate(context, R.layout.view_login_list_header, null)
                val modelBannerView = headView.findViewById(R.id.bv_banner) as MJBBannerView
                // The header stays hidden until the ad response has at least one banner.
                headView.visibility = View.GONE

                shareModels.clear()
                shareAdapter = ShareHotAdapter(context, shareModels)

                xListView?.setLayoutManager(GridLayoutManager(context, 3))
                xListView?.addHeaderView(headView)
                xListView?.setAdapter(shareAdapter)

                shareAdapter?.notifyDataSetChanged()
                // The first page is always offset 0 with 24 items; later pages follow pageIndex.
                loadCollectedShares(0, 24, Update.Top)

                RxRetrofit.Builder.newBuilder(context)
                        .build()
                        .load(GeneralApi.getAd(GeneralApi.AdType.mycollection_pictures))
                        .compose(RxHelper.applySchedule())
                        .subscribe(object : RxSubscriber<AdvertisingModel>() {
                            // The banner ratio and data are applied even when the list is empty,
                            // but the header only becomes visible for a non-empty list.
                            override fun onNext(data: AdvertisingModel) {
                                if (!data.banners.isEmpty()) {
                                    headView.visibility = View.VISIBLE
                                }
                                modelBannerView.setWidthHeightProportion(data.ratio)
                                modelBannerView.updateData(data.banners)
                            }
                        })

                modelBannerView.setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener {
                    override fun onItemClick(model: BannerModel, position: Int) {
                        RouteProxy.goActivity(activity, model.app_route)
                    }
                })
            }
            // Both topic types use a linear list. cacheKey is passed so the adapter and the
            // auto-play helper work with the same key.
            6, 3 -> {//我的学习收藏,话题
                topicModels.clear()
                topicsAdapter = TopicAdapter(context, topicModels,2,cacheKey)//讨论

                xListView?.setLayoutManager(LinearLayoutManager(context))
                xListView?.setAdapter(topicsAdapter)

                topicsAdapter?.notifyDataSetChanged()
                loadTopics(0, 24, Update.Top)
            }
            1 -> {//我的文章
                shareModels.clear()
                shareAdapter = ShareHotAdapter(context, shareModels)

                xListView?.setLayoutManager(GridLayoutManager(context, 3))
                val recyclerView = xListView?.refreshableView as RecyclerView
                // Only type 1 adds the spacing decoration; the type 0 grid has a header and no
                // decoration.
                recyclerView.addItemDecoration(GridSpacingItemDecoration())
                xListView?.setAdapter(shareAdapter)

                shareAdapter?.notifyDataSetChanged()
                loadUserShares(0, 24, Update.Top)
            }
        }

        xListView?.setOnXListViewListener(this)

        // Used by types 0 and 1. It passes the clicked id together with the ids of every loaded
        // share, from Util.getShareIds, so the detail screen gets the full list.
        shareAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                val shareModelList = Util.getShareIds(shareModels)
                if (shareAdapter!!.getItem(position) != null) {
                    val shareModel = shareAdapter!!.getItem(position) as ShareModel
                    try {
                        // Uses an implicit action string, so startActivity throws
                        // ActivityNotFoundException if nothing handles it; that is caught and only
                        // logged.
                        val intent = Intent("SharesDetailActivity")
                        intent.putExtra("id", shareModel.share_id)
                        intent.putStringArrayListExtra("idList", shareModelList as ArrayList<String?>)
                        context!!.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        })

        // Only topics with status 1 respond. Those with a short video open the video screen, and
        // the rest follow app_route.
        topicsAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                if (topicsAdapter!!.getItem(position) != null) {
                    val topicModel = topicsAdapter!!.getItem(position) as TopicModel
                    if (topicModel.status == 1) {
                        if (topicModel.shortVideo != null){
                            //智能查找索引
                            var index = 0
                            for (i in 0 until svideoBeans.size) {
                                topicModel.topic_id?.run {
                                    if (this == svideoBeans[i].id) {
                                        index = i
                                    }
                                }
                            }
                            try {
                                val context = context
                                // cache the video list in memory and on disk for the video page
                                val key = "KEY_DATA_LIST"
                                // The whole bean list is stored under a fixed key, in the memory
                                // map as a SoftReference and in the disk cache, on the schedule
                                // set by RxHelper.applySchedule.
                                val value = svideoBeans as Serializable
                                Observable.unsafeCreate<Unit> { subscriber ->
                                    cacheData.put(key, SoftReference(value))
                                    when (Serializable::class.java.simpleName) {
                                        String::class.java.simpleName,
                                        Int::class.java.simpleName,
                                        Double::class.java.simpleName,
                                        Float::class.java.simpleName -> diskCache.put(key, value.toString())
                                        else -> diskCache.put(key, value)
                                    }
                                    subscriber.onNext(null)
                                    subscriber.onCompleted()
                                }
                                        .compose(RxHelper.applySchedule())
                                        .onTerminateDetach()
                                        .subscribeBy()
                                // position indexes the cached bean list, not the topic list. The
                                // handler gets "collect" for type 6 and "post" otherwise, i.e.
                                // type 3.
                                val intent = Intent("SvideoActivity")
                                intent.putExtra("position",index)
                                if (myListType == 6) {//学习收藏
                                    intent.putExtra("handler", CommonShortVideoLoadMoreHandler("collect"))
                                } else {
                                    intent.putExtra("handler", CommonShortVideoLoadMoreHandler("post"))
                                }
                                context!!.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }else{
                            RouteProxy.goActivity(mActivity, topicModel.app_route)
                        }
                    }
                }
            }
        })
        // Binds the list's inner RecyclerView to the helper so auto-play can follow scrolling; the
        // helper is created here if initLifecycleDelegate has not run yet.
        if (myListType == 6 || myListType == 3){
            if (autoPlayHelper == null) {
                autoPlayHelper = FragmentAutoPlayAndPauseVideoHelper(this, cacheKey)
            }
            autoPlayHelper!!.bindingRecyclerView(xListView!!.refreshableView as RecyclerView)
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.view_my_login_list_detail
    }

    /**
     * Type and cacheKey are set before super.onCreate, so anything the base class does during
     * onCreate sees them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            myListType = bundle.getInt("type", 0)
        }
        cacheKey = "${MyLoginListFragment::class.java.simpleName}&&TYPE=$myListType"
        super.onCreate(savedInstanceState)
    }

    /**
     * Increments pageIndex first, then requests offset pageIndex * 24. The handlers step it back
     * on failure, so repeated failures do not skip pages.
     */
    override fun onLoadMore() {
        when (myListType) {
            3 -> {
                pageIndex++
                loadTopics(pageIndex * 24, 24, Update.Bottom)//加载更多
            }
            6 -> {//学习收藏
                pageIndex++
                loadTopics(pageIndex * 24, 24, Update.Bottom)//加载更多
            }
            0 -> {//收藏动态
                pageIndex++
                loadCollectedShares(pageIndex * 24, 24, Update.Bottom)
            }
            1 -> {//我的发布
                pageIndex++
                loadUserShares(pageIndex * 24, 24, Update.Bottom)
            }
        }
    }

    /**
     * Always reloads offset 0 as a first page. pageIndex becomes 0 on success, and for topics also
     * on error.
     */
    override fun onRefresh() {
        when (myListType) {
            3 -> {
                loadTopics(0, 24, Update.Top)//刷新
            }
            6 -> {//学习收藏
                loadTopics(0, 24, Update.Top)//刷新
            }
            0 -> {//收藏动态
                loadCollectedShares(0, 24, Update.Top)
            }
            1 -> {//我的发布
                loadUserShares(0, 24, Update.Top)
            }
        }
    }

    /**
     * Splits a fixed spacing across the three grid columns so that gaps between columns are equal
     * and outer edges get none.
     */
    inner class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
        var space = XResourcesUtil.getDimensionPixelSize(R.dimen.dp3_5)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Offsets the adapter position by one before taking the column, e.g. position 1 ->
            // column 0, 3 -> 2, 4 -> 0. Position 0 gives -1, because Kotlin's % keeps the sign.
            val column = (parent.getChildAdapterPosition(view) - 1) % 3 // item column

            val viewType1 = parent.adapter!!.getItemViewType(parent.getChildAdapterPosition(view))
            when (viewType1) {
                0//正常的item 进行间距的计算
                -> {
                    // With space S and integer division: column 0 gets left 0 and right 2S/3,
                    // column 1 gets S/3 and S/3, and column 2 gets 2S/3 and 0, so each inner gap
                    // totals S. Only view type 0 gets offsets.
                    outRect.left = space * column / 3
                    outRect.right = space - (column + 1) * space / 3
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): MyLoginListFragment {
            // The "type" entry is what onCreate and initData read to choose the list.
            val fragment = MyLoginListFragment()
            val single = Bundle()
            single.putInt("type", type)
            fragment.arguments = single
            return fragment
        }
    }
}
