/*
 * Shows a non-focusable popup near the bottom of the screen that lists promotion groups. Each
 * group is a row of item covers and names joined by plus icons. The popup slides up when shown and
 * slides down before it dismisses. showAtLocation hides the content and positions the window, then
 * fills, measures and animates it in posted work. Tapping the group list opens
 * PromotionCombineActivity with every group's promotion id and passes those ids to the listener
 * given to setOnClickListener.
 */
package com.cytevan.mall.view.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import com.cytevan.mall.view.activity.PromotionCombineActivity
import core.support.doOnEnd
import core.support.doOnStart

class GoodsCombinePopup(
        val context: Activity,
        val data: CombinePopupBean
) : PopupWindow() {
    companion object {
        private const val ANIMATOR_DURATION = 300L
    }

    init {
        contentView = View.inflate(context, R.layout.dialog_goods_combine, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Touches outside the popup are neither consumed nor used to dismiss it, so the page
        // underneath stays usable and only the close icon dismisses it.
        isFocusable = false
        isOutsideTouchable = false

        initListener()
    }

    fun initListener() {
        // Enlarges the close icon's tap area by 15dp so the small icon is easier to hit.
        XViewUtil.expandViewTouchDelegate(contentView.findViewById<ImageView>(R.id.ivClose), XDensityUtil.dp2px(15f))

        // Slide the content down out of view, then dismiss
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            contentView.apply {
                // Moves the content down by its full measured height, which is the reverse of the
                // slide-in in showAtLocation; the window is dismissed only after the animation
                // ends.
                ObjectAnimator.ofFloat(contentView, "translationY", 0f, contentView.measuredHeight.toFloat())
                    .setDuration(ANIMATOR_DURATION)
                    .doOnEnd {
                        dismiss()
                    }
                    .apply {
                        start()
                    }
            }
        }
    }

    /**
     * Receives the promotion ids when the group list is tapped; if it is null, only the activity
     * is opened.
     */
    private var onClickListener: ((List<String>) -> Unit)? = null

    fun setOnClickListener(onClickListener: (List<String>) -> Unit) {
        this.onClickListener = onClickListener
    }

    fun showAtLocation(c: View) {
        contentView.apply {
            // Kept invisible until the slide-in starts, so the content is not seen resting in
            // place before the animation.
            visibility = View.INVISIBLE

            c.post {
                // Places the window at x 0 and y equal to the screen height minus 180dp (130dp
                // plus 50dp).
                showAtLocation(c, Gravity.NO_GRAVITY, 0, XScreenUtil.getScreenHeight() - XDensityUtil.dp2px(130f) - XDensityUtil.dp2px(50f))
            }
        }
        contentView.post {
            // A value that does not parse counts as 0.0; for example "abc" or "0" clears the text,
            // while "12.5" shows it.
            if ((data.highestSaveMoney.toDoubleOrNull() ?: 0.0) > 0.0) {
                "最高省 ¥${data.highestSaveMoney}".let { price ->
                    contentView.findViewById<TextView>(R.id.tvSaveMoney).text =
                        XTextUtil.setColorText(context, price, 2, price.length, R.color.main_color)
                }
            } else {
                contentView.findViewById<TextView>(R.id.tvSaveMoney).text = ""
            }

            // Clears old rows so that calling this again does not duplicate groups.
            contentView.findViewById<LinearLayout>(R.id.llCombineLayout).removeAllViews()

            // This single list is shared by every click listener below and is filled completely
            // before any tap can happen.
            val list: ArrayList<String> = arrayListOf()
            data.groups.forEach { group ->
                list.add(group.promotionId)

                View.inflate(context, R.layout.item_dialog_combine, null).apply combine@{
                    findViewById<LinearLayout>(R.id.llItem).removeAllViews()
                    group.items.forEachIndexed { index, item ->
                        View.inflate(context, R.layout.item_dialog_combine_item, null).apply {
                            load(this.findViewById(R.id.ivCover), item.cover)
                            findViewById<TextView>(R.id.tvName).text = item.name

                            this@combine.findViewById<ViewGroup>(R.id.llItem).addView(this)

                            // Adds a plus icon after every item except the last; three items give
                            // two icons.
                            if (index != group.items.size - 1) {
                                val ivAdd = ImageView(this@combine.context)
                                ivAdd.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ic_combine_add))
                                this@combine.findViewById<ViewGroup>(R.id.llItem).addView(
                                        ivAdd,
                                        LinearLayout.LayoutParams(XDensityUtil.dp2px(8f), XDensityUtil.dp2px(8.5f)).apply {
                                            gravity = Gravity.CENTER_VERTICAL
                                        })
                            }
                        }
                    }

                    contentView.findViewById<ViewGroup>(R.id.llCombineLayout).addView(this)

                    // Each group's pass replaces this listener, but every version captures the
                    // same list. A tap on the whole group area therefore always sends all the
                    // promotion ids.
                    contentView.findViewById<LinearLayout>(R.id.llCombineLayout).setOnClickListener {
                        XViewUtil.getContextActivity(it.context)?.apply {
                            // Passes an empty first list along with the promotion ids.
                            PromotionCombineActivity.goActivity(this, listOf(), list)
                            onClickListener?.invoke(list)
                        }
                    }
                }
            }

            // Measured again after the groups are added, so the start offset covers the whole content.
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // Slide the content up into view, showing it once the animation starts
            ObjectAnimator.ofFloat(contentView, "translationY", contentView.measuredHeight.toFloat(), 0f)
                .setDuration(ANIMATOR_DURATION)
                .doOnStart {
                    contentView.apply {
                        // Shown only once the slide-in starts, after the start offset has been
                        // applied.
                        visibility = View.VISIBLE
                    }
                }.start()
        }
    }

    /**
     * Carries what the popup shows: the highest saving as text, and groups of items keyed by
     * promotion id.
     */
    class CombinePopupBean(
        val goodsId: String,
        val highestSaveMoney: String,
        val groups: List<GroupBean>
    ) {
        class GroupBean(
            val promotionId: String,
            val items: List<ItemBean>
        )

        class ItemBean(
            val cover: String,
            val name: String
        )
    }
}
