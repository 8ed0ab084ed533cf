/*
 * Shows one teacher entry in the horizontal teacher row: three text fields, an avatar with a
 * hanging decoration, and up to three verification badges. onBindView fills the text and avatar,
 * then hands the badge work to bindVerifiedTypes, which decides each badge's visibility again on
 * every bind. A click anywhere on the item passes the holder's current position to the owning
 * adapter's item-click handling.
 */
package com.cytevan.core.business_center.views.solt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ETieTeacherBlockChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<ETieTeacherChildBean>(itemView, adapter) {

    private val nameView: TextView = itemView.findViewById(R.id.tvName)
    private val descriptionView: TextView = itemView.findViewById(R.id.tvDescription)
    private val introduceView: TextView = itemView.findViewById(R.id.tvIntroduce)
    private val avatarView: UserAvatarView = itemView.findViewById(R.id.ivAvatar)
    private val verifiedIcon: ImageView = itemView.findViewById(R.id.ivVerifiedType)
    private val cpmaVerifiedIcon: ImageView = itemView.findViewById(R.id.ivCpmaVerifiedType)
    private val tieVerifiedIcon: ImageView = itemView.findViewById(R.id.ivTieVerifiedType)

    init {
        // adapterPosition is read when the click happens, not when the holder is built, so the
        // click reports the item's position at click time even after the list has shifted.
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
    }

    private fun bindVerifiedTypes(bean: ETieTeacherChildBean) {
        // Any type not listed, including null, maps to 0, which means no badge; for example
        // "talent" picks the talent drawable, while "vip" gives 0 and hides the icon below.
        val verifiedResId = when (bean.verifiedType) {
            "verified" -> R.drawable.icon_user_verified
            "official" -> R.drawable.icon_user_official
            "talent" -> R.drawable.icon_user_talent
            "brand" -> R.drawable.icon_user_brand
            else -> 0
        }
        val tieVerifiedResId = when (bean.tieVerifiedType) {
            "teacher" -> R.drawable.ic_tie_teacher
            "student" -> R.drawable.ic_tie_student
            else -> 0
        }

        // Visibility is set in both branches because recycled holders keep the last item's state;
        // without the GONE branch, a badge from an earlier teacher would stay on this row.
        if (verifiedResId != 0) {
            verifiedIcon.setImageResource(verifiedResId)
            verifiedIcon.visibility = View.VISIBLE
        } else verifiedIcon.visibility = View.GONE
        // This badge is loaded from a URL rather than a fixed drawable and shows a gray
        // placeholder while loading; a blank URL hides it.
        if(bean.cpmaVerifiedTypeUrl.isNotBlank()){
            cpmaVerifiedIcon.load(bean.cpmaVerifiedTypeUrl, {
                grayPlaceHolder()
            })
            cpmaVerifiedIcon.visibility = View.VISIBLE
        }else cpmaVerifiedIcon.visibility = View.GONE
        if (tieVerifiedResId != 0) {
            tieVerifiedIcon.setImageResource(tieVerifiedResId)
            tieVerifiedIcon.visibility = View.VISIBLE
        } else tieVerifiedIcon.visibility = View.GONE
    }

    override fun onBindView(item: ETieTeacherChildBean, position: Int) {
        nameView.text = item.nickname
        descriptionView.text = item.description
        introduceView.text = item.introduce
        // The placeholder is set before setAvatar so that it already applies to this avatar load.
        avatarView.setPlaceholder(R.color.image_load_default_gray)
        avatarView.setAvatar(item.avatarUrl, item.hangingUrl, item.verifiedType, UserAvatarView.MaskSize.normal)
        bindVerifiedTypes(item)
    }
}
