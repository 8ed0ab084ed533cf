package com.cytevan.core.support.image

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes

/**
 * The given drawable while loading, for a null model and on failure.
 */
@SuppressLint("CheckResult")
class ImgHolderOption(@DrawableRes holder: Int) : MJBImageOption() {
    init {
        placeholder(holder)
        fallback(holder)
        error(holder)
    }
}
