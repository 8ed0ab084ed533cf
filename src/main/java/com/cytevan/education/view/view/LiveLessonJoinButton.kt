/*
 * A bar whose join text and enabled state are chosen from a LiveLessonModel. The cases are checked
 * in order: bought, then finished, then full, then open for joining with its price. Clicks go to
 * an OnJoinButtonClickListener that may be set before or after updateJoinButton, because the click
 * lambdas read the listener field only when clicked. The bar becomes visible only once a non-null
 * lesson is applied.
 */
package com.cytevan.education.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.models.education.LiveLessonModel
import com.cytevan.education.R

/**
 * Bottom bar of a live lesson not yet joined: a consult entry and the join button with its
 * diamond-coin price. A full or finished lesson shows that instead of the price and takes no join
 * click.
 */
class LiveLessonJoinButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onJoinButtonClickListener: OnJoinButtonClickListener? = null
    private val tvConsult: TextView
    private val tvJoin: TextView

    init {
        View.inflate(context, R.layout.item_live_lesson_join_button, this)
        tvConsult = findViewById(R.id.tv_consult)
        tvJoin = findViewById(R.id.tv_join)
    }

    fun setOnJoinButtonClickListener(listener: OnJoinButtonClickListener?) {
        onJoinButtonClickListener = listener
    }

    fun updateJoinButton(liveLesson: LiveLessonModel?) {
        // A null lesson leaves the bar exactly as it was, including its visibility and old
        // listeners.
        if (liveLesson == null) return
        tvConsult.setOnClickListener { onJoinButtonClickListener?.onConsultPhoneClick(liveLesson) }
        // A limit of zero or less means no limit. For example, limited_count 30 with
        // attendance_count 30 is full, while limited_count 0 is never full.
        val full = liveLesson.limited_count > 0 && liveLesson.attendance_count >= liveLesson.limited_count
        // Earlier branches win, so a bought lesson reads 已参加 even if it is also finished or full.
        when {
            liveLesson.isBought -> {
                tvJoin.text = "已参加"
                tvJoin.isEnabled = false
            }
            liveLesson.status == LiveLessonParticipateButton.STATUS_FINISHED -> {
                tvJoin.text = "课程已结束"
                tvJoin.isEnabled = false
            }
            full -> {
                tvJoin.text = "本节课已满员"
                tvJoin.isEnabled = false
            }
            else -> {
                tvJoin.text = String.format("参加课程（%s钻石币）", liveLesson.diamond_coins)
                tvJoin.isEnabled = true
                // Only this branch sets the join listener. The other branches disable the view,
                // and a disabled view does not deliver clicks to any listener left from before.
                tvJoin.setOnClickListener { onJoinButtonClickListener?.onJoinButtonClick(liveLesson) }
            }
        }
        visibility = View.VISIBLE
    }

    interface OnJoinButtonClickListener {
        fun onJoinButtonClick(model: LiveLessonModel)
        fun onConsultPhoneClick(lessonModel: LiveLessonModel)
    }
}
