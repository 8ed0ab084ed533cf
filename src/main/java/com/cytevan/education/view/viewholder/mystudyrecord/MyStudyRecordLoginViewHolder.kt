/*
 * Binds the login-prompt row. Its only behaviour is the login button, and the item's title is
 * never read.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

/**
 * @desc登录入口
 */

class MyStudyRecordLoginViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MyStudyRecordLoginViewModel>(itemView, adapter, true) {
    override fun onBindView(item: MyStudyRecordLoginViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.btnLogin).setOnClickListener {
            LoginActivity.goActivity(adapter.activityHost)
            // The login screen is opened first, then the tap is reported to the adapter with an
            // empty Bundle. adapterPosition is read at click time, so it reflects where the row
            // sits now rather than where it was bound.
            adapter.onItemChildClick(adapterPosition, itemView, Bundle())
        }
    }

}
