/*
 * Builds one list row that shows a titled course block with a two-column grid of courses nested
 * inside it. initWithAdapter must run first: it creates the child adapter and wires the click
 * listeners and the grid setup, and onBindItemView later reads the lateinit child adapter. Each
 * bind fills the header and footer from an HCourseBlockViewModel and hands its course list to the
 * child adapter. Taps on a course, the footer or the more text are all passed to the container
 * adapter's onItemChildClick, each with a bundle keyed by this slot's type.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.solt.adapter.HCourseBlockCourseListAdapter
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel

import core.support.bundleOf

import kotlinx.android.synthetic.main.resource_slot_h_course_block.view.*

class HCourseBlockResourceSlot(private val context: Context,
                               private val viewGroup: ViewGroup?,
                               var externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null)
    : ResourceSlotProtocol<HCourseBlockViewModel>() {
    // Inflating with attachToRoot false returns a detached view; viewGroup only supplies the
    // layout params.
    override fun getItemView(): View =
        LayoutInflater.from(context).inflate(R.layout.resource_slot_h_course_block, viewGroup, false)

    override fun getType(): String =
        ResourceSlotType.HCourseBlock.slotType

    // Both adapters are lateinit, so onBindItemView fails if it runs before initWithAdapter has
    // set them.
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    // Converted from dp once per slot: 15 dp goes on the outer edges and under each row, and 5 dp
    // on each side of the gap between the two columns.
    private val largeSpacing: Int = XDensityUtil.dp2px(15f)
    private val smallSpacing: Int = XDensityUtil.dp2px(5f)

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        childAdapter = HCourseBlockCourseListAdapter(adapter.activityHost).apply {
            // The reported position is the course's one-based index inside the block, while the
            // first argument is the block's current position in the outer list, read when the tap
            // happens.
            setItemClick { _, position, itemAdapter, _ ->
                val item = itemAdapter.getItem(position) as BaseAdapterViewModel
                if (item is HCourseBlockCourseChildrenViewModel) {
                    adapter.onItemChildClick(
                            viewHolder.adapterPosition,
                            viewHolder.itemView,
                            bundleOf(getType() to item, "position" to position + 1)
                    )
                }
            }
        }
        with(viewHolder.itemView) {
            // The footer and the more text send the same block model and differ only in the view
            // passed, so a receiver can tell them apart by the view.
            clMore.setOnClickListener {
                val item = adapter.getItem(viewHolder.adapterPosition) as BaseAdapterViewModel
                if (item is HCourseBlockViewModel) {
                    adapter.onItemChildClick(
                            viewHolder.adapterPosition,
                            viewHolder.itemView.clMore,
                            bundleOf(getType() to item))
                }
            }
            tvMore.setOnClickListener {
                val item = adapter.getItem(viewHolder.adapterPosition) as BaseAdapterViewModel
                if (item is HCourseBlockViewModel) {
                    adapter.onItemChildClick(
                            viewHolder.adapterPosition,
                            viewHolder.itemView.tvMore,
                            bundleOf(getType() to item))
                }
            }
            rvCourses.apply {
                // A shared pool, when one is given, lets several nested course grids reuse each
                // other's item views.
                externalRecyclerViewPool?.let { setRecycledViewPool(it) }
                layoutManager = GridLayoutManager(context, 2)
                addItemDecoration(object : BaseItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, childView: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, childView, parent, state)
                        // With two columns, even positions sit on the left: position 0 gets 15 dp
                        // left and 5 dp right, and position 1 gets 5 dp left and 15 dp right, so
                        // the middle gap totals 10 dp.
                        val isOddPosition = parent.getChildAdapterPosition(childView) % 2 != 0
                        outRect.left = if (isOddPosition) smallSpacing else largeSpacing
                        outRect.right = if (isOddPosition) largeSpacing else smallSpacing
                        outRect.bottom = largeSpacing
                    }
                })
                // All animation durations are zeroed and change animations are turned off, so
                // resubmitting the course list on each bind redraws items at once instead of
                // animating them.
                val itemAnimator = this.itemAnimator
                itemAnimator?.apply {
                    addDuration = 0
                    changeDuration = 0
                    moveDuration = 0
                    removeDuration = 0
                    if (this is SimpleItemAnimator) {
                        this.supportsChangeAnimations = false
                    }
                }
                this.adapter = childAdapter
            }
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HCourseBlockViewModel) {
        with(convertView) {
            tvTitle.text = viewModel.title
            tvDescription.apply {
                text = viewModel.description
                // The description and the more text are both driven by isDescriptionShown, so they
                // appear and hide together.
                visibility = if (viewModel.isDescriptionShown) View.VISIBLE else View.GONE
            }
            tvMore.apply {
                visibility = if (viewModel.isDescriptionShown) View.VISIBLE else View.GONE
            }
            // A blank seeMoreText leaves whatever text the footer already holds, which may come
            // from an earlier model if this view was recycled.
            if (viewModel.seeMoreText.isNotBlank()) {
                tvFooterMore.text = viewModel.seeMoreText
            }
            clMore.visibility = if (viewModel.isMoreFooterShown) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The whole course list is resubmitted on every bind of the block.
            childAdapter.submitSource(viewModel.courseList)
        }
    }
}
