/*
 * Connects JobInfoFormFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * attaches debouncing click listeners to the submit button and the five selector rows, all
 * forwarding to target.onClick, and keeps those six views so unbind can detach their listeners.
 * unbind nulls the fields and listeners and may be called only once per binding.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class JobInfoFormFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private JobInfoFormFragment target;

    /**
     * Clickable views held only so unbind can remove their listeners.
     */
    private View viewName;
    private View viewProperty;
    private View viewSalary;
    private View viewExperience;
    private View viewSkills;
    private View viewSubmit;

    @UiThread
    public JobInfoFormFragment_ViewBinding(final JobInfoFormFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts it to the given class; the quoted text
        // names the field in the error raised when the view is missing or of another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_create_job_activity_main_name, "field 'tvName'", TextView.class);
        target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_create_job_activity_main_experience, "field 'tvExperience'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_create_job_activity_main_salary, "field 'tvSalary'", TextView.class);
        target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_create_job_activity_main_property, "field 'tvProperty'", TextView.class);
        target.tvSkills = Utils.findRequiredViewAsType(source, R.id.tv_create_job_activity_main_skills, "field 'tvSkills'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_create_job_activity_main_desc, "field 'tvDesc'", EditText.class);

        target.etHireCount = Utils.findRequiredViewAsType(source, R.id.et_hire_count, "field 'etHireCount'", EditText.class);
        View view;
        // tv_submit is both a bound field and a click target, so it is found once, cast for the
        // field, and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the
        // fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_job_info_form_main, "field 'scrollView'", ScrollView.class);

        // The selector rows are not fields; they are looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.rl_create_job_activity_main_name, "method 'onClick'");
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_create_job_activity_main_property, "method 'onClick'");
        viewProperty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_create_job_activity_main_salary, "method 'onClick'");
        viewSalary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_create_job_activity_main_experience, "method 'onClick'");
        viewExperience = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_create_job_activity_main_skills, "method 'onClick'");
        viewSkills = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobInfoFormFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvExperience = null;
        target.tvSalary = null;
        target.tvProperty = null;
        target.tvSkills = null;
        target.tvDesc = null;
        target.etHireCount = null;
        target.tvSubmit = null;
        target.scrollView = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewProperty.setOnClickListener(null);
        viewProperty = null;
        viewSalary.setOnClickListener(null);
        viewSalary = null;
        viewExperience.setOnClickListener(null);
        viewExperience = null;
        viewSkills.setOnClickListener(null);
        viewSkills = null;
    }
}
