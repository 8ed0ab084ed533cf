/*
 * Binds the activity's view fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the whole window through its decor view, while the
 * two-argument one searches a given view tree. unbind can run only once: it nulls every bound
 * field and throws IllegalStateException on a second call.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;

public class MyLoginListDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
     */
    private MyLoginListDetailActivity activity;

    @UiThread
    public MyLoginListDetailActivity_ViewBinding(MyLoginListDetailActivity activity) {
        // The activity's content must already be set, since the lookups run against the window's
        // decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyLoginListDetailActivity_ViewBinding(MyLoginListDetailActivity activity, View source) {
        this.activity = activity;
        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // appears in the error ButterKnife raises when the view is missing or has the wrong type.
        activity.tpiMyloginlistIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_myloginlist_indicator, "field 'tpiMyloginlistIndicator'", TitleIndicator.class);
        activity.mPager = Utils.findRequiredViewAsType(source, R.id.vp_myloginlist_vpager, "field 'mPager'", ViewPagerCompat.class);
        activity.clUpload = Utils.findRequiredViewAsType(source, R.id.clUpload, "field 'clUpload'", ConstraintLayout.class);
        activity.ivUploadCover = Utils.findRequiredViewAsType(source, R.id.ivUploadCover, "field 'ivUploadCover'", ImageView.class);
        activity.tvUploadText = Utils.findRequiredViewAsType(source, R.id.tvUploadText, "field 'tvUploadText'", TextView.class);
        activity.pbUpload = Utils.findRequiredViewAsType(source, R.id.pbUpload, "field 'pbUpload'", ProgressBar.class);
        activity.ivUploadSuccess = Utils.findRequiredViewAsType(source, R.id.ivUploadSuccess, "field 'ivUploadSuccess'", ImageView.class);
        activity.ivUploadUpdate = Utils.findRequiredViewAsType(source, R.id.ivUploadUpdate, "field 'ivUploadUpdate'", ImageView.class);
        activity.ivUploadCancel = Utils.findRequiredViewAsType(source, R.id.ivUploadCancel, "field 'ivUploadCancel'", ImageView.class);
        activity.flUploadError = Utils.findRequiredViewAsType(source, R.id.flUploadError, "field 'flUploadError'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local before the field is nulled, so its view fields can
        // still be cleared afterwards.
        MyLoginListDetailActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.tpiMyloginlistIndicator = null;
        activity.mPager = null;
        activity.clUpload = null;
        activity.ivUploadCover = null;
        activity.tvUploadText = null;
        activity.pbUpload = null;
        activity.ivUploadSuccess = null;
        activity.ivUploadUpdate = null;
        activity.ivUploadCancel = null;
        activity.flUploadError = null;
    }
}
