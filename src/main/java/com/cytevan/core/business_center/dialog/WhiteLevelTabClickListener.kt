/*
 * Switches the beauty-setting dialog to its white-level tab. It hides the beauty panel, shows the
 * white panel and moves the selected state to the white tab.
 */
package com.cytevan.core.business_center.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R

internal class WhiteLevelTabClickListener(private val contentView: View) : View.OnClickListener {

    override fun onClick(v: View?) {

        val llBeautyLevel = contentView.findViewById<ConstraintLayout>(R.id.clBeautyMain)
        llBeautyLevel.visibility = View.GONE
        val llWhiteLevel = contentView.findViewById<ConstraintLayout>(R.id.clWhiteMain)
        llWhiteLevel.visibility = View.VISIBLE

        // Selection is set on both tabs, so only one tab shows as selected after the click.
        contentView.findViewById<LinearLayout>(R.id.llBeautyLevel).isSelected = false
        contentView.findViewById<LinearLayout>(R.id.llWhiteLevel).isSelected = true
    }
}
