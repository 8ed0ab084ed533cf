/*
 * Binds a combination add-to-cart row: the bean's flags show or hide the tip and enable the add
 * button, and a button tap goes to the adapter's child-click handling or to login.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import android.widget.TextView

import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

/**
 * @description 组合的加购买提示
 */
class CombineAddCartViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CombineAddCartBean>(itemView, adapter, true) {

    init {
        // The listener is set once per holder, so it reads adapterPosition at tap time rather than
        // a bound position.
        itemView.findViewById<TextView>(R.id.tvAddCart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only logged-in users reach the adapter's click handling; others are sent to
                // login.
                if(UserDataUtil.getInstance().loginStatus){
                    adapter.onItemChildClick(adapterPosition, v)
                } else {
                    LoginActivity.goActivity(adapter.activityHost)
                }
            }
        })
    }

    override fun onBindView(item: CombineAddCartBean, position: Int) {
        // GONE frees the tip's space in the layout when hidden.
        itemView.findViewById<TextView>(R.id.tvTip).visibility = if (item.showTip) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tvAddCart).isEnabled = item.enableCart
    }
}
