/*
 * Shows a short run of full-screen guide images for either the job or the mall section, once per
 * preference flag. The companion start functions launch it only while the matching flag is still
 * true, and opening the screen sets that flag to false. Each tap on the container, or a back
 * press, advances to the next image, and the last one closes the screen.
 */
package com.cytevan.core.business_center.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.SplashItem
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil

import core.support.unsafeLazy

import java.util.ArrayList

class FullSplashActivity : BusinessBaseActivity() {

    /**
     * Index into splashList of the image on screen; only the container click advances it.
     */
    private var current = 0

    val ivSplash: ImageView by unsafeLazy { findViewById<ImageView>(R.id.iv_splash) }

    val flContainer: FrameLayout by unsafeLazy { findViewById<FrameLayout>(R.id.fl_container) }

    private val splashList = ArrayList<SplashItem>()

    override fun onCreateViewLayoutId() = R.layout.common_full_splash

    override fun initListener() {}

    override fun initAllData() {}

    override fun findViewByIds() {
        // A missing type extra falls back to the job images.
        when (intent.getIntExtra("type", TYPE_JOB)) {
            TYPE_JOB -> {
                XSharePreferencesUtil.putBoolean(JOB_SPLASH, false)
                splashList.run {
                    add(SplashItem(R.drawable.splash_job_first, right = 27f))
                    add(SplashItem(R.drawable.splash_job_second, right = 0f))
                }
            }
            TYPE_MALL -> {
                XSharePreferencesUtil.putBoolean(MALL_SPLASH, false)
                splashList.run {
                    add(SplashItem(R.drawable.splash_mall_first, top = -13f, right = 23f))
                    add(SplashItem(R.drawable.splash_mall_second, top = -5f, right = 0f))
                }
            }
        }
        refreshSplash()
        flContainer.setOnClickListener {
            // On the last image, for example index 1 of two, a tap finishes the screen instead of
            // advancing.
            if (current == splashList.size - 1) {
                finish()
            } else {
                current += 1
                refreshSplash()
            }
        }
    }

    /**
     * Applies the current item's image and margins. A side whose value is -1f gets margin 0, and
     * the others are converted from dp. The top margin always adds the status bar height, so top =
     * -13f gives the status height plus dp2px(-13).
     */
    private fun refreshSplash(){
        val item = splashList[current]
        ivSplash.setImageResource(item.resourceId)
        (ivSplash.layoutParams as ViewGroup.MarginLayoutParams).setMargins(if (item.left != -1f) XDensityUtil.dp2px(item.left) else 0, if (item.top != -1f) (XScreenUtil.getStatusHeight() + XDensityUtil.dp2px(item.top)) else XScreenUtil.getStatusHeight(), if (item.right != -1f) XDensityUtil.dp2px(item.right) else 0, if (item.bottom != -1f) XDensityUtil.dp2px(item.bottom) else 0)
    }

    /**
     * Back behaves like a tap, stepping through the images and closing only on the last one.
     */
    override fun onBackPressed() {
        flContainer.callOnClick()
    }

    companion object {
        const val TYPE_JOB  = 1

        const val TYPE_MALL = 2

        const val JOB_SPLASH = "JOB_SPLASH"

        const val MALL_SPLASH = "MALl_SPLASH"

        fun startJob(context: Context){
            if(XSharePreferencesUtil.getBoolean(JOB_SPLASH, true)){
                context.startActivity(Intent(context, FullSplashActivity::class.java).apply {  putExtra("type",TYPE_JOB)})
            }
        }

        fun startMall(context: Context){
            if(XSharePreferencesUtil.getBoolean(MALL_SPLASH, true)){
                context.startActivity(Intent(context, FullSplashActivity::class.java).apply {  putExtra("type",TYPE_MALL)})
            }
        }
    }


}
