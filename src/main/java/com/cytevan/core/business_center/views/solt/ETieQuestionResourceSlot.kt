/*
 * Inflates the question slot layout and fills its number, question and answer text views from an
 * ETieQuestionBean.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

class ETieQuestionResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETieQuestionBean>() {
    override fun getType(): String = ResourceSlotType.ETieQuestion.slotType

    override fun getItemView(): View  = LayoutInflater.from(context).inflate(R.layout.resource_slot_e_tie_question, viewGroup,false)

    /**
     * Views are looked up on each bind. All three ids must exist in the inflated layout, since a
     * null from findViewById would throw on the text assignment.
     */
    override fun onBindItemView(convertView: View, bean: ETieQuestionBean) {
        convertView.findViewById<TextView>(R.id.tvQuestionNumber).text = bean.questionNumber
        convertView.findViewById<TextView>(R.id.tvQuestion).text = bean.question
        convertView.findViewById<TextView>(R.id.tvAnswer).text = bean.answer
    }
}
