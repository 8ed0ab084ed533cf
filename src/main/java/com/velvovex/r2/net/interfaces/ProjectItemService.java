/*
 * Reads the project item list and asks for recommended names that match some text.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.ProjectItemList;
import com.velvovex.r2.bean.RecommendNameBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ProjectItemService {

    /**
     * A plain GET with no parameters.
     */
    @GET("item/list")
    Observable<HttpResultBean<List<ProjectItemList>>> getItemList();

    /**
     * The method argument is sent under the query key text, so a null name leaves the key off.
     */
    @GET("admin/item/recommendNameList")
    Observable<HttpResultBean<RecommendNameBean>> getRecommedName(@Query("text") String name);
}
