/*
 * Builds the adapter for an image preview grid with a single view type. The anonymous holder
 * helper registers one factory when it is created. That factory inflates item_image_preview_grid
 * and wraps the view in an ImagePreviewGridViewHolder bound to this adapter.
 */
package com.cytevan.core.business_center.views.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class ImagePreviewGridAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    companion object {
        /**
         * ImagePreviewGridViewModel passes this type key to TypeViewModel, and it is registered
         * below, which links those items to this holder.
         */
        const val IMAGE_PREVIEW_TYPE = 0
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this@ImagePreviewGridAdapter) {
            init {
                register(IMAGE_PREVIEW_TYPE, { parent ->
                    val inflater = LayoutInflater.from(parent?.context)
                    ImagePreviewGridViewHolder.run {
                        // With attachToRoot false, the root gets layout params derived from the
                        // parent, and RecyclerView adds it to the parent itself.
                        inflater.inflate(R.layout.item_image_preview_grid, parent, false).let {
                            ImagePreviewGridViewHolder(it, adapter)
                        }
                    }
                })
            }
        }
    }
}
