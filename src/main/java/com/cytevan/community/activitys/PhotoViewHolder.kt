/*
 * Holds a RecyclerView item view; the separate view argument is kept as a private property.
 */
package com.cytevan.community.activitys

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PhotoViewHolder(private val view: View,
                               itemView: View) : RecyclerView.ViewHolder(itemView) {


}
