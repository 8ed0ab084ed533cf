/*
 * Builds Retrofit calls for the education endpoints: schools, lessons, live lessons and their
 * rooms, assignments and reviews, course columns, teacher profiles, regions and coupons. Each
 * public static wrapper picks a fields selection string, replaces any %w1 and %h1 placeholders in
 * it with the current screen width or height, adds fixed page sizes or converts flags, and hands
 * the result to the SchoolApiService interface obtained through getService. The returned Call has
 * not run yet; the caller must execute or enqueue it and read the BaseBean result. Some sizes
 * inside the selection strings are concatenated from XScreenUtil once, when the class initialises,
 * while placeholder substitution happens again on every call.
 */
package com.cytevan.education.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.model.pojo.education.CoursePojo;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.LiveLessonAssignmentModel;
import com.cytevan.core.business_center.models.education.LiveLessonCatalogModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.LiveLessonReviewModel;
import com.cytevan.core.business_center.models.education.LiveLessonRoomModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodAssignmentModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodReviewModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.support.utils.XScreenUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every member shown is static, so the class is used through its static methods without creating
 * an instance.
 */
public class SchoolApi extends BaseRetrofitApi {

    /**
     * Sent as the type query of loadSchoolTrainLessons by loadYanxisheLessons, while TYPE_NORMAL
     * below is sent by loadNormalSchoolLessons; both go to the same user lessons endpoint.
     */
    private static final String TYPE_YANXISHE = "yanxishe";
    private static final String TYPE_NORMAL = "normal";
    /**
     * Selection sent as the fields parameter: nested braces name sub-objects, and parenthesised
     * arguments give image sizes and the webp format. Only the cover width is the %w1 placeholder,
     * filled per call with the screen width; the icon, image, avatar and lesson sizes are
     * concatenated from XScreenUtil when the class initialises and keep those values afterwards.
     */
    private static final String SCHOOL_LIST_FIELDS = "{id,type,view_count,name,cover{m(w:%w1,format:\"webp\") {url,width,height}},tags(h:180,format:\"webp\"){url,width,height}," +
            "introduce,icon{m(w:" + XScreenUtil.getWidthByScreenProportion(0.3f, 320) + ",format:\"webp\"){url,width,height}}," +
            "images{m(w:"+ XScreenUtil.getWidthByScreenProportion(0.4f,480)+",format:\"webp\"){url,width,height}," +
            "l(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\") {url,width,height}},location{province,city,district,detail,address,summary}," +
            "content,teachers{id,name,title,award,avatar{m(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height}}}," +
            "lessons{id,title,tag(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height},images{s(w:" + XScreenUtil.getWidthByScreenProportion(0.5f, 680) + ",format:\"webp\"){url,width,height}}," +
            "school{id,name,tags(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height},introduce,icon{m(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height}},images{m(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height}},location{province,city,district,detail,address,baiduMapLevel,hasSetCoordinate,summary},content,teachers{id,name,title,award,avatar{s(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height}}},signed,phone,specialty}," +
            "tuition,period,course_time,target,objective,content_images{m(w:" + XScreenUtil.getWidthByScreenProportion(0.4f, 320) + ",format:\"webp\"){url,width,height}}," +
            "content_text,teachers{id,name,title,award,avatar{m(w:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",h:" + XScreenUtil.getWidthByScreenProportion(0.2f, 160) + ",format:\"webp\"){url,width,height}}},phone,specialty},signed,phone,is_hot}";
    /**
     * Smaller selection for the signed-filter school list; every size in it is built from
     * XScreenUtil at class initialisation, and it holds no %w1 or %h1 placeholder.
     */
    private static final String SIGNED_SCHOOL_FIELDS = "{id,name,icon{m(w:" + XScreenUtil.getWidthByScreenProportion(0.3f, 320) + ",format:\"webp\"){url,width,height}},cover{m(w:"+ XScreenUtil.getWidthByScreenProportion(0.4f,480)+",format:\"webp\"){url,width,height}}," +
            "images{m(w:"+ XScreenUtil.getWidthByScreenProportion(0.4f,480)+",format:\"webp\"){url,width,height},l(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\") {url,width,height}},signed,phone,is_hot}";
    /**
     * Detail selection with literal pixel sizes except %w1, which appears many times;
     * getSchoolDetail fills all of them in one String.replace, since that method substitutes every
     * occurrence. It also requests share data, tag routes and the lesson video with its cover.
     */
    private static final String SCHOOL_DETAIL_FIELDS = "{id,name,cover{m(w:%w1,format:\"webp\") {url,width,height}},type," +
            "sns_share_entity{share_entity_id,title,text,image_url,link_url,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}}," +
            "tags(h:180,format:\"webp\") {tag_id,url,app_route,width,height},introduce,icon " +
            "{s(w:240,h:240,format:\"webp\") {url,width,height}},images {s(w:680,format:\"webp\") {url,width,height},l(w:%w1,format:\"webp\") {url,width,height}}," +
            "introduce_images {m(w:%w1,format:\"webp\") {url,width,height}},location {province,city,district,detail,address,summary},content,teachers " +
            "{id,name,title,award,avatar {s(w:320,h:320,format:\"webp\") {url,width,height}}},lessons {id,title,tag(w:180,h:180,format:\"webp\") {tag_id,url,app_route,width,height},images {m(w:680,format:\"webp\") {url,width,height},l(w:%w1,format:\"webp\") {url,width,height}}," +
            "school {id,name,tag(w:680,h:680,format:\"webp\") {tag_id,url,app_route,width,height},introduce,icon {s(w:180,h:180,format:\"webp\") {url,width,height}}," +
            "images {m(w:680,format:\"webp\") {url,width,height},l(w:%w1,format:\"webp\") {url,width,height}},location " +
            "{province,city,district,detail,address,baiduMapLevel,hasSetCoordinate,summary},content,teachers {id,name,title,award,avatar {s(w:180,h:180,format:\"webp\") {url,width,height}}}," +
            "signed,phone},tuition,period,course_time,target,objective,content_images {m(w:680,format:\"webp\") {url,width,height},l(w:%w1,format:\"webp\") {url,width,height}}," +
            "content_text,teachers {id,name,title,award,avatar {s(w:180,h:180,format:\"webp\") {url,width,height}}},phone,specialty},signed,phone," +
            "lesson_video_title,lesson_video{items{type,url,format,default},cover{m(w:%w1,format:\"webp\") {url,width,height}}}}";
    /**
     * Contains no placeholders, so getComments sends it as written; user avatars ask for their url
     * with an https protocol argument.
     */
    private static final String SCHOOL_COMMENT_FIELDS = "{comment_id,create_time,content,user {uid,nickname,verified_type,verified_desc," +
            "cpma,avatar{s(w:180,h:180,format:\"webp\"){url(protocol:\"https\"),width,height}}},images {s(w:680,h:680,format:\"webp\") {url,width,height}}}";
    /**
     * Lesson detail selection that also requests the periods with their signed and answered flags
     * and the coupons with their receive state; only the content_images sizes use %w1.
     */
    private static final String LESSON_DETAIL_FIELDS = "{id,title,sns_share_entity{share_entity_id,title,text,image_url,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data},link_url}," +
            "tag(w:280,h:280,format:\"webp\") {tag_id,url,app_route,width,height},images {s(w:680,h:680,format:\"webp\") {url,width,height}},school " +
            "{id,type,alias,name,tag(w:280,h:280,format:\"webp\") {tag_id,url,app_route,width,height},introduce,icon " +
            "{s(w:180,h:180,format:\"webp\") {url,width,height}},images {s(w:680,h:680,format:\"webp\") {url,width,height}},location " +
            "{province,city,district,detail,address,summary},content,teachers {id,name,title,award,avatar {s(w:280,h:280,format:\"webp\") {url,width,height}}}," +
            "signed,phone},tuition,period,period_summary,course_time,target,objective,content_images {m(w:%w1,format:\"webp\") {url,width,height},l(w:%w1,format:\"webp\") {url,width,height}}," +
            "content_text,teachers {id,name,title,award,avatar {s(w:180,h:180,format:\"webp\") {url,width,height}}},phone,app_route," +
            "periods{id,lesson_id,name,title,subtitle,is_signed,is_answered}," +
            "periods_description{lesson_id,name,title,subtitle}," +
            "coupons{id,name,amount,type,can_receive, is_received,balance_condition,balance_title,max_discount,time_condition}" +
            "}";

    /**
     * Only each period's assignment image carries %w1, so the single screen-width substitution in
     * getYanXiSheLessonDetail sizes that image.
     */
    private static final String YANXISHE_LESSON_DETAIL_FIELDS = "{id,title,period,period_summary,days,course_time,school{id,name,type,byname},instruct_teachers{id,name,uid},app_route," +
            "periods{id,lesson_id,name,title,subtitle,assignment_description,assignment_image{m(w:%w1,format:\"webp\"){url,width,height}},is_signed,is_answered,app_route}," +
            "periods_description{lesson_id,name,title,subtitle}}";

    // 直播课详情
    private static final String JOIN_LESSON_FIELDS = "{id,title,status,lesson_time,room_id,create_time,attendance_count,limited_count,sale_price," +
            "target,content_text,teacher{id,name,title,award,specialty,introduction,avatar{s(w:320,h:320,format:\"webp\"){url,width,height}}}," +
            "start_time,notices,bought,content_images{s(w:%w1,h:%h1,format:\"webp\"){url,width,height}}," +
            "playback{type,url,format,default}," +
            "preview_images{s(w:%w1,h:%h1,format:\"webp\"){url,width,height}}," +
            "diamond_coins}";

    //直播间的fields
    private static final String LIVE_ROOM_FIELDS = "{id,lesson_id,assignment_description,status,start_time,attendance_count,im_group_id,channel{push_url,play_url,play_url_type}," +
            "tribe{tribe_id}," +
            "host{uid,verified_type,nickname,is_friend,avatar{s(w:320,h:320,format:\"webp\"){url}}}}";

    //直播课目录的fields
    private static final String CATALOG_FIELDS = "{type,title,subtitle,app_route,start_time}";
    //推荐直播课的fields
    private static final String RECOMMEND_LIVE_LESSON_FIELDS = "{id,title,teacher{id,name,avatar{s(w:320,h:320,format:\"webp\"){url,width,height}}},status}";

    //直播课列表的fields
    private static final String LIVE_LESSON_LIST_FIELDS = "{id,title,status," +
            "teacher{id,name,title,award,specialty,avatar{s(w:320,h:320,format:\"webp\"){url,width,height}}}," +
            "lesson_count,image_count,video_count,live_count,play_back_count,new_comment_count,comment_count,recently_lesson_time,attendance_count,limited_count}";

    //直播课评论的fields
    private static final String LIVE_LESSON_COMMENT_FIELDS = "{comment_id,create_time,is_louzhu,user{uid,verified_type,cpma,nickname,avatar{s(w:180,h:180,format:\"webp\"){url,width,height}}}," +
            "content,images{s(w:320,h:320,format:\"webp\"){url,width,height},m(w:640,format:\"webp\"){url,width,height}}," +
            "sub_comments{comment_id,images{s(w:320,h:320,format:\"webp\"){url,width,height},m(w:640,format:\"webp\"){url,width,height}},create_time,content,user{uid,nickname},reply_comment{user{uid,nickname}}},reply_comment{user{uid,nickname}}}";

    //提交点评信息专用
    private static final String REVIEW_FIELDS = "{id,lesson_id,assignment_id,rating,voice_path,voice_duration,content,teacher{id,name,title,avatar{s{url,width,height,app_route},m{url,width,height,app_route}}}}";

    //作业信息专用
    private static final String ASSIGNMENT_FIELDS = "{id,lesson_id,content,images{s(w:320,format:\"webp\"){url,width,height,app_route},m(w:640,format:\"webp\"){url,width,height,app_route},image_id}}";

    private static final String ASSIGNMENT_DETAIL_FIELDS = "{id,lesson_id,content,images{s(w:320,format:\"webp\"){url,width,height,app_route},m(w:640,format:\"webp\"){url,width,height,app_route},image_id}}";

    //该学员的作业列表专用
    private static final String ASSIGNMENT_LIST_FIELDS = "{id,lesson_id,content,create_time," +
            "reviews{id,lesson_id,assignment_id,rating,voice_path,voice_duration,content,teacher{id,name,title,avatar{s{url,width,height,app_route},m{url,width,height,app_route}}}}," +
            "user{uid,nickname,avatar{s{url,width,height,app_route},m{url,width,height,app_route}}}," +
            "images{s(w:%w1,format:\"webp\"){url,width,height,app_route},m(w:%w1,format:\"webp\"){url,width,height,app_route}}}";

    /**
     * Requests two city lists, hot_cities and cities, each entry with area code, name, pinyin and
     * area name; loadCites sends it as written.
     */
    private static final String REGION_FIELDS = "{hot_cities{area_code,name,pinyin,area{name}},cities{area_code,name,pinyin,area{name}}}";

    /**
     * All sizes here are literal numbers, so loadHotLessons passes the string without any
     * substitution.
     */
    private static final String HOT_LESSON_FIELDS = "{id,title,tag(w:160,h:160,format:\"webp\"){url,width,height},images{s(w:680,format:\"webp\"){url,width,height}}," +
            "school{id,name,tags(w:160,h:160,format:\"webp\"){url,width,height},introduce,icon{m(w:160,h:160,format:\"webp\"){url,width,height}},images{m(w:160,h:160,format:\"webp\"){url,width,height}}," +
            "location{province,city,district,detail,address,baiduMapLevel,hasSetCoordinate,summary},content,teachers{id,name,title,award,avatar{s(w:160,h:160,format:\"webp\"){url,width,height}}}," +
            "signed,phone,specialty},tuition,period,course_time,target,objective,content_images{m(w:320,format:\"webp\"){url,width,height}},content_text," +
            "teachers{id,name,title,award,avatar{m(w:160,h:160,format:\"webp\"){url,width,height}}},phone,specialty}";

    /**
     * The image width is the screen width read at class initialisation; compared with
     * NORMAL_LESSON_LIST_FIELDS it adds days and instruct_teachers.
     */
    private static final String YANXISHE_LESSON_LIST_FIELDS = "{id,title,course_time,period_summary,days," +
            "images{m(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height,app_route}},instruct_teachers{id,uid,name},school{id,name,icon{m{url,width,height}},location{province,city,district}}}";

    /**
     * Paired with TYPE_NORMAL in loadNormalSchoolLessons; the same shape as the yanxishe list
     * without days and instruct_teachers.
     */
    private static final String NORMAL_LESSON_LIST_FIELDS = "{id,title,course_time,period_summary," +
            "images{m(w:" + XScreenUtil.getScreenWidth() + ",format:\"webp\"){url,width,height,app_route}},school{id,name,icon{m{url,width,height}},location{province,city,district}}}";

    /**
     * Literal sizes only; asks for each course's tags plus the user's homework cover, author and
     * review, the latest homework time and the payment description.
     */
    private static final String HOMEWORK_COURSE_FIELDS = "{course_id,title,author{uid,nickname},front_cover{m(w:480,format:\"webp\"){url,width,height}}," +
            "is_free,course_tags{name,desc}," +
            "user_homework{cover{m(w:165,format:\"webp\"){url,width,height}},author{uid,nickname},review{user{uid,nickname},content,rating}}," +
            "user_latest_homework_time,user_pay_time_description}";

    /**
     * One course item carries two nested shapes, online_course and normal_course; the online cover
     * uses both %w1 and %h1, the normal front cover only %w1. The string is concatenated into
     * TEACHER_PROFILE_FIELDS, COURSE_COLUMN_FIELDS and LIVE_LESSON_DETAIL_FIELDS, so those strings
     * inherit its placeholders and need the same substitution.
     */
    private static final String COURSE_ITEM_FIELDS = "{id,online_course{id,title,status,lesson_time,create_time,attendance_count,limited_count,cover{m(w:%w1,h:%h1,format:\"webp\"){url,width,height}},catalogs{type,title,subtitle,app_route,start_time},diamond_coins}" +
            ",normal_course{course_id,title, author{uid,nickname}, paid_count,view_count,front_cover{m(w:%w1,format:\"webp\"){url,width,height}},is_free,content,diamond_coins}}";

    /**
     * COURSE_ITEM_FIELDS appears twice, after coming_courses and after hot_courses, and
     * getTeacherProfile's replace calls fill the placeholders in both copies.
     */
    private static final String TEACHER_PROFILE_FIELDS = "{id,user{uid,is_friend},uid," +
            "sns_share_entity{share_entity_id,title,text,image_url,link_url,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}}," +
            "name,title,award,specialty,introduction,avatar{s(w:320,h:320,format:\"webp\"){url,width,height}}," +
            "coming_courses" + COURSE_ITEM_FIELDS +
            ",hot_courses" + COURSE_ITEM_FIELDS + "}";

    /**
     * Column header fields followed by its courses as COURSE_ITEM_FIELDS; used both for a single
     * column and for the home page column list.
     */
    private static final String COURSE_COLUMN_FIELDS = "{id,name,description,cover{m(w:%w1,format:\"webp\"){url,width,height}}," +
            "courses" + COURSE_ITEM_FIELDS + "}";

    /**
     * %w1 occurs in several image sizes, and through related_courses this string also contains
     * COURSE_ITEM_FIELDS with its %h1. getLiveLessonDetail fills %h1 with a third of the screen
     * height, so on a 1080 by 1920 screen the related course covers here get h:640, while
     * getCoursesByTeacher would send h:1920 for the same item.
     */
    private static final String LIVE_LESSON_DETAIL_FIELDS = "{id,show_tags,assignment_description," +
            "sns_share_entity{share_entity_id,title,text,image_url,link_url,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}}," +
            "free_video{height,width,items{type,url,format,duration},cover{m(w:%w1,format:\"webp\"){url,width,height}}}," +
            "recommend_school{id,name,images{m(w:320,h:320,format:\"webp\"){url,width,height},l(w:%w1,format:\"webp\") {url,width,height}},location{province,city,district,detail,address,summary}},title,status,lesson_time,room_id,create_time,attendance_count,limited_count,sale_price,target,content_text," +
            "teacher{id,user{uid,is_friend,wechat_id},uid,name,title,award,specialty,introduction,avatar{s(w:320,h:320,format:\"webp\"){url,width,height}}},start_time,notices,bought,content_images{m(w:%w1,format:\"webp\"){url,width,height}}," +
            "playback{type,url,format,default},preview_images{m(w:%w1,format:\"webp\"){url,width,height}}," +
            "introduce_images{m(w:%w1,format:\"webp\"){url,width,height}}," +
            "cover{m(w:%w1,format:\"webp\"){url,width,height}}," +
            "lesson_count,image_count,video_count,live_count,play_back_count,new_comment_count,comment_count,recently_lesson_time,consult_app_route,diamond_coins,related_courses" +
            COURSE_ITEM_FIELDS +
            "}";

    /**
     * Literal 640 widths only; each entry may carry a normal course, an online course and a live
     * room, parsed into CoursePojo by getUserCourse.
     */
    private static final String USER_COURSE_FIELDS = "{normal_course{course_id,title,front_cover{m(w:640,format:\"webp\"){url,width,height}},diamond_coins,uv,app_route}" +
            ",online_course{id,title,cover{m(w:640,format:\"webp\"){url,width,height}},diamond_coins,status,limited_count,attendance_count,recently_lesson_time,app_route}" +
            ",live_room{room_id,name,cover{m(w:640,format:\"webp\"){url,width,height}},status,want_watch_count,watching_count,watched_count,start_time,app_route}}";

    public interface SchoolApiService {
        /**
         * Shares courses.json with getCoursesByTeacher and getCoursesByColumnId; this variant
         * filters by uid and parses into CoursePojo, and declares limit before offset.
         */
        @GET("/v3/education/courses.json")
        Call<BaseBean<List<CoursePojo>>> getUserCourse(@Query("uid") String uid,@Query("limit") int limit, @Query("offset") int offset
                , @Query("fields") String fields);
        /**
         * Paged school list by city; getSchoolsBySigned below uses the same path and adds the
         * signed query.
         */
        @GET("/v3/schools.json")
        Call<BaseBean<List<SchoolModel>>> getSchools(@Query("city") String city, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        /**
         * signed is a string query; the wrapper passes "true" or "false".
         */
        @GET("/v3/schools.json")
        Call<BaseBean<List<SchoolModel>>> getSchoolsBySigned(@Query("city") String city, @Query("signed") String signed, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);


        /**
         * The school id is put into the path; the body is a single SchoolModel.
         */
        @GET("/v3/schools/{school_id}.json")
        Call<BaseBean<SchoolModel>> getSchoolDetail(@Path("school_id") String schoolId, @Query("fields") String fields);

        @GET("/v3/school/{school_id}/comments.json")
        Call<BaseBean<List<CommentModel>>> getComments(@Path("school_id") String schoolId, @Query("fields") String fields);

        /**
         * The lesson id goes into the school_course_id path segment.
         */
        @GET("/v3/school/lessons/{school_course_id}.json")
        Call<BaseBean<LessonModel>> getLessonDetail(@Path("school_course_id") String lessonId, @Query("fields") String fields);

        /**
         * Offset comes before limit in this declaration, matching the wrapper's fixed page of 24.
         */
        @GET("/v3/school/live_lessons.json")
        Call<BaseBean<List<LiveLessonModel>>> getLiveLessonList(@Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        /**
         * Unpaged form of the recommend endpoint; only fields is sent.
         */
        @GET("/v3/school/live_lessons/recommend.json")
        Call<BaseBean<List<LiveLessonModel>>> getRecommendLiveLessons(@Query("fields") String fields);

        /**
         * Paged overload of the same endpoint, declaring limit before offset.
         */
        @GET("/v3/school/live_lessons/recommend.json")
        Call<BaseBean<List<LiveLessonModel>>> getRecommendLiveLessons(@Query("fields") String fields, @Query("limit") int limit, @Query("offset") int offset);

        /**
         * Lists the current user's live lessons; limit precedes offset here.
         */
        @GET("/v3/user/live_lessons.json")
        Call<BaseBean<List<LiveLessonModel>>> getUserLiveLessons(@Query("fields") String fields, @Query("limit") int limit, @Query("offset") int offset);

        /**
         * Catalog entries of one live lesson, selected by CATALOG_FIELDS.
         */
        @GET("/v3/school/live_lessons/{live_lesson_id}/catalogs.json")
        Call<BaseBean<List<LiveLessonCatalogModel>>> getLiveLessonCatalogsById(@Path("live_lesson_id") String liveLessonId, @Query("fields") String fields);

        @GET("/v3/school/live_lessons/{live_lesson_id}.json")
        Call<BaseBean<LiveLessonModel>> getLiveLessonDetail(@Path("live_lesson_id") String liveLessonId, @Query("fields") String fields);

        /**
         * Paged comments of one live lesson; offset precedes limit.
         */
        @GET("/v3/school/live_lessons/{live_lesson_id}/comments.json")
        Call<BaseBean<List<CommentModel>>> getLiveLessonComments(@Path("live_lesson_id") String liveLessonId, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        /**
         * Form POST: each entry of paramsMap becomes its own form field, sent next to the fields
         * field.
         */
        @FormUrlEncoded
        @POST("/v3/school/live_lessons/{live_lesson_id}/comments.json")
        Call<BaseBean<CommentModel>> postComments(@Path("live_lesson_id") String liveLessonId, @FieldMap ArrayMap<String, String> paramsMap, @Field("fields") String fields);

        /**
         * Still reached through getLiveLessonRoom and through getLiveLessonCount, which sends a
         * one-key selection.
         */
        @Deprecated
        @GET("/v3/school/live_lesson/rooms/{live_lesson_room_id}.json")
        Call<BaseBean<LiveLessonRoomModel>> getLiveLessonRoom(@Path("live_lesson_room_id") String roomId, @Query("fields") String fields);

        /**
         * is_host is passed as a string query exactly as the caller gives it.
         */
        @GET("/v3/school/live_lesson/rooms/{live_lesson_room_id}/enter.json")
        Call<BaseBean<LiveLessonRoomModel>> enterLiveLessonRoom(@Path("live_lesson_room_id") String liveLessonRoomId, @Query("is_host") String isHost, @Query("fields") String fields);

        /**
         * Sends the room selection but parses the body into LiveLessonModel rather than a room
         * model.
         */
        @GET("/v3/school/live_lesson/rooms/{live_lesson_room_id}/exit.json")
        Call<BaseBean<LiveLessonModel>> exitLiveLessonRoom(@Path("live_lesson_room_id") String liveLessonRoomId, @Query("fields") String fields);

        /**
         * The response body is typed Void, so only the BaseBean wrapper is read.
         */
        @GET("/v3/school/live_lesson/rooms/{roomId}/close.json")
        Call<BaseBean<Void>> closeLiveLesson(@Path("roomId") String roomId, @Query("fields") String fields);

        /**
         * POST without the .json suffix; the form carries only the fields field.
         */
        @FormUrlEncoded
        @POST("/v3/school/live_lessons/{live_lesson_id}/join")
        Call<BaseBean<LiveLessonModel>> joinLesson(@Path("live_lesson_id") String liveLessonId, @Field("fields") String fields);

        /**
         * Paged assignment list for one live lesson; offset precedes limit.
         */
        @GET("/v3/school/live_lessons/{live_lesson_id}/assignments.json")
        Call<BaseBean<List<LiveLessonAssignmentModel>>> getAssignmentList(@Path("live_lesson_id") String liveLessonId, @Query("offset") int offset
                , @Query("limit") int limit, @Query("fields") String fields);

        /**
         * Form POST combining the fields field with every entry of the caller's paramsMap.
         */
        @FormUrlEncoded
        @POST("/v3/school/live_lessons/{live_lesson_id}/assignments.json")
        Call<BaseBean<LiveLessonAssignmentModel>> submitAssignment(@Path("live_lesson_id") String liveLessonId,
                                                                   @Field("fields") String fields, @FieldMap Map<String, String> paramsMap);


        /**
         * 给作业进行打分或者点评
         */
        @Multipart
        @POST("/v3/school/live_lesson/assignments/{assignment_id}/reviews.json")
        Call<BaseBean<LiveLessonReviewModel>> postReview(@Path("assignment_id") String assignment_id, @PartMap Map<String, RequestBody> key);

        /**
         * 删除一个作业点评
         */
        @DELETE("/v3/school/live_lesson/reviews/{review_id}.json")
        Call<BaseBean<Void>> deleteReview(@Path("review_id") String review_id);

        /**
         * 提交演习社作业
         */
        @FormUrlEncoded
        @POST("/v3/education/school/user/yanxishe_lesson/periods/{period_id}/assignments.json")
        Call<BaseBean<LiveLessonAssignmentModel>> submitYanXiSheAssignment(@Path("period_id") String assignmentId,
                                                                           @Field("fields") String fields, @FieldMap Map<String, String> paramsMap);

        /**
         * 演习社课程作业列表
         */
        @GET("/v3/education/school/user/yanxishe_lesson/periods/{id}/assignments.json")
        Call<BaseBean<List<YanXiShePeriodAssignmentModel>>> getYanXiSheAssignmentList(@Path("id") String period_id,
                                                                                      @Query("offset") int offset,
                                                                                      @Query("limit") int limit,
                                                                                      @Query("fields") String fields);

        /**
         * The lesson id fills the id path segment of the user yanxishe lesson detail.
         */
        @GET("/v3/education/school/user/yanxishe_lessons/{id}.json")
        Call<BaseBean<LessonModel>> getYanXiSheLessonDetail(@Path("id") String lessonId,@Query("fields") String fields);

        /**
         * Same courses.json path as getUserCourse, filtered by teacher_id and parsed into
         * CoursesModel.
         */
        @GET("/v3/education/courses.json")
        Call<BaseBean<List<CoursesModel>>> getCoursesByTeacher(@Query("teacher_id") String teacherId, @Query("limit") int limit, @Query("offset") int offset, @Query("fields") String fields);

        /**
         * The column id is an int path segment; type is passed through as a query.
         */
        @GET("/v3/education/course_columns/{id}.json")
        Call<BaseBean<CoursesColumnModel>> getCoursesColumn(@Path("id") int id, @Query("type") String type, @Query("fields") String fields);

        @GET("/v3/education/course_columns.json")
        Call<BaseBean<List<CoursesColumnModel>>> getHomePageCoursesColumn(@Query("fields") String fields);

        /**
         * Courses of one column, paged with limit before offset.
         */
        @GET("/v3/education/courses.json")
        Call<BaseBean<List<CoursesModel>>> getCoursesByColumnId(@Query("column_id") int columnId, @Query("type") String type, @Query("limit") int limit, @Query("offset") int offset, @Query("fields") String fields);

        @GET("/v3/education/teachers/{id}.json")
        Call<BaseBean<TeacherModel>> getTeacherProfile(@Path("id") String teacherId, @Query("fields") String fields);

        /**
         * show_prioritized_city is an int query; loadSchoolsByCity sends 1 or 0.
         */
        @GET("/v3/education/school/schools.json")
        Call<BaseBean<List<SchoolModel>>> loadSchoolsByCity(@Query("city") String city, @Query("show_prioritized_city") int showPrioritizedCity, @Query("fields") String fields, @Query("offset") int offset, @Query("limit") int limit);

        /**
         * Same hot.json path as loadHotSchoolsByCity, without the local_city query.
         */
        @GET("/v3/education/school/schools/hot.json")
        Call<BaseBean<List<SchoolModel>>>loadHotSchools(@Query("fields")String fields,@Query("offset")int offset,@Query("limit")int limit);

        @GET("/v3/education/school/lessons/hot.json")
        Call<BaseBean<List<LessonModel>>>loadHotLessons(@Query("fields")String fields,@Query("offset")int offset,@Query("limit")int limit);

        /**
         * filter is chosen by loadCourseWithHomework from its boolean argument.
         */
        @GET("/v3/education/course/user/courses.json")
        Call<BaseBean<List<CourseModel>>>loadCourse(@Query("fields")String fields, @Query("filter")String filter, @Query("offset")int offset, @Query("limit")int limit);

        @GET("/v3/education/school/regions.json")
        Call<BaseBean<RegionModelResult>>loadCites(@Query("fields") String fields);

        /**
         * type carries TYPE_NORMAL or TYPE_YANXISHE from the two lesson list wrappers.
         */
        @GET("/v3/education/school/user/lessons.json")
        Call<BaseBean<List<LessonModel>>>loadSchoolTrainLessons(@Query("type") String type, @Query("fields") String fields, @Query("offset") int offset, @Query("limit") int limit);

        /**
         * Same hot.json path as loadHotSchools with an added local_city query.
         */
        @GET("/v3/education/school/schools/hot.json")
        Call<BaseBean<List<SchoolModel>>>loadHotSchoolsByCity(@Query("local_city") String localCity, @Query("fields")String fields, @Query("offset")int offset, @Query("limit")int limit);

        /**
         * Deletes a yanxishe review by id; the body is typed Void.
         */
        @DELETE("/v3/education/school/user/yanxishe_lesson/reviews/{id}.json")
        Call<BaseBean<Void>>deleteYanXiSheReview(@Path("id") String id);

        /**
         * Multipart POST shared by postYanXiSheReview and postYanXiSheAssignmentRating.
         */
        @Multipart
        @POST("/v3/education/school/user/yanxishe_lesson/assignments/{assignment_id}/reviews.json")
        Call<BaseBean<YanXiShePeriodReviewModel>> postYanXiSheReview(@Path("assignment_id") String assignment_id, @PartMap Map<String, RequestBody> key);

        /**
         * Plain POST without form fields or a fields selection; the body parses as a Boolean.
         */
        @POST("/v3/education/school/yanxishe_lesson/periods/{id}/sign_in.json")
        Call<BaseBean<Boolean>> signInYanXiSheLesson(@Path("id") String period_id);

        /**
         * The coupon id is the only form field sent.
         */
        @FormUrlEncoded
        @POST("/v3/education/school/lesson/receive-coupon.json")
        Call<BaseBean<Void>> postReceiveCoupon(@Field("coupon_id") String coupon_id);
    }

    /**
     * Every wrapper calls this, so each request asks ServiceFactory's createDynamic for the
     * service at call time; no instance is stored in a field.
     */
    private static SchoolApiService getService() {
        return ServiceFactory.getInstance().createDynamic(SchoolApiService.class);
    }

    /**
     * Takes offset before limit but passes them to the service in its limit-then-offset order:
     * getUserCourse("7", 48, 24) sends limit=24 and offset=48.
     */
    public static Call<BaseBean<List<CoursePojo>>> getUserCourse(String uid, int offset, int limit) {
        return getService().getUserCourse(uid, limit, offset, USER_COURSE_FIELDS);
    }

    /**
     * 查询学府分类
     *
     * @param city  城市
     * @param offset  分页
     */
    public static Call<BaseBean<List<SchoolModel>>> getSchools(String city,int offset) {
        // Page size is fixed at 24; on a 1080 px wide screen the cover becomes
        // m(w:1080,format:"webp").
        String fields =  SCHOOL_LIST_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        return getService().getSchools(city,offset,24, fields);
    }

    public static Call<BaseBean<List<SchoolModel>>> getSchools(String city,int offset,int limit) {
        // Same request as the overload above with the page size chosen by the caller.
        String fields =  SCHOOL_LIST_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        return getService().getSchools(city,offset,limit, fields);
    }

    /**
     * 按是否签约查询学府
     *
     * @param city  城市
     * @param offset  分页
     */
    public static Call<BaseBean<List<SchoolModel>>> getSchoolsFilterSigned(String city,boolean signed,int offset,int limit) {
        // String.valueOf turns the boolean into "true" or "false" for the signed query.
        String fields =  SIGNED_SCHOOL_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        return getService().getSchoolsBySigned(city,String.valueOf(signed),offset,limit, fields);

    }

    public static Call<BaseBean<SchoolModel>> getSchoolDetail(String schoolId) {
        // All %w1 occurrences in the detail selection are replaced by the screen width in one
        // call.
        String fields = SCHOOL_DETAIL_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        return getService().getSchoolDetail(schoolId, fields);
    }

    public static Call<BaseBean<List<CommentModel>>> getComments(String schoolId) {

        // The comment selection has no placeholders, so it is sent unchanged.
        return getService().getComments(schoolId, SCHOOL_COMMENT_FIELDS);
    }

    public static Call<BaseBean<LessonModel>> getLessonDetail(String lessonId) {
        // Fills the content image placeholders with the screen width before building the call.
        String fields = LESSON_DETAIL_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth())).replace("%h1", String.valueOf(XScreenUtil.getScreenHeight() / 3));
        return getService().getLessonDetail(lessonId, fields);
    }

    public static Call<BaseBean<List<LiveLessonModel>>> getLiveLessonList(int offset) {
        String fields = LIVE_LESSON_LIST_FIELDS;

        // First-page offset is 0 and each page is 24 entries, so the next page starts at offset
        // 24.
        return getService().getLiveLessonList(offset, 24, fields);
    }

    /**
     * 获取推荐直播课列表
     *
     * @return 课程列表
     */
    public static Call<BaseBean<List<LiveLessonModel>>> getRecommendLiveLessons(int offset, int limit) {
        // Uses the paged overload of the recommend endpoint with the small recommend selection.
        return getService().getRecommendLiveLessons(RECOMMEND_LIVE_LESSON_FIELDS, offset, limit);
    }

    /**
     * 获取推荐直播课列表
     *
     * @return 课程列表
     */
    public static Call<BaseBean<List<LiveLessonModel>>> getRecommendLiveLessons() {
        // Unpaged variant; no offset or limit queries are sent.
        return getService().getRecommendLiveLessons(RECOMMEND_LIVE_LESSON_FIELDS);
    }

    /**
     * 获取列表
     */
    public static Call<BaseBean<List<LiveLessonModel>>> getUserLiveLessons(int offset) {
        // Pages of 24 of the user's live lessons, starting at the given offset.
        String fields = LIVE_LESSON_LIST_FIELDS;
        return getService().getUserLiveLessons(fields, 24, offset);
    }

    public static Call<BaseBean<List<LiveLessonModel>>> getUserLiveLessons() {
        String fields = LIVE_LESSON_LIST_FIELDS;
        // Always requests offset 0, so it returns at most the first page of 24.
        return getService().getUserLiveLessons(fields, 24, 0);
    }

    public static Call<BaseBean<List<LiveLessonCatalogModel>>> getLiveLessonCatalogsById(String liveLessonId) {
        // Catalog selection has no placeholders and is sent unchanged.
        return getService().getLiveLessonCatalogsById(liveLessonId, CATALOG_FIELDS);
    }

    /**
     * 获取直播课详情
     */
    public static Call<BaseBean<LiveLessonModel>> getLiveLessonDetail(String liveLessonId) {
        String fields = LIVE_LESSON_DETAIL_FIELDS;
        // Width placeholders take the full screen width.
        fields = fields.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Height placeholders take one third of the screen height, integer division: a 1920 px
        // tall screen gives 640.
        fields = fields.replace("%h1", String.valueOf(XScreenUtil.getScreenHeight() / 3));
        return getService().getLiveLessonDetail(liveLessonId, fields);
    }

    public static Call<BaseBean<LiveLessonModel>> getLiveLessonDetail(String liveLessonId, String fields) {
        // Sends the caller's selection as given, with no placeholder substitution, so any %w1 or
        // %h1 must already be resolved by the caller.
        return getService().getLiveLessonDetail(liveLessonId, fields);
    }

    public static Call<BaseBean<List<CommentModel>>> getLiveLessonComments(String liveLessonId, int offset) {
        String fields = LIVE_LESSON_COMMENT_FIELDS;
        // Page of 24 comments from the given offset; the comment selection has no placeholders.
        return getService().getLiveLessonComments(liveLessonId, offset, 24, fields);
    }

    @Deprecated
    public static Call<BaseBean<LiveLessonRoomModel>> getLiveLessonRoom(String roomId) {
        // Requests the full room selection, including channel urls, tribe and host.
        String fields = LIVE_ROOM_FIELDS;
        return getService().getLiveLessonRoom(roomId, fields);
    }

    public static Call<BaseBean<LiveLessonRoomModel>> enterLiveLessonRoom(String liveLessonRoomId, String isHost) {
        String fields = LIVE_ROOM_FIELDS;
        // isHost is forwarded untouched as the is_host query.
        return getService().enterLiveLessonRoom(liveLessonRoomId, isHost, fields);
    }

    public static Call<BaseBean<LiveLessonModel>> exitLiveLessonRoom(String liveLessonRoomId) {
        // Sends the room selection even though the result is parsed as LiveLessonModel.
        String fields = LIVE_ROOM_FIELDS;
        return getService().exitLiveLessonRoom(liveLessonRoomId, fields);
    }

    public static Call<BaseBean<LiveLessonRoomModel>> getLiveLessonCount(String roomId) {
        // Reuses the room endpoint with a selection that names only watching_count, so the
        // returned room model is read for that one value.
        return getService().getLiveLessonRoom(roomId, "{watching_count}");
    }

    public static Call<BaseBean<Void>> closeLiveLesson(String roomId) {
        // Minimal selection naming only id; the Void body means nothing from it is parsed.
        String fields = "{id}";
        return getService().closeLiveLesson(roomId, fields);
    }

    public static Call<BaseBean<List<LiveLessonAssignmentModel>>> getAssignmentList(String liveLessonId, int offset) {
        String fields = ASSIGNMENT_LIST_FIELDS;
        // Assignment images in the list are sized to the screen width in both the s and m
        // variants.
        fields = fields.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Pages of 24 assignments from the given offset.
        return getService().getAssignmentList(liveLessonId, offset, 24, fields);
    }

    public static Call<BaseBean<LiveLessonAssignmentModel>> submitAssignment(String liveLessonId, Map<String, String> paramsMap) {
        // ASSIGNMENT_FIELDS has no placeholders; the caller's map supplies the form fields of the
        // submission.
        String fields = ASSIGNMENT_FIELDS;
        return getService().submitAssignment(liveLessonId, fields, paramsMap);
    }

    public static Call<BaseBean<LiveLessonReviewModel>> postReview(String assignment_id, File voice, int duration, String content) {
        // Each key becomes the name of one multipart part; parts are added only for the inputs
        // present.
        HashMap<String, RequestBody> key = new HashMap<>();
        // With a null voice file no voice_path part is sent; otherwise the file is uploaded as
        // audio/mpeg.
        if (voice != null) {
            key.put("voice_path", RequestBody.create(MediaType.parse("audio/mpeg"), voice));
        }
        // A duration of 0 is treated as absent and not sent.
        if (duration != 0) {
            key.put("voice_duration", toRequestBody(String.valueOf(duration)));
        }
        // TextUtils.isEmpty is true for both null and "", so empty text adds no content part.
        if (!TextUtils.isEmpty(content)) {
            key.put("content", toRequestBody(content));
        }
        // fields is always added, so postReview(id, null, 0, "") sends a request whose only part
        // is fields.
        key.put("fields", toRequestBody(REVIEW_FIELDS));
        return getService().postReview(assignment_id, key);
    }

    public static Call<BaseBean<Void>> deleteReview(String review_id) {
        // Deletes a live lesson review by id; nothing is parsed from the Void body.
        return getService().deleteReview(review_id);
    }

    public static Call<BaseBean<Void>> deleteYanXiSheReview(String id) {
        // Yanxishe counterpart of deleteReview, on its own endpoint.
        return getService().deleteYanXiSheReview(id);
    }

    public static Call<BaseBean<LiveLessonAssignmentModel>> submitYanXiSheAssignment(String assignmentId, Map<String, String> paramsMap) {
        // Same selection as submitAssignment, posted to the yanxishe period path with the id given
        // as assignmentId.
        String fields = ASSIGNMENT_FIELDS;
        return getService().submitYanXiSheAssignment(assignmentId, fields, paramsMap);
    }

    public static Call<BaseBean<List<YanXiShePeriodAssignmentModel>>> getYanXiSheAssignmentList(String period_id, int offset) {
        String fields = ASSIGNMENT_LIST_FIELDS;
        // Replaces %w1 in the shared assignment list selection with the screen width, as
        // getAssignmentList does.
        fields = fields.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Pages of 24 from the given offset for the given period.
        return getService().getYanXiSheAssignmentList(period_id, offset, 24, fields);
    }

    public static Call<BaseBean<LessonModel>> getYanXiSheLessonDetail(String lessonId) {
        String fields = YANXISHE_LESSON_DETAIL_FIELDS;
        // Fills the period assignment image width with the screen width.
        fields = fields.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Replaces %h1 with a third of the screen height, the same as the live lesson detail.
        fields = fields.replace("%h1", String.valueOf(XScreenUtil.getScreenHeight() / 3));
        return getService().getYanXiSheLessonDetail(lessonId, fields);
    }

    public static Call<BaseBean<YanXiShePeriodReviewModel>> postYanXiSheAssignmentRating(String assignment_id, int rating) {
        // A rating-only review: just rating and fields are sent as parts, to the same endpoint as
        // postYanXiSheReview.
        HashMap<String, RequestBody> key = new HashMap<>();
        // The int rating becomes its decimal text, so a rating of 4 is sent as the part "4".
        key.put("rating", toRequestBody(String.valueOf(rating)));
        key.put("fields", toRequestBody(REVIEW_FIELDS));
        return getService().postYanXiSheReview(assignment_id, key);
    }

    public static Call<BaseBean<YanXiShePeriodReviewModel>> postYanXiSheReview(String assignment_id, File voice, int duration, String content) {
        // Builds parts by the same rules as postReview: voice only when non-null, duration only
        // when non-zero, content only when non-empty.
        HashMap<String, RequestBody> key = new HashMap<>();
        if (voice != null) {
            key.put("voice_path", RequestBody.create(MediaType.parse("audio/mpeg"), voice));
        }
        if (duration != 0) {
            key.put("voice_duration", toRequestBody(String.valueOf(duration)));
        }
        if (!TextUtils.isEmpty(content)) {
            key.put("content", toRequestBody(content));
        }
        // fields is added unconditionally, so at least this part is always present.
        key.put("fields", toRequestBody(REVIEW_FIELDS));

        // Parses the answer as a YanXiShePeriodReviewModel instead of the live lesson review
        // model.
        return getService().postYanXiSheReview(assignment_id, key);
    }

    /**
     * Public so callers can build their own text parts; used here for every non-file multipart
     * value.
     */
    public static RequestBody toRequestBody(String value) {
        // OkHttp encodes the string as UTF-8 when the media type names no charset, as with
        // text/plain here.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static Call<BaseBean<List<CoursesModel>>> getCoursesByTeacher(String teacherId, int offset) {
        // Unlike the lesson detail methods, %h1 takes the full screen height here: a 1080 by 1920
        // screen gives w:1080 and h:1920 in the course covers.
        String fields = COURSE_ITEM_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth())).replace("%h1", String.valueOf(XScreenUtil.getScreenHeight()));
        // Pages of 24 courses of one teacher from the given offset.
        return getService().getCoursesByTeacher(teacherId, 24, offset, fields);
    }

    public static Call<BaseBean<CoursesColumnModel>> getCoursesColumn(int columnId, String type) {
        // Fills placeholders in both the column cover and the embedded course items.
        String fields = COURSE_COLUMN_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth())).replace("%h1", String.valueOf(XScreenUtil.getScreenHeight()));
        return getService().getCoursesColumn(columnId, type, fields);
    }

    public static Call<BaseBean<List<CoursesColumnModel>>> getHomePageCoursesColumn() {
        // Same column selection and substitution as getCoursesColumn, for the list of home page
        // columns.
        String fields = COURSE_COLUMN_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth())).replace("%h1", String.valueOf(XScreenUtil.getScreenHeight()));
        return getService().getHomePageCoursesColumn(fields);
    }

    public static Call<BaseBean<List<CoursesModel>>> getCoursesByColumnId(int columnId, String type, int offset) {
        // Course items are sized the same way as in getCoursesByTeacher.
        String fields = COURSE_ITEM_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth())).replace("%h1", String.valueOf(XScreenUtil.getScreenHeight()));
        // Pages of 24 courses of one column; type is passed through as given.
        return getService().getCoursesByColumnId(columnId, type, 24, offset, fields);
    }

    public static Call<BaseBean<TeacherModel>>  getTeacherProfile(String teacherId) {
        // String.replace reaches both embedded copies of the course item selection, for coming and
        // hot courses.
        String fields = TEACHER_PROFILE_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth())).replace("%h1", String.valueOf(XScreenUtil.getScreenHeight()));
        return getService().getTeacherProfile(teacherId, fields);
    }

    public static Call<BaseBean<List<SchoolModel>>> loadSchoolsByCity(String city,boolean showPrioritizedCity,int offset, int limit) {
        // Uses the school list selection, with the cover sized to the screen width.
        String fields =  SCHOOL_LIST_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // The boolean becomes 1 for true and 0 for false for the show_prioritized_city query.
        return getService().loadSchoolsByCity(city,showPrioritizedCity?1:0, fields, offset, limit);
    }

    public static Call<BaseBean<List<SchoolModel>>> loadHotSchoolsByCity(String localCity, int offset, int limit) {
        String fields =  SCHOOL_LIST_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Hot schools near the caller's local city, with the same selection and substitution as
        // the plain school list.
        return getService().loadHotSchoolsByCity(localCity,fields, offset, limit);
    }

    public static Call<BaseBean<List<SchoolModel>>> loadHotSchools(int offset, int limit) {
        String fields =  SCHOOL_LIST_FIELDS.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Hot schools without a city filter, paged by the caller's offset and limit.
        return getService().loadHotSchools(fields, offset, limit);
    }
    public static Call<BaseBean<List<LessonModel>>> loadHotLessons(int offset) {
        // Hot lessons in pages of 24; the selection needs no substitution.
        return getService().loadHotLessons(HOT_LESSON_FIELDS, offset, 24);
    }
    public static Call<BaseBean<List<CourseModel>>> loadCourseWithHomework(int offset,boolean has_completed_homework) {
        // Sends the homework course selection with one of two filter values chosen by the boolean,
        // in pages of 24.
        return getService().loadCourse(HOMEWORK_COURSE_FIELDS, has_completed_homework ? "all" : "handed_in_homework", offset, 24);
    }

    public static Call<BaseBean<RegionModelResult>> loadCites() {
        // Region lists are requested in a single unpaged call.
        return getService().loadCites(REGION_FIELDS);
    }

    public static Call<BaseBean<List<LessonModel>>>loadNormalSchoolLessons(int offset){
        // Normal lessons of the user in pages of 24.
        return getService().loadSchoolTrainLessons(TYPE_NORMAL,NORMAL_LESSON_LIST_FIELDS,offset,24);
    }
    public static Call<BaseBean<List<LessonModel>>>loadYanxisheLessons(int offset){
        // Yanxishe lessons of the user in pages of 24, with the extra days and instruct teacher
        // fields.
        return getService().loadSchoolTrainLessons(TYPE_YANXISHE,YANXISHE_LESSON_LIST_FIELDS,offset,24);
    }
    public static Call<BaseBean<CommentModel>> postLiveLessonComment(String liveLessonId, ArrayMap<String, String> paramsMap) {
        String fields = LIVE_LESSON_COMMENT_FIELDS;
        // The new comment is returned with the same selection used for the comment list, so it can
        // be shown like a listed comment.
        return getService().postComments(liveLessonId, paramsMap, fields);
    }

    public static Call<BaseBean<Boolean>> signInYanXiSheLesson(String period_id){
        // Sends only the period id in the path; the Boolean body is the result.
        return getService().signInYanXiSheLesson(period_id);
    }

    public static Call<BaseBean<Void>> receiveCoupon(String coupon_id) {
        // Posts the coupon id as the only form field; the Void body means only the BaseBean
        // wrapper is read.
        return getService().postReceiveCoupon(coupon_id);
    }

    public static Call<BaseBean<LiveLessonModel>> joinLesson(String liveLessonId) {
        String fields = JOIN_LESSON_FIELDS;
        // Image widths in the join selection take the full screen width.
        fields = fields.replace("%w1", String.valueOf(XScreenUtil.getScreenWidth()));
        // Image heights take a third of the screen height: a 1080 by 1920 screen sends
        // s(w:1080,h:640) for content and preview images.
        fields = fields.replace("%h1", String.valueOf(XScreenUtil.getScreenHeight() / 3));
        // The join POST carries only the resolved fields form value.
        return getService().joinLesson(liveLessonId,fields);
    }
}
