/*
 * Shows a crop screen: it loads the image named in the launch config into a ClipImageLayout and
 * sizes the crop frame from the config's reWidth, reHeight and reRadius. On confirm it returns the
 * frame's left, top, width and height as an ImageCropResult. Callers launch it through start,
 * which packs the config into the Intent extras for startActivityForResult.
 */
package com.velvovex.r2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvovex.r2.R
import com.velvovex.r2.activityconfig.ImageCropConfig
import com.velvovex.r2.activityconfig.ImageCropResult
import com.velvovex.r2.kextention.mySubscribe
import com.velvovex.r2.layout.ClipImageLayout
import com.velvovex.r2.util.ImageUtil
import com.velvovex.r2.util.StatusBarCompat

/**
 * 圆角矩形剪切页面
 */
class ActivityImageCrop : DwtBaseActivity() {
    private val mClipImageLayout by lazy { findViewById<ClipImageLayout>(R.id.id_clipImageLayout) }
    /**
     * Lazy, so the config is parsed on first use in onCreate; the launching Intent must carry an
     * ImageCropConfig, since the cast fails otherwise.
     */
    private val mImageCropConfig by lazy { parseConfigIntent() as ImageCropConfig }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roundrectcrop)
        // The loaded bitmap is handed to the layout in the subscriber, separately from the frame
        // sizing below.
        ImageUtil.downLoadBitmap(applicationContext, mImageCropConfig.image).mySubscribe { bitmap ->
            mClipImageLayout.setImageBitmap(bitmap)
        }
        mClipImageLayout.setRelaSize(mImageCropConfig.reWidth, mImageCropConfig.reHeight, mImageCropConfig.reRadius)
        setShowEnsure(true, "确定", View.OnClickListener {
            saveCropedImage()
        })
        title = "剪裁图片"
        StatusBarCompat.compat(this)
    }

    private fun saveCropedImage() {
        // The layout may not have a clip rect; a null one leaves the screen open and returns no
        // result.
        val clicpRect = mClipImageLayout.clicpRect
        clicpRect?.let {
            finishWithResult(ImageCropResult(clicpRect.left, clicpRect.top, clicpRect.width(), clicpRect.height()))
        }
    }

    companion object {
        fun start(activity: Activity, imageCropConfig: ImageCropConfig, requestCode: Int) {
            val intent = Intent(activity,ActivityImageCrop::class.java)
            // The config is bundled by the base class so the launched screen can read it back
            // through parseConfigIntent.
            val obtainConfigBundle = DwtBaseActivity.obtainConfigBundle(imageCropConfig)
            intent.putExtras(obtainConfigBundle)
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
