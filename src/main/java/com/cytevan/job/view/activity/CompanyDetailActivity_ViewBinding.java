package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

/**
 * Binds the company page's list and its bottom buttons, whose clicks go to onClick.
 */
public class CompanyDetailActivity_ViewBinding implements Unbinder {
  private CompanyDetailActivity target;

  private View view_tv_collect_company;

  private View view_tv_company_detail_submit;

  private View view_tv_more_company;

  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
    this.target = target;

    target.rvCompanyDetail = Utils.findRequiredViewAsType(source, R.id.rv_company_detail, "field 'rvCompanyDetail'", RecyclerView.class);
    target.tvCollectCompany = Utils.findRequiredViewAsType(source, R.id.tv_collect_company, "field 'tvCollectCompany'", TextView.class);
    target.tvCompanyDetailSubmit = Utils.findRequiredViewAsType(source, R.id.tv_company_detail_submit, "field 'tvCompanyDetailSubmit'", TextView.class);
    target.tvMoreCompany = Utils.findRequiredViewAsType(source, R.id.tv_more_company, "field 'tvMoreCompany'", TextView.class);
    view_tv_collect_company = Utils.findRequiredView(source, R.id.tv_collect_company, "method 'onClick'");
    view_tv_collect_company.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_company_detail_submit = Utils.findRequiredView(source, R.id.tv_company_detail_submit, "method 'onClick'");
    view_tv_company_detail_submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_more_company = Utils.findRequiredView(source, R.id.tv_more_company, "method 'onClick'");
    view_tv_more_company.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCompanyDetail = null;
    target.tvCollectCompany = null;
    target.tvCompanyDetailSubmit = null;
    target.tvMoreCompany = null;
    view_tv_collect_company.setOnClickListener(null);
    view_tv_collect_company = null;
    view_tv_company_detail_submit.setOnClickListener(null);
    view_tv_company_detail_submit = null;
    view_tv_more_company.setOnClickListener(null);
    view_tv_more_company = null;
  }
}
