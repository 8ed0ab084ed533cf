/*
 * Shows a style name above a wrapping group of tag views whose selection is counted against an
 * optional limit. setTags fills the group and gives each tag a TagClickListener, which toggles the
 * selection, adjusts selectedCount, notifies listener and calls checkAndChangeTagViewState. That
 * call switches every tag between selectable and unselectable styling as the limit is reached or
 * left.
 */
package com.cytevan.community.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.XResourcesUtil
import core.support.children

class OpusTagLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {
    /**
     * When false, a click that would select an unselected tag is refused and reported through
     * disableClick, while deselecting still works.
     */
    var canClick: Boolean = true
    internal var listener: OpusTagLayout.SelectListener? = null
    /**
     * Raised here during setTags and changed by TagClickListener on each toggle, then compared
     * with selectableChildrenCount.
     */
    internal var selectedCount = 0
    //默认为-1，可以无限选择,其他数字则只能选择该数字这么多
    private var selectableChildrenCount = -1
    //防止重复设置View的selector
    private var lastCanSelectChildState = true

    init {
        inflate(context,R.layout.view_opus_tag, this)
    }

    internal fun checkAndChangeTagViewState() {
        val canSelectChild = checkCanSelectChild()
        // Restyles only on a transition: with a limit of 2, the second selection flips the state
        // to false once, and a later deselection flips it back.
        if (this.lastCanSelectChildState != canSelectChild) {
            this.lastCanSelectChildState = canSelectChild
            val autoWrapLayout = this.findViewById(R.id.awlTags) as AutoWrapLayout
            autoWrapLayout.children.forEach{
                val tvTag = it.findViewById(R.id.tvTag) as TextView
                if(canSelectChild) {
                    tvTag.setTextColor(XResourcesUtil.getColorStateList(R.drawable.selector_opus_tag_text))
                    tvTag.setBackgroundResource(R.drawable.selector_opus_tag)
                }else{
                    tvTag.setTextColor(XResourcesUtil.getColorStateList(R.drawable.selector_unselect_opus_tag_text))
                    tvTag.setBackgroundResource(R.drawable.selector_unselect_opus_tag)
                }
            }
        }
    }


    internal fun checkCanSelectChild():Boolean {
        if (selectableChildrenCount == -1) {
            return true
        } else if (selectedCount >= selectableChildrenCount){
            return false
        }
        return true
    }


    fun setOnSelectListener(l:SelectListener) {
        this.listener = l
    }
    fun setTags(styleName:String, tags:List<String>,
                selectedTags:List<String> = listOf(),
                selectableChildrenCount:Int = -1) {
        this.selectableChildrenCount = selectableChildrenCount

        val tvStyleName = findViewById(R.id.tvStyleName) as TextView
        tvStyleName.text = styleName

        tags.forEach{ tag ->
            val tagView = View.inflate(context,R.layout.item_opus_tag,null) as? TextView
            tagView?.let {it ->
                it.text =  tag
                it.isSelected = selectedTags.any{tagName -> tagName == tag}
                if (it.isSelected) {
                    selectedCount++
                }

                //设置是否可选的状态UI
                checkAndChangeTagViewState()
                // The new view is not in awlTags yet, so the pass above skipped it; it gets the
                // unselectable look here if the limit is already reached.
                if (!lastCanSelectChildState) {
                    it.setTextColor(XResourcesUtil.getColorStateList(R.drawable.selector_unselect_opus_tag_text))
                    it.setBackgroundResource(R.drawable.selector_unselect_opus_tag)
                }
                it.setOnClickListener(TagClickListener(tag,this,selectedTags))
            }
            tagView?.let{(findViewById(R.id.awlTags) as AutoWrapLayout).addView(it)}
        }
    }

    interface SelectListener{
        fun unSelect(name:String)
        fun select(name:String)
        fun disableClick()
    }
}
