/*
 * A list item of view type 5 that carries no data of its own.
 */
package com.cytevan.views.adapter.contentCell

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class NearbyLocalSwitchBean: TypeViewModel(5)
