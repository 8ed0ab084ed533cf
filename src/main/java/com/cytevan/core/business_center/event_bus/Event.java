package com.cytevan.core.business_center.event_bus;

/**
 * 总线事件的标记接口
 */
public abstract interface Event {
}
