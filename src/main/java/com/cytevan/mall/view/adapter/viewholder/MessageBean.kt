/*
 * Holds a message's content, title, time and route, passing 0 to TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class MessageBean(var content: String, var title: String, var time: Long, var route: String) : TypeViewModel(0)
