/*
 * Reuses LiveRoomModel unchanged under an entity type, adding no members.
 */
package com.cytevan.core.business_center.model.entity

import com.cytevan.core.business_center.models.community.LiveRoomModel

class LiveRoomEntity: LiveRoomModel()
