/*
 * Builds one SpecAttrsLayout row per spec group of a goods-spec model, keeps the user's pick for
 * each group, and matches the picks to a goods item. selectedSpecList holds one entry per group,
 * in the same order as the child rows and spec_groups; an empty key means nothing is picked in
 * that group. bindData, onSelect and resetSelectedStatus each recompute which options can still be
 * chosen and then redraw the selection. onSelect also reports the matching item, or null, with the
 * joined names to the OnSkuListener. bindData must run first, because the index-based lookups
 * assume the list, the child rows and the groups line up.
 */
package com.cytevan.mall.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import com.cytevan.core.support.utils.XLogUtil

class SpecGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), SpecAttrsLayout.OnSkuItemSelectListener {
    /**
     * 选中的属性组合
     */
    private var selectedSpecList: MutableList<SpecAttrBean> = ArrayList()
    /**
     * Starts as an empty model and clearData resets it to one, so it is non-null between bindData
     * calls.
     */
    private var info: GoodsSpecInfoModel? = GoodsSpecInfoModel()
    private var isPreSale = false
    private var bookingStock = 0

    init {
        orientation = VERTICAL
    }

    /**
     * 获取选中的id
     */
    private fun getSelectedKeys(): ArrayList<String> {
        // Returns a fresh list, so optionLayoutEnableStatus can overwrite one entry without
        // changing the real selection. Null keys become "", so each group keeps its position in
        // the joined key.
        val keys = ArrayList<String>()
        for (i in 0 until selectedSpecList.size) {
            val key = selectedSpecList[i].key
            keys.add(if (key.isNullOrEmpty()) "" else key)
        }
        return keys
    }

    /**
     * 选中的sku
     */
    private fun getSelectedSpec(): GoodsItemModel? {
        if (this.info?.goods_items == null || this.info?.goods_items!!.isEmpty()) return null
        // With "12" picked in group 0 and nothing in group 1 this is "12_", which equals no
        // spec_key unless an item key has an empty part. An item is found only when every group is
        // picked.
        val selectSpecKey = getSelectedKeys().joinToString("_")
        for (item in info!!.goods_items) {
            if (item.spec_key == selectSpecKey) {
                return item
            }
        }
        return null
    }

    /**
     * 选中的sku名字
     */
    private fun getSelectedSpecName(): String {
        val names = ArrayList<String>()
        for (i in 0 until selectedSpecList.size) {
            val name = selectedSpecList[i].name
            names.add(if (name.isNullOrEmpty()) "" else name)
        }
        val selectedSpecName = names.joinToString(" ")
        // If every group is unpicked, the joined text is only spaces or empty and is blank, so "无"
        // is returned.
        return if (selectedSpecName.isBlank()) "无" else selectedSpecName
    }

    /**
     * 根据所有spec的spec_key找到当前需要匹配的选项是否都有库存
     */
    private fun isSpecItemEnabled(item_key: String): Boolean {
        // An unpicked group gives an empty part, which specKeyMatches treats as a wildcard. For
        // example, ["12",""] matches item "12_30" but not "12_30_5".
        val parts = item_key.split("_")
        for (i in 0 until this.info!!.goods_items.size) {
            if (specKeyMatches(parts, this.info!!.goods_items[i].spec_key)) {
                // In pre-sale the item's own stock is ignored: any listed combination is enabled
                // while bookingStock is non-zero. Empty parts match any key; a key matching no
                // item is always disabled.
                if (isPreSale) {
                    if (bookingStock != 0) return true
                } else if (this.info!!.goods_items[i].stock != 0L) {
                    return true
                }
            }
        }
        return false
    }

    private fun specKeyMatches(parts: List<String>, specKey: String?): Boolean {
        // An item with a null spec_key never matches, and neither does a key with a different
        // number of parts.
        val itemParts = specKey?.split("_") ?: return false
        if (itemParts.size != parts.size) return false
        return parts.indices.all { parts[it].isEmpty() || parts[it] == itemParts[it] }
    }

    /**
     * 选项的可用状态
     *
     * @param ignoreGroupIndex 跳过的组
     */
    private fun optionLayoutEnableStatus(ignoreGroupIndex: Int) {
        // ignoreGroupIndex leaves one group's states unchanged, and -1 recomputes every group.
        for (groupIndex in 0 until childCount) { //每类spec group遍历
            XLogUtil.log().i("step 1  group $groupIndex")
            if (ignoreGroupIndex != groupIndex) {
                val specAttrsLayout = getChildAt(groupIndex) as SpecAttrsLayout
                for (childIndex in 0 until specAttrsLayout.getAttrsCount()) {

                    XLogUtil.log().i("step 2  group " + groupIndex + "    child " + childIndex)
                    // Other groups keep their picks and this group's entry is swapped for the
                    // option being tested. With the selection ["12",""], option "31" in group 1 is
                    // tested as "12_31", and option "13" in group 0 as "13_".
                    val itemKey = getSelectedKeys().let {
                        it.set(groupIndex, this.info!!.spec_groups[groupIndex].specs[childIndex].key) //用该选项的key替换本组的key，拼出spec_key
                        it.joinToString("_")

                    }

                    XLogUtil.log().i("step 3  group $groupIndex    child $childIndex  $itemKey")
                    val enabled = isSpecItemEnabled(itemKey)

                    XLogUtil.log().i("step 4  group $groupIndex    child $childIndex  $itemKey  $enabled")
                    specAttrsLayout.optionItemViewEnableStatus(childIndex, enabled)
                }
            }
        }
    }

    /**
     * 选项的选中状态
     */
    private fun optionLayoutSelectStatus() {
        for (i in 0 until childCount) {
            val specAttrsLayout = getChildAt(i) as SpecAttrsLayout
            // Uses the child index as the list index, which holds only because bindData adds one
            // row and one list entry per group in the same loop.
            specAttrsLayout.optionItemViewSelectStatus(selectedSpecList.get(i))
        }
    }

    /**
     * State is set before the rows are rebuilt, so the enable pass at the end uses the new info
     * and stock values. Any earlier selection is discarded.
     */
    fun bindData(info: GoodsSpecInfoModel, isPreSale: Boolean, bookingStock: Int) {
        this.isPreSale = isPreSale
        this.bookingStock = bookingStock
        this.info = info
        //移除已有的选项布局
        removeAllViews()
        selectedSpecList.clear()

        //循环生成规格选项布局
        for ((index, specGroup) in info.spec_groups.withIndex()) {
            val specAttrsLayout = SpecAttrsLayout(context)
            val specName = specGroup.name ?: ""
            val specValues: MutableList<SpecAttrBean> = specGroup.specs.map {
                SpecAttrBean(specName, it.name, it.key)
            }.toMutableList()

            specAttrsLayout.bindViewData(index, specName, specValues)
            //监听选择事件
            specAttrsLayout.setListener(this)
            addView(specAttrsLayout)

            // Placeholder with the group name and an empty key, so each group starts unselected.
            val specAttrBean = SpecAttrBean(specGroup.name ?: "", "", "")
            selectedSpecList.add(specAttrBean)
        }
        XLogUtil.log().i(selectedSpecList)
        XLogUtil.log().i("")
        // -1 computes enable states for all groups before the selection is drawn.
        optionLayoutEnableStatus(-1)
        optionLayoutSelectStatus()
    }

    /**
     * Resets the selection and state but leaves the existing rows in place.
     */
    fun clearData() {
        selectedSpecList.clear()
        info = GoodsSpecInfoModel()
        isPreSale = false
        bookingStock = 0
    }

    /**
     * Returns the names of the groups whose key is empty, joined by spaces, or "" when every group
     * is picked.
     */
    fun getUnSelectedSpecName(): String {
        val names = ArrayList<String>()
        for (specAttr in selectedSpecList) {
            if (TextUtils.isEmpty(specAttr.key)) {
                names.add(specAttr.parentName)
            }
        }
        return names.joinToString(" ")
    }

    /**
     * Also true when there are no groups.
     */
    fun isSkuSelectedComplete(): Boolean {
        for (specAttr in selectedSpecList) {
            if (TextUtils.isEmpty(specAttr.key)) {
                return false
            }
        }
        return true
    }

    /**
     * 还未选择完毕 都会设置  sku信息为null  商品价格  按照最小SKU来显示
     * 选择完毕，      需要设置   sku信息 为正常的
     *
     * @param position 组
     * @param selected 是否选中
     * @param spec 选项
     */
    override fun onSelect(position: Int, selected: Boolean, spec: SpecAttrBean) {
        if (selected) {
            selectedSpecList[position].name = spec.name
            selectedSpecList[position].key = spec.key
            selectedSpecList[position].parentName = spec.parentName
        } else {
            selectedSpecList[position].key = ""
            selectedSpecList[position].name = ""
        }

        // Options in the changed group are tested with that group's own key replaced, so their
        // states depend only on the other groups' picks, which this change did not touch.
        optionLayoutEnableStatus(position)
        optionLayoutSelectStatus()
        // specItem is null until every group is picked and the joined key equals an item's
        // spec_key.
        listener?.onSkuSelected(getSelectedSpec(), getSelectedSpecName())
    }

    fun resetSelectedStatus() {
        for (spec in selectedSpecList) {
            spec.key = ""
            spec.name = ""
        }
        optionLayoutEnableStatus(-1)
        optionLayoutSelectStatus()
    }

    /**
     * 根据商品id选中item内部view
     *
     * @param goodsItemId 商品id
     */
    fun selectItem(goodsItemId: String) {
        // Finds the item by id and picks, for each part of its spec_key, the option with that key
        // in the group at the same index. Each match goes through onSelect, so the listener fires
        // once per part. An unknown id or part selects nothing.
        val choiceItem = info?.goods_items?.firstOrNull { it.item_id == goodsItemId }
        val specKey = choiceItem?.spec_key
        specKey?.split("_")?.forEachIndexed { index, s ->
            val spec = info?.spec_groups?.getOrNull(index)?.specs?.firstOrNull { it.key == s }
            if (spec != null) {
                onSelect(index, true, SpecAttrBean(spec.spec_group_name, spec.name, spec.key))
            }
        }
    }

    private var listener: OnSkuListener? = null
    fun setListener(listener: SpecGroupView.OnSkuListener) {
        this.listener = listener
    }

    interface OnSkuListener {
        fun onSkuSelected(specItem: GoodsItemModel?, selectedSpecName: String)
    }
}
