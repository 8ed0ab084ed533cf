/*
 * Shows the community follow feed in a pull-to-refresh list and acts as the view half of an MVP
 * pair with CommunityFollowPresenter. Refresh and load-more gestures call presenter.getData(false)
 * or getData(true). The presenter answers through onGettingRecommendedFollow, onGettingFeeds,
 * onGettingFeedsComplete and onNewItemUnRead, which push data into CommunityHomeFollowAdapter and
 * reset the refresh layout. Item taps and child-view taps are routed by the timeline type that
 * CommunityVMTransformHelper reports for each model, and lead to navigation, like or collect
 * toggles, and statistics events. A custom item decoration paints the row gaps, and a weak link to
 * the parent presenter lets every refresh clear the unread highlight.
 */
package com.cytevan.community.view.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.cytevan.community.R
import com.cytevan.community.activitys.RecommendActivity
import com.cytevan.community.presenter.CommunityFollowPresenter
import com.cytevan.community.presenter.CommunityFollowProtocol
import com.cytevan.community.presenter.CommunityProtocol
import com.cytevan.community.view.adapters.CommunityHomeFollowAdapter
import com.cytevan.community.view.popupwindows.TimeLineCountPopupWindow
import com.cytevan.community.view.viewholder.FollowRecommendedAdapterModel
import com.cytevan.community.view.viewholder.HomeFollowArticleBean
import com.cytevan.community.view.viewholder.HomeFollowCourseBean
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomBean
import com.cytevan.community.view.viewholder.RecommendExpertItemModel
import com.cytevan.community.view.viewholder.helper.CommunityVMTransformHelper
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.interfaces.ParentNeeded
import com.cytevan.core.business_center.listener.DefaultOnScrollListener
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.decoration.DecorationPaintParams
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.supportArrayMapOf

import java.lang.ref.WeakReference

import kotlin.LazyThreadSafetyMode

/**
 * Besides its MVP view role, the fragment is a statistics host, a top-click target, a new-post
 * subscriber and a child that receives its parent presenter through insertParent; each of these
 * interfaces is served by one or two overrides below.
 */
class CommunityFollowFragment : NewBaseMvpFragment<CommunityFollowProtocol.Presenter>(), CommunityFollowProtocol.View, OnTopClickCallback, CommunityProtocol.SubscriberFragmentForNewPost, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, ParentNeeded<CommunityProtocol.Presenter> {

    /**
     * Views and adapter are bound in initView and stay null before that, so every use below goes
     * through safe calls.
     */
    private var rvList: RecyclerView? = null
    private var rvListAdapter: CommunityHomeFollowAdapter? = null
    private var refreshLayout: ClassicRefreshLayout? = null



    companion object {
        @JvmStatic
        fun newInstance(): CommunityFollowFragment {
            return CommunityFollowFragment()
        }

        /**
         * One map shared by every instance, built on first access; with LazyThreadSafetyMode.NONE
         * the first access must not race between threads.
         */
        private val statisticInfo: ArrayMap<String, String> by lazy(LazyThreadSafetyMode.NONE) {
            supportArrayMapOf(
                    "PAGE_NAME" to "社区首页-关注"
            )
        }
    }

    /**
     * Hands back the same shared map on every call, so anything written into it is seen by all
     * instances.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> {
        return Companion.statisticInfo
    }

    /**
     * The delegate is given this fragment as its FragmentStatisticHost, which is why
     * getStatisticInfo is overridden above.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.refresh_list

    override fun initPresenter(): CommunityFollowProtocol.Presenter {
        return CommunityFollowPresenter(this)
    }

    /**
     * Order matters: the layout manager and adapter are set before the refresh callbacks and click
     * handlers, and the empty recommended model is submitted last, once the adapter exists.
     */
    override fun initView(contentView: View) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        rvList = contentView.findViewById(R.id.rvList)
        rvList?.layoutManager = LinearLayoutManager(mActivity)
        rvListAdapter = CommunityHomeFollowAdapter(mActivity)
        rvList?.addOnScrollListener(DefaultOnScrollListener())
        rvList?.adapter = rvListAdapter
        // The first lambda handles pull-to-refresh: it reloads from the start and clears the
        // unread hint. The second lambda handles load-more: it asks for the next page and records
        // an analytics event.
        refreshLayout?.setEnableRefreshAndLoadMore({
            presenter.getData(false)
            clearUnReadHint()
        }, {
            presenter.getData(true)
            EventStatisticsUtil.onUMEvent("loadMoreFollowOnRecommendPage")
        })
        // Load-more starts disabled and is only switched on by onGettingFeeds once the total count
        // allows it; refresh stays enabled throughout.
        refreshLayout?.setEnableMode(true, false)

        // Whole-row taps are dispatched on the view type first. Every other type is resolved
        // through the model's timeline type into a type label, an id and a route, which are then
        // logged and routed.
        rvListAdapter?.setItemClick { viewType, position, loggingAdapter, _ ->
            when (viewType) {
                // recommended-follow bar
                262145 -> {
                    RecommendActivity.goActivity(loggingAdapter.activityHost)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                            .action("点击推荐关注条")
                            .isOutpoint("1")
                            .build()
                    )
                }
                else -> {
                    val model = loggingAdapter.getItem(position) as BaseAdapterViewModel
                    // These defaults apply when the timeline type is null or unmatched, or when a
                    // safe cast fails, because return@let leaves only the let block. The common
                    // code below still runs in that case: it logs the default label with an empty
                    // id and passes an empty route to RouteProxy.
                    var time_line_type = "帖子"
                    var route = ""
                    var backId = ""
                    CommunityVMTransformHelper.getTimeLineTypeFromViewModel(model)?.let {
                        when (it) {
                            CommunityVMTransformHelper.TIME_LINE_ONLINE_COURSE -> {
                                // Online and normal courses both read HomeFollowCourseBean and
                                // differ only in the label they log.
                                val itemModel = model as? HomeFollowCourseBean ?: return@let
                                time_line_type = "直播课"
                                backId = itemModel.id
                                route = itemModel.route
                            }
                            CommunityVMTransformHelper.TIME_LINE_ARTICLE -> {
                                val itemModel = model as? HomeFollowArticleBean ?: return@let
                                time_line_type = "新店文章"
                                backId = itemModel.id
                                route = itemModel.route
                            }
                            CommunityVMTransformHelper.TIME_LINE_LIVE_ROOM -> {
                                val itemModel = model as? HomeFollowLiveRoomBean ?: return@let
                                time_line_type = "社区直播"
                                backId = itemModel.id
                                route = itemModel.route
                            }
                            CommunityVMTransformHelper.TIME_LINE_NORMAL_COURSE -> {
                                val itemModel = model as? HomeFollowCourseBean ?: return@let
                                time_line_type = "教程"
                                backId = itemModel.id
                                route = itemModel.route
                            }
                            // The label is set before the cast, so it stays even if the cast
                            // fails. A successful topic click sends its own page-hit event here
                            // and then the common one below, which makes two events in total.
                            CommunityVMTransformHelper.TIME_LINE_TOPIC -> {
                                time_line_type = "帖子"
                                val itemModel = model as? BaseCommunityUnitModel ?: return@let
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                                        .action("点击帖子单元")
                                        .actionParam("id", itemModel.dataId)
                                        .actionParam("区域", "内容区")
                                        .isOutpoint("1")
                                        .build())
                                backId = itemModel.dataId
                                route = itemModel.appRoute
                            }
                            // Opus items do not use RouteProxy; they start an Intent with a bare
                            // action string and pass the first share id plus the whole id list.
                            CommunityVMTransformHelper.TIME_LINE_OPUS -> {
                                val itemModel = model as? BaseCommunityUnitModel ?: return@let
                                XLogUtil.log().i("rvListAdapter.setItemClick 点击了 $time_line_type")
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                                        .action("点击动态中的内容")
                                        .actionParam("type", "美图")
                                        .actionParam("id", itemModel.dataId)
                                        .isOutpoint("1")
                                        .build())
                                try {
                                    val intent = Intent("SharesDetailActivity")
                                    intent.putExtra("id", itemModel.shareIds[0])
                                    intent.putStringArrayListExtra("idList", itemModel.shareIds.toMutableList() as ArrayList<String>)
                                    loggingAdapter.activityHost.startActivity(intent)
                                    // Both this return and the one in the catch leave the whole
                                    // click lambda, so opus clicks skip the shared logging and
                                    // routing below, whether or not an activity handled the
                                    // intent.
                                    return@setItemClick
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                    return@setItemClick
                                }
                            }
                            else -> return@let
                        }
                    }
                    // Reached by every type except opus, including the fallback case with empty
                    // route and id.
                    XLogUtil.log().i("rvListAdapter.setItemClick 点击了 $time_line_type")
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                            .action("点击动态中的内容")
                            .actionParam("type", time_line_type)
                            .actionParam("id", backId)
                            .isOutpoint("1")
                            .build())
                    // Uses this fragment's mActivity, whereas the recommend bar and the opus
                    // intent start from the adapter's activityHost.
                    RouteProxy.goActivity(mActivity, route)
                }
            }
        }

        // Child-view taps are dispatched on the tapped view's id. The model is fetched before the
        // switch even though the avatar and quick-follow branches do not need its timeline type.
        rvListAdapter?.setItemChildClick { _, position, loggingAdapter, view, _ ->
            val model = loggingAdapter.getItem(position) as BaseAdapterViewModel
            when (view.id) {
                R.id.vGroupLikeContainer -> {
                    // Like, collect and comment share this guard: a logged-out user is sent to
                    // login, the lambda returns true and the action handler is never reached.
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    handleLikeAction(model)

                }
                R.id.vGroupCollectContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    handleCollectAction(model)

                }
                R.id.vGroupCommentContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    handleCommentAction(model)

                }
                // Only records a statistics event, and only for BaseCommunityUnitModel items that
                // are not opus; other models, and opus items, fall through without any effect
                // here.
                R.id.avatar -> {
                    val dataModel: BaseCommunityUnitModel?
                    when (model) {
                        is BaseCommunityUnitModel -> {
                            dataModel = model
                        }
                        else -> {
                            dataModel = null
                        }
                    }
                    if (dataModel != null && !dataModel.isOpus) {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                                .action("点击帖子单元")
                                .actionParam("id", dataModel.dataId)
                                .actionParam("区域", "发布者头像")
                                .isOutpoint("1")
                                .build())
                    }
                }
                // Triggers a presenter request to follow the recommended experts, then records two
                // analytics events: a page hit and an umeng-style event.
                R.id.tvQuickFollow -> {
                    presenter.followRecommendedGroupExpert()
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页")
                            .action("点击一键关注")
                            .pageParam("关注动态")
                            .build())
                    EventStatisticsUtil.onUMEvent("clickFollowAllOnIndexFollowPage")
                }
            }
            // Every branch that does not redirect to login ends here with false.
            false
        }
        //指定item间隔颜色
        val itemDecorationPaintParams = DecorationPaintParams.newBuilder().width(XResourcesUtil.getDimensionPixelSize(R.dimen.dp0_5)).color(Color.parseColor("#f5f5f5")).build()
        // Gap sizes and gap painting must agree for each view type: getItemOffsets reserves space
        // under a row and onDraw fills exactly that strip, so a new type needs matching branches
        // in both.
        rvList?.addItemDecoration(object : BaseItemDecoration(itemDecorationPaintParams) {
            // Built lazily on first draw, so it is only created on the main thread; it fills the
            // 10dp gaps, while the 0.5dp divider uses the base class's decorationPaint.
            private val fillPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
                val paint = Paint()
                paint.strokeWidth = getDimen(R.dimen.dp10).toFloat()
                paint.color = Color.parseColor("#f5f5f5")
                paint.style = Paint.Style.FILL
                paint.strokeJoin = Paint.Join.MITER
                paint.strokeCap = Paint.Cap.BUTT
                paint.isAntiAlias = true
                paint
            }

            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                val offset10 = getDimen(R.dimen.dp10)
                val offset0_5 = getDimen(R.dimen.dp0_5)
                // Despite the name, this holds the view's adapter position. It is negative when
                // the view has no adapter position, and then the offsets set by super are left as
                // they are.
                val childCount = parent.getChildAdapterPosition(view)
                if (childCount < 0) return
                val viewType = parent.adapter?.getItemViewType(childCount)
                // Only the bottom offset is changed: type 65544 gets a 0.5dp line, the three
                // listed types get none, and every other type gets 10dp.
                when (viewType) {
                    65544 -> {
                        outRect?.bottom = offset0_5
                    }
                    262152, 262148, 262146 -> {
                        //no space
                        outRect?.bottom = 0
                    }
                    else -> {
                        outRect?.bottom = offset10
                    }
                }
            }

            // Paints below each attached child a strip the width of the list minus its horizontal
            // padding, starting at the child's bottom edge and as tall as the offset reserved for
            // its type.
            override fun onDraw(c: Canvas?, parent: RecyclerView, state: RecyclerView.State?) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                val offset0_5 = getDimen(R.dimen.dp0_5)
                val offset10 = getDimen(R.dimen.dp10)
                var childAt: View
                var viewType: Int?
                var mPaint: Paint
                var top: Float
                var bottom: Float
                (0 until childCount).forEach {
                    childAt = parent.getChildAt(it)
                    viewType = parent.adapter?.getItemViewType(parent.getChildAdapterPosition(childAt))
                    top = childAt.bottom.toFloat()
                    // fillPaint is the default and is only swapped for the divider type, so adding
                    // a 10dp type needs no change here.
                    mPaint = fillPaint
                    when (viewType) {
                        65544 -> {
                            bottom = (childAt.bottom + offset0_5).toFloat()
                            mPaint = decorationPaint
                        }
                        262152, 262148, 262146 -> {
                            // return@forEach works as continue: the three zero-gap types draw
                            // nothing, and the remaining children are still handled.
                            return@forEach
                        }
                        else -> {
                            bottom = (childAt.bottom + offset10).toFloat()
                        }
                    }
                    c?.drawRect(left, top, right, bottom, mPaint)
                }

            }
        })
        // Removing the item animator means resubmitted or changed rows are redrawn without add,
        // remove or change animations.
        rvList?.itemAnimator = null
        // Fills the recommended slot with an empty expert list so it exists before the presenter
        // delivers real recommendations.
        onGettingRecommendedFollow(FollowRecommendedAdapterModel(mutableListOf<RecommendExpertItemModel>()))

    }

    /**
     * Toggles collect state for articles and topics, logging a statistics event first. Opus items
     * toggle without an event, and courses and live rooms are only logged. The decision uses the
     * model's current flag: an uncollected item is posted and a collected one is deleted.
     */
    private fun handleCollectAction(model: Any) {
        when (CommunityVMTransformHelper.getTimeLineTypeFromViewModel(model)) {
            CommunityVMTransformHelper.TIME_LINE_ONLINE_COURSE -> {
                XLogUtil.log().i("handleCollectAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_ONLINE_COURSE}")
            }
            CommunityVMTransformHelper.TIME_LINE_ARTICLE -> {
                XLogUtil.log().i("handleCollectAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_ARTICLE}")
                val itemModel = model as? HomeFollowArticleBean ?: return
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                        .action("新店文章交互")
                        .actionParam("新店文章id", itemModel.id)
                        .actionParam("type", if (!itemModel.isCollected) "收藏" else "取消收藏")
                        .isOutpoint("0")
                        .build())
                // Articles keep their flag in isCollected, while community units use collected;
                // both are sent to the same presenter calls by id.
                if (!itemModel.isCollected) presenter.postCollect(itemModel.id)
                else presenter.deleteCollect(itemModel.id)
            }
            CommunityVMTransformHelper.TIME_LINE_LIVE_ROOM -> {
                XLogUtil.log().i("handleCollectAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_LIVE_ROOM}")
            }
            CommunityVMTransformHelper.TIME_LINE_NORMAL_COURSE -> {
                XLogUtil.log().i("handleCollectAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_NORMAL_COURSE}")
            }
            CommunityVMTransformHelper.TIME_LINE_TOPIC -> {
                XLogUtil.log().i("handleCollectAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_TOPIC}")
                val itemModel = model as? BaseCommunityUnitModel ?: return
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                        .action("帖子交互")
                        .actionParam("帖子id", itemModel.dataId)
                        .actionParam("type", if (!itemModel.collected) "收藏" else "取消收藏")
                        .isOutpoint("0")
                        .build())
                if (!itemModel.collected) {
                    presenter.postCollect(itemModel.dataId)
                } else {
                    presenter.deleteCollect(itemModel.dataId)
                }
            }
            CommunityVMTransformHelper.TIME_LINE_OPUS -> {
                XLogUtil.log().i("handleCollectAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_OPUS}")
                val itemModel = model as? BaseCommunityUnitModel ?: return
                if (!itemModel.collected) {
                    presenter.postCollect(itemModel.dataId)
                } else {
                    presenter.deleteCollect(itemModel.dataId)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Comment taps open the item's detail route instead of an inline editor. Only topics also
     * record a statistics event, with isOutpoint set to "1" because the tap leaves the page.
     */
    private fun handleCommentAction(model: Any) {
        when (CommunityVMTransformHelper.getTimeLineTypeFromViewModel(model)) {
            CommunityVMTransformHelper.TIME_LINE_ONLINE_COURSE -> {
                val itemModel = model as? HomeFollowCourseBean ?: return
                RouteProxy.goActivity(mActivity, itemModel.route)
            }
            CommunityVMTransformHelper.TIME_LINE_ARTICLE -> {
                val itemModel = model as? HomeFollowArticleBean ?: return
                RouteProxy.goActivity(mActivity, itemModel.route)
            }
            CommunityVMTransformHelper.TIME_LINE_LIVE_ROOM -> {
                val itemModel = model as? HomeFollowLiveRoomBean ?: return
                RouteProxy.goActivity(mActivity, itemModel.route)
            }
            CommunityVMTransformHelper.TIME_LINE_NORMAL_COURSE -> {
                val itemModel = model as? HomeFollowCourseBean ?: return
                RouteProxy.goActivity(mActivity, itemModel.route)
            }
            CommunityVMTransformHelper.TIME_LINE_TOPIC -> {
                // Topic and opus units navigate by appRoute; the bean types use route.
                val itemModel = model as? BaseCommunityUnitModel ?: return
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                        .action("帖子交互")
                        .actionParam("帖子id", itemModel.dataId)
                        .actionParam("type", "评论")
                        .isOutpoint("1")
                        .build())
                RouteProxy.goActivity(mActivity, itemModel.appRoute)
            }
            CommunityVMTransformHelper.TIME_LINE_OPUS -> {
                val itemModel = model as? BaseCommunityUnitModel ?: return
                RouteProxy.goActivity(mActivity, itemModel.appRoute)
            }
            else -> {
            }
        }
    }

    /**
     * Mirrors handleCollectAction with praise in place of collect: articles and topics log and
     * toggle, opus toggles silently, and the other types only write a log line.
     */
    private fun handleLikeAction(model: Any) {
        when (CommunityVMTransformHelper.getTimeLineTypeFromViewModel(model)) {
            CommunityVMTransformHelper.TIME_LINE_ONLINE_COURSE -> {
                XLogUtil.log().i("handleLikeAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_ONLINE_COURSE}")
            }
            CommunityVMTransformHelper.TIME_LINE_ARTICLE -> {
                XLogUtil.log().i("handleLikeAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_ARTICLE}")
                val itemModel = model as? HomeFollowArticleBean ?: return
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                        .action("新店文章交互")
                        .actionParam("新店文章id", itemModel.id)
                        .actionParam("type", if (!itemModel.isLiked) "点赞" else "取消点赞")
                        .isOutpoint("0")
                        .build())
                // An unliked article is praised and a liked one is unpraised, with the decision
                // based on the flag at tap time.
                if (!itemModel.isLiked) presenter.postPraise(itemModel.id)
                else presenter.deletePraise(itemModel.id)
            }
            CommunityVMTransformHelper.TIME_LINE_LIVE_ROOM -> {
                XLogUtil.log().i("handleLikeAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_LIVE_ROOM}")
            }
            CommunityVMTransformHelper.TIME_LINE_NORMAL_COURSE -> {
                XLogUtil.log().i("handleLikeAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_NORMAL_COURSE}")
            }
            CommunityVMTransformHelper.TIME_LINE_TOPIC -> {
                XLogUtil.log().i("handleLikeAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_TOPIC}")
                val itemModel = model as? BaseCommunityUnitModel ?: return
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-关注")
                        .action("帖子交互")
                        .actionParam("帖子id", itemModel.dataId)
                        .actionParam("type", if (!itemModel.praised) "点赞" else "取消点赞")
                        .isOutpoint("0")
                        .build())
                if (!itemModel.praised) {
                    presenter.postPraise(itemModel.dataId)
                } else {
                    presenter.deletePraise(itemModel.dataId)
                }
            }
            CommunityVMTransformHelper.TIME_LINE_OPUS -> {
                XLogUtil.log().i("handleLikeAction 点击了 ${CommunityVMTransformHelper.TIME_LINE_OPUS}")
                val itemModel = model as? BaseCommunityUnitModel ?: return
                if (!itemModel.praised) {
                    presenter.postPraise(itemModel.dataId)
                } else {
                    presenter.deletePraise(itemModel.dataId)
                }
            }
            else -> {
            }
        }
    }



    /**
     * 显示 时光轴 未读数据弹窗
     */
    private val timeLineCountPopupWindow: TimeLineCountPopupWindow by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first unread notification and reused afterwards; with
        // LazyThreadSafetyMode.NONE it is only touched from the UI thread.
        TimeLineCountPopupWindow(mActivity)
    }

    /**
     * isVisible is false until the view exists and is shown, so a hint that arrives before the
     * view is created does not call the presenter. Once visible, becoming the selected page
     * refreshes the feed and clears the unread hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisible) {
            presenter.getData(false)
            clearUnReadHint()
        }
    }


    /**
     * 显示有多少条新数据未读
     */
    override fun onNewItemUnRead(unReadCount: Int) {
        // Counts of zero or less, a missing activity, or a finishing activity show nothing.
        // Otherwise the popup is shown and the hint is cleared at once, so the red dot does not
        // remain next to the popup.
        if (unReadCount > 0 && mActivity != null && !mActivity.isFinishing) {
            timeLineCountPopupWindow.setCount(unReadCount).show()
            clearUnReadHint()
        }
    }

    override fun onGettingRecommendedFollow(adapterModel: FollowRecommendedAdapterModel) {
        // The recommended-follow model always goes into slot 1 as a single-item list, so each call
        // replaces what initView seeded.
        rvListAdapter?.submitSource(mutableListOf(adapterModel), 1)
    }

    override fun onGettingFeeds(contentList: List<TypeViewModel>, totalCount: Long) {
        // Load-more stays off only for totals of 1, 2 or 3. For example, totalCount 3 disables it,
        // while 4, or 0, enables it.
        if (totalCount == 1L || totalCount == 2L || totalCount == 3L){
            refreshLayout?.setEnableMode(true,false)
        }else{
            refreshLayout?.setEnableMode(true,true)
        }
        // Feed items go into slot 2, separate from the recommended slot, so neither submission
        // overwrites the other.
        rvListAdapter?.submitSource(contentList, 2)
    }

    override fun onGettingFeedsComplete(isLoadMore: Boolean) {
        // Ends whichever spinner matches the request; getData(true) came from load-more and
        // getData(false) from refresh or visibility.
        if (isLoadMore){
            refreshLayout?.finishLoadMoreState(true)
        }else{
            refreshLayout?.finishRefreshState(true)
        }
    }

    /**
     * Ignored while this page is not the visible one in its pager, so a top click only scrolls the
     * page the user is looking at.
     */
    override fun topClick() {
        if (userVisibleHint) {
            rvList?.smoothScrollToPosition(0)
        }
    }

    /**
     * Held weakly so this child does not keep the parent presenter alive; it stays null until
     * insertParent supplies a non-null parent.
     */
    private var parentPresenterReference: WeakReference<CommunityProtocol.Presenter>? = null

    /**
     * A null parent is ignored, which keeps any reference set earlier.
     */
    override fun insertParent(parent: CommunityProtocol.Presenter?) {
        if (parent != null) {
            parentPresenterReference = WeakReference(parent)
        }
    }

    /**
     * Only the visible page reacts: it scrolls to the top and then triggers a refresh, and that
     * refresh also clears the unread hint.
     */
    override fun onNewPost() {
        if (userVisibleHint){
            rvList?.smoothScrollToPosition(0)
            refreshLayout?.postRefresh()
        }
    }

    /**
     * 通知去除未读提示红点
     */
    private fun clearUnReadHint() {
        // Clears the stored home-feed count before asking the parent to recheck, so the parent's
        // check sees the cleared count. The parent call is skipped if the parent was never set or
        // has been collected.
        MessageFactory.getInstance().cleanCount(MessageType.homeFeed)
        parentPresenterReference?.get()?.checkHighlightNeeded()
    }


    /**
     * Detaches the adapter from the destroyed RecyclerView; the rvListAdapter field still holds
     * its instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rvList?.adapter = null
    }
}
