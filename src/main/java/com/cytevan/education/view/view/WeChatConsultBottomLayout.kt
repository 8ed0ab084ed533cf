/*
 * Bottom bar that inflates a WeChat consult layout into itself in init and exposes setters for the
 * see-course button's text and click handler and for the consult area's click handler, so each
 * setter works right after construction.
 */
package com.cytevan.education.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.education.R

import kotlinx.android.synthetic.main.layout_wechat_consult.view.*

class WeChatConsultBottomLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_wechat_consult, this)
    }

    fun setSeeCourseBottonText(text: String) {
        // Looks the text view up by id on every call.
        findViewById<TextView>(R.id.tvSeeCourse).text = text
    }

    fun setSeeCourseOnListener(listener: View.OnClickListener) {
        tvSeeCourse.setOnClickListener(listener)
    }

    fun setWeChatConsultListener(listener: View.OnClickListener) {
        findViewById<ConstraintLayout>(R.id.clWeChatConsult).setOnClickListener(listener)
    }
}
