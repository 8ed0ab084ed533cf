package com.cytevan.core.business_center.event_bus;

/**
 * 悬浮球销毁
 */
public class FloatingViewFinishEvent implements Event {
}
