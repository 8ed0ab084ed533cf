/*
 * Reports an access through XAccessReportUtil each time the host fragment becomes visible: on
 * every resume and whenever it is un-hidden. Super is called first so the base delegate still
 * receives each callback.
 */
package com.cytevan.job.view.fragment.lifecycle;

import android.content.Context;

import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate;
import com.cytevan.job.utils.XAccessReportUtil;

public class AccessReportFragmentDelegate extends AbsLifecycleDelegate {

    private Context context;

    public AccessReportFragmentDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to shown reports; becoming hidden sends nothing.
        if(!hidden){
            XAccessReportUtil.reportAccess(context);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        XAccessReportUtil.reportAccess(context);
    }
}
