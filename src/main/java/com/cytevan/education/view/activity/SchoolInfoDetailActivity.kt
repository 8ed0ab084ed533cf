/*
 * Shows a school's detail page: a collapsing app bar holding a video and image banner above a
 * RecyclerView whose rows come from the presenter, plus a bottom bar with lesson and WeChat
 * consult actions. initView wires the toolbar, list and buttons, then asks the presenter to load
 * data for schoolId. The presenter answers through onLoadingDataSucceed, updateBannerView and
 * onRefreshingSchoolNewsSuccess. The scroll listeners and tab clicks share currentSelectedTab and
 * slideActionByUser to keep the sticky tab header in step with the visible section. The banner's
 * video callbacks set isVideoIdle, isCurrentBannerIsVideo and isVideoFullScreen, which decide
 * indicator visibility, whether the app bar may scroll, and the full-screen layout swap.
 */
package com.cytevan.education.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.dialog.CommonAddMjbWechatTipsDialog
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.video.banner.MJBVideoBanner
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widgets.layoutmanager.StickyLinearLayoutManager
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams
import com.cytevan.education.R
import com.cytevan.education.presenter.SchoolInfoDetailPresenter
import com.cytevan.education.presenter.SchoolInfoDetailProtocol
import com.cytevan.education.view.adapter.SchoolInfoDetailAdapter
import com.cytevan.education.view.dialog.SchoolInfoCourseDialog
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonViewModel
import com.cytevan.education.view.viewholder.SchoolNewsGroupViewModel
import com.cytevan.education.view.viewholder.SchoolNewsItemViewModel
import com.cytevan.education.view.viewholder.model.SchoolVideoBannerViewModel
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_school_info_detail.*
import kotlin.math.abs

/**
 * The route carries the school id as the "id" placeholder, which interceptRoute reads from the
 * intent extras.
 */
@MJBRoute("lorroro://schools/:{id}")
class SchoolInfoDetailActivity : NewBaseMvpActivity<SchoolInfoDetailProtocol.Presenter>(), SchoolInfoDetailProtocol.View {

    companion object {
        /**
         * Extra key under which goActivity stores the school id and from which the schoolId
         * property reads it back.
         */
        const val DATA_KEY_SCHOOL_ID = "DataKey_SchoolId"

        /**
         * Used both as the toolbar title and as the page name on every tracking event sent from
         * this activity.
         */
        const val PAGE_TITLE = "学校详情"
        /**
         * Computed once, on first use, as a Float because findChildViewUnder in onScrolled takes
         * float coordinates.
         */
        private val screenWidth : Float by unsafeLazy {
            XScreenUtil.getScreenWidth().toFloat()
        }
        /**
         * Height in pixels of the sticky tab header; onScrolled probes a point 100 px below it.
         */
        private val stickyHeaderHeight : Float by unsafeLazy {
            XDensityUtil.dp2px(40f).toFloat()
        }

        @JvmStatic
        fun goActivity(context: Context, schoolId: String) {
            val intent = Intent(context, SchoolInfoDetailActivity::class.java)
            intent.putExtra(DATA_KEY_SCHOOL_ID, schoolId)
            context.startActivity(intent)
        }

        @MJBRouteIntercept
        @JvmStatic
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            // Only a String value is accepted. A missing id or one of another type opens nothing,
            // yet the method still returns true.
            val schoolId = intent.extras?.get("id") as? String
            if (schoolId != null) {
                goActivity(activity, schoolId)
            }
            // 必须返回true。
            return true
        }
    }

    /**
     * Created on first access and bound to rvList at the end of initRecyclerView, after its click
     * handler is set.
     */
    private val schoolInfoDetailAdapter : SchoolInfoDetailAdapter by unsafeLazy {
        SchoolInfoDetailAdapter(this)
    }

    /**
     * Falls back to an empty string when the extra is absent, and that value is still passed to
     * the presenter and the tracking calls.
     */
    private val schoolId : String by unsafeLazy {
        intent?.getStringExtra(DATA_KEY_SCHOOL_ID)?:""
    }

    /**
     * Assigned in initToolBar and stopped in onDestroy, so initView must have run before the
     * activity is destroyed.
     */
    private lateinit var appBarLayoutOffsetChangedUtil: AppBarLayoutOffsetChangedUtil
    /**
     * Looked up in initView and hidden or shown again by the banner's transform callback.
     */
    private lateinit var bottomWechatConsult: View
    /**
     * Created on the first click of the see-course button that has more than one lesson, bound to
     * schoolId at that moment.
     */
    private val schoolInfoDialog by unsafeLazy { SchoolInfoCourseDialog(this, schoolId) }

    /**
     * 滑动事件是否是用户手动触发的
     */
    private var slideActionByUser = false

    /**
     * Tab index the sticky header currently shows. It is 0, 1 or 2 from the view-type mapping in
     * onScrolled, or the clicked tab index.
     */
    private var currentSelectedTab = 0

    /**
     * Holds the banner's "width" and "height" from before full screen. Restoring happens only when
     * it is non-empty, and it is cleared after leaving full screen.
     */
    private val layoutParamRecordBeforeFullScreen = HashMap<String, Int>()
    /**
     * Becomes false in onPrepared and true again in onCompletion, and handleIndicatorVisibility
     * reads it.
     */
    private var isVideoIdle = true

    /**
     * Nullable handle on appBarLayout, set in initToolBar, used by scroll-to-top and by tab clicks
     * to expand or collapse the bar.
     */
    private var layoutAppBar : AppBarLayout? = null

    /**
     * Stays null until the first banner page is selected; onPlayingStatusChange treats null as a
     * video page.
     */
    private var isCurrentBannerIsVideo : Boolean? = null

    /**
     * Stays null until the first transform call; onPlayingStatusChange treats null as not full
     * screen.
     */
    private var isVideoFullScreen : Boolean? = null

    /**
     * Gap in pixels that getItemOffsets reserves above certain rows and onDraw fills with the
     * divider colour.
     */
    private val itemGap : Int by unsafeLazy {
        XDensityUtil.dp2px(10f)
    }

    override fun initPresenter(): SchoolInfoDetailProtocol.Presenter {
        return SchoolInfoDetailPresenter(this)
    }

    /**
     * initToolBar runs first so layoutAppBar is set before any click handler uses it, and the data
     * load comes last, after the views its callbacks touch are ready.
     */
    override fun initView() {
        setLayoutFullScreenFlag(true)
        initToolBar()
        initRecyclerView()
        // Refers to the same view as the synthetic layoutWechatConsult, kept as a plain View for
        // the visibility toggles in transform.
        bottomWechatConsult = findViewById(R.id.layoutWechatConsult)
        layoutWechatConsult.setSeeCourseOnListener(View.OnClickListener {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(PAGE_TITLE)
                    .action("点击了解课程")
                    .pageParam(schoolId)
                    .isOutpoint("1")
                    .build()
            )
            // Returns without acting when there is no presenter or no lesson data.
            val dataArray = presenter?.getSchoolInfoDetailLessonData()?: return@OnClickListener
            // More than one lesson opens the picker dialog, exactly one opens that lesson
            // directly, and an empty list does nothing because getOrNull(0) is null. For example,
            // size 3 shows the dialog and size 1 opens LessonDetailActivity with its lessonId.
            if (dataArray.size > 1) {
                schoolInfoDialog.show(presenter?.getSchoolInfoDetailLessonData())
            } else {
                presenter?.getSchoolInfoDetailLessonData()?.getOrNull(0)?.let {
                    LessonDetailActivity.goActivity(mActivity, it.lessonId)
                }
            }
        })
        layoutWechatConsult.setWeChatConsultListener(View.OnClickListener {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(PAGE_TITLE)
                    .action("点击微信咨询")
                    .pageParam(schoolId)
                    .isOutpoint("1")
                    .build()
            )

            // Before school data has loaded this click only sends the tracking event. Afterwards
            // isYanXiShe chooses which of the two fixed arguments is passed to the route.
            presenter?.getSchoolData()?.let {
                if (it.isYanXiShe) {
                    CommonAddMjbWechatTipsDialog.startYanXiSheRoute(this, "2")
                } else {
                    CommonAddMjbWechatTipsDialog.startYanXiSheRoute(this, "28")
                }
            }
        })
        // Does nothing until the presenter can supply share data.
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            presenter?.getSchoolShareData()?.let {
                ShareUtil.getInstance().openShareWindow(mActivity, it)
            }
        }
        // Expands the app bar and scrolls the list to the top together, because the page scrolls
        // across both.
        findViewById<ImageView>(R.id.ivScrollToTop).setOnClickListener {
            layoutAppBar?.setExpanded(true,true)
            rvList.smoothScrollToPosition(0)
        }
        presenter?.loadSchoolData(schoolId)
    }

    private fun initRecyclerView() {
        // This local rvList shadows the synthetic property, and the listeners below capture it.
        val rvList: RecyclerView = contentView.findViewById(R.id.rvList)
        val layoutManager = StickyLinearLayoutManager<SchoolInfoDetailAdapter>(this).apply {
            defaultLayoutParams =
                MJLRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        rvList.layoutManager = layoutManager

        rvList.addOnScrollListener(RecyclerViewScrollListener())
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When scrolling stops, the manual flag is cleared and the current tab is pushed
            // again, so the header settles after a tab jump or a fling.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    slideActionByUser = false
                    notifyStickyHeaderUpdate(currentSelectedTab)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A tab click sets this flag before scrollToPosition, so the first scroll event
                // after it is skipped and cannot overwrite the clicked tab.
                if (slideActionByUser) {
                    slideActionByUser = false
                    return
                }

                // The probe point is centred horizontally and 100 px below the sticky header. With
                // a 1080 px wide screen and a 120 px header it is (540, 220), so the row just
                // under the header decides the tab.
                val pressViewX = screenWidth / 2
                val pressViewY = stickyHeaderHeight + 100
                val pressView = recyclerView.findChildViewUnder(pressViewX, pressViewY)
                if (pressView != null) {
                    // maps the view type under the sticky header to the tab it belongs to
                    var tab = if(rvList.layoutManager != null){
                        // View types 2, 5 and 3 map to tab 0, types 4 and 6 to tab 1, and types 8,
                        // 9 and 7 to tab 2. Any other type leaves the tab unchanged.
                        when(recyclerView.getChildViewHolder(pressView).itemViewType){
                            2, 5, 3 -> {
                                0
                            }
                            4, 6 -> {
                                1
                            }
                            8, 9, 7 -> {
                                2
                            }
                            else -> null
                        }
                    } else null
                    if (tab != null) {
                        // An unchanged tab returns early, so the adapter is told only when the
                        // section actually changes.
                        if (tab == currentSelectedTab) return

                        notifyStickyHeaderUpdate(tab)
                        currentSelectedTab = tab
                    }
                }
            }
        })

        rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Paint for the gap strip; each gap row's gap is painted with this colour.
            val dividerPaint : Paint = Paint().apply {
                color = XResourcesUtil.getColor(R.color.bg_f5f5f5)
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val viewPosition = parent.getChildAdapterPosition(view)
                val viewType = rvList.adapter?.getItemViewType(viewPosition)
                when(viewType){
                    // Rows of types 200, 3, 6 and 7 get itemGap of space above them, and onDraw
                    // paints the same set.
                    200, 3, 6, 7 ->{
                        outRect.top = itemGap
                    }
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                for (index in 0 until parent.childCount) {
                    val child = parent.getChildAt(index)
                    val viewPosition = parent.getChildAdapterPosition(child)
                    val viewType = parent.adapter?.getItemViewType(viewPosition)
                    when(viewType){
                        200, 3, 6, 7 ->{
                            // Fills the reserved gap directly above the child across its width.
                            // With child.top 300 and itemGap 30, it paints from y 270 to 300.
                            c.drawRect(child.left.toFloat(), (child.top - itemGap).toFloat(), child.right.toFloat(), child.top.toFloat(), dividerPaint)
                        }
                    }
                }
            }
        })

        // The payload Bundle carries the clicked model under an action key. Only the tab branch
        // returns true; every other view type falls through to false.
        schoolInfoDetailAdapter.setItemChildClick { viewType, position, adapter, view, payload: Bundle ->
            when (viewType) {
                // News group rows handle two actions: swapping the group's news and clicking a
                // single news item.
                200 -> {
                    payload.apply {
                        get("ACTION_CHANGE_NEWS")?.let {
                            // A change-news payload always triggers refreshSchoolNews. It is
                            // tracked only when ACTION_CLICK_MORE also holds a group model, and
                            // the presenter's success callback then redraws this position.
                            it as? SchoolNewsGroupViewModel
                        }?.let {
                            get("ACTION_CLICK_MORE")?.let { _ ->
                                if (get("ACTION_CLICK_MORE") is SchoolNewsGroupViewModel) {
                                    EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder(PAGE_TITLE)
                                            .pageParam(schoolId)
                                            .action("点击换一换资讯")
                                            .isOutpoint("1")
                                            .build()
                                    )
                                }
                            }
                            presenter?.refreshSchoolNews(schoolId, it, position)
                        }

                        get("ACTION_CLICK_NEWS")?.let {
                            it as? SchoolNewsItemViewModel
                        }?.let {
                            // The news click event adds only the parameters whose values are not
                            // blank.
                            UserTrackerModel.Builder(PAGE_TITLE)
                                .action("点击资讯信息")
                                .pageParam(schoolId)
                                .apply {
                                    if(it.newsId.isNotBlank()){
                                        actionParam("资讯ID", it.newsId)
                                    }
                                    if(it.route.isNotBlank()){
                                        actionParam("目标路由", it.route)
                                    }
                                    if(it.relatedSchoolIds.isNotBlank()){
                                        actionParam("关联学校ID", it.relatedSchoolIds)
                                    }
                                    if(it.tag.isNotBlank()){
                                        actionParam("标签", it.tag)
                                    }
                                }
                                .isOutpoint("1")
                                .build()
                                .let {
                                    EventStatisticsUtil.onPageHit(it)
                                }
                        }
                    }
                }

                // Tab clicks carry the tab index under KEY_STICKY_HEADER_TAB_POSITION; a payload
                // without an Int there is ignored.
                3 -> {
                    payload.let { bundle -> bundle["KEY_STICKY_HEADER_TAB_POSITION"] as? Int }?.let { tab ->
                        XLogUtil.log().i("[Test_school_info_tab] click tab manually , tab = $tab")
                        // When the presenter maps the tab to an adapter index, the app bar
                        // collapses and the list jumps there. The header and currentSelectedTab
                        // update even when no index is found.
                        presenter?.getStickyTabToIndexMap()?.get(tab)?.let {
                            layoutAppBar?.setExpanded(false,true)
                            // Set before scrolling so the resulting onScrolled call is skipped, as
                            // handled there.
                            slideActionByUser = true
                            layoutManager.scrollToPosition(it)
                        }
                        notifyStickyHeaderUpdate(tab)
                        currentSelectedTab = tab
                    }
                    return@setItemChildClick true
                }

                // A lesson click is always tracked, with the lesson id added only when the payload
                // holds a lesson model.
                4 -> {
                    UserTrackerModel.Builder(PAGE_TITLE)
                        .action("点击课程")
                        .pageParam(schoolId)
                        .apply {
                            payload.get("ACTION_CLICK_LESSON")?.let {
                                it as? SchoolInfoDetailLessonViewModel
                            }?.let {
                                actionParam("课程ID",it.lessonId)
                            }
                        }
                        .isOutpoint("1")
                        .build()
                        .let {
                            EventStatisticsUtil.onPageHit(it)
                        }
                }
            }
            false
        }
        rvList.adapter = schoolInfoDetailAdapter
    }

    /**
     * Single place where the sticky header receives the tab to highlight, from scrolling,
     * scroll-idle and clicks alike.
     */
    private fun notifyStickyHeaderUpdate(tab : Int){
        schoolInfoDetailAdapter.updateStickyHeader(tab)
    }

    private fun initToolBar() {
        supportActionBar?.title = PAGE_TITLE
        // The helper is stopped again in onDestroy.
        appBarLayoutOffsetChangedUtil = AppBarLayoutOffsetChangedUtil(appBarLayout)
        layoutAppBar = appBarLayout

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Below 64 dp of collapse the toolbar fades in proportionally, and from 64 dp on
                // it is opaque. With 64 dp at 192 px, an offset of -96 gives alpha 127, and offset
                // 0 gives a fully transparent bar.
                val absVerticalOffset = abs(verticalOffset)
                var alpha = 255
                if (absVerticalOffset >= XDensityUtil.dp2px(64f)) {
                    // Comparing with the current title applies the collapsed look once, instead of
                    // on every offset change.
                    if (PAGE_TITLE != toolbar.title) {
                        toolbar.title = PAGE_TITLE
                        toolbar.showLine(true)
                        ivShare.setImageResource(R.drawable.ic_share_white_24dp)
                    }
                } else {
                    // The same alpha also fades the title text colour, although the title itself
                    // is empty in this branch.
                    alpha = (1.0f * abs(verticalOffset) / XDensityUtil.dp2px(64f) * 255).toInt()
                    toolbar.title = ""
                    toolbar.showLine(false)
                    ivShare.setImageResource(R.drawable.ic_share_transparent)
                    toolbar.setTitleTextColor(Color.argb(alpha, 51, 51, 51))
                }
                setToolbarAlpha(alpha)
            }
        })
    }

    private fun setToolbarAlpha(alpha: Int) {
        toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        // The status bar colour follows the toolbar only on API 23 and above; older versions keep
        // their own colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.argb(alpha, 255, 255, 255))
        }
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_school_info_detail
    }

    override fun onDataNotFound() {
    }

    override fun onLoadingDataFailure() {
    }

    /**
     * The presenter's row models replace the list content through the adapter.
     */
    override fun onLoadingDataSucceed(data: List<TypeViewModel>) {
        schoolInfoDetailAdapter.submitSource(data)
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    /**
     * The banner's video manager gets the first chance at a back press. If it consumes the key,
     * the press stops here; otherwise the activity finishes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && null != event && event.action == KeyEvent.ACTION_DOWN) {
            return if (bvBanner?.pageVideoManager?.onBackKeyDown()?: false) {
                true
            } else {
                finish()
                false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Releases the banner's video player and stops the app bar offset helper created in
     * initToolBar.
     */
    override fun onDestroy() {
        super.onDestroy()
        XLogUtil.log().i("[BannerVideoFragment] onDestroy")
        bvBanner?.pageVideoManager?.destroy()
        appBarLayoutOffsetChangedUtil.stop()
    }

    /**
     * The "out" event pairs with the "enter" event sent in onResume, and only the two isOutpoint
     * flags differ.
     */
    override fun onPause() {
        super.onPause()

        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder(PAGE_TITLE)
                .action("out")
                .pageParam(schoolId)
                .isOutpoint("1")
                .build()
        )
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder(PAGE_TITLE)
                .action("enter")
                .pageParam(schoolId)
                .isOutpoint("0")
                .build()
        )
    }

    /**
     * The position is the one the news-group click passed to refreshSchoolNews, so only that row
     * rebinds.
     */
    override fun onRefreshingSchoolNewsSuccess(position: Int) {
        schoolInfoDetailAdapter.notifyItemChanged(position)
    }

    /**
     * The app bar becomes visible and the banner height is set to a 16:9 ratio of the screen
     * width. For example, 1080 px gives 1080 * 9 / 16 = 607 px after integer division.
     */
    override fun updateBannerView(data : SchoolVideoBannerViewModel) {
        appBarLayout.visibility = View.VISIBLE
        bvBanner.layoutParams =
            CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XScreenUtil.getScreenWidth() * 9 / 16)
        // Selecting an image page always re-enables app bar scrolling. On video pages scrolling is
        // left to onPlayingStatusChange.
        bvBanner.onPageSelectedListener = MJBVideoBanner.OnBannerItemSelectedListener { bannerModel, position ->
            isCurrentBannerIsVideo = bannerModel.isVideo
            if(!bannerModel.isVideo){
                appBarLayoutCanScroll(true)
            }
        }

        bvBanner.onItemClickListener = MJBVideoBanner.OnBannerItemClickListener { model, position ->
            if(!model.isVideo){
                (presenter?.getSchoolData()?.lesson_video?.items?.isNullOrEmpty() == false).let {
                    if(!it){
                        ImageLookActivity.goActivity(this, ImageLookIntent(position, ImageLookActivity.ImageLookType.images, data.onlyImageBanner))
                    }else{
                        ImageLookActivity.goActivity(this, ImageLookIntent(position - 1, ImageLookActivity.ImageLookType.images, data.onlyImageBanner))
                    }
                }
            }
        }

        bvBanner.onVideoOperationListener = (object : MJBVideoBanner.OnVideoOperationListener {

            override fun onCompletion() {
                isVideoIdle = true
                handleIndicatorVisibility()
            }

            override fun onPlayingStatusChange(playing: Boolean) {
                // The app bar may scroll when the current page is not a video, or when the video
                // is paused and not full screen.
                val isFullScreen = isVideoFullScreen ?: false
                val isCurrentBannerVideo = isCurrentBannerIsVideo ?: true
                // The app bar may scroll when the current page is not a video, or when it is not
                // full screen and paused.
                val appBarCanScroll = (!isFullScreen && !playing) || !isCurrentBannerVideo
                appBarLayoutCanScroll(appBarCanScroll)
            }

            override fun onPrepared() {
                isVideoIdle = false
                handleIndicatorVisibility()
            }

            override fun transform(isFullScreen: Boolean) {
                (this@SchoolInfoDetailActivity).isVideoFullScreen = isFullScreen

                // View.findViewById also matches the view itself, so this resolves to the banner,
                // and the next two parent steps reach the collapsing layout and the app bar.
                val videoLayout = bvBanner.findViewById<ViewGroup>(R.id.bvBanner)
                val videoLayoutParent = videoLayout.parent
                val appBarLayout = videoLayoutParent.parent
                if (isFullScreen) {
                    // The layout swap happens only when the banner sits in a
                    // CollapsingToolbarLayout inside an AppBarLayout.
                    if (videoLayoutParent is CollapsingToolbarLayout && appBarLayout is AppBarLayout) {
                        val videoLayoutParams = videoLayout.layoutParams
                        // The original size is recorded before it is overwritten so that leaving
                        // full screen can restore it.
                        layoutParamRecordBeforeFullScreen["width"] = videoLayoutParams.width
                        layoutParamRecordBeforeFullScreen["height"] = videoLayoutParams.height
                        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        videoLayout.layoutParams = videoLayoutParams

                        appBarLayout.apply {
                            val layoutParams = getLayoutParams()
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            // The app bar takes the full screen height so the video fills the
                            // page.
                            layoutParams.height = XScreenUtil.getScreenHeight()
                            setLayoutParams(layoutParams)
                        }
                    }

                    // The bottom bar and scroll-to-top button would overlay the full-screen video,
                    // so both are hidden until exit.
                    bottomWechatConsult.visibility = View.GONE
                    ivScrollToTop?.visibility = View.GONE
                } else {
                    // Restoring the size needs a recorded size; without one only the buttons come
                    // back.
                    if (videoLayoutParent is CollapsingToolbarLayout && appBarLayout is AppBarLayout && layoutParamRecordBeforeFullScreen.size > 0) {
                        val videoLayoutParams = videoLayout.layoutParams
                        // A missing entry falls back to 0.
                        videoLayoutParams.width = layoutParamRecordBeforeFullScreen["width"] ?: 0
                        videoLayoutParams.height = layoutParamRecordBeforeFullScreen["height"] ?: 0
                        videoLayout.layoutParams = videoLayoutParams


                        appBarLayout.apply {
                            val layoutParams = getLayoutParams()
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            setLayoutParams(layoutParams)
                        }
                    }

                    // Cleared so the next full-screen entry records a fresh size.
                    layoutParamRecordBeforeFullScreen.clear()

                    bottomWechatConsult.visibility = View.VISIBLE
                    ivScrollToTop?.visibility = View.VISIBLE
                }
            }
        })

        // The data is handed over after every listener is in place, so callbacks raised by the
        // first page see them.
        bvBanner.updateData(data.banners)
    }
    
    /**
     * Each call replaces the collapsing layout's params with new MATCH_PARENT by WRAP_CONTENT
     * params. Without SCROLL_FLAG_SCROLL the app bar stays put, which keeps a playing or
     * full-screen video from being scrolled away.
     */
    private fun appBarLayoutCanScroll(scroll : Boolean) {
        val layoutParams = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if(!scroll){
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            vCollapsingToolbar.layoutParams = layoutParams
        }else{
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            vCollapsingToolbar.layoutParams = layoutParams
        }

    }

    /**
     * The banner indicator shows only while no video is prepared or after playback completes.
     */
    fun handleIndicatorVisibility() {
        if (isVideoIdle) {
            bvBanner?.setIndicatorVisible()
        } else {
            bvBanner?.setIndicatorGone()
        }
    }
}
