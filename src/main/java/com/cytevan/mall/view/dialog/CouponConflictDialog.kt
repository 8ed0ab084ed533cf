/*
 * Bottom sheet that lists the selected coupons which clash with one coupon. show stores that
 * coupon's id and submits the conflicts to CouponConflictAdapter before appearing. Confirm passes
 * the stored id to the callback set by setCancelConflictCouponEvent and then closes; Cancel only
 * closes.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.CouponConflictAdapter
import com.cytevan.mall.view.adapter.CouponConflictBean

/**
 * The selected coupons a coupon conflicts with; confirming cancels them so the coupon can be used.
 */
class CouponConflictDialog(private val hostContext: Activity) : Dialog(hostContext, R.style.BottomDialogTheme) {

    private val adapter = CouponConflictAdapter(hostContext)
    private var cancelConflictCouponEvent: ((Int) -> Unit)? = null
    /**
     * Id of the coupon whose conflicts are shown; it stays 0 until a show call with a non-empty
     * list.
     */
    private var couponId = 0

    init {
        setContentView(R.layout.dialog_coupon_conflict)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        findViewById<RecyclerView>(R.id.rvConflicts).apply {
            layoutManager = LinearLayoutManager(hostContext)
            adapter = this@CouponConflictDialog.adapter
        }
        findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // If no callback was set, Confirm only dismisses the dialog.
            cancelConflictCouponEvent?.invoke(couponId)
            dismiss()
        }
    }

    fun setCancelConflictCouponEvent(event: (Int) -> Unit) {
        cancelConflictCouponEvent = event
    }

    fun show(couponId: Int, conflicts: List<CouponConflictBean>?) {
        // A null or empty list never shows the dialog and leaves the previous couponId in place.
        // There is no isShowing check, so a call made while the dialog is open replaces both the
        // id and the rows.
        if (hostContext.isFinishing || conflicts.isNullOrEmpty()) return
        this.couponId = couponId
        adapter.submitSource(conflicts)
        super.show()
    }
}
