/*
 * Shows a paged, pull-to-refresh list of the newest community topics, with inline short-video
 * playback and per-item comment, like, collect, avatar and follow actions. initView wires the
 * RecyclerView, its 10dp divider decoration and the refresh layout, whose refresh and load-more
 * callbacks both call loadTopics. loadTopics fetches 24 topics per request at offset pageIndex *
 * 24. It keeps the short-video entries in svideoList for the full-screen video screen, turns the
 * results into view models and submits the accumulated topicList to the adapter. pageIndex is
 * shared by the load-more callback and loadTopics: it is raised before a bottom load, set to 0 by
 * a successful refresh and lowered again when a bottom load fails.
 */
package com.cytevan.community.view.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.model.transformer.TopicPojoListToHolderTransformer
import com.cytevan.community.view.adapters.CommunityAdapter
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration
import core.support.bundleOf
import core.support.supportArrayMapOf

/**
 * Acts as the statistic host for ViewPagerFragmentStatisticDelegate through getStatisticInfo, and
 * as a top-click target through topClick.
 */
class TopicNewestFragment : NewBaseFragment(),ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,OnTopClickCallback{
    private var refreshLayout: ClassicRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * The first access must happen while mActivity is set, because of the non-null assertion;
     * initView is where that first access happens.
     */
    private val communityAdapter: CommunityAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CommunityAdapter(mActivity!!)
    }
    /**
     * Index of the last loaded page. It starts at -1, so a load-more before any successful refresh
     * raises it to 0 and requests offset 0, which appends the first page.
     */
    private var pageIndex = -1
    private val topicDataSource = TopicDataSource.Factory.get()
    private val userDataSource = UserDataSource.Factory.get()
    private val dividerPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint()
    }
    /**
     * Accumulates every loaded page; the same list instance is resubmitted to the adapter after
     * each change.
     */
    private val topicList = mutableListOf<TypeViewModel>()
    /**
     * Default name for statistics, replaced by the PAGE_NAME argument in initData and in
     * statisticParams.
     */
    private var pageName = "社区首页-最新"
    /**
     * Created with the fragment so that the same helper serves as a lifecycle delegate and is
     * bound to the RecyclerView.
     */
    private val videoHelper = FragmentAutoPlayAndPauseVideoHelper(this)


    /**
     * Short videos from all loaded pages, in load order; the whole list is handed to
     * SvideoActivity together with the index of the tapped video.
     */
    private val svideoList = mutableListOf<SvideoBean>()

    companion object {

        private const val PAGE_NAME_KEY = "PAGE_NAME"

        @JvmStatic
        fun newInstance(pageName: String):TopicNewestFragment{
            val fragment = TopicNewestFragment()
            fragment.arguments = bundleOf(PAGE_NAME_KEY to pageName)
            return fragment
        }

    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.refresh_list
    }

    /**
     * Combines the statistic delegate and the video helper's delegate so that both receive the
     * fragment's lifecycle callbacks.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return LifecycleDelegateProxy().apply {
            addDelegate(ViewPagerFragmentStatisticDelegate(this@TopicNewestFragment))
            addDelegate(videoHelper.lifecycleDelegate)
        }
    }

    override fun initView(contentView: View) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        recyclerView = contentView.findViewById(R.id.rvList)
        recyclerView?.apply {
            adapter = communityAdapter
            layoutManager = LinearHeadWebViewLayoutManager(mActivity)
            // The paint colour is set before the decoration is added, so onDrawOver always draws
            // with the final colour.
            dividerPaint.color = XResourcesUtil.getColor(R.color.bg_f8f8f8)
            // 10dp divider above every item except the first one
            addItemDecoration(onDrawOver = { canvas, parent, state ->
                for (index in 0 until parent.childCount) {
                    val view = parent.getChildAt(index)
                    if(parent.getChildAdapterPosition(view)==0){
                        continue
                    }
                    // Fills the 10dp gap that onItemOffsets reserves above each item, from
                    // view.top minus 10dp down to view.top, across the item's full width.
                    canvas?.drawRect(view.left.toFloat(),(view.top-XDensityUtil.dp2px(10f)).toFloat(),view.right.toFloat(),view.top.toFloat(),dividerPaint)
                }
            },onItemOffsets = { outRect, view, parent, _ ->
                val position = view?.let { parent?.getChildAdapterPosition(it) }
                outRect?.top = if (position == 0) 0 else XDensityUtil.dp2px(10f)
            })
            // Binding happens after the adapter and layout manager are set on this RecyclerView.
            videoHelper.bindingRecyclerView(this)
        }
        refreshLayout?.apply {
            setEnableRefreshAndLoadMore(
                    {
                        // A refresh always requests the first 24 topics with Update.Top, so the
                        // result replaces the current list instead of being appended.
                        loadTopics(0, 24, Update.Top)
                    }, {
                // Raised before the offset is computed: pageIndex 0 becomes 1 and requests offset
                // 24 with limit 24. A failed load lowers it again.
                pageIndex++
                loadTopics(pageIndex * 24, 24, Update.Bottom)
            })
            postRefresh(50, 1.0f, 0)
        }

        communityAdapter.setItemClick { _, position, _, view ->
            val baseAdapterViewModel = communityAdapter.getItem(position)
            // Short-video items are handled first; any other BaseCommunityUnitModel opens its
            // topic page.
            if (baseAdapterViewModel is SimpleShortVideoTopicBean) {
                val activity = mActivity
                val shortVideoType = baseAdapterViewModel;
                // Inline playback is used only when the URL is not blank, the tapped view is the
                // player itself and the activity can provide a player manager.
                if(!shortVideoType.shortVideoUrl.isBlank() && view is VideoPlayerLayout && activity is IActivityVideoPlayerManagerProvider){
                    // first tap on an idle inline player starts playback instead of opening the video page
                    if(!activity.provideManager().isPlaying(videoHelper.videoPlayerGroup,view)){
                        activity.provideManager().play(videoHelper.videoPlayerGroup,view,VideoBean(shortVideoType.shortVideoUrl,"",2))
                        return@setItemClick
                    }
                }
                // Finds the tapped video in svideoList by matching id to topicId; if none matches,
                // the index stays 0. For example, ids [a, b, c] with topicId b give index 1.
                var svideoIndex = 0
                for ((index, svideoBean) in svideoList.withIndex()) {
                    if (svideoBean.id == shortVideoType.topicId) {
                        svideoIndex = index
                    }
                }
                // Passes the whole collected list so that the video screen can page through it,
                // plus a load-more handler for fetching further videos.
                SvideoActivity.goActivity(activity,svideoList, svideoIndex, CommonShortVideoLoadMoreHandler("newest"))
            }  else if (baseAdapterViewModel is BaseCommunityUnitModel) {
                // The click is recorded before the topic page is opened.
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                        .action("点击帖子单元")
                        .actionParam("帖子id", baseAdapterViewModel.topicId)
                        .actionParam("区域", "内容区")
                        .isOutpoint("1")
                        .build()
                )
                // The topic page is opened with dataId here, while the comment branch below uses
                // topicId.
                TopicActivity.goActivity(mActivity!!, baseAdapterViewModel.dataId)
            }

        }
        // Each branch yields a Boolean that is returned to the adapter; users who are not logged
        // in are sent to LoginActivity where an action needs an account.
        communityAdapter.setItemChildClick { _, position, adapter, view, _ ->
            val baseAdapterViewModel = adapter.getItem(position) as BaseAdapterViewModel?
            when {
                view.id == R.id.vGroupCommentContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity);
                    } else if (baseAdapterViewModel is SimpleShortVideoTopicBean) {
                        // For short-video items, the comment area opens the item's own appRoute
                        // instead of TopicActivity.
                        RouteProxy.goActivity(mActivity,baseAdapterViewModel.appRoute)
                    } else if (baseAdapterViewModel is BaseCommunityUnitModel) {
                        TopicActivity.goActivity(mActivity!!, baseAdapterViewModel.topicId, false, true)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                                .action("点击帖子单元")
                                .actionParam("帖子id", baseAdapterViewModel.topicId)
                                .actionParam("区域", "评论按钮")
                                .isOutpoint("1")
                                .build()
                        )
                    }
                    true
                }
                view.id == R.id.vGroupLikeContainer -> {
                    // Liking needs a login: a logged-in user gets false after the request, and a
                    // user who is not logged in is sent to login with true.
                    if (UserDataUtil.getInstance().loginStatus) {
                        if (baseAdapterViewModel is BaseCommunityUnitModel) {
                            // The current praised flag picks between adding and removing the like.
                            // The flag itself is not changed here.
                            if (!baseAdapterViewModel.praised) {
                                topicDataSource.postPraise(baseAdapterViewModel.topicId)
                                        .serviceSubscribeBy()
                            } else {
                                topicDataSource.deletePraise(baseAdapterViewModel.topicId)
                                        .serviceSubscribeBy()
                            }
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                                    .action("点击帖子单元")
                                    .actionParam("帖子id", baseAdapterViewModel.topicId)
                                    .actionParam("区域", "点赞按钮")
                                    .isOutpoint("0")
                                    .build()
                            )
                        }
                        false
                    } else {
                        LoginActivity.goActivity(mActivity);
                        true
                    }
                }
                view.id == R.id.vGroupCollectContainer -> {
                    if (UserDataUtil.getInstance().loginStatus) {
                        if (baseAdapterViewModel is BaseCommunityUnitModel) {
                            // Same toggle as liking, but driven by the collected flag and the
                            // collect endpoints.
                            if (!baseAdapterViewModel.collected) {
                                topicDataSource.postCollect(baseAdapterViewModel.topicId)
                                        .serviceSubscribeBy()
                            } else {
                                topicDataSource.deleteCollect(baseAdapterViewModel.topicId)
                                        .serviceSubscribeBy()
                            }
                            // This event records dataId as the post id, while the other events
                            // record topicId.
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                                    .action("点击帖子单元")
                                    .actionParam("帖子id", baseAdapterViewModel.dataId)
                                    .actionParam("区域", "收藏按钮")
                                    .isOutpoint("0")
                                    .build()
                            )
                        }
                        false
                    } else {
                        LoginActivity.goActivity(mActivity)
                        true
                    }
                }
                // A tap on the avatar only records a statistic here and yields false.
                view.id == R.id.avatar -> {
                    if (baseAdapterViewModel is BaseCommunityUnitModel) {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                                .action("点击帖子单元")
                                .actionParam("帖子id", baseAdapterViewModel.topicId)
                                .actionParam("区域", "发布者头像")
                                .isOutpoint("1")
                                .build()
                        )
                    }
                    false
                }
                view.id == R.id.tvSubscribe -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity);
                        false
                    } else if (baseAdapterViewModel is BaseCommunityUnitModel) {
                        // isFriend picks between unfollowing and following the author of the post.
                        if (baseAdapterViewModel.isFriend) {
                            deleteFollow(baseAdapterViewModel.userId)
                        } else {
                            postFollow(baseAdapterViewModel.userId)
                        }
                        false
                    } else {
                        true
                    }
                }
                else -> false
            }
        }
    }

    /**
     * Reads the page name passed through newInstance; if there are no arguments, the default is
     * kept.
     */
    override fun initData() {
        arguments?.apply {
            pageName = getString(PAGE_NAME_KEY,pageName)
        }
    }

    /**
     * Fetches one page and runs the success, no-data, failure and completion callbacks. The update
     * value decides whether the result replaces or extends topicList and svideoList, and which
     * refresh state is finished.
     */
    private fun loadTopics(offset: Int, limit: Int, update: Update) {
        val subscription = topicDataSource.getTopicsNewest(mapOf("offset" to offset.toString(), "limit" to limit.toString()))
                .doOnNext{
                    if(update == Update.Top){
                        // On refresh, the old video list is dropped first, so only the newly
                        // fetched page stays; bottom loads append to it.
                        svideoList.clear()
                    }
                    // keep the short videos of this page for the full-screen video list
                    svideoList.addAll(it.filter {
                        // Only entries that carry a shortVideo become SvideoBeans.
                        it.shortVideo!=null
                    }.map {
                        SvideoBeanTransformerHelper.dataToSvideoBean(it)
                    })
                }
                .flatMap(TopicPojoListToHolderTransformer())
                .serviceSubscribeBy(onSuccess = {
                    if (update == Update.Top) {
                        // A successful refresh replaces the list and resets pageIndex to 0, so the
                        // next load-more requests offset 24.
                        topicList.clear()
                        pageIndex = 0
                    }
                    topicList.addAll(it)
                    communityAdapter.submitSource(topicList)
                }, onNoData = {
                    if (update == Update.Top) {
                        // Empty data clears the list only on refresh. On load-more the list is
                        // kept and pageIndex stays raised.
                        topicList.clear()
                        communityAdapter.submitSource(topicList)
                    }
                }, onFailed = { _: Int, _: String? ->
            if (update != Update.Top) {
                // Rolls back the increment from the load-more callback, so a retry requests the
                // same offset again.
                pageIndex--
            }
        }, onLoadCompleted = {
            if (update == Update.Top) {
                // Finishes whichever state this load started, whether it succeeded, had no data or
                // failed.
                refreshLayout?.finishRefreshState()
            } else {
                refreshLayout?.finishLoadMoreState()
            }
        })
        // The subscription is added to the fragment's subscriptions together with the other
        // requests.
        subscriptions?.add(subscription)
    }

    /**
     * On success, the locally stored friend_count is raised by one, without reloading the user
     * data.
     */
    fun postFollow(userId: String) {
        val subscription = userDataSource.postFollow(userId).serviceSubscribeBy(onNext = {
            XLogUtil.log().i("postFollow onNext $userId")
            UserDataUtil.getInstance().userData.friend_count = UserDataUtil.getInstance().userData.friend_count + 1
        }, onFailed = { _: Int, msg: String? ->
            XLogUtil.log().d("postFollow onError $userId : $msg")
        })
        subscriptions?.add(subscription)
    }

    /**
     * Mirror of postFollow: on success, the local friend_count is lowered by one.
     */
    fun deleteFollow(userId: String) {
        val subscription = userDataSource.deleteFollow(userId).serviceSubscribeBy(onNext = {
            XLogUtil.log().i("deleteFollow onNext $userId")
            UserDataUtil.getInstance().userData.friend_count = UserDataUtil.getInstance().userData.friend_count - 1
        }, onFailed = { _: Int, msg: String? ->
            XLogUtil.log().d("deleteFollow onError $userId : $msg")
        })
        subscriptions?.add(subscription)
    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return statisticParams
    }

    /**
     * Reads the arguments itself, so the map is correct even if it is requested before initData.
     * It is built once and then reused.
     */
    private val statisticParams: ArrayMap<String, String> by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.apply {
            pageName = getString(PAGE_NAME_KEY,pageName)
        }
        return@lazy supportArrayMapOf(PAGE_NAME_KEY to pageName)
    }

    /**
     * Scrolls back to the top only while this page is the one visible to the user.
     */
    override fun topClick() {
        if(userVisibleHint){
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the RecyclerView's reference to the adapter is cleared. The lazily created adapter
        // stays with the fragment and is attached again if the view is recreated.
        recyclerView?.adapter = null
    }
}
