/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor finds each view by id, assigns it to the matching activity field, and for each
 * clickable view installs a DebouncingOnClickListener that forwards to the activity's onClick. It
 * keeps its own references to those clickable views so that unbind can detach their listeners and
 * clear both its references and the activity's fields. The skip view gets a listener only, as the
 * activity has no field for it.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already released.
 */
public class CompleteCompanyInfoActivity_ViewBinding implements Unbinder {
  private CompleteCompanyInfoActivity target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener even after the
   * activity's own field has been cleared.
   */
  private View benefitView;

  private View locationTypeView;

  private View companyStyleView;

  private View openingYearsView;

  private View businessView;

  private View openingTimeView;

  private View areaView;

  private View employeeCountView;

  private View submitView;

  private View skipView;

  /**
   * Binds against the activity's window decor view, so the layout must already be set before this
   * runs.
   */
  @UiThread
  public CompleteCompanyInfoActivity_ViewBinding(CompleteCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteCompanyInfoActivity_ViewBinding(final CompleteCompanyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; these
    // three views have no click handling.
    target.svCompany = Utils.findRequiredViewAsType(source, R.id.sv_company, "field 'svCompany'", SimpleScrollView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", EditText.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", EditText.class);
    // Clickable views are looked up once, cast into the activity field, remembered locally, then
    // given a debounced listener that forwards to the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_benefit, "field 'tvBenefit' and method 'onClick'");
    target.tvBenefit = Utils.castView(view, R.id.tv_benefit, "field 'tvBenefit'", TextView.class);
    benefitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_type, "field 'tvLocationType' and method 'onClick'");
    target.tvLocationType = Utils.castView(view, R.id.tv_location_type, "field 'tvLocationType'", TextView.class);
    locationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_style, "field 'tvCompanyStyle' and method 'onClick'");
    target.tvCompanyStyle = Utils.castView(view, R.id.tv_company_style, "field 'tvCompanyStyle'", TextView.class);
    companyStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opening_years, "field 'tvOpeningYears' and method 'onClick'");
    target.tvOpeningYears = Utils.castView(view, R.id.tv_opening_years, "field 'tvOpeningYears'", TextView.class);
    openingYearsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business, "field 'tvBusiness' and method 'onClick'");
    target.tvBusiness = Utils.castView(view, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    businessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opening_time, "field 'tvOpeningTime' and method 'onClick'");
    target.tvOpeningTime = Utils.castView(view, R.id.tv_opening_time, "field 'tvOpeningTime'", TextView.class);
    openingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_employee_count, "field 'tvEmployeeCount' and method 'onClick'");
    target.tvEmployeeCount = Utils.castView(view, R.id.tv_employee_count, "field 'tvEmployeeCount'", TextView.class);
    employeeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switch is bound as a field only; its change listener is set by the activity itself in
    // initView.
    target.stbChainSwitch = Utils.findRequiredViewAsType(source, R.id.stb_chain_switch, "field 'stbChainSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Skip is required in the layout but has no activity field, so it is only kept here for its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up; calling it a second time throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteCompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.svCompany = null;
    target.tvTel = null;
    target.tvWechat = null;
    target.tvBenefit = null;
    target.tvLocationType = null;
    target.tvCompanyStyle = null;
    target.tvOpeningYears = null;
    target.tvBusiness = null;
    target.tvOpeningTime = null;
    target.tvArea = null;
    target.tvEmployeeCount = null;
    target.stbChainSwitch = null;
    target.tvSubmit = null;

    // Listeners are removed from the saved views so they stop calling back into the activity.
    benefitView.setOnClickListener(null);
    benefitView = null;
    locationTypeView.setOnClickListener(null);
    locationTypeView = null;
    companyStyleView.setOnClickListener(null);
    companyStyleView = null;
    openingYearsView.setOnClickListener(null);
    openingYearsView = null;
    businessView.setOnClickListener(null);
    businessView = null;
    openingTimeView.setOnClickListener(null);
    openingTimeView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    employeeCountView.setOnClickListener(null);
    employeeCountView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
