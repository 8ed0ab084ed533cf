/*
 * Butter Knife view binding for the assignment screen. The constructor finds each required view by
 * id under the source view, which is the window's decor view by default, and assigns it to the
 * activity's package-visible fields. unbind nulls those fields and the stored target. It may run
 * only once, since a second call finds the target already cleared.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class YanXiSheCreateAssignmentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null marks the bindings as cleared.
     */
    private YanXiSheCreateAssignmentActivity target;

    @UiThread
    public YanXiSheCreateAssignmentActivity_ViewBinding(YanXiSheCreateAssignmentActivity target) {
        // The decor view is used so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YanXiSheCreateAssignmentActivity_ViewBinding(YanXiSheCreateAssignmentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is used in that message.
        target.ivChoosePhoto = Utils.findRequiredViewAsType(source, R.id.iv_choose_assignment_photo, "field 'ivChoosePhoto'", ImageView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_assignment_photo, "field 'ivPhoto'", ImageView.class);
        target.clPhoto = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'clPhoto'", ConstraintLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.tvAssignmentSwitch = Utils.findRequiredViewAsType(source, R.id.tv_assignment_switch, "field 'tvAssignmentSwitch'", TextView.class);
        target.tvAssignmentContent = Utils.findRequiredViewAsType(source, R.id.tv_assignment_content, "field 'tvAssignmentContent'", TextView.class);
        target.ivAssignmentCover = Utils.findRequiredViewAsType(source, R.id.iv_assignment_cover, "field 'ivAssignmentCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YanXiSheCreateAssignmentActivity target = this.target;
        // Clearing the target first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the activity no longer holds its views.
        target.ivChoosePhoto = null;
        target.ivPhoto = null;
        target.clPhoto = null;
        target.etContent = null;
        target.tvSubmit = null;
        target.tvAssignmentSwitch = null;
        target.tvAssignmentContent = null;
        target.ivAssignmentCover = null;
    }
}
