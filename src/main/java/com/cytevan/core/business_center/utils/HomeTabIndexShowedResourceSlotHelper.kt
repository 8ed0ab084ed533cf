/*
 * Decides which resource-slot items in a home-tab RecyclerView count as shown, and records them in
 * the shared ShowedResourceSlotManager. pushShowedResourceSlot(RecyclerView) walks the attached
 * children and maps each one to its adapter model. It skips non-slot items, slots whose key is not
 * checked, hidden or zero-height views, and content already recorded, then compares the child's
 * on-screen span with the list's. Every manager call goes through toManagerKey, so recording and
 * lookup use the same key for a slot type.
 */
package com.cytevan.core.business_center.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.children
import core.support.unsafeLazy
import kotlin.math.abs

/**
 * The constructor is private, so callers use the single lazily built instance from the companion.
 */
class HomeTabIndexShowedResourceSlotHelper private constructor() {

    /**
     * Read from online config on first access; a value that does not parse as a float falls back
     * to 0.8.
     */
    private val minContentRatio: Float by unsafeLazy {
        (OnlineConfigUtil.getParams("home_tab_index_feed_item_min_ratio_of_content", "0.8")).toFloatOrNull() ?: 0.8f
    }

    /**
     * Slots for which the manager reports false here are never recorded by the scan.
     */
    private fun isSlotChecked(model: ResourceSlotViewModel): Boolean {
        return ShowedResourceSlotManager.getInstance().checkedResourceSlot(toManagerKey(model.slotType))
    }

    fun isShowed(item: ResourceSlotViewModel): Boolean {
        return ShowedResourceSlotManager.getInstance().isShowed(toManagerKey(item.slotType), item.getContentId())
    }

    /**
     * Needs an AbstractMultiAdapter, because it maps child positions back to models through its
     * getItem.
     */
    fun pushShowedResourceSlot(recyclerView: RecyclerView) {

        recyclerView.adapter?.let { adapter ->

            if (adapter.itemCount <= 0 || adapter !is AbstractMultiAdapter<*>) {
                return
            }

            // A result below zero means no children are attached, so there is nothing to measure.
            val count = recyclerView.childCount - 1
            if (count < 0) {
                return
            }

            // Screen coordinates are used for both the list and its children, so the two spans can
            // be compared directly.
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)
            val top = location[1]
            val bottom = location[1] + recyclerView.measuredHeight

            recyclerView.children.forEach {

                // The child's adapter position selects the model, so recycled views are judged by
                // the item they currently bind.
                adapter.getItem(recyclerView.getChildAdapterPosition(it)).let { model ->
                    if (model !is ResourceSlotViewModel) {
                        // do nothing
                    } else if (!isSlotChecked(model)) {
                        // do nothing
                    } else if (it.visibility != View.VISIBLE || it.measuredHeight == 0) {
                        // do nothing
                    } else if (isShowed(model)) {
                        (recyclerView.getChildViewHolder(it) as? ResourceSlotBaseViewHolder<*>)?.resourceSlot?.debug()
                    } else {
                        // This is a new local array that hides the list's array, leaving top and
                        // bottom unchanged.
                        val location = IntArray(2)
                        it.getLocationOnScreen(location)
                        val itemTop = location[1]
                        val itemBottom = location[1] + it.measuredHeight

                        // A partly visible item counts as shown once its visible part exceeds minContentRatio of its height
                        when {
                            // The item lies wholly inside the list's span.
                            itemTop >= top && itemBottom <= bottom -> {
                                pushShowedResourceSlot(model.slotType, model.getContentId())
                            }
                            // The item is taller than the list and overflows both edges, so it is
                            // recorded without a ratio check.
                            itemTop < top && itemBottom > bottom -> {
                                pushShowedResourceSlot(model.slotType, model.getContentId())
                            }
                            // Example: list top 100, item top 50 and height 300 gives bottom 350;
                            // the visible part is 250, which is more than 240 (300 × 0.8), so the
                            // item is recorded.
                            itemTop < top && itemBottom <= bottom -> {
                                if ((abs(itemBottom - top)) > (it.measuredHeight * minContentRatio)) {
                                    pushShowedResourceSlot(model.slotType, model.getContentId())
                                }
                            }
                            // Here bottom minus itemTop is the visible part, checked against the
                            // same ratio of the item's height.
                            itemTop >= top && itemBottom > bottom -> {
                                if ((abs(itemTop - bottom)) > (it.measuredHeight * minContentRatio)) {
                                    pushShowedResourceSlot(model.slotType, model.getContentId())
                                }
                            }
                        }

                        (recyclerView.getChildViewHolder(it) as? ResourceSlotBaseViewHolder<*>)?.resourceSlot?.debug()
                    }
                }
            }
        }
    }

    /**
     * Records a slot directly, without any visibility check.
     */
    fun pushShowedResourceSlot(slotType: String, contentId: String) {
        ShowedResourceSlotManager.getInstance().pushShowedResourceSlot(toManagerKey(slotType), contentId)
    }

    companion object {

        /**
         * The same key string must be used for checking, lookup and recording, or a recorded item
         * would never be reported as shown.
         */
        fun toManagerKey(slotType: String): String {
            return when (slotType) {
                ResourceSlotType.HRecommendOpus.slotType -> "opusId"
                ResourceSlotType.HRecommendTopic.slotType -> "topicId"
                ResourceSlotType.HRecommendShortVideoTopic.slotType -> "shortVideoTopicId"
                ResourceSlotType.HRecommendNormalCourse.slotType -> "normalCourseId"
                ResourceSlotType.HRecommendOnlineCourse.slotType -> "onlineCourseId"
                ResourceSlotType.HRecommendLiveRoom.slotType -> "liveRoomId"
                ResourceSlotType.HRecommendArticle.slotType -> "articleId"
                ResourceSlotType.HRecommendContent.slotType -> "contentId"
                ResourceSlotType.HRecommendTieTopic.slotType -> "tieTopicId"
                else -> ""
            }
        }

        val instance: HomeTabIndexShowedResourceSlotHelper by lazy {
            HomeTabIndexShowedResourceSlotHelper()
        }
    }
}
