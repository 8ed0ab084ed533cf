/*
 * Shows a two-step identity picker: the first tap on the option list picks a group and swaps in
 * that group's items, and the second tap marks one item and reveals the submit button. Submitting
 * posts both picks and sets a preference flag on success. Skipping sets a separate flag and clears
 * the picks. hasDeviceIdentity returns true once either flag is set.
 */
package com.cytevan.core.business_center.dialog

import android.content.Context
import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.IdentityHelper
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.dialog_select_identity.*

class SelectIdentityDialog(context: Context) : BaseDialog(context) {

    // Null means the list still shows groups; once set, every later tap takes the item branch.
    private var firstOption: String? = null
    private var secondOption: String? = null

    companion object {
        private const val KEY_SELECT_IDENTITY = "SELECT_IDENTITY"
        private const val KEY_SKIP = "SKIP762"

        @JvmStatic
        fun hasDeviceIdentity(): Boolean {
            // Both flags default to false, so before either submit or skip this returns false.
            return XSharePreferencesUtil.getBoolean(KEY_SELECT_IDENTITY, false)
                    || XSharePreferencesUtil.getBoolean(KEY_SKIP, false)
        }
    }

    init {
        vIdentityInfo.setTitle("为了更好的为您提供服务\n请更新您目前的情况")
        vIdentityInfo.setOptions(loadOptions())
        // First pick selects the identity group, second pick selects the item within it
        vIdentityInfo.setOptionsSelectListener { index, data, view ->
            if (firstOption == null) {
                // The tapped index selects both the new title and the item list; an unknown group
                // gives an empty title and an empty list.
                vIdentityInfo.setTitle(IdentityHelper.getIdentityOption(index)?.title ?: "")
                firstOption = data
                vIdentityInfo.setOptions(IdentityHelper.getIdentityOption(index)?.items
                        ?: emptyList())

                tvSkip.visibility = View.VISIBLE
            } else {
                // Only the tapped item stays highlighted, and a later tap overwrites secondOption,
                // so the last pick is what gets submitted.
                vIdentityInfo.clearItemSelect()
                view.isSelected = true

                tvSubmit.visibility = View.VISIBLE
                secondOption = data
                tvSkip.visibility = View.GONE
            }
        }


        tvSubmit.setOnClickListener {
            // The failure handler does nothing, so the dialog stays open and submit can be tapped
            // again.
            RxRetrofit.Builder.newBuilder(context).build().load(UserApi.postDeviceIdentities(firstOption, secondOption))
                    .compose(RxHelper.applySchedule())
                    .serviceSubscribeBy(
                            success = {
                                XSharePreferencesUtil.putBoolean(KEY_SELECT_IDENTITY, true)
                                dismiss()
                            },
                            failure = { _: Int, _: String? -> }
                    )
        }

        // Widens the skip button's touch area by 25dp, converted to pixels.
        XViewUtil.expandViewTouchDelegate(tvSkip, XDensityUtil.dp2px(25F))
        tvSkip.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("新用户身份选择").action("点击跳过").build())
            XSharePreferencesUtil.putBoolean(KEY_SKIP, true)
            firstOption = null
            secondOption = null
            dismiss()
        }
    }

    // Unnamed entries become empty strings rather than being dropped, so list positions match the
    // indices given to getIdentityOption.
    private fun loadOptions(): List<String> {
        return IdentityHelper.originalIdentityInfo.map { it.name ?: "" }
    }


    override fun createContentView(context: Context?): View {
        return View.inflate(this.context, R.layout.dialog_select_identity, null)
    }
}
