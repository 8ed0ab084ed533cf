/*
 * Carries a single permission flag for creating a live room. It is Serializable, and both
 * field-spec methods return null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;

public class PermissionModel extends BaseModel implements Serializable{
    /**
     * Primitive boolean, so it reads false unless set.
     */
    private boolean can_create_live_room;

    public boolean isCan_create_live_room() {
        return can_create_live_room;
    }

    public void setCan_create_live_room(boolean can_create_live_room) {
        this.can_create_live_room = can_create_live_room;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
