/*
 * Runs one search screen where a query comes from typed text, a hot keyword, a history entry or a
 * held voice button. The presenter subclass is chosen from the intent's searchType. initView binds
 * the header's views, builds the speech recognizer view, attaches listeners and then asks the
 * presenter to load data. The presenter answers through onLoadHotKeyGroupSuccess,
 * onLoadSearchHistorySuccess and updateHintText. Each search path ends in
 * presenter.clickSearchKeyWord, usually after a handleEvent call; the companion object turns a
 * routed "type" string into a SearchType and starts this activity.
 */
package com.cytevan.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView

import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.enums.SearchType
import com.cytevan.core.business_center.models.SearchKeywordModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.speech_recognizer.SpeechRecognizerProtocol
import com.cytevan.core.business_center.utils.speech_recognizer.view.DefaultSpeechRecognizerView
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerGestureView
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerLayout
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widgets.GridViewCompat
import com.cytevan.presenter.MJLSearchPresenter
import com.cytevan.presenter.MJLSearchProtocol
import com.cytevan.presenter.mjl_search.CommunitySearchPresenter
import com.cytevan.presenter.mjl_search.CourseSearchPresenter
import com.cytevan.presenter.mjl_search.MallSearchPresenter
import com.cytevan.presenter.mjl_search.OpusSearchPresenter
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.views.adapters.MJLSearchHotKeywordAdapter

/**
 * Incoming route requests go through interceptRoute in the companion object, which starts this
 * activity with its own extras.
 */
@MJBRoute(value = arrayOf("lorroro://mjl_search"))
class MJLSearchActivity : NewBaseMvpActivity<MJLSearchPresenter>(), MJLSearchProtocol.View, View.OnClickListener {

    /**
     * Inflated with no parent and lazily, so initView and initViewData see the same instance;
     * initViewData adds it to lvSearchHistory as a list header.
     */
    private val headView: View by lazy {
        return@lazy LayoutInflater.from(mActivity).inflate(R.layout.mjl_search_headview, null)
    }

    /**
     * 搜索页类型
     */
    private val searchType: SearchType? by lazy {
        // The safe cast gives null when the extra is missing or of another type; initPresenter
        // then falls back to OpusSearchPresenter, and onLoadHotKeyGroupSuccess takes its else
        // branch with an empty theme.
        return@lazy intent.getSerializableExtra("searchType") as? SearchType
    }
    /**
     * 外部传入的待搜索关键字
     */
    private val keyword by lazy {
        // May be null; the search box is only prefilled when a value was passed.
        return@lazy intent.getStringExtra("keyword")
    }


    private lateinit var tvHotKey: TextView// 初始化 header_view 的头部(热门xxx搜索)

    private lateinit var llGoodsHotKey: AutoWrapLayout
    private lateinit var gvHeadViewHotKey: GridViewCompat //初始化 header_view 的热门搜索
    /**
     * Only assigned for Opus and Community; once non-null, onLoadHotKeyGroupSuccess shows the grid
     * and hides llGoodsHotKey.
     */
    private var hotKeywordAdapter: MJLSearchHotKeywordAdapter? = null
    private lateinit var llHistoryTitle: LinearLayout//初始化 header_view 历史搜索的标题布局
    private lateinit var ivClean: ImageView// 初始化 headview 的清楚历史记录
    private lateinit var awlHistory: AutoWrapLayout// 初始化 headview 的历史记录布局

    @BindView(R.id.et_searchactivity_search)
    lateinit var etSearch: EditText//搜索框
    @BindView(R.id.tv_cancel)
    lateinit var tvCancel: TextView//取消按钮

    @BindView(R.id.cl_search)
    lateinit var clSearch: ConstraintLayout

    @BindView(R.id.lv_history_search)
    lateinit var lvSearchHistory: ListView

    @BindView(R.id.btn_speech_recognizer)
    lateinit var btnSpeechRecognizer:SpeechRecognizerLayout

    /**
     * Assigned in initViewData, which initView calls before setListener, so the gesture callbacks
     * always find it set.
     */
    lateinit var recognizerView: SpeechRecognizerProtocol.View

    @BindView(R.id.masking_loading)
    lateinit var loadingLayout: SpeechRecognizerMaskingLoading


    /**
     * Builds one keyword chip. On click it closes the keyboard; if c is null, or c returns false,
     * it searches the plain string d. If c returns true, the callback has already run its own
     * search and d is not searched again.
     */
    private fun createSearchKeyView(d: String, isHot: Boolean = false, c: (() -> Boolean?)? = null): TextView {
        val view = TextView(mContext)
        view.height = XResourcesUtil.getDimensionPixelSize(R.dimen.dp30)
        view.text = d
        view.textSize = 12f
        if (isHot) {
            view.setTextColor(XResourcesUtil.getColor(R.color.main_color))
            view.setBackgroundResource(R.drawable.corners_ff5577_ring_whitebg_radius3)
        } else {
            view.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333))
            view.setBackgroundResource(R.drawable.corners_999999_ring_whitebg_radius3)
        }
        val px12Int = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12)
        view.setPadding(px12Int, 0, px12Int, 0)
        view.gravity = Gravity.CENTER
        view.setOnClickListener {
            XKeyboardUtil.closeKeyboard(mContext)
            // For example, a history chip whose callback returns false searches its text, while a
            // hot chip whose callback returns true searches only through the model inside the
            // callback.
            c?.run { if (!c()!!) presenter.clickSearchKeyWord(d) }
                    ?: presenter.clickSearchKeyWord(d)
        }
        return view
    }

    /**
     *  隐藏搜索等待页面
     */
    private fun dismissLoading(delay:Int) {
        // The loading animation stops before dismiss is called; callers pass 0 on cancel and 1000
        // after an error, so the error text stays visible for that delay.
        loadingLayout.stopLoadingAnim()
        loadingLayout.dismiss(delay)
    }


    override fun onCreateViewLayoutId(): Int = R.layout.mjlsearchactivity_main

    /**
     * SearchType.Main and a null type share the else branch, so both use OpusSearchPresenter.
     */
    override fun initPresenter(): MJLSearchPresenter {
        return when (searchType) {
            SearchType.Opus -> OpusSearchPresenter(this)
            SearchType.Course -> CourseSearchPresenter(this)
            SearchType.Mall -> MallSearchPresenter(this)
            SearchType.Community -> CommunitySearchPresenter(this)
            else -> {
                OpusSearchPresenter(this)
            }
        }
    }

    /**
     * Prefills any passed keyword and puts the cursor at its end. The list then gets the header
     * and a null adapter, so its only content is the header (hot keywords and history).
     */
    private fun initViewData() {
        keyword?.let {
            etSearch.setText(it)
            etSearch.setSelection(it.length)
        }
        lvSearchHistory.addHeaderView(headView)
        lvSearchHistory.adapter = null

        // These overrides tie the recognizer's lifecycle to loadingLayout. Each first calls super
        // and then updates the mask.
        recognizerView = object: DefaultSpeechRecognizerView(this) {
            override fun onCancelListening() {
                super.onCancelListening()
                dismissLoading(0)
            }

            override fun onListeningError(error: String) {
                super.onListeningError(error)
                loadingLayout.stopLoadingAnim()
                loadingLayout.setResult(error)
                dismissLoading(1000)
            }

            // The search runs in the dismiss listener, so the recognized text is shown for the
            // dismiss delay before the presenter logs the event and searches it.
            override fun onResultReturn(result: String) {
                super.onResultReturn(result)
                loadingLayout.stopLoadingAnim()
                loadingLayout.showResultWithAnim(result)
                loadingLayout.dismiss(1000, object : SpeechRecognizerMaskingLoading.OnDismissListener {
                    override fun onDismiss() {
                        presenter.handleEvent(result, "语音输入", true)
                        presenter.clickSearchKeyWord(result)
                    }

                })
            }

            // The old result text and dismiss listener are cleared on each new start. Without
            // this, a later dismiss could fire the search listener left from a previous result.
            override fun onStartListening() {
                super.onStartListening()
                loadingLayout.show()
                loadingLayout.setResult("")
                loadingLayout.setOnDismissListener(null)
            }

            // The loading animation starts only while listeningStatus is still true after the
            // stop.
            override fun onStopListening() {
                super.onStopListening()
                if (recognizerView.listeningStatus) {
                    loadingLayout.startLoadingAnim()
                }
            }
        }.apply {
            setDropDownView(clSearch, lvSearchHistory)
        }

    }

    /**
     * 弹出键盘
     */
    private fun openKeyboard() {
        // Runs after a 200 delay on a Handler bound to the calling thread's looper. The field is
        // made focusable before requestFocus, because requestFocus does nothing on a view that
        // cannot take focus.
        Handler().postDelayed({
            etSearch.isFocusable = true
            etSearch.isFocusableInTouchMode = true
            etSearch.requestFocus()
            val inputMethodManager = etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(etSearch, 0)
        }, 200)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListener() {
        ivClean.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        // Key listeners get both the down and the up event, so acting only on ACTION_UP runs one
        // search per Enter press. Empty text is ignored. Returning false lets the EditText still
        // handle the key itself.
        etSearch.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    if (etSearch.text.isNotEmpty()) {
                        presenter.handleEvent(etSearch.text.toString(), "点击搜索", true)
                        presenter.clickSearchKeyWord(etSearch.text.toString())
                    }
                }
            }
            return@setOnKeyListener false
        }
        // Grid items are SearchKeywordModel objects, so this uses the model overload of
        // clickSearchKeyWord rather than the string one.
        gvHeadViewHotKey.setOnItemClickListener { adapterView, view, position, l ->
            XKeyboardUtil.closeKeyboard(this)
            val searchKeywordModel = adapterView.getItemAtPosition(position) as SearchKeywordModel
            presenter.handleEvent(searchKeywordModel.keyword, "点击热门搜索", true)
            presenter.clickSearchKeyWord(searchKeywordModel)
        }


        // Maps the button's gestures onto recognizerView: down starts listening, up stops, cancel
        // aborts, and moving in or out of the cancel area is passed through.
        btnSpeechRecognizer.setOnSpeechRecognizerGestureListener(
        object : SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener {

            override fun onActionCancel() {
                recognizerView.notifyCancelListening()
            }

            override fun onActionUp() {
                recognizerView.notifyStopListening()

            }

            // Course screens log a different event name from every other search type.
            override fun onActionDown() {
                if (searchType == SearchType.Course) {
                    presenter.handleEvent("", "点击语音", false)
                } else {
                    presenter.handleEvent("", "点击语音搜索", false)
                }
                recognizerView.notifyStartListening()
            }

            override fun onTouchCancelRangeChanged(isInsideCancelRange: Boolean) {
                recognizerView.notifyTouchCancelRangeChanged(isInsideCancelRange)
            }

        })

        // Any touch on the list closes the keyboard; returning false keeps scrolling and item
        // clicks working.
        lvSearchHistory.setOnTouchListener { view, motionEvent ->
            XKeyboardUtil.closeKeyboard(mContext)
            return@setOnTouchListener false
        }

    }

    /**
     * Header views must be found before setListener, which attaches listeners to ivClean and
     * gvHeadViewHotKey. Data loads are requested only after listeners exist.
     */
    override fun initView() {
        tvHotKey = headView.findViewById(R.id.tv_mjl_search_headview_hotkey)
        llGoodsHotKey = headView.findViewById(R.id.ll_goods_hot_key)
        gvHeadViewHotKey = headView.findViewById(R.id.gv_mjl_search_headview_hotkey)
        llHistoryTitle = headView.findViewById(R.id.ll_history_head)
        ivClean = headView.findViewById(R.id.iv_clean)
        awlHistory = headView.findViewById(R.id.awl_history)

        initViewData()
        setListener()

        presenter.loadHotKeyGroup()
        presenter.loadSearchHistory()
        presenter.loadOnlineParameters()

    }

    /**
     * ivClean and tvCancel share this handler; the extra analytics event is sent only for Course.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_clean -> {
                presenter.cleanSearchData()

                if (searchType == SearchType.Course) {
                    presenter.handleEvent("", "点击删除历史搜索", false)
                }
            }
            R.id.tv_cancel -> {
                // finish only schedules the close, so the Course event below still goes to the
                // presenter.
                finish()
                if (searchType == SearchType.Course) {
                    presenter.handleEvent("", "点击取消", true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XKeyboardUtil.closeKeyboard(this)
    }


    @SuppressLint("SetTextI18n")
    override fun onLoadHotKeyGroupSuccess(data: List<SearchKeywordModel>) {
        // An empty list leaves the header as laid out, with no title change.
        if (data.isEmpty()) return

        var theme = ""
        val size = data.size
        when (searchType) {
            SearchType.Opus -> {
                theme = "美图"
                hotKeywordAdapter = MJLSearchHotKeywordAdapter(mContext, data, R.layout.hot_opus_key_item)
                gvHeadViewHotKey.numColumns = 3
                val itemHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp45)
                // Row count is the item count divided by 3, rounded up. For example, 7 items give
                // 7 / 3 + 1 = 3 rows, so the grid is 3 × 45dp tall and needs no scrolling of its
                // own inside the list header.
                val divider = if (size % 3 != 0) (size / 3) + 1 else size / 3
                gvHeadViewHotKey.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * divider)
            }
            SearchType.Community -> {
                theme = "帖子"
                hotKeywordAdapter = MJLSearchHotKeywordAdapter(mContext, data, R.layout.hot_topic_key_item)
                gvHeadViewHotKey.numColumns = 2
                val itemHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp35)
                // The same round-up for two columns: 5 items give 3 rows of 35dp.
                val divider = if (size % 2 != 0) (size / 2) + 1 else size / 2
                gvHeadViewHotKey.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * divider)
            }
            SearchType.Course -> {
                theme = "教程"

                llGoodsHotKey.visibility = View.VISIBLE
                gvHeadViewHotKey.visibility = View.GONE
                llGoodsHotKey.removeAllViews()

                // Blank keywords are dropped. Each chip's callback searches with the model and
                // returns true, so createSearchKeyView skips its string search.
                val searchKeywordList = data.filter { it.keyword.isNotEmpty() }

                searchKeywordList.forEach {
                    llGoodsHotKey.addView(createSearchKeyView(it.keyword, false) {
                        presenter.clickSearchKeyWord(it)
                        presenter.handleEvent(it.keyword, "点击热门搜索", true)
                        return@createSearchKeyView true
                    })
                }
            }
            SearchType.Mall -> {
                theme = "商品"

                llGoodsHotKey.visibility = View.VISIBLE
                gvHeadViewHotKey.visibility = View.GONE
                llGoodsHotKey.removeAllViews()

                val searchKeywordList = data.filter { it.keyword.isNotEmpty() }


                searchKeywordList.forEachIndexed { index, it ->
                    llGoodsHotKey.addView(createSearchKeyView(it.keyword, index < 3) {
                        presenter.clickSearchKeyWord(it)
                        presenter.handleEvent(it.keyword, "点击热门搜索", true)
                        return@createSearchKeyView true
                    })
                }
            }
            else -> theme = ""
        }
        tvHotKey.text = "热门${theme}搜索"

        // This applies only when Opus or Community has set an adapter. It undoes the wrap-layout
        // visibility and shows the grid.
        hotKeywordAdapter?.let {
            llGoodsHotKey.visibility = View.GONE
            gvHeadViewHotKey.visibility = View.VISIBLE
            gvHeadViewHotKey.adapter = hotKeywordAdapter
        }
    }

    /**
     * 加载历史记录成功
     */
    override fun onLoadSearchHistorySuccess(data: List<String>) {

        // Cleared first because onResume reloads history on each return to the screen, which would
        // otherwise duplicate the chips.
        awlHistory.removeAllViews()

        if (data.isNotEmpty()) {
            llHistoryTitle.visibility = View.VISIBLE
            ivClean.visibility = View.VISIBLE
            data.forEach {
                // The callback returns false, so after the optional Course event the chip searches
                // its own text as a string.
                awlHistory.addView(createSearchKeyView(it, false) {
                    if (searchType == SearchType.Course) {
                        presenter.handleEvent("", "点击历史搜索", true)
                    }
                    return@createSearchKeyView false
                })
            }
        } else {
            llHistoryTitle.visibility = View.GONE
            ivClean.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the "enter" event in onResume; each pause or resume sends one.
        presenter.handleEvent("", "out", false)
    }

    override fun onResume() {
        super.onResume()
        presenter.handleEvent("", "enter", false)
        // History is reloaded and the keyboard reopened on each resume, so changes made while
        // away, such as a new search, show up.
        presenter.loadHistory()
        openKeyboard()
    }

    /**
     * The presenter supplies the hint, so the placeholder text depends on which presenter
     * initPresenter picked.
     */
    override fun updateHintText(hint: String) {
        etSearch.hint = hint
    }


    companion object {
        @JvmStatic
        @MJBRouteIntercept
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            // toString turns a missing extra into the string "null", which matches no case and
            // falls to Course. The keyword extra is passed on even when null.
            val type = intent.getStringExtra("type").toString()
            val keyword = intent.getStringExtra("keyword")
            when (type) {
                "course" -> goActivity(activity, SearchType.Course, keyword)//全部教程
                "community" -> goActivity(activity, SearchType.Community, keyword)//全部帖子
                "mall" -> goActivity(activity, SearchType.Mall, keyword)//全部商品
                "opus" -> goActivity(activity, SearchType.Opus, keyword)//全部美图
                "main" -> goActivity(activity, SearchType.Main, keyword)//首页
                else -> goActivity(activity, SearchType.Course, keyword)
            }

            // Returns true after starting the activity with the mapped search type.
            return true
        }

        /**
         * 控制从哪些换个界面进行搜索
         */
        @JvmStatic
        fun goActivity(activity: Activity, searchType: SearchType, keyword: String?) {
            // FLAG_ACTIVITY_CLEAR_TOP makes Android clear activities above an existing instance of
            // this activity in the task, rather than stacking a second one above them.
            BaseActivity.startGoActivity(activity, Intent(activity, MJLSearchActivity::class.java).putExtra("searchType", searchType).putExtra("keyword",keyword).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }


}
