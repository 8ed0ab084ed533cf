/*
 * Registers community screens: initRouterTable puts ten route strings, each mapped to its own
 * activity class. initExtraRouteList adds nothing, so this module contributes no extra URLs.
 */
package com.cytevan.router.router;

import android.app.Activity;

import com.cytevan.community.activitys.ArticleDetailActivity;
import com.cytevan.community.activitys.ArticleTagActivity;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.activitys.CreateTopicActivity;
import com.cytevan.community.activitys.NewArticleDetailActivity;
import com.cytevan.community.activitys.SvideoActivity;
import com.cytevan.community.activitys.TopicGroupActivity;
import com.cytevan.community.activitys.TopicNewestActivity;
import com.cytevan.community.activitys.TopicsInAlbumActivity;
import com.cytevan.community.activitys.live.LiveSummaryActivity;

import java.util.List;
import java.util.Map;

public class AnnotatedRouterTableInitializer$$Community implements IActivityRouteTableInitializer {

    /**
     * The body is empty, so the list comes back from this initializer unchanged.
     */
    @Override
    public void initExtraRouteList(List<String> extra) {
    }

    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> routeTable) {
        routeTable.put("lorroro://course", CourseDetailActivity.class);
        routeTable.put("lorroro://create_topic", CreateTopicActivity.class);
        routeTable.put("lorroro://topics/newest", TopicNewestActivity.class);
        routeTable.put("lorroro://courses_in_group", TopicGroupActivity.class);
        // The ':{id}' marker is stored verbatim as part of the key. put does no parsing, so
        // whether a concrete article URL finds this entry depends on how the router compares URLs
        // against these pattern strings.
        routeTable.put("lorroro://articles/:{id}", ArticleDetailActivity.class);
        routeTable.put("lorroro://group/short-video-detail", SvideoActivity.class);
        routeTable.put("lorroro://albums", TopicsInAlbumActivity.class);
        routeTable.put("lorroro://articles_in_tag", ArticleTagActivity.class);
        routeTable.put("lorroro://live_summary_list", LiveSummaryActivity.class);
        // Two article screens coexist: article-detail goes to NewArticleDetailActivity, while the
        // articles/:{id} pattern goes to ArticleDetailActivity.
        routeTable.put("lorroro://article-detail", NewArticleDetailActivity.class);
    }

}
