/*
 * Process-wide singleton, created on the first getInstance() through the holder class, that caches
 * the application signature read via XSignaturesUtils.
 */
package com.cytevan.core.business_center.utils.url;

import com.cytevan.core.support.utils.XSignaturesUtils;
import com.cytevan.core.support.utils.helper.AppContextHelper;

public class MJBSecUtil {
    private String latte;
    private static final String TAG = "MJBSecUtil";

    public static MJBSecUtil getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public String getLatte() {
        // Looked up on the first call with the application context and reused afterwards.
        if(latte == null){
            latte = new XSignaturesUtils().getApplicationSignature(AppContextHelper.getContext());
        }
        return latte;
    }

    private static class SingletonHolder {
        private static final MJBSecUtil INSTANCE = new MJBSecUtil();
    }
    private MJBSecUtil() {}
}
