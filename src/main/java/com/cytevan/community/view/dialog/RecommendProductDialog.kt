package com.cytevan.community.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.adapters.OpusRelativeProductAdapter
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.widgets.BaseDialog

/**
 * Full-screen sheet of recommended goods. Subclasses load the goods into dataList, notify adapter
 * and handle its item clicks; the mask above the sheet and the close button dismiss it. The arrow
 * under the sheet points at the goods button of the screen's action bar.
 */
open class RecommendProductDialog(context: Context) : BaseDialog(context, R.style.DialogFullscreen) {

    val dataList: MutableList<GoodsModel> = ArrayList()

    val adapter: OpusRelativeProductAdapter = OpusRelativeProductAdapter(context, dataList)

    override fun createContentView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_recommend_product, null)
    }

    init {
        findViewById<RecyclerView>(R.id.rvProducts).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@RecommendProductDialog.adapter
        }
        findViewById<View>(R.id.vMask).setOnClickListener { dismiss() }
        findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    /** Shows the arrow under the centre of the [index]th (from 1) of [count] equal columns. */
    fun updateArrowPoint(index: Int, count: Int) {
        val arrow = findViewById<View>(R.id.vArrowPoint)
        arrow.visibility = View.VISIBLE
        arrow.post {
            arrow.translationX = (arrow.parent as View).width * (index - 0.5f) / count - arrow.width / 2f
        }
    }

    fun hideArrowPoint() {
        findViewById<View>(R.id.vArrowPoint).visibility = View.GONE
    }
}
