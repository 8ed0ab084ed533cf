/*
 * A resource-slot view model of slot type HMAnchorBlock that holds a list of TypeViewModel
 * results.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class HMAnchorBlockViewModel(val resultViewModels: List<TypeViewModel>) : ResourceSlotViewModel(ResourceSlotType.HMAnchorBlock.slotType, ResourceSlotType.HCOpus.viewType, "")
