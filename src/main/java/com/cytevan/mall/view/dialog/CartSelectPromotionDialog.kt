/*
 * Bottom sheet that lists the promotions of a cart item and reports the one chosen. create builds
 * the dialog and passes the pojos to setSelectPromotions, where the presenter converts them into
 * rows for the adapter. A row tap goes to presenter.handleConflictItemSelect with the row's
 * position and then redraws every row, so each check mark is rebound from its row's isSelected
 * flag. Confirm sends presenter.getSelectedId() to the listener and then closes.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.CartSelectPromotionPojo
import com.cytevan.mall.presenter.CartSelectPromotionPresenter
import com.cytevan.mall.presenter.CartSelectPromotionProtocol

/**
 * The promotions a cart item can take part in: one can be chosen and confirmed.
 */
class CartSelectPromotionDialog private constructor(private val hostContext: Activity,
                                                    private val listener: OnPromotionConfirmListener?) : Dialog(hostContext, R.style.BottomDialogTheme), CartSelectPromotionProtocol.View {

    /**
     * Receives the id that the presenter reports as selected when Confirm is tapped.
     */
    interface OnPromotionConfirmListener {
        fun onPromotionConfirm(promotionId: Int)
    }

    /**
     * One promotion row, typed TYPE_PROMOTION so that the holder registered for that type draws
     * it; the id is also handed to TypeViewModel as text. isSelected is mutable, and null is drawn
     * as unchecked.
     */
    class CartSelectPromotionViewModel(val id: Int, val title: String, val tag: String, var isSelected: Boolean?) : TypeViewModel(TYPE_PROMOTION, id.toString())

    companion object {
        /**
         * View type shared by the row model and the holder registration in the adapter.
         */
        const val TYPE_PROMOTION = 300

        /**
         * The list is filled before the dialog is returned, so show() can be called on the result
         * right away.
         */
        @JvmStatic
        fun create(activity: Activity, promotions: List<CartSelectPromotionPojo>, listener: OnPromotionConfirmListener?): CartSelectPromotionDialog =
                CartSelectPromotionDialog(activity, listener).apply { setSelectPromotions(promotions) }
    }

    /**
     * Created here without a reference to this view; it holds the selection that the click and
     * confirm handlers read.
     */
    private val presenter: CartSelectPromotionProtocol.Presenter = CartSelectPromotionPresenter()
    /**
     * Multi-type adapter whose only registered row type is TYPE_PROMOTION.
     */
    private val adapter = object : AbstractMultiAdapter<TypeViewModel>(hostContext, TypeViewModel.TYPE_VIEW_DIFF, false) {
        override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Each TYPE_PROMOTION row inflates item_cart_select_promotion into a holder that
                // binds the tag, the title and the check state.
                register(TYPE_PROMOTION) { parent ->
                    object : BaseViewHolder<CartSelectPromotionViewModel>(LayoutInflater.from(hostContext)
                            .inflate(R.layout.item_cart_select_promotion, parent, false), adapter, true) {
                        override fun onBindView(item: CartSelectPromotionViewModel, position: Int) {
                            itemView.findViewById<TextView>(R.id.tvTag).text = item.tag
                            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
                            // Comparing with true draws both false and null as unchecked.
                            itemView.findViewById<ImageView>(R.id.ivCheck).isSelected = item.isSelected == true
                        }
                    }
                }
            }
        }
    }

    init {
        // The content view must be set before the findViewById calls below, or those lookups
        // return null.
        setContentView(R.layout.dialog_cart_select_promotion)
        window?.apply {
            // The dialog takes the full width and its content height, anchored at the bottom of
            // the screen.
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        findViewById<RecyclerView>(R.id.rvPromotions).apply {
            layoutManager = LinearLayoutManager(hostContext)
            adapter = this@CartSelectPromotionDialog.adapter
        }
        adapter.setItemClick { _, position, _, _ ->
            presenter.handleConflictItemSelect(position)
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // Sends whatever id the presenter holds, even if no row was tapped.
            listener?.onPromotionConfirm(presenter.getSelectedId())
            dismiss()
        }
    }

    override fun show() {
        // Does nothing while the host is finishing or the dialog is already showing.
        if (hostContext.isFinishing || isShowing) return
        super.show()
    }

    override fun setSelectPromotions(selectPromotions: List<CartSelectPromotionPojo>) {
        // Replaces all rows with the presenter's conversion of the pojos.
        adapter.submitSource(presenter.coverToViewModel(selectPromotions))
    }
}
