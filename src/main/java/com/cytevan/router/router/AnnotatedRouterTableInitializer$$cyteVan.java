/*
 * Registers app-level screens: initRouterTable maps twenty-three route strings to thirteen
 * activity classes, and eleven of those strings go to FullWeexActivity. initExtraRouteList adds
 * nothing.
 */
package com.cytevan.router.router;

import android.app.Activity;

import com.cytevan.activity.CommunityEntryActivity;
import com.cytevan.activity.ContentSpecialDetailActivity;
import com.cytevan.activity.CourseTagActivity;
import com.cytevan.activity.CourseTagSummaryActivity;
import com.cytevan.activity.EducationEntryActivity;
import com.cytevan.activity.ForceActivity;
import com.cytevan.activity.FullWeexActivity;
import com.cytevan.activity.MJLSearchActivity;
import com.cytevan.activity.MainFragmentTabActivity;
import com.cytevan.activity.OpusStyleActivity;
import com.cytevan.activity.ShareSearchResultActivity;
import com.cytevan.activity.search.IntegratedSearchResultActivity;
import com.cytevan.activity.search.TopicSearchResultActivity;

import java.util.List;
import java.util.Map;

public class AnnotatedRouterTableInitializer$$cyteVan implements IActivityRouteTableInitializer {

    @Override
    public void initExtraRouteList(List<String> extra) {
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        // If another initializer puts an identical key into the same map, put replaces the class
        // and the last call wins. No key here repeats a key from the other initializers shown.
        routeTable.put("lorroro://opus_style_search", OpusStyleActivity.class);
        routeTable.put("lorroro://content_special/:{id}", ContentSpecialDetailActivity.class);
        routeTable.put("lorroro://mjl_search", MJLSearchActivity.class);
        routeTable.put("lorroro://opus_search", ShareSearchResultActivity.class);
        // ForceActivity's key lists three query markers, title, bundle_url and web_url, in that
        // order, all held verbatim in the key.
        routeTable.put("lorroro://open_in_force?title=:{title}&bundle_url=:{bundle_url}&web_url=:{web_url}", ForceActivity.class);
        routeTable.put("lorroro://course_tag_summary", CourseTagSummaryActivity.class);
        routeTable.put("lorroro://atest_circle_index", CommunityEntryActivity.class);
        routeTable.put("lorroro://atest_course_index", EducationEntryActivity.class);
        routeTable.put("lorroro://main_search_result", IntegratedSearchResultActivity.class);
        routeTable.put("lorroro://topic_search", TopicSearchResultActivity.class);
        // Eleven keys, from here through school_news, all resolve to FullWeexActivity, so the
        // table distinguishes them only by key text. Here the query name url carries the marker
        // bundle_url, whereas in open_in_force the names match. The later keys carry markers such
        // as type, segment, id, title or tags, or none at all.
        routeTable.put("lorroro://openweex?url=:{bundle_url}&web_url=:{web_url}&title=:{title}&params=:{params}", FullWeexActivity.class);
        routeTable.put("lorroro://vip_introduce?type=:{type}&segment=:{segment}", FullWeexActivity.class);
        routeTable.put("lorroro://vip_my_info?type=:{type}", FullWeexActivity.class);
        routeTable.put("lorroro://auto_vip_introduce", FullWeexActivity.class);
        routeTable.put("lorroro://my_super_vip_growth_value", FullWeexActivity.class);
        routeTable.put("lorroro://super_vip_receive_coupon", FullWeexActivity.class);
        routeTable.put("lorroro://online_course_summary", FullWeexActivity.class);
        routeTable.put("lorroro://hot_online_courses?id=:{id}&title=:{title}", FullWeexActivity.class);
        routeTable.put("lorroro://all_online_courses?tags=:{tags}", FullWeexActivity.class);
        routeTable.put("lorroro://all_schools", FullWeexActivity.class);
        routeTable.put("lorroro://school_news", FullWeexActivity.class);
        routeTable.put("lorroro://home_recommend", MainFragmentTabActivity.class);
        routeTable.put("lorroro://courses_in_tag", CourseTagActivity.class);
    }

}
