/*
 * Hands out headwear and mark transformations from one process-wide registry, so callers asking
 * with the same arguments get the same instance while it is still reachable. Each getter builds a
 * key from a type prefix and its arguments. When the soft reference is missing or cleared, it
 * builds a new transformation, which decodes its bitmap again, and stores it.
 */
package com.cytevan.core.support.image.glide.transformation

import androidx.annotation.DrawableRes
import java.lang.ref.SoftReference

class TransformationCacheManager{
    private object SingletonHolder {
        val manager = TransformationCacheManager()
    }
    companion object{
        @JvmStatic
        fun instance() = SingletonHolder.manager
    }

    /**
     * The type prefix in each key keeps a headwear and a mark with matching numbers from sharing
     * an entry.
     */
    private val cache = mutableMapOf<String,SoftReference<AbsTransformation>>()

    fun getUserHeadwear(headwearFilePath:String, headwearWidth:Int, headwearHeight:Int):AbsTransformation?{
        val key = "UserHeadwearTransformation_${headwearFilePath}_${headwearWidth}_${headwearHeight}"
        var softTran = cache[key]
        var tran = softTran?.get()
        // A cleared reference is handled like a miss, and the new entry overwrites the stale one.
        if (tran==null){
            tran = UserHeadwear(headwearFilePath = headwearFilePath, headwearWidth = headwearWidth, headwearHeight = headwearHeight)
            softTran = SoftReference<AbsTransformation>(tran)
            cache[key] = softTran
        }
        return tran
    }

    fun getUserMark( @DrawableRes markRid:Int, markWidth:Int, markHeight:Int):AbsTransformation?{
        val key = "UserMarkTransformation_${markRid}_${markWidth}_${markHeight}"
        var softTran = cache[key]
        var tran = softTran?.get()
        if (tran==null){
            tran = UserMark(markRid = markRid, displayWidth = markWidth, displayHeight = markHeight)
            softTran = SoftReference<AbsTransformation>(tran)
            cache[key] = softTran
        }
        return tran
    }


}
