package com.cytevan.core.business_center.views.solt

/**
 * The view model of a slot that transformSlotToViewModel does not know: no slot type, nothing to
 * show.
 */
class HomeStyleBlankHViewModel(id: String) : ResourceSlotViewModel("", 0, id)
