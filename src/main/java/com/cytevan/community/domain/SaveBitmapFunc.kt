/*
 * Saves a Bitmap locally under a fresh random UUID name and returns the saveImageToLocal result,
 * serving as an Rx map step.
 */
package com.cytevan.community.domain

import android.graphics.Bitmap
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil
import rx.functions.Func1
import java.util.UUID

internal class SaveBitmapFunc<T, R> : Func1<Bitmap, String> {
    override fun call(bitmap: Bitmap): String? {
        return ImageLoaderUtil.saveImageToLocal(bitmap, UUID.randomUUID().toString())
    }

    companion object {
        val instance = SaveBitmapFunc<Any, Any>()
    }
}
