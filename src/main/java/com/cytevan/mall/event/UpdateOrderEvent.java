package com.cytevan.mall.event;

import com.cytevan.core.business_center.event_bus.Event;

/**
 * 订单更新事件
 */
public class UpdateOrderEvent implements Event
{
}
