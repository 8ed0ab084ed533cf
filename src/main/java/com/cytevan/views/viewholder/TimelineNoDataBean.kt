/*
 * Marks the empty-timeline row by carrying only the TIMELINE_NO_DATA view type.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class TimelineNoDataBean : TypeViewModel(TimelineNoDataViewHolder.TIMELINE_NO_DATA)
