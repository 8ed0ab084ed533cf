/*
 * Maps four system-message view types to holder factories. Each factory inflates its own layout
 * through the adapter's host activity. The text row shows its label alone, or, when the count is
 * positive, appends the count in parentheses and colours the digits.
 */
package com.cytevan.views.adapter

import android.view.LayoutInflater
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.BindingNoChangeViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.views.viewholder.ActivityNoticeViewHolder
import com.cytevan.views.viewholder.MessageHeadViewHolder

open class SystemMessageHolderHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {

    companion object {
        /**
         * Base offset for the four types, giving ids 0x10001 through 0x10004.
         */
        private const val UNIT_NONE = 0x10000
        //通知顶部
        const val UNIT_HEAD = UNIT_NONE + 0x0001
        //提示开启推送
        const val UNIT_PUSH_TIP = UNIT_NONE + 0x0002
        //文字
        const val UNIT_TEXT = UNIT_NONE + 0x0003
        //活动通知
        const val UNIT_ACTIVITY_NOTICE = UNIT_NONE + 0x0004
    }

    /**
     * Registration runs at construction, so the types resolve as soon as the adapter creates this
     * helper.
     */
    init {
        register(UNIT_ACTIVITY_NOTICE){ parent ->
            ActivityNoticeViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_message_activity_notice, parent, false), adapter)
        }
        register(UNIT_HEAD) { parent ->
            MessageHeadViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_message_head, parent, false), adapter)
        }
        register(UNIT_PUSH_TIP) { parent -> BindingNoChangeViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_message_push_tip, parent, false), adapter, true) }
        // The anonymous holder is typed to MessageTextAdapterModel, which always reports
        // UNIT_TEXT, so items of this type bind here.
        register(UNIT_TEXT) { parent ->
            object : BaseViewHolder<MessageTextAdapterModel>(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_message_text, parent, false), adapter){
                override fun onBindView(item: MessageTextAdapterModel, position: Int) {
                    if(item.count > 0){
                        // Example: text "Likes" with count 3 gives "Likes(3)", length 8. The
                        // colour range runs from index 6, just after "(", to index 7, where ")"
                        // sits.
                        val text = "${item.text}(${item.count})"
                        itemView.findViewById<TextView>(R.id.tvTip).text = XTextUtil.setColorText(adapter.activityHost, text, item.text.length+1, text.length-1, com.lorroro.im.R.color.main_color)
                    }else {
                        // A count of zero or less shows the label with no number or colour.
                        itemView.findViewById<TextView>(R.id.tvTip).text = item.text
                    }
                }
            }
        }

    }
}
