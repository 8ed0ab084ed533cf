/*
 * Binds the fragment's view fields to views found by id under a root view, and releases them
 * again. The constructor assigns every field from source; unbind nulls the same fields and may run
 * only once per binding.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.education.R;

public class LiveLessonDetailFragment_ViewBinding implements Unbinder {
    private LiveLessonDetailFragment target;

    @UiThread
    public LiveLessonDetailFragment_ViewBinding(LiveLessonDetailFragment target, View source) {
        // The target is stored so unbind can later clear the same fields it assigned.
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // a different type, so the layout must contain all eleven views.
        target.llNoticesContainer = Utils.findRequiredViewAsType(source, R.id.ll_notices_container, "field 'llNoticesContainer'", LinearLayout.class);
        target.clNotices = Utils.findRequiredViewAsType(source, R.id.cl_notices, "field 'clNotices'", ConstraintLayout.class);
        target.svSchoolImgs = Utils.findRequiredViewAsType(source, R.id.sv_school_images, "field 'svSchoolImgs'", ImagesHorizontalScrollView.class);
        target.tvGotoSchoolDetail = Utils.findRequiredViewAsType(source, R.id.tv_goto_school_detail, "field 'tvGotoSchoolDetail'", TextView.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextView.class);
        target.clSchoolLayout = Utils.findRequiredViewAsType(source, R.id.cl_school_layout, "field 'clSchoolLayout'", ConstraintLayout.class);
        target.clTeacherCourses = Utils.findRequiredViewAsType(source, R.id.clTeacherCourses, "field 'clTeacherCourses'", ConstraintLayout.class);
        target.rvTeacherCourses = Utils.findRequiredViewAsType(source, R.id.rvTeacherCourses, "field 'rvTeacherCourses'", RecyclerView.class);
        target.clTeacherCourseMore = Utils.findRequiredViewAsType(source, R.id.clTeacherCourseMore, "field 'clTeacherCourseMore'", ConstraintLayout.class);
        target.llIntroImageContainer = Utils.findRequiredViewAsType(source, R.id.llIntroImageContainer, "field 'llIntroImageContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveLessonDetailFragment target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old views.
        target.llNoticesContainer = null;
        target.clNotices = null;
        target.svSchoolImgs = null;
        target.tvGotoSchoolDetail = null;
        target.tvSchoolName = null;
        target.tvSchoolAddress = null;
        target.clSchoolLayout = null;
        target.clTeacherCourses = null;
        target.rvTeacherCourses = null;
        target.clTeacherCourseMore = null;
        target.llIntroImageContainer = null;
    }
}
