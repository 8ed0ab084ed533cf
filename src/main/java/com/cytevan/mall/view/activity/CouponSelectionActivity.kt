/*
 * Lets the user pick mall vouchers, grouped by class, from an order flow that starts this screen
 * for a result. The caller packs the voucher groups, flags, counts, a tip and extra string order
 * parameters into the intent, and the activity reads them back lazily. After a 400 ms delay the
 * group list goes to the presenter, and the view callbacks notifyDataSetChanged and
 * updateCouponSelectionHeader redraw the list and header. Checking a voucher fetches the selected
 * codes and reloads the discount with the forwarded order parameters. Finishing returns the full
 * group list with RESULT_OK, and cancelling returns RESULT_CANCELED.
 */
package com.cytevan.mall.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.content.ActivityForResult
import com.cytevan.core.business_center.models.mall.MallVoucherClassGroupModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.mall.R
import com.cytevan.mall.adapter.SelectMallVoucherExpandAdapter
import com.cytevan.mall.presenter.CouponSelectionPresenter
import com.cytevan.mall.presenter.CouponSelectionProtocol
import com.cytevan.mall.util.DialogUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_coupon_selection.*

class CouponSelectionActivity : NewBaseMvpActivity<CouponSelectionProtocol.Presenter>(), CouponSelectionProtocol.View {
    companion object {
        @JvmStatic
        fun goActivityForResult(activity: Activity, voucherClassGroup: List<MallVoucherClassGroupModel>, isNoPriceOff: Boolean, availableVoucherCount: Int, unavailableVoucherCount: Int,shipmentTitleTips:String?,isFromOrderPreview:Boolean,params:ArrayMap<String, String>) {
            val intent = Intent(activity, CouponSelectionActivity::class.java)
            val pairList = mutableListOf<Pair<String, Any>>()
            pairList.add(KEY_COUPON_FROM to voucherClassGroup)
            pairList.add(KEY_IS_NO_PRICE_OFF to isNoPriceOff)
            pairList.add(KEY_AVAILABLE_VOUCHER_COUNT to availableVoucherCount)
            pairList.add(KEY_UNAVAILABLE_VOUCHER_COUNT to unavailableVoucherCount)
            // The pair list holds non-null Any values, so a null tip is stored as an empty string.
            pairList.add(KEY_SHIPMENT_TITLE_TIPS to (shipmentTitleTips?: ""))
            pairList.add(KEY_IS_FROM_ORDER_PREVIEW to isFromOrderPreview)
            params.entries.forEach {
                pairList.add(it.key to it.value)
            }
            FillIntent.fillIntentArguments(intent,*pairList.toTypedArray())
            activity.startActivityForResult(intent, REQUEST_CODE_COUPON_SELECTION)
        }

        const val REQUEST_CODE_COUPON_SELECTION = 100
        const val KEY_COUPON_FROM = "KEY_COUPON_FROM"
        /**
         * Result extra holding an ArrayList of every group, each carrying its current is_selected
         * flag.
         */
        const val KEY_COUPON_RESULT = "KEY_COUPON_RESULT"
        const val KEY_IS_NO_PRICE_OFF = "KEY_IS_NO_PRICE_OFF"
        const val KEY_AVAILABLE_VOUCHER_COUNT = "KEY_AVAILABLE_VOUCHER_COUNT"
        const val KEY_UNAVAILABLE_VOUCHER_COUNT = "KEY_UNAVAILABLE_VOUCHER_COUNT"
        const val KEY_SHIPMENT_TITLE_TIPS = "KEY_SHIPMENT_TITLE_TIPS"
        const val KEY_IS_FROM_ORDER_PREVIEW = "KEY_IS_FROM_ORDER_PREVIEW"
    }

    // Assigned only in initAdapter, so notifyDataSetChanged before initView would throw
    // UninitializedPropertyAccessException.
    private lateinit var adapter: SelectMallVoucherExpandAdapter

    private val noPriceOff by unsafeLazy {
        intent.getBooleanExtra(KEY_IS_NO_PRICE_OFF, false)
    }
    private val availableVoucherCount by unsafeLazy {
        intent.getIntExtra(KEY_AVAILABLE_VOUCHER_COUNT, 0)
    }
    private val unavailableVoucherCount by unsafeLazy {
        intent.getIntExtra(KEY_UNAVAILABLE_VOUCHER_COUNT, 0)
    }
    private val shipmentAddOnTips by unsafeLazy {
        intent.getStringExtra(KEY_SHIPMENT_TITLE_TIPS)
    }
    private val isFromOrderPreview by unsafeLazy {
        // Defaults to true when the extra is absent, which selects the order-preview presenter
        // type and header style.
        intent.getBooleanExtra(KEY_IS_FROM_ORDER_PREVIEW, true)
    }
    // Order parameters passed through the intent, excluding this page's own keys
    private val originalOrderParams by unsafeLazy {
        // Only String-valued extras are kept; the Serializable group list and the boolean and int
        // flags are dropped. Example: extras {KEY_COUPON_FROM: list, use_coin: "1", address_id:
        // "7"} yield {use_coin: "1", address_id: "7"}.
        val cacheMap = ArrayMap<String,String?>()
        intent.extras?.let { bundle ->
            val exitsSet = arrayListOf(
                    KEY_COUPON_FROM,
                    KEY_IS_NO_PRICE_OFF,
                    KEY_AVAILABLE_VOUCHER_COUNT,
                    KEY_UNAVAILABLE_VOUCHER_COUNT,
                    KEY_SHIPMENT_TITLE_TIPS,
                    KEY_IS_FROM_ORDER_PREVIEW
            )
            val restKeySet = bundle.keySet().filter {
                !exitsSet.contains(it)
            }
            for (key in restKeySet) {
                val value = intent.extras?.get(key)
                if (value is String) {
                    cacheMap[key] = value
                }
            }
        }
        cacheMap
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_coupon_selection
    }

    override fun initPresenter(): CouponSelectionProtocol.Presenter {
        // A true or missing flag gives FromOrderPreview; false gives FromPreSaleFinalPayment.
        return CouponSelectionPresenter(this,if(isFromOrderPreview) CouponSelectionPresenter.Type.FromOrderPreview else CouponSelectionPresenter.Type.FromPreSaleFinalPayment)
    }

    private fun initAdapter() {
        adapter = SelectMallVoucherExpandAdapter(this, presenter.getPresenterData())
        expandableListView.setAdapter(adapter)
        adapter.setOnVoucherItemCheckedChangeListener {
            // Each check change asks the presenter for the selected codes and passes them,
            // together with the forwarded order parameters, to loadDiscount.
            presenter.getSelectedCoupon().subscribe { voucherSelectedCodes ->
                XLogUtil.log().i("onVoucherItemCheckedChange voucherSelectedCodes : $voucherSelectedCodes")
                presenter.loadDiscount(originalOrderParams, voucherSelectedCodes)
            }
        }
        adapter.setOnToAddOnGoodsClickListener { type ,voucherId ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击去凑单").actionParam("voucher_id",voucherId).isOutpoint("1").build())
            CouponGoodsActivity.goActivity(mActivity, type ,voucherId)
        }
        // Applied here before any data exists; it runs again whenever the data or the selection
        // changes.
        handleExpandAndCollapse()
        initListeners()
    }

    private fun initListeners() {
        // The handler always returns true, consuming the click so the list's own toggling never
        // runs; expansion is driven only by the is_selected flags through handleExpandAndCollapse.
        expandableListView.setOnGroupClickListener { parent, v, groupPosition, id ->
            val groupModel = presenter.getPresenterData()[groupPosition]
            // Shipment groups keep their flag and stay expanded whatever is tapped.
            if (groupModel.isShipmentCoupon) {
                XLogUtil.log().i("点击${adapter.getGroup(groupPosition).name}栏")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击${adapter.getGroup(groupPosition).name}栏").build())
                /**
                 * 点击使用运费优惠券的这一个item需要消费事件
                 */
                return@setOnGroupClickListener true
            }
            // Tapping a collapsed group selects it alone, and tapping an expanded one deselects
            // it. Example: with groups [A, B, Shipment], tapping collapsed B sets flags false,
            // true, true, so B and Shipment expand and A collapses.
            if (!expandableListView.isGroupExpanded(groupPosition)) {
                XLogUtil.log().i("点击${adapter.getGroup(groupPosition).name}栏")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击${adapter.getGroup(groupPosition).name}栏").build())
                handleDataSelected(groupPosition)
            } else {
                presenter.getPresenterData()[groupPosition].setIs_selected(false)
            }
            handleExpandAndCollapse()
            true
        }

        tvSubmit.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击完成").isOutpoint("1").build())
            val intent = Intent()
            // Copied into an ArrayList so the list can be put as a Serializable extra under
            // KEY_COUPON_RESULT.
            var arrayList = ArrayList<MallVoucherClassGroupModel>().apply {
                addAll(presenter.getPresenterData())
            }
            intent.putExtra(KEY_COUPON_RESULT, arrayList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // One lambda is shared by the use-info link and the empty view's description link, so both
        // log the same events and open the same rules dialog.
        val showRulesDialog = {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击优惠券使用规则").build())
            EventStatisticsUtil.onUMEvent("clickUseRulesOnSelectVoucherPage")
            DialogUtil.notesDialog(getContext(), R.string.vouchers_info, "vouchers_use_rules", R.string.vouchers_info)
        }
        tvVoucherUseInfo.setOnClickListener(VoucherUseInfoClickListener(showRulesDialog))

        lyNoVoucher.setDescClick(NoVoucherDescClickListener(showRulesDialog))

        ivCancel.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击取消").isOutpoint("1").build())
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun handleDataSelected(groupPosition: Int) {
        // Sets true for the tapped index and for every shipment group, and false for all others.
        presenter.getPresenterData().forEachIndexed { groupIndex, model ->
            model.setIs_selected(groupPosition == groupIndex || model.isShipmentCoupon)
        }
    }

    private fun handleExpandAndCollapse() {
        // A group is expanded when it is selected or is a shipment group, otherwise it is
        // collapsed; this keeps the visible state in step with the flags.
        presenter.getPresenterData().forEachIndexed { index, vouchersDetailGroupByClassModel ->
            if (vouchersDetailGroupByClassModel.is_selected || vouchersDetailGroupByClassModel.isShipmentCoupon) {
                expandableListView.expandGroup(index)
            } else {
                expandableListView.collapseGroup(index)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").isOutpoint("0").action("enter").build())
    }

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("out").isOutpoint("0").build())
    }

    override fun showEmptyView() {
        // Empty state: the placeholder shows, and the list, the use-info link and the header area
        // are hidden.
        lyNoVoucher.visibility = View.VISIBLE
        expandableListView.visibility = View.GONE
        tvVoucherUseInfo.visibility = View.GONE
        clVoucher.visibility = View.GONE
    }

    override fun hideEmptyView() {
        lyNoVoucher.visibility = View.GONE
        expandableListView.visibility = View.VISIBLE
        tvVoucherUseInfo.visibility = View.VISIBLE
        clVoucher.visibility = View.VISIBLE
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        // The callback argument is not forwarded; null is passed in its place.
        return XAlertDialogUtil.createTranslucenceDialog(this, msg, false, null)
    }
    @SuppressLint("SetTextI18n")
    override fun updateCouponSelectionHeader(selectVoucherCount: Int, discount: Double,defaultVouchersHeaderTitle:String?,defaultPayableMoneyDetail: List<MallVoucherClassGroupModel>?) {
        // From order preview the header shows the supplied title, or empty text. Otherwise it
        // shows the selected count and discount, e.g. 2 and 15.0 give "您已选中优惠券2张，共可抵用￥15.0"; with
        // nothing selected it shows the counts passed at launch.
        if(isFromOrderPreview){
            tvSelectMallVoucherMainCount.text = defaultVouchersHeaderTitle?:""
        }else{
            if (selectVoucherCount > 0) {
                tvSelectMallVoucherMainCount.text = String.format("您已选中优惠券%s张，共可抵用￥%s", selectVoucherCount.toString(), discount.toString())
            } else {
                tvSelectMallVoucherMainCount.text = "您有优惠券" + availableVoucherCount + "张可用，" + unavailableVoucherCount + "张不可用"
            }
        }
    }

    override fun notifyDataSetChanged() {
        // Expansion is reapplied after the refresh because the group list or its flags may have
        // changed.
        adapter.notifyDataSetChanged()
        handleExpandAndCollapse()
    }

    // The no-argument constructor ties it to the looper of the thread constructing the activity;
    // onDestroy clears its pending tasks.
    private var handler = Handler()
    override fun dismissLoading() {
        // Hiding the loading dialog is delayed by 500 ms.
        handler.postDelayed({
            super.dismissLoading()
        }, 500)
    }

    override fun onDestroy() {
        // Drops pending delayed tasks, the data load and loading dismissal, so none runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The loading dialog is shown and the adapter attached first; the data itself is read 400
        // ms later.
        showLoading("请稍候。。。")
        initAdapter()

        handler.postDelayed({
            val vouchersDetailGroupByClassList = intent.getSerializableExtra(KEY_COUPON_FROM) as? ArrayList<MallVoucherClassGroupModel>
            // The empty view shows when noPriceOff is set, when the extra is missing or is not an
            // ArrayList, or when the list is empty; loading is dismissed here only in this branch.
            if ((noPriceOff || vouchersDetailGroupByClassList == null || vouchersDetailGroupByClassList.isEmpty())) {
                dismissLoading()
                showEmptyView()
            } else {
                hideEmptyView()
                // The shipment tip is shown as the initial header text.
                tvSelectMallVoucherMainCount.text = shipmentAddOnTips
                presenter.setPresenterData(vouchersDetailGroupByClassList)
            }
        }, 400)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from adding goods, the use_coin and address_id values (null if they were not
        // forwarded) and the current selected codes are sent to loadCartThenPreviewOrder.
        if (requestCode == ActivityForResult.ORDER_ADD_GOODS && resultCode == Activity.RESULT_OK) {
            val couponUseCoin = originalOrderParams["use_coin"]
            val addressId = originalOrderParams["address_id"]
            presenter.getSelectedCoupon().subscribe{voucherSelectedCodes->
                XLogUtil.log().i("onActivityResult 选择优惠券页面 loadCartThenPreviewOrder onVoucherItemCheckedChange voucherSelectedCodes : $voucherSelectedCodes")
                presenter.loadCartThenPreviewOrder(voucherSelectedCodes, couponUseCoin,addressId)
            }
        }
    }
}
