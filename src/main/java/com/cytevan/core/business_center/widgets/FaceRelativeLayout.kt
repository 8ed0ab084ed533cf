/*
 * Builds an emoji picker with one GridView page per emoji group in a ViewPager, a row of group
 * buttons below it, and a send button. initViewPager and initBottomAction both walk emojiData in
 * order, so page i, faceAdapters[i] and button i all belong to group i. Swiping a page or tapping
 * a button (through GroupClickListener) keeps the indicator, `current` and the highlighted button
 * in step. Grid taps are looked up in the adapter of `current` and reported to the listener as a
 * face or a delete. The send button starts disabled until sendAction(true) is called.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.adapters.FaceAdapter
import com.cytevan.core.business_center.adapters.FaceViewPagerAdapter
import com.cytevan.core.business_center.models.community.FaceGroupModel
import com.cytevan.core.business_center.models.community.FaceModel
import com.cytevan.core.business_center.utils.XFacesUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widgets.FlowIndicator

/**
 * 描述:        表情列表
 */
class FaceRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), OnItemClickListener {
    /**
     * 表情数据
     */
    private val emojiData by lazy {
        // toMutableList builds a new list, so later changes here leave XFacesUtil's list alone; a
        // null group list becomes empty, which gives no pages and no buttons.
        XFacesUtil.getInstance().emojiLists?.toMutableList()?: mutableListOf()
    }

    /**
     * Kept in the same order as pageViews, so onItemClick can find the tapped page's adapter by
     * page index.
     */
    private val faceAdapters = mutableListOf<FaceAdapter>()
    private val pageViews    = ArrayList<View>()

    /**
     * Index of the shown page; it starts at 0 and changes only in onPageSelected.
     */
    private var current      = 0
    private var faceListener : OnFaceSelectedListener? = null

    init {
        // Skips inflation and data loading in the layout editor preview, so none of the ids below
        // are looked up there.
        if (!isInEditMode){
            addView(View.inflate(context,R.layout.common_facelayout,null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            findViewById<FlowIndicator>(R.id.fiPoint).setSeletion(0)
            // Needs the inflated layout first, because it looks up vpFace and llAction.
            initViewPager()
            initBottomAction()
            // The send button starts with no click handler and the hint colour.
            sendAction(false)
        }
    }

    /**
     * 选中状态
     */
    internal fun check(position: Int) {
        // Gives the child at `position` the bg_f8f8f8 colour and every other child white; a
        // position outside the child range leaves all of them white.
        findViewById<LinearLayout>(R.id.llAction).let{
            val childCount = it.childCount
            (0 until childCount).map { index-> it.getChildAt(index) }
                    .forEachIndexed { index, view -> view.setBackgroundColor(XResourcesUtil.getColor(if (position == index) R.color.bg_f8f8f8 else R.color.white)) }
            it.requestLayout()
        }
    }

    /**
     * Wraps a centred 25dp icon in a frame; the caller sizes the frame (75x35dp), so the icon sits
     * in the middle of a wider tap area.
     */
    private fun getBottomView(drawableId : Int) : FrameLayout{
        val bottomLayout = FrameLayout(context)
        val layoutParams = FrameLayout.LayoutParams(XDensityUtil.dp2px(25f), XDensityUtil.dp2px(25f))
        layoutParams.gravity = Gravity.CENTER
        ImageView(bottomLayout.context).let {
            it.setImageBitmap(XResourcesUtil.getResourceToBitmap(drawableId))
            bottomLayout.addView(it, layoutParams)
        }
        return bottomLayout
    }

    /**
     * 底部动作列表
     */
    private fun initBottomAction(){
        emojiData.forEachIndexed { index, it ->
            getBottomView(it.drawbleID).let {
                // The button index matches the page index, so a tap on button i opens page i.
                it.setOnClickListener(GroupClickListener(index, this))
                findViewById<LinearLayout>(R.id.llAction).let { parent ->
                    parent.addView(it, XDensityUtil.dp2px(75f), XDensityUtil.dp2px(35f))
                }
            }
        }
        // Highlights the first button to match page 0, but only when there is at least one group.
        if (emojiData.size != 0) check(0)
    }

    /**
     * 主页面内容
     */
    private fun initViewPager(){
        emojiData.forEach {
            val list = it.faceModels.toMutableList()
            // Adds a delete cell at the end of every page; its id is a drawable resource, which
            // onItemClick checks to tell it apart. A group of 20 faces gives 21 cells, which is 3
            // rows of 7 columns.
            list.add(FaceModel().apply {
                id = R.drawable.face_delete
                faceName = "删除"
            })
            FaceAdapter(context, list).let { adapter ->
                faceAdapters.add(adapter)
                GridView(context).let { grid ->
                    grid.adapter = adapter
                    grid.onItemClickListener = this
                    grid.numColumns = 7
                    grid.setBackgroundColor(Color.TRANSPARENT)
                    grid.verticalSpacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
                    grid.stretchMode = GridView.STRETCH_COLUMN_WIDTH
                    // A zero cache colour hint and a transparent selector show no highlight on the
                    // tapped cell.
                    grid.cacheColorHint = 0
                    grid.selector = ColorDrawable(Color.TRANSPARENT)
                    grid.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp15),
                            XResourcesUtil.getDimensionPixelSize(R.dimen.dp15), 0, 0)
                    grid.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    grid.gravity = Gravity.CENTER
                    pageViews.add(grid)
                }
            }
        }
        findViewById<ViewPager>(R.id.vpFace).let {
            it.adapter = FaceViewPagerAdapter(pageViews)
            it.currentItem = 0
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

                // Also runs when the page is changed in code, as GroupClickListener does, so both
                // paths update the indicator, `current` and the button highlight.
                override fun onPageSelected(position: Int) {
                    findViewById<FlowIndicator>(R.id.fiPoint).setSeletion(position)
                    current = position
                    check(position)
                }
            })
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     *
     *
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent The AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this
     * will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // `position` comes from the tapped grid but is looked up in the adapter of `current`;
        // getOrNull returns null when there are no groups, so nothing is reported.
        faceAdapters.getOrNull(current)?.getItem(position)?.let {
            when(it.id){
                // The delete cell calls onDeleted; any other cell with a null or empty name is
                // ignored.
                R.drawable.face_delete -> faceListener?.onDeleted()
                else-> if (!it.faceName.isNullOrEmpty()) faceListener?.onFaceSelected(it.faceName!!)
            }
        }
    }

    /**
     * True sets a click handler that calls onSend and colours the button blue; false removes the
     * handler and greys it out.
     */
    fun sendAction(has : Boolean){
        if (has) {
            findViewById<TextView>(R.id.tvSend).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    faceListener?.onSend()
                }
            })
            findViewById<TextView>(R.id.tvSend).setBackgroundColor(XResourcesUtil.getColor(R.color.tv_blue))
        }
        else {
            findViewById<TextView>(R.id.tvSend).setOnClickListener(null)
            findViewById<TextView>(R.id.tvSend).setBackgroundColor(XResourcesUtil.getColor(R.color.hint_text_color))
        }
    }

    /**
     * 设置事件监听
     */
    fun setOnFaceSelectedListener(listener : OnFaceSelectedListener){
        faceListener = listener
    }
    interface OnFaceSelectedListener{
        /**
         * 选中
         */
        fun onFaceSelected(faceName : String)

        /**
         * 发送
         */
        fun onSend()

        /**
         * 删除
         */
        fun onDeleted()
    }

    /**
     * INVISIBLE keeps the button's space in the layout; showing it resets it to the disabled
     * state.
     */
    fun showSendView(show : Boolean){
        findViewById<TextView>(R.id.tvSend).visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (show) sendAction(false)
    }
}
