/*
 * Shows a feed of followed content in a RecyclerView with pull-to-refresh and load-more, backed by
 * HomeTabFollowPresenter. The adapter is given the presenter's presenterData list once in
 * initView. After that, presenter callbacks only notify the adapter and stop the refresh or
 * load-more state. Item clicks and child clicks branch on the runtime type of the adapter item to
 * play a video, open a route, follow, collect or like, and most branches record a statistics
 * event. Actions that need a login send the user to LoginActivity instead. A recommend-expert
 * dialog may appear at most once per calendar week number, when the fragment becomes visible to a
 * logged-in user with few friends.
 */
package com.cytevan.fragments.index

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.view.dialog.RecommendExpertDialog
import com.cytevan.community.view.viewholder.HomeFollowArticleBean
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomBean
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.decoration.DecorationPaintParams
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout
import com.cytevan.model.bean.HomeFollowNormalCourseBean
import com.cytevan.model.bean.HomeFollowOnlineCourseBean
import com.cytevan.presenter.HomeTabFollowPresenter
import com.cytevan.presenter.HomeTabFollowProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.adapter.HomeTabFollowAdapter
import core.support.supportArrayMapOf
import core.support.unsafeLazy
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * The class is open so subclasses can override fragmentPageName, which labels every statistics
 * event, the statistic info map and the recommend-expert dialog.
 */
open class HomeTabFollowFragment : NewBaseMvpFragment<HomeTabFollowProtocol.Presenter>(), HomeTabFollowProtocol.View, HomeTabFragment.HomeTabRefreshProtocol, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, OnTopClickCallback {
    /**
     * Created on first access, which needs mActivity to be non-null; initView is the first place
     * that reads it. The instance outlives the view, because onDestroyView only detaches it from
     * the RecyclerView.
     */
    private val followAdapter: SimpleTypeAdapter by unsafeLazy {
        HomeTabFollowAdapter.Factory.create(mActivity!!)
    }
    /**
     * Kept as a Lazy object instead of a delegated property so that onDestroy can call
     * isInitialized and avoid building a dialog just to dismiss it.
     */
    private val recommendExpertDialog: Lazy<RecommendExpertDialog> = unsafeLazy {
        RecommendExpertDialog(fragmentPageName(), mActivity!!)
    }
    /**
     * This one helper is used in three places: its lifecycleDelegate is registered in
     * initLifecycleDelegate, initView binds it to the list, and its videoPlayerGroup is used when
     * an item click starts inline playback.
     */
    private val autoPlayHelper = FragmentAutoPlayAndPauseVideoHelper(this@HomeTabFollowFragment)

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_home_tab_follow

    /**
     * The proxy forwards fragment lifecycle events to both delegates: the ViewPager statistic
     * delegate, which reads getStatisticInfo, and the auto-play helper's delegate.
     */
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate =
        LifecycleDelegateProxy().apply {
            addDelegate(ViewPagerFragmentStatisticDelegate(this@HomeTabFollowFragment))
            addDelegate(autoPlayHelper.lifecycleDelegate)
        }

    override fun initPresenter(): HomeTabFollowProtocol.Presenter =
            HomeTabFollowPresenter(this)

    /**
     * Refresh and load-more are always enabled directly on the refresh layout in initView, so this
     * protocol call has nothing to change.
     */
    override fun setListInteractMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean) {
        //no-op
    }

    /**
     * The order matters here. The list is configured and given the presenter's data before the
     * adapter is attached, then the refresh callbacks and click handlers are registered, and only
     * then is the first Update.Top load started.
     */
    override fun initView(contentView: View) {
        //列表
        contentView.findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearLayoutManager(activity)
            addOnScrollListener(RecyclerViewScrollListener())
            // Binding here lets the helper track the visible rows of this list for auto play and
            // pause.
            autoPlayHelper.bindingRecyclerView(this)

            // These params go to BaseItemDecoration. Only the 1048580 branch in onDraw uses the
            // inherited decorationPaint; every other type is filled with the local fill paint.
            val decoPainParams = DecorationPaintParams.newBuilder()
                    .width(XDensityUtil.dp2px(0.5f))
                    .color(Color.parseColor("#f5f5f5"))
                    .build()
            // Two gap heights are shared by getItemOffsets and onDraw so that the painted band
            // matches the space it fills. On a 2x screen, for example, 0.5dp is about 1 pixel and
            // 10dp about 20 pixels.
            val dp2px = XDensityUtil.dp2px(0.5f)
            val dp2px1 = XDensityUtil.dp2px(10f)

            addItemDecoration(object : BaseItemDecoration(decoPainParams) {

                // Reserves space only below each item, chosen by view type: a thin gap for
                // 1048580, none for 100 and 1048584, and a 10dp gap for every other type.
                override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, recyclerView, state)
                    val position = recyclerView.getChildAdapterPosition(view)
                    // A child that is not bound to an adapter position, such as one being removed,
                    // gets no extra offset beyond the base class's.
                    if (position < 0) return
                    val viewType = recyclerView.adapter?.getItemViewType(position)
                    when(viewType) {
                        1048580 -> {
                            outRect.bottom = dp2px
                        }
                        // With a zero bottom offset, the next item sits flush against these types,
                        // and onDraw paints nothing under them.
                        100,
                        1048584 -> {
                            outRect.bottom = 0
                        }
                        else -> {
                            outRect.bottom = dp2px1
                        }
                    }
                }

                // Paints the band under each visible child, from the child's bottom edge down by
                // the same height that getItemOffsets reserved for its view type.
                override fun onDraw(c: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
                    super.onDraw(c, recyclerView, state)
                    val childCount = recyclerView.childCount
                    val paddingLeftF = recyclerView.paddingLeft.toFloat()
                    // The band spans the list's width minus its left and right padding, so it
                    // lines up with the item content.
                    val paddingRightF = (recyclerView.width - recyclerView.paddingRight).toFloat()
                    for (i in 0 until childCount) {
                        val itemChild = recyclerView.getChildAt(i)
                        val position = recyclerView.getChildAdapterPosition(itemChild)
                        val viewType = recyclerView.adapter?.getItemViewType(position)

                        val top = itemChild.bottom.toFloat()
                        // The default band is 10dp tall and uses the fill paint; only the 1048580
                        // branch replaces both the paint and the height.
                        var bottom = (top + dp2px1).toFloat()
                        var paint = resourceCache
                        when(viewType) {
                            1048580 -> {
                                paint = decorationPaint
                                bottom = (top + dp2px)
                            }
                            // these view types get no divider
                            100, 1048584 -> continue
                            else -> {
                            }
                        }
                        c.drawRect(paddingLeftF, top, paddingRightF, bottom, paint)
                    }
                }

                // Built once per decoration on the first draw. The NONE mode skips locking, since
                // this paint is only created and read from the decoration's draw calls.
                private val fillPaintLazy by lazy(LazyThreadSafetyMode.NONE) {
                    Paint().apply {
                        isAntiAlias = true
                        color = Color.parseColor("#f5f5f5")
                        strokeWidth = dp2px1.toFloat()
                        strokeCap = Paint.Cap.BUTT
                        strokeJoin = Paint.Join.MITER
                        style = Paint.Style.FILL
                    }
                }

                // A getter that hands back the same lazily built paint on every draw.
                private val resourceCache: Paint
                    get() = fillPaintLazy
            })

            // With no item animator, the full-list notifyDataSetChanged calls replace the rows
            // without running change animations.
            itemAnimator = null
            // The fragment never passes another list after this call. Later loads only call
            // notifyDataSetChanged on the adapter, so what is shown is whatever presenterData
            // holds at that time.
            followAdapter.submitList(presenter.presenterData)
            adapter = followAdapter
        }

        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            // Pull-to-refresh loads Update.Top and load-more loads Update.Bottom. Both spinners
            // are stopped by finishRefreshOrLoadMore in onLoadingFollowDataSuccess or
            // onLoadingFollowDataFailure.
            setEnableRefreshAndLoadMore({
                XLogUtil.log().i("onRefresh!")
                presenter?.loadFollowingData(Update.Top)
            }, {
                XLogUtil.log().i("onLoadMore!")
                presenter?.loadFollowingData(Update.Bottom)
            })
            setEnableMode(true, true)
        }

        //设置item的点击事件
        followAdapter.setItemClick { _, position, adapter, view ->
            val item = adapter.getItem(position) as BaseAdapterViewModel?

            val isLogin = UserDataUtil.getInstance().loginStatus
            // These defaults stay in place for a non-opus community unit, which only fills id,
            // route, uid and promotion, and for any item type no branch matches. An unmatched item
            // reaches RouteProxy with an empty route.
            var type = "帖子"
            var id = ""
            var uid = ""
            var route = ""
            var promotion = false
            when(item) {
                is SimpleShortVideoTopicBean -> {
                    val activity = mActivity
                    // Plays inline only when there is a URL, the clicked view is the player
                    // layout, the activity supplies a player manager and that view is not already
                    // playing. Any other case opens the full-screen short video page.
                    if (item.shortVideoUrl.isNotBlank() && view is VideoPlayerLayout && activity is IActivityVideoPlayerManagerProvider
                            && !activity.provideManager().isPlaying(autoPlayHelper.videoPlayerGroup, view)) {
                        activity.provideManager().play(autoPlayHelper.videoPlayerGroup, view, VideoBean(item.shortVideoUrl, "", 2))
                    } else {
                        // last matching video in the list, 0 if none matches
                        var index = 0
                        // The loop keeps the last match, and index stays 0 if nothing matches. For
                        // example, ids [a, b, a] with topicId a give index 2.
                        presenter.svideoBeanList.forEachIndexed { i, svideo ->
                            if (item.topicId == svideo.id) {
                                index = i
                            }
                        }
                        SvideoActivity.goActivity(activity, presenter.svideoBeanList, index, CommonShortVideoLoadMoreHandler("follow_user"))
                    }
                    // Video clicks return here, so they skip the shared click event and route
                    // navigation below.
                    return@setItemClick
                }
                is BaseCommunityUnitModel -> {
                    // Opus items record their own event with type "美图", open SharesDetailActivity
                    // by its action string with the first share id and the whole id list, and then
                    // return early.
                    if (item.isOpus) {
                        // At this point type still holds its default value, because opus items
                        // never reassign it.
                        XLogUtil.log().i("rvListAdapter.setItemClick 点击了 $type")
                        id = item.dataId
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                            .action("点击动态中的内容")
                            .actionParam("type", "美图")
                            .actionParam("id", id)
                            .actionParam("uid", item.userId)
                            .actionParam("状态", if (isLogin) "已登录" else "未登录")
                            .actionParam("定向推广", if (item.isPromotion) "是" else "否")
                            .isOutpoint("1")
                            .build()
                        )
                        // If no activity answers the "SharesDetailActivity" action, the exception
                        // is caught and printed, and the click has no further effect.
                        try {
                            val intent = Intent("SharesDetailActivity")
                                .putExtra("id", item.shareIds[0])
                                .putStringArrayListExtra("idList", item.shareIds.toMutableList() as ArrayList<String>)
                            adapter.activityHost.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return@setItemClick
                    } else {
                        // Non-opus community units fall through to the shared event and route
                        // navigation after the when.
                        id = item.dataId
                        route = item.appRoute
                        uid = item.userId
                        promotion = item.isPromotion
                    }
                }
                is HomeFollowArticleBean -> {
                    type = "新店文章"
                    id = item.id
                    route = item.route
                    uid = item.userId
                    promotion = item.isPromotion
                }
                is HomeFollowLiveRoomBean -> {
                    type = "社区直播"
                    id = item.id
                    route = item.route
                    uid = item.userId
                    promotion = item.isPromotion
                }
                is HomeFollowOnlineCourseBean -> {
                    type = "直播课"
                    id = item.id
                    route = item.route
                    uid = item.userId
                    promotion = item.isPromotion
                }
                is HomeFollowNormalCourseBean -> {
                    type = "教程"
                    id = item.id
                    route = item.route
                    uid = item.userId
                    promotion = item.isPromotion
                }
            }
            XLogUtil.log().i("followAdapter.setItemClick 点击了 $type")

            // Every click that reaches this point records exactly one event, using the type, id,
            // uid and promotion values gathered above.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                .action("点击动态中的内容")
                .actionParam("type", type)
                .actionParam("id", id)
                .actionParam("uid", uid)
                .actionParam("状态", if (isLogin) "已登录" else "未登录")
                .actionParam("定向推广", if (promotion) "是" else "否")
                .isOutpoint("1")
                .build()
            )
            RouteProxy.goActivity(mActivity, route)
        }

        //设置子item的点击事件
        followAdapter.setItemChildClick { viewType, position, adapter, childView, parentView ->
            val showAsExposeView = parentView.get("KEY_ITEM_EXPOSURE") as? Boolean
            if (showAsExposeView == true) {
                XLogUtil.log().i("定向推广内容曝光")
                //埋点:定向推广内容曝光
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                    .action("定向推广内容曝光")
                    .isOutpoint("0")
                    .build()
                )
            }
            // All child clicks inside view type 131080 are handled here. The follow button toggles
            // the follow state, while tvMore and any other child only record an event. Every path
            // returns false except the login redirect.
            if (viewType == 131080) {
                if (childView.id == R.id.tvExpertFollow) {
                    // The current follow state comes from the row's bundle. The presenter is asked
                    // for the opposite state, and the toast is shown right away without waiting
                    // for the result.
                    val isFollowed = parentView.getBoolean("IS_FOLLOWED")
                    val id = parentView.getString("RECOMMENDED_EXPERT_ID", "")
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    presenter.postFollowExpert(id, !isFollowed)
                    if (!isFollowed) {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                                .action("点击推荐关注模块中的关注")
                                .isOutpoint("0")
                                .build()
                        )
                        XToastUtil.showToast("关注成功")
                    } else {
                        XToastUtil.showToast("取消关注成功")
                    }
                } else if (childView.id == com.cytevan.job.R.id.tvMore) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                            .action("点击推荐关注模块中的更多")
                            .isOutpoint("0")
                            .build()
                    )
                } else {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                            .action("点击推荐关注模块中的用户")
                            .isOutpoint("0")
                            .build()
                    )
                }
                return@setItemChildClick false
            }
            // The quick-follow button in type 1048584 follows the recommended group through the
            // presenter and reports the click as handled.
            if (viewType == 1048584 && childView.id == R.id.tvQuickFollow) {
                presenter.followRecommendedGroupExpert()
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                        .action("点击一键关注")
                        .isOutpoint("0")
                        .build()
                )
                return@setItemChildClick true
            }
            // The item is only looked up for clicks that the view-type checks above did not
            // already return from.
            val item = adapter.getItem(position) as BaseAdapterViewModel?
            when(childView.id) {
                R.id.tvSubscribe -> {
                    // handleFollowAction returns true on both its logged-in and logged-out paths.
                    return@setItemChildClick handleFollowAction(parentView, item)
                }
                // The collect, comment and like containers each send a logged-out user to login
                // and return true. Otherwise they act and fall through to the final false.
                R.id.vGroupCollectContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    handleCollectAction(item)
                }
                R.id.vGroupCommentContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    openItemRoute(item)
                }
                R.id.vGroupLikeContainer -> {
                    if (!UserDataUtil.getInstance().loginStatus) {
                        LoginActivity.goActivity(mActivity)
                        return@setItemChildClick true
                    }
                    handleLikeAction(item)
                }
            }
            return@setItemChildClick false
        }
        // Starts the first load once the adapter and listeners are in place, so the success
        // callback has an attached adapter to notify.
        presenter?.loadFollowingData(Update.Top)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the destroyed view's list; the adapter is attached again when
        // initView next runs.
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses only a dialog that was actually created, so no new dialog is built during
        // teardown.
        if (recommendExpertDialog.isInitialized()) {
            recommendExpertDialog.value.dismiss()
        }
    }

    override fun scrollToTop() {
        // The list is looked up when the 500 ms delay ends, so nothing happens if the view no
        // longer exists by then.
        Handler().postDelayed({
            view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        }, 500)
    }

    /**
     * Shows the dialog only when every check passes: the user is logged in, this fragment and any
     * parent are visible, the friend count is below the threshold, and the stored show time falls
     * in a different week number. The presenter can call this, and so can setUserVisibleHint.
     */
    override fun tryShowRecommendExpertDialog() {
        if (!UserDataUtil.getInstance().loginStatus) {
            return
        }
        if (!isVisible || !userVisibleHint || (parentFragment != null && (!parentFragment!!.isVisible || !isAdded))) {
            return
        }
        // The threshold comes from online config, and a missing or non-numeric value becomes 30.
        // For example, a config of "abc" gives 30, so a user with 12 friends passes.
        val maxFriendsCount = OnlineConfigUtil.getParams(KEY_ONLINE_CONFIG_FOLLOW_EXPERT_DIALOG_FRIENDS_THRESHOLD, "30").toIntOrNull() ?: 30
        if (UserDataUtil.getInstance().userData.friend_count < maxFriendsCount) {
            val current = Calendar.getInstance()
            val last = Calendar.getInstance().apply {
                timeInMillis = XSharePreferencesUtil.getLong("home_tab_follow_expert_dialog_last_show_time", 0L)
            }
            // Only the week-of-year fields are compared. A dialog last shown on a Monday is
            // skipped on the Friday of the same week and shown again the following week.
            if (last[Calendar.WEEK_OF_YEAR] != current[Calendar.WEEK_OF_YEAR]) {
                //埋点：显示推荐弹窗
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                    .action("显示推荐弹窗")
                    .build()
                )
                recommendExpertDialog.value.show()
                // The time is saved right after showing, so further calls in the same week number
                // stop at the check above.
                XSharePreferencesUtil.putLong("home_tab_follow_expert_dialog_last_show_time", current.timeInMillis)
            }
        }
    }

    /**
     * Used by the comment container. It opens each type's route, and only a non-opus community
     * unit also records an "帖子交互" event of type "评论".
     */
    private fun openItemRoute(item: BaseAdapterViewModel?) {
        when(item) {
            is SimpleShortVideoTopicBean -> {
                RouteProxy.goActivity(mActivity, item.appRoute)
            }
            is BaseCommunityUnitModel -> {
                if (item.isOpus) {
                    RouteProxy.goActivity(mActivity, item.appRoute)
                } else {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                            .action("帖子交互")
                            .actionParam("帖子id", item.dataId)
                            .actionParam("type", "评论")
                            .isOutpoint("1")
                            .build()
                    )
                    RouteProxy.goActivity(mActivity, item.appRoute)
                }
            }
            is HomeFollowArticleBean -> {
                RouteProxy.goActivity(mActivity, item.route)
            }
            is HomeFollowLiveRoomBean -> {
                RouteProxy.goActivity(mActivity, item.route)
            }
            is HomeFollowOnlineCourseBean -> {
                RouteProxy.goActivity(mActivity, item.route)
            }
            is HomeFollowNormalCourseBean -> {
                RouteProxy.goActivity(mActivity, item.route)
            }
        }
    }

    /**
     * Every statistics event here, the statistic info map and the dialog use this label, so a
     * subclass that overrides it relabels all of them.
     */
    open fun fragmentPageName(): String = "首页-关注tab"

    /**
     * The type and id come from the adapter item, while uid and promotion come from the object
     * stored under KEY_SUBSCRIBE in the row's bundle. The same event is recorded whether or not
     * the user is logged in, with only the state field differing.
     */
    private fun handleFollowAction(viewHolder: Bundle, item: BaseAdapterViewModel?): Boolean {
        var type = "帖子"
        var id = ""
        var uid = ""
        var promotion = false

        when(item) {
            is BaseCommunityUnitModel -> {
                if (item.isOpus) {
                    id = item.dataId
                    type = "美图"
                } else {
                    id = item.dataId
                }
            }
            is HomeFollowArticleBean -> {
                id = item.id
                type = "新店文章"
            }
            is HomeFollowLiveRoomBean -> {
                id = item.id
                type = "社区直播"
            }
            is HomeFollowOnlineCourseBean -> {
                id = item.id
                type = "直播课"
            }
            is HomeFollowNormalCourseBean -> {
                id = item.id
                type = "教程"
            }
        }
        (viewHolder.get("KEY_SUBSCRIBE") as? BaseCommunityUnitModel)?.let {
            uid = it.userId
            promotion = it.isPromotion
        }
        (viewHolder.get("KEY_SUBSCRIBE") as? HomeFollowArticleBean)?.let {
            uid = it.userId
            promotion = it.isPromotion
        }
        (viewHolder.get("KEY_SUBSCRIBE") as? HomeFollowLiveRoomBean)?.let {
            uid = it.userId
            promotion = it.isPromotion
        }
        (viewHolder.get("KEY_SUBSCRIBE") as? HomeFollowOnlineCourseBean)?.let {
            uid = it.userId
            promotion = it.isPromotion
        }
        (viewHolder.get("KEY_SUBSCRIBE") as? HomeFollowNormalCourseBean)?.let {
            uid = it.userId
            promotion = it.isPromotion
        }

        //是否登录
        if (!UserDataUtil.getInstance().loginStatus) {
            LoginActivity.goActivity(mActivity)
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                .action("点击内容右上角的关注按钮")
                .actionParam("type", type)
                .actionParam("id", id)
                .actionParam("uid", uid)
                .actionParam("状态", "未登录")
                .actionParam("定向推广",  if (promotion) "是" else "否")
                .isOutpoint("0")
                .build()
            )
            return true
        }
        // This path always asks to follow (true); unfollowing goes through the 131080 branch of
        // the child click handler.
        presenter.postFollowExpert(uid, true)
        //埋点
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
            .action("点击内容右上角的关注按钮")
            .actionParam("type", type)
            .actionParam("id", id)
            .actionParam("uid", uid)
            .actionParam("状态", "已登录")
            .actionParam("定向推广",  if (promotion) "是" else "否")
            .isOutpoint("0")
            .build()
        )
        return true
    }

    /**
     * Chooses collect or uncollect from the item's current collected flag; the fragment does not
     * change that flag itself. Opus items skip the statistics event, and live room and course
     * items are only logged.
     */
    private fun handleCollectAction(item: BaseAdapterViewModel?) {
        var actionName = "收藏"
        when(item) {
            is BaseCommunityUnitModel -> {
                if (item.isOpus) {
                    //美图
                    XLogUtil.log().i("handleCollectAction 点击了 opus")
                    if (!item.collected) {
                        presenter.postCollect(item.dataId)
                    } else {
                        presenter.deleteCollect(item.dataId)
                    }
                } else {
                    XLogUtil.log().i("handleCollectAction 点击了 topic")
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                            .action("帖子交互")
                            .actionParam("帖子id", item.dataId)
                            .actionParam("type", if (item.collected) "取消收藏" else actionName)
                            .isOutpoint("0")
                            .build()
                    )
                    if (!item.collected) {
                        presenter.postCollect(item.dataId)
                    } else {
                        presenter.deleteCollect(item.dataId)
                    }
                }
            }
            is HomeFollowArticleBean -> {
                XLogUtil.log().i("handleCollectAction 点击了 new_shop_article")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                        .action("新店文章交互")
                        .actionParam("新店文章id", item.id)
                        .actionParam("type", if (item.isCollected) "取消收藏" else actionName)
                        .isOutpoint("0")
                        .build()
                )
                if (!item.isCollected) {
                    presenter.postCollect(item.id)
                } else {
                    presenter.deleteCollect(item.id)
                }
            }
            is HomeFollowLiveRoomBean -> {
                XLogUtil.log().i("handleCollectAction 点击了 live_room")
            }
            is HomeFollowOnlineCourseBean -> {
                XLogUtil.log().i("handleCollectAction 点击了 online_course")
            }
            is HomeFollowNormalCourseBean -> {
                XLogUtil.log().i("handleCollectAction 点击了 normal_course")
            }
        }
    }

    /**
     * Follows the same pattern as handleCollectAction, using the praised or isLiked flag to choose
     * between postPraise and deletePraise.
     */
    private fun handleLikeAction(item: BaseAdapterViewModel?) {
        var actionName = "点赞"
        when(item) {
            is BaseCommunityUnitModel -> {
                if (item.isOpus) {
                    //美图
                    XLogUtil.log().i("handleLikeAction 点击了 opus")
                    if (!item.praised) {
                        presenter.postPraise(item.dataId)
                    } else {
                        presenter.deletePraise(item.dataId)
                    }
                } else {
                    XLogUtil.log().i("handleLikeAction 点击了 topic")
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                            .action("帖子交互")
                            .actionParam("帖子id", item.dataId)
                            .actionParam("type", if (item.praised) "取消点赞" else actionName)
                            .isOutpoint("0")
                            .build()
                    )
                    if (!item.praised) {
                        presenter.postPraise(item.dataId)
                    } else {
                        presenter.deletePraise(item.dataId)
                    }
                }
            }
            is HomeFollowArticleBean -> {
                XLogUtil.log().i("handleLikeAction 点击了 new_shop_article")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(fragmentPageName())
                    .action("新店文章交互")
                    .actionParam("新店文章id", item.id)
                    .actionParam("type", if (item.isLiked) "取消点赞" else actionName)
                    .isOutpoint("0")
                    .build()
                )
                if (!item.isLiked) {
                    presenter.postPraise(item.id)
                } else {
                    presenter.deletePraise(item.id)
                }
            }
            is HomeFollowLiveRoomBean -> {
                XLogUtil.log().i("handleLikeAction 点击了 live_room")
            }
            is HomeFollowOnlineCourseBean -> {
                XLogUtil.log().i("handleLikeAction 点击了 online_course")
            }
            is HomeFollowNormalCourseBean -> {
                XLogUtil.log().i("handleLikeAction 点击了 normal_course")
            }
        }
    }

    /**
     * The progress dialog is always built from the host activity and the message; the callback
     * argument is not passed on.
     */
    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog = XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)

    /**
     * The adapter already holds presenterData, so a full notify shows the new rows. Then whichever
     * spinner is running, refresh or load-more, is stopped.
     */
    override fun onLoadingFollowDataSuccess(data: MutableList<out TypeViewModel>) {
        XLogUtil.log().i("onLoadingFollowDataSuccess")
        followAdapter.notifyDataSetChanged()
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    /**
     * On failure the list is left as it is, and only the refresh or load-more spinner is stopped.
     */
    override fun onLoadingFollowDataFailure() {
        XLogUtil.log().i("onLoadingFollowDataFailure")
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun notifyDataSetChanged() {
        XLogUtil.log().i("HomeTabFollowFragment notifyDataSetChanged!")
        followAdapter.notifyDataSetChanged()
    }

    /**
     * Jumps to the top first, then asks the refresh layout to start a refresh. The refresh
     * callback registered in initView is the one that loads Update.Top.
     */
    override fun onHomeTabRefresh() {
        view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
    }

    /**
     * The ViewPager statistic delegate registered in initLifecycleDelegate reads this map for the
     * page name.
     */
    override fun getStatisticInfo(): ArrayMap<String, String> =
        supportArrayMapOf("PAGE_NAME" to fragmentPageName())

    /**
     * Scrolls immediately, and only while the fragment is marked visible to the user, unlike
     * scrollToTop, which always waits 500 ms.
     */
    override fun topClick() {
        if (userVisibleHint) {
            view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
        }
    }

    /**
     * Becoming visible to the user while the view is shown is one of the two triggers for the
     * weekly recommend-expert dialog check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisible) {
            tryShowRecommendExpertDialog()
        }
    }

    companion object {
        /**
         * The online config key whose value sets the friend-count limit below which the
         * recommend-expert dialog may appear.
         */
        const val KEY_ONLINE_CONFIG_FOLLOW_EXPERT_DIALOG_FRIENDS_THRESHOLD = "home_follow_expert_dialog_friends_threshold"

        /**
         * JvmStatic exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(): HomeTabFollowFragment = HomeTabFollowFragment()
    }
}
