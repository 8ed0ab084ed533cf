/*
 * Data holder for text content and an icon, both defaulting to empty strings, built with 0 passed
 * to TypeViewModel.
 */
package com.cytevan.mall.view.dialog

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CommentProfitBean(var content: String = "", var icon: String = "") : TypeViewModel(0)
