/*
 * Lets the user pick colour specification items for one goods item and then add them to the cart,
 * pay a deposit, or return them to the caller as a result. The launch intent carries a
 * GoodsSpecHelper.GoodsSpecBean and options, read lazily; the presenter is built from that bean
 * and owns `data` and `selectedItems`. The main list adapter is given `presenter.data`, and the
 * horizontal SelectedAdapter and the edit popup show `presenter.selectedItems`. A click in the
 * list goes to the presenter through setItemSelect, and updateAdapterSelect then mirrors the check
 * state into the list rows. initView wires the listeners and starts a load; the presenter answers
 * through updateData, updateSelectedData, updateBottomLayout and shouldShowEditPopupWindow.
 */
package com.cytevan.mall.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.mall.R
import com.cytevan.mall.content.enum_.EditSpecMode
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.presenter.ColorSpecSelectionPresenter
import com.cytevan.mall.presenter.ColorSpecSelectionProtocol
import com.cytevan.mall.util.GoodsSpecHelper
import com.cytevan.mall.view.adapter.ColorSpecSelectionAdapter
import com.cytevan.mall.view.adapter.viewholder.SpecS4ItemAdapterModel
import com.cytevan.mall.view.dialog.ColorSpecTipDialog
import com.cytevan.mall.view.dialog.EditSpecColorCountPopupWindow
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_color_spec_selection.*

import java.util.ArrayList

/**
 * @description 选择颜色
 */
class ColorSpecSelectionActivity : NewBaseMvpActivity<ColorSpecSelectionPresenter>(), ColorSpecSelectionProtocol.View {

    companion object {
        /**
         * Default request code for goActivityForResult; callers match it in their
         * onActivityResult.
         */
        const val COLOR_SPEC_SELECTION_REQUEST_CODE = 0x29B
        const val KEY_SELECTED_DATA = "KEY_SELECTED_DATA"
        /**
         * Key under which the caller's preselected list is written into the launch intent.
         */
        const val KEY_SELECTED_ID_DATA = "KEY_SELECTED_ID_DATA"
        /**
         * Paired with RESULT_CANCELED on back or home, so the caller still receives the current
         * selection when the user leaves without confirming.
         */
        const val KEY_BACK_SELECTED_DATA = "KEY_BACK_SELECTED_DATA"
        const val KEY_EXTRA_DATA = "KEY_EXTRA_DATA" //额外带参
        private const val PAGE_NAME = "选择颜色"
        private const val KEY_EXTRA = "KEY_EXTRA"
        private const val KEY_GOODS_SPEC_DATA = "KEY_GOODS_SPEC_DATA"
        private const val KEY_SHOW_EDIT_POPUP_WINDOW = "KEY_SHOW_EDIT_POPUP_WINDOW"
        const val KEY_EDIT_SPEC_MODE = "KEY_EDIT_SPEC_MODE"  //编辑样式

        /**
         * @param activity 当前Activity
         * @param goodsSpecBean 商品规格参数
         * @param showEditPopupWindow 是否显示已选弹窗
         * @param bundle 额外带参
         * @param requestCode 请求码,传 =-1000 的话不走回调
         */
        @JvmStatic
        fun goActivityForResult(
            activity: Activity, goodsSpecBean: GoodsSpecHelper.GoodsSpecBean, selectItemId: ArrayList<GoodsColorItemModel>?,
            editSpecMode: EditSpecMode = EditSpecMode.none, showEditPopupWindow: Boolean = false,
            bundle: Bundle? = null, requestCode: Int = COLOR_SPEC_SELECTION_REQUEST_CODE
        ) {
            // Key-to-value pairs handed to FillIntent; selectItemId and bundle may be null here.
            val params = arrayOf(
                KEY_GOODS_SPEC_DATA to goodsSpecBean,
                KEY_SELECTED_ID_DATA to selectItemId,
                KEY_EDIT_SPEC_MODE to editSpecMode,
                KEY_SHOW_EDIT_POPUP_WINDOW to showEditPopupWindow,
                KEY_EXTRA to bundle
            )
            // The extras are written into this intent by FillIntent before the activity is
            // started.
            val intent = Intent(activity, ColorSpecSelectionActivity::class.java)
            FillIntent.fillIntentArguments(intent, params)
            // The value -1000 starts the page without a result, so the setResult calls made later
            // have no receiver.
            if (requestCode != -1000) activity.startActivityForResult(intent, requestCode)
            else activity.startActivity(intent)
        }
    }

    /**
     * Reading goodsSpecBean here forces the lazy intent parse, so the presenter and the page share
     * the same bean instance.
     */
    override fun initPresenter(): ColorSpecSelectionPresenter = ColorSpecSelectionPresenter(this, goodsSpecBean)
    override fun onCreateViewLayoutId(): Int = R.layout.activity_color_spec_selection

    /******************获取数据********************/

    private val goodsSpecBean: GoodsSpecHelper.GoodsSpecBean by unsafeLazy {
        // A missing extra, or one of the wrong type, falls back to an empty bean, so later code
        // never has to handle null.
        intent?.getSerializableExtra(KEY_GOODS_SPEC_DATA) as? GoodsSpecHelper.GoodsSpecBean
            ?: GoodsSpecHelper.GoodsSpecBean()
    }
    /**
     * With `none`, the normal, flash or pre-sale bottom bar is used and all data is loaded; any
     * other mode shows the edit bar and loads with a null category.
     */
    private val editSpecMode by unsafeLazy { intent.getSerializableExtra(KEY_EDIT_SPEC_MODE) as? EditSpecMode ?: EditSpecMode.none }
    private val showEditPopupWindow by unsafeLazy { intent.getBooleanExtra(KEY_SHOW_EDIT_POPUP_WINDOW, false) }
    /**
     * May be null; it is sent back unchanged under KEY_EXTRA_DATA when a selection is returned.
     */
    private val extra by unsafeLazy { intent.getBundleExtra(KEY_EXTRA) }
    private val goodsId by unsafeLazy { goodsSpecBean.goodsId }
    private val colorSpecSelectionAdapter by unsafeLazy { ColorSpecSelectionAdapter(this) }
    /**
     * Built over presenter.selectedItems as it stands on first access; updateSelectedData only
     * calls notifyDataSetChanged and passes no new list.
     */
    private val selectedAdapter by unsafeLazy { SelectedAdapter(this, presenter.selectedItems) }
    private val editSpecColorPopupWindow by unsafeLazy {
        // The popup is told whether the bean is a pre-sale bean and whether single-select editing
        // is active.
        EditSpecColorCountPopupWindow(
            this, goodsSpecBean.goodsId, goodsSpecBean.traceId,
            goodsSpecBean is GoodsSpecHelper.PreSaleGoodsSpecBean,
            editSpecMode == EditSpecMode.single
        )
    }

    /**
     * 获取所有已选规格
     */
    private fun getSelectedItemIdList(): ArrayList<GoodsColorItemModel> {
        // Returns a new list holding the current selections, or an empty list when there is no
        // presenter.
        val selectedList = arrayListOf<GoodsColorItemModel>()
        selectedList.addAll(presenter?.selectedItems ?: arrayListOf())
        return selectedList
    }

    @SuppressLint("SetTextI18n")
    private fun initSpecListener() {
        /** 商品列表点击 */
        colorSpecSelectionAdapter.setItemChildClick { clickViewId, _, _, _, data ->
            var isCanceled = false
            when (clickViewId) {
                //点击商品
                65537 -> {
                    // Only tracking is done for a goods click; a missing id skips the event, but
                    // the result is still true.
                    val goodsId = data.get("KEY_GOODS_ID_DATA") as? String
                    goodsId?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam("" + this@ColorSpecSelectionActivity.goodsId).action("点击推荐商品")
                                .actionParam("goods_id", it).isOutpoint("1").build()
                        )
                    }
                    isCanceled = true
                }
                //选择分组类
                65538 -> {
                    // A null category id skips the reload, but the tab event below can still be
                    // sent.
                    val categoryId = data.get("SPEC_TAB_SELECT_DATA") as? String
                    categoryId?.let {
                        presenter.loadGoodsItemsInCategory(goodsId, it)
                    }
                    var categoryTitle = data.get("KEY_SPEC_TAB_SELECT_TITLE") as? String
                    categoryTitle?.let {
                        //点击筛选tab
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam("" + this@ColorSpecSelectionActivity.goodsId).action("点击筛选tab")
                                .actionParam("tab", categoryTitle).build()
                        )
                    }
                    isCanceled = true
                }
                //尺码颜色
                65540 -> {
                    val position = data.get("KEY_SPEC_S4_ITEM_POSITION_DATA") as? Int
                    val isSelected = data.get("KEY_SPEC_S4_ITEM_SELECTED_DATA") as? Boolean
                    val itemData = data.get("KEY_SPEC_S4_ITEM_DATA") as? GoodsColorItemModel
                    // All three values must be present; otherwise nothing changes and false is
                    // returned.
                    if (position != null && isSelected != null && itemData != null) {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(PAGE_NAME)
                                .pageParam("" + this@ColorSpecSelectionActivity.goodsId).action("点击规格")
                                .actionParam("id", itemData.item_id)
                                .actionParam("group_name", itemData.groupTitle)
                                .build()
                        )
                        // isSelected true means a new pick; -1 means no limit. For example, with
                        // max 3 and selectedSpecSize 3, a fourth pick shows a toast and is
                        // rejected before the presenter is touched.
                        if (isSelected && presenter.maxSelectCount != -1 && presenter.selectedSpecSize >= presenter.maxSelectCount) {
                            XToastUtil.showToast("当前组合最多选${presenter.maxSelectCount}个规格")
                            return@setItemChildClick true
                        }
                        // If A is selected and the user taps B, A is first unchecked through
                        // removeSelectedItem and then B is set. An empty list gives null, and
                        // removeSelectedItem ignores null.
                        if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean || editSpecMode == EditSpecMode.single) {
                            //闪购限制只能选择一个
                            if (isSelected) {
                                removeSelectedItem(presenter.selectedItems.getOrNull(0))
                            }
                            presenter.setItemSelect(itemData, isSelected)
                        } else {
                            presenter.setItemSelect(itemData, isSelected)
                        }
                        //更新列表选中状态
                        updateAdapterSelect(itemData.item_id, isSelected)
                    }
                }
            }
            isCanceled
        }
        /** popWindow编辑监听 */
        editSpecColorPopupWindow.setOnDismissListener {
            val drawable = XResourcesUtil.getDrawable(R.drawable.icon_arrow_up)
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have no size and would not appear.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvSelected.setCompoundDrawables(null, null, drawable, null)
            tvEditArrow.isSelected = false
        }
        editSpecColorPopupWindow.setOnUpdateDataListener(object : EditSpecColorCountPopupWindow.OnUpdateDataListener {
            // The counter label is only shown when a limit exists.
            override fun changeAllCount(count: Int) {
                //修改总数量
                if (presenter.maxSelectCount != -1) {
                    tvEditSelectedItem.text = "查看已选：${count}/${presenter.maxSelectCount}"
                }
            }

            // The position indexes presenter.selectedItems; an out-of-range position gives null,
            // which removeSelectedItem ignores.
            override fun onRemoveItem(position: Int) {
                removeSelectedItem(presenter.selectedItems.getOrNull(position))
            }

            // Replaces the presenter's selection with the list edited in the popup.
            override fun onUpdate(newSelectedList: List<GoodsColorItemModel>) {
                presenter.setItemSelect(newSelectedList)
            }
        })
        /** 底部按钮,其他规格 and 正常规格 */
        //加入购物车
        tvAction.setOnClickListener {
            // The popup is closed before checking, so it does not stay over the page during the
            // add or pay flow.
            editSpecColorPopupWindow.dismiss()
            if (presenter.selectedItems.isEmpty()) {
                XToastUtil.showToast("请选择")
                return@setOnClickListener
            }
            if (goodsSpecBean is GoodsSpecHelper.PreSaleGoodsSpecBean) {
                //支付定金
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam("" + goodsId).action("点击支付定金").isOutpoint("1").build()
                )
                // The deposit flow is left to the presenter; this path neither sets a result nor
                // finishes.
                presenter.toPreSale()
            } else {
                EventStatisticsUtil.onEvent("clickCartButtonOnSpecSelectPage", "goodsId", goodsId, "type", "甲油胶")
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam("" + goodsId).action("点击加入购物车")
                        .actionParam("trace_id", goodsSpecBean.traceId).isOutpoint("1").build()
                )
                //商品
                presenter.addGoodsItemToCart()
            }
        }
        /** 底部按钮,正常规格 */
        //选中规格弹窗
        tvSelected.setOnClickListener {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam("" + goodsId).action("点击已选").build()
            )
            // Toggles the popup; the arrow is switched to down here and switched back in the
            // dismiss listener.
            if (!editSpecColorPopupWindow.isShowing) {
                editSpecColorPopupWindow.showAtLocation(line, presenter.selectedItems)
                val drawable = XResourcesUtil.getDrawable(R.drawable.ico_arrow_down)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvSelected.setCompoundDrawables(null, null, drawable, null)
            } else editSpecColorPopupWindow.dismiss()
        }
        /** 底部按钮,闪购 */
        //原价
        tvFlashPrice.setOnClickListener {
            // Opens the goods detail page in "common" mode and leaves this page open.
            RouteUtil.gotoGoodsDetail(this@ColorSpecSelectionActivity, goodsId, "common", 0, "")
        }
        //立即秒杀
        tvFlashSaleAction.setOnClickListener {
            if (presenter.selectedItems.isEmpty()) {
                XToastUtil.showToast("请选择")
                return@setOnClickListener
            }
            // The flash sale hands the selection back to the caller and finishes, rather than
            // adding to the cart in the presenter.
            val intent = Intent().apply {
                putParcelableArrayListExtra(KEY_SELECTED_DATA, ArrayList(presenter.selectedItems))
                putExtra(KEY_EXTRA_DATA, extra)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
        /** 选择规格TIP */
        tvTip.setOnClickListener {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam("$goodsId").action("点击规格说明").build()
            )
            ColorSpecTipDialog(this@ColorSpecSelectionActivity).show()
        }

        /** 底部按钮,编辑模式 */
        //点击选项详情
        tvEditSelectedItem.setOnClickListener {
            if (!editSpecColorPopupWindow.isShowing) {
                editSpecColorPopupWindow.showAtLocation(line, presenter.selectedItems)
                tvEditArrow.isSelected = true
            } else editSpecColorPopupWindow.dismiss()
        }
        //完成编辑
        tvEditAction.setOnClickListener {
            if (presenter.selectedItems.isEmpty()) XToastUtil.showToast("请选择")
            else {
                //非单选模式时，需要数量正确才能完成
                if (editSpecMode == EditSpecMode.single || presenter.selectedSpecSize == presenter.maxSelectCount) {
                    val intent = Intent().apply {
                        putParcelableArrayListExtra(KEY_SELECTED_DATA, ArrayList(presenter.selectedItems))
                        putExtra(KEY_EXTRA_DATA, extra)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    if (presenter.selectedSpecSize > presenter.maxSelectCount) XToastUtil.showToast("当前组合最多选${presenter.maxSelectCount}个规格")
                    else XToastUtil.showToast("当前组合需要选${presenter.maxSelectCount}个规格")
                }
            }
        }
    }

    /**************选中Adapter************/


    private fun removeSelectedItem(selectItem: GoodsColorItemModel?) {
        // A null item is ignored, so callers can pass getOrNull results directly.
        if (selectItem == null) return
        presenter.setItemSelect(selectItem, false)
        // The !! throws if the item has a null item_id.
        updateAdapterSelect(selectItem.item_id!!, false)
        // Unlike updateAdapterSelect, this loop stops after the first matching spec row, because
        // `return` leaves the whole method.
        colorSpecSelectionAdapter.items?.forEachIndexed { index, viewModel ->
            if (viewModel.viewType == 65540 && viewModel is SpecS4ItemAdapterModel) {
                viewModel.specItems.forEach {
                    if (it.item_id == selectItem.item_id) {
                        it.isCheck = false
                        colorSpecSelectionAdapter.notifyItemChanged(index)
                        return
                    }
                }
            }
        }
    }

    /**
     * 更新recycleview的规格选择
     */
    private fun updateAdapterSelect(itemId: String, selected: Boolean) {
        // The counter here uses selectedItems.size, while updateData uses selectedSpecSize.
        if (presenter.maxSelectCount != -1)
            tvEditSelectedItem.text = "查看已选：${presenter.selectedItems.size}/${presenter.maxSelectCount}"
        // Every row of the 65540 view type that holds the id is updated and refreshed, so an item
        // shown in several rows stays consistent.
        colorSpecSelectionAdapter.items?.forEachIndexed { index, viewModel ->
            if (viewModel.viewType == 65540 && viewModel is SpecS4ItemAdapterModel) {
                viewModel.specItems.forEach {
                    if (it.item_id == itemId) {
                        it.isCheck = selected
                        colorSpecSelectionAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initBottomLayout() {
        // Exactly one of the three bottom bars ends up visible: the edit bar for any edit mode, or
        // else the flash or normal bar chosen by the bean's subtype.
        if (editSpecMode != EditSpecMode.none) {
            rlEditBottom.visibility = View.VISIBLE
            rlFlashBottom.visibility = View.GONE
            rlNormalBottom.visibility = View.GONE
        } else {
            rlEditBottom.visibility = View.GONE
            if (goodsSpecBean is GoodsSpecHelper.FlashGoodsSpecBean) {
                rlFlashBottom.visibility = View.VISIBLE
                rlNormalBottom.visibility = View.GONE
                // The label depends on whether the presenter reports ordinary specs as well as
                // flash ones.
                val message = if (presenter.hasOrdinarySpec) "更多规格" else "原价"
                // The mall price is shown only when it is above the sale price. A salePrice of 59
                // against a mallPrice of 49 shows just the label; 39 against 49 shows the label
                // followed by ￥49.
                if (goodsSpecBean.salePrice >= (goodsSpecBean as GoodsSpecHelper.FlashGoodsSpecBean).mallPrice) {
                    tvFlashPrice.text = message
                } else {
                    tvFlashPrice.text = "$message ￥${(goodsSpecBean as GoodsSpecHelper.FlashGoodsSpecBean).mallPrice}"
                }
            } else if (goodsSpecBean is GoodsSpecHelper.PreSaleGoodsSpecBean) {
                rlFlashBottom.visibility = View.GONE
                rlNormalBottom.visibility = View.VISIBLE
                tvAction.text = "支付定金"
            } else {
                rlFlashBottom.visibility = View.GONE
                rlNormalBottom.visibility = View.VISIBLE
                tvAction.text = "加入购物车"
            }
        }
    }

    /**************Presenter回调************/

    /**
     * 加入购物车成功
     * @param unReadCartCount 未读数量
     */
    override fun onAddGoodsItemToCartSuccess(unReadCartCount: Int) {
        // The cart update event is posted before finishing, so listening screens refresh their
        // cart content.
        EventBus.getDefault().post(UpdateCartContentEvent(true))
        finish()
    }

    /**
     * 更新下部布局
     */
    override fun updateBottomLayout() {
        // Lets the presenter re-pick the bottom bar once loaded data changes values such as
        // hasOrdinarySpec.
        initBottomLayout()
    }

    /**
     * 刷新数据
     */
    override fun updateData(data: List<TypeViewModel>) {
        // The limit is pushed into the popup so it can enforce the same cap while the user edits
        // counts.
        if (presenter.maxSelectCount != -1) {
            editSpecColorPopupWindow.setSelectMaxCount(presenter.maxSelectCount)
            tvEditSelectedItem.text = "查看已选：${presenter.selectedSpecSize}/${presenter.maxSelectCount}"
        }
        // A full refresh; the adapter was given presenter.data in initView, so it sees the
        // presenter's updates to that list.
        colorSpecSelectionAdapter.notifyDataSetChanged()
    }

    /**
     * 已选数据变更
     */
    override fun updateSelectedData() {
        // The "selected" trigger is hidden while nothing is chosen.
        tvSelected.visibility = if (presenter.selectedItems.isEmpty()) View.GONE else View.VISIBLE
        selectedAdapter.notifyDataSetChanged()
    }

    /**
     * 显示商品规格
     */
    override fun showSpecification() {
        tvTip.visibility = View.VISIBLE
    }

    /**
     * 显示编辑弹窗,需要在load数据后调用才更新的了数据
     */
    override fun shouldShowEditPopupWindow() {
        // Shows the popup only when the caller asked for it; it must run after loading so that
        // selectedItems is filled.
        if (showEditPopupWindow) {
            editSpecColorPopupWindow.showAtLocation(line, presenter.selectedItems)
            tvEditArrow.isSelected = true
        }
    }

    /**************页面生命周期************/

    override fun initLifecycleDelegate(): ActivityLifecycleDelegate? = EnterOutEventDelegate(PAGE_NAME, goodsId, null)

    /**
     * The list is submitted and the listeners are wired before the load starts, so the presenter's
     * callbacks always find the adapters and popup ready.
     */
    override fun initView() {
        setTitle(PAGE_NAME)
        colorSpecSelectionAdapter.submitList(presenter.data)
        rvList.apply {
            adapter = colorSpecSelectionAdapter
            layoutManager = LinearLayoutManager(mActivity)
            // Clears the view's own animation only.
            animation = null //屏蔽动画
        }
        gvGoodsItem.apply {
            layoutManager = LinearLayoutManager(gvGoodsItem.context, RecyclerView.HORIZONTAL, false)
            adapter = selectedAdapter
            animation = null
        }
        initSpecListener()
        //加载数据
        if (editSpecMode != EditSpecMode.none) {
            // Edit modes load items with a null category, while the normal mode loads everything
            // for the goods item.
            presenter.loadGoodsItemsInCategory(goodsId, null)
        } else {
            presenter.loadAllData(goodsId)
        }
    }

    override fun onBackPressed() {
        // Sets RESULT_CANCELED with a copy of the current selection before the default back
        // handling closes the page.
        setResult(Activity.RESULT_CANCELED, Intent().putParcelableArrayListExtra(KEY_BACK_SELECTED_DATA, getSelectedItemIdList()))
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Only sets the result; the super call decides how the home action is handled.
            setResult(Activity.RESULT_CANCELED, Intent().putParcelableArrayListExtra(KEY_BACK_SELECTED_DATA, getSelectedItemIdList()))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the popup is showing, any key, including back, just closes the popup and is
        // consumed, so the first back press does not leave the page.
        if (editSpecColorPopupWindow.isShowing) {
            editSpecColorPopupWindow.dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /***********************内部Adapter**************************/

    private class SelectedAdapter(context: Context, mData: List<GoodsColorItemModel>) :
        BaseRecyclerAdapter<GoodsColorItemModel>(context, mData, R.layout.item_spec_select_goodsitems) {
        /**
         * Binds only the image: item.image.m.url is loaded into ivItem.
         */
        override fun convert(convertView: View, item: GoodsColorItemModel, position: Int) {
            val itemIv = ViewHolder.get<ImageView>(convertView, R.id.ivItem)
            XImageLoader.get().load(itemIv, item.image.m.url)
        }
    }

}
