/*
 * Builds the app's dependency graph with Dagger and gives each activity, fragment and image-code
 * upload class its collaborators when it is injected. AppComponentBuilder takes the Application.
 * The constructor runs initialize once to wire the service, repository and builder providers, and
 * inject(MJLApplication) then hands the application seven dispatching injectors. Dispatching an
 * instance picks, by its class, a provider that returns a new builder; the builder is seeded with
 * the instance and builds a per-instance subcomponent, which sets presenters, data sources and
 * child-fragment injectors. Services and data sources are held once per component and shared by
 * every subcomponent, while each presenter is held by the subcomponent that built it.
 */
package com.cytevan.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.cytevan.MJLApplication;
import com.cytevan.core.business_center.di.DaggerApplication_MembersInjector;
import com.cytevan.core.business_center.models.job.JobExperienceModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpActivity_MembersInjector;
import com.cytevan.core.business_center.mvp.AbsMvpFragment_MembersInjector;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.education.di.ActivityModule_ContributeLiveLessonListActivity;
import com.cytevan.education.domain.model.datasource.OnlineCourseDataSource;
import com.cytevan.education.model.repository.LiveLessonRepository;
import com.cytevan.education.model.repository.LiveLessonRepository_Factory;
import com.cytevan.education.presenter.LiveLessonListPresenter;
import com.cytevan.education.presenter.LiveLessonListPresenter_Factory;
import com.cytevan.education.presenter.LiveLessonListProtocol;
import com.cytevan.education.view.activity.LiveLessonListActivity;
import com.cytevan.job.di.JobModule_ContributeBatchPrivateChatActivity;
import com.cytevan.job.di.JobModule_ContributeComp;
import com.cytevan.job.di.JobModule_ContributeCompanyDetailActivity;
import com.cytevan.job.di.JobModule_ContributeCreateCompanyActivity;
import com.cytevan.job.di.JobModule_ContributeCreateJobActivity;
import com.cytevan.job.di.JobModule_ContributeCreateJobExperienceActivity;
import com.cytevan.job.di.JobModule_ContributeCreateResumeStep1Activity;
import com.cytevan.job.di.JobModule_ContributeCreateResumeStep2Activity;
import com.cytevan.job.di.JobModule_ContributeEditCompanyActivity;
import com.cytevan.job.di.JobModule_ContributeEditJobActivity;
import com.cytevan.job.di.JobModule_ContributeEditJobExperienceActivity;
import com.cytevan.job.di.JobModule_ContributeEditResumeActivity;
import com.cytevan.job.di.JobModule_ContributeJobActivityActivity;
import com.cytevan.job.di.JobModule_ContributeJobCityActivity;
import com.cytevan.job.di.JobModule_ContributeJobDetailActivity;
import com.cytevan.job.di.JobModule_ContributeJobExperienceListActivity;
import com.cytevan.job.di.JobModule_ContributeJobGuideActivity;
import com.cytevan.job.di.JobModule_ContributeJobGuideDialogActivity;
import com.cytevan.job.di.JobModule_ContributeJobIndexActivity;
import com.cytevan.job.di.JobModule_ContributeJobListForRecruiterActivity;
import com.cytevan.job.di.JobModule_ContributeOwnPrivilegeCardListActivity;
import com.cytevan.job.di.JobModule_ContributePostJobManagerActivity;
import com.cytevan.job.di.JobModule_ContributePrivilegeCardCategoryDetailActivity;
import com.cytevan.job.di.JobModule_ContributeRefreshCompaniesActivity;
import com.cytevan.job.di.JobModule_ContributeRefreshResumeActivity;
import com.cytevan.job.di.JobModule_ContributeResumeActivityActivity;
import com.cytevan.job.di.JobModule_ContributeResumeDetailActivity;
import com.cytevan.job.di.JobModule_ContributeSCollectCompanyListActivity;
import com.cytevan.job.di.JobModule_ContributeSwitchIdentityActivity;
import com.cytevan.job.di.ServiceModule_ProvidesCompanyServiceV1Factory;
import com.cytevan.job.di.ServiceModule_ProvidesCompanyServiceV3Factory;
import com.cytevan.job.di.ServiceModule_ProvidesJobServiceV1Factory;
import com.cytevan.job.di.ServiceModule_ProvidesJobServiceV3Factory;
import com.cytevan.job.di.ServiceModule_ProvidesResumeServiceV1Factory;
import com.cytevan.job.di.ServiceModule_ProvidesResumeServiceV3Factory;
import com.cytevan.job.di.ServiceModule_ProvidesStaticServiceFactory;
import com.cytevan.job.di.module.ApplicantServiceFragmentModule_ContributesApplicantServiceFragment;
import com.cytevan.job.di.module.CreateJobExperienceModule_ProvidesJobExperienceFactory;
import com.cytevan.job.di.module.CreateJobModule_ProvidersJobModelFactory;
import com.cytevan.job.di.module.EditJobExperienceModule_ProvidesJobExperienceFactory;
import com.cytevan.job.di.module.EditJobModule_ProvidersJobModelFactory;
import com.cytevan.job.di.module.ImageCodeUploadClassModule;
import com.cytevan.job.di.module.JobCenterFragmentModule_ContributesJobCenterFragment;
import com.cytevan.job.di.module.JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment;
import com.cytevan.job.di.module.JobIndexActivityModule_ProvidesTargetTabNameFactory;
import com.cytevan.job.di.module.JobInfoFormModule_ContributesJobInfoFormFragment;
import com.cytevan.job.di.module.JobListForRecruiterModule_ContributesFragment;
import com.cytevan.job.di.module.JobListStickyFragmentModule_ContributesJobListStickyFragment;
import com.cytevan.job.di.module.MyCompanyFragmentModule_ContributesMyCompanyFragment;
import com.cytevan.job.di.module.MyResumeFragmentModule_ContributesMyResumeFragment;
import com.cytevan.job.di.module.RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment;
import com.cytevan.job.di.module.ResumeCenterFragmentModule_ContributesResumeCenterFragment;
import com.cytevan.job.di.module.ResumeListStickyFragmentModule_ContributesResumeListStickyFragment;
import com.cytevan.job.di.module.YWConversationFragmentModule_ContributesYWConversationFragment;
import com.cytevan.job.model.repository.CompanyRepository;
import com.cytevan.job.model.repository.CompanyRepository_Factory;
import com.cytevan.job.model.repository.JobRepository;
import com.cytevan.job.model.repository.JobRepository_Factory;
import com.cytevan.job.model.repository.ResourceSlotRepository;
import com.cytevan.job.model.repository.ResourceSlotRepository_Factory;
import com.cytevan.job.model.repository.ResumeRepository;
import com.cytevan.job.model.repository.ResumeRepository_Factory;
import com.cytevan.job.model.repository.UserRepository;
import com.cytevan.job.model.repository.UserRepository_Factory;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;
import com.cytevan.job.model.repository.service.CompanyService;
import com.cytevan.job.model.repository.service.JobService;
import com.cytevan.job.model.repository.service.ResumeService;
import com.cytevan.job.model.repository.service.StaticService;
import com.cytevan.job.presenter.AdSenseGroupPresenter;
import com.cytevan.job.presenter.AdSenseGroupPresenter_Factory;
import com.cytevan.job.presenter.AdsProtocol;
import com.cytevan.job.presenter.ApplicantServicePresenter;
import com.cytevan.job.presenter.ApplicantServicePresenter_Factory;
import com.cytevan.job.presenter.ApplicantServiceProtocol;
import com.cytevan.job.presenter.CollectCompanyListPresenter;
import com.cytevan.job.presenter.CollectCompanyListPresenter_Factory;
import com.cytevan.job.presenter.CollectCompanyListProtocol;
import com.cytevan.job.presenter.CompanyDetailPresenter;
import com.cytevan.job.presenter.CompanyDetailPresenter_Factory;
import com.cytevan.job.presenter.CompanyDetailProtocol;
import com.cytevan.job.presenter.CompleteCompanyInfoPresenter;
import com.cytevan.job.presenter.CompleteCompanyInfoPresenter_Factory;
import com.cytevan.job.presenter.CompleteCompanyInfoProtocol;
import com.cytevan.job.presenter.CreateCompanyPresenter;
import com.cytevan.job.presenter.CreateCompanyPresenter_Factory;
import com.cytevan.job.presenter.CreateCompanyProtocol;
import com.cytevan.job.presenter.CreateJobPresenter;
import com.cytevan.job.presenter.CreateJobPresenter_Factory;
import com.cytevan.job.presenter.CreateJobProtocol;
import com.cytevan.job.presenter.EditJobPresenter;
import com.cytevan.job.presenter.EditJobPresenter_Factory;
import com.cytevan.job.presenter.EditJobProtocol;
import com.cytevan.job.presenter.JobActivityPresenter;
import com.cytevan.job.presenter.JobActivityPresenter_Factory;
import com.cytevan.job.presenter.JobActivityProtocol;
import com.cytevan.job.presenter.JobCityPresenter;
import com.cytevan.job.presenter.JobCityPresenter_Factory;
import com.cytevan.job.presenter.JobCityProtocol;
import com.cytevan.job.presenter.JobDetailPresenter;
import com.cytevan.job.presenter.JobDetailPresenter_Factory;
import com.cytevan.job.presenter.JobDetailProtocol;
import com.cytevan.job.presenter.JobIndexPresenter;
import com.cytevan.job.presenter.JobIndexPresenter_Factory;
import com.cytevan.job.presenter.JobIndexProtocol;
import com.cytevan.job.presenter.JobListForRecruiterPresenter;
import com.cytevan.job.presenter.JobListForRecruiterPresenter_Factory;
import com.cytevan.job.presenter.JobListForRecruiterProtocol;
import com.cytevan.job.presenter.JobListProtocol;
import com.cytevan.job.presenter.JobListStickyPresenter;
import com.cytevan.job.presenter.JobListStickyPresenter_Factory;
import com.cytevan.job.presenter.ListFilterPresenter_Factory;
import com.cytevan.job.presenter.ListFilterProtocol;
import com.cytevan.job.presenter.MyCompanyPresenter;
import com.cytevan.job.presenter.MyCompanyPresenter_Factory;
import com.cytevan.job.presenter.MyCompanyProtocol;
import com.cytevan.job.presenter.MyResumePresenter;
import com.cytevan.job.presenter.MyResumePresenter_Factory;
import com.cytevan.job.presenter.MyResumeProtocol;
import com.cytevan.job.presenter.OwnPrivilegeCardListPresenter;
import com.cytevan.job.presenter.OwnPrivilegeCardListPresenter_Factory;
import com.cytevan.job.presenter.OwnPrivilegeCardListProtocol;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailPresenter;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailPresenter_Factory;
import com.cytevan.job.presenter.PrivilegeCardCategoryDetailProtocol;
import com.cytevan.job.presenter.RecruiterServicePresenter;
import com.cytevan.job.presenter.RecruiterServicePresenter_Factory;
import com.cytevan.job.presenter.RecruiterServiceProtocol;
import com.cytevan.job.presenter.RefreshCompaniesPresenter;
import com.cytevan.job.presenter.RefreshCompaniesPresenter_Factory;
import com.cytevan.job.presenter.RefreshCompaniesProtocol;
import com.cytevan.job.presenter.RefreshResumePresenter;
import com.cytevan.job.presenter.RefreshResumePresenter_Factory;
import com.cytevan.job.presenter.RefreshResumeProtocol;
import com.cytevan.job.presenter.ResumeActivityPresenter;
import com.cytevan.job.presenter.ResumeActivityPresenter_Factory;
import com.cytevan.job.presenter.ResumeActivityProtocol;
import com.cytevan.job.presenter.ResumeDetailPresenter;
import com.cytevan.job.presenter.ResumeDetailPresenter_Factory;
import com.cytevan.job.presenter.ResumeDetailProtocol;
import com.cytevan.job.presenter.ResumeListPresenter;
import com.cytevan.job.presenter.ResumeListPresenter_Factory;
import com.cytevan.job.presenter.ResumeListProtocol;
import com.cytevan.job.utils.JobCompanyImageCodeUploadClass;
import com.cytevan.job.utils.JobResumeImageCodeUploadClass;
import com.cytevan.job.view.activity.BatchPrivateChatActivity;
import com.cytevan.job.view.activity.BatchPrivateChatActivity_MembersInjector;
import com.cytevan.job.view.activity.CollectCompanyListActivity;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.CompleteCompanyInfoActivity;
import com.cytevan.job.view.activity.CreateCompanyActivity;
import com.cytevan.job.view.activity.CreateJobActivity;
import com.cytevan.job.view.activity.CreateJobExperienceActivity;
import com.cytevan.job.view.activity.CreateJobExperienceActivity_MembersInjector;
import com.cytevan.job.view.activity.CreateResumeStep1Activity;
import com.cytevan.job.view.activity.CreateResumeStep1Activity_MembersInjector;
import com.cytevan.job.view.activity.CreateResumeStep2Activity;
import com.cytevan.job.view.activity.CreateResumeStep2Activity_MembersInjector;
import com.cytevan.job.view.activity.EditCompanyActivity;
import com.cytevan.job.view.activity.EditCompanyActivity_MembersInjector;
import com.cytevan.job.view.activity.EditJobActivity;
import com.cytevan.job.view.activity.EditJobExperienceActivity;
import com.cytevan.job.view.activity.EditJobExperienceActivity_MembersInjector;
import com.cytevan.job.view.activity.EditResumeActivity;
import com.cytevan.job.view.activity.EditResumeActivity_MembersInjector;
import com.cytevan.job.view.activity.JobActivityActivity;
import com.cytevan.job.view.activity.JobCityActivity;
import com.cytevan.job.view.activity.JobDetailActivity;
import com.cytevan.job.view.activity.JobExperienceListActivity;
import com.cytevan.job.view.activity.JobExperienceListActivity_MembersInjector;
import com.cytevan.job.view.activity.JobGuideActivity;
import com.cytevan.job.view.activity.JobGuideDialogActivity;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.cytevan.job.view.activity.JobListForRecruiterActivity;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;
import com.cytevan.job.view.activity.PostJobManagerActivity;
import com.cytevan.job.view.activity.PostJobManagerActivity_MembersInjector;
import com.cytevan.job.view.activity.PrivilegeCardCategoryDetailActivity;
import com.cytevan.job.view.activity.RefreshCompaniesActivity;
import com.cytevan.job.view.activity.RefreshResumeActivity;
import com.cytevan.job.view.activity.ResumeActivityActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.job.view.activity.SwitchIdentityActivity;
import com.cytevan.job.view.fragment.ApplicantServiceFragment;
import com.cytevan.job.view.fragment.JobCenterFragment;
import com.cytevan.job.view.fragment.JobCenterFragment_MembersInjector;
import com.cytevan.job.view.fragment.JobExperienceInfoFragment;
import com.cytevan.job.view.fragment.JobExperienceInfoFragment_MembersInjector;
import com.cytevan.job.view.fragment.JobInfoFormFragment;
import com.cytevan.job.view.fragment.JobInfoFormFragment_MembersInjector;
import com.cytevan.job.view.fragment.JobListForRecruiterFragment;
import com.cytevan.job.view.fragment.JobListForRecruiterFragment_Factory;
import com.cytevan.job.view.fragment.JobListFragment;
import com.cytevan.job.view.fragment.MyCompanyFragment;
import com.cytevan.job.view.fragment.MyResumeFragment;
import com.cytevan.job.view.fragment.RecruiterServiceFragment;
import com.cytevan.job.view.fragment.ResumeCenterFragment;
import com.cytevan.job.view.fragment.ResumeCenterFragment_MembersInjector;
import com.cytevan.job.view.fragment.ResumeListFragment;
import com.cytevan.job.view.fragment.YWConversationFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. It owns the app-wide providers, and its non-static inner classes reach them
 * through DaggerAppComponent.this, so every subcomponent built from one instance shares that
 * instance's services and data sources. The unchecked suppression covers the raw Provider casts,
 * which store a provider of one type in a field or map value typed for another.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {

    /**
     * Job service, V1 variant. initialize wraps it in DoubleCheck, so it yields one instance for
     * the life of this component. In this class only JobRepository_Factory consumes it, together
     * with the V3 variant and the static service.
     */
    private Provider<JobService> jobServiceV1Provider;

    private Provider<JobService> jobServiceV3Provider;

    /**
     * Static service, also wrapped in DoubleCheck. JobRepository_Factory is its only consumer in
     * this class, so it reaches screens only through the job data source.
     */
    private Provider<StaticService> staticServiceProvider;

    /**
     * Resume service variants V1 and V3. ResumeRepository_Factory is their only consumer,
     * alongside the application context.
     */
    private Provider<ResumeService> resumeServiceV1Provider;

    private Provider<ResumeService> resumeServiceV3Provider;

    /**
     * Company service variants V1 and V3, consumed only by CompanyRepository_Factory.
     */
    private Provider<CompanyService> companyServiceV1Provider;

    private Provider<CompanyService> companyServiceV3Provider;

    /**
     * Wraps the Application passed to AppComponentBuilder. All six repository factories receive it
     * through a raw cast to Provider<Context>, which holds at run time because Application is a
     * Context subclass.
     */
    private Provider<Application> applicationProvider;

    /**
     * Unscoped: each get() on this provider would build a new JobRepository. In this class it is
     * read once, to build provideJobDataSourceProvider, and every consumer goes through that
     * scoped wrapper instead.
     */
    private Provider<JobRepository> provideJobResourceProvider;

    /**
     * Single job data source for the whole component. DoubleCheck keeps the first repository it
     * builds, so presenters and injected members in every subcomponent receive the same object.
     * Because of the raw cast, the JobDataSource type is checked only at run time, for example at
     * the (JobDataSource) cast in injectEditCompanyActivity.
     */
    private Provider<JobDataSource> provideJobDataSourceProvider;

    /**
     * Unscoped user repository provider, read only to build the scoped user data source below.
     */
    private Provider<UserRepository> provideUserResourceProvider;

    /**
     * Shared user data source. JobIndexPresenter, RecruiterServicePresenter and MyCompanyPresenter
     * consume it.
     */
    private Provider<UserDataSource> provideUserDataSourceProvider;

    /**
     * Unscoped company repository provider; initialize builds it after both company services
     * exist, and reads it only to build provideCompanyDataSourceProvider.
     */
    private Provider<CompanyRepository> provideCompanyResourceProvider;

    /**
     * Unscoped resume repository provider; it is read once, when provideResumeDataSourceProvider
     * is built.
     */
    private Provider<ResumeRepository> provideResumeResourceProvider;

    /**
     * Shared resume data source. Activities and fragments that take a repository field directly,
     * such as EditResumeActivity or JobExperienceInfoFragment, receive this same instance.
     */
    private Provider<ResumeDataSource> provideResumeDataSourceProvider;

    /**
     * Shared company data source. It is the dependency most often requested in this class: many
     * activity presenters, two fragment presenters and several repository fields read it.
     */
    private Provider<CompanyDataSource> provideCompanyDataSourceProvider;

    /**
     * Unscoped resource-slot repository, built from the context alone and wrapped by the scoped
     * provider below.
     */
    private Provider<ResourceSlotRepository> provideResourceSlotResourceProvider;

    /**
     * Shared resource-slot data source, consumed by JobListStickyPresenter, ResumeListPresenter
     * and AdSenseGroupPresenter.
     */
    private Provider<ResourceSlotDataSource> provideResourceSlotDataSourceProvider;

    /**
     * Live-lesson repository from the education module, built from the context alone.
     */
    private Provider<LiveLessonRepository> provideLiveLessonResourceProvider;

    /**
     * The live-lesson repository exposed as an OnlineCourseDataSource and scoped once per
     * component. LiveLessonListPresenter is its only consumer.
     */
    private Provider<OnlineCourseDataSource> provideLiveLessonDataSourceProvider;

    /**
     * This field and the next 29, through liveLessonListActivitySubcomponentBuilderProvider, give
     * one provider per key of the 30-entry activity map. Each get() returns a new builder, so each
     * dispatch seeds its own builder and never shares one with another activity instance.
     */
    private Provider<JobModule_ContributeJobGuideActivity.JobGuideActivitySubcomponent.Builder> jobGuideActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobGuideDialogActivity.JobGuideDialogActivitySubcomponent.Builder> jobGuideDialogActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobIndexActivity.JobIndexActivitySubcomponent.Builder> jobIndexActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributePrivilegeCardCategoryDetailActivity.PrivilegeCardCategoryDetailActivitySubcomponent.Builder> privilegeCardCategoryDetailActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeOwnPrivilegeCardListActivity.OwnPrivilegeCardListActivitySubcomponent.Builder> ownPrivilegeCardListActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeRefreshCompaniesActivity.RefreshCompaniesActivitySubcomponent.Builder> refreshCompaniesActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeRefreshResumeActivity.RefreshResumeActivitySubcomponent.Builder> refreshResumeActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeResumeActivityActivity.ResumeActivityActivitySubcomponent.Builder> resumeActivityActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobActivityActivity.JobActivityActivitySubcomponent.Builder> jobActivityActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeCompanyDetailActivity.CompanyDetailActivitySubcomponent.Builder> companyDetailActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobDetailActivity.JobDetailActivitySubcomponent.Builder> jobDetailActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeResumeDetailActivity.ResumeDetailActivitySubcomponent.Builder> resumeDetailActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobListForRecruiterActivity.JobListForRecruiterActivitySubcomponent.Builder> jobListForRecruiterActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeCreateJobActivity.CreateJobActivitySubcomponent.Builder> createJobActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeComp.CompleteCompanyInfoActivitySubcomponent.Builder> completeCompanyInfoActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeEditJobActivity.EditJobActivitySubcomponent.Builder> editJobActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeCreateCompanyActivity.CreateCompanyActivitySubcomponent.Builder> createCompanyActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributePostJobManagerActivity.PostJobManagerActivitySubcomponent.Builder> postJobManagerActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeEditCompanyActivity.EditCompanyActivitySubcomponent.Builder> editCompanyActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeEditJobExperienceActivity.EditJobExperienceActivitySubcomponent.Builder> editJobExperienceActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeCreateJobExperienceActivity.CreateJobExperienceActivitySubcomponent.Builder> createJobExperienceActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobExperienceListActivity.JobExperienceListActivitySubcomponent.Builder> jobExperienceListActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeEditResumeActivity.EditResumeActivitySubcomponent.Builder> editResumeActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeCreateResumeStep1Activity.CreateResumeStep1ActivitySubcomponent.Builder> createResumeStep1ActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeCreateResumeStep2Activity.CreateResumeStep2ActivitySubcomponent.Builder> createResumeStep2ActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeBatchPrivateChatActivity.BatchPrivateChatActivitySubcomponent.Builder> batchPrivateChatActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeJobCityActivity.JobCityActivitySubcomponent.Builder> jobCityActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeSwitchIdentityActivity.SwitchIdentityActivitySubcomponent.Builder> switchIdentityActivitySubcomponentBuilderProvider;

    private Provider<JobModule_ContributeSCollectCompanyListActivity.CollectCompanyListActivitySubcomponent.Builder> collectCompanyListActivitySubcomponentBuilderProvider;

    private Provider<ActivityModule_ContributeLiveLessonListActivity.LiveLessonListActivitySubcomponent.Builder> liveLessonListActivitySubcomponentBuilderProvider;

    /**
     * Builder providers for the two image-code upload classes. They are the values of the
     * Class<?>-keyed Object map, not of the activity map.
     */
    private Provider<ImageCodeUploadClassModule.JobCompanyImageCodeUploadClassModule.JobCompanyImageCodeUploadClassSubComponent.Builder> jobCompanyImageCodeUploadClassSubComponentBuilderProvider;

    private Provider<ImageCodeUploadClassModule.JobResumeImageCodeUploadClassModule.JobResumeImageCodeUploadClassSubComponent.Builder> jobResumeImageCodeUploadClassSubComponentBuilderProvider;

    /**
     * Private, so that instances come only from AppComponentBuilder.build(), which has already
     * checked the application. initialize must finish here before inject(MJLApplication) builds
     * any map, because the maps read the provider fields.
     */
    private DaggerAppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a new builder, and each build() makes an independent graph: two components
     * built this way would hold separate services and separate repositories.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Keys are activity classes; values are the builder providers stored by initialize, cast raw
     * to the map's Factory type. The capacity of 30 matches the 30 puts. A new map is built on
     * each call from the field values at that moment, so the result is only complete once
     * initialize has run.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getActivityInjectorFactoryMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(30).put(JobGuideActivity.class, ((Provider) this.jobGuideActivitySubcomponentBuilderProvider)).put(JobGuideDialogActivity.class, ((Provider) this.jobGuideDialogActivitySubcomponentBuilderProvider)).put(JobIndexActivity.class, ((Provider) this.jobIndexActivitySubcomponentBuilderProvider)).put(PrivilegeCardCategoryDetailActivity.class, ((Provider) this.privilegeCardCategoryDetailActivitySubcomponentBuilderProvider)).put(OwnPrivilegeCardListActivity.class, ((Provider) this.ownPrivilegeCardListActivitySubcomponentBuilderProvider)).put(RefreshCompaniesActivity.class, ((Provider) this.refreshCompaniesActivitySubcomponentBuilderProvider)).put(RefreshResumeActivity.class, ((Provider) this.refreshResumeActivitySubcomponentBuilderProvider)).put(ResumeActivityActivity.class, ((Provider) this.resumeActivityActivitySubcomponentBuilderProvider)).put(JobActivityActivity.class, ((Provider) this.jobActivityActivitySubcomponentBuilderProvider)).put(CompanyDetailActivity.class, ((Provider) this.companyDetailActivitySubcomponentBuilderProvider)).put(JobDetailActivity.class, ((Provider) this.jobDetailActivitySubcomponentBuilderProvider)).put(ResumeDetailActivity.class, ((Provider) this.resumeDetailActivitySubcomponentBuilderProvider)).put(JobListForRecruiterActivity.class, ((Provider) this.jobListForRecruiterActivitySubcomponentBuilderProvider)).put(CreateJobActivity.class, ((Provider) this.createJobActivitySubcomponentBuilderProvider)).put(CompleteCompanyInfoActivity.class, ((Provider) this.completeCompanyInfoActivitySubcomponentBuilderProvider)).put(EditJobActivity.class, ((Provider) this.editJobActivitySubcomponentBuilderProvider)).put(CreateCompanyActivity.class, ((Provider) this.createCompanyActivitySubcomponentBuilderProvider)).put(PostJobManagerActivity.class, ((Provider) this.postJobManagerActivitySubcomponentBuilderProvider)).put(EditCompanyActivity.class, ((Provider) this.editCompanyActivitySubcomponentBuilderProvider)).put(EditJobExperienceActivity.class, ((Provider) this.editJobExperienceActivitySubcomponentBuilderProvider)).put(CreateJobExperienceActivity.class, ((Provider) this.createJobExperienceActivitySubcomponentBuilderProvider)).put(JobExperienceListActivity.class, ((Provider) this.jobExperienceListActivitySubcomponentBuilderProvider)).put(EditResumeActivity.class, ((Provider) this.editResumeActivitySubcomponentBuilderProvider)).put(CreateResumeStep1Activity.class, ((Provider) this.createResumeStep1ActivitySubcomponentBuilderProvider)).put(CreateResumeStep2Activity.class, ((Provider) this.createResumeStep2ActivitySubcomponentBuilderProvider)).put(BatchPrivateChatActivity.class, ((Provider) this.batchPrivateChatActivitySubcomponentBuilderProvider)).put(JobCityActivity.class, ((Provider) this.jobCityActivitySubcomponentBuilderProvider)).put(SwitchIdentityActivity.class, ((Provider) this.switchIdentityActivitySubcomponentBuilderProvider)).put(CollectCompanyListActivity.class, ((Provider) this.collectCompanyListActivitySubcomponentBuilderProvider)).put(LiveLessonListActivity.class, ((Provider) this.liveLessonListActivitySubcomponentBuilderProvider)).build();
    }

    /**
     * Wraps the activity map in a DispatchingAndroidInjector, which becomes the application's
     * activity injector. The injector looks up the dispatched object's class, so an activity class
     * with no key here finds no factory.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getActivityInjectorFactoryMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Built from an empty map: no broadcast receiver class has a factory, so this injector can
     * match none.
     */
    private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
    }

    /**
     * Framework (android.app) fragment injector, built from an empty map. Every activity
     * subcomponent also takes this method's result as its framework-fragment injector, so no
     * framework fragment anywhere in this graph has a factory.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
    }

    /**
     * App-level support-library fragment injector, also built from an empty map; the suffix 2 only
     * tells it apart from the framework variant above. Activities without a fragment map of their
     * own receive this one as their support-fragment injector.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
    }

    /**
     * Service injector built from an empty map; no Service class has a factory.
     */
    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
    }

    /**
     * ContentProvider injector built from an empty map; no provider class has a factory.
     */
    private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
    }

    /**
     * Keys for the Object injector: the two upload classes, with capacity 2 for the 2 puts. The
     * map is typed Class<?>, so it can hold types that are neither activities nor fragments.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(JobCompanyImageCodeUploadClass.class, ((Provider) this.jobCompanyImageCodeUploadClassSubComponentBuilderProvider)).put(JobResumeImageCodeUploadClass.class, ((Provider) this.jobResumeImageCodeUploadClassSubComponentBuilderProvider)).build();
    }

    /**
     * Object-level dispatcher given to the application; it is the route by which the two upload
     * classes reach their subcomponents.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Wires the root graph in a fixed order. The builder providers come first; they only capture
     * this component, so their position does not matter. After them, each provider is assigned
     * before any factory that takes it is created, because create(...) receives the field's
     * current value: moving a service line below the repository factory that uses it would hand
     * that factory null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // Anonymous inner class. get() runs at dispatch time, not here, and creates a builder
        // bound to this component. The same pattern repeats for every activity and upload class
        // below.
        this.jobGuideActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobGuideActivity.JobGuideActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobGuideActivity.JobGuideActivitySubcomponent.Builder get() {
                return new JobGuideActivitySubcomponentBuilder();
            }
        };
        this.jobGuideDialogActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobGuideDialogActivity.JobGuideDialogActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobGuideDialogActivity.JobGuideDialogActivitySubcomponent.Builder get() {
                return new JobGuideDialogActivitySubcomponentBuilder();
            }
        };
        this.jobIndexActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobIndexActivity.JobIndexActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobIndexActivity.JobIndexActivitySubcomponent.Builder get() {
                return new JobIndexActivitySubcomponentBuilder();
            }
        };
        this.privilegeCardCategoryDetailActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributePrivilegeCardCategoryDetailActivity.PrivilegeCardCategoryDetailActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributePrivilegeCardCategoryDetailActivity.PrivilegeCardCategoryDetailActivitySubcomponent.Builder get() {
                return new PrivilegeCardCategoryDetailActivitySubcomponentBuilder();
            }
        };
        this.ownPrivilegeCardListActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeOwnPrivilegeCardListActivity.OwnPrivilegeCardListActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeOwnPrivilegeCardListActivity.OwnPrivilegeCardListActivitySubcomponent.Builder get() {
                return new OwnPrivilegeCardListActivitySubcomponentBuilder();
            }
        };
        this.refreshCompaniesActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeRefreshCompaniesActivity.RefreshCompaniesActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeRefreshCompaniesActivity.RefreshCompaniesActivitySubcomponent.Builder get() {
                return new RefreshCompaniesActivitySubcomponentBuilder();
            }
        };
        this.refreshResumeActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeRefreshResumeActivity.RefreshResumeActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeRefreshResumeActivity.RefreshResumeActivitySubcomponent.Builder get() {
                return new RefreshResumeActivitySubcomponentBuilder();
            }
        };
        this.resumeActivityActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeResumeActivityActivity.ResumeActivityActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeResumeActivityActivity.ResumeActivityActivitySubcomponent.Builder get() {
                return new ResumeActivityActivitySubcomponentBuilder();
            }
        };
        this.jobActivityActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobActivityActivity.JobActivityActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobActivityActivity.JobActivityActivitySubcomponent.Builder get() {
                return new JobActivityActivitySubcomponentBuilder();
            }
        };
        this.companyDetailActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeCompanyDetailActivity.CompanyDetailActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeCompanyDetailActivity.CompanyDetailActivitySubcomponent.Builder get() {
                return new CompanyDetailActivitySubcomponentBuilder();
            }
        };
        this.jobDetailActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobDetailActivity.JobDetailActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobDetailActivity.JobDetailActivitySubcomponent.Builder get() {
                return new JobDetailActivitySubcomponentBuilder();
            }
        };
        this.resumeDetailActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeResumeDetailActivity.ResumeDetailActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeResumeDetailActivity.ResumeDetailActivitySubcomponent.Builder get() {
                return new ResumeDetailActivitySubcomponentBuilder();
            }
        };
        this.jobListForRecruiterActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobListForRecruiterActivity.JobListForRecruiterActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobListForRecruiterActivity.JobListForRecruiterActivitySubcomponent.Builder get() {
                return new JobListForRecruiterActivitySubcomponentBuilder();
            }
        };
        this.createJobActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeCreateJobActivity.CreateJobActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeCreateJobActivity.CreateJobActivitySubcomponent.Builder get() {
                return new CreateJobActivitySubcomponentBuilder();
            }
        };
        this.completeCompanyInfoActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeComp.CompleteCompanyInfoActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeComp.CompleteCompanyInfoActivitySubcomponent.Builder get() {
                return new CompleteCompanyInfoActivitySubcomponentBuilder();
            }
        };
        this.editJobActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeEditJobActivity.EditJobActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeEditJobActivity.EditJobActivitySubcomponent.Builder get() {
                return new EditJobActivitySubcomponentBuilder();
            }
        };
        this.createCompanyActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeCreateCompanyActivity.CreateCompanyActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeCreateCompanyActivity.CreateCompanyActivitySubcomponent.Builder get() {
                return new CreateCompanyActivitySubcomponentBuilder();
            }
        };
        this.postJobManagerActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributePostJobManagerActivity.PostJobManagerActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributePostJobManagerActivity.PostJobManagerActivitySubcomponent.Builder get() {
                return new PostJobManagerActivitySubcomponentBuilder();
            }
        };
        this.editCompanyActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeEditCompanyActivity.EditCompanyActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeEditCompanyActivity.EditCompanyActivitySubcomponent.Builder get() {
                return new EditCompanyActivitySubcomponentBuilder();
            }
        };
        this.editJobExperienceActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeEditJobExperienceActivity.EditJobExperienceActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeEditJobExperienceActivity.EditJobExperienceActivitySubcomponent.Builder get() {
                return new EditJobExperienceActivitySubcomponentBuilder();
            }
        };
        this.createJobExperienceActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeCreateJobExperienceActivity.CreateJobExperienceActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeCreateJobExperienceActivity.CreateJobExperienceActivitySubcomponent.Builder get() {
                return new CreateJobExperienceActivitySubcomponentBuilder();
            }
        };
        this.jobExperienceListActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobExperienceListActivity.JobExperienceListActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobExperienceListActivity.JobExperienceListActivitySubcomponent.Builder get() {
                return new JobExperienceListActivitySubcomponentBuilder();
            }
        };
        this.editResumeActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeEditResumeActivity.EditResumeActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeEditResumeActivity.EditResumeActivitySubcomponent.Builder get() {
                return new EditResumeActivitySubcomponentBuilder();
            }
        };
        this.createResumeStep1ActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeCreateResumeStep1Activity.CreateResumeStep1ActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeCreateResumeStep1Activity.CreateResumeStep1ActivitySubcomponent.Builder get() {
                return new CreateResumeStep1ActivitySubcomponentBuilder();
            }
        };
        this.createResumeStep2ActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeCreateResumeStep2Activity.CreateResumeStep2ActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeCreateResumeStep2Activity.CreateResumeStep2ActivitySubcomponent.Builder get() {
                return new CreateResumeStep2ActivitySubcomponentBuilder();
            }
        };
        this.batchPrivateChatActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeBatchPrivateChatActivity.BatchPrivateChatActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeBatchPrivateChatActivity.BatchPrivateChatActivitySubcomponent.Builder get() {
                return new BatchPrivateChatActivitySubcomponentBuilder();
            }
        };
        this.jobCityActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeJobCityActivity.JobCityActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeJobCityActivity.JobCityActivitySubcomponent.Builder get() {
                return new JobCityActivitySubcomponentBuilder();
            }
        };
        this.switchIdentityActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeSwitchIdentityActivity.SwitchIdentityActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeSwitchIdentityActivity.SwitchIdentityActivitySubcomponent.Builder get() {
                return new SwitchIdentityActivitySubcomponentBuilder();
            }
        };
        this.collectCompanyListActivitySubcomponentBuilderProvider = new Provider<JobModule_ContributeSCollectCompanyListActivity.CollectCompanyListActivitySubcomponent.Builder>() {
            @Override
            public JobModule_ContributeSCollectCompanyListActivity.CollectCompanyListActivitySubcomponent.Builder get() {
                return new CollectCompanyListActivitySubcomponentBuilder();
            }
        };
        // The one activity entry from the education module's ActivityModule. Its subcomponent uses
        // the same root providers as the job screens, and its presenter reads
        // provideLiveLessonDataSourceProvider.
        this.liveLessonListActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeLiveLessonListActivity.LiveLessonListActivitySubcomponent.Builder>() {
            @Override
            public ActivityModule_ContributeLiveLessonListActivity.LiveLessonListActivitySubcomponent.Builder get() {
                return new LiveLessonListActivitySubcomponentBuilder();
            }
        };
        // Upload-class builder provider. It feeds getMapOfClassOfAndProviderOfFactoryOf rather
        // than the activity map.
        this.jobCompanyImageCodeUploadClassSubComponentBuilderProvider = new Provider<ImageCodeUploadClassModule.JobCompanyImageCodeUploadClassModule.JobCompanyImageCodeUploadClassSubComponent.Builder>() {
            @Override
            public ImageCodeUploadClassModule.JobCompanyImageCodeUploadClassModule.JobCompanyImageCodeUploadClassSubComponent.Builder get() {
                return new JobCompanyImageCodeUploadClassSubComponentBuilder();
            }
        };
        this.jobResumeImageCodeUploadClassSubComponentBuilderProvider = new Provider<ImageCodeUploadClassModule.JobResumeImageCodeUploadClassModule.JobResumeImageCodeUploadClassSubComponent.Builder>() {
            @Override
            public ImageCodeUploadClassModule.JobResumeImageCodeUploadClassModule.JobResumeImageCodeUploadClassSubComponent.Builder get() {
                return new JobResumeImageCodeUploadClassSubComponentBuilder();
            }
        };
        // The seeded application, never null here because AppComponentBuilder.build() refused to
        // proceed without it. InstanceFactory returns that same object on every get().
        this.applicationProvider = InstanceFactory.create(builder.application);

        // DoubleCheck memoizes. The first get() calls the module factory and every later get()
        // returns that result, with locking so that concurrent first calls still produce a single
        // service.
        this.jobServiceV1Provider = DoubleCheck.provider(ServiceModule_ProvidesJobServiceV1Factory.create());

        this.jobServiceV3Provider = DoubleCheck.provider(ServiceModule_ProvidesJobServiceV3Factory.create());

        this.staticServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesStaticServiceFactory.create());

        // Receives four providers, not values, so nothing is built yet. A JobRepository is created
        // only when the wrapping DoubleCheck below is first asked for one, and at that point the
        // factory can pull the context, both job services and the static service from the
        // providers it holds.
        this.provideJobResourceProvider = JobRepository_Factory.create((Provider<Context>) (Provider) applicationProvider, jobServiceV1Provider, jobServiceV3Provider, staticServiceProvider);

        // Scopes the job repository to this component. The raw cast lets a Provider<JobRepository>
        // fill a Provider<JobDataSource> field without a compile-time check.
        this.provideJobDataSourceProvider = DoubleCheck.provider((Provider) provideJobResourceProvider);

        // User repository needs only the application context.
        this.provideUserResourceProvider = UserRepository_Factory.create((Provider<Context>) (Provider) applicationProvider);

        // Scopes the user repository the same way, so all user data-source consumers share one
        // instance.
        this.provideUserDataSourceProvider = DoubleCheck.provider((Provider) provideUserResourceProvider);

        // Resume services are created here, just before the resume repository factory that
        // captures them; placing these two lines after 612 would pass null providers to it.
        this.resumeServiceV1Provider = DoubleCheck.provider(ServiceModule_ProvidesResumeServiceV1Factory.create());

        this.resumeServiceV3Provider = DoubleCheck.provider(ServiceModule_ProvidesResumeServiceV3Factory.create());

        // Takes the context and both resume service providers; evaluation is deferred until the
        // scoped wrapper below is first read.
        this.provideResumeResourceProvider = ResumeRepository_Factory.create((Provider<Context>) (Provider) applicationProvider, resumeServiceV1Provider, resumeServiceV3Provider);

        // One resume repository per component, shared by activities, fragments and presenters.
        this.provideResumeDataSourceProvider = DoubleCheck.provider((Provider) provideResumeResourceProvider);

        // Company services precede the company repository factory for the same reason as the
        // resume services.
        this.companyServiceV1Provider = DoubleCheck.provider(ServiceModule_ProvidesCompanyServiceV1Factory.create());

        this.companyServiceV3Provider = DoubleCheck.provider(ServiceModule_ProvidesCompanyServiceV3Factory.create());

        // Takes the context and both company service providers; evaluation is deferred like the
        // other repositories.
        this.provideCompanyResourceProvider = CompanyRepository_Factory.create((Provider<Context>) (Provider) applicationProvider, companyServiceV1Provider, companyServiceV3Provider);

        // One company repository per component; it is the most widely shared data source in this
        // graph.
        this.provideCompanyDataSourceProvider = DoubleCheck.provider((Provider) provideCompanyResourceProvider);

        // Resource-slot repository built from the context alone.
        this.provideResourceSlotResourceProvider = ResourceSlotRepository_Factory.create((Provider<Context>) (Provider) applicationProvider);

        // Scoped resource-slot data source, read by two list presenters and the ad presenter.
        this.provideResourceSlotDataSourceProvider = DoubleCheck.provider((Provider) provideResourceSlotResourceProvider);

        // Live-lesson repository built from the context alone.
        this.provideLiveLessonResourceProvider = LiveLessonRepository_Factory.create((Provider<Context>) (Provider) applicationProvider);

        // Last assignment. From here on, every field that the maps and the subcomponents read is
        // set.
        this.provideLiveLessonDataSourceProvider = DoubleCheck.provider((Provider) provideLiveLessonResourceProvider);
    }

    /**
     * Entry point the application calls on itself; it fills the application's injector fields and
     * returns nothing.
     */
    @Override
    public void inject(MJLApplication instance) {
        injectMJLApplication(instance);
    }

    /**
     * Assigns the seven dispatching injectors in turn. Each getter builds a new
     * DispatchingAndroidInjector around a new map, so these instances are referenced only by the
     * application after this call.
     */
    private MJLApplication injectMJLApplication(MJLApplication instance) {
        // The activity injector and, at the end, the Object injector are the only two with
        // entries; the five assigned between them come from empty maps.
        DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
        DaggerApplication_MembersInjector.injectObjectInjector(instance, getDispatchingAndroidInjectorOfObject());
        // Runs after all seven injector assignments, so it sees a fully populated application.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        return instance;
    }

    /**
     * Collects the JobGuideActivity being injected. seedInstance rejects null with a
     * NullPointerException. build() without a seed throws IllegalStateException, for example
     * "com.cytevan.job.view.activity.JobGuideActivity must be set". Each builder serves one
     * injection, because the provider hands out a new builder every time.
     */
    private final class JobGuideActivitySubcomponentBuilder extends JobModule_ContributeJobGuideActivity.JobGuideActivitySubcomponent.Builder {
        /**
         * Stored so that build() can test for it; JobGuideActivitySubcomponentImpl receives the
         * builder but reads nothing from it.
         */
        private JobGuideActivity seedInstance;

        @Override
        public void seedInstance(JobGuideActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobGuideActivity.class.getCanonicalName() + " must be set");
            }
            // The library's AndroidInjector.Builder.create(instance) calls seedInstance and then
            // build, so the dispatch path always reaches this line with a seeded builder.
            return new JobGuideActivitySubcomponentImpl(DaggerAppComponent.JobGuideActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Per-instance scope for JobGuideActivity with no presenter and no module bindings. It sets
     * only the two fragment injectors, both taken from the app level.
     */
    private final class JobGuideActivitySubcomponentImpl implements JobModule_ContributeJobGuideActivity.JobGuideActivitySubcomponent {

        private JobGuideActivitySubcomponentImpl(JobGuideActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(JobGuideActivity activity) {
            injectJobGuideActivity(activity);
        }

        private JobGuideActivity injectJobGuideActivity(JobGuideActivity instance) {
            // Qualified with DaggerAppComponent.this, so both fragment injectors are the root's
            // empty dispatchers; a support fragment dispatched through this activity finds no
            // factory.
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            return instance;
        }
    }

    /**
     * Counterpart of the JobGuideActivity builder for JobGuideDialogActivity. An unseeded build
     * fails with "com.cytevan.job.view.activity.JobGuideDialogActivity must be set".
     */
    private final class JobGuideDialogActivitySubcomponentBuilder extends JobModule_ContributeJobGuideDialogActivity.JobGuideDialogActivitySubcomponent.Builder {
        private JobGuideDialogActivity seedInstance;

        @Override
        public void seedInstance(JobGuideDialogActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobGuideDialogActivity.class.getCanonicalName() + " must be set");
            }
            return new JobGuideDialogActivitySubcomponentImpl(DaggerAppComponent.JobGuideDialogActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. Like the JobGuideActivity scope, it injects only the app-level empty
     * fragment injectors and no presenter.
     */
    private final class JobGuideDialogActivitySubcomponentImpl implements JobModule_ContributeJobGuideDialogActivity.JobGuideDialogActivitySubcomponent {

        private JobGuideDialogActivitySubcomponentImpl(JobGuideDialogActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(JobGuideDialogActivity activity) {
            injectJobGuideDialogActivity(activity);
        }

        private JobGuideDialogActivity injectJobGuideDialogActivity(JobGuideDialogActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            return instance;
        }
    }

    /**
     * Here the seed is read: JobIndexActivitySubcomponentImpl.initialize wraps
     * builder.seedInstance to derive the target tab name, and build() guarantees that value is
     * non-null.
     */
    private final class JobIndexActivitySubcomponentBuilder extends JobModule_ContributeJobIndexActivity.JobIndexActivitySubcomponent.Builder {
        private JobIndexActivity seedInstance;

        @Override
        public void seedInstance(JobIndexActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobIndexActivity.class.getCanonicalName() + " must be set");
            }
            return new JobIndexActivitySubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one JobIndexActivity and the two center fragments hosted under it. It holds the
     * two fragment builder providers, the presenter, and the seeded activity with the tab name
     * derived from it. Nested fragment scopes read the last two through
     * JobIndexActivitySubcomponentImpl.this.
     */
    private final class JobIndexActivitySubcomponentImpl implements JobModule_ContributeJobIndexActivity.JobIndexActivitySubcomponent {
        /**
         * Defined at the activity scope and reused by both center fragment maps, so the same
         * provider object serves all three maps.
         */
        private Provider<JobCenterFragmentModule_ContributesJobCenterFragment.JobCenterFragmentSubcomponent.Builder> jobCenterFragmentSubcomponentBuilderProvider;

        private Provider<ResumeCenterFragmentModule_ContributesResumeCenterFragment.ResumeCenterFragmentSubcomponent.Builder> resumeCenterFragmentSubcomponentBuilderProvider;

        /**
         * Unscoped presenter factory; it is read only through the DoubleCheck wrapper below.
         */
        private Provider<JobIndexPresenter> jobIndexPresenterProvider;

        /**
         * One JobIndexPresenter per activity subcomponent, cached by DoubleCheck.
         */
        private Provider<JobIndexProtocol.Presenter> jobIndexProtocolPresenterProvider;

        /**
         * Wraps the exact activity seeded into the builder. Its only use is as the input of the
         * tab-name factory.
         */
        private Provider<JobIndexActivity> createProvider;

        /**
         * Cached per activity subcomponent. JobCenterFragment and ResumeCenterFragment injected
         * under the same activity subcomponent receive the same string, computed on the first
         * get().
         */
        private Provider<String> providesTargetTabNameProvider;

        private JobIndexActivitySubcomponentImpl(final JobIndexActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Support-fragment map for this activity: two keys with capacity 2. Any other support
         * fragment class dispatched through this activity's injector finds no factory.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(2).put((Class) JobCenterFragment.class, ((Provider) jobCenterFragmentSubcomponentBuilderProvider)).put((Class) ResumeCenterFragment.class, ((Provider) resumeCenterFragmentSubcomponentBuilderProvider)).build();
        }

        /**
         * Not the same method as
         * DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment(), which returns the
         * empty framework-fragment injector. This one resolves the two center fragments; the
         * qualifier on each call decides which method runs.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Builder providers first, then the presenter chain, then the seed chain. The tab-name
         * factory needs createProvider assigned before it is created, so those two lines must stay
         * in this order.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final JobIndexActivitySubcomponentBuilder builder) {
            this.jobCenterFragmentSubcomponentBuilderProvider = new Provider<JobCenterFragmentModule_ContributesJobCenterFragment.JobCenterFragmentSubcomponent.Builder>() {
                @Override
                public JobCenterFragmentModule_ContributesJobCenterFragment.JobCenterFragmentSubcomponent.Builder get() {
                    return new JobCenterFragmentSubcomponentBuilder();
                }
            };
            this.resumeCenterFragmentSubcomponentBuilderProvider = new Provider<ResumeCenterFragmentModule_ContributesResumeCenterFragment.ResumeCenterFragmentSubcomponent.Builder>() {
                @Override
                public ResumeCenterFragmentModule_ContributesResumeCenterFragment.ResumeCenterFragmentSubcomponent.Builder get() {
                    return new ResumeCenterFragmentSubcomponentBuilder();
                }
            };
            // Presenter dependencies are the app-wide job and user data sources, so the presenter
            // shares repositories with every other screen while the presenter itself stays private
            // to this subcomponent.
            this.jobIndexPresenterProvider = JobIndexPresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider, DaggerAppComponent.this.provideUserDataSourceProvider);

            this.jobIndexProtocolPresenterProvider = DoubleCheck.provider((Provider) jobIndexPresenterProvider);

            // Non-null because build() rejected a missing seed. InstanceFactory hands back this
            // exact activity.
            this.createProvider = InstanceFactory.create(builder.seedInstance);

            // The module factory does not run here; it runs at the first get(), which in this
            // class happens only while a center fragment is injected. Activity injection never
            // reads the tab name.
            this.providesTargetTabNameProvider = DoubleCheck.provider(JobIndexActivityModule_ProvidesTargetTabNameFactory.create(createProvider));
        }

        @Override
        public void inject(JobIndexActivity activity) {
            injectJobIndexActivity(activity);
        }

        /**
         * Sets the support-fragment injector to this scope's two-entry dispatcher and the
         * framework one to the root's empty dispatcher, then the presenter. This get() is the
         * first in this scope, so it builds the JobIndexPresenter.
         */
        private JobIndexActivity injectJobIndexActivity(JobIndexActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, jobIndexProtocolPresenterProvider.get());
            return instance;
        }

        /**
         * Builder for the JobCenterFragment scope, nested in the activity scope so that its
         * subcomponent can reach the tab name and the activity's builder providers.
         */
        private final class JobCenterFragmentSubcomponentBuilder extends JobCenterFragmentModule_ContributesJobCenterFragment.JobCenterFragmentSubcomponent.Builder {
            private JobCenterFragment seedInstance;

            @Override
            public void seedInstance(JobCenterFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(JobCenterFragment.class.getCanonicalName() + " must be set");
                }
                // The fully qualified this names the builder itself; the impl ignores it, because
                // everything it needs comes from the enclosing scopes.
                return new JobCenterFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Scope for one JobCenterFragment. It creates four child builder providers and keeps its
         * own child-fragment map, which repeats the two center entries from the enclosing activity
         * scope.
         */
        private final class JobCenterFragmentSubcomponentImpl implements JobCenterFragmentModule_ContributesJobCenterFragment.JobCenterFragmentSubcomponent {
            private Provider<JobListStickyFragmentModule_ContributesJobListStickyFragment.JobListFragmentSubcomponent.Builder> jobListFragmentSubcomponentBuilderProvider;

            private Provider<YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder> yWConversationFragmentSubcomponentBuilderProvider;

            private Provider<ApplicantServiceFragmentModule_ContributesApplicantServiceFragment.ApplicantServiceFragmentSubcomponent.Builder> applicantServiceFragmentSubcomponentBuilderProvider;

            private Provider<MyResumeFragmentModule_ContributesMyResumeFragment.MyResumeFragmentSubcomponent.Builder> myResumeFragmentSubcomponentBuilderProvider;

            private JobCenterFragmentSubcomponentImpl(final JobCenterFragmentSubcomponentBuilder builder) {
                initialize(builder);
            }

            /**
             * Six entries for capacity 6. The two center keys reuse the activity scope's provider
             * objects; the four child keys (list, conversation, applicant service, my resume) use
             * this scope's providers.
             */
            private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
                return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put((Class) JobCenterFragment.class, ((Provider) DaggerAppComponent.JobIndexActivitySubcomponentImpl.this.jobCenterFragmentSubcomponentBuilderProvider)).put((Class) ResumeCenterFragment.class, ((Provider) DaggerAppComponent.JobIndexActivitySubcomponentImpl.this.resumeCenterFragmentSubcomponentBuilderProvider)).put((Class) JobListFragment.class, ((Provider) jobListFragmentSubcomponentBuilderProvider)).put((Class) YWConversationFragment.class, ((Provider) yWConversationFragmentSubcomponentBuilderProvider)).put((Class) ApplicantServiceFragment.class, ((Provider) applicantServiceFragmentSubcomponentBuilderProvider)).put((Class) MyResumeFragment.class, ((Provider) myResumeFragmentSubcomponentBuilderProvider)).build();
            }

            /**
             * Rebuilt on each call, so each child fragment injected under this scope gets its own
             * dispatcher over the same six providers.
             */
            private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
                return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
            }

            @SuppressWarnings("unchecked")
            private void initialize(final JobCenterFragmentSubcomponentBuilder builder) {
                this.jobListFragmentSubcomponentBuilderProvider = new Provider<JobListStickyFragmentModule_ContributesJobListStickyFragment.JobListFragmentSubcomponent.Builder>() {
                    @Override
                    public JobListStickyFragmentModule_ContributesJobListStickyFragment.JobListFragmentSubcomponent.Builder get() {
                        return new JobListFragmentSubcomponentBuilder();
                    }
                };
                this.yWConversationFragmentSubcomponentBuilderProvider = new Provider<YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder>() {
                    @Override
                    public YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder get() {
                        return new YWConversationFragmentSubcomponentBuilder();
                    }
                };
                this.applicantServiceFragmentSubcomponentBuilderProvider = new Provider<ApplicantServiceFragmentModule_ContributesApplicantServiceFragment.ApplicantServiceFragmentSubcomponent.Builder>() {
                    @Override
                    public ApplicantServiceFragmentModule_ContributesApplicantServiceFragment.ApplicantServiceFragmentSubcomponent.Builder get() {
                        return new ApplicantServiceFragmentSubcomponentBuilder();
                    }
                };
                this.myResumeFragmentSubcomponentBuilderProvider = new Provider<MyResumeFragmentModule_ContributesMyResumeFragment.MyResumeFragmentSubcomponent.Builder>() {
                    @Override
                    public MyResumeFragmentModule_ContributesMyResumeFragment.MyResumeFragmentSubcomponent.Builder get() {
                        return new MyResumeFragmentSubcomponentBuilder();
                    }
                };
            }

            @Override
            public void inject(JobCenterFragment fragment) {
                injectJobCenterFragment(fragment);
            }

            /**
             * Child injector first, then the app-wide resume data source, then the tab name shared
             * through the activity scope. The ResumeDataSource cast is checked at run time and
             * throws ClassCastException if the scoped repository is not of that type.
             */
            private JobCenterFragment injectJobCenterFragment(JobCenterFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
                JobCenterFragment_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
                JobCenterFragment_MembersInjector.injectTargetTabName(instance, (String) DaggerAppComponent.JobIndexActivitySubcomponentImpl.this.providesTargetTabNameProvider.get());
                return instance;
            }

            /**
             * Builder for the list child. An unseeded build throws
             * "com.cytevan.job.view.fragment.JobListFragment must be set".
             */
            private final class JobListFragmentSubcomponentBuilder extends JobListStickyFragmentModule_ContributesJobListStickyFragment.JobListFragmentSubcomponent.Builder {
                private JobListFragment seedInstance;

                @Override
                public void seedInstance(JobListFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(JobListFragment.class.getCanonicalName() + " must be set");
                    }
                    return new JobListFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.JobListFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for one JobListFragment. Each dispatch builds a new subcomponent, so each
             * injected JobListFragment receives its own presenter even though all of them share
             * the data sources.
             */
            private final class JobListFragmentSubcomponentImpl implements JobListStickyFragmentModule_ContributesJobListStickyFragment.JobListFragmentSubcomponent {
                private Provider<JobListStickyPresenter> jobListPresenterProvider;

                private Provider<JobListProtocol.Presenter> jobListProtocolPresenterProvider;

                private JobListFragmentSubcomponentImpl(final JobListFragmentSubcomponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final JobListFragmentSubcomponentBuilder builder) {
                    // Three shared data sources (company, resource slot and job) go in as
                    // providers, so the presenter factory resolves them only when the presenter is
                    // built.
                    this.jobListPresenterProvider = JobListStickyPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider, DaggerAppComponent.this.provideResourceSlotDataSourceProvider, DaggerAppComponent.this.provideJobDataSourceProvider);

                    // DoubleCheck caches within this scope. injectJobListFragment calls get()
                    // once, so in practice there is one presenter per fragment injection.
                    this.jobListProtocolPresenterProvider = DoubleCheck.provider((Provider) jobListPresenterProvider);
                }

                @Override
                public void inject(JobListFragment fragment) {
                    injectJobListFragment(fragment);
                }

                /**
                 * The child injector is the enclosing JobCenterFragment scope's six-entry
                 * dispatcher, since this scope declares no fragments of its own.
                 */
                private JobListFragment injectJobListFragment(JobListFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    AbsMvpFragment_MembersInjector.injectPresenter(instance, jobListProtocolPresenterProvider.get());
                    return instance;
                }
            }

            /**
             * Conversation builder in the JobCenter scope. The ResumeCenter scope has a separately
             * named builder, YWConversationSubcomponentBuilder, for the same fragment class.
             */
            private final class YWConversationFragmentSubcomponentBuilder extends YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder {
                private YWConversationFragment seedInstance;

                @Override
                public void seedInstance(YWConversationFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(YWConversationFragment.class.getCanonicalName() + " must be set");
                    }
                    return new YWConversationFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.YWConversationFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for a YWConversationFragment dispatched under JobCenterFragment. It injects
             * only the child-fragment injector: no presenter and no data source.
             */
            private final class YWConversationFragmentSubcomponentImpl implements YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent {

                private YWConversationFragmentSubcomponentImpl(YWConversationFragmentSubcomponentBuilder builder) { }

                @Override
                public void inject(YWConversationFragment fragment) {
                    injectYWConversationFragment(fragment);
                }

                /**
                 * Reuses the JobCenter scope's six-entry map for this fragment's children.
                 */
                private YWConversationFragment injectYWConversationFragment(YWConversationFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    return instance;
                }
            }

            /**
             * Applicant-service builder; build fails with
             * "com.cytevan.job.view.fragment.ApplicantServiceFragment must be set" when unseeded.
             */
            private final class ApplicantServiceFragmentSubcomponentBuilder extends ApplicantServiceFragmentModule_ContributesApplicantServiceFragment.ApplicantServiceFragmentSubcomponent.Builder {
                private ApplicantServiceFragment seedInstance;

                @Override
                public void seedInstance(ApplicantServiceFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(ApplicantServiceFragment.class.getCanonicalName() + " must be set");
                    }
                    return new ApplicantServiceFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.ApplicantServiceFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for one ApplicantServiceFragment. Its presenter is built from the job and
             * resume data sources and held once per fragment subcomponent.
             */
            private final class ApplicantServiceFragmentSubcomponentImpl implements ApplicantServiceFragmentModule_ContributesApplicantServiceFragment.ApplicantServiceFragmentSubcomponent {
                private Provider<ApplicantServicePresenter> applicantServicePresenterProvider;

                private Provider<ApplicantServiceProtocol.Presenter> applicantServiceProtocolPresenterProvider;

                private ApplicantServiceFragmentSubcomponentImpl(final ApplicantServiceFragmentSubcomponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final ApplicantServiceFragmentSubcomponentBuilder builder) {
                    this.applicantServicePresenterProvider = ApplicantServicePresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider, DaggerAppComponent.this.provideResumeDataSourceProvider);

                    this.applicantServiceProtocolPresenterProvider = DoubleCheck.provider((Provider) applicantServicePresenterProvider);
                }

                @Override
                public void inject(ApplicantServiceFragment fragment) {
                    injectApplicantServiceFragment(fragment);
                }

                /**
                 * The presenter get() happens during injection, so any failure in building the
                 * presenter or its data sources surfaces from this call.
                 */
                private ApplicantServiceFragment injectApplicantServiceFragment(ApplicantServiceFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    AbsMvpFragment_MembersInjector.injectPresenter(instance, applicantServiceProtocolPresenterProvider.get());
                    return instance;
                }
            }

            /**
             * Builder for MyResumeFragment in the JobCenter scope.
             */
            private final class MyResumeFragmentSubcomponentBuilder extends MyResumeFragmentModule_ContributesMyResumeFragment.MyResumeFragmentSubcomponent.Builder {
                private MyResumeFragment seedInstance;

                @Override
                public void seedInstance(MyResumeFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(MyResumeFragment.class.getCanonicalName() + " must be set");
                    }
                    return new MyResumeFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.MyResumeFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for one MyResumeFragment; its presenter reads only the resume data source.
             */
            private final class MyResumeFragmentSubcomponentImpl implements MyResumeFragmentModule_ContributesMyResumeFragment.MyResumeFragmentSubcomponent {
                private Provider<MyResumePresenter> myResumePresenterProvider;

                private Provider<MyResumeProtocol.Presenter> myResumeProtocolPresenterProvider;

                private MyResumeFragmentSubcomponentImpl(final MyResumeFragmentSubcomponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final MyResumeFragmentSubcomponentBuilder builder) {
                    this.myResumePresenterProvider = MyResumePresenter_Factory.create(DaggerAppComponent.this.provideResumeDataSourceProvider);

                    this.myResumeProtocolPresenterProvider = DoubleCheck.provider((Provider) myResumePresenterProvider);
                }

                @Override
                public void inject(MyResumeFragment fragment) {
                    injectMyResumeFragment(fragment);
                }

                /**
                 * Child injector from the JobCenter scope, then the fragment-scoped presenter.
                 */
                private MyResumeFragment injectMyResumeFragment(MyResumeFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.JobCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    AbsMvpFragment_MembersInjector.injectPresenter(instance, myResumeProtocolPresenterProvider.get());
                    return instance;
                }
            }
        }

        /**
         * Builder for ResumeCenterFragment, also nested in the activity scope so that the tab name
         * stays shared with JobCenterFragment.
         */
        private final class ResumeCenterFragmentSubcomponentBuilder extends ResumeCenterFragmentModule_ContributesResumeCenterFragment.ResumeCenterFragmentSubcomponent.Builder {
            private ResumeCenterFragment seedInstance;

            @Override
            public void seedInstance(ResumeCenterFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(ResumeCenterFragment.class.getCanonicalName() + " must be set");
                }
                return new ResumeCenterFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Counterpart of JobCenterFragmentSubcomponentImpl: it uses the same activity-scoped tab
         * name, but injects the company data source and has four different children.
         */
        private final class ResumeCenterFragmentSubcomponentImpl implements ResumeCenterFragmentModule_ContributesResumeCenterFragment.ResumeCenterFragmentSubcomponent {
            private Provider<ResumeListStickyFragmentModule_ContributesResumeListStickyFragment.ResumeListFragmentSubcomponent.Builder> resumeListFragmentSubcomponentBuilderProvider;

            private Provider<YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder> yWConversationFragmentSubcomponentBuilderProvider;

            private Provider<RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment.RecruiterServiceFragmentSubcomponent.Builder> recruiterServiceFragmentSubcomponentBuilderProvider;

            private Provider<MyCompanyFragmentModule_ContributesMyCompanyFragment.MyCompanyFragmentSubcomponent.Builder> myCompanyFragmentSubcomponentBuilderProvider;

            private ResumeCenterFragmentSubcomponentImpl(final ResumeCenterFragmentSubcomponentBuilder builder) {
                initialize(builder);
            }

            /**
             * Six entries: the two center keys from the activity scope plus the list,
             * conversation, recruiter-service and my-company children. YWConversationFragment is a
             * key both here and in the JobCenter map, backed by different builder classes, so the
             * host whose injector handles the dispatch decides which one runs.
             */
            private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
                return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put((Class) JobCenterFragment.class, ((Provider) DaggerAppComponent.JobIndexActivitySubcomponentImpl.this.jobCenterFragmentSubcomponentBuilderProvider)).put((Class) ResumeCenterFragment.class, ((Provider) DaggerAppComponent.JobIndexActivitySubcomponentImpl.this.resumeCenterFragmentSubcomponentBuilderProvider)).put((Class) ResumeListFragment.class, ((Provider) resumeListFragmentSubcomponentBuilderProvider)).put((Class) YWConversationFragment.class, ((Provider) yWConversationFragmentSubcomponentBuilderProvider)).put((Class) RecruiterServiceFragment.class, ((Provider) recruiterServiceFragmentSubcomponentBuilderProvider)).put((Class) MyCompanyFragment.class, ((Provider) myCompanyFragmentSubcomponentBuilderProvider)).build();
            }

            /**
             * Rebuilt per call, like the JobCenter version, over this scope's six providers.
             */
            private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
                return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
            }

            /**
             * Creates the four child builder providers. The conversation entry uses
             * YWConversationSubcomponentBuilder, named differently from the JobCenter scope's
             * YWConversationFragmentSubcomponentBuilder, although both build a scope for the same
             * fragment class.
             */
            private void initialize(final ResumeCenterFragmentSubcomponentBuilder builder) {
                this.resumeListFragmentSubcomponentBuilderProvider = new Provider<ResumeListStickyFragmentModule_ContributesResumeListStickyFragment.ResumeListFragmentSubcomponent.Builder>() {
                    @Override
                    public ResumeListStickyFragmentModule_ContributesResumeListStickyFragment.ResumeListFragmentSubcomponent.Builder get() {
                        return new ResumeListFragmentSubcomponentBuilder();
                    }
                };
                this.yWConversationFragmentSubcomponentBuilderProvider = new Provider<YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder>() {
                    @Override
                    public YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder get() {
                        return new YWConversationSubcomponentBuilder();
                    }
                };
                this.recruiterServiceFragmentSubcomponentBuilderProvider = new Provider<RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment.RecruiterServiceFragmentSubcomponent.Builder>() {
                    @Override
                    public RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment.RecruiterServiceFragmentSubcomponent.Builder get() {
                        return new RecruiterServiceFragmentSubcomponentBuilder();
                    }
                };
                this.myCompanyFragmentSubcomponentBuilderProvider = new Provider<MyCompanyFragmentModule_ContributesMyCompanyFragment.MyCompanyFragmentSubcomponent.Builder>() {
                    @Override
                    public MyCompanyFragmentModule_ContributesMyCompanyFragment.MyCompanyFragmentSubcomponent.Builder get() {
                        return new MyCompanyFragmentSubcomponentBuilder();
                    }
                };
            }

            @Override
            public void inject(ResumeCenterFragment fragment) {
                injectResumeCenterFragment(fragment);
            }

            /**
             * Child injector, then the app-wide company data source, then the tab name shared
             * through the activity scope; the CompanyDataSource cast is checked at run time.
             */
            private ResumeCenterFragment injectResumeCenterFragment(ResumeCenterFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
                ResumeCenterFragment_MembersInjector.injectRepository(instance, (CompanyDataSource) DaggerAppComponent.this.provideCompanyDataSourceProvider.get());
                ResumeCenterFragment_MembersInjector.injectTargetTabName(instance, (String) DaggerAppComponent.JobIndexActivitySubcomponentImpl.this.providesTargetTabNameProvider.get());
                return instance;
            }

            /**
             * Builder for ResumeListFragment; an unseeded build names
             * "com.cytevan.job.view.fragment.ResumeListFragment".
             */
            private final class ResumeListFragmentSubcomponentBuilder extends ResumeListStickyFragmentModule_ContributesResumeListStickyFragment.ResumeListFragmentSubcomponent.Builder {
                private ResumeListFragment seedInstance;

                @Override
                public void seedInstance(ResumeListFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(ResumeListFragment.class.getCanonicalName() + " must be set");
                    }
                    return new ResumeListFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.ResumeListFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for one ResumeListFragment. Its presenter takes four shared data sources
             * (company, resource slot, resume and job), the most of any fragment presenter in this
             * class.
             */
            private final class ResumeListFragmentSubcomponentImpl implements ResumeListStickyFragmentModule_ContributesResumeListStickyFragment.ResumeListFragmentSubcomponent {
                private Provider<ResumeListPresenter> resumeListPresenterProvider;

                private Provider<ResumeListProtocol.Presenter> resumeListProtocolPresenterProvider;

                private ResumeListFragmentSubcomponentImpl(final ResumeListFragmentSubcomponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final ResumeListFragmentSubcomponentBuilder builder) {
                    this.resumeListPresenterProvider = ResumeListPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider, DaggerAppComponent.this.provideResourceSlotDataSourceProvider, DaggerAppComponent.this.provideResumeDataSourceProvider, DaggerAppComponent.this.provideJobDataSourceProvider);

                    // One presenter per fragment scope, read once during injection.
                    this.resumeListProtocolPresenterProvider = DoubleCheck.provider((Provider) resumeListPresenterProvider);
                }

                @Override
                public void inject(ResumeListFragment fragment) {
                    injectResumeListFragment(fragment);
                }

                /**
                 * Its children resolve against the ResumeCenter scope's six-entry map.
                 */
                private ResumeListFragment injectResumeListFragment(ResumeListFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    AbsMvpFragment_MembersInjector.injectPresenter(instance, resumeListProtocolPresenterProvider.get());
                    return instance;
                }
            }

            /**
             * The ResumeCenter scope's builder for YWConversationFragment; it builds this scope's
             * YWConversationFragmentSubcomponentImpl, a distinct nested class from the one with
             * the same simple name under JobCenter.
             */
            private final class YWConversationSubcomponentBuilder extends YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.Builder {
                private YWConversationFragment seedInstance;

                @Override
                public void seedInstance(YWConversationFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(YWConversationFragment.class.getCanonicalName() + " must be set");
                    }
                    return new YWConversationFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.YWConversationSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for a YWConversationFragment dispatched under ResumeCenterFragment. It injects
             * only the child-fragment injector.
             */
            private final class YWConversationFragmentSubcomponentImpl implements YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent {

                private YWConversationFragmentSubcomponentImpl(YWConversationSubcomponentBuilder builder) { }

                @Override
                public void inject(YWConversationFragment fragment) {
                    injectYWConversationFragment2(fragment);
                }

                /**
                 * Suffix 2 keeps this method distinct from the JobCenter scope's
                 * injectYWConversationFragment. The child injector here is the ResumeCenter
                 * scope's six-entry one.
                 */
                private YWConversationFragment injectYWConversationFragment2(YWConversationFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    return instance;
                }
            }

            /**
             * Builder for RecruiterServiceFragment in the ResumeCenter scope.
             */
            private final class RecruiterServiceFragmentSubcomponentBuilder extends RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment.RecruiterServiceFragmentSubcomponent.Builder {
                private RecruiterServiceFragment seedInstance;

                @Override
                public void seedInstance(RecruiterServiceFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(RecruiterServiceFragment.class.getCanonicalName() + " must be set");
                    }
                    return new RecruiterServiceFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.RecruiterServiceFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for one RecruiterServiceFragment. Its presenter reads the job, company and
             * user data sources.
             */
            private final class RecruiterServiceFragmentSubcomponentImpl implements RecruiterServiceFragmentModule_ContributesRecruiterServiceFragment.RecruiterServiceFragmentSubcomponent {
                private Provider<RecruiterServicePresenter> recruiterServicePresenterProvider;

                private Provider<RecruiterServiceProtocol.Presenter> recruiterServiceProtocolPresenterProvider;

                private RecruiterServiceFragmentSubcomponentImpl(final RecruiterServiceFragmentSubcomponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final RecruiterServiceFragmentSubcomponentBuilder builder) {
                    this.recruiterServicePresenterProvider = RecruiterServicePresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider, DaggerAppComponent.this.provideCompanyDataSourceProvider, DaggerAppComponent.this.provideUserDataSourceProvider);

                    this.recruiterServiceProtocolPresenterProvider = DoubleCheck.provider((Provider) recruiterServicePresenterProvider);
                }

                @Override
                public void inject(RecruiterServiceFragment fragment) {
                    injectRecruiterServiceFragment(fragment);
                }

                /**
                 * Child injector from the ResumeCenter scope, then the presenter built on this
                 * first get().
                 */
                private RecruiterServiceFragment injectRecruiterServiceFragment(RecruiterServiceFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    AbsMvpFragment_MembersInjector.injectPresenter(instance, recruiterServiceProtocolPresenterProvider.get());
                    return instance;
                }
            }

            /**
             * Builder for MyCompanyFragment; an unseeded build names
             * "com.cytevan.job.view.fragment.MyCompanyFragment".
             */
            private final class MyCompanyFragmentSubcomponentBuilder extends MyCompanyFragmentModule_ContributesMyCompanyFragment.MyCompanyFragmentSubcomponent.Builder {
                private MyCompanyFragment seedInstance;

                @Override
                public void seedInstance(MyCompanyFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

                @Override
                public AndroidInjector build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(MyCompanyFragment.class.getCanonicalName() + " must be set");
                    }
                    return new MyCompanyFragmentSubcomponentImpl(DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.MyCompanyFragmentSubcomponentBuilder.this);
                }
            }

            /**
             * Scope for one MyCompanyFragment. Its presenter reads the company and user data
             * sources.
             */
            private final class MyCompanyFragmentSubcomponentImpl implements MyCompanyFragmentModule_ContributesMyCompanyFragment.MyCompanyFragmentSubcomponent {
                private Provider<MyCompanyPresenter> myCompanyPresenterProvider;

                private Provider<MyCompanyProtocol.Presenter> myCompanyProtocolPresenterProvider;

                private MyCompanyFragmentSubcomponentImpl(final MyCompanyFragmentSubcomponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final MyCompanyFragmentSubcomponentBuilder builder) {
                    this.myCompanyPresenterProvider = MyCompanyPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider, DaggerAppComponent.this.provideUserDataSourceProvider);

                    this.myCompanyProtocolPresenterProvider = DoubleCheck.provider((Provider) myCompanyPresenterProvider);
                }

                @Override
                public void inject(MyCompanyFragment fragment) {
                    injectMyCompanyFragment(fragment);
                }

                /**
                 * Same two-step injection as the other presenter-bearing fragments in this scope.
                 */
                private MyCompanyFragment injectMyCompanyFragment(MyCompanyFragment instance) {
                    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobIndexActivitySubcomponentImpl.ResumeCenterFragmentSubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                    AbsMvpFragment_MembersInjector.injectPresenter(instance, myCompanyProtocolPresenterProvider.get());
                    return instance;
                }
            }
        }
    }

    /**
     * Builder for PrivilegeCardCategoryDetailActivity; it is only checked for a seed, and the impl
     * ignores it.
     */
    private final class PrivilegeCardCategoryDetailActivitySubcomponentBuilder extends JobModule_ContributePrivilegeCardCategoryDetailActivity.PrivilegeCardCategoryDetailActivitySubcomponent.Builder {
        private PrivilegeCardCategoryDetailActivity seedInstance;

        @Override
        public void seedInstance(PrivilegeCardCategoryDetailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(PrivilegeCardCategoryDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new PrivilegeCardCategoryDetailActivitySubcomponentImpl(DaggerAppComponent.PrivilegeCardCategoryDetailActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one PrivilegeCardCategoryDetailActivity. Its presenter reads the job and company
     * data sources; fragment injectors come from the root, so they are empty.
     */
    private final class PrivilegeCardCategoryDetailActivitySubcomponentImpl implements JobModule_ContributePrivilegeCardCategoryDetailActivity.PrivilegeCardCategoryDetailActivitySubcomponent {
        private Provider<PrivilegeCardCategoryDetailPresenter> privilegeCardCategoryDetailPresenterProvider;

        private Provider<PrivilegeCardCategoryDetailProtocol.Presenter> privilegeCardCategoryDetailProtocolPresenterProvider;

        private PrivilegeCardCategoryDetailActivitySubcomponentImpl(final PrivilegeCardCategoryDetailActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PrivilegeCardCategoryDetailActivitySubcomponentBuilder builder) {
            this.privilegeCardCategoryDetailPresenterProvider = PrivilegeCardCategoryDetailPresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider, DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.privilegeCardCategoryDetailProtocolPresenterProvider = DoubleCheck.provider((Provider) privilegeCardCategoryDetailPresenterProvider);
        }

        @Override
        public void inject(PrivilegeCardCategoryDetailActivity activity) {
            injectPrivilegeCardCategoryDetailActivity(activity);
        }

        /**
         * Root-level fragment injectors first, then the presenter. With the empty support map, no
         * fragment under this activity can be dispatched from here.
         */
        private PrivilegeCardCategoryDetailActivity injectPrivilegeCardCategoryDetailActivity(PrivilegeCardCategoryDetailActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, privilegeCardCategoryDetailProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for OwnPrivilegeCardListActivity.
     */
    private final class OwnPrivilegeCardListActivitySubcomponentBuilder extends JobModule_ContributeOwnPrivilegeCardListActivity.OwnPrivilegeCardListActivitySubcomponent.Builder {
        private OwnPrivilegeCardListActivity seedInstance;

        @Override
        public void seedInstance(OwnPrivilegeCardListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(OwnPrivilegeCardListActivity.class.getCanonicalName() + " must be set");
            }
            return new OwnPrivilegeCardListActivitySubcomponentImpl(DaggerAppComponent.OwnPrivilegeCardListActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one OwnPrivilegeCardListActivity. Its presenter reads only the job data source.
     */
    private final class OwnPrivilegeCardListActivitySubcomponentImpl implements JobModule_ContributeOwnPrivilegeCardListActivity.OwnPrivilegeCardListActivitySubcomponent {
        private Provider<OwnPrivilegeCardListPresenter> ownPrivilegeCardListPresenterProvider;

        private Provider<OwnPrivilegeCardListProtocol.Presenter> ownPrivilegeCardListProtocolPresenterProvider;

        private OwnPrivilegeCardListActivitySubcomponentImpl(final OwnPrivilegeCardListActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final OwnPrivilegeCardListActivitySubcomponentBuilder builder) {
            this.ownPrivilegeCardListPresenterProvider = OwnPrivilegeCardListPresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider);

            this.ownPrivilegeCardListProtocolPresenterProvider = DoubleCheck.provider((Provider) ownPrivilegeCardListPresenterProvider);
        }

        @Override
        public void inject(OwnPrivilegeCardListActivity activity) {
            injectOwnPrivilegeCardListActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the presenter cached in this scope.
         */
        private OwnPrivilegeCardListActivity injectOwnPrivilegeCardListActivity(OwnPrivilegeCardListActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, ownPrivilegeCardListProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for RefreshCompaniesActivity; build fails with
     * "com.cytevan.job.view.activity.RefreshCompaniesActivity must be set" when unseeded.
     */
    private final class RefreshCompaniesActivitySubcomponentBuilder extends JobModule_ContributeRefreshCompaniesActivity.RefreshCompaniesActivitySubcomponent.Builder {
        private RefreshCompaniesActivity seedInstance;

        @Override
        public void seedInstance(RefreshCompaniesActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(RefreshCompaniesActivity.class.getCanonicalName() + " must be set");
            }
            return new RefreshCompaniesActivitySubcomponentImpl(DaggerAppComponent.RefreshCompaniesActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one RefreshCompaniesActivity. Its presenter reads only the company data source.
     */
    private final class RefreshCompaniesActivitySubcomponentImpl implements JobModule_ContributeRefreshCompaniesActivity.RefreshCompaniesActivitySubcomponent {
        private Provider<RefreshCompaniesPresenter> refreshCompaniesPresenterProvider;

        private Provider<RefreshCompaniesProtocol.Presenter> refreshCompaniesProtocolPresenterProvider;

        private RefreshCompaniesActivitySubcomponentImpl(final RefreshCompaniesActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final RefreshCompaniesActivitySubcomponentBuilder builder) {
            this.refreshCompaniesPresenterProvider = RefreshCompaniesPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.refreshCompaniesProtocolPresenterProvider = DoubleCheck.provider((Provider) refreshCompaniesPresenterProvider);
        }

        @Override
        public void inject(RefreshCompaniesActivity activity) {
            injectRefreshCompaniesActivity(activity);
        }

        private RefreshCompaniesActivity injectRefreshCompaniesActivity(RefreshCompaniesActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, refreshCompaniesProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for RefreshResumeActivity.
     */
    private final class RefreshResumeActivitySubcomponentBuilder extends JobModule_ContributeRefreshResumeActivity.RefreshResumeActivitySubcomponent.Builder {
        private RefreshResumeActivity seedInstance;

        @Override
        public void seedInstance(RefreshResumeActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(RefreshResumeActivity.class.getCanonicalName() + " must be set");
            }
            return new RefreshResumeActivitySubcomponentImpl(DaggerAppComponent.RefreshResumeActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one RefreshResumeActivity. Its presenter reads only the resume data source, so it
     * shares that repository with the resume screens.
     */
    private final class RefreshResumeActivitySubcomponentImpl implements JobModule_ContributeRefreshResumeActivity.RefreshResumeActivitySubcomponent {
        private Provider<RefreshResumePresenter> refreshResumePresenterProvider;

        private Provider<RefreshResumeProtocol.Presenter> refreshResumeProtocolPresenterProvider;

        private RefreshResumeActivitySubcomponentImpl(final RefreshResumeActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final RefreshResumeActivitySubcomponentBuilder builder) {
            this.refreshResumePresenterProvider = RefreshResumePresenter_Factory.create(DaggerAppComponent.this.provideResumeDataSourceProvider);

            this.refreshResumeProtocolPresenterProvider = DoubleCheck.provider((Provider) refreshResumePresenterProvider);
        }

        @Override
        public void inject(RefreshResumeActivity activity) {
            injectRefreshResumeActivity(activity);
        }

        private RefreshResumeActivity injectRefreshResumeActivity(RefreshResumeActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, refreshResumeProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ResumeActivityActivity.
     */
    private final class ResumeActivityActivitySubcomponentBuilder extends JobModule_ContributeResumeActivityActivity.ResumeActivityActivitySubcomponent.Builder {
        private ResumeActivityActivity seedInstance;

        @Override
        public void seedInstance(ResumeActivityActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ResumeActivityActivity.class.getCanonicalName() + " must be set");
            }
            return new ResumeActivityActivitySubcomponentImpl(DaggerAppComponent.ResumeActivityActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one ResumeActivityActivity. Its presenter reads the job and resume data sources.
     */
    private final class ResumeActivityActivitySubcomponentImpl implements JobModule_ContributeResumeActivityActivity.ResumeActivityActivitySubcomponent {
        private Provider<ResumeActivityPresenter> resumeActivityPresenterProvider;

        private Provider<ResumeActivityProtocol.Presenter> resumeActivityProtocolPresenterProvider;

        private ResumeActivityActivitySubcomponentImpl(final ResumeActivityActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ResumeActivityActivitySubcomponentBuilder builder) {
            this.resumeActivityPresenterProvider = ResumeActivityPresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider, DaggerAppComponent.this.provideResumeDataSourceProvider);

            this.resumeActivityProtocolPresenterProvider = DoubleCheck.provider((Provider) resumeActivityPresenterProvider);
        }

        @Override
        public void inject(ResumeActivityActivity activity) {
            injectResumeActivityActivity(activity);
        }

        private ResumeActivityActivity injectResumeActivityActivity(ResumeActivityActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, resumeActivityProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for JobActivityActivity.
     */
    private final class JobActivityActivitySubcomponentBuilder extends JobModule_ContributeJobActivityActivity.JobActivityActivitySubcomponent.Builder {
        private JobActivityActivity seedInstance;

        @Override
        public void seedInstance(JobActivityActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobActivityActivity.class.getCanonicalName() + " must be set");
            }
            return new JobActivityActivitySubcomponentImpl(DaggerAppComponent.JobActivityActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one JobActivityActivity. Its presenter reads the job and company data sources.
     */
    private final class JobActivityActivitySubcomponentImpl implements JobModule_ContributeJobActivityActivity.JobActivityActivitySubcomponent {
        private Provider<JobActivityPresenter> jobActivityPresenterProvider;

        private Provider<JobActivityProtocol.Presenter> jobActivityProtocolPresenterProvider;

        private JobActivityActivitySubcomponentImpl(final JobActivityActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final JobActivityActivitySubcomponentBuilder builder) {
            this.jobActivityPresenterProvider = JobActivityPresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider, DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.jobActivityProtocolPresenterProvider = DoubleCheck.provider((Provider) jobActivityPresenterProvider);
        }

        @Override
        public void inject(JobActivityActivity activity) {
            injectJobActivityActivity(activity);
        }

        private JobActivityActivity injectJobActivityActivity(JobActivityActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, jobActivityProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for CompanyDetailActivity.
     */
    private final class CompanyDetailActivitySubcomponentBuilder extends JobModule_ContributeCompanyDetailActivity.CompanyDetailActivitySubcomponent.Builder {
        private CompanyDetailActivity seedInstance;

        @Override
        public void seedInstance(CompanyDetailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CompanyDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new CompanyDetailActivitySubcomponentImpl(DaggerAppComponent.CompanyDetailActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one CompanyDetailActivity. Its presenter reads only the company data source.
     */
    private final class CompanyDetailActivitySubcomponentImpl implements JobModule_ContributeCompanyDetailActivity.CompanyDetailActivitySubcomponent {
        private Provider<CompanyDetailPresenter> companyDetailPresenterProvider;

        private Provider<CompanyDetailProtocol.Presenter> companyDetailProtocolPresenterProvider;

        private CompanyDetailActivitySubcomponentImpl(final CompanyDetailActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CompanyDetailActivitySubcomponentBuilder builder) {
            this.companyDetailPresenterProvider = CompanyDetailPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.companyDetailProtocolPresenterProvider = DoubleCheck.provider((Provider) companyDetailPresenterProvider);
        }

        @Override
        public void inject(CompanyDetailActivity activity) {
            injectCompanyDetailActivity(activity);
        }

        private CompanyDetailActivity injectCompanyDetailActivity(CompanyDetailActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, companyDetailProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for JobDetailActivity.
     */
    private final class JobDetailActivitySubcomponentBuilder extends JobModule_ContributeJobDetailActivity.JobDetailActivitySubcomponent.Builder {
        private JobDetailActivity seedInstance;

        @Override
        public void seedInstance(JobDetailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new JobDetailActivitySubcomponentImpl(DaggerAppComponent.JobDetailActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one JobDetailActivity. Its presenter is given only the company data source, not
     * the job data source.
     */
    private final class JobDetailActivitySubcomponentImpl implements JobModule_ContributeJobDetailActivity.JobDetailActivitySubcomponent {
        private Provider<JobDetailPresenter> jobDetailPresenterProvider;

        private Provider<JobDetailProtocol.Presenter> jobDetailProtocolPresenterProvider;

        private JobDetailActivitySubcomponentImpl(final JobDetailActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final JobDetailActivitySubcomponentBuilder builder) {
            this.jobDetailPresenterProvider = JobDetailPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.jobDetailProtocolPresenterProvider = DoubleCheck.provider((Provider) jobDetailPresenterProvider);
        }

        @Override
        public void inject(JobDetailActivity activity) {
            injectJobDetailActivity(activity);
        }

        private JobDetailActivity injectJobDetailActivity(JobDetailActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, jobDetailProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ResumeDetailActivity.
     */
    private final class ResumeDetailActivitySubcomponentBuilder extends JobModule_ContributeResumeDetailActivity.ResumeDetailActivitySubcomponent.Builder {
        private ResumeDetailActivity seedInstance;

        @Override
        public void seedInstance(ResumeDetailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ResumeDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new ResumeDetailActivitySubcomponentImpl(DaggerAppComponent.ResumeDetailActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one ResumeDetailActivity. Its presenter reads only the resume data source.
     */
    private final class ResumeDetailActivitySubcomponentImpl implements JobModule_ContributeResumeDetailActivity.ResumeDetailActivitySubcomponent {
        private Provider<ResumeDetailPresenter> resumeDetailPresenterProvider;

        private Provider<ResumeDetailProtocol.Presenter> resumeDetailProtocolPresenterProvider;

        private ResumeDetailActivitySubcomponentImpl(final ResumeDetailActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ResumeDetailActivitySubcomponentBuilder builder) {
            this.resumeDetailPresenterProvider = ResumeDetailPresenter_Factory.create(DaggerAppComponent.this.provideResumeDataSourceProvider);

            this.resumeDetailProtocolPresenterProvider = DoubleCheck.provider((Provider) resumeDetailPresenterProvider);
        }

        @Override
        public void inject(ResumeDetailActivity activity) {
            injectResumeDetailActivity(activity);
        }

        private ResumeDetailActivity injectResumeDetailActivity(ResumeDetailActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, resumeDetailProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for JobListForRecruiterActivity; the seed is only checked, and the impl does not
     * read it.
     */
    private final class JobListForRecruiterActivitySubcomponentBuilder extends JobModule_ContributeJobListForRecruiterActivity.JobListForRecruiterActivitySubcomponent.Builder {
        private JobListForRecruiterActivity seedInstance;

        @Override
        public void seedInstance(JobListForRecruiterActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobListForRecruiterActivity.class.getCanonicalName() + " must be set");
            }
            return new JobListForRecruiterActivitySubcomponentImpl(DaggerAppComponent.JobListForRecruiterActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one JobListForRecruiterActivity. The activity itself receives no presenter; the
     * list presenter and its ad and filter collaborators live here so that fragments dispatched
     * under this activity share them.
     */
    private final class JobListForRecruiterActivitySubcomponentImpl implements JobModule_ContributeJobListForRecruiterActivity.JobListForRecruiterActivitySubcomponent {
        /**
         * Single fragment builder provider, the only value of this scope's support-fragment map.
         */
        private Provider<JobListForRecruiterModule_ContributesFragment.JobListForRecruiterFragmentSubcomponent.Builder> jobListForRecruiterFragmentSubcomponentBuilderProvider;

        /**
         * Unscoped factory for the ad presenter, read only through the DoubleCheck wrapper below.
         */
        private Provider<AdSenseGroupPresenter<AdsProtocol.View>> adSenseGroupPresenterProvider;

        /**
         * One ad presenter per activity scope. The raw cast exposes the concrete
         * AdSenseGroupPresenter under the AdsProtocol.Presenter type.
         */
        private Provider<AdsProtocol.Presenter<AdsProtocol.View>> adsPresenterProvider;

        /**
         * One filter presenter per activity scope; ListFilterPresenter_Factory takes no
         * dependencies.
         */
        private Provider<ListFilterProtocol.Presenter<ListFilterProtocol.View>> listFilterPresenterProvider;

        /**
         * Unscoped list presenter factory. It receives the two scoped providers above, so any
         * presenter it builds shares this scope's ad and filter presenters.
         */
        private Provider<JobListForRecruiterPresenter> jobListForRecruiterPresenterProvider;

        /**
         * The presenter every JobListForRecruiterFragment under this activity receives.
         * DoubleCheck makes it one instance per activity subcomponent, not per fragment.
         */
        private Provider<JobListForRecruiterProtocol.Presenter> jobListForRecruiterProtocolPresenterProvider;

        private JobListForRecruiterActivitySubcomponentImpl(final JobListForRecruiterActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * singletonMap gives exactly one key; any other support fragment dispatched through this
         * injector finds no factory.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap((Class) JobListForRecruiterFragment.class, ((Provider) jobListForRecruiterFragmentSubcomponentBuilderProvider));
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * The ad and filter providers must be assigned before
         * JobListForRecruiterPresenter_Factory.create, which captures their current values.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final JobListForRecruiterActivitySubcomponentBuilder builder) {
            this.jobListForRecruiterFragmentSubcomponentBuilderProvider = new Provider<JobListForRecruiterModule_ContributesFragment.JobListForRecruiterFragmentSubcomponent.Builder>() {
                @Override
                public JobListForRecruiterModule_ContributesFragment.JobListForRecruiterFragmentSubcomponent.Builder get() {
                    return new JobListForRecruiterFragmentSubcomponentBuilder();
                }
            };
            this.adSenseGroupPresenterProvider = AdSenseGroupPresenter_Factory.create(DaggerAppComponent.this.provideResourceSlotDataSourceProvider);

            this.adsPresenterProvider = DoubleCheck.provider((Provider) adSenseGroupPresenterProvider);

            // The filter presenter factory is wrapped directly, without a named field for the
            // unscoped provider.
            this.listFilterPresenterProvider = DoubleCheck.provider((Provider) ListFilterPresenter_Factory.create());

            this.jobListForRecruiterPresenterProvider = JobListForRecruiterPresenter_Factory.create(adsPresenterProvider, listFilterPresenterProvider, DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.jobListForRecruiterProtocolPresenterProvider = DoubleCheck.provider((Provider) jobListForRecruiterPresenterProvider);
        }

        @Override
        public void inject(JobListForRecruiterActivity activity) {
            injectJobListForRecruiterActivity(activity);
        }

        private JobListForRecruiterFragment injectJobListForRecruiterFragment(JobListForRecruiterFragment instance) {
            AbsFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsMvpFragment_MembersInjector.injectPresenter(instance, jobListForRecruiterProtocolPresenterProvider.get());
            return instance;
        }

        /**
         * Sets only the two fragment injectors: this scope's one-entry support dispatcher and the
         * root's empty framework dispatcher. No presenter is injected into the activity.
         */
        private JobListForRecruiterActivity injectJobListForRecruiterActivity(JobListForRecruiterActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            return instance;
        }

        /**
         * Builder for JobListForRecruiterFragment, nested so that the fragment scope can reach the
         * activity-scoped presenter.
         */
        private final class JobListForRecruiterFragmentSubcomponentBuilder extends JobListForRecruiterModule_ContributesFragment.JobListForRecruiterFragmentSubcomponent.Builder {
            private JobListForRecruiterFragment seedInstance;

            @Override
            public void seedInstance(JobListForRecruiterFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(JobListForRecruiterFragment.class.getCanonicalName() + " must be set");
                }
                return new JobListForRecruiterFragmentSubcomponentImpl(DaggerAppComponent.JobListForRecruiterActivitySubcomponentImpl.JobListForRecruiterFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Holds no state; it reads the presenter and child injector from the enclosing activity
         * scope.
         */
        private final class JobListForRecruiterFragmentSubcomponentImpl implements JobListForRecruiterModule_ContributesFragment.JobListForRecruiterFragmentSubcomponent {

            private JobListForRecruiterFragmentSubcomponentImpl(JobListForRecruiterFragmentSubcomponentBuilder builder) { }

            @Override
            public void inject(JobListForRecruiterFragment fragment) {
                injectJobListForRecruiterFragment2(fragment);
            }

            /**
             * Both values come from the activity scope. For two fragments dispatched under one
             * activity subcomponent, the second get() returns the presenter built for the first.
             */
            private JobListForRecruiterFragment injectJobListForRecruiterFragment2(JobListForRecruiterFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.JobListForRecruiterActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                AbsMvpFragment_MembersInjector.injectPresenter(instance, DaggerAppComponent.JobListForRecruiterActivitySubcomponentImpl.this.jobListForRecruiterProtocolPresenterProvider.get());
                return instance;
            }
        }
    }

    /**
     * Builder for CreateJobActivity; an unseeded build fails with
     * "com.cytevan.job.view.activity.CreateJobActivity must be set".
     */
    private final class CreateJobActivitySubcomponentBuilder extends JobModule_ContributeCreateJobActivity.CreateJobActivitySubcomponent.Builder {
        private CreateJobActivity seedInstance;

        @Override
        public void seedInstance(CreateJobActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CreateJobActivity.class.getCanonicalName() + " must be set");
            }
            return new CreateJobActivitySubcomponentImpl(DaggerAppComponent.CreateJobActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one CreateJobActivity and the job form fragment under it. The activity gets a
     * company-data-source presenter, and the fragment gets a starting job model from
     * CreateJobModule.
     */
    private final class CreateJobActivitySubcomponentImpl implements JobModule_ContributeCreateJobActivity.CreateJobActivitySubcomponent {
        private Provider<JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder> jobInfoFormFragmentSubcomponentBuilderProvider;

        private Provider<CreateJobPresenter> createJobPresenterProvider;

        private Provider<CreateJobProtocol.Presenter> createJobProtocolPresenterProvider;

        private CreateJobActivitySubcomponentImpl(final CreateJobActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * One key, JobInfoFormFragment. The EditJob scope maps the same fragment class to a
         * different builder, so the host activity's injector decides which job model the form
         * receives.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap((Class) JobInfoFormFragment.class, ((Provider) jobInfoFormFragmentSubcomponentBuilderProvider));
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CreateJobActivitySubcomponentBuilder builder) {
            this.jobInfoFormFragmentSubcomponentBuilderProvider = new Provider<JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder>() {
                @Override
                public JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder get() {
                    return new JobInfoFormFragmentSubcomponentBuilder();
                }
            };
            // Presenter reads only the company data source.
            this.createJobPresenterProvider = CreateJobPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.createJobProtocolPresenterProvider = DoubleCheck.provider((Provider) createJobPresenterProvider);
        }

        @Override
        public void inject(CreateJobActivity activity) {
            injectCreateJobActivity(activity);
        }

        /**
         * Own one-entry support dispatcher, the root's empty framework dispatcher, then the
         * presenter cached in this scope.
         */
        private CreateJobActivity injectCreateJobActivity(CreateJobActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, createJobProtocolPresenterProvider.get());
            return instance;
        }

        /**
         * Builder for the form fragment in the create flow.
         */
        private final class JobInfoFormFragmentSubcomponentBuilder extends JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder {
            private JobInfoFormFragment seedInstance;

            @Override
            public void seedInstance(JobInfoFormFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(JobInfoFormFragment.class.getCanonicalName() + " must be set");
                }
                return new JobInfoFormFragmentSubcomponentImpl(DaggerAppComponent.CreateJobActivitySubcomponentImpl.JobInfoFormFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Holds no state. The job model is requested anew at each injection rather than cached.
         */
        private final class JobInfoFormFragmentSubcomponentImpl implements JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent {

            private JobInfoFormFragmentSubcomponentImpl(JobInfoFormFragmentSubcomponentBuilder builder) { }

            @Override
            public void inject(JobInfoFormFragment fragment) {
                injectJobInfoFormFragment2(fragment);
            }

            private JobInfoFormFragment injectJobInfoFormFragment2(JobInfoFormFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.CreateJobActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                // The module method takes no arguments and is not scoped, so each form fragment
                // injection calls it again. A null return becomes a NullPointerException carrying
                // the "Cannot return null" message instead of an unset field.
                JobInfoFormFragment_MembersInjector.injectOriginJobModel(instance, Preconditions.checkNotNull(CreateJobModule_ProvidersJobModelFactory.proxyProvidersJobModel(), "Cannot return null from a non-@Nullable @Provides method"));
                return instance;
            }
        }
    }

    /**
     * Builder for CompleteCompanyInfoActivity, contributed through JobModule_ContributeComp.
     */
    private final class CompleteCompanyInfoActivitySubcomponentBuilder extends JobModule_ContributeComp.CompleteCompanyInfoActivitySubcomponent.Builder {
        private CompleteCompanyInfoActivity seedInstance;

        @Override
        public void seedInstance(CompleteCompanyInfoActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CompleteCompanyInfoActivity.class.getCanonicalName() + " must be set");
            }
            return new CompleteCompanyInfoActivitySubcomponentImpl(DaggerAppComponent.CompleteCompanyInfoActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one CompleteCompanyInfoActivity. Its presenter reads only the company data source.
     */
    private final class CompleteCompanyInfoActivitySubcomponentImpl implements JobModule_ContributeComp.CompleteCompanyInfoActivitySubcomponent {
        private Provider<CompleteCompanyInfoPresenter> completeCompanyInfoPresenterProvider;

        private Provider<CompleteCompanyInfoProtocol.Presenter> completeCompanyInfoProtocolPresenterProvider;

        private CompleteCompanyInfoActivitySubcomponentImpl(final CompleteCompanyInfoActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CompleteCompanyInfoActivitySubcomponentBuilder builder) {
            this.completeCompanyInfoPresenterProvider = CompleteCompanyInfoPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.completeCompanyInfoProtocolPresenterProvider = DoubleCheck.provider((Provider) completeCompanyInfoPresenterProvider);
        }

        @Override
        public void inject(CompleteCompanyInfoActivity activity) {
            injectCompleteCompanyInfoActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the presenter.
         */
        private CompleteCompanyInfoActivity injectCompleteCompanyInfoActivity(CompleteCompanyInfoActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, completeCompanyInfoProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EditJobActivity. Its seed is read: the impl stores it in the editJobActivity
     * field to derive the job model.
     */
    private final class EditJobActivitySubcomponentBuilder extends JobModule_ContributeEditJobActivity.EditJobActivitySubcomponent.Builder {
        private EditJobActivity seedInstance;

        @Override
        public void seedInstance(EditJobActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(EditJobActivity.class.getCanonicalName() + " must be set");
            }
            return new EditJobActivitySubcomponentImpl(DaggerAppComponent.EditJobActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one EditJobActivity. Its form fragment's job model is derived from the seeded
     * activity instead of coming from a no-argument module method as in the create flow.
     */
    private final class EditJobActivitySubcomponentImpl implements JobModule_ContributeEditJobActivity.EditJobActivitySubcomponent {
        private Provider<JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder> jobInfoFormFragmentSubcomponentBuilderProvider;

        private Provider<EditJobPresenter> editJobPresenterProvider;

        private Provider<EditJobProtocol.Presenter> editJobProtocolPresenterProvider;

        /**
         * The seeded activity, set by initialize and read by editJobActivityJobModel. It is never
         * null because build() requires a seed.
         */
        private EditJobActivity editJobActivity;

        private EditJobActivitySubcomponentImpl(final EditJobActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * One key, JobInfoFormFragment, backed by this scope's form builder rather than the create
         * flow's.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap((Class) JobInfoFormFragment.class, ((Provider) jobInfoFormFragmentSubcomponentBuilderProvider));
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Unscoped: each call asks EditJobModule again with the activity, so two form fragments
         * get separately derived models. A null from the module throws NullPointerException with
         * the "Cannot return null" message.
         */
        private JobModel editJobActivityJobModel() {
            return Preconditions.checkNotNull(EditJobModule_ProvidersJobModelFactory.proxyProvidersJobModel(editJobActivity), "Cannot return null from a non-@Nullable @Provides method");
        }

        @SuppressWarnings("unchecked")
        private void initialize(final EditJobActivitySubcomponentBuilder builder) {
            this.jobInfoFormFragmentSubcomponentBuilderProvider = new Provider<JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder>() {
                @Override
                public JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder get() {
                    return new JobInfoFormFragmentSubcomponentBuilder();
                }
            };
            // Presenter reads only the company data source.
            this.editJobPresenterProvider = EditJobPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.editJobProtocolPresenterProvider = DoubleCheck.provider((Provider) editJobPresenterProvider);

            // Stored after the providers; editJobActivityJobModel is only called during fragment
            // injection, which happens after construction, so it always sees this value.
            this.editJobActivity = builder.seedInstance;
        }

        @Override
        public void inject(EditJobActivity activity) {
            injectEditJobActivity(activity);
        }

        /**
         * Own one-entry support dispatcher, empty framework dispatcher, then the presenter. The
         * job model is not injected into the activity.
         */
        private EditJobActivity injectEditJobActivity(EditJobActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, editJobProtocolPresenterProvider.get());
            return instance;
        }

        /**
         * Builder for the form fragment in the edit flow.
         */
        private final class JobInfoFormFragmentSubcomponentBuilder extends JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent.Builder {
            private JobInfoFormFragment seedInstance;

            @Override
            public void seedInstance(JobInfoFormFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(JobInfoFormFragment.class.getCanonicalName() + " must be set");
                }
                return new JobInfoFormFragmentSubcomponentImpl(DaggerAppComponent.EditJobActivitySubcomponentImpl.JobInfoFormFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Holds no state; it reads the child injector and the job model from the enclosing edit
         * scope.
         */
        private final class JobInfoFormFragmentSubcomponentImpl implements JobInfoFormModule_ContributesJobInfoFormFragment.JobInfoFormFragmentSubcomponent {

            private JobInfoFormFragmentSubcomponentImpl(JobInfoFormFragmentSubcomponentBuilder builder) { }

            @Override
            public void inject(JobInfoFormFragment fragment) {
                injectJobInfoFormFragment2(fragment);
            }

            private JobInfoFormFragment injectJobInfoFormFragment2(JobInfoFormFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.EditJobActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                // Calls the enclosing scope's derivation, so the model is derived from the seeded
                // EditJobActivity at this moment.
                JobInfoFormFragment_MembersInjector.injectOriginJobModel(instance, DaggerAppComponent.EditJobActivitySubcomponentImpl.this.editJobActivityJobModel());
                return instance;
            }
        }
    }

    /**
     * Builder for CreateCompanyActivity.
     */
    private final class CreateCompanyActivitySubcomponentBuilder extends JobModule_ContributeCreateCompanyActivity.CreateCompanyActivitySubcomponent.Builder {
        private CreateCompanyActivity seedInstance;

        @Override
        public void seedInstance(CreateCompanyActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CreateCompanyActivity.class.getCanonicalName() + " must be set");
            }
            return new CreateCompanyActivitySubcomponentImpl(DaggerAppComponent.CreateCompanyActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one CreateCompanyActivity. Its presenter reads the company and job data sources.
     */
    private final class CreateCompanyActivitySubcomponentImpl implements JobModule_ContributeCreateCompanyActivity.CreateCompanyActivitySubcomponent {
        private Provider<CreateCompanyPresenter> createCompanyPresenterProvider;

        private Provider<CreateCompanyProtocol.Presenter> createCompanyProtocolPresenterProvider;

        private CreateCompanyActivitySubcomponentImpl(final CreateCompanyActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CreateCompanyActivitySubcomponentBuilder builder) {
            this.createCompanyPresenterProvider = CreateCompanyPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider, DaggerAppComponent.this.provideJobDataSourceProvider);

            this.createCompanyProtocolPresenterProvider = DoubleCheck.provider((Provider) createCompanyPresenterProvider);
        }

        @Override
        public void inject(CreateCompanyActivity activity) {
            injectCreateCompanyActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the presenter.
         */
        private CreateCompanyActivity injectCreateCompanyActivity(CreateCompanyActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, createCompanyProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for PostJobManagerActivity.
     */
    private final class PostJobManagerActivitySubcomponentBuilder extends JobModule_ContributePostJobManagerActivity.PostJobManagerActivitySubcomponent.Builder {
        private PostJobManagerActivity seedInstance;

        @Override
        public void seedInstance(PostJobManagerActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(PostJobManagerActivity.class.getCanonicalName() + " must be set");
            }
            return new PostJobManagerActivitySubcomponentImpl(DaggerAppComponent.PostJobManagerActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state and no presenter. The activity instead receives the shared company data
     * source directly as a field.
     */
    private final class PostJobManagerActivitySubcomponentImpl implements JobModule_ContributePostJobManagerActivity.PostJobManagerActivitySubcomponent {

        private PostJobManagerActivitySubcomponentImpl(PostJobManagerActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(PostJobManagerActivity activity) {
            injectPostJobManagerActivity(activity);
        }

        private PostJobManagerActivity injectPostJobManagerActivity(PostJobManagerActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            // The raw provider returns Object, so the cast checks the type at run time before the
            // value reaches the field.
            PostJobManagerActivity_MembersInjector.injectRepository(instance, (CompanyDataSource) DaggerAppComponent.this.provideCompanyDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EditCompanyActivity.
     */
    private final class EditCompanyActivitySubcomponentBuilder extends JobModule_ContributeEditCompanyActivity.EditCompanyActivitySubcomponent.Builder {
        private EditCompanyActivity seedInstance;

        @Override
        public void seedInstance(EditCompanyActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(EditCompanyActivity.class.getCanonicalName() + " must be set");
            }
            return new EditCompanyActivitySubcomponentImpl(DaggerAppComponent.EditCompanyActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. The activity receives two shared data sources as fields, with no presenter.
     */
    private final class EditCompanyActivitySubcomponentImpl implements JobModule_ContributeEditCompanyActivity.EditCompanyActivitySubcomponent {

        private EditCompanyActivitySubcomponentImpl(EditCompanyActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(EditCompanyActivity activity) {
            injectEditCompanyActivity(activity);
        }

        /**
         * Company data source first, then job data source; both are the app-wide instances also
         * seen by the company and job presenters.
         */
        private EditCompanyActivity injectEditCompanyActivity(EditCompanyActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            EditCompanyActivity_MembersInjector.injectCompanyRepository(instance, (CompanyDataSource) DaggerAppComponent.this.provideCompanyDataSourceProvider.get());
            EditCompanyActivity_MembersInjector.injectJobRepository(instance, (JobDataSource) DaggerAppComponent.this.provideJobDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EditJobExperienceActivity. Its seed is read: initialize wraps it as the input
     * for the job-experience model.
     */
    private final class EditJobExperienceActivitySubcomponentBuilder extends JobModule_ContributeEditJobExperienceActivity.EditJobExperienceActivitySubcomponent.Builder {
        private EditJobExperienceActivity seedInstance;

        @Override
        public void seedInstance(EditJobExperienceActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(EditJobExperienceActivity.class.getCanonicalName() + " must be set");
            }
            return new EditJobExperienceActivitySubcomponentImpl(DaggerAppComponent.EditJobExperienceActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one EditJobExperienceActivity and the info fragments under it. The activity gets
     * the resume data source, and each fragment gets that source plus a job-experience model
     * derived once from the activity.
     */
    private final class EditJobExperienceActivitySubcomponentImpl implements JobModule_ContributeEditJobExperienceActivity.EditJobExperienceActivitySubcomponent {
        private Provider<JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder> jobExperienceInfoFragmentSubcomponentBuilderProvider;

        /**
         * Wraps the seeded activity; it is used only as input to the experience model factory.
         */
        private Provider<EditJobExperienceActivity> createProvider;

        /**
         * Cached per activity scope, so every JobExperienceInfoFragment dispatched under this
         * activity receives the same model object, built on the first fragment injection.
         */
        private Provider<JobExperienceModel> providesJobExperienceProvider;

        private EditJobExperienceActivitySubcomponentImpl(final EditJobExperienceActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * One key, JobExperienceInfoFragment. The create flow maps the same class to its own
         * builder and its own model.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap((Class) JobExperienceInfoFragment.class, ((Provider) jobExperienceInfoFragmentSubcomponentBuilderProvider));
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final EditJobExperienceActivitySubcomponentBuilder builder) {
            this.jobExperienceInfoFragmentSubcomponentBuilderProvider = new Provider<JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder>() {
                @Override
                public JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder get() {
                    return new JobExperienceInfoFragmentSubcomponentBuilder();
                }
            };
            this.createProvider = InstanceFactory.create(builder.seedInstance);

            // Must follow the createProvider assignment, because the module factory captures that
            // provider's current value.
            this.providesJobExperienceProvider = DoubleCheck.provider(EditJobExperienceModule_ProvidesJobExperienceFactory.create(createProvider));
        }

        @Override
        public void inject(EditJobExperienceActivity activity) {
            injectEditJobExperienceActivity(activity);
        }

        /**
         * The activity receives the repository only; the experience model is read solely by
         * fragment injection.
         */
        private EditJobExperienceActivity injectEditJobExperienceActivity(EditJobExperienceActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            EditJobExperienceActivity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            return instance;
        }

        /**
         * Builder for the experience info fragment in the edit flow.
         */
        private final class JobExperienceInfoFragmentSubcomponentBuilder extends JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder {
            private JobExperienceInfoFragment seedInstance;

            @Override
            public void seedInstance(JobExperienceInfoFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(JobExperienceInfoFragment.class.getCanonicalName() + " must be set");
                }
                return new JobExperienceInfoFragmentSubcomponentImpl(DaggerAppComponent.EditJobExperienceActivitySubcomponentImpl.JobExperienceInfoFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Holds no state; it reaches the enclosing scope's cached model directly.
         */
        private final class JobExperienceInfoFragmentSubcomponentImpl implements JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent {

            private JobExperienceInfoFragmentSubcomponentImpl(JobExperienceInfoFragmentSubcomponentBuilder builder) { }

            @Override
            public void inject(JobExperienceInfoFragment fragment) {
                injectJobExperienceInfoFragment2(fragment);
            }

            /**
             * Child injector from the activity scope, the shared resume data source, then the
             * activity-scoped model. The first fragment's get() triggers the module call; later
             * fragments reuse its result.
             */
            private JobExperienceInfoFragment injectJobExperienceInfoFragment2(JobExperienceInfoFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.EditJobExperienceActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                JobExperienceInfoFragment_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
                JobExperienceInfoFragment_MembersInjector.injectJobExperience(instance, (JobExperienceModel) providesJobExperienceProvider.get());
                return instance;
            }
        }
    }

    /**
     * Builder for CreateJobExperienceActivity. Its seed feeds the create-flow model factory.
     */
    private final class CreateJobExperienceActivitySubcomponentBuilder extends JobModule_ContributeCreateJobExperienceActivity.CreateJobExperienceActivitySubcomponent.Builder {
        private CreateJobExperienceActivity seedInstance;

        @Override
        public void seedInstance(CreateJobExperienceActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CreateJobExperienceActivity.class.getCanonicalName() + " must be set");
            }
            return new CreateJobExperienceActivitySubcomponentImpl(DaggerAppComponent.CreateJobExperienceActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one CreateJobExperienceActivity. It is shaped like the edit scope, but its model
     * comes from CreateJobExperienceModule.
     */
    private final class CreateJobExperienceActivitySubcomponentImpl implements JobModule_ContributeCreateJobExperienceActivity.CreateJobExperienceActivitySubcomponent {
        private Provider<JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder> jobExperienceInfoFragmentSubcomponentBuilderProvider;

        private Provider<CreateJobExperienceActivity> createProvider;

        private Provider<JobExperienceModel> providesJobExperienceProvider;

        private CreateJobExperienceActivitySubcomponentImpl(final CreateJobExperienceActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap((Class) JobExperienceInfoFragment.class, ((Provider) jobExperienceInfoFragmentSubcomponentBuilderProvider));
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CreateJobExperienceActivitySubcomponentBuilder builder) {
            this.jobExperienceInfoFragmentSubcomponentBuilderProvider = new Provider<JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder>() {
                @Override
                public JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder get() {
                    return new JobExperienceInfoFragmentSubcomponentBuilder();
                }
            };
            this.createProvider = InstanceFactory.create(builder.seedInstance);

            // Cached per activity scope, so info fragments under one create activity share a
            // single model.
            this.providesJobExperienceProvider = DoubleCheck.provider(CreateJobExperienceModule_ProvidesJobExperienceFactory.create(createProvider));
        }

        @Override
        public void inject(CreateJobExperienceActivity activity) {
            injectCreateJobExperienceActivity(activity);
        }

        /**
         * Own one-entry support dispatcher, empty framework dispatcher, then the shared resume
         * data source.
         */
        private CreateJobExperienceActivity injectCreateJobExperienceActivity(CreateJobExperienceActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            CreateJobExperienceActivity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            return instance;
        }

        /**
         * Builder for the experience info fragment in the create flow.
         */
        private final class JobExperienceInfoFragmentSubcomponentBuilder extends JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent.Builder {
            private JobExperienceInfoFragment seedInstance;

            @Override
            public void seedInstance(JobExperienceInfoFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public AndroidInjector build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(JobExperienceInfoFragment.class.getCanonicalName() + " must be set");
                }
                return new JobExperienceInfoFragmentSubcomponentImpl(DaggerAppComponent.CreateJobExperienceActivitySubcomponentImpl.JobExperienceInfoFragmentSubcomponentBuilder.this);
            }
        }

        /**
         * Holds no state; its model and child injector come from the enclosing create scope.
         */
        private final class JobExperienceInfoFragmentSubcomponentImpl implements JobExperienceInfoFragmentModule_ContributesJobExperienceInfoFragment.JobExperienceInfoFragmentSubcomponent {

            private JobExperienceInfoFragmentSubcomponentImpl(JobExperienceInfoFragmentSubcomponentBuilder builder) { }

            @Override
            public void inject(JobExperienceInfoFragment fragment) {
                injectJobExperienceInfoFragment2(fragment);
            }

            /**
             * Same injection order as the edit flow, reading this create scope's cached model.
             */
            private JobExperienceInfoFragment injectJobExperienceInfoFragment2(JobExperienceInfoFragment instance) {
                AbsFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.CreateJobExperienceActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
                JobExperienceInfoFragment_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
                JobExperienceInfoFragment_MembersInjector.injectJobExperience(instance, (JobExperienceModel) providesJobExperienceProvider.get());
                return instance;
            }
        }
    }

    /**
     * Builder for JobExperienceListActivity.
     */
    private final class JobExperienceListActivitySubcomponentBuilder extends JobModule_ContributeJobExperienceListActivity.JobExperienceListActivitySubcomponent.Builder {
        private JobExperienceListActivity seedInstance;

        @Override
        public void seedInstance(JobExperienceListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobExperienceListActivity.class.getCanonicalName() + " must be set");
            }
            return new JobExperienceListActivitySubcomponentImpl(DaggerAppComponent.JobExperienceListActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. The activity receives only the shared resume data source, with no presenter.
     */
    private final class JobExperienceListActivitySubcomponentImpl implements JobModule_ContributeJobExperienceListActivity.JobExperienceListActivitySubcomponent {

        private JobExperienceListActivitySubcomponentImpl(JobExperienceListActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(JobExperienceListActivity activity) {
            injectJobExperienceListActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the repository field.
         */
        private JobExperienceListActivity injectJobExperienceListActivity(JobExperienceListActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            JobExperienceListActivity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EditResumeActivity.
     */
    private final class EditResumeActivitySubcomponentBuilder extends JobModule_ContributeEditResumeActivity.EditResumeActivitySubcomponent.Builder {
        private EditResumeActivity seedInstance;

        @Override
        public void seedInstance(EditResumeActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(EditResumeActivity.class.getCanonicalName() + " must be set");
            }
            return new EditResumeActivitySubcomponentImpl(DaggerAppComponent.EditResumeActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. The activity receives the resume and job data sources as fields.
     */
    private final class EditResumeActivitySubcomponentImpl implements JobModule_ContributeEditResumeActivity.EditResumeActivitySubcomponent {

        private EditResumeActivitySubcomponentImpl(EditResumeActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(EditResumeActivity activity) {
            injectEditResumeActivity(activity);
        }

        /**
         * The resume repository is set before the job repository; both are the app-wide scoped
         * instances.
         */
        private EditResumeActivity injectEditResumeActivity(EditResumeActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            EditResumeActivity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            EditResumeActivity_MembersInjector.injectJobRepository(instance, (JobDataSource) DaggerAppComponent.this.provideJobDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for CreateResumeStep1Activity.
     */
    private final class CreateResumeStep1ActivitySubcomponentBuilder extends JobModule_ContributeCreateResumeStep1Activity.CreateResumeStep1ActivitySubcomponent.Builder {
        private CreateResumeStep1Activity seedInstance;

        @Override
        public void seedInstance(CreateResumeStep1Activity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CreateResumeStep1Activity.class.getCanonicalName() + " must be set");
            }
            return new CreateResumeStep1ActivitySubcomponentImpl(DaggerAppComponent.CreateResumeStep1ActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. Step 1 receives both the resume and job data sources.
     */
    private final class CreateResumeStep1ActivitySubcomponentImpl implements JobModule_ContributeCreateResumeStep1Activity.CreateResumeStep1ActivitySubcomponent {

        private CreateResumeStep1ActivitySubcomponentImpl(CreateResumeStep1ActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(CreateResumeStep1Activity activity) {
            injectCreateResumeStep1Activity(activity);
        }

        /**
         * Same two repository fields as EditResumeActivity, from the same shared instances.
         */
        private CreateResumeStep1Activity injectCreateResumeStep1Activity(CreateResumeStep1Activity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            CreateResumeStep1Activity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            CreateResumeStep1Activity_MembersInjector.injectJobRepository(instance, (JobDataSource) DaggerAppComponent.this.provideJobDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for CreateResumeStep2Activity.
     */
    private final class CreateResumeStep2ActivitySubcomponentBuilder extends JobModule_ContributeCreateResumeStep2Activity.CreateResumeStep2ActivitySubcomponent.Builder {
        private CreateResumeStep2Activity seedInstance;

        @Override
        public void seedInstance(CreateResumeStep2Activity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CreateResumeStep2Activity.class.getCanonicalName() + " must be set");
            }
            return new CreateResumeStep2ActivitySubcomponentImpl(DaggerAppComponent.CreateResumeStep2ActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. Step 2 receives only the resume data source, the same instance step 1
     * received.
     */
    private final class CreateResumeStep2ActivitySubcomponentImpl implements JobModule_ContributeCreateResumeStep2Activity.CreateResumeStep2ActivitySubcomponent {

        private CreateResumeStep2ActivitySubcomponentImpl(CreateResumeStep2ActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(CreateResumeStep2Activity activity) {
            injectCreateResumeStep2Activity(activity);
        }

        /**
         * Empty root fragment injectors, then the resume repository.
         */
        private CreateResumeStep2Activity injectCreateResumeStep2Activity(CreateResumeStep2Activity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            CreateResumeStep2Activity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for BatchPrivateChatActivity.
     */
    private final class BatchPrivateChatActivitySubcomponentBuilder extends JobModule_ContributeBatchPrivateChatActivity.BatchPrivateChatActivitySubcomponent.Builder {
        private BatchPrivateChatActivity seedInstance;

        @Override
        public void seedInstance(BatchPrivateChatActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(BatchPrivateChatActivity.class.getCanonicalName() + " must be set");
            }
            return new BatchPrivateChatActivitySubcomponentImpl(DaggerAppComponent.BatchPrivateChatActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. The activity receives the shared resume data source as a field.
     */
    private final class BatchPrivateChatActivitySubcomponentImpl implements JobModule_ContributeBatchPrivateChatActivity.BatchPrivateChatActivitySubcomponent {

        private BatchPrivateChatActivitySubcomponentImpl(BatchPrivateChatActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(BatchPrivateChatActivity activity) {
            injectBatchPrivateChatActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the repository; no presenter.
         */
        private BatchPrivateChatActivity injectBatchPrivateChatActivity(BatchPrivateChatActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            BatchPrivateChatActivity_MembersInjector.injectRepository(instance, (ResumeDataSource) DaggerAppComponent.this.provideResumeDataSourceProvider.get());
            return instance;
        }
    }

    /**
     * Builder for JobCityActivity.
     */
    private final class JobCityActivitySubcomponentBuilder extends JobModule_ContributeJobCityActivity.JobCityActivitySubcomponent.Builder {
        private JobCityActivity seedInstance;

        @Override
        public void seedInstance(JobCityActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobCityActivity.class.getCanonicalName() + " must be set");
            }
            return new JobCityActivitySubcomponentImpl(DaggerAppComponent.JobCityActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one JobCityActivity. Its presenter reads only the job data source.
     */
    private final class JobCityActivitySubcomponentImpl implements JobModule_ContributeJobCityActivity.JobCityActivitySubcomponent {
        private Provider<JobCityPresenter> jobCityPresenterProvider;

        private Provider<JobCityProtocol.Presenter> jobCityProtocolPresenterProvider;

        private JobCityActivitySubcomponentImpl(final JobCityActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final JobCityActivitySubcomponentBuilder builder) {
            this.jobCityPresenterProvider = JobCityPresenter_Factory.create(DaggerAppComponent.this.provideJobDataSourceProvider);

            this.jobCityProtocolPresenterProvider = DoubleCheck.provider((Provider) jobCityPresenterProvider);
        }

        @Override
        public void inject(JobCityActivity activity) {
            injectJobCityActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the presenter cached in this scope.
         */
        private JobCityActivity injectJobCityActivity(JobCityActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, jobCityProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SwitchIdentityActivity.
     */
    private final class SwitchIdentityActivitySubcomponentBuilder extends JobModule_ContributeSwitchIdentityActivity.SwitchIdentityActivitySubcomponent.Builder {
        private SwitchIdentityActivity seedInstance;

        @Override
        public void seedInstance(SwitchIdentityActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SwitchIdentityActivity.class.getCanonicalName() + " must be set");
            }
            return new SwitchIdentityActivitySubcomponentImpl(DaggerAppComponent.SwitchIdentityActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Holds no state. Only the two empty root fragment injectors are set; the activity receives no
     * presenter or data source.
     */
    private final class SwitchIdentityActivitySubcomponentImpl implements JobModule_ContributeSwitchIdentityActivity.SwitchIdentityActivitySubcomponent {

        private SwitchIdentityActivitySubcomponentImpl(SwitchIdentityActivitySubcomponentBuilder builder) { }

        @Override
        public void inject(SwitchIdentityActivity activity) {
            injectSwitchIdentityActivity(activity);
        }

        private SwitchIdentityActivity injectSwitchIdentityActivity(SwitchIdentityActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            return instance;
        }
    }

    /**
     * Builder for CollectCompanyListActivity, contributed through
     * JobModule_ContributeSCollectCompanyListActivity.
     */
    private final class CollectCompanyListActivitySubcomponentBuilder extends JobModule_ContributeSCollectCompanyListActivity.CollectCompanyListActivitySubcomponent.Builder {
        private CollectCompanyListActivity seedInstance;

        @Override
        public void seedInstance(CollectCompanyListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CollectCompanyListActivity.class.getCanonicalName() + " must be set");
            }
            return new CollectCompanyListActivitySubcomponentImpl(DaggerAppComponent.CollectCompanyListActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one CollectCompanyListActivity, holding one presenter over the company data
     * source.
     */
    private final class CollectCompanyListActivitySubcomponentImpl implements JobModule_ContributeSCollectCompanyListActivity.CollectCompanyListActivitySubcomponent {
        private Provider<CollectCompanyListPresenter> collectCompanyListPresenterProvider;

        private Provider<CollectCompanyListProtocol.Presenter> collectCompanyListProtocolPresenterProvider;

        private CollectCompanyListActivitySubcomponentImpl(final CollectCompanyListActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * The presenter factory captures the shared company data source provider. DoubleCheck then
         * keeps the first presenter for the rest of this scope.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final CollectCompanyListActivitySubcomponentBuilder builder) {
            this.collectCompanyListPresenterProvider = CollectCompanyListPresenter_Factory.create(DaggerAppComponent.this.provideCompanyDataSourceProvider);

            this.collectCompanyListProtocolPresenterProvider = DoubleCheck.provider((Provider) collectCompanyListPresenterProvider);
        }

        @Override
        public void inject(CollectCompanyListActivity activity) {
            injectCollectCompanyListActivity(activity);
        }

        /**
         * Empty root fragment injectors, then the presenter; the get() here builds it.
         */
        private CollectCompanyListActivity injectCollectCompanyListActivity(CollectCompanyListActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, collectCompanyListProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for LiveLessonListActivity from the education module; an unseeded build fails with
     * "com.cytevan.education.view.activity.LiveLessonListActivity must be set".
     */
    private final class LiveLessonListActivitySubcomponentBuilder extends ActivityModule_ContributeLiveLessonListActivity.LiveLessonListActivitySubcomponent.Builder {
        private LiveLessonListActivity seedInstance;

        @Override
        public void seedInstance(LiveLessonListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LiveLessonListActivity.class.getCanonicalName() + " must be set");
            }
            return new LiveLessonListActivitySubcomponentImpl(DaggerAppComponent.LiveLessonListActivitySubcomponentBuilder.this);
        }
    }

    /**
     * Scope for one LiveLessonListActivity. Its presenter reads the live-lesson data source, the
     * only consumer of that provider.
     */
    private final class LiveLessonListActivitySubcomponentImpl implements ActivityModule_ContributeLiveLessonListActivity.LiveLessonListActivitySubcomponent {
        private Provider<LiveLessonListPresenter> liveLessonListPresenterProvider;

        private Provider<LiveLessonListProtocol.Presenter> liveLessonListProtocolPresenterProvider;

        private LiveLessonListActivitySubcomponentImpl(final LiveLessonListActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final LiveLessonListActivitySubcomponentBuilder builder) {
            this.liveLessonListPresenterProvider = LiveLessonListPresenter_Factory.create(DaggerAppComponent.this.provideLiveLessonDataSourceProvider);

            this.liveLessonListProtocolPresenterProvider = DoubleCheck.provider((Provider) liveLessonListPresenterProvider);
        }

        @Override
        public void inject(LiveLessonListActivity activity) {
            injectLiveLessonListActivity(activity);
        }

        /**
         * Same activity injection steps as the job screens: empty root fragment injectors, then
         * the presenter.
         */
        private LiveLessonListActivity injectLiveLessonListActivity(LiveLessonListActivity instance) {
            AbsActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment2());
            AbsActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
            AbsMvpActivity_MembersInjector.injectPresenter(instance, liveLessonListProtocolPresenterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for JobCompanyImageCodeUploadClass, reached through the Object injector rather than
     * the activity map.
     */
    private final class JobCompanyImageCodeUploadClassSubComponentBuilder extends ImageCodeUploadClassModule.JobCompanyImageCodeUploadClassModule.JobCompanyImageCodeUploadClassSubComponent.Builder {
        private JobCompanyImageCodeUploadClass seedInstance;

        @Override
        public void seedInstance(JobCompanyImageCodeUploadClass instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobCompanyImageCodeUploadClass.class.getCanonicalName() + " must be set");
            }
            return new JobCompanyImageCodeUploadClassSubComponentImpl(DaggerAppComponent.JobCompanyImageCodeUploadClassSubComponentBuilder.this);
        }
    }

    /**
     * Holds no state. Dispatching still requires a seeded builder before this scope exists.
     */
    private final class JobCompanyImageCodeUploadClassSubComponentImpl implements ImageCodeUploadClassModule.JobCompanyImageCodeUploadClassModule.JobCompanyImageCodeUploadClassSubComponent {

        private JobCompanyImageCodeUploadClassSubComponentImpl(JobCompanyImageCodeUploadClassSubComponentBuilder builder) { }

        @Override
        public void inject(JobCompanyImageCodeUploadClass imageCodeUploadClass) {
            injectJobCompanyImageCodeUploadClass(imageCodeUploadClass);
        }

        /**
         * Sets no members and returns the instance unchanged.
         */
        private JobCompanyImageCodeUploadClass injectJobCompanyImageCodeUploadClass(JobCompanyImageCodeUploadClass instance) {
            return instance;
        }
    }

    /**
     * Builder for JobResumeImageCodeUploadClass, the second key of the Object map.
     */
    private final class JobResumeImageCodeUploadClassSubComponentBuilder extends ImageCodeUploadClassModule.JobResumeImageCodeUploadClassModule.JobResumeImageCodeUploadClassSubComponent.Builder {
        private JobResumeImageCodeUploadClass seedInstance;

        @Override
        public void seedInstance(JobResumeImageCodeUploadClass instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector build() {
            if (seedInstance == null) {
                throw new IllegalStateException(JobResumeImageCodeUploadClass.class.getCanonicalName() + " must be set");
            }
            return new JobResumeImageCodeUploadClassSubComponentImpl(DaggerAppComponent.JobResumeImageCodeUploadClassSubComponentBuilder.this);
        }
    }

    /**
     * Holds no state, like the company upload scope.
     */
    private final class JobResumeImageCodeUploadClassSubComponentImpl implements ImageCodeUploadClassModule.JobResumeImageCodeUploadClassModule.JobResumeImageCodeUploadClassSubComponent {

        private JobResumeImageCodeUploadClassSubComponentImpl(JobResumeImageCodeUploadClassSubComponentBuilder builder) { }

        @Override
        public void inject(JobResumeImageCodeUploadClass jobResumeImageCodeUploadClass) {
            injectJobResumeImageCodeUploadClass(jobResumeImageCodeUploadClass);
        }

        /**
         * Sets no members and returns the instance unchanged.
         */
        private JobResumeImageCodeUploadClass injectJobResumeImageCodeUploadClass(JobResumeImageCodeUploadClass instance) {
            return instance;
        }
    }

    /**
     * Collects the single required input of the root component. Static, because it must exist
     * before any DaggerAppComponent instance does.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * Held until build() and then read once by initialize through InstanceFactory.
         */
        private Application application;

        @Override
        public AppComponentBuilder application(Application application) {
            // A null argument throws NullPointerException here, so a null application never
            // reaches build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Covers the case where application(...) was never called. Example: builder().build()
            // throws IllegalStateException with "android.app.Application must be set".
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            // Every successful build creates a new component with its own providers; repeated
            // builds do not share singletons.
            return new DaggerAppComponent(this);
        }
    }
}
