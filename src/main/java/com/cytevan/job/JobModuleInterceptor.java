package com.cytevan.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytevan.core.business_center.route.interceptor.InterceptorImpl;
import com.cytevan.core.business_center.route.interceptor.RouteCallback;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.view.activity.CreateCompanyActivity;
import com.cytevan.job.view.activity.CreateResumeStep1Activity;
import com.cytevan.job.view.activity.JobGuideActivity;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;
import com.cytevan.job.view.activity.PrivilegeCardCategoryDetailActivity;
import com.cytevan.job.view.activity.RefreshCompaniesActivity;
import com.cytevan.job.view.activity.RefreshResumeActivity;

import java.util.List;

public class JobModuleInterceptor extends InterceptorImpl {
    @Override
    public List<String> getNeedLoginRoutes() {
        // Appends to the inherited needLoginRoutes list and returns that same list; every route
        // given a callback in initMap is listed here.
        needLoginRoutes.add("lorroro://job_refresh");
        needLoginRoutes.add("lorroro://job_messages");
        needLoginRoutes.add("lorroro://job_services");
        needLoginRoutes.add("lorroro://create_resume");
        needLoginRoutes.add("lorroro://create_company");
        needLoginRoutes.add("lorroro://privilege_card_list");
        needLoginRoutes.add("lorroro://privilege_card_detail");
        return needLoginRoutes;
    }

    @Override
    public void initMap() {
        // 立即刷新
        callbackMap.put("lorroro://job_refresh", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                // Identity 2 opens the resume refresh screen and 1 the company refresh screen; any
                // other value goes to the no-identity entry page.
                switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                    case 2:
                        RefreshResumeActivity.goActivity(activity);
                        break;
                    case 1:
                        RefreshCompaniesActivity.goActivity(activity);
                        break;
                    default:
                        openNoIdentityEntryPage(activity, true);
                        break;
                }
                // Every callback in this map returns true whichever branch ran, including the
                // toast-only and missing-id cases below.
                return true;
            }
        });

        // 消息
        callbackMap.put("lorroro://job_messages", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                // Both identities open the same index screen on its "message" tab; only the
                // no-identity case differs.
                switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                    case 2:
                    case 1:
                        JobIndexActivity.goActivity(activity, "", "message");
                        break;
                    default:
                        openNoIdentityEntryPage(activity, true);
                        break;
                }
                return true;
            }
        });

        // 服务
        callbackMap.put("lorroro://job_services", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                    case 2:
                    case 1:
                        JobIndexActivity.goActivity(activity, "", "service");
                        break;
                    default:
                        openNoIdentityEntryPage(activity, true);
                        break;
                }
                return true;
            }
        });

        // 创建简历
        callbackMap.put("lorroro://create_resume", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                    case 2:
                        // The clear-top plus single-top flags bring an existing JobIndexActivity
                        // forward and close the activities above it instead of stacking a new
                        // copy.
                        JobIndexActivity.goActivity(activity, "", "my_resume", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        break;
                    case 1:
                        // Identity 1 only gets a toast here; no screen opens.
                        XToastUtil.showToast("您不需要创建简历");
                        break;
                    default:
                        // Without an identity this route starts resume creation rather than the
                        // generic no-identity entry page.
                        CreateResumeStep1Activity.goActivity(activity);
                        break;
                }
                return true;
            }
        });

        // 创建公司
        callbackMap.put("lorroro://create_company", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                // Mirror of create_resume with the identities swapped: 1 opens the "my_company"
                // tab, 2 gets a toast, and no identity starts company creation.
                switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                    case 2:
                        XToastUtil.showToast("您不需要创建店铺");
                        break;
                    case 1:
                        JobIndexActivity.goActivity(activity, "", "my_company", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        break;
                    default:
                        CreateCompanyActivity.goActivity(activity);
                        break;
                }
                return true;
            }
        });

        callbackMap.put("lorroro://privilege_card_list", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                    case 2:
                    case 1:
                        OwnPrivilegeCardListActivity.goActivity(activity, true);
                        break;
                    default:
                        openNoIdentityEntryPage(activity, true);
                        break;
                }
                return true;
            }
        });

        callbackMap.put("lorroro://privilege_card_detail", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                Bundle bundle = intent.getExtras();
                // The card id comes from the intent's "id" extra; with no extras or no such key
                // nothing opens, yet the callback still returns true, and a key holding a
                // non-String value makes getString return null.
                if (null != bundle && bundle.containsKey("id")) {
                    switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
                        case 2:
                        case 1:
                            PrivilegeCardCategoryDetailActivity.goActivity(activity, bundle.getString("id"));
                            break;
                        default:
                            openNoIdentityEntryPage(activity, true);
                            break;
                    }
                }

                return true;
            }
        });
    }

    /**
     * 打开招聘模块无身份打开的页面
     *
     * @param activity
     * @param jobIntroducePageIsDefaultPage 招聘模块默认打开的页面是否是介绍页
     */
    private void openNoIdentityEntryPage(Activity activity, boolean jobIntroducePageIsDefaultPage) {
        // The config key defaults to "", so an empty, missing or unknown value lands in the
        // default branch and opens the job-center tab; every caller in this class passes true for
        // the flag.
        switch (OnlineConfigUtil.getParams(activity, "recruitment_noidentity_enter_page", "")) {
            case "page_resume_center":
                JobIndexActivity.goActivity(activity, "page_resume_center", jobIntroducePageIsDefaultPage);
                break;
            case "page_guide":
                JobGuideActivity.goActivity(activity, jobIntroducePageIsDefaultPage);
                break;
            case "page_job_center":
            default:
                JobIndexActivity.goActivity(activity, "page_job_center", jobIntroducePageIsDefaultPage);
                break;
        }
    }
}
