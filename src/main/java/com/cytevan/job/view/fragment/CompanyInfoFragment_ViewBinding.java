/*
 * Binds the seventeen view fields of CompanyInfoFragment from the inflated layout and sends clicks
 * on ten of them, nine text fields and the submit button, to the fragment's single onClick(View).
 * The ten clickable views are also kept here so that unbind can detach their listeners after
 * clearing the fragment's fields. A binding can be unbound only once.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;

public class CompanyInfoFragment_ViewBinding implements Unbinder {
  private CompanyInfoFragment target;

  /**
   * These ten references are kept only so that unbind can remove the listeners; the fragment
   * receives the cast views through its own fields.
   */
  private View viewLocation;

  private View viewBenefit;

  private View viewLocationType;

  private View viewCompanyStyle;

  private View viewOpeningYears;

  private View viewBusiness;

  private View viewOpeningTime;

  private View viewArea;

  private View viewEmployeeCount;

  private View viewSubmit;

  @UiThread
  public CompanyInfoFragment_ViewBinding(final CompanyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_company_main, "field 'scrollView'", SimpleScrollView.class);
    // The name, address, phone and WeChat inputs are bound as EditText and get no click listener.
    target.tvCreatecompanyName = Utils.findRequiredViewAsType(source, R.id.tv_createcompany_name, "field 'tvCreatecompanyName'", EditText.class);
    // For clickable views the raw View is found first and then cast into the field, and that same
    // instance receives the listener, so the field and the listener always refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_createcompany_location, "field 'tvCreatecompanyLocation' and method 'onClick'");
    target.tvCreatecompanyLocation = Utils.castView(view, R.id.tv_createcompany_location, "field 'tvCreatecompanyLocation'", TextView.class);
    viewLocation = view;
    // The debouncing wrapper ignores further clicks until the current one has been handled. All
    // ten listeners call the same target.onClick, which has to tell the views apart by the id of
    // v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCreatecompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_createcompany_address, "field 'tvCreatecompanyAddress'", EditText.class);
    target.llCreatecompanyImages = Utils.findRequiredViewAsType(source, R.id.ll_createcompany_images, "field 'llCreatecompanyImages'", ImagesHorizontalScrollView.class);
    target.tvCreatecompanyTel = Utils.findRequiredViewAsType(source, R.id.tv_createcompany_tel, "field 'tvCreatecompanyTel'", EditText.class);
    target.tvCreatecompanyWechat = Utils.findRequiredViewAsType(source, R.id.tv_createcompany_wechat, "field 'tvCreatecompanyWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_createcompany_benefit, "field 'tvCreatecompanyBenefit' and method 'onClick'");
    target.tvCreatecompanyBenefit = Utils.castView(view, R.id.tv_createcompany_benefit, "field 'tvCreatecompanyBenefit'", TextView.class);
    viewBenefit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_location_type, "field 'tvCreatecompanyLocationType' and method 'onClick'");
    target.tvCreatecompanyLocationType = Utils.castView(view, R.id.tv_createcompany_location_type, "field 'tvCreatecompanyLocationType'", TextView.class);
    viewLocationType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_company_style, "field 'tvCreatecompanyCompanyStyle' and method 'onClick'");
    target.tvCreatecompanyCompanyStyle = Utils.castView(view, R.id.tv_createcompany_company_style, "field 'tvCreatecompanyCompanyStyle'", TextView.class);
    viewCompanyStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_opening_years, "field 'tvCreatecompanyOpeningYears' and method 'onClick'");
    target.tvCreatecompanyOpeningYears = Utils.castView(view, R.id.tv_createcompany_opening_years, "field 'tvCreatecompanyOpeningYears'", TextView.class);
    viewOpeningYears = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_business, "field 'tvCreatecompanyBusiness' and method 'onClick'");
    target.tvCreatecompanyBusiness = Utils.castView(view, R.id.tv_createcompany_business, "field 'tvCreatecompanyBusiness'", TextView.class);
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_opening_time, "field 'tvCreatecompanyOpeningTime' and method 'onClick'");
    target.tvCreatecompanyOpeningTime = Utils.castView(view, R.id.tv_createcompany_opening_time, "field 'tvCreatecompanyOpeningTime'", TextView.class);
    viewOpeningTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_area, "field 'tvCreatecompanyArea' and method 'onClick'");
    target.tvCreatecompanyArea = Utils.castView(view, R.id.tv_createcompany_area, "field 'tvCreatecompanyArea'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createcompany_employee_count, "field 'tvCreatecompanyEmployeeCount' and method 'onClick'");
    target.tvCreatecompanyEmployeeCount = Utils.castView(view, R.id.tv_createcompany_employee_count, "field 'tvCreatecompanyEmployeeCount'", TextView.class);
    viewEmployeeCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The chain switch, like the image strip and scroll view, is bound without a click listener.
    target.stbChainSwitch = Utils.findRequiredViewAsType(source, R.id.stb_chain_switch, "field 'stbChainSwitch'", SwitchButton.class);
    // Submit goes through the same onClick as the field views.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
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
    CompanyInfoFragment target = this.target;
    // Clearing target first turns any repeated unbind into an IllegalStateException instead of a
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds references into the old view hierarchy, and any use
    // of these fields fails with a NullPointerException until they are bound again.
    target.scrollView = null;
    target.tvCreatecompanyName = null;
    target.tvCreatecompanyLocation = null;
    target.tvCreatecompanyAddress = null;
    target.llCreatecompanyImages = null;
    target.tvCreatecompanyTel = null;
    target.tvCreatecompanyWechat = null;
    target.tvCreatecompanyBenefit = null;
    target.tvCreatecompanyLocationType = null;
    target.tvCreatecompanyCompanyStyle = null;
    target.tvCreatecompanyOpeningYears = null;
    target.tvCreatecompanyBusiness = null;
    target.tvCreatecompanyOpeningTime = null;
    target.tvCreatecompanyArea = null;
    target.tvCreatecompanyEmployeeCount = null;
    target.stbChainSwitch = null;
    target.tvSubmit = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewBenefit.setOnClickListener(null);
    viewBenefit = null;
    viewLocationType.setOnClickListener(null);
    viewLocationType = null;
    viewCompanyStyle.setOnClickListener(null);
    viewCompanyStyle = null;
    viewOpeningYears.setOnClickListener(null);
    viewOpeningYears = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewOpeningTime.setOnClickListener(null);
    viewOpeningTime = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewEmployeeCount.setOnClickListener(null);
    viewEmployeeCount = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
