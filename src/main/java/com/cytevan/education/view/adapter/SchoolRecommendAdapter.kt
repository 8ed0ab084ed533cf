/*
 * Builds the view holders for a multi-type school recommendation list. createHolderHelper returns
 * an anonymous helper whose init block registers one factory per view type: five fixed school
 * sections, then one per resource slot type in adSenseSet. Each factory receives the parent
 * ViewGroup, inflates or generates that row's view and wraps it with this adapter.
 */
package com.cytevan.education.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.education.R
import com.cytevan.education.view.viewholder.SchoolBannerViewHolder
import com.cytevan.education.view.viewholder.SchoolNewsViewHolder
import com.cytevan.education.view.viewholder.SchoolRecommendDetailViewHolder
import com.cytevan.education.view.viewholder.SchoolRecommendFooterViewHolder
import com.cytevan.education.view.viewholder.SchoolRecommendHeaderViewHolder

/**
 * Rows are TypeViewModel items; TypeViewModel.TYPE_VIEW_DIFF and false are handed unchanged to
 * AbstractMultiAdapter.
 */
class SchoolRecommendAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    /**
     * All registration happens in the helper's init block, so every factory exists as soon as the
     * helper is constructed.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(TYPE_SCHOOL_RECOMMEND_BANNER) {
                    // Each fixed type inflates its own layout against the parent with attachToRoot
                    // false, so the row is not attached to the parent at inflation time.
                    SchoolBannerViewHolder(LayoutInflater.from(it?.context)
                            .inflate(R.layout.item_school_recommend_banner, it, false), adapter)
                }
                register(TYPE_SCHOOL_NEWS) {
                    SchoolNewsViewHolder(LayoutInflater.from(it?.context)
                            .inflate(R.layout.item_school_news_container, it, false), adapter)
                }
                register(TYPE_SCHOOL_RECOMMEND_HEADER) {
                    SchoolRecommendHeaderViewHolder(LayoutInflater.from(it?.context)
                            .inflate(R.layout.item_school_recommend_header, it, false), adapter)
                }
                register(TYPE_SCHOOL_RECOMMEND_SCHOOL_DETAIL) {
                    SchoolRecommendDetailViewHolder(LayoutInflater.from(it?.context)
                            .inflate(R.layout.item_school_recommend_detail, it, false), adapter)
                }
                register(TYPE_SCHOOL_RECOMMEND_FOOTER) {
                    SchoolRecommendFooterViewHolder(LayoutInflater.from(it?.context)
                            .inflate(R.layout.item_school_recommend_footer, it, false), adapter)
                }

                // AdSense
                for (type in adSenseSet) {
                    // A Kotlin for-loop variable is fresh on each pass, so every lambda keeps its
                    // own slot type; the slot view comes from ResourceSlotFactory using that type,
                    // activityHost and the parent.
                    register(type.viewType) {
                        ResourceSlotBaseViewHolder(
                                ResourceSlotFactory.generateResourceSlot(type, activityHost, it),
                                adapter)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These ids are the keys given to register for the five fixed sections.
         */
        const val TYPE_SCHOOL_RECOMMEND_BANNER = 100
        const val TYPE_SCHOOL_NEWS = 200
        const val TYPE_SCHOOL_RECOMMEND_SCHOOL_DETAIL = 300
        const val TYPE_SCHOOL_RECOMMEND_FOOTER = 400
        const val TYPE_SCHOOL_RECOMMEND_HEADER = 500

        /**
         * Adding a slot type here also registers a holder under its viewType, with no other change
         * to this adapter.
         */
        val adSenseSet: Set<ResourceSlotType> = setOf(
                ResourceSlotType.HA1,
                ResourceSlotType.HA2,
                ResourceSlotType.HA3,
                ResourceSlotType.HA4,
                ResourceSlotType.HA5,
                ResourceSlotType.HB4
        )
    }
}
