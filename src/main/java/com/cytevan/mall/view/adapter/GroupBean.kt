/*
 * Header model holding a title, passed with a fixed 0 to TypeViewModel.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GroupBean(var title: String) : TypeViewModel(0, title)
