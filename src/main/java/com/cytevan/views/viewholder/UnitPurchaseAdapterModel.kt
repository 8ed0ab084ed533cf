/*
 * Carries the text and image fields that UnitPurchaseViewHolder binds into one row, and every
 * field except dataId defaults to empty.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class UnitPurchaseAdapterModel(var dataId: String, var avatarUrl: String = "", var userId: String = "", var username: String = "", var verifiedType: String = "", var coverUrl: String = "", var content: String = "") : TypeViewModel(65537, dataId)
