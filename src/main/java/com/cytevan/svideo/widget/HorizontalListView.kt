package com.cytevan.svideo.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListAdapter

/**
 * A row of the adapter's views that scrolls sideways; it lays out every item again when the
 * adapter's data change, and tells the scroll callback how far each scroll step moved.
 */
class HorizontalListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	HorizontalScrollView(context, attrs) {

	interface OnScrollCallBack {
		/** count: the items in the row; distanceX: the pixels this step scrolled (negative to the left). */
		fun onScrollDistance(count: Long?, distanceX: Int)
	}

	private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
	private var scrollCallBack: OnScrollCallBack? = null

	private val observer = object : DataSetObserver() {
		override fun onChanged() = fillRow()
		override fun onInvalidated() = fillRow()
	}

	var adapter: ListAdapter? = null
		set(value) {
			field?.unregisterDataSetObserver(observer)
			field = value
			value?.registerDataSetObserver(observer)
			fillRow()
		}

	init {
		isHorizontalScrollBarEnabled = false
		addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
	}

	fun setOnScrollCallBack(callBack: OnScrollCallBack?) {
		scrollCallBack = callBack
	}

	private fun fillRow() {
		val adapter = adapter
		row.removeAllViews()
		if (adapter != null) {
			for (position in 0 until adapter.count) {
				row.addView(adapter.getView(position, null, row))
			}
		}
	}

	override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
		super.onScrollChanged(l, t, oldl, oldt)
		scrollCallBack?.onScrollDistance(adapter?.count?.toLong(), l - oldl)
	}
}
