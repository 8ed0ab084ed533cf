/*
 * Implemented by components that receive the Bundle passed along with a route.
 */
package com.cytevan.core.business_center.interfaces;

import android.os.Bundle;

/**
 * 接收路由的Bundle
 */
public interface IRoutingBundleHandler {
    void handleRoutingBundle(Bundle bundle);
}
