/*
 * Builds the rows of a content special detail list by mapping each of six integer view types to a
 * factory that inflates that type's layout and wraps it in the matching view holder.
 * createHolderHelper returns a helper whose init block runs every register call as soon as the
 * helper is constructed. Items are TypeViewModel instances that carry one of these type numbers.
 * For example, CommonTitleBean carries 6 and is therefore built by the last factory,
 * CommonTitleViewHolder.
 */
package com.cytevan.views.adapter.contentCell

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class ContentSpecialDetailAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(
        activity,
        TypeViewModel.TYPE_VIEW_DIFF
    ) {

    /**
     * The anonymous helper is bound to this adapter, and its factories hand `adapter` to each
     * holder they create.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Every factory inflates with attachToRoot false, so the parent's layout params
                // are applied without adding the view to the parent. group is nullable, which is
                // why each factory uses a safe call to reach its context.
                register(TYPE_OPUS) { group ->
                    OpusViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_special_opus_list,
                            group,
                            false
                        ), adapter
                    )
                }

                register(TYPE_COURSE) { group ->
                    CourseViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_cell_course,
                            group,
                            false
                        ), adapter
                    )
                }

                register(TYPE_TOPIC) { group ->
                    TopicViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_cell_all_chat,
                            group,
                            false
                        ), adapter
                    )
                }

                register(TYPE_GOODS) { group ->
                    GoodsViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_cell_goods,
                            group,
                            false
                        ), adapter
                    )
                }

                // Main titles and common titles use different layouts and holders, so each needs
                // its own type.
                register(TYPE_MAIN_TITLE) { group ->
                    MainTitleViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_cell_main_title,
                            group,
                            false
                        ), adapter
                    )
                }

                register(TYPE_COMMON_TITLE) { group ->
                    CommonTitleViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_cell_common_title,
                            group,
                            false
                        ), adapter
                    )
                }
            }
        }
    }

    /**
     * Each constant is the key for exactly one register call above. An item selects its holder by
     * carrying one of these values, as CommonTitleBean does with TYPE_COMMON_TITLE.
     */
    companion object {
        const val TYPE_OPUS = 1
        const val TYPE_COURSE = 2
        const val TYPE_TOPIC = 3
        const val TYPE_GOODS = 4
        const val TYPE_MAIN_TITLE = 5
        const val TYPE_COMMON_TITLE = 6
    }

}
