/*
 * Registers the app's deep-link routes in the shared AppRoute instance and turns each one into a
 * screen launch. initRouteMap first empties the route table, then binds every pattern to a
 * RouterCallback whose run method gets two inputs: a params map for patterns with a ":name"
 * segment (such as "detail/:id"), and a Bundle of named values for the other routes. Each callback
 * opens its target on the callback's mActivity. Because the table is rebuilt on each call,
 * initRouteMap has to run before links are dispatched. Many routes first check UserDataUtil's
 * login state and send signed-out users to LoginActivity, and recruitment routes also branch on
 * XRecruitmentIdentityUtil's identity code, falling back to openJobEntry.
 */
package com.cytevan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytevan.activity.CourseTagActivity;
import com.cytevan.activity.CourseTagSummaryActivity;
import com.cytevan.activity.MJLSearchActivity;
import com.cytevan.activity.MainFragmentTabActivity;
import com.cytevan.activity.ManicureTopicActivity;
import com.cytevan.activity.ShareSearchResultActivity;
import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.activity.mall.BrandCategoryActivity;
import com.cytevan.activity.search.MainSearchActivity;
import com.cytevan.activity.search.SpeechSearchActivity;
import com.cytevan.community.activitys.ArticleDetailActivity;
import com.cytevan.community.activitys.ArticleTagActivity;
import com.cytevan.community.activitys.CommentDetailActivity;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.activitys.CreateOpusActivity;
import com.cytevan.community.activitys.CreateTopicActivity;
import com.cytevan.community.activitys.DiscussionDetailActivity;
import com.cytevan.community.activitys.GroupActivity;
import com.cytevan.community.activitys.MJLInfoActivity;
import com.cytevan.community.activitys.OpusCommentActivity;
import com.cytevan.community.activitys.RankingActivity;
import com.cytevan.community.activitys.RecommendActivity;
import com.cytevan.community.activitys.ReviewHomeworkActivity;
import com.cytevan.community.activitys.SeekOpusTutorialActivity;
import com.cytevan.community.activitys.TopicActivity;
import com.cytevan.community.activitys.TopicGroupActivity;
import com.cytevan.community.activitys.TopicNewestActivity;
import com.cytevan.community.activitys.TopicsInAlbumActivity;
import com.cytevan.community.activitys.live.LiveHostActivity;
import com.cytevan.community.activitys.live.LiveReviewActivity;
import com.cytevan.community.activitys.live.LiveSummaryActivity;
import com.cytevan.community.activitys.opus.SharesTagActivity;
import com.cytevan.community.content.TopicCourseType;
import com.cytevan.community.content.intents.CommentIntent;
import com.cytevan.community.content.intents.CreateTopicIntent;
import com.cytevan.community.extra.page.live_room.LiveRoomActivity;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.VideoActivity;
import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.activity.user.AuthenticationActivity;
import com.cytevan.core.business_center.activity.user.AuthenticationCompleteActivity;
import com.cytevan.core.business_center.activity.user.InputPhoneActivity;
import com.cytevan.core.business_center.content.RankType;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.content.intents.VideoIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.ShareExtraActionsModel;
import com.cytevan.core.business_center.models.ShareWeappModel;
import com.cytevan.core.business_center.models.community.GroupModel;
import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.route.AppRouteCenter;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.MyAlertDialogInit;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.popup.UpdatePopupWindow;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.education.view.activity.CourseCategoryActivity;
import com.cytevan.education.view.activity.CourseCategoryListActivity;
import com.cytevan.education.view.activity.CoursesColumnDetailActivity;
import com.cytevan.education.view.activity.EducationParticipatedActivity;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.education.view.activity.LiveLessonActivity;
import com.cytevan.education.view.activity.LiveLessonDiscussionTabActivity;
import com.cytevan.education.view.activity.LiveLessonListActivity;
import com.cytevan.education.view.activity.LiveLessonReviewActivity;
import com.cytevan.education.view.activity.MyYanXiSheLessonDetailActivity;
import com.cytevan.education.view.activity.SchoolInfoDetailActivity;
import com.cytevan.education.view.activity.SchoolSummaryActivity;
import com.cytevan.education.view.activity.StudentLiveActivity;
import com.cytevan.education.view.activity.TeacherLiveActivity;
import com.cytevan.education.view.activity.TeacherProfileActivity;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.CreateCompanyActivity;
import com.cytevan.job.view.activity.CreateResumeStep1Activity;
import com.cytevan.job.view.activity.EditResumeActivity;
import com.cytevan.job.view.activity.JobActivityActivity;
import com.cytevan.job.view.activity.JobDetailActivity;
import com.cytevan.job.view.activity.JobGuideActivity;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;
import com.cytevan.job.view.activity.PrivilegeCardCategoryDetailActivity;
import com.cytevan.job.view.activity.RefreshCompaniesActivity;
import com.cytevan.job.view.activity.RefreshResumeActivity;
import com.cytevan.job.view.activity.ResumeActivityActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.mall.activity.CartActivity;
import com.cytevan.mall.activity.ExchangeVouchersActivity;
import com.cytevan.mall.activity.FlashSalesActivity;
import com.cytevan.mall.activity.GoodsCategoryActivity;
import com.cytevan.mall.activity.GoodsSearchResultActivity;
import com.cytevan.mall.activity.MallServiceListActivity;
import com.cytevan.mall.activity.MyOrderDetailActivity;
import com.cytevan.mall.activity.OrderListActivity;
import com.cytevan.mall.activity.PopularGoodsActivity;
import com.cytevan.mall.activity.PreSaleOrderDetailActivity;
import com.cytevan.mall.view.activity.MallMessagesActivity;
import com.cytevan.mall.view.activity.OrderPreviewActivity;
import com.cytevan.mall.view.activity.VoucherListActivity;
import com.tencent.smtt.sdk.TbsVideo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由集合
 */

@Deprecated
public class RouteUtil {

    /**
     * Picks the recruitment entry page from the online config key
     * "recruitment_noidentity_enter_page", whose default is "". Only the value "page_guide" opens
     * JobGuideActivity directly. "page_resume_center", the empty default and any other value all
     * go through RouteProxy to the "job_index" link, so the job_index route registered below
     * decides what opens. The routes below call this when the user has no recruitment identity.
     */
    private static void openJobEntry(Activity activity) {
        String page = OnlineConfigUtil.getParams(activity, "recruitment_noidentity_enter_page", "");
        switch (page) {
            case "page_resume_center": //简历中心
                RouteProxy.goActivity(activity, "lorroro://job_index");
                break;
            case "page_guide":
                JobGuideActivity.goActivity(activity);
                break;
            default:
                RouteProxy.goActivity(activity, "lorroro://job_index");
                break;
        }
    }

    /**
     * Builds the whole route table in one pass. Each initMap call pairs a pattern with an
     * anonymous callback, and nothing is opened here: the callbacks run later, when a link
     * matching their pattern is dispatched. Path-style patterns read their values from params,
     * while the plain names read query-like values from the Bundle argument, which some callbacks
     * call intent or bundle.
     */
    public static void initRouteMap() {
        AppRoute appRoute = AppRoute.getInstance();
        // Empties the table before registering, so every call to this method ends with the same
        // set of entries as the calls below define.
        appRoute.cleanRoute();

        // Opens a web page inside the app. The target URL travels percent-encoded in the ":url"
        // segment and is decoded as UTF-8, so "a%20b+c" becomes "a b c", because URLDecoder turns
        // '+' into a space. The trailing false is the same flag that openurl_in_app_full_screen
        // sets to true.
        appRoute.initMap("openurl/:url", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != params && params.containsKey("url")) {
                    try {
                        // UTF-8 is a charset every Java platform must support, so the
                        // UnsupportedEncodingException branch is only there to satisfy the checked
                        // exception.
                        WebActivity.goActivity(mActivity, null, URLDecoder.decode(params.get("url"), "utf-8"), false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Behaves exactly like "openurl/:url": same decoding, same WebActivity call and same false
        // flag.
        appRoute.initMap("openurl2/:url", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != params && params.containsKey("url")) {
                    try {
                        WebActivity.goActivity(mActivity, null, URLDecoder.decode(params.get("url"), "utf-8"), false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Hands the decoded URL to whatever external app handles ACTION_VIEW for it, instead of
        // the in-app WebActivity.
        appRoute.initMap("openurl3/:url", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != params && params.containsKey("url")) {
                    try {
                        mActivity.startActivity(new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .setData(Uri.parse(URLDecoder.decode(params.get("url"), "utf-8"))));
                    } catch (UnsupportedEncodingException | ActivityNotFoundException e) {
                        // ActivityNotFoundException is raised when no installed app can handle the
                        // URI. Catching it means such a link only logs a stack trace and leaves
                        // the user where they are.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Opens a single share detail by the path id. The null third argument means no surrounding
        // id list, unlike the "opus" route, which can pass a list.
        appRoute.initMap("detail/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != params && params.containsKey("id")) {
                    SharesDetailActivity.goActivity(mActivity, params.get("id"), null);
                }
            }
        });

        // Path form of the topic link. The "topic" route below opens the same screen with the id
        // taken from the Bundle instead.
        appRoute.initMap("topic/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != params && params.containsKey("id")) {
                    TopicActivity.goActivity(mActivity, params.get("id"));
                }
            }
        });

        appRoute.initMap("tutorial_ranking", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                SeekOpusTutorialActivity.goActivity(mActivity);
            }
        });

        // Chooses between a web page and the native flash-sale list from online config.
        appRoute.initMap("flash_sale_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                String flash_sale_h5_ab_test = OnlineConfigUtil.getParams(mActivity, "flash_sale_h5_switch", "0");
                // Only the exact string "1" opens the web page. The default "0" and any other
                // value keep the native FlashSalesActivity.
                if (flash_sale_h5_ab_test.equals("1") /*开启H5页面*/) {
                    // The page address also comes from online config, with the built-in address as
                    // the fallback when the key is absent.
                    WebActivity.goActivity(mActivity, null, OnlineConfigUtil.getParams(mActivity, "flash_sale_index_H5_url", "http://m.shop.example/#!flash-sale"));
                } else {
                    FlashSalesActivity.goActivity(mActivity);
                }
            }
        });
        // Asks for confirmation before dialing. The number comes from the "telephone" Bundle
        // value, and the dialog is titled "拨打电话", "make a call". Nothing is shown if the Bundle
        // lacks the number or the callback has no activity.
        appRoute.initMap("dail", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != intent && intent.containsKey("telephone") && null != mActivity) {
                    MyAlertDialogInit.getInstance().callPhoneDialog(mActivity, "拨打电话", (String) intent.get("telephone"));
                }
            }
        });
        appRoute.initMap("goods_search", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != intent && intent.containsKey("keyword")) {
                    // The keyword is passed twice, as both the screen title and the search
                    // keyword, and the category and the extra filters stay null.
                    GoodsSearchResultActivity.goActivity(mActivity, null, (String) intent.get("keyword"), (String) intent.get("keyword"), null);
                }
            }
        });
        // Builds a goods list from an optional title, category_id and keyword, plus extra filters
        // sent as dotted keys.
        appRoute.initMap("goods_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                XLogUtil.log().e(intent.toString() + "====");
                Set<String> keys = intent.keySet();
                HashMap<String, String> keyMap = new HashMap<>();
                for (String key : keys) {
                    XLogUtil.log().e("key=====" + key);
                    // Only keys that contain a dot are treated as extra filters. Keys without a
                    // dot other than the three named ones are ignored.
                    if (!key.equals("category_id") && !key.equals("title") && !key.equals("keyword") && key.contains(".")) {
                        String[] aryKey = key.split("\\.");
                        // The part after the dot becomes the filter name. For example,
                        // "filter.brand"="12" adds brand=12, while "a.b.c" splits into three parts
                        // and is dropped.
                        if (aryKey.length == 2) {
                            keyMap.put(aryKey[1], (String) intent.get(key));
                        }
                    }
                }
                // Each of the three named values stays null when its key is absent, and the target
                // receives them as they are.
                String title = null;
                String category_id = null;
                String keyword = null;
                HashMap<String, String> extra_params;
                if (intent.containsKey("title")) {
                    title = (String) intent.get("title");
                }
                if (intent.containsKey("category_id")) {
                    category_id = (String) intent.get("category_id");
                }
                if (intent.containsKey("keyword")) {
                    keyword = (String) intent.get("keyword");
                }
                // An empty filter map is replaced by null, so the target never receives an empty
                // map.
                extra_params = keyMap.isEmpty() ? null : keyMap;
                GoodsSearchResultActivity.goActivity(mActivity, category_id, title, keyword, extra_params);
            }
        });

        // Vouchers are tied to an account, so a signed-out user is sent to login instead; the
        // voucher list does not reopen after login.
        appRoute.initMap("my_voucher_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    VoucherListActivity.goActivity(mActivity);
                } else {
                    LoginActivity.goActivity(mActivity);
                }
            }
        });

        // With a "setting_id" the chat starts for that id, and "page" is passed along, which is
        // null when absent. Without a Bundle or without that key, the default mall chat opens.
        appRoute.initMap("customer_service", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != intent && intent.containsKey("setting_id")) {
                    ChatUtil.directToStartChatById(mActivity, (String) intent.get("setting_id"), (String) intent.get("page"));
                } else {
                    ChatUtil.directToStartMallChat(mActivity);
                }
            }
        });

        // Both "group_id" and "title" must be present. Note that the target takes the title first
        // and the group id second.
        appRoute.initMap("mall_question_groups", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("group_id") && bundle.containsKey("title")) {
                    MallServiceListActivity.goActivity(mActivity, (String) bundle.get("title"), (String) bundle.get("group_id"));
                }
            }
        });

        // Opens tab 1 of the main tab screen. When "index" is non-empty, it is forwarded in a map
        // together with "is_expend_header" if that is also non-empty. For example, index "2" alone
        // gives the map {index: "2"}. Without an index, the plain overload is used.
        appRoute.initMap("course_index", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!XTextUtil.isEmpty((String) bundle.get("index"))) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("index", (String) bundle.get("index"));
                    if (!XTextUtil.isEmpty((String) bundle.get("is_expend_header"))) {
                        map.put("is_expend_header", (String) bundle.get("is_expend_header"));
                    }
                    MainFragmentTabActivity.goActivity(mActivity, null, 1, map);
                } else {
                    MainFragmentTabActivity.goActivity(mActivity, null, 1);
                }
            }
        });

        // All four keys must be present, or nothing opens.
        appRoute.initMap("topic_comment", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle
                        && bundle.containsKey("topic_id")
                        && bundle.containsKey("comment_id")
                        && bundle.containsKey("reply_id")
                        && bundle.containsKey("reply_name")
                        ) {
                    // CommentIntent takes reply_name before reply_id, the reverse of the key check
                    // above. The topic type marks the comment as belonging to a topic;
                    // course_comment and article_comment use their own types.
                    CommentDetailActivity.goActivity(mActivity, new CommentIntent((String) bundle.get("topic_id"), (String) bundle.get("comment_id"), (String) bundle.get("reply_name"), (String) bundle.get("reply_id"), TopicCourseType.topic));
                }
            }
        });

        appRoute.initMap("topic", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle
                        && bundle.containsKey("id")
                        ) {
                    TopicActivity.goActivity(mActivity, (String) bundle.get("id"));
                }
            }
        });

        // Plays a video whose kind depends on which keys are present.
        appRoute.initMap("open_video", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("video_url")) {
                    try {
                        // With both "cover" and "format" present, the video goes to the app's own
                        // players. Without them, it goes to the TbsVideo player at the else
                        // branch.
                        if (bundle.containsKey("cover") && bundle.containsKey("format")) {
                            // Concatenating with "" turns each Bundle value into a String whatever
                            // its stored type. In this branch the URL is used as received and not
                            // URL-decoded.
                            VideoIntent videoIntent = new VideoIntent(bundle.get("video_url") + "", bundle.get("cover") + "", bundle.get("format") + "");
                            // "video" opens VideoActivity with the extra true flag. "playback"
                            // opens the live-lesson replay with course_id and catalog_id, each
                            // defaulting to "". Any other or missing type uses the two-argument
                            // VideoActivity call.
                            if ("video".equals((String) bundle.get("type"))) {
                                VideoActivity.goActivity(mActivity, videoIntent, true);
                            } else if ("playback".equals(bundle.get("type"))) {
                                // 直播回放
                                String course_id = bundle.getString("course_id", "");
                                String catalogId = bundle.getString("catalog_id", "");
                                LiveLessonReviewActivity.goActivity(mActivity, videoIntent, course_id, catalogId);
                            } else {
                                VideoActivity.goActivity(mActivity, videoIntent);
                            }
                        } else {
                            // Only this fallback branch URL-decodes the video address before
                            // playing it.
                            TbsVideo.openVideo(mActivity, URLDecoder.decode((String) bundle.get("video_url"), "utf-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Wraps a single image URL in a one-item gallery and opens the viewer at position 0.
        appRoute.initMap("show_image", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("image_url")) {
                    List<ImageCollectionModel> imageCollectionModelList = new ArrayList<>();

                    ImageCollectionModel imageCollectionModel = new ImageCollectionModel();
                    ImageModel imageModel = new ImageModel();
                    imageModel.setUrl((String) bundle.get("image_url"));
                    // The same ImageModel is set through both setM and setW, so both slots of the
                    // collection show the one URL.
                    imageCollectionModel.setM(imageModel);
                    imageCollectionModel.setW(imageModel);
                    imageCollectionModelList.add(imageCollectionModel);

                    ImageLookActivity.goActivity(mActivity, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, imageCollectionModelList));
                }
            }
        });

        // Opens an image gallery from a JSON array string in "images", starting at "position",
        // which defaults to 0.
        appRoute.initMap("open_images", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("images")) {
                    int position = 0;
                    if (bundle.containsKey("position")) {
                        position = Integer.valueOf((String) bundle.get("position"));
                    }
                    // The string must parse as a JSON array. Each element is mapped onto an
                    // ImageModel by Gson's field matching.
                    JsonArray jsonArray = new JsonParser().parse((String) bundle.get("images")).getAsJsonArray();
                    Gson gson = new Gson();
                    List<ImageCollectionModel> imageCollectionModelList = new ArrayList<>();
                    for (JsonElement jsonElement : jsonArray) {
                        ImageCollectionModel imageCollectionModel = new ImageCollectionModel();
                        ImageModel model = gson.fromJson(jsonElement, ImageModel.class);
                        // As in show_image, one model fills both slots. For example, a
                        // three-element array with position "1" opens a three-image gallery on the
                        // second image.
                        imageCollectionModel.setM(model);
                        imageCollectionModel.setW(model);
                        imageCollectionModelList.add(imageCollectionModel);
                    }
                    ImageLookActivity.goActivity(mActivity, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, imageCollectionModelList));
                }
            }
        });

        appRoute.initMap("check_update", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Runs the update check immediately; the true argument is fixed for this route.
                UpdatePopupWindow.checkUpdateNewest(mActivity, true);
            }
        });

        appRoute.initMap("brands", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                BrandCategoryActivity.goActivity(mActivity);
            }
        });

        // Builds a share payload from Bundle values and opens the share sheet.
        appRoute.initMap("sns_share", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                ShareEntityModel shareEntityModel = new ShareEntityModel();
                // The Bundle keys differ from the model fields: "content" becomes the text,
                // "image" the image URL and "link" the link URL. Absent keys leave those fields
                // null.
                shareEntityModel.setShare_entity_id(((String) intent.get("share_entity_id")));
                shareEntityModel.setText(((String) intent.get("content")));
                shareEntityModel.setImage_url((String) intent.get("image"));
                shareEntityModel.setLink_url((String) intent.get("link"));
                shareEntityModel.setTitle((String) intent.get("title"));

                // "weapp" is a JSON object string. When it is non-empty and parses to a non-null
                // element, its "weapp_id", "path", "image_url" and "weapp_type" entries are each
                // read as strings into a ShareWeappModel.
                if (XTextUtil.isNotEmpty((String) intent.get("weapp"))) {
                    JsonElement weappJson = XGsonUtil.getJsonElement((String) intent.get("weapp"));
                    if (weappJson != null && !weappJson.isJsonNull()) {
                        JsonObject weappJsonObj = weappJson.getAsJsonObject();
                        ShareWeappModel shareWeappModel = new ShareWeappModel();
                        shareWeappModel.setWeappId(weappJsonObj.get("weapp_id").getAsString());
                        shareWeappModel.setPath(weappJsonObj.get("path").getAsString());
                        shareWeappModel.setImageUrl(weappJsonObj.get("image_url").getAsString());
                        shareWeappModel.setWeappType(weappJsonObj.get("weapp_type").getAsString());
                        shareEntityModel.setWeapp(shareWeappModel);
                    }
                }

                // "extra_actions" is a JSON array of objects. Each object contributes one
                // ShareExtraActionsModel, built from its "icon", "data", "type" and "name" strings
                // and kept in array order.
                if (XTextUtil.isNotEmpty((String) intent.get("extra_actions"))) {
                    JsonElement extraActionsJson = XGsonUtil.getJsonElement((String) intent.get("extra_actions"));
                    if (extraActionsJson != null && !extraActionsJson.isJsonNull()) {
                        JsonArray extraActionsJsonArr = extraActionsJson.getAsJsonArray();
                        List<ShareExtraActionsModel> shareExtraActionsModels = new ArrayList<>();
                        for (int i = 0; i < extraActionsJsonArr.size(); i++) {
                            JsonObject extraActionsJsonObj = extraActionsJsonArr.get(i).getAsJsonObject();
                            ShareExtraActionsModel shareExtraActionsModel = new ShareExtraActionsModel();
                            shareExtraActionsModel.setIcon(extraActionsJsonObj.get("icon").getAsString());
                            shareExtraActionsModel.setData(extraActionsJsonObj.get("data").getAsString());
                            shareExtraActionsModel.setType(extraActionsJsonObj.get("type").getAsString());
                            shareExtraActionsModel.setName(extraActionsJsonObj.get("name").getAsString());
                            shareExtraActionsModels.add(shareExtraActionsModel);
                        }
                        shareEntityModel.setExtraActions(shareExtraActionsModels);
                    }
                }

                // The payload is always built, but the share window opens only when the callback
                // holds an activity.
                if (mActivity != null) {
                    ShareUtil.getInstance().openShareWindow(mActivity, shareEntityModel);
                }
            }
        });

        appRoute.initMap("category_navigator_goods_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("category_id") && bundle.containsKey("title")) {
                    // Category listing without a keyword or extra filters; both "category_id" and
                    // "title" are required.
                    GoodsSearchResultActivity.goActivity(mActivity, (String) bundle.get("category_id"), (String) bundle.get("title"), null, null);
                }
            }

        });

        // Opens courses for a tag, looked up either by id or by tag name.
        appRoute.initMap("courses_in_tag", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle intent) {
                if (intent == null) return;
                if (!intent.containsKey("tag") && !intent.containsKey("id")) return;

                // When both keys are present, "id" wins and the tag name is ignored.
                if (intent.containsKey("id")) {
                    CourseTagActivity.goActivityByTagId(mActivity, (String) intent.get("id"));
                } else if (intent.containsKey("tag")) {
                    CourseTagActivity.goActivity(mActivity, (String) intent.get("tag"));
                }
            }
        });

        appRoute.initMap("courses_in_group", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle intent) {
                if (null != intent && intent.containsKey("group_id") && intent.containsKey("title")) {
                    // Builds the group from "group_id" with the fixed display style
                    // "image_text_big", and uses "title" as the screen title.
                    TopicGroupActivity.goActivity(mActivity, (String) intent.get("title"), new GroupModel((String) intent.get("group_id"), "image_text_big"));
                }
            }
        });

        // Requires "order_id" before anything else, so a link without it does nothing, even for a
        // signed-out user.
        appRoute.initMap("order_details", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != intent && intent.containsKey("order_id")) {
                    if (UserDataUtil.getInstance().getLoginStatus()) {
                        // The fixed arguments false, null and 0x70 are passed unchanged on every
                        // call.
                        MyOrderDetailActivity.goActivity(mActivity, (String) intent.get("order_id"), false, null, 0x70);

                    } else {
                        LoginActivity.goActivity(mActivity);
                    }
                }
            }
        });
        appRoute.initMap("presaleorder_details", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null != intent && intent.containsKey("presale_order_id")) {
                    if (UserDataUtil.getInstance().getLoginStatus()) {
                        // Mirrors order_details for pre-sale orders, but passes "" where
                        // order_details passes null.
                        PreSaleOrderDetailActivity.goActivity(mActivity, (String) intent.get("presale_order_id"), false, "", 0x70);

                    } else {
                        LoginActivity.goActivity(mActivity);
                    }
                }
            }
        });

        appRoute.initMap("course", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("id")) {
                    CourseDetailActivity.goActivity(mActivity, (String) bundle.get("id"));
                }
            }
        });

        appRoute.initMap("course_comment", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle
                        && bundle.containsKey("course_id")
                        && bundle.containsKey("comment_id")
                        && bundle.containsKey("reply_id")
                        && bundle.containsKey("reply_name")) {
                    // Same key rule as topic_comment. The id under "course_id" becomes the
                    // CommentIntent's first argument, and the type is the course type.
                    CommentDetailActivity.goActivity(mActivity, new CommentIntent((String) bundle.get("course_id"), (String) bundle.get("comment_id"), (String) bundle.get("reply_name"), (String) bundle.get("reply_id"), TopicCourseType.course));
                }
            }
        });

        // order_list and unpaid_order_list open the same screen and differ only in the code
        // passed: 0x94 here, 0x91 for the unpaid list.
        appRoute.initMap("order_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                OrderListActivity.goActivity(mActivity, 0x94);
            }
        });

        appRoute.initMap("unpaid_order_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                OrderListActivity.goActivity(mActivity, 0x91);
            }
        });

        appRoute.initMap("opus_search", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("keyword")) {
                    // Searches shares by "keyword"; nothing opens without it.
                    ShareSearchResultActivity.goActivity(mActivity, (String) bundle.get("keyword"));
                }
            }
        });

        // shares_in_tag and opuses_in_tag are two names for the same behaviour: both open
        // SharesTagActivity with "tag".
        appRoute.initMap("shares_in_tag", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("tag")) {
                    SharesTagActivity.goActivity(mActivity, (String) bundle.get("tag"));
                }
            }
        });

        appRoute.initMap("opuses_in_tag", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("tag")) {
                    SharesTagActivity.goActivity(mActivity, (String) bundle.get("tag"));
                }
            }
        });

        // In-app web page from a URL-decoded "url" Bundle value, using the three-argument
        // WebActivity call.
        appRoute.initMap("openurl_in_app", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("url")) {
                    try {
                        WebActivity.goActivity(mActivity, null, URLDecoder.decode((String) bundle.get("url"), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same as openurl_in_app except for the final true flag, which the path-based openurl
        // routes set to false.
        appRoute.initMap("openurl_in_app_full_screen", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("url")) {
                    try {
                        WebActivity.goActivity(mActivity, null, URLDecoder.decode((String) bundle.get("url"), "utf-8"), true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Bundle counterpart of "openurl3/:url": it opens the decoded URL in an external app, and
        // the same two exceptions are logged and swallowed.
        appRoute.initMap("openurl_out_app", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("url")) {
                    try {
                        mActivity.startActivity(new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .setData(Uri.parse(URLDecoder.decode((String) bundle.get("url"), "utf-8"))));
                    } catch (UnsupportedEncodingException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Opens a share detail either alone or with a list of neighbours.
        appRoute.initMap("opus", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (bundle == null) return;

                // A single "id" takes precedence. "ids" is used only when "id" is absent.
                if (bundle.containsKey("id")) {
                    SharesDetailActivity.goActivity(mActivity, (String) bundle.get("id"), null);

                } else if (bundle.containsKey("ids")) {
                    // "ids" is a comma-separated list and "index" picks the first item shown,
                    // defaulting to "0". For example, ids "5,8,13" with index "1" opens "8" with
                    // the list [5, 8, 13].
                    String[] ids = bundle.getString("ids").split(",");
                    int initPosition = Integer.valueOf(bundle.getString("index", "0"));
                    SharesDetailActivity.goActivity(mActivity, ids[initPosition], new ArrayList<>(Arrays.asList(ids)));
                }
            }
        });

        appRoute.initMap("opus_search_index", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Opens tab 3 of the main tab screen with no extra parameters.
                MainFragmentTabActivity.goActivity(mActivity, null, 3);
            }
        });

        appRoute.initMap("goods_categories", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                GoodsCategoryActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("albums", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("album_id")) {
                    // Opens the album's topics; nothing happens without "album_id".
                    TopicsInAlbumActivity.goActivity(mActivity, bundle.getString("album_id"));
                }
            }
        });


        appRoute.initMap("articles/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // The path id is passed with -1 as the second argument.
                ArticleDetailActivity.goActivity(mActivity, params.get("id"), -1);
            }
        });
        // Chooses the shop-authentication screen from the user's stored status. Nothing opens when
        // there is no user data.
        appRoute.initMap("shop_authenticate", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (UserDataUtil.getInstance().getUserData() != null) {
                    // Only the status "not_submit" opens the submission form; every other status
                    // opens the completion screen.
                    if (UserDataUtil.getInstance().getUserData().getShop_authentication_status().getStatus().equals("not_submit")) {
                        AuthenticationActivity.goActivity(mActivity);
                    } else {
                        AuthenticationCompleteActivity.goActivity(mActivity);
                    }
                }
            }
        });

        appRoute.initMap("articles_in_tag", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("tag")) {
                    ArticleTagActivity.goActivity(mActivity, (String) bundle.get("tag"));
                }
            }
        });

        appRoute.initMap("article_comment", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("article_id") && bundle.containsKey("comment_id") && bundle.containsKey("reply_id") && bundle.containsKey("reply_name")) {
                    // Same four-key rule as the other comment routes, with "article_id" as the
                    // owner and the article type, whose enum constant is spelled atricle.
                    CommentDetailActivity.goActivity(mActivity, new CommentIntent((String) bundle.get("article_id"), (String) bundle.get("comment_id"), (String) bundle.get("reply_name"), (String) bundle.get("reply_id"), TopicCourseType.atricle));
                }
            }
        });

        // Turns a goods map into an order preview for a signed-in user. The "goods_items" key is
        // checked before the login state.
        appRoute.initMap("order_preview", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle intent) {
                if (null == intent || !intent.containsKey("goods_items")) {
                    return;
                }
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    JSONArray jsonArray = new JSONArray();
                    // "goods_items" is a JSON object that maps spec ids to counts. Each entry
                    // becomes one object with an integer specId and the count element taken as is.
                    // For example, {"101":2,"205":1} gives two entries, for specs 101 and 205.
                    Set<Map.Entry<String, JsonElement>> set = XGsonUtil.getJsonElement(intent.getString("goods_items")).getAsJsonObject().entrySet();
                    for (Iterator it = set.iterator(); it.hasNext(); ) {
                        Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) it.next();

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("specId", Integer.parseInt(String.valueOf(entry.getKey())));
                            jsonObject.put("count", entry.getValue());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The collected array is handed over as a string, together with the fixed code
                    // 0x5f.
                    OrderPreviewActivity.goActivity(mActivity, jsonArray.toString(), 0x5f);
                } else {
                    LoginActivity.goActivity(mActivity);
                }
            }
        });

        appRoute.initMap("cart", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                CartActivity.goActivity(mActivity);
            }
        });

        // Opens a live room by path id, but only through the login helper.
        appRoute.initMap("live_rooms/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (params == null) return;
                // The room opens inside the LoginSuccess callback, so the helper decides when, or
                // whether, it runs for a signed-out user.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        // Only is_host "1" opens the host view; any other value, or none, opens
                        // the viewer room.
                        if ("1".equals(bundle.getString("is_host"))) {
                            // 登录成功的操作逻辑
                            LiveHostActivity.goActivity(mActivity, params.get("id"));
                        } else {
                            LiveRoomActivity.goActivity(mActivity, params.get("id"));
                        }
                    }
                });

            }
        });

        appRoute.initMap("topics/newest", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                TopicNewestActivity.goActivity(mActivity);
            }
        });
        appRoute.initMap("discussions/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Opens the discussion named by the path id.
                DiscussionDetailActivity.goActivity(mActivity, params.get("id"));
            }
        });
        appRoute.initMap("schools", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                SchoolSummaryActivity.goActivity(mActivity);
            }
        });
        appRoute.initMap("schools/:id", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != params && params.containsKey("id") && params.containsKey("id")) {
                    String schoolId = params.get("id");
                    // Path id form of the school detail; "schools" without an id opens the school
                    // summary instead.
                    SchoolInfoDetailActivity.goActivity(mActivity, schoolId);
                }
            }
        });
        appRoute.initMap("lessons/:id", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != params && params.containsKey("id") && params.containsKey("id")) {
                    String lessonId = params.get("id");
                    LessonDetailActivity.goActivity(mActivity, lessonId);
                }
            }
        });
        // Opens a live lesson. The "index" value picks the screen and the tab.
        appRoute.initMap("live_lessons/:id", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != params && params.containsKey("id") && params.containsKey("id")) {
                    String lessonId = params.get("id");
                    String index = bundle.getString("index");

                    // The "index" mapping is: missing or empty uses the default screen, "0" and
                    // "1" open that tab of LiveLessonActivity, "2" and "3" open
                    // LiveLessonDiscussionTabActivity on tab 0 and tab 1, and anything else also
                    // uses the default.
                    if (TextUtils.isEmpty(index)) {
                        LiveLessonActivity.goActivity(mActivity, lessonId);
                    } else if (index.equals("0")) {
                        LiveLessonActivity.goActivity(mActivity, lessonId, 0);
                    } else if (index.equals("1")) {
                        LiveLessonActivity.goActivity(mActivity, lessonId, 1);
                    } else if (index.equals("2")) {
                        LiveLessonDiscussionTabActivity.goActivity(true,0, mActivity, lessonId, false);
                    } else if (index.equals("3")) {
                        LiveLessonDiscussionTabActivity.goActivity(true,1, mActivity, lessonId, false);
                    } else {
                        LiveLessonActivity.goActivity(mActivity, lessonId);
                    }
                }
            }
        });
        appRoute.initMap("live_lesson/rooms/:id", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != params && params.containsKey("id") && params.containsKey("id")) {
                    String id = params.get("id");
                    // is_host "1" opens the teacher's live view; any other value opens the
                    // student's view.
                    if ("1".equals(bundle.getString("is_host"))) {
                        TeacherLiveActivity.goActivity(mActivity, id);
                    } else {
                        StudentLiveActivity.goActivity(mActivity, id);
                    }
                }
            }
        });
        appRoute.initMap("live_playback/:room_id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != params && params.containsKey("room_id") && params.containsKey("room_id")) {
                    String id = params.get("room_id");
                    // The path segment is named room_id, so the id is read from params under that
                    // key.
                    LiveReviewActivity.goActivity(mActivity, id);
                }
            }
        });
        // Signed-out users go to login. Otherwise the share composer opens with optional inputs.
        appRoute.initMap("create_opus", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                } else {
                    // Only the exact lowercase "true" enables need_back. create_topic instead uses
                    // Boolean.parseBoolean, which also accepts other capitalizations.
                    boolean needBack = "true".equals(bundle.getString("need_back", "false"));
                    // A missing or empty "file" becomes "", the second string argument is always
                    // "", and "specialId" defaults to "".
                    CreateOpusActivity.goActivity(mActivity, TextUtils.isEmpty(bundle.getString("file")) ? "" : bundle.getString("file"), "", needBack, bundle.getString("specialId", ""));
                }
            }
        });

        appRoute.initMap("topic_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("group_id")) {
                    // Opens the group's topic list; nothing happens without "group_id".
                    GroupActivity.goActivity(mActivity, bundle.getString("group_id"));
                }
            }
        });

        appRoute.initMap("mall_search", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Opens the search screen in mall mode; "keyword" may be null when absent.
                MJLSearchActivity.goActivity(mActivity, SearchType.Mall, bundle.getString("keyword"));
            }
        });

        appRoute.initMap("popular_goods", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // A null Bundle returns before the login check, so no login screen appears for it.
                if (bundle == null) return;
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                // XTextUtil.isEmpty is used with "goods" as the fallback value for the "tab"
                // parameter.
                String productTab = XTextUtil.isEmpty(bundle.getString("tab"), "goods");
                PopularGoodsActivity.goActivity(mActivity, productTab);
            }
        });
        appRoute.initMap("mall_message_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    // "type" is forwarded as is and may be null; the last argument is always "".
                    MallMessagesActivity.goActivity(mActivity, bundle.getString("type"), "");
                } else {
                    LoginActivity.goActivity(mActivity);
                }
            }
        });
        appRoute.initMap("create_topic", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Unlike most Bundle routes, this one checks login before looking at the Bundle.
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                if (null != bundle && bundle.containsKey("group_id")) {

                    String groupID = (String) bundle.get("group_id");
                    // "name" and "icon" are optional and default to "".
                    String name = bundle.containsKey("name") ? (String) bundle.get("name") : "";
                    String icon = bundle.containsKey("icon") ? (String) bundle.get("icon") : "";
                    CreateTopicIntent intent = new CreateTopicIntent(groupID, name, icon);
                    // need_back is parsed case-insensitively, and the request code 0xe0 is fixed.
                    CreateTopicActivity.goActivity(mActivity, intent, Boolean.parseBoolean(bundle.getString("need_back", "false")), 0xe0);
                }
            }
        });

        appRoute.initMap("live_summary_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // With "index", the summary opens on that numeric tab; without it, the default
                // overload is used.
                if (bundle.containsKey("index")) {
                    String index = (String) bundle.get("index");
                    LiveSummaryActivity.goActivity(mActivity, Integer.valueOf(index));
                } else {
                    LiveSummaryActivity.goActivity(mActivity);
                }
            }
        });

        appRoute.initMap("main_search", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // A null or empty "keyword" opens a plain search; otherwise the keyword is passed
                // on.
                if (TextUtils.isEmpty(bundle.getString("keyword"))) {
                    MainSearchActivity.goActivity(mActivity);
                } else {
                    MainSearchActivity.goActivity(mActivity, bundle.getString("keyword"));
                }
            }
        });

        appRoute.initMap("speech_search", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                SpeechSearchActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("course_tag_summary", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                CourseTagSummaryActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("live_lesson_list", new AppRouteCenter.RouterCallback() {
            @Override
            @Deprecated
            public void run(Map<String, String> params, Bundle bundle) {
                LiveLessonListActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("opus_comments", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Opens the comments only when "opus_id" is non-empty.
                if (!TextUtils.isEmpty(bundle.getString("opus_id"))) {
                    OpusCommentActivity.goActivity(mActivity, bundle.getString("opus_id"));
                }
            }
        });

        appRoute.initMap("manicure_topic", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                ManicureTopicActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("daily_nail", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                MJLInfoActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("teacher_profile", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // The "teacher_profile" value is passed through as an opaque string; nothing opens
                // when it is empty.
                String data = bundle.getString("teacher_profile");
                if (!TextUtils.isEmpty(data)) {
                    TeacherProfileActivity.goActivity(mActivity, data);
                }
            }
        });

        appRoute.initMap("course_column", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // "id" is converted to an int before the column screen opens.
                String data = bundle.getString("id");
                if (!TextUtils.isEmpty(data)) {
                    CoursesColumnDetailActivity.goActivity(mActivity, Integer.valueOf(data));
                }
            }
        });

        // Opens the user's courses on a tab. The tab defaults to 0, and a value that fails to
        // parse is logged and leaves the default in place, so "abc" opens tab 0.
        appRoute.initMap("my_courses", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                int index = 0;
                if (bundle != null && XTextUtil.isNotEmpty(bundle.getString("index"))) {
                    try {
                        index = Integer.valueOf((String) bundle.get("index"));
                    } catch (Exception ex) {
                        XLogUtil.log().i("parse int failure");
                    }
                }
                EducationParticipatedActivity.goActivity(mActivity, index);
            }
        });

        appRoute.initMap("course_categories", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                CourseCategoryActivity.goActivity(mActivity);
            }
        });

        // Opens a course category list with defaults that always reach the screen: id 0 and an
        // empty name.
        appRoute.initMap("course_category_detail", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                int id = 0;
                String name = "";
                if (bundle != null) {
                    if (XTextUtil.isNotEmpty(bundle.getString("id"))) {
                        try {
                            // The id is parsed and then turned back into a string, so "007" is
                            // passed as "7", and a non-numeric id is passed as "0".
                            id = Integer.valueOf(bundle.getString("id"));
                        } catch (Exception ex) {
                            XLogUtil.log().i("parse id failure");
                        }
                    }
                    if (XTextUtil.isNotEmpty(bundle.getString("name"))) {
                        name = bundle.getString("name");
                    }
                }
                CourseCategoryListActivity.goActivity(mActivity, String.valueOf(id), name);
            }
        });

        appRoute.initMap("job_index", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
               // Only a signed-in user whose tracked identity is not the string "无身份" ("no
               // identity") reaches the job home. Everyone else goes through openJobEntry.
               if (UserDataUtil.getInstance().getLoginStatus()&&!UserDataUtil.getInstance().getUserTrackJobIdentity().equals("无身份")) {
                    JobIndexActivity.goActivity(mActivity);
                }else {
                   //跳转位置
                   openJobEntry(mActivity);
               }
            }
        });

        appRoute.initMap("resumes", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null == bundle || !bundle.containsKey("resume_id")) {
                    return;
                }
                // The extra entrance is shown only when "show_more_data_entrance" is exactly "1".
                boolean showMoreDataEntrance = bundle.containsKey("show_more_data_entrance") && "1".equals(bundle.getString("show_more_data_entrance"));
                ResumeDetailActivity.goActivity(mActivity, bundle.getString("resume_id"), showMoreDataEntrance);
            }
        });

        // Routes by identity code. Per the code's comments and toasts, 1 is the recruiter side and
        // 2 the job seeker side. Code 1 gets a toast saying no resume is needed, code 2 opens the
        // resume editor, and any other code gets a toast saying there is no resume yet.
        appRoute.initMap("my_resume", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                    //招聘方无简历
                    XToastUtil.showToast("您是招聘方，不需要简历");
                } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
                    //求职方有简历
                    EditResumeActivity.goActivity(mActivity);
                } else {
                    XToastUtil.showToast("您还没有简历哦～");
                }
            }
        });

        appRoute.initMap("jobs/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (params == null || !params.containsKey("id")) {
                    return;
                }
                // A null Bundle is allowed here and simply hides the extra entrance.
                boolean showMoreDataEntrance = bundle != null && bundle.containsKey("show_more_data_entrance") && "1".equals(bundle.getString("show_more_data_entrance"));
                JobDetailActivity.goActivity(mActivity, params.get("id"), showMoreDataEntrance);
            }
        });

        appRoute.initMap("companys/:id", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (params == null || !params.containsKey("id")) {
                    return;
                }
                boolean showMoreDataEntrance = bundle != null && bundle.containsKey("show_more_data_entrance") && "1".equals(bundle.getString("show_more_data_entrance"));
                CompanyDetailActivity.goActivity(mActivity, params.get("id"), showMoreDataEntrance);
            }
        });

        // Unlike job_messages, a signed-out user is sent to the job guide rather than to login,
        // and a zero identity also ends on the guide instead of going through openJobEntry.
        appRoute.initMap("job/messages", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    JobGuideActivity.goActivity(mActivity);
                    return;
                }
                if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0) {
                    // Any non-zero identity opens the job home on the "message" tab.
                    JobIndexActivity.goActivity(mActivity, "", "message");
                } else {
                    JobGuideActivity.goActivity(mActivity);
                }
            }
        });

        // Signed-out users go to login. With a non-zero identity the job home opens on "message";
        // with identity 0 the online-config entry page is used.
        appRoute.initMap("job_messages", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0 ) {
                    JobIndexActivity.goActivity(mActivity, "", "message");
                } else {
                    openJobEntry(mActivity);
                }
            }
        });

        appRoute.initMap("job_services", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0) {
                    // Same gate as job_messages, but it opens the "service" tab.
                    JobIndexActivity.goActivity(mActivity, "", "service");
                } else {
                    openJobEntry(mActivity);
                }
            }
        });

        appRoute.initMap("job_refresh", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                // Refresh targets the user's own listing: 1 opens company refresh, 2 opens resume
                // refresh, and any other code goes to openJobEntry.
                if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                    RefreshCompaniesActivity.goActivity(mActivity);
                } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
                    RefreshResumeActivity.goActivity(mActivity);
                } else {
                    openJobEntry(mActivity);
                }
            }
        });

        appRoute.initMap("create_resume", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                } else {
                    UserDataUtil.getInstance().getUserData();
                    // The same identity codes decide between a toast, the existing resume and a
                    // new one.
                    if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                        //招聘方无简历
                        XToastUtil.showToast("您不需要创建简历");
                    } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
                        //求职方有简历
                        JobIndexActivity.goActivity(mActivity, "", "my_resume", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        //不存在简历
                        CreateResumeStep1Activity.goActivity(mActivity);
                    }
                }
            }
        });

        appRoute.initMap("create_company", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                } else {
                    UserDataUtil.getInstance().getUserData();
                    // Mirrors create_resume with the roles swapped: 1 opens the job home on
                    // "my_company", 2 shows a toast saying no shop is needed, and any other code
                    // starts company creation.
                    if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                        JobIndexActivity.goActivity(mActivity, "", "my_company", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
                        XToastUtil.showToast("您不需要创建店铺");
                    } else {
                        CreateCompanyActivity.goActivity(mActivity);
                    }
                }
            }
        });

        appRoute.initMap("privilege_card_list", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                UserDataUtil.getInstance().getUserData();

                // Privilege cards need a recruitment identity; identity 0 goes through
                // openJobEntry instead.
                if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0 ) {
                    OwnPrivilegeCardListActivity.goActivity(mActivity, true);
                } else {
                    openJobEntry(mActivity);
                }
            }
        });

        appRoute.initMap("privilege_card_detail", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (params == null || !bundle.containsKey("id")) {
                    return;
                }
                // Login is checked only after the id check, so a link without "id" does nothing.
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                    return;
                }
                UserDataUtil.getInstance().getUserData();
                // With a non-zero identity the category detail opens for "id"; otherwise the
                // online-config entry page is used.
                if (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0 ) {
                    String id = bundle.getString("id");
                    PrivilegeCardCategoryDetailActivity.goActivity(mActivity, id);
                } else {
                    openJobEntry(mActivity);
                }
            }
        });

        appRoute.initMap("jobs_activity", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (bundle == null || !bundle.containsKey("id")) {
                    return;
                }
                // Both activity routes require "id" in the Bundle and pass it on unchanged.
                JobActivityActivity.goActivity(mActivity, bundle.getString("id"));
            }
        });

        appRoute.initMap("resumes_activity", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (bundle == null || !bundle.containsKey("id")) {
                    return;
                }
                ResumeActivityActivity.goActivity(mActivity, bundle.getString("id"));
            }
        });

        appRoute.initMap("recommend", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                RecommendActivity.goActivity(mActivity);
            }
        });

        appRoute.initMap("popularity_ranking", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (bundle == null || !bundle.containsKey("id")) {
                    return;
                }
                // Opens the popularity ranking for the given "id".
                RankingActivity.goActivity(mActivity, RankType.popularity, bundle.getString("id"));
            }
        });

        appRoute.initMap("review_homework", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // All four keys are required. "position" is parsed as an int, and the fixed code
                // 0xce is passed along.
                if (bundle == null || !bundle.containsKey("id") || !bundle.containsKey("position") || !bundle.containsKey("homework_url") || !bundle.containsKey("preview_url")) {
                    return;
                }
                ReviewHomeworkActivity.goActivity(mActivity, bundle.getString("id"), Integer.parseInt(bundle.getString("position")), bundle.getString("homework_url"), bundle.getString("preview_url"), 0xce);
            }
        });

        // Opens the system's app-details settings page for a fixed package URI, and swallows the
        // exception if no settings screen can handle it.
        appRoute.initMap("notification_setting", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                try {
                    Uri packageURI = Uri.parse("package:com.cytevan.activity");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        appRoute.initMap("exchange_voucher", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                } else if (XTextUtil.isEmpty(UserDataUtil.getInstance().getUserData().getPhone()) || UserDataUtil.getInstance().getUserData().getPhone().equals("null")) {
                    InputPhoneActivity.goActivity(mActivity, true);
                } else {
                    ExchangeVouchersActivity.goActivity(mActivity);
                }
            }
        });
        appRoute.initMap("yanxishe_lesson", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                // Signed-out users go to login. A signed-in user without "id" stays where they
                // are.
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    LoginActivity.goActivity(mActivity);
                } else if (null != bundle && bundle.containsKey("id")) {
                    MyYanXiSheLessonDetailActivity.goActivity(mActivity, (String) bundle.get("id"));
                }
            }
        });
        appRoute.initMap("daily_topic", new AppRouteCenter.RouterCallback() {
            @Override
            public void run(Map<String, String> params, Bundle bundle) {
                if (null != bundle && bundle.containsKey("id")) {
                    // Opens the topic by the Bundle id with fixed arguments: an empty first id,
                    // true, false and -1000.
                    TopicActivity.goActivity(mActivity, "", true, false, -1000, (String) bundle.get("id"));
                }
            }
        });
    }
}
