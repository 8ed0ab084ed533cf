/*
 * Shows a goods item's options as a five-column grid, where rows with a group title span the full
 * width, and lets the user select one in-stock item. The option list belongs to the presenter: the
 * adapter and the span lookup both read presenter.getPresenterData(), so the fragment only redraws
 * after the presenter reports a change. Clicks go to the presenter first and then to the host
 * activity. The host activity can also read or set the selection, or switch between checked-only
 * and all items, through the public methods, which just forward to the presenter. initView must
 * create the adapter before loading starts, because every loading callback redraws through it.
 */
package com.cytevan.mall.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.view.View

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.mall.R
import com.cytevan.mall.adapter.SelectGoodsItemAdapter
import com.cytevan.mall.presenter.SelectSpecColorPresenter
import com.cytevan.mall.presenter.SelectSpecColorProtocol
import com.cytevan.mall.view.activity.SingleColorSpecSelectionActivity

import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_single_color_selection.view.*

class SingleColorSpecSelectionFragment:NewBaseMvpFragment<SelectSpecColorProtocol.Presenter>(),SelectSpecColorProtocol.View {

    companion object {
        private const val KEY_GOODS_ID: String = "KEY_GOODS_ID"
        private const val KEY_SORT_BY: String = "KEY_SORT_BY"

        /**
         * The ids go in the arguments Bundle so that a fragment recreated by the framework gets
         * them back.
         */
        fun newInstance(goodsId: String, sortBy: String): SingleColorSpecSelectionFragment {
            val args = Bundle()
            args.putString(KEY_GOODS_ID, goodsId)
            args.putString(KEY_SORT_BY, sortBy)
            val fragment = SingleColorSpecSelectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Read once, on first access. A missing argument becomes an empty string, which is passed
    // unchanged to the loader in initView.
    private val goodsId:String by unsafeLazy { arguments?.getString(KEY_GOODS_ID) ?: "" }
    private val sortBy:String by unsafeLazy { arguments?.getString(KEY_SORT_BY) ?: "" }

    override fun initPresenter(): SelectSpecColorProtocol.Presenter {
        return SelectSpecColorPresenter(this)
    }

    // Set in initView. The loading callbacks below use it, so they must not run before initView.
    private lateinit var selectGoodsItemAdapter : SelectGoodsItemAdapter

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_single_color_selection
    }

    override fun initView(contentView: View) {
        selectGoodsItemAdapter = SelectGoodsItemAdapter(mActivity, presenter.getPresenterData())
        val gridLayoutManager = GridLayoutManager(context, 5)
        gridLayoutManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                val item = presenter.getPresenterData().getOrNull(position)
                // A null or blank title, or a position past the list's end, takes 1 of the 5
                // columns, while a group title takes all 5. For example, a title followed by 7
                // options gives a title row, a row of 5 and a row of 2.
                return if (item?.getGroupTitle().isNullOrBlank()) 1 else 5
            }
        }
        contentView.rvList.layoutManager = gridLayoutManager
        contentView.rvList.adapter = selectGoodsItemAdapter
        selectGoodsItemAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Items with a stock of 0 or less ignore clicks.
                if((selectGoodsItemAdapter.getItem(position) as GoodsColorItemModel).getStock() > 0L){
                    presenter.clickItemPosition(position)
                    // The item is read again after clickItemPosition, so isCheck shows the toggled
                    // state. The activity gets the id if the item is now checked, or null if it
                    // was unchecked.
                    val item = (selectGoodsItemAdapter.getItem(position) as GoodsColorItemModel)
                    val itemId = if(item.isCheck()) { item.getItem_id() } else { null }
                    (activity as? SingleColorSpecSelectionActivity?)?.syncChecked(itemId)
                }
            }
        })

        // Loading starts only after the adapter is attached, so the result callbacks have a list
        // to redraw.
        presenter.loadGoodsItemsInCategory(goodsId, sortBy)
    }

    // Success, failure and not-found each redraw the whole list from the presenter's current data.
    override fun onLoadingDataSuccess() {
        selectGoodsItemAdapter.notifyDataSetChanged()
    }

    override fun onLoadingDataFailure() {
        selectGoodsItemAdapter.notifyDataSetChanged()
    }

    override fun onLoadingDataNotFound() {
        selectGoodsItemAdapter.notifyDataSetChanged()
    }

    // Redraws one row, as when a click toggles a single item.
    override fun notifyDataChange(position: Int) {
        selectGoodsItemAdapter.notifyItemChanged(position)
    }

    fun getCheckedId(): String? {
        return presenter.getCheckedId()
    }

    fun syncChecked(itemId: String?) {
        presenter.syncChecked(itemId)
    }

    fun showCheckedData(){
        presenter.showCheckedData()
    }

    fun showAllData(){
        presenter.showAllData()
    }

    // Passed on only when the host is a SingleColorSpecSelectionActivity; with any other host it
    // does nothing.
    override fun initPriceText(hasOrdinarySpec:Boolean){
        (activity as? SingleColorSpecSelectionActivity?)?.initPriceText(hasOrdinarySpec)
    }
}
