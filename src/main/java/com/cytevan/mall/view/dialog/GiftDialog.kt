/*
 * Bottom sheet for picking promotion gifts by level. create sets the title and the list through
 * setGiftList; there the presenter converts the level pojos into rows, Confirm is shown only when
 * presenter.isCanSelected() is true, and the loading view is hidden. A child click on a row either
 * toggles a gift through presenter.handleConflictItemSelect and redraws every row, or reports the
 * gift to the listener and opens its route. Confirm hands the presenter's selected ids and level
 * to the listener and then closes.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.GiftLevelPojo
import com.cytevan.mall.presenter.GiftDialogPresenter
import com.cytevan.mall.presenter.GiftDialogProtocol
import com.cytevan.mall.view.adapter.GiftListAdapter
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewHolder
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewModel

/**
 * The gift picker of a "buy more, get gifts" promotion: the gifts of each level under its title;
 * the gifts of one level can be chosen (choosing in one level clears the others) and confirmed.
 * Tapping a gift opens its goods.
 */
class GiftDialog private constructor(private val hostContext: Activity,
                                     private val listener: OnGiftConfirmListener?) : Dialog(hostContext, R.style.BottomDialogTheme), GiftDialogProtocol.View {

    interface OnGiftConfirmListener {
        /**
         * level is the value from presenter.getSelectedLevel().
         */
        fun onGiftConfirm(ids: List<Int>, level: Int)

        /**
         * Here level is the row's groupIndex plus one, so the first group reports 1.
         */
        fun onGiftClicked(giftId: Int, level: Int, specId: Int)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, gifts: List<GiftLevelPojo>, title: String, listener: OnGiftConfirmListener?): GiftDialog =
                GiftDialog(activity, listener).apply { setGiftList(gifts, title) }
    }

    private val presenter: GiftDialogProtocol.Presenter = GiftDialogPresenter()
    private val adapter = GiftListAdapter(hostContext)
    /**
     * These views are looked up once in init, after setContentView.
     */
    private val tvTitle: TextView
    private val tvConfirm: TextView
    private val vLoading: View

    init {
        setContentView(R.layout.dialog_gift)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        tvTitle = findViewById(R.id.tvTitle)
        tvConfirm = findViewById(R.id.tvConfirm)
        vLoading = findViewById(R.id.vLoading)
        findViewById<RecyclerView>(R.id.rvGifts).apply {
            layoutManager = LinearLayoutManager(hostContext)
            adapter = this@GiftDialog.adapter
        }
        findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
        // The extra bundle decides the action. ACTION_TOGGLE_ITEM carries the int that is passed
        // to the presenter, while ACTION_CLICK_GOODS needs the row to be a GiftItemViewModel. The
        // toggle key is checked first, so a bundle holding both keys only toggles.
        adapter.setItemChildClick { _, position, _, _, extra ->
            val item = adapter.getItem(position) as? GiftItemViewModel
            if (extra.containsKey(GiftItemViewHolder.ACTION_TOGGLE_ITEM)) {
                // The toggle uses the int taken from the bundle, not the adapter position.
                presenter.handleConflictItemSelect(extra.getInt(GiftItemViewHolder.ACTION_TOGGLE_ITEM))
                adapter.notifyDataSetChanged()
            } else if (item != null && extra.containsKey(GiftItemViewHolder.ACTION_CLICK_GOODS)) {
                // Example: a gift with groupIndex 0 is reported as level 1.
                listener?.onGiftClicked(item.id, item.groupIndex + 1, item.goodsSpecId)
                // With an empty route the tap only notifies the listener.
                if (item.appRoute.isNotEmpty()) RouteProxy.goActivity(hostContext, item.appRoute)
            }
            // Every child click is reported as handled, whether or not an action matched.
            true
        }
        tvConfirm.setOnClickListener {
            // Called even if nothing was chosen; the listener receives whatever the presenter
            // returns.
            listener?.onGiftConfirm(presenter.getSelectedIds(), presenter.getSelectedLevel())
            dismiss()
        }
    }

    override fun show() {
        // Does nothing while the host is finishing or the dialog is already showing.
        if (hostContext.isFinishing || isShowing) return
        super.show()
    }

    override fun showLoading() {
        vLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        vLoading.visibility = View.GONE
    }

    override fun setGiftList(gifts: List<GiftLevelPojo>, title: String) {
        tvTitle.text = title
        adapter.submitSource(presenter.coverToViewModel(gifts))
        // When the presenter reports nothing selectable, Confirm is hidden and only close remains.
        tvConfirm.visibility = if (presenter.isCanSelected()) View.VISIBLE else View.GONE
        // The rows are in place once submitted, so the loading view is hidden here.
        hideLoading()
    }
}
