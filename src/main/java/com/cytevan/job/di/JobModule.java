/*
 * Registers the job feature's activities with Dagger's Android injection. Each abstract method
 * marked @ContributesAndroidInjector makes Dagger create a subcomponent for that activity type and
 * add its injector factory to the map that AndroidInjection looks up by activity class. The
 * modules named on a method are installed only in that activity's subcomponent. The modules in
 * includes sit in the parent component and are visible to every activity here. @ActivityScoped on
 * each method scopes the subcomponent, so a binding with that scope is created once per activity
 * instance and dropped with it.
 */
package com.cytevan.job.di;

import com.cytevan.core.business_center.di.ActivityScoped;
import com.cytevan.job.di.module.CollectCompanyListActivityModule;
import com.cytevan.job.di.module.CompanyDetailModule;
import com.cytevan.job.di.module.CompleteCompanyInfoModule;
import com.cytevan.job.di.module.CreateCompanyModule;
import com.cytevan.job.di.module.CreateJobExperienceModule;
import com.cytevan.job.di.module.CreateJobModule;
import com.cytevan.job.di.module.EditJobExperienceModule;
import com.cytevan.job.di.module.EditJobModule;
import com.cytevan.job.di.module.ImageCodeUploadClassModule;
import com.cytevan.job.di.module.JobActivityModule;
import com.cytevan.job.di.module.JobCenterFragmentModule;
import com.cytevan.job.di.module.JobCityModule;
import com.cytevan.job.di.module.JobDetailModule;
import com.cytevan.job.di.module.JobExperienceInfoFragmentModule;
import com.cytevan.job.di.module.JobIndexActivityModule;
import com.cytevan.job.di.module.JobInfoFormModule;
import com.cytevan.job.di.module.JobListForRecruiterModule;
import com.cytevan.job.di.module.OwnPrivilegeCardListModule;
import com.cytevan.job.di.module.PrivilegeCardCategoryDetailModule;
import com.cytevan.job.di.module.RefreshCompaniesModule;
import com.cytevan.job.di.module.RefreshResumeModule;
import com.cytevan.job.di.module.ResumeActivityModule;
import com.cytevan.job.di.module.ResumeCenterFragmentModule;
import com.cytevan.job.di.module.ResumeDetailModule;
import com.cytevan.job.view.activity.BatchPrivateChatActivity;
import com.cytevan.job.view.activity.CollectCompanyListActivity;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.CompleteCompanyInfoActivity;
import com.cytevan.job.view.activity.CreateCompanyActivity;
import com.cytevan.job.view.activity.CreateJobActivity;
import com.cytevan.job.view.activity.CreateJobExperienceActivity;
import com.cytevan.job.view.activity.CreateResumeStep1Activity;
import com.cytevan.job.view.activity.CreateResumeStep2Activity;
import com.cytevan.job.view.activity.EditCompanyActivity;
import com.cytevan.job.view.activity.EditJobActivity;
import com.cytevan.job.view.activity.EditJobExperienceActivity;
import com.cytevan.job.view.activity.EditResumeActivity;
import com.cytevan.job.view.activity.JobActivityActivity;
import com.cytevan.job.view.activity.JobCityActivity;
import com.cytevan.job.view.activity.JobDetailActivity;
import com.cytevan.job.view.activity.JobExperienceListActivity;
import com.cytevan.job.view.activity.JobGuideActivity;
import com.cytevan.job.view.activity.JobGuideDialogActivity;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.cytevan.job.view.activity.JobListForRecruiterActivity;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;
import com.cytevan.job.view.activity.PostJobManagerActivity;
import com.cytevan.job.view.activity.PrivilegeCardCategoryDetailActivity;
import com.cytevan.job.view.activity.RefreshCompaniesActivity;
import com.cytevan.job.view.activity.RefreshResumeActivity;
import com.cytevan.job.view.activity.ResumeActivityActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.job.view.activity.SwitchIdentityActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * ServiceModule is listed here and is also included by DataSourceModule; Dagger installs it once,
 * so the repeat adds no second binding. Whatever component installs JobModule must also supply any
 * dependency that these modules use but do not bind.
 */
@Module(includes = {ServiceModule.class, DataSourceModule.class, ImageCodeUploadClassModule.class})
public abstract class JobModule {

    // The method's scope becomes the scope of the subcomponent. Removing it while a module still
    // binds @ActivityScoped types would fail at compile time, because an unscoped subcomponent
    // cannot hold scoped bindings.
    @ActivityScoped
    @ContributesAndroidInjector(modules = JobCityModule.class)
    abstract JobCityActivity contributeJobCityActivity();

    // With no modules, SwitchIdentityActivity's @Inject members are filled only from
    // parent-component bindings, such as the data sources from DataSourceModule, and from types
    // with @Inject constructors.
    @ActivityScoped
    @ContributesAndroidInjector
    abstract SwitchIdentityActivity contributeSwitchIdentityActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = CollectCompanyListActivityModule.class)
    abstract CollectCompanyListActivity contributeCollectCompanyListActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract JobGuideActivity contributeJobGuideActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract JobGuideDialogActivity contributeJobGuideDialogActivity();

    // JobIndexActivity's subcomponent receives three modules at once, so bindings from both
    // fragment modules are reachable through this activity's graph. A type bound in more than one
    // of them would be a duplicate-binding error.
    @ActivityScoped
    @ContributesAndroidInjector(modules = {
            JobIndexActivityModule.class,
            JobCenterFragmentModule.class,
            ResumeCenterFragmentModule.class})
    abstract JobIndexActivity contributeJobIndexActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = PrivilegeCardCategoryDetailModule.class)
    abstract PrivilegeCardCategoryDetailActivity contributePrivilegeCardCategoryDetailActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = OwnPrivilegeCardListModule.class)
    abstract OwnPrivilegeCardListActivity contributeOwnPrivilegeCardListActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = RefreshCompaniesModule.class)
    abstract RefreshCompaniesActivity contributeRefreshCompaniesActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = RefreshResumeModule.class)
    abstract RefreshResumeActivity contributeRefreshResumeActivity();
    @ActivityScoped
    @ContributesAndroidInjector(modules = ResumeActivityModule.class)
    abstract ResumeActivityActivity contributeResumeActivityActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = JobActivityModule.class)
    abstract JobActivityActivity contributeJobActivityActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = CompanyDetailModule.class)
    abstract CompanyDetailActivity contributeCompanyDetailActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = JobDetailModule.class)
    abstract JobDetailActivity contributeJobDetailActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = ResumeDetailModule.class)
    abstract ResumeDetailActivity contributeResumeDetailActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = JobListForRecruiterModule.class)
    abstract JobListForRecruiterActivity contributeJobListForRecruiterActivity();
    
    // JobInfoFormModule is installed in both the create-job and edit-job subcomponents. Each
    // subcomponent gets its own instance, so scoped objects from it are not shared between the two
    // screens.
    @ActivityScoped
    @ContributesAndroidInjector(modules = {CreateJobModule.class,JobInfoFormModule.class})
    abstract CreateJobActivity contributeCreateJobActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = CompleteCompanyInfoModule.class)
    abstract CompleteCompanyInfoActivity contributeCompleteCompanyInfoActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = {EditJobModule.class,JobInfoFormModule.class})
    abstract EditJobActivity contributeEditJobActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = CreateCompanyModule.class)
    abstract CreateCompanyActivity contributeCreateCompanyActivity();

    // This activity, and the module-less ones below it, draw only on parent-component bindings and
    // on types with @Inject constructors.
    @ActivityScoped
    @ContributesAndroidInjector
    abstract PostJobManagerActivity contributePostJobManagerActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract EditCompanyActivity contributeEditCompanyActivity();

    // JobExperienceInfoFragmentModule is paired with the edit and create experience modules in the
    // same way that JobInfoFormModule is paired with the two job forms.
    @ActivityScoped
    @ContributesAndroidInjector(modules = {EditJobExperienceModule.class,JobExperienceInfoFragmentModule.class})
    abstract EditJobExperienceActivity contributeEditJobExperienceActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = {CreateJobExperienceModule.class,JobExperienceInfoFragmentModule.class})
    abstract CreateJobExperienceActivity contributeCreateJobExperienceActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract JobExperienceListActivity contributeJobExperienceListActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract EditResumeActivity contributeEditResumeActivity();

    // CreateResumeStep1Activity and CreateResumeStep2Activity each get their own subcomponent, so
    // injection does not carry @ActivityScoped objects from step one to step two.
    @ActivityScoped
    @ContributesAndroidInjector
    abstract CreateResumeStep1Activity contributeCreateResumeStep1Activity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract CreateResumeStep2Activity contributeCreateResumeStep2Activity();

    // The JobModule_Contribute classes in this package spell out the same structure explicitly: a
    // subcomponent per activity, plus an @IntoMap factory binding keyed by the activity class.
    @ActivityScoped
    @ContributesAndroidInjector
    abstract BatchPrivateChatActivity contributeBatchPrivateChatActivity();
}
