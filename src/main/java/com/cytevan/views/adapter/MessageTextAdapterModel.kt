/*
 * Text row model whose view type is always UNIT_TEXT.
 */
package com.cytevan.views.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class MessageTextAdapterModel(val flag: String, val text: String, var count: Int) : TypeViewModel(SystemMessageHolderHelper.UNIT_TEXT, flag)
