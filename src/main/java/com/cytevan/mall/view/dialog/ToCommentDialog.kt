/*
 * Bottom sheet that prompts the user to review an order. It shows an optional VIP score line, a
 * list of profit entries, and a button that opens the order review screen. The score and the list
 * are set once in init from the given ToCommentBean. orderCommentBean is read only when the button
 * is tapped.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.dialog.AbsBottomSheetDialog
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.mall.R
import com.cytevan.mall.view.activity.OrderReviewsActivity

/**
 * 去评价弹窗
 */
class ToCommentDialog(
    private val hostContext: Activity,
    private val toCommentBean: ToCommentBean
) : AbsBottomSheetDialog(hostContext) {
    private var rvProfit: RecyclerView? = null
    private var tvToComment: TextView? = null
    private var ivClose: ImageView? = null
    private var tvVipScore: TextView? = null

    init {
        setContentView(R.layout.dialog_to_comment)

        rvProfit = findViewById(R.id.rvProfit)
        tvToComment = findViewById(R.id.tvToComment)
        ivClose = findViewById(R.id.ivClose)
        tvVipScore = findViewById(R.id.tvVipScore)

        // A null or empty score hides the line entirely, so no blank row takes up space.
        if (toCommentBean.vipScore.isNullOrEmpty()){
            tvVipScore?.visibility = View.GONE
        }else{
            tvVipScore?.visibility = View.VISIBLE
            tvVipScore?.text = toCommentBean.vipScore
        }

        ivClose?.setOnClickListener {
            dismiss()
        }

        tvToComment?.setOnClickListener {
            // The sheet closes before navigating. When orderCommentBean is null, the tap just
            // closes it.
            dismiss()
            toCommentBean.orderCommentBean?.let {
                OrderReviewsActivity.goActivity(hostContext, it)
            }
        }

        rvProfit?.layoutManager = LinearLayoutManager(hostContext)

        // Pairs the item layout with the ProfitViewViewHolder constructor. The list is submitted
        // after the adapter is attached, so the rows bind into the RecyclerView.
        val adapter = SimpleTypeAdapter(hostContext, R.layout.item_comment_profit to ::ProfitViewViewHolder)
        rvProfit?.adapter = adapter
        adapter.submitList(toCommentBean.profits)

    }
}
