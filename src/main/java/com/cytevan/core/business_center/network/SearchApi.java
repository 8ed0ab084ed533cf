/*
 * Runs keyword searches on the v3 base and gets back a list of slices, each with a type and total.
 * Both calls send the same fields expression. It lists the sub-fields wanted for every slice kind
 * (users, several course kinds, works, topics and mall goods) along with image widths and, in some
 * blocks, WebP. The second call also sends a types filter. The service proxy comes from the
 * ServiceFactory cache.
 */
package com.cytevan.core.business_center.network;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.search.SearchSliceModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class SearchApi extends BaseRetrofitApi{

    /**
     * Cached v3 proxy, the same instance returned to any other caller that asks for
     * SearchApiService at the v3 type.
     */
    private static SearchApiService getService() {
        return ServiceFactory.getInstance().createV3(SearchApiService.class);
    }

    public static Call<BaseBean<List<SearchSliceModel>>> getSearchSlices(String keyword) {
        // The expression uses braces for nesting. m(w:480,...) and l(w:680,...) request two image
        // variants at 480 and 680 pixels wide, and blocks without format:"webp" ask for no format.
        // getSearchSlicesByTypes repeats this text, so edits must be made in both places to keep
        // the slice shape the same.
        return getService().getSearchSlice(keyword,  "{type,total," +
                "user{uid,nickname,avatar{m(w:200,format:\"webp\"){url,width,height}}}," +
                "normal_course{course_id,title,author{nickname},is_free,front_cover{m(w:480,format:\"webp\") {url,width,height},l(w:680,format:\"webp\") {url,width,height}},course_tags{id,name}}," +
                "tie_course{id,title,name,targetUser,cover{m(w:480,format:\"webp\") {url,width,height}}}," +
                "online_course{id,title,teacher{id,uid,name},cover{m(w:480) {url,width,height},l(w:680) {url,width,height}}}," +
                "opus{share_id,cover{m(w:480,format:\"webp\") {url,width,height},l(w:680,format:\"webp\") {url,width,height}}}," +
                "topic{topic_id,title,app_route,summary,create_time,author{nickname},is_free,front_cover{m(w:480) {url,width,height},l(w:680) {url,width,height}},shortVideo{cover{m(w:240,format:\"webp\") {url}}}}," +
                "mall_goods{goods_id,app_route,preview{name,desc,cover}}" +
                "}");
    }

    /**
     * types is passed through as given in its own query value; the rest of the request matches
     * getSearchSlices, so both return the same slice structure.
     */
    public static Call<BaseBean<List<SearchSliceModel>>> getSearchSlicesByTypes(String keyword, String types) {
        return getService().getSearchSliceByTypes(keyword, types, "{type,total," +
                "user{uid,nickname,avatar{m(w:200,format:\"webp\"){url,width,height}}}," +
                "normal_course{course_id,title,author{nickname},is_free,front_cover{m(w:480,format:\"webp\") {url,width,height},l(w:680,format:\"webp\") {url,width,height}},course_tags{id,name}}," +
                "tie_course{id,title,name,targetUser,cover{m(w:480,format:\"webp\") {url,width,height}}}," +
                "online_course{id,title,teacher{id,uid,name},cover{m(w:480) {url,width,height},l(w:680) {url,width,height}}}," +
                "opus{share_id,cover{m(w:480,format:\"webp\") {url,width,height},l(w:680,format:\"webp\") {url,width,height}}}," +
                "topic{topic_id,title,app_route,summary,create_time,author{nickname},is_free,front_cover{m(w:480) {url,width,height},l(w:680) {url,width,height}},shortVideo{cover{m(w:240,format:\"webp\") {url}}}}," +
                "mall_goods{goods_id,app_route,preview{name,desc,cover}}" +
                "}");
    }

    /**
     * Both methods hit the same path and differ only in the types query.
     */
    public interface SearchApiService {
        @GET("search_slices.json")
        Call<BaseBean<List<SearchSliceModel>>> getSearchSlice(
                @Query("keyword") String keyword,
                @Query("fields") String fields);

        @GET("search_slices.json")
        Call<BaseBean<List<SearchSliceModel>>> getSearchSliceByTypes(
                @Query("keyword") String keyword,
                @Query("types") String types,
                @Query("fields") String fields);
    }

}
