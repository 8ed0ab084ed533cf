/*
 * Maps each data-source interface to its repository class for Dagger, so code that asks for
 * JobDataSource receives the JobRepository instance. Every binding here is @Singleton, so within
 * the component that installs this module each interface resolves to one shared object.
 */
package com.cytevan.job.di;

import com.cytevan.job.model.repository.CompanyRepository;
import com.cytevan.job.model.repository.JobRepository;
import com.cytevan.job.model.repository.ResourceSlotRepository;
import com.cytevan.job.model.repository.ResumeRepository;
import com.cytevan.job.model.repository.UserRepository;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

/**
 * Including ServiceModule brings its bindings in wherever this module is installed. Dagger
 * installs a module once, however many include paths reach it.
 */
@Module(includes = {ServiceModule.class})
public abstract class DataSourceModule {
    // @Binds adds no construction logic: CompanyRepository must itself be obtainable from the
    // graph, or the component fails to compile.
    @Binds
    @Singleton
    abstract CompanyDataSource bindCompanyDataSource(CompanyRepository companyRepository);

    @Binds
    @Singleton
    abstract JobDataSource bindJobDataSource(JobRepository jobRepository);

    @Binds
    @Singleton
    abstract ResourceSlotDataSource bindResourceSlotDataSource(ResourceSlotRepository resourceSlotRepository);

    @Binds
    @Singleton
    abstract ResumeDataSource bindResumeDataSource(ResumeRepository resumeRepository);

    @Binds
    @Singleton
    abstract UserDataSource bindUserDataSource(UserRepository userRepository);
}
