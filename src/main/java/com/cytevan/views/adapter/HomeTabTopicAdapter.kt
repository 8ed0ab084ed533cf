/*
 * Adds a banner row type to the community adapter. It returns a CommunityHolderHelper subclass
 * whose init registers one more factory, for view type 1. That factory inflates the banner layout
 * against the parent without attaching it and passes the holder this adapter.
 */
package com.cytevan.views.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.activity.R
import com.cytevan.community.view.adapters.CommunityAdapter
import com.cytevan.community.view.adapters.CommunityHolderHelper
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.views.viewholder.HomeTabBannerViewHolder

class HomeTabTopicAdapter(activity: Activity) : CommunityAdapter(activity)  {

    companion object {
        /**
         * Rows whose view type is 1 get the banner holder.
         */
        val HOME_TAB_TOPIC_BANNER = 1
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object: CommunityHolderHelper(this) {
            init {

                register(HOME_TAB_TOPIC_BANNER) {
                    // attachToRoot is false because the RecyclerView attaches item views itself.
                    parent ->
                    HomeTabBannerViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.layout_home_tab_topic_banner, parent, false), adapter)
                }

            }
        }
    }
}
