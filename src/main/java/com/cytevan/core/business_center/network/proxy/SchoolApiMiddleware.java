/*
 * Passes school news and hot-school requests through to a SchoolApi proxy that the constructor
 * builds once with ServiceFactory.createV3. Each method returns the proxy's Call unchanged.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.education.SchoolApi;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SchoolApiMiddleware implements SchoolApi {

  private SchoolApi schoolApi;

  public SchoolApiMiddleware() {
    // Every method here uses this single createV3 proxy.
    this.schoolApi = ServiceFactory.getInstance().createV3(SchoolApi.class);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<SchoolNewsPojo>>> getRecommendSchoolNews(int page, int pageSize,
      @NotNull String readArticleEvent) {
    return schoolApi.getRecommendSchoolNews(page, pageSize, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<SchoolNewsPojo>>> getSchoolNewsBySchoolId(int schoolId, int page,
      int pageSize, String readArticleEvent) {
    // Unlike the other methods, readArticleEvent is not marked @NotNull here, so a null passes
    // straight to the proxy.
    return schoolApi.getSchoolNewsBySchoolId(schoolId, page, pageSize, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<SchoolModel>>> loadHotSchools(@NotNull Map<String, String> params,
      @NotNull String cacheStrategy) {
    // cacheStrategy is forwarded as a plain string, so the caller picks the cache behaviour for
    // each call.
    return schoolApi.loadHotSchools(params, cacheStrategy);
  }
}
