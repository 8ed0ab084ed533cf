/*
 * Receives an updated OnlineParametersModel through its single callback method.
 */
package com.cytevan.core.business_center.listeners;

import com.cytevan.core.business_center.models.OnlineParametersModel;

public interface UpdateOnlineParameterListener {
    void updateOnlineParameter(OnlineParametersModel onlineParameters);
}
