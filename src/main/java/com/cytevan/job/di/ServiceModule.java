/*
 * Supplies the app's HTTP service interfaces to Dagger, each built through RetrofitUtil.
 * CompanyService, ResumeService and JobService each have two bindings told apart by the @Named
 * qualifier: "ServiceV1" is built by create and "ServiceV3" by createV3. StaticService has one
 * unqualified binding built by createStatic. Every method is static and @Singleton, so the
 * component builds each service once and shares it.
 */
package com.cytevan.job.di;

import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil;
import com.cytevan.job.model.repository.service.CompanyService;
import com.cytevan.job.model.repository.service.JobService;
import com.cytevan.job.model.repository.service.ResumeService;
import com.cytevan.job.model.repository.service.StaticService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * ServiceModule
 */
@Module
public abstract class ServiceModule {

    @Provides
    @Named("ServiceV1")
    @Singleton
    static CompanyService provideCompanyServiceV1() {
        return RetrofitUtil.create(CompanyService.class);
    }

    @Provides
    @Named("ServiceV3")
    @Singleton
    static CompanyService provideCompanyServiceV3() {
        return RetrofitUtil.createV3(CompanyService.class);
    }

    @Provides
    @Named("ServiceV1")
    @Singleton
    static ResumeService provideResumeServiceV1() {
        return RetrofitUtil.create(ResumeService.class);
    }

    @Provides
    @Named("ServiceV3")
    @Singleton
    static ResumeService provideResumeServiceV3() {
        return RetrofitUtil.createV3(ResumeService.class);
    }

    @Provides
    @Named("ServiceV1")
    @Singleton
    static JobService provideJobServiceV1() {
        return RetrofitUtil.create(JobService.class);
    }

    @Provides
    @Named("ServiceV3")
    @Singleton
    static JobService provideJobServiceV3() {
        return RetrofitUtil.createV3(JobService.class);
    }

    @Provides
    @Singleton
    static StaticService provideStaticService() {
        return RetrofitUtil.createStatic(StaticService.class);
    }
}
