/*
 * A full-width popup that lists the chosen colour or spec items of one goods and lets the user
 * change each item's count, delete items, or open their images. Changes go back to the owner
 * through OnUpdateDataListener. The constructor sizes the layout, builds the adapter in initData,
 * and then attaches handlers in initListeners. showAtLocation(anchor, list) replaces dataList with
 * the caller's items. Increases from add and free input are checked against the optional cap, and
 * dismiss hands the edited list back through onUpdate. Tracking page hits are logged on entry, on
 * exit and for each action.
 */
package com.cytevan.mall.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.R
import com.cytevan.mall.adapter.GoodsSeletedSpecItemAdapter
import com.cytevan.mall.util.DialogUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.dialog_goodsitem_select_category.view.*

class EditSpecColorCountPopupWindow(
        private val context: Context,
        internal val goodsId: String,
        private val traceId: String,
        private val isPreSale: Boolean,
        private val hideCountView: Boolean = false
) : PopupWindow(context) {

    // Page name used in every tracking event here and also by SpecImageClickListener.
    internal val PAGE_NAME: String = "选择规格"
    // changeAllCount receives the new total after each count change or removal, onRemoveItem
    // receives the removed index, and onUpdate receives the whole list on dismiss.
    interface OnUpdateDataListener {
        fun changeAllCount(count: Int)
        fun onRemoveItem(position: Int)
        fun onUpdate(newSelectedList: List<GoodsColorItemModel>)
    }

    // The same list instance is given to the adapter, so clearing and refilling it in
    // showAtLocation changes what the adapter shows. It is also passed as-is to onUpdate.
    internal val dataList = ArrayList<GoodsColorItemModel>()
    private var goodsSelectedSpecItemAdapter: GoodsSeletedSpecItemAdapter? = null
    // Null means there is no cap on the total count.
    private var selectMaxCount: Int? = null

    private var onUpdateDataListener: OnUpdateDataListener? = null

    init {
        val contentView = View.inflate(context, R.layout.dialog_goodsitem_select_category, null)
        setContentView(contentView)

        // The screen height minus the status bar and 440dp in total goes to rlMainOutSide. For
        // example, with a 2000px screen, a 60px status bar and 3px per dp, the height is about
        // 2000-60-1170-150 = 620px.
        val height = XScreenUtil.getScreenHeight() - XScreenUtil.getStatusHeight() - XDensityUtil.dp2px(390f) - XDensityUtil.dp2px(50f)

        val layoutParams = contentView.rlMainOutSide.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = height
        contentView.rlMainOutSide.layoutParams = layoutParams

        // The popup itself spans the width and wraps its content, so the fixed height set above
        // decides its size.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Semi-transparent black background
        setBackgroundDrawable(ColorDrawable(Color.argb(127, 0, 0, 0)))
        // Together with the background drawable, this lets taps outside the content dismiss the
        // popup.
        isFocusable = true
        isOutsideTouchable = true

        // initData must run first, because initListeners registers the item listeners only when
        // the adapter already exists.
        initData()
        initListeners()
    }

    fun setOnUpdateDataListener(listener: OnUpdateDataListener) {
        onUpdateDataListener = listener
    }

    fun setSelectMaxCount(selectMaxCount: Int) {
        this.selectMaxCount = selectMaxCount
    }

    // The new count is set before this is called, and the caller restores the old count if it
    // returns false. For example, with a cap of 5 and counts 2 and 3, an add on the first item
    // gives 6 > 5, a toast appears, and the count goes back to 2.
    internal fun checkMaxCount(): Boolean {
        selectMaxCount?.let {
            if (allCount > it) {
                XToastUtil.showToast("当前组合最多选${selectMaxCount}个规格")
                return false
            }
        }

        return true
    }

    private fun initData() {
        goodsSelectedSpecItemAdapter = GoodsSeletedSpecItemAdapter(context, dataList)
        goodsSelectedSpecItemAdapter!!.setHideCountView(hideCountView)

        contentView.vRecyclerView.layoutManager = LinearLayoutManager(context)
        contentView.vRecyclerView.adapter = goodsSelectedSpecItemAdapter
    }

    private fun initListeners() {
        contentView.ivCancel.setOnClickListener {
            EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(PAGE_NAME).action("返回选择颜色页").actionParam("goods_id", goodsId).isOutpoint("1").build()
            )
            dismiss()
        }

        goodsSelectedSpecItemAdapter?.let { adapter ->
            adapter.setOnItemCountClickListener(object : GoodsSeletedSpecItemAdapter.OnItemCountClickListener {
                override fun add(position: Int, item: GoodsColorItemModel) {
                    EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                    .pageParam(goodsId)
                                    .action("修改数量").build()
                    )

                    // Stale or negative positions are ignored, but the tracking hit above is still
                    // logged.
                    if (position >= dataList.size || position < 0) {
                        return
                    }
                    // The count is clamped to stock. With count 3 and stock 3, newCount becomes 4,
                    // a toast appears, and the count is set back to 3, so it stays unchanged.
                    var newCount = item.count + 1
                    if (newCount > item.stock) {
                        XToastUtil.showToast("库存不足~")
                        newCount = item.stock.toInt()
                    }

                    val oldCount = item.count
                    item.count = newCount
                    if (!checkMaxCount()) {
                        item.count = oldCount
                    }

                    // The total is reported even when the rollback left it unchanged.
                    onUpdateDataListener?.changeAllCount(allCount)

                    adapter.notifyItemChanged(position)
                }

                override fun minus(position: Int, item: GoodsColorItemModel) {
                    EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                    .pageParam(goodsId)
                                    .action("修改数量").build()
                    )

                    if (position >= dataList.size || position < 0) {
                        return
                    }

                    val count = item.count
                    // At count 1, a minus does not go to zero. It asks to delete the item instead,
                    // and the count stays 1 if the user cancels.
                    if (count == 1) {
                        showDeleteDialog(position, "数量置零")
                    } else {
                        item.count = count - 1

                        onUpdateDataListener?.changeAllCount(allCount)

                        adapter.notifyItemChanged(position)
                    }
                }

                override fun input(position: Int, itemModel: GoodsColorItemModel) {
                    if (position >= dataList.size || position < 0) {
                        return
                    }
                    showInputCountDialog(position, itemModel)
                }

            })

            // Tapping a row opens the image viewer over all items, starting at that row.
            adapter.setOnItemClickListener(SpecImageClickListener(adapter, this));

            // A long press, tracked as a swipe-left delete, asks for deletion, and returning true
            // consumes the event.
            adapter.setOnItemLongClickListener(object : BaseRecyclerAdapter.OnItemLongClickListener {
                override fun onItemLongClick(view: View?, position: Int): Boolean {
                    EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME).action("左滑删除规格").actionParam("goods_id", goodsId).build()
                    )
                    showDeleteDialog(position, "左滑手势")
                    return true
                }
            })

            // Tapping the outer container dismisses the popup. Like the listeners above, this is
            // set only when the adapter exists.
            contentView.rlMainOutSide.setOnClickListener {
                dismiss()
            }
        }
    }

    // Sum of all item counts, or 0 when the list is empty.
    internal val allCount: Int get() = dataList.sumBy { it.count }

    // type is sent as the "type" event parameter to record what triggered the deletion. The first
    // callback handles cancel and only logs a hit.
    internal fun showDeleteDialog(position: Int, type: String) {
        XAlertDialogUtil.myAlertDialog(context, "确定要删除吗?", "取消", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam(goodsId)
                                .action("点击删除规格弹窗中再想想").build()
                )
            }
        }, "确定", object : XAlertDialogUtil.Callback {
            override fun getCallback() {

                EventStatisticsUtil.onEvent("deleteSelectedItemOnSpecSelectPage", "type", type)
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam(goodsId)
                                .action("点击删除规格弹窗中删除").build()
                )

                // The item is removed and the whole list refreshed, then the removed index and the
                // new total are reported, in that order.
                if (position < dataList.size) {
                    dataList.removeAt(position)
                    goodsSelectedSpecItemAdapter?.notifyDataSetChanged()

                    onUpdateDataListener?.onRemoveItem(position)

                    onUpdateDataListener?.changeAllCount(allCount)
                }
            }
        })
    }

    // A null item returns without showing the dialog. The current count and stock are passed to
    // the input dialog.
    internal fun showInputCountDialog(position: Int, itemModel: GoodsColorItemModel?) {
        itemModel ?: return

        DialogUtil.editGoodsItemNumDialog(context, itemModel.count.toLong(), itemModel.stock.toLong(), object : XAlertDialogUtil.StringCallback {
            override fun getCallback(s: String) {
                val newCount = Integer.parseInt(s)
                // Zero goes to the delete confirmation, where cancelling keeps the old count. Any
                // other value is applied and checked against the cap, with a rollback if it
                // exceeds it.
                if (newCount == 0) {
                    showDeleteDialog(
                            position,
                            "数量置零"
                    )
                } else {

                    val oldCount = itemModel.count
                    itemModel.count = newCount
                    if (!checkMaxCount()) {
                        itemModel.count = oldCount
                    }
                    onUpdateDataListener?.changeAllCount(allCount)

                    goodsSelectedSpecItemAdapter?.notifyItemChanged(position)
                }
            }
        }, !isPreSale)
    }

    // The show is posted to the anchor's queue, so dataList is replaced and the adapter refreshed
    // below before the popup appears.
    fun showAtLocation(anchor: View, itemModelResult: List<GoodsColorItemModel>) {
        anchor.post {
            showAtLocation(anchor, Gravity.TOP, 0, 0)
        }

        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("enter").actionParam("trace_id", "$traceId").build()
        )


        dataList.clear()
        dataList.addAll(itemModelResult)
        goodsSelectedSpecItemAdapter?.notifyDataSetChanged()
    }

    // onUpdate and the exit hit run only while the popup is showing, so repeated dismiss calls
    // report once. The cancel button and the outside tap both end up here.
    override fun dismiss() {
        if (isShowing) {
            onUpdateDataListener?.onUpdate(dataList)

            EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(PAGE_NAME).pageParam("$goodsId").action("out")
                            .actionParam("trace_id", traceId).build()
            )
        }

        super.dismiss()
    }
}
