/*
 * Chains transformations: each child receives the bitmap returned by the one before it. The disk
 * cache key is every child key joined in order, so the same children in another order give a
 * different key.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * 此转换允许您链接其他转换：
 * 按顺序依次应用各个转换，每个转换接收上一个转换返回的位图。
 */

class TransformationSet(private vararg val transformations: AbsTransformation): AbsTransformation(){

    override fun getDiskCacheKey(): ByteArray {
        val arrayList = mutableListOf<Byte>()
        transformations.forEach{ transformation ->
            val bytes = transformation.getDiskCacheKey()
            arrayList.addAll(bytes.toList())
        }
        return arrayList.toByteArray()
    }

    /**
     * With no children, the key is empty and the input bitmap is returned unchanged.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var bitmap = toTransform
        for (transformation in transformations){
            bitmap = transformation.transform(pool,bitmap,outWidth,outHeight)
        }
        return bitmap
    }
}
