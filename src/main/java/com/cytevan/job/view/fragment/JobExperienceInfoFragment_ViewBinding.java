/*
 * Connects JobExperienceInfoFragment to its inflated layout. The constructor finds each required
 * view, stores it in the fragment's fields, and sends clicks on four views (delete, start row, end
 * row, job-name row) to the fragment's onClick through debouncing listeners. The four clicked
 * views are kept so that unbind can detach their listeners. unbind also nulls the fragment's view
 * fields and may be called only once.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class JobExperienceInfoFragment_ViewBinding implements Unbinder {
  private JobExperienceInfoFragment target;

  /**
   * These are held only so unbind can remove the click listeners it installed.
   */
  private View deleteView;
  private View startTimeView;
  private View endTimeView;
  private View jobNameView;

  @UiThread
  public JobExperienceInfoFragment_ViewBinding(JobExperienceInfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view has the wrong type. The quoted description
    // appears in that error.
    target.tvCreatejobexperiencename = Utils.findRequiredViewAsType(source, R.id.tv_createjobexperience_name, "field 'tvCreatejobexperiencename'", TextView.class);
    target.tvCreatejobexperienceJobname = Utils.findRequiredViewAsType(source, R.id.tv_createjobexperience_jobname, "field 'tvCreatejobexperienceJobname'", TextView.class);
    target.tvCreatejobexperienceStarttime = Utils.findRequiredViewAsType(source, R.id.tv_createjobexperience_starttime, "field 'tvCreatejobexperienceStarttime'", TextView.class);
    target.tvCreatejobexperienceEndtime = Utils.findRequiredViewAsType(source, R.id.tv_createjobexperience_endtime, "field 'tvCreatejobexperienceEndtime'", TextView.class);
    // The delete view is both a field and a click target, so it is found once, cast for the field,
    // and also kept in deleteView.
    view = Utils.findRequiredView(source, R.id.tv_createjobexperience_delete, "field 'tvCreatejobexperienceDelete' and method 'onClick'");
    target.tvCreatejobexperienceDelete = Utils.castView(view, R.id.tv_createjobexperience_delete, "field 'tvCreatejobexperienceDelete'", TextView.class);
    deleteView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_createjobexperience_main, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_createjobexperience_starttime, "method 'onClick'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_createjobexperience_endtime, "method 'onClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_createjobexperience_jobname, "method 'onClick'");
    jobNameView = view;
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
    // The target is copied locally and the field nulled first, so a second call hits the null
    // check and throws.
    JobExperienceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreatejobexperiencename = null;
    target.tvCreatejobexperienceJobname = null;
    target.tvCreatejobexperienceStarttime = null;
    target.tvCreatejobexperienceEndtime = null;
    target.tvCreatejobexperienceDelete = null;
    target.rlMain = null;

    // The listeners are removed before the references are dropped, so these views can no longer
    // call into the fragment.
    deleteView.setOnClickListener(null);
    deleteView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    jobNameView.setOnClickListener(null);
    jobNameView = null;
  }
}
