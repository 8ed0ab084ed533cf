/*
 * Fetches the job important-cities app configuration with one parameterless Retrofit GET, answered
 * as a BaseBean of ImportantCitiesResponse.
 */
package com.cytevan.job.model.repository.service;

import com.cytevan.core.business_center.data.pojo.ImportantCitiesResponse;
import com.cytevan.core.business_center.models.base.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StaticService {

    @GET("app/config/job_important_cities.json")
    Call<BaseBean<ImportantCitiesResponse>> getJobImportantCities();

}
