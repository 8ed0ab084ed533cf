/*
 * Implements SchoolApiService by forwarding each call, with its arguments unchanged, to a
 * SchoolApiService created through ServiceFactory's createV3. Callers keep using the interface
 * while the requests go through that service. The Retrofit Call is returned unexecuted, so the
 * caller chooses whether to run it synchronously or asynchronously.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.education.SchoolApiService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SchoolV3ApiMiddleware implements SchoolApiService{
    /**
     * Created once for each middleware instance, when the instance is constructed.
     */
    private SchoolApiService apiService = ServiceFactory.getInstance().createV3(SchoolApiService.class);

    @NotNull
    @Override
    public Call<BaseBean<List<SchoolNewsPojo>>> getRecommendSchoolNews(int page, int perPage, @NotNull String fields) {
        return apiService.getRecommendSchoolNews(page, perPage, fields);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<SchoolNewsPojo>>> getSchoolNewsBySchoolId( int module_id, int page, int perPage, String fields) {
        return apiService.getSchoolNewsBySchoolId( module_id, page, perPage, fields);
    }
}
