/*
 * Forwards a click on one style icon to handleTagSelect, passing that icon's fixed index and the
 * whole icon array.
 */
package com.cytevan.core.business_center.dialog

import android.view.View
import android.widget.ImageView

internal class BeautyTagClickListener(private val index: Int, private val dialog: LiveBeautySettingDialog, private val views: Array<ImageView>) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.handleTagSelect(index, views)
    }
}
