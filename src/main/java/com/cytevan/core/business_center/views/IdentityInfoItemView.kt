/*
 * An identity-info selection row with a title and a vertical list of tappable options built from
 * strings. setOptions inflates one item per option and wires its click to the shared listener,
 * passing the option's index, its text and the clicked view. This view never sets selection;
 * callers mark items themselves, and clearItemSelect resets isSelected on every item.
 */
package com.cytevan.core.business_center.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.R

/**
 * 身份信息选择项: 标题与选项列表
 */
class IdentityInfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) :FrameLayout(context, attrs, defStyleRes) {

    init {
        FrameLayout.inflate(context, R.layout.item_identity_info_view, this)
    }
    /**
     * The listener is read when a click happens, so setting it after setOptions still takes
     * effect; with null, clicks are ignored.
     */
    private var optionsSelectListener: ((Int, String, View)->Unit)? = null
    fun setOptions(options: List<String>) {
        // The old items are removed first, so each call replaces the list; an empty list leaves
        // the container empty.
        this.findViewById<LinearLayout>(R.id.llItems).removeAllViews()
        options.forEachIndexed { index, option ->
            val itemView = inflate(context, R.layout.item_select_identity, null).apply {
                this.findViewById<TextView>(R.id.tvItem).apply {
                    text = option
                    // The tag holds the option text, so callers can match an item to its option.
                    tag = option
                    setOnClickListener{
                        // index is each option's position in the list passed to setOptions.
                        optionsSelectListener?.invoke(index, option, it)
                    }
                }
            }
            this.findViewById<LinearLayout>(R.id.llItems).addView(itemView)
        }
    }
    fun setTitle(title: String) {
        this.findViewById<TextView>(R.id.tvTitle).apply {
            text = title
        }
    }

    fun setOptionsSelectListener(listener: ((index: Int, name: String, view: View)->Unit)?) {
        this.optionsSelectListener = listener
    }

    fun clearItemSelect() {
        this.findViewById<LinearLayout>(R.id.llItems).apply {
            val childs = mutableListOf<View>()
            for (index in 0 until childCount) {
                childs.add(getChildAt(index))
            }
            childs.forEach {
                // Only the selected flag is cleared; the text and click listeners stay as they
                // are.
                it.findViewById<TextView>(R.id.tvItem).apply {
                    isSelected = false
                }
            }
        }
    }
}
