/*
 * Registers job and resume screens: six route strings, each mapped to a distinct activity class,
 * with my_resume also listed as an extra route URL.
 */
package com.cytevan.router.router;

import android.app.Activity;

import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.EditResumeActivity;
import com.cytevan.job.view.activity.JobActivityActivity;
import com.cytevan.job.view.activity.JobDetailActivity;
import com.cytevan.job.view.activity.ResumeActivityActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;

import java.util.List;
import java.util.Map;

public class AnnotatedRouterTableInitializer$$Job implements IActivityRouteTableInitializer {

    @Override
    public void initExtraRouteList(List<String> extra) {
        // This is the same string as the my_resume key below, which maps to EditResumeActivity
        // rather than ResumeDetailActivity.
        extra.add("lorroro://my_resume");
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("lorroro://resumes", ResumeDetailActivity.class);
        routeTable.put("lorroro://my_resume", EditResumeActivity.class);
        routeTable.put("lorroro://resumes_activity", ResumeActivityActivity.class);
        // companys/:{id} and jobs/:{id} are path patterns, while resumes and the two *_activity
        // keys carry no marker.
        routeTable.put("lorroro://companys/:{id}", CompanyDetailActivity.class);
        routeTable.put("lorroro://jobs_activity", JobActivityActivity.class);
        routeTable.put("lorroro://jobs/:{id}", JobDetailActivity.class);
    }

}
