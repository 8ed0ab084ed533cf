/*
 * Binds a VouchersViewHolder to a single voucher v1 for a signed-in user and taps the voucher's
 * row. It waits until the status reads 已领取 after the local server answers the receive call. It
 * then binds the same bean again and checks that the status is kept. The user is signed out after
 * the test.
 */
package com.cytevan.mall.adapter.viewholder

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.mall.VoucherGroupModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.mall.R
import com.cytevan.mall.adapter.viewholder.model.VouchersBean
import com.cytevan.mall.model.MallAdGroupModel
import com.cytevan.mall.model.MallAdItemModel
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The mall's voucher row against a local server: a voucher a signed-in user has claimed still
 * shows as claimed when its row is bound again (scrolled out and back).
 */
@RunWith(RobolectricTestRunner::class)
class VouchersViewHolderTest {

    /**
     * Only the receive path gets a success answer; every other path gets null.
     */
    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path.endsWith("/sales-rule/coupon/receive.json")) """{"error_code":0,"data":null}""" else null
    }

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
    }

    @Test
    fun aClaimedVoucherStaysClaimedWhenItsRowIsBoundAgain() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        // A real activity serves as the context for the holder's parent.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = VouchersViewHolder.onCreateViewHolder(FrameLayout(page))
        val voucher = VoucherGroupModel().apply { voucher_group_id = "v1" }
        val bean = VouchersBean(MallAdGroupModel().apply { items = listOf(MallAdItemModel().apply { coupon = voucher }) })
        // Looks up the first voucher row's status each time it is called, since a new bind may
        // replace the row's views.
        val status = { holder.itemView.findViewById<ViewGroup>(R.id.ll_mallhead_vouchers).getChildAt(0).findViewById<TextView>(R.id.tvStatus).text.toString() }
        holder.onBindViewHolder(bean)

        // Tapping the first row starts the claim.
        holder.itemView.findViewById<ViewGroup>(R.id.ll_mallhead_vouchers).getChildAt(0).performClick()
        waitFor { status() == "已领取" }
        // The same bean is bound again, as happens when a recycled row comes back.
        holder.onBindViewHolder(bean)

        assertEquals("已领取", status())
    }
}
