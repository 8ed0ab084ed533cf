/*
 * Binds ViewActivity's clickSelectIndicatorView field to the ClickSelectIndicatorView with id
 * textView14, and clears it again on unbind.
 */
package com.cytevan.activity.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.views.widgets.ClickSelectIndicatorView;

@SuppressWarnings("unchecked")
public class ViewActivity_ViewBinding implements Unbinder {

    private ViewActivity target;

    @UiThread
    public ViewActivity_ViewBinding(ViewActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewActivity_ViewBinding(ViewActivity target, View source) {
        this.target = target;

        // Throws an exception that names the field if the view is missing or is of another type.
        target.clickSelectIndicatorView = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'clickSelectIndicatorView'", ClickSelectIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw.
        this.target = null;

        target.clickSelectIndicatorView = null;
    }
}
