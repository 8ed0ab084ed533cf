/*
 * Shows a live lesson's bottom action bar: after the layout is inflated once at construction,
 * updateJoinButton picks which child views are visible from whether the lesson is bought and its
 * status, then shows the whole view. A bought lesson shows only the study button. An unbought
 * lesson shows watch, WeChat and join controls, or a message in their place when it is full or
 * finished. Click handlers read the listener when clicked, so it can be set before or after an
 * update.
 */
package com.cytevan.education.view.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import com.cytevan.core.business_center.models.education.LiveLessonModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.education.R
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import kotlinx.android.synthetic.main.item_live_lesson_participate_button.view.*

class LiveLessonParticipateButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // When null, every click is ignored.
    var onLiveLessonParticipateButtonListener: OnLiveLessonParticipateButtonListener? = null


    // These are matched against LiveLessonModel.status; any other value matches no branch, so the
    // child views keep whatever state they had.
    companion object {
        const val STATUS_CAN_JOIN = 0
        const val STATUS_IN_PROGRESS = 1
        const val STATUS_FINISHED = 2
    }

    init {
        initView()
    }

    private fun initJoinStatus() {
        tvStudyRightNow.visibility = View.VISIBLE
        tvFullOrFinished.visibility = View.GONE
        clJoinLesson.visibility = View.GONE
        llWatch.visibility = View.GONE

        tvStudyRightNow.setOnClickListener { onLiveLessonParticipateButtonListener?.onStudyButtonClicked() }
    }

    private fun initUnJoinStatus(liveLesson: LiveLessonModel) {
        when(liveLesson.status) {
            STATUS_CAN_JOIN, STATUS_IN_PROGRESS -> {
                // Full only on exact equality, e.g. 30 attendees with a limit of 30.
                val fullFlag = liveLesson.attendance_count == liveLesson.limited_count
                // Free video counts only when present and holding at least one item.
                val freeVideoFlag = liveLesson.free_video != null && liveLesson.free_video.items.isNotEmpty()

                llWatch.visibility = if (freeVideoFlag) View.VISIBLE else View.GONE
                // Each divider copies the visibility of the control it follows, so no divider is
                // left without its neighbour.
                vDividerOfWatch.visibility = llWatch.visibility
                clJoinLesson.visibility = if (fullFlag) View.GONE else View.VISIBLE
                llWechat.visibility = if (fullFlag) View.GONE else View.VISIBLE
                vDividerOfWechat.visibility = llWechat.visibility
                tvFullOrFinished.visibility = if (fullFlag) View.VISIBLE else View.GONE
                // Set even when hidden, since the finished branch writes a different message into
                // the same view.
                tvFullOrFinished.text = "本节课已满员"
                // Appends a full-width closing parenthesis to the coin count, e.g. 50 becomes
                // "50）".
                tvJoinCoins.text = String.format("%s）", liveLesson.diamond_coins)

                if (freeVideoFlag && !fullFlag) {
                    //当本节课没有满员并且有观看测试的机会，将底部分割成上下两部分，将观看和微信拆分两行展示
                    llWatch.orientation = VERTICAL
                    llWechat.orientation = VERTICAL

                    tvWatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    tvWechat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

                    val dp1 = resources.getDimensionPixelOffset(R.dimen.dp1)
                    tvWatch.setPadding(0, dp1, 0, 0)
                    tvWechat.setPadding(0, dp1, 0, 0)

                } else {
                    // Reached when the lesson is full or has no free video, so at most one of
                    // watch and WeChat is showing and each gets a single row with larger text.
                    llWatch.orientation = HORIZONTAL
                    llWechat.orientation = HORIZONTAL

                    tvWatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tvWechat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                    val dp4 = resources.getDimensionPixelOffset(R.dimen.dp4)
                    tvWatch.setPadding(dp4, 0, 0, 0)
                    tvWechat.setPadding(dp4, 0, 0, 0)
                }

                // Listeners are set again on every update, replacing those from earlier calls.
                llWatch.setOnClickListener { onLiveLessonParticipateButtonListener?.onWatchTestVideoButtonClicked() }
                llWechat.setOnClickListener { onLiveLessonParticipateButtonListener?.onWechatClicked() }

                // Logs a page-hit event carrying the lesson id before notifying the listener.
                clJoinLesson.setOnClickListener {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("线上课堂详情")
                            .action("点击底部参加课程button")
                            .pageParam(liveLesson.id)
                            .build())

                    onLiveLessonParticipateButtonListener?.onParticipateClicked(liveLesson)
                }
            }

            // Hides every action and divider, leaving only the ended message.
            STATUS_FINISHED -> {
                llWatch.visibility = View.GONE
                vDividerOfWatch.visibility = View.GONE
                clJoinLesson.visibility = View.GONE
                llWechat.visibility = View.GONE
                vDividerOfWechat.visibility = View.GONE

                tvFullOrFinished.visibility = View.VISIBLE
                tvFullOrFinished.text = "课程已结束"
            }
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.item_live_lesson_participate_button, this)
    }

    fun updateJoinButton(liveLesson: LiveLessonModel) {
        if (liveLesson.isBought) {
            initJoinStatus()
        } else {
            initUnJoinStatus(liveLesson)
        }

        // The view is made visible only after its children are configured.
        visibility = View.VISIBLE
    }

    interface OnLiveLessonParticipateButtonListener {
        fun onStudyButtonClicked()
        fun onWatchTestVideoButtonClicked()
        fun onParticipateClicked(liveLesson: LiveLessonModel)
        fun onWechatClicked()
    }
}
