/*
 * Builds the FileProvider authority by appending a fixed suffix to the running app's package name,
 * evaluated once when the interface loads.
 */
package com.cytevan.core.business_center.content;

import com.cytevan.core.support.utils.helper.AppContextHelper;

public interface AuthoritieContent {
    /**
     * fileProvider的数据文件
     */
    String DATA_FILE_PROVIDER = AppContextHelper.getContext().getPackageName() + ".data.fileProvider";
}
