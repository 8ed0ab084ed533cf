/*
 * Event carrying one public flag, addCart, which stays false unless set through the second
 * constructor.
 */
package com.cytevan.mall.event;

import com.cytevan.core.business_center.event_bus.Event;

public class UpdateCartContentEvent  implements Event {

    public boolean addCart = false;

    public UpdateCartContentEvent() {
    }

    public UpdateCartContentEvent(boolean addCart) {
        this.addCart = addCart;
    }
}
