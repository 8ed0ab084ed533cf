/*
 * Renders a slot with up to five teacher tiles (avatar and name) above a horizontal course list,
 * where tapping a tile switches whose courses the list shows. initWithAdapter must run before any
 * bind: it keeps the container adapter and view holder, finds the five fixed tiles, and sets up
 * the child course adapter and list. onBindItemView fills the tiles from the view model, hides the
 * unused ones, and restores the selection flagged in the model through selectTeacher. Tile, course
 * and change-teachers clicks go to the container adapter as bundles, tagged with the container
 * holder's current adapter position.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockIconViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.circleBorderOption
import com.cytevan.core.support.image.circleOption
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

/**
 * The inner course list uses externalRecyclerViewPool only if it is assigned before
 * initWithAdapter runs.
 */
class HTeacherBlockResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?,
    var externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null
) :
    ResourceSlotProtocol<HTeacherBlockViewModel>() {

    override fun getItemView(): View =
        LayoutInflater.from(context).inflate(R.layout.resource_slot_h_teacher_block, viewGroup, false)

    override fun getType(): String = ResourceSlotType.HTeacherBlock.slotType

    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>

    /**
     * These three arrays are index-aligned with each other and with model.teachers, so teachers
     * past index 4 get no tile.
     */
    private lateinit var teacherLayouts: Array<View>
    private lateinit var iconViews: Array<ImageView>
    private lateinit var nameViews: Array<TextView>
    private lateinit var rvCoursesList: RecyclerView

    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder
    /**
     * A value of -1 means no teacher is selected; getOrNull(-1) returns null, so every clear step
     * on it does nothing.
     */
    private var selectedPosition = -1

    /**
     * This value is converted to pixels once, when the slot is built.
     */
    private val itemSpacing = XDensityUtil.dp2px(10f)

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        containerViewHolder = viewHolder

        teacherLayouts = arrayOf(
            viewHolder.itemView.findViewById(R.id.clTeacherItem1),
            viewHolder.itemView.findViewById(R.id.clTeacherItem2),
            viewHolder.itemView.findViewById(R.id.clTeacherItem3),
            viewHolder.itemView.findViewById(R.id.clTeacherItem4),
            viewHolder.itemView.findViewById(R.id.clTeacherItem5)
        )
        iconViews = arrayOf(
            viewHolder.itemView.findViewById(R.id.ivIcon1),
            viewHolder.itemView.findViewById(R.id.ivIcon2),
            viewHolder.itemView.findViewById(R.id.ivIcon3),
            viewHolder.itemView.findViewById(R.id.ivIcon4),
            viewHolder.itemView.findViewById(R.id.ivIcon5)
        )
        nameViews = arrayOf(
            viewHolder.itemView.findViewById(R.id.tvName1),
            viewHolder.itemView.findViewById(R.id.tvName2),
            viewHolder.itemView.findViewById(R.id.tvName3),
            viewHolder.itemView.findViewById(R.id.tvName4),
            viewHolder.itemView.findViewById(R.id.tvName5)
        )

        childAdapter = HTeacherBlockCourseAdapter(adapter.activityHost)
        // Only extras holding a course under COURSE_ITEM are forwarded, keyed by the slot type;
        // other clicks are dropped, but the lambda still returns true.
        childAdapter.setItemChildClick { _, _, _, _, extra ->
            val coursItem = extra["COURSE_ITEM"] as? HTeacherBlockCourseViewModel
            if (coursItem != null) {
                containerAdapter.onItemChildClick(
                    viewHolder.adapterPosition,
                    viewHolder.itemView,
                    bundleOf(getType() to coursItem)
                )
            }
            true
        }

        rvCoursesList = viewHolder.itemView.findViewById(R.id.rvCourseList)
        externalRecyclerViewPool?.let { rvCoursesList.setRecycledViewPool(it) }
        rvCoursesList.layoutManager = LinearLayoutManager(rvCoursesList.context, RecyclerView.HORIZONTAL, false)
        rvCoursesList.addItemDecoration(object : BaseItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // A right gap follows every course card, the last one included.
                outRect.right = itemSpacing
            }
        })
        rvCoursesList.adapter = childAdapter
    }

    /**
     * This listener keeps a reference to the slot so it can reach the slot's private holder,
     * adapter and selection state.
     */
    private class TeacherIconClickListener(
        private val teacher: HTeacherBlockIconViewModel,
        private val position: Int,
        private val slot: HTeacherBlockResourceSlot,
        private val convertView: View,
        private val viewModel: HTeacherBlockViewModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The click is reported before the selection changes, and it is reported even when
            // this teacher is already selected.
            slot.containerAdapter.onItemChildClick(
                slot.containerViewHolder.adapterPosition,
                convertView,
                bundleOf(ACTION_CLICK_TEACHER_ICON to teacher.id)
            )
            slot.selectTeacher(position, viewModel)
        }
    }

    // Moves the selection highlight to the given teacher and shows that teacher's courses
    private fun selectTeacher(position: Int, model: HTeacherBlockViewModel) {
        // Tapping the teacher that is already selected changes nothing after the click is
        // reported.
        if (position == selectedPosition) return

        iconViews.getOrNull(selectedPosition)?.isSelected = false
        iconViews.getOrNull(position)?.isSelected = true
        // Both avatars are reloaded so the border moves. For example, going from 1 to 3 redraws
        // icon 1 as a plain circle and icon 3 with the 3dp main_color border.
        iconViews.getOrNull(selectedPosition)
            ?.load(model.teachers.getOrNull(selectedPosition)?.icon ?: "") { circleOption() }
        iconViews.getOrNull(position)?.load(model.teachers.getOrNull(position)?.icon ?: "") {
            circleBorderOption(
                XDensityUtil.dp2px(3f),
                XResourcesUtil.getColor(R.color.main_color)
            )
        }

        nameViews.getOrNull(selectedPosition)?.isSelected = false
        nameViews.getOrNull(position)?.isSelected = true

        // The flag is written into the model, so binding the same model again restores this
        // choice.
        model.teachers.let { teacherList ->
            teacherList.getOrNull(selectedPosition)?.isSelected = false
            teacherList.getOrNull(position)?.isSelected = true
        }
        // The scroll is reset first so the new teacher's courses start at the first card.
        rvCoursesList.scrollToPosition(0)
        // A teacher whose id is missing from coursesMap gets a null source.
        childAdapter.submitSource(model.coursesMap[model.teachers.getOrNull(position)?.id])
        selectedPosition = position
    }

    override fun onBindItemView(convertView: View, viewModel: HTeacherBlockViewModel) {
        convertView.findViewById<TextView>(R.id.tvTitle).text = viewModel.title

        // The view holder is reused, so the highlight from the previous bind is cleared before any
        // selection is rebuilt.
        iconViews.getOrNull(selectedPosition)?.isSelected = false
        selectedPosition = -1
        // This loop only hides the extra tiles; the tiles in use are made visible again in the
        // next loop.
        teacherLayouts.forEachIndexed { index, layout ->
            if (index >= viewModel.teachers.size) layout.visibility = View.GONE
        }

        viewModel.teachers.forEachIndexed { index, teacher ->
            teacherLayouts.getOrNull(index)?.let {
                it.visibility = View.VISIBLE
                // A new listener is attached on each bind so that it holds the current teacher and
                // model.
                it.setOnClickListener(TeacherIconClickListener(teacher, index, this, convertView, viewModel))
            }

            iconViews.getOrNull(index)?.let { icon ->
                icon.load(teacher.icon) {
                    if (teacher.isSelected) {
                        circleBorderOption(
                            XDensityUtil.dp2px(3f),
                            XResourcesUtil.getColor(R.color.main_color)
                        )
                    } else {
                        circleOption()
                    }
                }
            }

            nameViews.getOrNull(index)?.text = teacher.teacherName
            nameViews.getOrNull(index)?.isSelected = teacher.isSelected

            // Resetting to -1 stops selectTeacher from returning early or clearing another tile.
            // As a result, each teacher flagged in the model stays highlighted, and the last
            // flagged teacher in list order supplies the courses.
            if (teacher.isSelected) {
                selectedPosition = -1
                selectTeacher(index, viewModel)
            }
        }

        // If no teacher is flagged, the course list is emptied so no courses remain from a
        // previous bind.
        if (selectedPosition == -1) childAdapter.submitSource(null)

        // The text and the icon send the same event, carrying the whole view model.
        convertView.findViewById<TextView>(R.id.tvChangeTeachers).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                containerAdapter.onItemChildClick(
                    containerViewHolder.adapterPosition,
                    convertView,
                    bundleOf(CHANGE_TEACHERS to viewModel)
                )
            }
        })
        convertView.findViewById<ImageView>(R.id.ivChangeTeachers).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                containerAdapter.onItemChildClick(
                    containerViewHolder.adapterPosition,
                    convertView,
                    bundleOf(CHANGE_TEACHERS to viewModel)
                )
            }
        })
    }

    /**
     * These are the bundle keys the container adapter receives for tile clicks (the teacher id)
     * and change-teachers clicks (the view model).
     */
    companion object {
        const val ACTION_CLICK_TEACHER_ICON = "ACTION_CLICK_TEACHER_ICON"
        const val CHANGE_TEACHERS = "CHANGE_TEACHERS"
    }
}
