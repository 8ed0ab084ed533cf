/*
 * Sets an ImageView from a drawable resource by first converting it to a bitmap.
 */
package com.cytevan.core.business_center.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.cytevan.core.support.utils.XResourcesUtil

fun ImageView.setResourceDrawableId(@DrawableRes drawableId: Int) {
    setImageBitmap(XResourcesUtil.getResourceToBitmap(drawableId))
}
