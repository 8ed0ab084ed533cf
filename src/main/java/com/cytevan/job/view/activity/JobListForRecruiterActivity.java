/*
 * Shows the recruiter job list by placing a JobListForRecruiterFragment in the
 * fl_fragment_container of a title-less wrapper layout, with the status bar colour set to
 * transparent.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.job.R;
import com.cytevan.job.view.fragment.JobListForRecruiterFragment;

public class JobListForRecruiterActivity extends AbsActivity {

    /**
     * Builds an explicit intent for this activity and starts it through
     * BaseActivity.startGoActivity instead of calling startActivity on the caller.
     */
    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, JobListForRecruiterActivity.class);
        BaseActivity.startGoActivity(activity,intent);
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);


        // initView adds a JobListForRecruiterFragment only when the fragment manager does not
        // already hold one in the container.
        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity gets its fragments back from the fragment manager, so adding again
        // here would stack a second list on the first.
        if (fm.findFragmentById(R.id.fl_fragment_container) == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fl_fragment_container, new JobListForRecruiterFragment());
            transaction.commit();
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        // The returned layout must contain fl_fragment_container, which initView fills.
        return R.layout.activity_fragment_wrapper_no_title;
    }
}
