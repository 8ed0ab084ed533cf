/*
 * Builds the job module's data sources. Each static method creates a new repository on every call.
 * It wires in clients from ServiceFactory.getInstance(): default and V3 clients, plus a static
 * client for jobs. Repositories that need nothing else get just the Context.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;
import com.cytevan.job.model.repository.service.CompanyService;
import com.cytevan.job.model.repository.service.JobService;
import com.cytevan.job.model.repository.service.ResumeService;
import com.cytevan.job.model.repository.service.StaticService;

public final class DataSourceFactory {

    /**
     * CompanyRepository's constructor is package-private, so code outside this package gets an
     * instance through this method. The default client comes first and the V3 client second.
     */
    public static CompanyDataSource createCompanyDataSource(Context context){

        return new CompanyRepository(context,
                ServiceFactory.getInstance().create(CompanyService.class),
                ServiceFactory.getInstance().createV3(CompanyService.class));
    }

    /**
     * Jobs also get a client from createStatic for StaticService, passed after the V3 client.
     */
    public static JobDataSource createJobDataSource(Context context) {

        return new JobRepository(context,
                ServiceFactory.getInstance().create(JobService.class),
                ServiceFactory.getInstance().createV3(JobService.class),
                ServiceFactory.getInstance().createStatic(StaticService.class));
    }

    public static ResumeDataSource createResumeDataSource(Context context) {

        return new ResumeRepository(context,
                ServiceFactory.getInstance().create(ResumeService.class),
                ServiceFactory.getInstance().createV3(ResumeService.class)
            );
    }

    public static UserDataSource createUserDataSource(Context context) {

        return new UserRepository(context);
    }

    public static ResourceSlotDataSource createResourceSlotDataSource(Context context) {

        return new ResourceSlotRepository(context);
    }
}
