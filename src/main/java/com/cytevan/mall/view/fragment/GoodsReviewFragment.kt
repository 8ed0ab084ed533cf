/*
 * Shows the reviews for one goods id in a paged list, with filter tabs, a rating line and a
 * back-to-top button. Pull-to-refresh, load-more, tab clicks and updateData all call
 * presenter.loadGoodsReviews with the current goodsId and paramType. The GoodsReviewProtocol.View
 * callbacks below then notify the adapter, switch between the list and the empty state, build the
 * tabs and show the rating. goodsId and paramType are shared state, read by the click listeners
 * and by every load request.
 */
package com.cytevan.mall.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.GoodsReviewCountPojo
import com.cytevan.mall.presenter.GoodsReviewPresenter
import com.cytevan.mall.presenter.GoodsReviewProtocol
import com.cytevan.mall.view.adapter.GoodsReviewsAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.children
import core.support.unsafeLazy

class GoodsReviewFragment :NewBaseMvpFragment<GoodsReviewPresenter>(), GoodsReviewProtocol.View{
    /**
     * Set only through updateData. Tracking events and every load request read it.
     */
    internal var goodsId : String = ""

    private var refreshLayout: ClassicRefreshLayout? = null
    //列表

    internal var reviewList: RecyclerView? = null

    //数据
    private val dataAdapterLazy = unsafeLazy { GoodsReviewsAdapter(mActivity!!, presenter?.reviews?: emptyList(),pageName) }
    private val dataAdapter: GoodsReviewsAdapter by dataAdapterLazy

    /**
     * Starts as "all". selectTab replaces it with the clicked tab's tag, and a tab whose param
     * equals it is built already selected.
     */
    internal var paramType = "all"

    companion object {
        private const val pageName = "商品详情_评价"

        /**
         * The id is stored under "goods_id", which initView reads back and passes to updateData.
         */
        @JvmStatic fun newInstance(goodsId:String): GoodsReviewFragment {
            val fragment = GoodsReviewFragment()
            val bundle = Bundle()
            bundle.putString("goods_id",goodsId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initOnListener(view: View) {
        view.findViewById<ImageView>(R.id.ivTop).setOnClickListener(ReturnTopClickListener(this))
    }

    /**
     * Only the clicked child is marked selected, and its tag becomes paramType. If view is not a
     * child of the tab layout, every tab is deselected and paramType keeps its old value.
     */
    internal fun selectTab(view: View) {
        requireView().findViewById<AutoWrapLayout>(R.id.awlLable)
                .children.forEach { view1 ->
                    if (view==view1){
                        paramType = view1.tag.toString()
                        view1.isSelected = true
                    }else
                        view1.isSelected = false
                }
    }

    /**
     * Load-more requests the next part of the list with Update.Bottom, keeping the current filter.
     */
    private fun onLoadMore() {
        presenter.loadGoodsReviews(goodsId,paramType,Update.Bottom)
    }

    private fun onRefresh() {
        presenter.loadGoodsReviews(goodsId,paramType,Update.Top)
    }

    override fun initPresenter(): GoodsReviewPresenter {
        return GoodsReviewPresenter(this)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.goodscomment_main
    }

    override fun initView(contentView: View) {
        // Starts the first load and creates the adapter before the list is wired to it.
        updateData(arguments?.getString("goods_id")?:"")

        val abcActionBarDefaultHeightMaterial = XResourcesUtil.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)

        // 状态栏
        contentView.findViewById<View>(R.id.vSpace).layoutParams.apply {
            // On API 23 and up the spacer also covers the status bar height. Below that it is only
            // the default action bar height.
            height = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                abcActionBarDefaultHeightMaterial + XScreenUtil.getStatusHeight()
            } else {
                abcActionBarDefaultHeightMaterial
            }
        }

        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        reviewList = contentView.findViewById(R.id.xlvList)
        val manager = LinearLayoutManager(mActivity)
        reviewList?.layoutManager = manager
        reviewList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                XImageLoader.get().handleScrollState(recyclerView, newState)
                // When scrolling stops, a first visible position of 11 shows the button and 9
                // hides it. Exactly 10 leaves it as it was.
                if ( newState == RecyclerView.SCROLL_STATE_IDLE ){
                    val visiblePosition = manager.findFirstVisibleItemPosition()
                    if(visiblePosition > 10){
                        if (requireView().findViewById<ImageView>(R.id.ivTop).visibility != View.VISIBLE){
                            requireView().findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                        }
                    } else if(visiblePosition < 10){
                        if(requireView().findViewById<ImageView>(R.id.ivTop).visibility == View.VISIBLE){
                            requireView().findViewById<ImageView>(R.id.ivTop).visibility = View.GONE
                        }
                    }
                }
            }
        })

        reviewList?.adapter = dataAdapter

        // onLoadFinally ends either animation once a load finishes.
        refreshLayout?.setEnableRefreshAndLoadMore({onRefresh()},{onLoadMore()})
        contentView.findViewById<ImageView>(R.id.ivTop).setOnClickListener(ReturnTopClickListener(this))
    }

    override fun onLoadFinally() {
        refreshLayout?.finishRefreshOrLoadMore()
    }

    /**
     * slEmpty replaces the list. vLine is made INVISIBLE, not GONE, so it keeps its space in the
     * layout.
     */
    override fun onDataNotFound() {
        view?.findViewById<StatusLayout>(R.id.slEmpty)?.visibility = View.VISIBLE
        reviewList?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvRating)?.visibility = View.GONE
        view?.findViewById<View>(R.id.vLine)?.visibility = View.INVISIBLE
    }

    /**
     * tvRating is left as it is here. Only onRefreshSatisfaction makes it visible again.
     */
    override fun onLoadGoodsReviewsSuccess() {
        dataAdapter.notifyDataSetChanged()
        view?.findViewById<StatusLayout>(R.id.slEmpty)?.visibility = View.GONE
        reviewList?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
    }

    override fun onRefreshReviewCount(data: List<GoodsReviewCountPojo>) {
        // Tabs are built only once. Later counts are ignored until updateData empties the layout,
        // so a count change for the same goods does not rebuild them.
        if ( requireView().findViewById<AutoWrapLayout>(R.id.awlLable).childCount != 0 ) return
        data.forEach {
            // Each count becomes a 28dp-high TextView. Its param is stored as the tag, which
            // selectTab copies into paramType.
            val view = View.inflate(context, R.layout.item_goods_review_count, null) as TextView
            view.text = it.text
            view.tag = it.param

            if(paramType == it.param) view.isSelected = true
            view.setOnClickListener(ReviewTabClickListener(it,this))
            requireView().findViewById<AutoWrapLayout>(R.id.awlLable).addView(view,LinearLayout.LayoutParams.WRAP_CONTENT, XDensityUtil.dp2px(28f))
        }
    }

    /**
     * The back-to-top button is hidden on every rating update. llRating is shown only when show is
     * true.
     */
    override fun onRefreshSatisfaction(satisfaction: String, show: Boolean) {
        view?.findViewById<ImageView>(R.id.ivTop)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvRating).visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tvRating)?.text = satisfaction
        view?.findViewById<LinearLayout>(R.id.llRating)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reloads only when there are no reviews and the empty state is hidden, meaning no result is
     * on screen yet. requireView throws if the view does not exist.
     */
    fun refreshData(){
        presenter?.let {
            if (it.reviews.isEmpty() &&
                    requireView().findViewById<StatusLayout>(R.id.slEmpty).visibility == View.GONE)
                it.loadGoodsReviews(goodsId,paramType, Update.Top)
        }

    }

    /**
     * Switches to another goods: clears the tabs and the reviews, redraws the empty list, then
     * loads from the top. paramType keeps its previous value.
     */
    fun updateData(goodsId: String){
        this.goodsId = goodsId
        dataAdapter.setId(goodsId)
        view?.findViewById<AutoWrapLayout>(R.id.awlLable)?.removeAllViews()
        presenter?.reviews?.clear()
        dataAdapter.notifyDataSetChanged()
        presenter?.loadGoodsReviews(goodsId,paramType, Update.Top)
    }

    private class ReviewTabClickListener( private val pojo: GoodsReviewCountPojo,private val fragment: GoodsReviewFragment):View.OnClickListener {
        override fun onClick(view :View){
            fragment.selectTab(view)
            // Logged after selectTab, so the tracked tab is the newly chosen paramType.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(fragment.goodsId).action("点击筛选tab").actionParam("tab",fragment.paramType).build())
            fragment.presenter?.loadGoodsReviews(fragment.goodsId,fragment.paramType, Update.Top)
        }
    }
}
