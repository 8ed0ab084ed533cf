/*
 * Supplies the school and education API service interfaces as singletons. Each service is created
 * on first request through ServiceFactory's createV3 and is then reused by every later injection
 * site.
 */
package com.cytevan.education.di;

import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.education.model.EducationApi;
import com.cytevan.education.model.SchoolApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ServiceModule {
    @Provides @Singleton static SchoolApi.SchoolApiService provideSchoolService(){
        return ServiceFactory.getInstance().createV3(SchoolApi.SchoolApiService.class);
    }

    @Provides @Singleton static EducationApi.EducationApiService provideEducationService(){
        return ServiceFactory.getInstance().createV3(EducationApi.EducationApiService.class);
    }
}
