package com.cytevan.mall.event;

import com.cytevan.core.business_center.event_bus.Event;

/**
 * Posted after an add to the cart from a promotion list: whether it succeeded and the cart's new
 * count.
 */
public class UpdateCartEvent implements Event {

    public boolean success = false;

    public int count;
}
