/*
 * Composes an image with a headwear picture on top. The constructor decodes the headwear file once
 * at a reduced sample size. When that works, transform takes a headwearWidth by headwearHeight
 * bitmap from the pool, centres the input in it and stretches the headwear over it. Inputs in
 * another config are first copied into a pooled ARGB_8888 or RGBA_F16 bitmap, which goes back to
 * the pool afterwards. On the listed models, drawing runs under one lock.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Build
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.cytevan.core.support.utils.XImageUtil
import com.cytevan.core.support.utils.XTextUtil
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Transformation that draws a headwear image over the bitmap
 */
class UserHeadwear(private val headwearFilePath:String,private val headwearWidth:Int,private val headwearHeight:Int): AbsTransformation() {

    companion object {
        private const val CACHE_KEY_VERSION = 1
        private const val CACHE_KEY_PREFIX = "com.cytevan.core.support.image.glide.transformation.UserHeadwear..$CACHE_KEY_VERSION"

        /**
         * It lives in the companion, so drawing on the listed models is serialised across all
         * instances.
         */
        private val drawLock: Lock = ReentrantLock()
    }

    private var headwearBitmap:Bitmap? = null

    /**
     * False when a size is non-positive or decoding was skipped or failed. Transform then returns
     * its input untouched.
     */
    private val isReady:Boolean
        get() = headwearWidth > 0 && headwearHeight > 0 && headwearBitmap!=null

    init {
        if (XTextUtil.isNotEmpty(headwearFilePath) && headwearWidth > 0 && headwearHeight > 0){
            val opts = BitmapFactory.Options()
            // The first pass reads only the file's dimensions, so the sample size is chosen before
            // any pixels are decoded.
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(headwearFilePath,opts)
            val sampleSize = XImageUtil.calculateInSampleSize(opts.outWidth,opts.outHeight,headwearWidth,headwearHeight)
            opts.inJustDecodeBounds = false
            opts.inSampleSize = sampleSize
            headwearBitmap = BitmapFactory.decodeFile(headwearFilePath,opts)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is UserHeadwear && other.headwearWidth == headwearWidth && other.headwearHeight == headwearHeight && other.headwearFilePath == headwearFilePath
    }

    override fun getDiskCacheKey(): ByteArray {
        return "${CACHE_KEY_PREFIX}_${headwearWidth}_${headwearHeight}_${headwearFilePath}".toByteArray(Key.CHARSET)
    }

    override fun hashCode(): Int {
        return "${CACHE_KEY_PREFIX}${headwearWidth}${headwearHeight}${headwearFilePath}".hashCode()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return if (isReady) drawHeadwear(pool, toTransform, outWidth, outHeight) else toTransform
    }

    private fun drawHeadwear(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outWHeight: Int): Bitmap {
        return headwearBitmap?.run{
            val bitmapWidth = this.width
            val bitmapHeight = this.height
            val scaleX = headwearWidth * 1f / bitmapWidth
            val scaleY = headwearHeight * 1f / bitmapHeight
            //解决bitmpa config 错误
            val safeBitmap  = bitmap.ensureSafeConfig(pool)
            val safeConfig = safeBitmap.safeConfig
            // The result always has the headwear box size, not outWidth by outHeight.
            val result = pool[headwearWidth,
                    headwearHeight,
                    safeConfig]

            result.setHasAlpha(true)
            val lock = if (Build.MODEL in bitmapLockHashSet) drawLock else NoOpLock()
            try {
                lock.lock()
                val canvas = Canvas(result)
                // Centres the input in the box: with a 120 by 120 headwear and a 100 by 100
                // output, the input lands at (10, 10).
                canvas.drawBitmap(bitmap, (headwearWidth - outWidth)/2f, (headwearHeight - outWHeight)/2f, null)
                val paint = Matrix()
                // Stretches the decoded headwear to fill the box. For example, a 240 by 240 decode
                // for a 120 by 120 box scales by 0.5 on both axes.
                paint.setScale(scaleX,scaleY)
                canvas.drawBitmap(this,paint,null)
                // Detaches the canvas from the result before the lock is released.
                canvas.setBitmap(null)
            } finally {
                lock.unlock()
            }

            // When a converted copy was made, that copy is handed back to the pool.
            if (safeBitmap != bitmap) {
                pool.put(safeBitmap)
            }

            result
        }?:bitmap
    }

    /**
     * When the configs differ, for example RGB_565, this copies the bitmap into a pooled bitmap of
     * the safe config. Otherwise it returns the same object, and drawHeadwear checks that by
     * reference.
     */
    private fun  Bitmap.ensureSafeConfig(pool: BitmapPool): Bitmap {
        if (safeConfig  != config){
            val result = pool[width,height,safeConfig]
            val canvas = Canvas(result)
            canvas.drawBitmap(this,0f,0f,null)
            return result
        }else{
            return this
        }
    }

    /**
     * RGBA_F16 is kept only on API 26 and later when the bitmap already uses it. Every other
     * config maps to ARGB_8888.
     */
    private val Bitmap.safeConfig: Bitmap.Config
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16 == config) {
                Bitmap.Config.RGBA_F16
            } else Bitmap.Config.ARGB_8888
        }

    /**
     * Used in place of drawLock on unlisted models, so lock and unlock do nothing. newCondition
     * throws.
     */
    private class NoOpLock : Lock{
        override fun newCondition(): Condition {
            throw UnsupportedOperationException("Should not be called")
        }

        override fun lock() {}

        override fun lockInterruptibly() {
        }

        override fun tryLock(): Boolean {
            return true
        }

        override fun tryLock(time: Long, unit: TimeUnit): Boolean {
            return true
        }

        override fun unlock() {
        }
    }

    /**
     * 在这些机型上绘制位图时需要使用真正的锁，其他机型使用空锁
     */
    private val bitmapLockHashSet = hashSetOf<String>("XT1085", "XT1092", "XT1093", "XT1094","XT1095", "XT1096", "XT1097", "XT1098",
            "XT1031", "XT1028", "XT937C", "XT1032","XT1008", "XT1033", "XT1035", "XT1034","XT939G", "XT1039", "XT1040", "XT1042",
            "XT1045", "XT1063", "XT1064", "XT1068","XT1069", "XT1072", "XT1077", "XT1078","XT1079")
}
