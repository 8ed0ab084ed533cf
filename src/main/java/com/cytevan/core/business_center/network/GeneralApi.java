/*
 * Static Retrofit client for general endpoints: user permission, adsense groups, recommendations,
 * ads and base64 image upload. Each call fetches its proxy from the ServiceFactory singleton, so
 * proxies are shared across calls. The ad call and postImages use the normal base, and the rest
 * use the v3 base. Each request sends a fields expression naming the response properties it wants;
 * the adsense and recommendation expressions embed the screen width read at class load. AdType and
 * AdSenseLocations supply the type and position values these calls send.
 */
package com.cytevan.core.business_center.network;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.PermissionModel;
import com.cytevan.core.business_center.models.RecommendationGroupModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.support.utils.XScreenUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GeneralApi extends BaseRetrofitApi{

    /**
     * Covers are requested at the full screen width in pixels; as a static constant, the width is
     * read once when the class initializes.
     */
    private static final String adsenseFields = "{adsenses{type,ratio,items{id,title,subtitle,cover(w:" + XScreenUtil.getScreenWidth() + "){url},app_route,mark_image}},id,position}";
    /**
     * Images are requested at half the screen width in WebP; a 1080-pixel screen gives
     * m(w:540,format:"webp"), and integer division also gives 540 for 1081.
     */
    private static final String recommendationFields = "{type,items{image{m(w:" + XScreenUtil.getScreenWidth()/2 + ",format:\"webp\"){url,width,app_route}},title,description,extra{append_city},app_route}}";
    /**
     * Asks only whether the user can create a live room.
     */
    private static final String liveRoomFields = "{can_create_live_room}";

    /**
     * Normal-base proxy, cached by ServiceFactory.
     */
    private static GeneralApiService getService() {
        return ServiceFactory.getInstance().create(GeneralApiService.class);
    }

    public static Call<BaseBean<PermissionModel>> getUserPermission() {
        return getV3Service().getUerPermission(liveRoomFields);
    }

    private static GeneralApiService getV3Service() {
        return ServiceFactory.getInstance().createV3(GeneralApiService.class);
    }

    /**
     * The positions are turned into a single positions query value by the inherited
     * listToStringParams; a call with no arguments passes an empty list.
     */
    public static Call<BaseBean<List<AdSenseGroupModel>>> getAdsenseGroups(String ...positions) {
        return getV3Service().getAdsenseGroups(listToStringParams(Arrays.asList(positions)), adsenseFields);
    }

    /**
     * One position per call; contextId is sent as context_id.
     */
    public static Call<BaseBean<List<RecommendationGroupModel>>> getRecommendations(String position, String contextId) {
        return getV3Service().getRecommendations(position, contextId, recommendationFields);
    }

    public static Call<BaseBean<AdvertisingModel>> getAd(AdType type) {
        // An enum's toString returns its constant name, so mjb_home is sent as type=mjb_home; the
        // fields come from BaseModel.tofieldToString on AdvertisingModel.
        return getService().rxGetAd(type.toString(), BaseModel.tofieldToString(AdvertisingModel.class));
    }

    public static Call<BaseBean<ImageModel>> postImages(String base64, String object) {
        // A random UUID is sent as time_stamp, so each upload carries a distinct value, not a
        // clock time.
        String timeStamp = UUID.randomUUID().toString();
        Map<String, String> maps = new HashMap<>(3);
        maps.put("time_stamp", timeStamp);
        // The payload always gets a PNG data-URI prefix, so "abc" becomes
        // "data:image/png;base64,abc".
        maps.put("image", "data:image/png;base64," + base64);
        maps.put("object", object);
        // The map entries become form fields next to fields, which here is a plain comma list, not
        // the braced v3 syntax.
        return getService().postImages(maps, "image_id,url,width,height,code");
    }

    /**
     * Same form as postImages, but sent to the v3 base with the braced fields expression.
     */
    public static Call<BaseBean<ImageModel>> postImagesV3(String base64, String object) {
        Map<String, String> maps = new HashMap<>(3);
        maps.put("time_stamp", "" + UUID.randomUUID().toString());
        maps.put("image", "data:image/png;base64," + base64);
        maps.put("object", object);
        return getV3Service().postImages(maps, "{image_id,url,width,height,code}");
    }

    /**
     * Constant names go out verbatim as the ad type, so renaming one changes the request.
     */
    public enum AdType {
        mjb_home,//首页启动页
        mjb_group_circle,//圈子页面
        mjb_mall_brand,//商城首页上方Banner
        mall_home_banner,//美甲商城首页Banner
        course_home,//美甲课程首页Banner
        order_pay_success_banner,//支付美甲课程成功页, Banner展示
        mjb_home_activity,//首页活动
        mjb_hot_activity,//首页热门活动
        resumes_home,
        job_home,
        course_group_banner,//课程分组Banner
        mjb_new_user,
        school_home,
        course_detail,
        lives_home,
        job_home_sub,
        resumes_home_sub,
        home_pop,
        course_more,
        course_subject,
        daily_tutorial_ad,
        mall_home_pop,
        business_splash_screen_16_9,
        business_splash_screen_2_3,
        business_splash_screen_3_4,
        business_splash_screen_1_2,
        course_list_header,// 课程列表顶部Banner
        mjb_home_big_banner,
        mjb_home_sub_banner1,
        mjb_home_sub_banner2,
        mjb_home_sub_banner3,
        mjb_home_sub_banner4,
        feed_opus_header,
        feed_opus_recommend,
        mycollection_pictures,
        mjb_group_midtab_banner,// 首页圈子-中部治疗广告位
        mjb_more_mall_banner,// 我的页面-其他-商城-顶部广告位
        mjb_home_group_inf_4,// 首页图文信息流广告
        course_home_bottom_right_corner,// 课程首页右下角弹窗
        course_home_pop,// 课程首页弹窗
        course_detail_bottom_right_corner,// 课程详情页右下角弹窗
        video_tab_top_banner, //「视频」tab 顶部横幅广告位、「上课」tab 顶部横幅广告位
        nearby_tab_top_banner; //「附近」tab,顶部横幅广告位
    }

    /**
     * Private, so these endpoints are reached only through GeneralApi's static methods.
     */
    private interface GeneralApiService {
        @GET("ad.json")
        Call<BaseBean<AdvertisingModel>> rxGetAd(@Query("type") String type, @Query("fields") String fields);

        @GET("user/permission")
        Call<BaseBean<PermissionModel>> getUerPermission(@Query("fields") String field);

        /**
         * Form-encoded POST, so the map entries and the fields value travel together in the body.
         */
        @FormUrlEncoded
        @POST("images.json")
        Call<BaseBean<ImageModel>> postImages(@FieldMap Map<String, String> fields, @Field("fields") String field);

        @GET("recommendation/recommendation/recommendations.json")
        Call<BaseBean<List<RecommendationGroupModel>>> getRecommendations(@Query("position") String positions, @Query("context_id") String context_id, @Query("fields") String fields);

        /**
         * positions receives the single combined value built in getAdsenseGroups.
         */
        @GET("adsense_groups.json")
        Call<BaseBean<List<AdSenseGroupModel>>> getAdsenseGroups(@Query("positions") String positions, @Query("fields") String fields);
    }

    /**
     * Position strings for getAdsenseGroups, sent to the server exactly as written.
     */
    public final static class AdSenseLocations {
        //首页
        public static final String HOME = "home";

        //首页头部
        public static final String HOME_TOP = "home_top";

        //首页底部
        public static final String HOME_FOOTER = "home_footer";

        //用户页用户头部
        public static final String USER_HEAD = "user_head";

        //用户页用户快捷入口
        public static final String USER_NAVIGATION = "user_navigation";

        //用户页商城用户头部
        public static final String MALL_USER_HEAD = "mall_user_head";

        //用户页商城官方推荐
        public static final String MALL_POPULAR = "mall_popular";

        //用户页商城官方快捷入口
        public static final String MALL_USER_NAVIGATION = "mall_user_navigation";

        //频道首页圈子头部
        public static final String COMMUNITY_HEAD = "community_head";

        //频道首页圈子数据流
        public static final String COMMUNITY_HOME_STREAM = "community_home_stream";

        //频道首页圈子底部
        public static final String COMMUNITY_DISCOVERY_FOOTER = "community_discovery_footer";

        //课程分组列表顶部
        public static final String COURSE_LIST_HEADER = "course_list_header";

        //学校列表顶部
        public static final String SCHOOL_LIST_HEADER = "school_list_header";

        //公司列表顶部
        public static final String COMPANY_LIST_HEADER = "company_list_header";

        //兼职列表顶部
        public static final String RESUME_LIST_HEADER = "resume_list_header";

        //学苑漂浮图标
        public static final String SCHOOL_FLOAT_ICON = "school_float_icon";

        /** 美甲教育, 美甲课程分类 */
        public static final String EDUCATION_COURSE_CATEGORY = "education_course_category";
        /** 美甲教育, 美甲学苑 */
        public static final String EDUCATION_SCHOOL = "education_school";
    }
}
