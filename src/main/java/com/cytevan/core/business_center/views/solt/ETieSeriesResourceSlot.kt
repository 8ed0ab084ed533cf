/*
 * Renders a resource-slot card with a paged banner of courses above up to three knowledge-point
 * cards for the selected course. initWithAdapter must run before onBindItemView, because it stores
 * the host adapter and holder and builds the page adapter that each bind reuses. Binding builds
 * one page fragment per course and restores the item's remembered page. It then refills the
 * knowledge-point cards on every page change and writes the new index back into the item. Course
 * clicks, page slides and knowledge-point clicks are reported to the host adapter through
 * onItemChildClick, each with a bundle keyed by a companion constant.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesKnowledgePointBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.adapter.TabFragmentInfo
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf
import core.support.unsafeLazy

/**
 * The context inflates the layout and loads nothing else. The lateinit fields below are assigned
 * only in initWithAdapter, so binding or clicking before that call throws
 * UninitializedPropertyAccessException.
 */
class ETieSeriesResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETieSeriesBean>() {
    /**
     * Host adapter that supplies activityHost for fragments and routing, and that receives every
     * click and slide event from this slot.
     */
    private lateinit var adapterContainer: AbstractMultiAdapter<*>
    /**
     * Its adapterPosition is read when an event fires rather than at bind time, so each event
     * carries the holder's position at that moment.
     */
    private lateinit var viewHolder: RecyclerView.ViewHolder
    private lateinit var pageAdapter: ETieSeriesPageAdapter
    /**
     * Compared by identity, so an equal but distinct item object still causes a full rebuild of
     * the pages.
     */
    private var boundItem: ETieSeriesBean? = null
    /**
     * Corner radius of 5dp converted to pixels on first use and shared by all three cover images.
     */
    private val roundRadius by unsafeLazy { XDensityUtil.dp2px(5f) }


    override fun getItemView(): View {
        // Passing the parent with attachToRoot false gives the view correct layout params while
        // leaving it to the RecyclerView to attach.
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_tie_series, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.ETieSeries.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        this.adapterContainer = adapter
        this.viewHolder = viewHolder

        val viewPager = viewHolder.itemView.findViewById<ViewPager>(R.id.vpBanner)
        // Keeps two pages on each side of the current page alive, so nearby fragments are not
        // recreated on each swipe.
        viewPager.offscreenPageLimit = 2

        // Assumes the host is a FragmentActivity; any other host type fails here with a
        // ClassCastException.
        val fragmentManager = (this.adapterContainer.activityHost as FragmentActivity).supportFragmentManager
        // One page adapter per holder, reused across binds; each rebuild only replaces its
        // fragment list.
        pageAdapter = ETieSeriesPageAdapter(fragmentManager)
    }

    override fun onBindItemView(convertView: View, item: ETieSeriesBean) {
        // -99 marks an item whose pages have not been set up yet
        if(item.selectedIndex == -99 || boundItem !== item) {
            // Remembering the bound item means a later bind of the same item to this holder
            // skips this block. The fragments and the page listener are therefore created once per
            // item bound to this holder.
            boundItem = item
            // A new item therefore opens on its first course, while an item bound before returns
            // to the page it was left on.
            if (item.selectedIndex == -99) item.selectedIndex = 0
            val tabFragmentInfoArray = item.courses
                    .map{
                        // The title is the course name followed by the current millisecond count,
                        // so repeated builds for the same course usually get different titles.
                        val tabTitle = "${it.name}${System.currentTimeMillis()}"
                        val fragment = ETieSeriesPageFragment.newInstance(it)
                        // The listener captures this page's course and reports it under
                        // KEY_CLICK_COURSE.
                        fragment.onCourseClickedListener = View.OnClickListener { v ->
                            this.adapterContainer.onItemChildClick(viewHolder.adapterPosition, v, bundleOf(
                                    KEY_CLICK_COURSE to it
                            ))
                        }

                        TabFragmentInfo(fragment, tabTitle)
                    }
            // With an empty course list the pager gets no pages, and the knowledge-point cards
            // below are left as they were.
            pageAdapter.setTabFragments(tabFragmentInfoArray)
            // Removes the previous item's listener first; otherwise it would keep writing page
            // indexes into the old item and refilling cards from its courses.
            convertView.findViewById<ViewPager>(R.id.vpBanner).clearOnPageChangeListeners()
            convertView.findViewById<ViewPager>(R.id.vpBanner).adapter = pageAdapter
            // Jumps without animation; for example, selectedIndex 2 with three courses opens
            // directly on the third page.
            convertView.findViewById<ViewPager>(R.id.vpBanner).setCurrentItem(item.selectedIndex, false)
            convertView.findViewById<ViewPager>(R.id.vpBanner).addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Runs on every page change: the index is saved into the item so a later bind can
                // restore it, the cards are refilled, and the slide is reported.
                override fun onPageSelected(position: Int) {
                    item.selectedIndex = position
                    item.courses.getOrNull(position)?.let {
                        initKnowledgePoints(convertView, it)
                    }
                    adapterContainer.onItemChildClick(viewHolder.adapterPosition, convertView, bundleOf(
                            KEY_SLIDE_COURSE to item.courses.getOrNull(position)
                    ))
                }

            })

            // ViewPager does not call onPageSelected for the page shown at first, so the selected
            // course's knowledge points are filled here. With no courses, no card is touched.
            item.courses.getOrNull(item.selectedIndex)?.let {
                initKnowledgePoints(convertView, it)
            }
        }
    }

    private fun initKnowledgePoints(itemView: View, courseBean: ETieSeriesChildBean) {
        // getOrNull yields null for missing slots, so a course with fewer than three points leaves
        // later slots empty and points past the third are never shown.
        val knowledgePoint1: ETieSeriesKnowledgePointBean? = courseBean.knowledgePoints.getOrNull(0)
        val knowledgePoint2: ETieSeriesKnowledgePointBean? = courseBean.knowledgePoints.getOrNull(1)
        val knowledgePoint3: ETieSeriesKnowledgePointBean? = courseBean.knowledgePoints.getOrNull(2)

        val kp1Container = itemView.findViewById<ConstraintLayout>(R.id.clKnowledgePoint1)
        val kp1Cover = itemView.findViewById<ImageView>(R.id.ivCover1)
        val kp1Title = itemView.findViewById<TextView>(R.id.tvTitle1)
        val kp1Desc = itemView.findViewById<TextView>(R.id.tvDesc1)

        val kp2Container = itemView.findViewById<ConstraintLayout>(R.id.clKnowledgePoint2)
        val kp2Cover = itemView.findViewById<ImageView>(R.id.ivCover2)
        val kp2Title = itemView.findViewById<TextView>(R.id.tvTitle2)
        val kp2Des = itemView.findViewById<TextView>(R.id.tvDesc2)

        val kp3Container = itemView.findViewById<ConstraintLayout>(R.id.clKnowledgePoint3)
        val kp3Cover = itemView.findViewById<ImageView>(R.id.ivCover3)
        val kp3Title = itemView.findViewById<TextView>(R.id.tvTitle3)
        val kp3Desc = itemView.findViewById<TextView>(R.id.tvDesc3)

        // INVISIBLE rather than GONE keeps each card's space, so the layout does not shift; for
        // example, a course with two points hides the third card while keeping its place.
        kp1Container.visibility = if(knowledgePoint1 != null)  View.VISIBLE else View.INVISIBLE
        kp2Container.visibility = if(knowledgePoint2 != null)  View.VISIBLE else View.INVISIBLE
        kp3Container.visibility = if(knowledgePoint3 != null)  View.VISIBLE else View.INVISIBLE

        knowledgePoint1?.let { knowledgePointBean ->
            kp1Title.text = knowledgePointBean.title
            kp1Desc.text = knowledgePointBean.description
            // Loads the cover with a gray placeholder and rounded corners of roundRadius on every
            // corner, center-cropped.
            kp1Cover.load(knowledgePointBean.cover) {
                grayPlaceHolder()
                roundedCorner(roundRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
            // The point is passed twice: the first copy supplies the route to open and the second
            // goes into the reported bundle.
            kp1Container.setOnClickListener(KnowledgePointOneClickListener(knowledgePointBean, this, kp1Title, kp1Desc, kp1Cover, kp1Container, knowledgePointBean))
        }

        knowledgePoint2?.let { knowledgePointBean ->
            kp2Title.text = knowledgePointBean.title
            kp2Des.text = knowledgePointBean.description
            kp2Cover.load(knowledgePointBean.cover) {
                grayPlaceHolder()
                roundedCorner(roundRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
            kp2Container.setOnClickListener(KnowledgePointTwoClickListener(knowledgePointBean, this, kp2Title, kp2Des, kp2Cover, kp2Container, knowledgePointBean))
        }

        knowledgePoint3?.let { knowledgePointBean ->
            kp3Title.text = knowledgePointBean.title
            kp3Desc.text = knowledgePointBean.description
            kp3Cover.load(knowledgePointBean.cover ) {
                grayPlaceHolder()
                roundedCorner(roundRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
            kp3Container.setOnClickListener(KnowledgePointThreeClickListener(knowledgePointBean, this, kp3Title, kp3Desc, kp3Cover, kp3Container, knowledgePointBean))
        }
    }

    /**
     * Handles a tap on the first card by opening the point's route from the host activity. It then
     * reports the tap under KEY_CLICK_KNOWLEDGE_POINT with the holder's current position.
     */
    private class KnowledgePointOneClickListener(private val knowledgePoint: ETieSeriesKnowledgePointBean,
                                                 private val slot: ETieSeriesResourceSlot,
                                                 private val titleView: TextView,
                                                 private val descView: TextView,
                                                 private val coverView: ImageView,
                                                 private val layoutView: ConstraintLayout,
                                                 private val clickedPoint:ETieSeriesKnowledgePointBean):View.OnClickListener {
        override fun onClick(view: View) {
            RouteProxy.goActivity(slot.adapterContainer.activityHost, knowledgePoint.route)

            slot.adapterContainer.onItemChildClick(slot.viewHolder.adapterPosition, view, bundleOf(
                    KEY_CLICK_KNOWLEDGE_POINT to clickedPoint
            ))
        }

    }

    /**
     * Behaves like the first card's listener, for the second card.
     */
    private class KnowledgePointTwoClickListener(private val knowledgePoint: ETieSeriesKnowledgePointBean,
                                                 private val slot: ETieSeriesResourceSlot,
                                                 private val titleView: TextView,
                                                 private val descView: TextView,
                                                 private val coverView: ImageView,
                                                 private val layoutView: ConstraintLayout,
                                                 private val clickedPoint:ETieSeriesKnowledgePointBean):View.OnClickListener {
        override fun onClick(view: View) {
            RouteProxy.goActivity(slot.adapterContainer.activityHost, knowledgePoint.route)

            slot.adapterContainer.onItemChildClick(slot.viewHolder.adapterPosition, view, bundleOf(
                    KEY_CLICK_KNOWLEDGE_POINT to clickedPoint
            ))
        }

    }

    /**
     * Behaves like the first card's listener, for the third card.
     */
    private class KnowledgePointThreeClickListener(private val knowledgePoint: ETieSeriesKnowledgePointBean,
                                                   private val slot: ETieSeriesResourceSlot,
                                                   private val titleView: TextView,
                                                   private val descView: TextView,
                                                   private val coverView: ImageView,
                                                   private val layoutView: ConstraintLayout,
                                                   private val clickedPoint:ETieSeriesKnowledgePointBean):View.OnClickListener {
        override fun onClick(view: View) {
            RouteProxy.goActivity(slot.adapterContainer.activityHost, knowledgePoint.route)

            slot.adapterContainer.onItemChildClick(slot.viewHolder.adapterPosition, view, bundleOf(
                    KEY_CLICK_KNOWLEDGE_POINT to clickedPoint
            ))
        }

    }


    /**
     * Bundle keys the host adapter reads in onItemChildClick to tell the three kinds of events
     * apart.
     */
    companion object {
        /**
         * Its value is the newly selected course, or null when the position has no course.
         */
        const val KEY_SLIDE_COURSE = "KEY_SLIDE_COURSE"
        const val KEY_CLICK_COURSE = "KEY_CLICK_COURSE"
        const val KEY_CLICK_KNOWLEDGE_POINT = "KEY_CLICK_KNOWLEDGE_POINT"
    }
}
