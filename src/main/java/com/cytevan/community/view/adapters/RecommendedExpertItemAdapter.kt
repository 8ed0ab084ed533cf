/*
 * Creates the adapter for recommended-expert list items through a factory on an interface that
 * declares nothing else.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.RecommendedExpertItemViewHolder
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter

interface RecommendedExpertItemAdapter {
    companion object Factory {
        const val RECOMMEND_TYPE_ITEM_USER = 0

        /**
         * Each call returns a new SimpleTypeAdapter that pairs the item layout with a constructor
         * reference to the holder.
         */
        fun create(activityHost: Activity): SimpleTypeAdapter {
            return SimpleTypeAdapter(
                    activityHost,
                    R.layout.item_recommended_expert to ::RecommendedExpertItemViewHolder
            )
        }
    }
}
