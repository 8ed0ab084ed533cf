/*
 * Marks header components; it adds nothing to UnifiedRefreshComponent.
 */
package com.cytevan.core.support.widget.refresh.header

import com.cytevan.core.support.widget.refresh.internal.UnifiedRefreshComponent

interface UnifiedRefreshHeader : UnifiedRefreshComponent
