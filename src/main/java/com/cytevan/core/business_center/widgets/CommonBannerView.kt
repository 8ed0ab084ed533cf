/*
 * refreshBanner fills the shared banners list and resets the pager, and the adapter builds an
 * ImageView for a page only when the pager asks for it. The page listener keeps the indicator
 * label in step with the current page. Looping is a runnable on a main-looper Handler that
 * re-posts itself after each turn. enableLoop(true) has to come before startLoop, since startLoop
 * posts nothing while looping is disabled. Detaching from the window always cancels the pending
 * turn.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.XImageLoader

/**
 * A banner of pictures built in code: each page shows one BannerBean's image and opens its app
 * route when tapped. With looping enabled, startLoop() turns the pages every few seconds, going
 * round from the last to the first; stopLoop() stops it.
 */
class CommonBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    data class BannerBean(val image: String, val appRoute: String)

    /**
     * Read by the adapter, the runnable and the indicator. Only refreshBanner changes it, and it
     * clears the list before refilling it.
     */
    private val banners = ArrayList<BannerBean>()
    private val viewPager = ViewPager(context)
    private val tvIndicator = TextView(context).apply {
        setTextColor(0xffffffff.toInt())
        textSize = 11f
        visibility = View.GONE
    }
    private val loopHandler = Handler(Looper.getMainLooper())
    private var loopEnabled = false
    /**
     * Example: with 3 pages and page 2 showing, (2 + 1) % 3 gives 0, so it goes round to the first
     * page. The runnable stops re-posting once looping is disabled or there is at most one page,
     * so enableLoop(false) ends the loop at the next tick even without stopLoop.
     */
    private val turnPage = object : Runnable {
        override fun run() {
            if (loopEnabled && banners.size > 1) {
                viewPager.currentItem = (viewPager.currentItem + 1) % banners.size
                loopHandler.postDelayed(this, LOOP_INTERVAL)
            }
        }
    }

    init {
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = banners.size

            // instantiateItem returns the ImageView itself as the page key, so identity is enough.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val bean = banners[position]
                val imageView = ImageView(container.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The Activity is looked up from the tapped view at tap time.
                    setOnClickListener { RouteProxy.goActivity(XViewUtil.getViewActivity(it), bean.appRoute) }
                }
                XImageLoader.get().show(imageView, bean.image)
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }

            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a refreshed
            // list never keeps old images.
            override fun getItemPosition(item: Any): Int = POSITION_NONE
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The label is 1-based: page index 0 of 4 shows "1/4".
                tvIndicator.text = "${position + 1}/${banners.size}"
            }
        })
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val margin = XDensityUtil.dp2px(6f)
        addView(tvIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END).apply { setMargins(margin, margin, margin, margin) })
    }

    /** Shows the given pictures from the first; showIndicator adds a "page/count" label. */
    fun refreshBanner(list: List<BannerBean>, showIndicator: Boolean) {
        banners.clear()
        banners.addAll(list)
        // The pager is notified before the jump, so it already knows the new page count.
        viewPager.adapter?.notifyDataSetChanged()
        // Without animation, the first page shows at once.
        viewPager.setCurrentItem(0, false)
        tvIndicator.text = if (banners.isEmpty()) "" else "1/${banners.size}"
        // One page or none never shows the label, even if showIndicator is true.
        tvIndicator.visibility = if (showIndicator && banners.size > 1) View.VISIBLE else View.GONE
    }

    fun enableLoop(enable: Boolean) {
        loopEnabled = enable
    }

    fun startLoop() {
        // Removing first keeps a single pending turn, so repeated startLoop calls do not stack
        // turns and speed up the paging.
        loopHandler.removeCallbacks(turnPage)
        if (loopEnabled) loopHandler.postDelayed(turnPage, LOOP_INTERVAL)
    }

    fun stopLoop() {
        loopHandler.removeCallbacks(turnPage)
    }

    /**
     * Stopping here keeps the handler from going on turning pages of a view that is off screen.
     */
    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * Milliseconds between page turns.
         */
        const val LOOP_INTERVAL = 3000L
    }
}
