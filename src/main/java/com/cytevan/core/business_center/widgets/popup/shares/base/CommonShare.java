/*
 * Base class for one share-platform entry. The Shareable setters fill in the share model, the
 * statistics event name and parameters, and the tracker builder. onClick then runs three steps in
 * order: it hands the model to the optional click listener, reports the statistics event when a
 * name is set, and calls the subclass's viewClick to perform the share. getIconUrl returns null,
 * so subclasses rely on their drawable resource unless they override it.
 */
package com.cytevan.core.business_center.widgets.popup.shares.base;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Map;

public abstract class CommonShare implements Shareable {


    Activity activity;

    public CommonShare(Activity activity) {
        this.activity = activity;
    }

    public CommonShare(Activity activity, ShareUtil.OnShareAuthListener onShareAuthListener) {
        this.activity = activity;
        this.onShareAuthListener = onShareAuthListener;
    }

    protected ShareUtil.OnShareAuthListener onShareAuthListener;

    private ShareEntityModel shareModel;

    protected UserTrackerModel.Builder userTrackerBuilder;


    @Override
    public void setShareModel(ShareEntityModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public ShareEntityModel getShareModel() {
        return shareModel;
    }


    /**
     * Starts as an empty map, so onClick can pass it to statistics even if setEventParams is never
     * called.
     */
    protected Map<String, String> eventParams = new ArrayMap<>();

    protected String eventName;

    @Override
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }


    /**
     * Holds a single listener, so each call to addOnClickListener replaces the previous one.
     */
    OnClickListener clickListener;
    public void addOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    interface OnClickListener{
        void onShareClick(ShareEntityModel shareModel);
    }


    @Override
    @CallSuper
    public void setEventParams(Map<String, String> eventParams) {
        // A null argument keeps the current map. A non-null map is stored as the given reference.
        // Overrides must call super because of @CallSuper.
        if (eventParams != null)
            this.eventParams = eventParams;
    }

    protected Activity getActivity() {
        return activity;
    }

    @Override
    public void setUserTrackerBuilder(UserTrackerModel.Builder userTrackerBuilder) {
        // A null argument keeps any builder already set.
        if (userTrackerBuilder != null)
            this.userTrackerBuilder = userTrackerBuilder;
    }


    /**
     * Performs the actual share for the subclass. It runs last in onClick, after the listener and
     * statistics steps.
     */
    protected abstract void viewClick(ShareEntityModel shareModel);


    @Override
    public void onClick() {
        XLogUtil.log().e("SHARE=onClick");
        if(clickListener!=null){
            clickListener.onShareClick(shareModel);
        }
        // The event is reported only when eventName is non-empty. It uses whatever eventParams
        // holds at that moment.
        if (XTextUtil.isNotEmpty(eventName)) EventStatisticsUtil.onEvent(eventName, eventParams);
        viewClick(shareModel);
    }

    @Override
    public String getIconUrl() {
        return null;
    }
}
