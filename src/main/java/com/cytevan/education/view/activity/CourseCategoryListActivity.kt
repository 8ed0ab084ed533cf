/*
 * Shows video tutorials in two swipeable pages, newest first and most studied, either for one
 * category or for a search tag; the "type" extra picks the mode. The companion helpers and route
 * interceptors fill the intent extras, which the lazy fields read on first use. initView builds
 * two CourseCategoryListFragment pages, wraps them in TabInfo entries and binds them to the title
 * indicator and ViewPager. In category mode with a non-blank id, the presenter loads the category
 * detail and calls back onLoadingDataSuccess. Page selection, search clicks, cover clicks, resume
 * and pause each send a tracking event tagged with pageName.
 */
package com.cytevan.education.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer
import com.cytevan.core.business_center.widgets.MJBToolbar
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator
import com.cytevan.education.R
import com.cytevan.education.presenter.CourseCategoryDetailPresenter
import com.cytevan.education.presenter.CourseCategoryDetailProtocol
import com.cytevan.education.view.fragment.CourseCategoryListFragment
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlin.text.isBlank

/**
 * Desc: 视频教程列表页，展示同一分类下的所有教程，支持按发布时间、热度进行排序
 */
@MJBRoute(value = ["lorroro://course_category_detail", "lorroro://course_search_by_tag?tag=:{tag}&type=:{type}"])
class CourseCategoryListActivity : NewBaseMvpActivity<CourseCategoryDetailProtocol.Presenter>(),
        CourseCategoryDetailProtocol.View {

    /** 记录当前滑动到哪个页面 */
    private var cursor = 0
    /**
     * Holds the two tab entries; index i here matches subFragments[i] and ViewPager position i,
     * which onPageSelected relies on.
     */
    private var tabs = ArrayList<TabInfo>()

    /** 教程分类id */
    private val categoryId by lazy(LazyThreadSafetyMode.NONE) { intent?.getStringExtra(KEY_COURSE_CATEGORY_ID) ?: "" }
    /** 教程分类名称 */
    private val categoryName by lazy(LazyThreadSafetyMode.NONE) { intent?.getStringExtra(KEY_COURSE_CATEGORY_NAME) ?: "" }
    /** 教程分类名称提示文案 */
    private val categoryNameTips by lazy(LazyThreadSafetyMode.NONE) { "在“$categoryName”分类下，找到以下教程" }
    /** 二级页，子级页面 */
    private val subFragments = ArrayList<CourseCategoryListFragment>()
    /** 教程搜索标签分类 */
    private val type by lazy(LazyThreadSafetyMode.NONE) { intent?.getStringExtra(KEY_COURSE_CATEGORY_TYPE_NAME) ?: "" }
    /** 教程搜索标签 */
    private val searchTag by lazy(LazyThreadSafetyMode.NONE) { intent?.getStringExtra(KEY_COURSE_CATEGORY_TAG_NAME) ?: "" }
    /** 教程搜索标签提示文案 */
    private val searchTagTips by lazy(LazyThreadSafetyMode.NONE) { "在“$searchTag”分类下，找到以下教程" }
    // 页面地址，教程二级分类列表页
    private var pageName = "教程二级分类列表页"

    override fun onCreateViewLayoutId() = R.layout.activity_course_category_list

    /**
     * Order matters: fragments are created before the tabs that wrap them, tabs are filled before
     * the indicator and adapter read them, and subFragments[cursor] is only read after the list is
     * filled, since an empty list would throw.
     */
    override fun initView() {

        findViewById<MJBToolbar>(R.id.toolbar)?.let {
            it.showLine(true)
            it.setTitle(TITLE)
        }

        // goActivity always stores "category"; any other value, including the empty default when
        // the extra is missing, takes the search-tag branch.
        val isCategory = type == DEFAULT_TYPE
        pageName = if (isCategory) "教程二级分类列表页" else "搜索结果标签内页"

        // Inside the inner apply, add goes to subFragments; clear and the later adds act on tabs,
        // so tabs ends up holding exactly these two entries.
        tabs.apply {
            subFragments.apply {
                if (isCategory) {
                    // NEWEST goes to index 0 and POPULAR to index 1, matching the tab labels added
                    // below.
                    add(CourseCategoryListFragment.newInstance(categoryId, CourseCategoryListFragment.Companion.OrderBy.NEWEST))
                    add(CourseCategoryListFragment.newInstance(categoryId, CourseCategoryListFragment.Companion.OrderBy.POPULAR))
                } else {
                    add(CourseCategoryListFragment.newSearchTagInstance(searchTag, CourseCategoryListFragment.Companion.OrderBy.NEWEST, type))
                    add(CourseCategoryListFragment.newSearchTagInstance(searchTag, CourseCategoryListFragment.Companion.OrderBy.POPULAR, type))
                }
            }
            clear()
            add(TabInfo(0, "最新发布", subFragments[0]))
            add(TabInfo(0, "最多人学", subFragments[1]))
        }

        // The indicator starts at position 0 and shares the tabs list and the ViewPager.
        findViewById<TitleIndicator>(R.id.tpiIndicator)?.apply {
            setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT)
            init(0, tabs, this@CourseCategoryListActivity.findViewById<ViewPager>(R.id.vpData))
        }

        findViewById<ViewPager>(R.id.vpData)?.apply {
            // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs
            // does not rebuild either list.
            offscreenPageLimit = 2
            adapter = MJBFragmentPagerAdapter(supportFragmentManager).setTabInfos(tabs)
            setPageTransformer(true, ZoomOutPageTransformer())
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // cursor is updated first because the container lookup below indexes subFragments
                // with it; tab-click events are sent only in search-tag mode, named after the
                // selected tab.
                override fun onPageSelected(position: Int) {
                    cursor = position
                    this@CourseCategoryListActivity.findViewById<TitleIndicator>(R.id.tpiIndicator).setCurrentTab(position)
                    if (!isCategory) {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                                .action("点击" + tabs[position].name)
                                .pageParam(categoryId)
                                .isOutpoint("0")
                                .build())
                    }
                    // Points the ScrollableLayout at the page now shown; the safe cast gives null
                    // if that fragment is not a ScrollableContainer.
                    this@CourseCategoryListActivity.findViewById<ScrollableLayout>(R.id.scrollableLayout).helper
                            .setCurrentScrollableContainer(subFragments[cursor] as? ScrollableHelper.ScrollableContainer)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        /** 显示提示文字 */
        findViewById<TextView>(R.id.tvTips)?.text = if (isCategory) categoryNameTips else searchTagTips

        /** 搜索 */
        findViewById<ImageView>(R.id.ivToolbarSearch).setOnClickListener {
            // Marked with isOutpoint "1", unlike tab clicks, which use "0".
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                    .action("点击搜索按钮")
                    .pageParam(categoryId)
                    .isOutpoint("1")
                    .build())
            RouteProxy.goActivity(mActivity, "lorroro://mjl_search?type=course")
        }
        /** 设置初始滑动布局内容 */
        findViewById<ScrollableLayout>(R.id.scrollableLayout).helper
                .setCurrentScrollableContainer(subFragments[cursor] as? ScrollableHelper.ScrollableContainer)

        // interceptRoute passes "0" when the id is missing or unparsable, and "0" is not blank, so
        // the load is still requested with "0". The search-tag helper sets no id, so search mode
        // never loads.
        if (!categoryId.isBlank() && isCategory) {
            presenter.loadCoursesCategoryDetail(categoryId)
        }
    }

    @SuppressLint("SetTextI18n")
    override
    /**
     * Replaces the intent-based tips with the name returned by the presenter and shows the cover
     * only when its URL is non-blank.
     */
    fun onLoadingDataSuccess(categoryName: String, coverUrl: String, jumpUrl: String?) {
        findViewById<TextView>(R.id.tvTips)?.text = "在“$categoryName”分类下，找到以下教程"
        findViewById<ImageView>(R.id.ivCover)?.apply {
            load(coverUrl) { grayPlaceHolder() }
            setOnClickListener {
                // A null or blank jumpUrl leaves the cover clickable but doing nothing.
                if (null == jumpUrl || jumpUrl.isBlank()) return@setOnClickListener
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                        .pageParam(categoryId)
                        .action("点击配图").isOutpoint("1")
                        .build())
                RouteProxy.goActivity(this@CourseCategoryListActivity, jumpUrl)
            }
            visibility = if (coverUrl.isBlank()) View.GONE else View.VISIBLE
        }
    }

    override
    /**
     * On failure, the tips from the intent stay and the cover is not touched.
     */
    fun onLoadingDataFailure() {
    }

    override
    fun onPause() {
        super.onPause()
        // Pairs with the "enter" event in onResume, so each visible stretch of the page is logged
        // as an enter followed by an out.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                .pageParam(categoryId)
                .action("out")
                .build())

    }

    override
    fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                .pageParam(categoryId)
                .action("enter")
                .build())
    }

    /**
     * The presenter gets this activity as its view, so onLoadingDataSuccess and
     * onLoadingDataFailure are its callbacks.
     */
    override fun initPresenter(): CourseCategoryDetailProtocol.Presenter = CourseCategoryDetailPresenter(this)

    companion object {

        /** 参数键名 */
        private val KEY_COURSE_CATEGORY_ID = "id"
        // Stored under this key even though the route sends "name"; interceptRoute reads "name"
        // and copies it here.
        private val KEY_COURSE_CATEGORY_NAME = "KEY_COURSE_CATEGORY_NAME"
        private val KEY_COURSE_CATEGORY_TYPE_NAME = "type"
        private val KEY_COURSE_CATEGORY_TAG_NAME = "tag"
        /** 分类类型 */
        const private val DEFAULT_TYPE = "category"
        const private val TITLE = "视频教程"

        @JvmStatic
        fun goActivity(context: Context, id: String, name: String) {
            // Always adds DEFAULT_TYPE, so pages opened this way run in category mode.
            val intent = Intent(context, CourseCategoryListActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf(KEY_COURSE_CATEGORY_ID to id, KEY_COURSE_CATEGORY_NAME to name, KEY_COURSE_CATEGORY_TYPE_NAME to DEFAULT_TYPE))
            context.startActivity(intent)
        }

        /**
         * 教程搜索标签
         *
         * @param context 上下文
         * @param tag 搜索标签关键字名称
         * @param type 搜索标签分类名称
         */
        @JvmStatic
        fun goSearchTagActivity(context: Context, tag: String, type: String) {
            val intent = Intent(context, CourseCategoryListActivity::class.java)
            // No id or name extra is set, so categoryId reads as an empty string in this mode.
            FillIntent.fillIntentArguments(intent, arrayOf(KEY_COURSE_CATEGORY_TAG_NAME to tag, KEY_COURSE_CATEGORY_TYPE_NAME to type))
            context.startActivity(intent)
        }

        @MJBRouteIntercept("lorroro://course_category_detail")
        @JvmStatic
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            // Starts at 0: a missing or blank id, or one like "12a" that fails to parse (logged),
            // opens the page with "0". "007" parses and is passed as "7".
            var id = 0
            var name = ""
            intent.extras?.let {
                it.getString("id")?.takeIf { it.isNotBlank() }?.let {
                    try {
                        id = Integer.parseInt(it)
                    } catch (e: Exception) {
                        XLogUtil.log().i("parse id failure")
                    }
                }
                it.getString("name")?.takeIf { it.isNotBlank() }?.let {
                    name = it
                }
            }
            goActivity(activity, id.toString(), name)
            // Returning true tells the router this route has been handled here.
            return true
        }

        @MJBRouteIntercept("lorroro://course_search_by_tag?tag=:{tag}&type=:{type}")
        @JvmStatic
        fun interceptSearchTagRoute(activity: Activity, intent: Intent) : Boolean {
            var tag = ""
            // A missing or blank tag stays empty, and a missing or blank type falls back to
            // "normal_course". A route with type=category would open category mode with no id, so
            // no detail would load.
            var type = "normal_course"
            intent.extras?.let {
                tag = it.getString("tag")?.takeIf { it.isNotBlank() } ?: tag
                type = it.getString("type")?.takeIf { it.isNotBlank() } ?: type
            }
            goSearchTagActivity(activity, tag, type)
            return true
        }

    }
}
