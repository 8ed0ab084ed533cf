/*
 * Contract for items that report an int type code through type().
 */
package com.cytevan.core.business_center.models.slot;

public interface BaseAdapterBean{
    int type();
}
