/*
 * Switches the beauty-setting dialog to its beauty tab. It shows the beauty panel, hides the white
 * panel and moves the selected state to the beauty tab.
 */
package com.cytevan.core.business_center.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R

internal class BeautyLevelTabClickListener(private val contentView: View) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Views are looked up from contentView on every click instead of being cached.
        val llBeautyLevel = contentView.findViewById<ConstraintLayout>(R.id.clBeautyMain)
        llBeautyLevel.visibility = View.VISIBLE
        val llWhiteLevel = contentView.findViewById<ConstraintLayout>(R.id.clWhiteMain)
        llWhiteLevel.visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.llBeautyLevel).isSelected = true
        contentView.findViewById<LinearLayout>(R.id.llWhiteLevel).isSelected = false
    }
}
