/*
 * Shows the community recommend feed as a pull-to-refresh list that the presenter fills in four
 * sections: banner, session groups, today topic and feeds. Each onGetting callback hands one
 * section to the adapter under its own TYPE_ key. initView wires the list, the refresh and
 * load-more callbacks, click routing, divider drawing and video autoplay, then asks for the first
 * page. A click either opens a screen, sends a presenter request (collect, praise, follow) or
 * plays a video inline, and most clicks also send a tracking event. The isRefresh flag is set
 * before each request and decides whether the list jumps to the top once the adapter finishes an
 * update.
 */
package com.cytevan.community.view.fragments

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.presenter.CommunityProtocol
import com.cytevan.community.presenter.CommunityRecommendPresenter
import com.cytevan.community.presenter.CommunityRecommendProtocol
import com.cytevan.community.view.adapters.CommunityRecommendAdapter
import com.cytevan.community.view.viewholder.CommunityUnitAdvertisingAdapterModel
import com.cytevan.community.view.viewholder.TodayTopicAdapterModel
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.interfaces.ParentNeeded
import com.cytevan.core.business_center.listener.DefaultOnScrollListener
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.decoration.DecorationPaintParams
import com.cytevan.core.business_center.views.viewholder.BusinessBannerAdapterModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import java.lang.ref.WeakReference

/**
 * Serves as the view for the recommend presenter. It scrolls to the top on topClick, supplies the
 * page statistics map, and takes its parent presenter through insertParent.
 */
class CommunityRecommendFragment : NewBaseMvpFragment<CommunityRecommendProtocol.Presenter>(), CommunityRecommendProtocol.View,
    OnTopClickCallback, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, ParentNeeded<CommunityProtocol.Presenter> {

    companion object {
        @JvmStatic
        fun newInstance(channelID: String, showUserHanding: Boolean): CommunityRecommendFragment {
            val fragment = CommunityRecommendFragment()
            val bundle = Bundle()
            bundle.putString("channelID", channelID)
            // This literal must stay equal to KEY_SHOW_USER_HANGING, because the constant is not
            // used here and the two could drift apart.
            bundle.putBoolean("show_user_hanging",showUserHanding)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Section keys passed to adapter.submitSource, so that banner, session group, today topic
         * and feed data are each submitted separately from the others.
         */
        private const val TYPE_BANNER = 1

        private const val TYPE_SESSION_GROUP = 2

        private const val TYPE_TODAY_TOPIC = 3

        private const val TYPE_FEEDS = 4

        const val KEY_SHOW_USER_HANGING = "show_user_hanging"

        /**
         * Built once on first access and shared by every instance. LazyThreadSafetyMode.NONE takes
         * no lock, so the first access is expected to come from a single thread.
         */
        private val statisticInfo: ArrayMap<String, String> by lazy(LazyThreadSafetyMode.NONE) {
            supportArrayMapOf("PAGE_NAME" to "社区首页-热门")
        }
    }

    private var refreshLayout: ClassicRefreshLayout? = null
    private var rvList: RecyclerView? = null
    private var adapter: CommunityRecommendAdapter? = null
    /**
     * True when the latest request is the initial load or a pull-to-refresh, and false after a
     * load-more; the setOnNotifyUpdateEnd callback reads it.
     */
    private var isRefresh: Boolean = false
    /**
     * Held weakly so this fragment does not keep the parent presenter alive. It stays null until
     * insertParent receives a non-null parent.
     */
    private var parentPresenterReference: WeakReference<CommunityProtocol.Presenter>? = null
    /**
     * Created together with the fragment so that its lifecycle delegate can be registered in
     * initLifecycleDelegate. Its RecyclerView is bound at the end of initView, and its
     * videoPlayerGroup is used for inline playback.
     */
    private var autoPlayHelper: FragmentAutoPlayAndPauseVideoHelper<CommunityRecommendFragment> = FragmentAutoPlayAndPauseVideoHelper(this)

    override fun getStatisticInfo(): ArrayMap<String, String> = statisticInfo

    /**
     * Merges the ViewPager statistics delegate and the autoplay helper's delegate into one proxy,
     * in that order, so both receive this fragment's lifecycle events.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return LifecycleDelegateProxy().apply {

            addDelegate(ViewPagerFragmentStatisticDelegate(this@CommunityRecommendFragment))
            addDelegate(autoPlayHelper.lifecycleDelegate)
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.refresh_list
    }

    override fun initView(contentView: View) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        rvList = contentView.findViewById(R.id.rvList)

        // mActivity!! throws if the fragment has no activity when the view is built.
        rvList?.layoutManager = LinearHeadWebViewLayoutManager(mActivity)
        adapter = CommunityRecommendAdapter(mActivity!!)
        rvList?.addOnScrollListener(DefaultOnScrollListener())
        rvList?.adapter = adapter

        // The first lambda handles pull-to-refresh and asks for getData(false); the second handles
        // load-more and asks for getData(true). This matches the isLoadMore flag later reported to
        // onGettingFeedsComplete.
        refreshLayout?.setEnableRefreshAndLoadMore({
            isRefresh = true
            presenter.getData(false)
        }, {
            isRefresh = false
            presenter.getData(true)
            EventStatisticsUtil.onUMEvent("loadMoreRecommendOnCommunityIndexPage")
        })

        // Routes a whole-item click by view type. Each branch casts the item to the model it
        // expects and does nothing if the cast fails.
        adapter?.setItemClick { itemType, position, mutableAdapter, view ->
            if (itemType in listOf(1048577, 1048578, 1048579)) {
                (mutableAdapter.getItem(position) as? BaseCommunityUnitModel)?.let {
                    // Opens the post's route first, then logs the click with the post ID and the
                    // content-area tag.
                    RouteProxy.goActivity(mActivity, it.appRoute)

                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("社区首页-热门")
                            .action("点击帖子单元")
                            .actionParam("帖子id", it.topicId)
                            .actionParam("区域", "内容区")
                            .isOutpoint("1").build()
                    )
                }

            } else if (itemType == 1048581) {
                (mutableAdapter.getItem(position) as? CommunityUnitAdvertisingAdapterModel)?.let {
                    RouteProxy.goActivity(mActivity, it.appRoute)
                }
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("社区首页-热门")
                        .action("点击信息流广告")
                        .isOutpoint("1").build()
                )
            } else if (itemType == 1048582) { //shortVideo
                // mActivity is copied to a local so that the is-check below can smart-cast it to
                // the player-manager provider.
                val activity = mActivity
                // An item that is not a short-video bean ends the click here.
                val bean = mutableAdapter.getItem(position) as? SimpleShortVideoTopicBean ?: return@setItemClick
                // Inline play needs a non-blank URL, a click on the player view itself, and an
                // activity that provides a player manager. If the view is already playing, the
                // code falls through and opens the full-screen list instead. So a first tap plays
                // inline and a second tap opens SvideoActivity.
                if (bean.shortVideoUrl.isNotBlank()
                    && view is VideoPlayerLayout
                    && activity is IActivityVideoPlayerManagerProvider) {
                    if (!activity.provideManager().isPlaying(autoPlayHelper.videoPlayerGroup, view as VideoPlayerLayout)) {
                        activity.provideManager().play(autoPlayHelper.videoPlayerGroup, view, VideoBean(bean.shortVideoUrl, "", 2))
                        return@setItemClick
                    }
                }

                // Looks for the clicked video in the presenter's list. The last match wins and 0
                // is kept when there is no match, e.g. ids [a, b, b] with topicId b give start =
                // 2.
                var start = 0
                presenter.getSvideoBeanList().forEachIndexed { index, item ->
                    if (item.id == bean.topicId) {
                        start = index
                    }
                }

                // Passes the whole presenter list plus a load-more handler, so the full-screen
                // player can page beyond what the feed has loaded.
                SvideoActivity.goActivity(activity, presenter.getSvideoBeanList(), start, CommonShortVideoLoadMoreHandler("hot"))
            } else if (itemType == 131076) {
                (mutableAdapter.getItem(position) as? TodayTopicAdapterModel)?.let {
                    // Opens the topic with dataId as the daily topic ID; mActivity!! throws if the
                    // fragment is detached.
                    TopicActivity.goActivity(mActivity!!, it.topicId, dailyTopicId = it.dataId)

                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("社区首页-热门")
                            .action("点击今日话题")
                            .actionParam("帖子id", it.dataId)
                            .isOutpoint("1").build()
                    )
                }
            }
        }

        // Routes a click on a child view inside an item. Each branch returns a Boolean to the
        // adapter, and some branches return early from inside nested checks.
        adapter?.setItemChildClick { itemViewType, position, mutableAdapter, view, extra ->
            when (itemViewType) {
                // session group entry
                131073 -> {
                    // The group name comes from the click extras, not the item, and defaults to an
                    // empty string.
                    val groupName = extra.getString("KEY_SESSION_GROUP_NAME", "")
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("社区首页-热门")
                            .action("点击版块入口")
                            .actionParam("版块名称", groupName)
                            .isOutpoint("1").build()
                    )
                    false
                }
                // recommended experts
                131080 -> {
                    when (view.id) {
                        R.id.tvExpertFollow -> {
                            // IS_FOLLOWED is the state before the click, so the request below
                            // sends its negation to toggle it.
                            val isFollow = extra.getBoolean("IS_FOLLOWED")
                            val expertID = extra.getString("RECOMMENDED_EXPERT_ID", "")
                            // A logged-out user is sent to login, and no follow request is made.
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                                return@setItemChildClick true
                            }

                            // The toast and the follow-guide check run right after the request is
                            // sent, without waiting for its result.
                            presenter.postFollowExpert(expertID, !isFollow)

                            if (!isFollow) {
                                XToastUtil.showToast("关注成功")
                                // Skipped when no parent was inserted or the parent has been
                                // collected.
                                parentPresenterReference?.get()?.checkFollowGuideNeeded()
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("社区首页-热门")
                                        .action("点击关注达人")
                                        .actionParam("达人uid", expertID)
                                        .isOutpoint("0").build()
                                )
                            } else {
                                XToastUtil.showToast("取消关注成功")
                            }
                        }
                        else -> {
                            val expertID = extra.getString("RECOMMENDED_EXPERT_ID", "")
                            EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder("社区首页-热门")
                                    .action("点击达人入口")
                                    .actionParam("达人uid", expertID)
                                    .isOutpoint("1").build()
                            )
                        }
                    }
                    false
                }
                // banner
                268435457 -> {
                    // The banner model travels in the extras under "banner_data". If it is missing
                    // or of another type, nothing opens, but the branch still returns true.
                    extra.get("banner_data").let { it as? BannerModel }?.let {
                        RouteProxy.goActivity(mActivity, it.app_route)
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("社区首页")
                                .action("点击轮播Banner")
                                .actionParam("banner_id", it.banner_id)
                                .isOutpoint("1").build()
                        )
                    }
                    true
                }
                else -> {
                    // Every item reaching this branch must be a BaseAdapterViewModel, or this cast
                    // throws.
                    val item = mutableAdapter.getItem(position) as BaseAdapterViewModel
                    when (view.id) {
                        // Collect toggle: an uncollected item is collected and a collected one is
                        // removed, and both item kinds share the same presenter calls.
                        R.id.vGroupCollectContainer -> {
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                                return@setItemChildClick true
                            }

                            if (item is BaseCommunityUnitModel) {
                                if (!item.collected) {
                                    presenter.postCollect(item.topicId)
                                } else {
                                    presenter.deleteCollect(item.topicId)
                                }
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("社区首页-热门")
                                        .action("点击帖子单元")
                                        .actionParam("帖子id", item.topicId)
                                        .actionParam("区域", "收藏按钮")
                                        .isOutpoint("0").build()
                                )
                            } else if (item is TodayTopicAdapterModel) {
                                if (!item.collected) {
                                    presenter.postCollect(item.topicId)
                                } else {
                                    presenter.deleteCollect(item.topicId)
                                }
                            }
                            return@setItemChildClick false
                        }
                        // This branch has no return of its own, so every path here ends at the
                        // true below. The short-video check comes before the post-model check, so
                        // an item matching both would open its route.
                        R.id.vGroupCommentContainer -> {
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                            } else if (item is SimpleShortVideoTopicBean) {
                                RouteProxy.goActivity(mActivity, item.appRoute)
                            } else if (item is BaseCommunityUnitModel) {
                                // The true argument in the fourth position appears only here and
                                // in the daily-topic call below, not in the whole-item click.
                                TopicActivity.goActivity(mActivity!!, item.topicId, false, true)

                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("社区首页-热门")
                                        .action("点击帖子单元")
                                        .actionParam("帖子id", item.topicId)
                                        .actionParam("区域", "评论按钮")
                                        .isOutpoint("1").build()
                                )
                            } else if (item is TodayTopicAdapterModel) {
                                TopicActivity.goActivity(mActivity!!, item.topicId, false, true,
                                    dailyTopicId = item.dataId)
                            }
                        }
                        // Praise toggle with the same login gate and flag-driven choice as the
                        // collect branch.
                        R.id.vGroupLikeContainer -> {
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                                return@setItemChildClick true
                            }

                            if (item is BaseCommunityUnitModel) {
                                if (!item.praised) {
                                    presenter.postPraise(item.topicId)
                                } else {
                                    presenter.deletePraise(item.topicId)
                                }
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("社区首页-热门")
                                        .action("点击帖子单元")
                                        .actionParam("帖子id", item.topicId)
                                        .actionParam("区域", "点赞按钮")
                                        .isOutpoint("0").build()
                                )
                            } else if (item is TodayTopicAdapterModel) {
                                if (!item.praised) {
                                    presenter.postPraise(item.topicId)
                                } else {
                                    presenter.deletePraise(item.topicId)
                                }
                            }
                            return@setItemChildClick false
                        }
                        // Only logs the avatar click, and only for post-unit items.
                        R.id.avatar -> {
                            (item as? BaseCommunityUnitModel)?.let {
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("社区首页-热门")
                                        .action("点击帖子单元")
                                        .actionParam("帖子id", it.topicId)
                                        .actionParam("区域", "发布者头像")
                                        .isOutpoint("1").build()
                                )
                            }
                            return@setItemChildClick false
                        }
                        // Unlike the other gates, a logged-out click returns false here. A
                        // non-post item falls through to the true below.
                        R.id.tvSubscribe -> {
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                                return@setItemChildClick false
                            }

                            if (item is BaseCommunityUnitModel) {
                                // isFriend picks unfollow versus follow of the item's author by
                                // userId.
                                if (item.isFriend) {
                                    presenter.deleteFollow(item.userId)
                                } else {
                                    presenter.postFollow(item.userId)
                                }
                                return@setItemChildClick false
                            }
                        }
                        else -> return@setItemChildClick false
                    }
                    true
                }
            }
        }

        // After a refresh has been applied, the list jumps to its first row. Load-more updates
        // keep the current scroll position.
        adapter?.setOnNotifyUpdateEnd {
            if (isRefresh) {
                rvList?.scrollToPosition(0)
            }
        }

        // The divider paint parameters: one dp0_5 wide, in the same colour as fillPaint.
        val decorationParams = DecorationPaintParams.newBuilder().width(XResourcesUtil.getDimensionPixelSize(R.dimen.dp0_5))
            .color(Color.parseColor("#E9E9E9"))
            .build()
        // Reserves dp0_5 under every item and paints a strip in that gap.
        rvList?.addItemDecoration(object : BaseItemDecoration(decorationParams) {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val dp0_5 = getDimen(R.dimen.dp0_5)
                val adapterPosition = parent.getChildAdapterPosition(view)
                // A child being removed reports a negative position, and no offset is given to it.
                if (adapterPosition < 0) {
                    return
                }
                val viewType = parent.adapter?.getItemViewType(adapterPosition)
                if (viewType == 268435457 || viewType == 1048580) {
                    outRect.bottom = dp0_5
                } else outRect.bottom = dp0_5
            }

            // Draws a strip under each visible child, inset dp15 from the padding on both sides.
            // E.g. width 1080, no padding and dp15 = 45px give a strip from x = 45 to 1035. Two
            // view types use the base decoration paint and all others use fillPaint.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                val start = parent.paddingLeft.toFloat() + getDimen(R.dimen.dp15)
                val end = (parent.width - parent.paddingRight).toFloat() - getDimen(R.dimen.dp15)
                val dp0_5 = getDimen(R.dimen.dp0_5)
                val dp0_5_2 = getDimen(R.dimen.dp0_5)
                for (i in 0 until childCount) {
                    val childAt = parent.getChildAt(i)
                    val adapterPosition = parent.getChildAdapterPosition(childAt)
                    val viewType = parent.adapter?.getItemViewType(adapterPosition)
                    val isTrue = viewType == 268435457 || viewType == 1048580
                    val top = childAt.bottom.toFloat()
                    val bottom = (childAt.bottom +  if (isTrue) dp0_5 else dp0_5_2).toFloat()
                    c.drawRect(start, top, end, bottom, if (isTrue) getDecorationPaint() else fillPaint)
                }
            }

            // Built lazily on first draw. FILL style means drawRect fills the strip, so the stroke
            // settings do not size it.
            private val fillPaint by lazy(LazyThreadSafetyMode.NONE) {
                val width = getDimen(R.dimen.dp0_5)
                return@lazy Paint().apply {
                    strokeWidth = width.toFloat()
                    color = Color.parseColor("#E9E9E9")
                    style = Paint.Style.FILL
                    strokeJoin = Paint.Join.MITER
                    strokeCap = Paint.Cap.BUTT
                    isAntiAlias = true
                }
            }
        })

        // Lets the autoplay helper track scrolling on this list to play or pause videos.
        rvList?.let {
            autoPlayHelper.bindingRecyclerView(it)
        }
        // With no item animator, section updates appear at once without change animations.
        rvList?.itemAnimator = null
        // The first load counts as a refresh, so the list starts at the top once the data arrives.
        isRefresh = true
        presenter.getData(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the adapter so the RecyclerView and adapter stop referring to each other once
        // the view is gone.
        rvList?.adapter = null
    }

    /**
     * A null banner still submits an empty list, so the banner section gets an update even when
     * there is nothing to show.
     */
    override fun onGettingBanner(adapterModel: BusinessBannerAdapterModel?) {
        adapter?.submitSource(
            if (adapterModel != null) mutableListOf(adapterModel) else mutableListOf<BusinessBannerAdapterModel>(),
            TYPE_BANNER
        )
    }

    override fun onGettingFeeds(contentList: MutableList<TypeViewModel>) {
        adapter?.submitSource(contentList, TYPE_FEEDS)
    }

    /**
     * Ends the load-more or the refresh indicator, whichever matches the request that just
     * finished.
     */
    override fun onGettingFeedsComplete(isLoadMore: Boolean) {
        if (isLoadMore) {
            refreshLayout?.finishLoadMoreState(true)
        } else {
            refreshLayout?.finishRefreshState(true)
        }
    }

    override fun onGettingSessionGroup(contentList: List<TypeViewModel>) {
        adapter?.submitSource(contentList, TYPE_SESSION_GROUP)
    }

    /**
     * Same empty-list handling as the banner: a null topic submits an empty list.
     */
    override fun onGettingTodayTopic(adapterModel: TodayTopicAdapterModel?) {
        adapter?.submitSource(
            if (adapterModel != null) mutableListOf(adapterModel) else mutableListOf<TodayTopicAdapterModel>(),
            TYPE_TODAY_TOPIC
        )
    }

    override fun topClick() {
        rvList?.scrollToPosition(0)
    }

    override fun initPresenter(): CommunityRecommendProtocol.Presenter {
        return CommunityRecommendPresenter(this)
    }

    /**
     * A null parent is ignored, and any earlier reference is kept.
     */
    override fun insertParent(parent: CommunityProtocol.Presenter?) {
        parent?.let {
            parentPresenterReference = WeakReference(it)
        }
    }

}
