/*
 * Album list adapter whose holder helper registers one view type, 200, and inflates item_album
 * into an AlbumViewHolder for it.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class AlbumAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = object : BaseHolderHelper<TypeViewModel>(this) {
        init {
            // The !! makes holder creation throw if the helper's adapter reference is null at that
            // moment.
            register(200) { group ->
                AlbumViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.item_album, group, false), adapter!!)
            }
        }
    }
}
