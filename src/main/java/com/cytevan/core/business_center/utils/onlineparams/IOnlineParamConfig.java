/*
 * Contract for reading a string parameter by key with a fallback, and for refreshing the parameter
 * set.
 */
package com.cytevan.core.business_center.utils.onlineparams;

import android.content.Context;

public interface IOnlineParamConfig {
    String getParams(Context context,String key, String defalt);
    void update(Context context);
}
