/*
 * Looks up the consultant dialog's four views by resource id and assigns them to its
 * package-visible fields, failing if a required view is absent or of the wrong type. unbind clears
 * those fields and the stored target, and a second call throws because the target is already null.
 */
package com.cytevan.education.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class LessonConsultantDialog_ViewBinding implements Unbinder {
    private LessonConsultantDialog target;

    @UiThread
    public LessonConsultantDialog_ViewBinding(LessonConsultantDialog target) {
        // Without an explicit root, views are searched from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonConsultantDialog_ViewBinding(LessonConsultantDialog target, View source) {
        this.target = target;

        target.dummyNavigator = Utils.findRequiredView(source, R.id.dummy_navigator, "field 'dummyNavigator'");
        target.dummyBackground = Utils.findRequiredView(source, R.id.dummy_background, "field 'dummyBackground'");
        target.clPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'clPhone'", ConstraintLayout.class);
        target.clTittleConsultant = Utils.findRequiredViewAsType(source, R.id.cl_little_consultant, "field 'clTittleConsultant'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonConsultantDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes every later unbind call hit the exception above.
        this.target = null;

        target.dummyNavigator = null;
        target.dummyBackground = null;
        target.clPhone = null;
        target.clTittleConsultant = null;
    }
}
