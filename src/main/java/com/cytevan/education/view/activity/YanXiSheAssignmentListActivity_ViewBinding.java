/*
 * Butter Knife binding that assigns the activity's five views: the title and days labels, the two
 * arrow images and the pager. It looks each one up by its layout id with findRequiredViewAsType,
 * which throws if a view is missing or has the wrong type. The fields must be bound before
 * initView uses them. unbind nulls all five and may be called only once.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class YanXiSheAssignmentListActivity_ViewBinding implements Unbinder {
    private YanXiSheAssignmentListActivity target;

    @UiThread
    public YanXiSheAssignmentListActivity_ViewBinding(YanXiSheAssignmentListActivity target) {
        // With no source view given, the lookup uses the activity window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YanXiSheAssignmentListActivity_ViewBinding(YanXiSheAssignmentListActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        target.ivArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
        target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YanXiSheAssignmentListActivity target = this.target;
        // target is cleared below, so a second unbind fails here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds any of its bound views, and using them throws a
        // NullPointerException.
        target.tvTitle = null;
        target.tvDays = null;
        target.ivArrowLeft = null;
        target.ivArrowRight = null;
        target.viewPager = null;
    }
}
