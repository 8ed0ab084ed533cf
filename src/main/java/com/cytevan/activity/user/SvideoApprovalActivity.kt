/*
 * Shows short-video topics awaiting review in a two-column staggered grid and lets the user open
 * one. The item is removed from the list when the opened screen returns RESULT_OK. Pull-down and
 * pull-up both call loadTopicData, which requests pending topics in pages of 24 by offset. It maps
 * each page to recommend beans and writes them into resourceSlotData, the list handed to the
 * adapter in initAllData. A click stores the tapped position in clickPosition, and
 * onActivityResult later uses it to drop that entry.
 */
package com.cytevan.activity.user

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.cytevan.activity.R
import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.core.support.enums.Update
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.solt.ResourceSlotRecyclerViewPool
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout

import core.support.unsafeLazy

class SvideoApprovalActivity : BusinessBaseActivity() {
    companion object {
        private const val ACTIVITY_RESULT_CODE_SVIDEO = 0x63 // 99

        @JvmStatic
        public fun goActivity(activity: Activity) {
            val intent = Intent(activity, SvideoApprovalActivity::class.java)
            BaseActivity.startGoActivity(activity, intent)
        }
    }

    /**
     * Offset of the next page to request. It is reset to 0 on a top refresh and advanced by 24
     * only when a page comes back non-empty, so after an empty page the next load-more asks for
     * the same offset again.
     */
    private var nextOffsetSize: Int = 0

    private lateinit var rvRecyclerView: RecyclerView

    private lateinit var vRefreshLayout: ClassicRefreshLayout

    /**
     * The same instance is given to the adapter and to rvRecyclerView, and it is cleared in
     * onDestroy.
     */
    private val externalRecyclerViewPool = ResourceSlotRecyclerViewPool()

    /**
     * Deferred, so mActivity is only read when the adapter is first used.
     */
    private val resourceSlotAdapter: ResourceSlotAdapter by unsafeLazy {
        //创建adapter
        ResourceSlotAdapter(mActivity, externalRecyclerViewPool).apply {
            hostPageName = "视频审核页面"
        }
    }

    /**
     * Backing list owned by this activity. It is changed in place here, and each change is
     * followed by notifyDataSetChanged or notifyItemRemoved.
     */
    private val resourceSlotData = mutableListOf<ResourceSlotViewModel>()

    /**
     * Adapter position of the last tapped topic, or -1 when none is pending. It is set on click
     * and used at most once by onActivityResult.
     */
    private var clickPosition: Int = -1

    /**
     * Update.Top restarts at offset 0 and replaces the list when the page arrives; any other value
     * appends. Example: after two non-empty pages nextOffsetSize is 48, so a load-more requests 24
     * items from offset 48, while a pull-down requests offset 0 again.
     */
    private fun loadTopicData(update: Update) {
        if (update == Update.Top) {
            nextOffsetSize = 0
        }

        val observable = (TopicDataSource.Factory.get() as TopicDataSource)
                .getPendingSvideoTopic(nextOffsetSize, 24)
                .doOnNext {
                    if (it.isNotEmpty()) {
                        nextOffsetSize += 24
                    }
                }
                .map(TopicRecommendMapper.getInstance())

        // The list is cleared inside onNext, so the old items stay until a new page arrives.
        // doOnTerminate stops the refresh or load-more indicator and redraws the whole list.
        val subscription = observable.serviceSubscribeBy(
                onNext = {
                    if (update == Update.Top) {
                        resourceSlotData.clear()
                    }
                    resourceSlotData.addAll(it)
                },
                doOnTerminate = {
                    vRefreshLayout.finishRefreshOrLoadMore()
                    resourceSlotAdapter.notifyDataSetChanged()
                }
        )
        // The safe call skips tracking the subscription when subscriptions is null.
        subscriptions?.add(subscription)
    }

    override fun findViewByIds() {
        rvRecyclerView = findViewById(R.id.vRecyclerView)
        vRefreshLayout = findViewById(R.id.vRefreshLayout)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_svideo_audit
    }

    override fun initAllData() {
        setTitle("视频审核区")

        // Same pool instance the adapter was constructed with.
        rvRecyclerView.setRecycledViewPool(externalRecyclerViewPool)

        // Two vertical spans; the item decoration below uses spanIndex to tell the left column
        // from the right.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvRecyclerView.layoutManager = layoutManager

        //取消刷新动画
        val itemAnimator: RecyclerView.ItemAnimator? = rvRecyclerView.itemAnimator
        // Zero durations and disabled change animations let the notifyDataSetChanged after each
        // load redraw items without cross-fading.
        if (itemAnimator != null) {
            itemAnimator.addDuration = 0
            itemAnimator.changeDuration = 0
            itemAnimator.moveDuration = 0
            itemAnimator.removeDuration = 0
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        //条目间距
        rvRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Converted to pixels once, when the decoration is created.
            val dp10 = XDensityUtil.dp2px(10f)
            val dp5 = XDensityUtil.dp2px(5f)
            val dividerPaint = Paint().apply {
                color = XResourcesUtil.getColor(R.color.bg_f5f5f5)
            }

            // Only home-recommend slot types get offsets; other types keep zero. The left column
            // gets 10dp outside and 5dp inside, and the right column mirrors that, so the gap
            // between columns totals 10dp, the same as each outer margin and the 10dp bottom gap.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position: Int = parent.getChildAdapterPosition(view)

                val viewType = rvRecyclerView.adapter!!.getItemViewType(position)

                if (ResourceSlotFactory.isHomeRecommendSlot(viewType)) {
                    val layoutParams: StaggeredGridLayoutManager.LayoutParams? =
                            view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                    // When layout params are missing or of another type, the item falls to the
                    // else branch and is spaced as the right column.
                    if (layoutParams != null && layoutParams.spanIndex == 0) {
                        //第一列
                        outRect.left = dp10
                        outRect.right = dp5
                    } else {
                        outRect.left = dp5
                        outRect.right = dp10
                    }
                    outRect.bottom = dp10
                }
            }

            // Paints the offset areas from getItemOffsets with the bg_f5f5f5 colour. Example for a
            // left-column child with left=30, right=200, bottom=400, dp10=30 and dp5=15: side
            // strips at x 0–30 and 200–215 over its height, then a strip x 0–215, y 400–430 below
            // it.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val childView = parent.getChildAt(i)
                    val position: Int = parent.getChildAdapterPosition(childView)
                    val viewType = rvRecyclerView.adapter!!.getItemViewType(position)
                    if (ResourceSlotFactory.isHomeRecommendSlot(viewType)) {
                        val layoutParams: StaggeredGridLayoutManager.LayoutParams? =
                                childView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                        if (layoutParams != null && layoutParams.spanIndex == 0) {
                            //第一列
                            c.drawRect(
                                    childView.left.toFloat() - dp10.toFloat(),
                                    childView.top.toFloat(),
                                    childView.left.toFloat(),
                                    childView.bottom.toFloat(),
                                    dividerPaint
                            )
                            c.drawRect(
                                    childView.right.toFloat(),
                                    childView.top.toFloat(),
                                    childView.right.toFloat() + dp5.toFloat(),
                                    childView.bottom.toFloat(),
                                    dividerPaint
                            )
                            c.drawRect(
                                    childView.left.toFloat() - dp10.toFloat(),
                                    childView.bottom.toFloat(),
                                    childView.right.toFloat() + dp5.toFloat(),
                                    childView.bottom.toFloat() + dp10.toFloat(),
                                    dividerPaint
                            )
                        } else {
                            // The right column mirrors this: a 10dp strip on the outer right side,
                            // 5dp on the inner side, and a bottom strip from 5dp left of the child
                            // to 10dp right of it.
                            c.drawRect(
                                    childView.right.toFloat(),
                                    childView.top.toFloat(),
                                    childView.right.toFloat() + dp10.toFloat(),
                                    childView.bottom.toFloat(),
                                    dividerPaint
                            )
                            c.drawRect(
                                    childView.left.toFloat() - dp5.toFloat(),
                                    childView.top.toFloat(),
                                    childView.left.toFloat(),
                                    childView.bottom.toFloat(),
                                    dividerPaint
                            )
                            c.drawRect(
                                    childView.left.toFloat() - dp5.toFloat(),
                                    childView.bottom.toFloat(),
                                    childView.right.toFloat() + dp10.toFloat(),
                                    childView.bottom.toFloat() + dp10.toFloat(),
                                    dividerPaint
                            )
                        }
                    }
                }
            }
        })
        rvRecyclerView.adapter = resourceSlotAdapter
        rvRecyclerView.addOnScrollListener(RecyclerViewScrollListener())
        // Hands over the backing list before the first load; later loads change it and then
        // notify.
        resourceSlotAdapter.submitList(resourceSlotData)
        // 设置上下拉刷新
        vRefreshLayout.setEnableMode(true, true)
        // Pull-down runs a top refresh that restarts paging; pull-up runs an appending load.
        vRefreshLayout.setEnableRefreshAndLoadMore(
                { loadTopicData(Update.Top) },
                { loadTopicData(Update.Bottom) }
        )
        vRefreshLayout.postRefresh()
    }

    override fun initListener() {
        // Only short-video topic items whose bundle action is ACTION_CLICK open the detail screen.
        // The id comes from the EXTRA_BEAN HRecommendBean, or is an empty string when that entry
        // is missing or of another type. The lambda returns false for every click.
        resourceSlotAdapter.setItemChildClick { viewType, viewPosition, _, _, bundle ->
            if (viewType == ResourceSlotType.HRecommendShortVideoTopic.viewType) {
                val hRecommendAction = bundle.get("H_RECOMMEND_ACTION")
                if ("ACTION_CLICK" == hRecommendAction) {
                    //跳转视频详情页面
                    this.clickPosition = viewPosition
                    SvideoActivity.goActivity(
                            this,
                            bundle.get("EXTRA_BEAN")
                                    ?.let { it as? HRecommendBean }
                                    ?.id
                                    ?: "",
                            ACTIVITY_RESULT_CODE_SVIDEO
                    )
                }
            }
            false
        }
    }

    /**
     * Removes the stored item only for this request code with RESULT_OK, then resets clickPosition
     * to -1 so a repeated result removes nothing more. Other results leave the position set until
     * the next click overwrites it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACTIVITY_RESULT_CODE_SVIDEO && resultCode == Activity.RESULT_OK) {
            if (this.clickPosition != -1) {
                resourceSlotData.removeAt(this.clickPosition)
                resourceSlotAdapter.notifyItemRemoved(this.clickPosition)
                this.clickPosition = -1
            }
        }
    }

    /**
     * Detaching the adapter and clearing the shared pool releases the views and holders built for
     * this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        rvRecyclerView.adapter = null
        externalRecyclerViewPool.clear()
    }

}
