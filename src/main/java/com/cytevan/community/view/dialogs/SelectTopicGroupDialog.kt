/*
 * Shows a bottom-sheet dialog with a two-column grid of groups, marks the currently selected
 * group, and hands the tapped group's id to the caller before closing. The constructor turns the
 * input records into GroupBean rows plus one trailing footer row, then builds the views. The inner
 * Adapter draws rows from the shared groups list, which updateData refills in place. A tap goes
 * from the Adapter's click handler to the dialog's adapter listener, then to the outer listener,
 * and the dialog is dismissed; clear detaches both listeners.
 */
package com.cytevan.community.view.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cytevan.community.R
import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.support.adapter.OnItemClickListener2
import com.cytevan.core.support.widgets.RoundedView

class SelectTopicGroupDialog : BottomSheetDialog {

    /**
     * Receives the id of the tapped group; the caller sets it and clear resets it to null.
     */
    var listener: OnItemClickListener2<String>? = null

    /**
     * The adapter holds this same list instance, so updateData must clear and refill it, never
     * reassign it.
     */
    val groups = mutableListOf<GroupBean>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * viewType picks the row layout; the footer row carries an empty id, name and icon.
     */
    data class GroupBean(
        val id: String,
        val name: String,
        val iconUrl: String,
        var checked: Boolean = false,
        val viewType: Int = VIEW_TYPE_GROUP_DATA
    )

    class Adapter(
        val context: Context,
        val beans: MutableList<GroupBean>
    ) : RecyclerView.Adapter<ViewHolder>() {

        var listener: OnItemClickListener2<GroupBean>? = null

        override fun getItemCount(): Int = beans.size

        override fun getItemViewType(position: Int): Int = beans.get(position).viewType

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            if (position >= itemCount) return

            val bean = beans.get(position)
            when (holder.itemViewType) {
                VIEW_TYPE_GROUP_DATA -> {
                    val iconView = holder.itemView.findViewById<RoundedView>(R.id.ivIcon)
                    val nameView = holder.itemView.findViewById<TextView>(R.id.tvGroup)

                    iconView.setImageURL(bean.iconUrl)
                    nameView.setText(bean.name)

                    val checkedView =
                        holder.itemView.findViewById<View>(R.id.ivChecked) as ImageView
                    checkedView.visibility =
                        if (bean.checked) View.VISIBLE else View.INVISIBLE

                    // Records the bound position on the row view so the click handler made in
                    // onCreateViewHolder can find its bean; each rebind of a recycled row
                    // refreshes it.
                    holder.itemView.setTag(R.id.tag_first, position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {

                // The footer view gets no click listener, so taps on it report nothing.
                VIEW_TYPE_FOOTER -> {
                    // 底部
                    val rootView =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_topic_group_footer, parent, false)

                    rootView.layoutParams?.let { params ->
                        if (params is GridLayoutManager.LayoutParams) {
                            params.spanSize
                        }
                    }

                    ViewHolder(rootView)
                }

                else -> {
                    // 普通选环组
                    val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_topic_group, parent, false)

                    // A tap on an unchecked row sets its bean checked and shows the checkmark at
                    // once; an already checked row is left as is. The listener is called in both
                    // cases, and other rows are not unchecked here.
                    rootView.setOnClickListener {
                        val index = it.getTag(R.id.tag_first) as Int
                        val bean = beans.get(index)
                        if (!bean.checked) {
                            bean.checked = true
                            val checkmarkView =
                                it?.findViewById<View>(R.id.ivChecked) as ImageView
                            checkmarkView.visibility = View.VISIBLE
                        }

                        listener?.onItemClick(it, index, bean)
                    }

                    ViewHolder(rootView)
                }
            }
        }

    }

    companion object {
        const val VIEW_TYPE_GROUP_DATA = 0
        const val VIEW_TYPE_FOOTER = 1
    }

    /**
     * Lazy, so it is first created when the constructor calls updateData, after groups already
     * exists.
     */
    private val adapter by lazy { Adapter(context, groups) }

    private fun initView() {
        setContentView(R.layout.dialog_select_topic_group)

        val rootView = findViewById<ImageView>(R.id.ivClose)!!
        rootView.setOnClickListener { view -> dismiss() }

        val layoutManager = GridLayoutManager(context, 2)

        // The last position is always the footer appended by updateData, so it spans both columns;
        // with 3 groups, itemCount is 4 and position 3 gets span 2 while positions 0 to 2 get span
        // 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == (adapter.itemCount - 1)) {
                    2
                } else {
                    1
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvGroups)!!.layoutManager = layoutManager
        adapter.listener = object : OnItemClickListener2<GroupBean> {
            override fun onItemClick(view: View?, position: Int, data: GroupBean?) {
                // data is the bean passed by the Adapter's click handler, which is never null
                // there.
                listener?.onItemClick(view, position, data!!.id)
                dismiss()
            }
        }
        findViewById<RecyclerView>(R.id.rvGroups)!!.adapter = adapter
    }

    /**
     * After this a tap still checks its row, but no id is reported and the dialog stays open.
     */
    fun clear() {
        adapter.listener = null
        listener = null
    }

    fun updateData(data: MutableList<GroupPojo>, selectGroupId: String?) {
        var selectedId = selectGroupId

        // 数据处理
        val groupBeans = mutableListOf<GroupBean>()
        // Both branches build the same beans; they differ only in marking one checked. Null record
        // fields become empty strings.
        if (selectedId.isNullOrEmpty()) {
            // 没有选中环组的话，返回所有的环组列表
            for (item in data) {
                val bean =
                    GroupBean(item.group_id ?: "", item.name ?: "", item.icon ?: "")
                groupBeans.add(bean)
            }
        } else {
            for (item in data) {
                val bean =
                    GroupBean(item.group_id ?: "", item.name ?: "", item.icon ?: "")
                // Compares the raw group_id, so a record with a null group_id is never checked.
                if (item.group_id == selectedId) {
                    bean.checked = true
                }
                groupBeans.add(bean)
            }
        }

        // The footer is appended even when data is empty, so the list always has at least one row.
        groupBeans.add(GroupBean("", "", "", false, VIEW_TYPE_FOOTER))

        groups.clear()
        groups.addAll(groupBeans)
        adapter.notifyDataSetChanged()
    }

    /**
     * updateData runs first to fill the rows; initView then sets the layout and attaches the
     * already-filled adapter.
     */
    constructor(context: Context, data: MutableList<GroupPojo>, selectGroupId: String?) : super(context) {
        updateData(data, selectGroupId)
        initView()
    }

}
