/*
 * Binds the search box and cancel icon fields of ShareSearchResultActivity and clears them through
 * ButterKnife's Unbinder contract. By default the views are looked up in the activity's decor
 * view, and unbind may succeed only once.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.R;

public class ShareSearchResultActivity_ViewBinding implements Unbinder {
    private ShareSearchResultActivity target;

    @UiThread
    public ShareSearchResultActivity_ViewBinding(ShareSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareSearchResultActivity_ViewBinding(ShareSearchResultActivity target, View source) {
        this.target = target;

        // A missing or mistyped view fails here at bind time rather than later on first use.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareSearchResultActivity target = this.target;
        // Guards against a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivCancel = null;
    }
}
