/*
 * Binds the user header row and chooses the avatar and the tap action from the item's isLogin
 * flag. A logged-in user gets an avatar loaded from avatarUrl and an entrance to
 * EducationParticipatedActivity. A guest gets a fixed not-logged-in drawable and an entrance to
 * LoginActivity.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.support.image.circleOption
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.view.activity.EducationParticipatedActivity

/**
 * @desc 用户信息
 */

class MyStudyRecordUserProfileViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MyStudyRecordUserProfileViewModel>(itemView, adapter, true) {
    override fun onBindView(item: MyStudyRecordUserProfileViewModel, position: Int) {
        // Both branches set the avatar and replace the entrance listener, so a recycled holder
        // never keeps the other state's image or action.
        if (item.isLogin) {
            val avatarView = itemView.findViewById<ImageView>(R.id.ivUserAvatar)
            avatarView.load(item.avatarUrl) {
                grayPlaceHolder()
                circleOption()
            }
            itemView.findViewById<ConstraintLayout>(R.id.clEntrance).setOnClickListener {
                // The adapter hears of the click before navigation starts, using the position
                // captured at bind time rather than adapterPosition.
                adapter.onItemChildClick(position, itemView)
                EducationParticipatedActivity.goActivity(adapter.activityHost, 0)
            }
        } else {
            itemView.findViewById<ImageView>(R.id.ivUserAvatar).setImageResource(R.drawable.icon_avatar_not_login)
            itemView.findViewById<ConstraintLayout>(R.id.clEntrance).setOnClickListener {
                adapter.onItemChildClick(position, itemView)
                LoginActivity.goActivity(adapter.activityHost)
            }
        }
        // Name and record text are set for either login state. The model's empty-string defaults
        // therefore clear text left over from an earlier bind.
        itemView.findViewById<TextView>(R.id.tvUserName).text = item.userName
        itemView.findViewById<TextView>(R.id.tvStudyRecord).text = item.studyRecord
    }

}
