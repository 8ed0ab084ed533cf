/*
 * Lets a component hand out its RecyclerView, or null if there is none.
 */
package com.cytevan.core.business_center.views

import androidx.recyclerview.widget.RecyclerView

/**
 * 提供 [RecyclerView] 的接口
 */
interface IRecyclerViewProvider {

    fun provideRecyclerView(): RecyclerView?
}
