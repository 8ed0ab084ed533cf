/*
 * A home-screen tab button that inflates a merge layout holding a label and an icon into itself.
 * It mirrors its own selected state onto the icon, and the label text is set through setText.
 */
package com.cytevan.extra.activity.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import com.cytevan.activity.R

/**
 * 首页的TAB item view
 */
class HomeTabItemView: FrameLayout {

    /**
     * Kotlin's lazy looks the view up once and caches the result, so the first access must come
     * after the layout is inflated.
     */
    private val tvTabLabel: TextView by lazy { findViewById<TextView>(R.id.tvTabLabel) }
    private val ivTabIcon: ImageView by lazy { findViewById<ImageView>(R.id.ivTabIcon) }

    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_tab_item_view, this, true)
        // This runs after inflation because setSelected reads ivTabIcon, so the lazy lookup must
        // find the inflated icon.
        this.isSelected = false
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_tab_item_view, this, true)
        this.isSelected = false
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.merge_tab_item_view, this, true)
        this.isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Passing the state down lets the icon's drawable state switch together with the tab.
        ivTabIcon.isSelected = selected
    }

    fun setText(text: String) {
        tvTabLabel.text = text
    }
}
