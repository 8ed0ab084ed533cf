package com.cytevan.mall.event;

import com.cytevan.core.business_center.event_bus.Event;

/**
 * Posted after an add to the cart from a promotion list: whether it succeeded and the cart's new
 * count.
 */
public class UpdateCartEvent implements Event {

    public boolean success = false;

    public int count;

    /** On a failed add: the goods' status the cart's answer tells (2 or 3), for the list's row. */
    public int goodsStatus;
}
