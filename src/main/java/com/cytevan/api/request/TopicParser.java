/*
 * Parses the topic-sharing API responses into TopicInfo, AppInfo and KeyValueItem models, and
 * sends two requests through ApiClient: an image upload and a share post. Every response is read
 * under data.result. parseTopicDetail, uploadImage, publishShare and parseSimpleResult first pass
 * the response to ApiResponseHandler.handle, and any exception it throws ends up in their catch
 * blocks. uploadImage and publishShare share the params map and clear it before use. publishShare
 * sends strCover under uploaded_image_info, the same key uploadImage returns its result from.
 */
package com.cytevan.api.request;

import android.text.TextUtils;
import android.util.Log;

import com.cytevan.model.AppInfo;
import com.cytevan.model.CategoryTree;
import com.cytevan.model.ImageInfo;
import com.cytevan.model.KeyValueItem;
import com.cytevan.model.MediaItem;
import com.cytevan.model.TopicInfo;
import com.cytevan.util.ApiResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicParser {
    private static TopicParser instance;
    public static Boolean enabled = false;

    /**
     * This one map is reused by uploadImage and publishShare. Each method clears it before putting
     * its own keys.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * 解析分享列表
     */
    public List<TopicInfo> parseTopics(JSONObject data) {
        // Only the first entry of images and images_small is read, and both arrays must be
        // non-empty. An empty one throws, and that post is skipped; the other posts are kept.
        // Sizes come from width_2 and height_2 here.
        List<TopicInfo> postList = new ArrayList<TopicInfo>();

        try {
            // If this path is missing, the outer catch returns an empty list.
            JSONArray items = data.getJSONObject("data").getJSONObject("result").getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                try {
                TopicInfo post = new TopicInfo();

                // Every key here is read with a strict get* call. A missing tags, user, time or
                // count field skips the post exactly as an empty images array does.
                post.setFeatured(items.getJSONObject(i).getBoolean("is_owner"));
                post.setCover(items.getJSONObject(i).getString("share_id"));
                post.setAuthor(items.getJSONObject(i).getString("content"));
                post.setExtra(items.getJSONObject(i).getString("topic_id"));
                post.setCreateTime(items.getJSONObject(i).getInt("topic_status"));
                post.setUpdateTime(items.getJSONObject(i).getInt("topic_wants"));
                post.setLikeCount(items.getJSONObject(i).getInt("collect_count"));
                post.setStatus(items.getJSONObject(i).getInt("share_count"));
                post.setViewCount(items.getJSONObject(i).getInt("comment_count"));
                post.setPublished(items.getJSONObject(i).getBoolean("collected"));

                JSONArray tags = items.getJSONObject(i).getJSONArray("tags");
                for (int t = 0; t < tags.length(); t++) {
                    // Tag names are read from the key name here. parseTagTopics reads them from
                    // tag_name instead.
                    post.getTags().add(tags.getJSONObject(t).getString("name"));
                }

                post.setSubtitle(items.getJSONObject(i).getString("time"));
                JSONObject user = items.getJSONObject(i).getJSONObject("user");
                post.setContent(user.getString("user_name"));
                post.setSummary(user.getString("avatar"));
                post.setPosition(user.getInt("identity"));
                post.setLink(user.getString("uid"));
                JSONArray images = items.getJSONObject(i).getJSONArray("images");
                post.setTitle(images.getJSONObject(0).getString("url"));
                post.setCommentCount(images.getJSONObject(0).getInt("width_2"));
                post.setShareCount(images.getJSONObject(0).getInt("height_2"));
                JSONArray imagesSmall = items.getJSONObject(i).getJSONArray("images_small");
                post.setType(imagesSmall.getJSONObject(0).getString("url"));
                post.setLevel(imagesSmall.getJSONObject(0).getInt("width_2"));
                post.setSort(imagesSmall.getJSONObject(0).getInt("height_2"));

                postList.add(post);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // This is reached only when data.result.data is missing or not an array. Errors inside
            // an entry are caught per entry above.
            e.printStackTrace();
        }

        return postList;
    }

    /**
     * 解析分享列表，标签名取 tag_name
     */
    public List<TopicInfo> parseTagTopics(JSONObject data) {
        List<TopicInfo> postList = new ArrayList<TopicInfo>();

        try {
            JSONArray items = data.getJSONObject("data").getJSONObject("result").getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                try {
                // As in parseTopics, a JSONException in one entry drops only that entry, and the
                // outer catch handles a missing data.result.data.
                TopicInfo post = new TopicInfo();

                post.setFeatured(items.getJSONObject(i).getBoolean("is_owner"));
                post.setCover(items.getJSONObject(i).getString("share_id"));
                post.setAuthor(items.getJSONObject(i).getString("content"));
                post.setExtra(items.getJSONObject(i).getString("topic_id"));
                post.setCreateTime(items.getJSONObject(i).getInt("topic_status"));
                post.setUpdateTime(items.getJSONObject(i).getInt("topic_wants"));
                post.setLikeCount(items.getJSONObject(i).getInt("collect_count"));
                post.setStatus(items.getJSONObject(i).getInt("share_count"));
                post.setViewCount(items.getJSONObject(i).getInt("comment_count"));
                post.setPublished(items.getJSONObject(i).getBoolean("collected"));

                JSONArray tags = items.getJSONObject(i).getJSONArray("tags");
                for (int t = 0; t < tags.length(); t++) {
                    post.getTags().add(tags.getJSONObject(t).getString("tag_name"));
                }

                post.setSubtitle(items.getJSONObject(i).getString("time"));
                JSONObject user = items.getJSONObject(i).getJSONObject("user");
                post.setContent(user.getString("user_name"));
                post.setSummary(user.getString("avatar"));
                post.setPosition(user.getInt("identity"));
                post.setLink(user.getString("uid"));
                JSONArray images = items.getJSONObject(i).getJSONArray("images");
                post.setTitle(images.getJSONObject(0).getString("url"));
                post.setCommentCount(images.getJSONObject(0).getInt("width"));
                post.setShareCount(images.getJSONObject(0).getInt("height"));

                JSONArray imagesSmall = items.getJSONObject(i).getJSONArray("images_small");
                post.setType(imagesSmall.getJSONObject(0).getString("url"));

                postList.add(post);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postList;
    }

    /**
     * 解析分享详情，出错时返回 null
     */
    public TopicInfo parseTopicDetail(JSONObject data) {
        TopicInfo result = null;

        try {
            // handle runs before any field is read. If it throws, the catch below returns null.
            ApiResponseHandler.getInstance().handle(data);

            JSONObject detail = data.getJSONObject("data").getJSONObject("result");

            result = new TopicInfo();
            result.setCover(detail.getString("share_id"));
            result.setAuthor(detail.getString("content"));
            result.setStatus(detail.getInt("share_count"));
            result.setViewCount(detail.getInt("comment_count"));
            result.setExtra(detail.getString("topic_id"));
            result.setCreateTime(detail.getInt("topic_status"));
            result.setUpdateTime(detail.getInt("topic_wants"));
            result.setRank(detail.getInt("has_wanted"));
            // This value is replaced further down, where setPublished is called again with liked.
            result.setPublished(detail.getBoolean("collected"));

            JSONArray tags = detail.getJSONArray("tags");
            for (int i = 0; i < tags.length(); i++) {
                result.getTags().add(tags.getJSONObject(i).getString("tag_name"));
            }

            JSONObject user = detail.getJSONObject("user");
            result.setLink(user.getString("uid"));
            result.setContent(user.getString("user_name"));
            result.setSummary(user.getString("avatar"));
            result.setPosition(user.getInt("identity"));

            JSONArray images = detail.getJSONArray("images");
            // images must be non-empty. Title and type both get the first image's url, and id gets
            // its url_water.
            result.setTitle(images.getJSONObject(0).getString("url"));
            result.setType(images.getJSONObject(0).getString("url"));

            result.setId(images.getJSONObject(0).getString("url_water"));
            result.setCommentCount(images.getJSONObject(0).getInt("width"));
            result.setShareCount(images.getJSONObject(0).getInt("height"));
            result.setSubtitle(detail.getString("time"));
            // This second call replaces the collected value set earlier, so the result holds
            // liked.
            result.setPublished(detail.getBoolean("liked"));
            result.setFeatured(detail.getBoolean("is_owner"));
            result.setLikeCount(detail.getInt("collect_count"));

            // optJSONObject returns null when shop or maker is absent or is not an object. Both
            // are optional, unlike the fields read above.
            if(detail.optJSONObject("shop")!=null){
                ImageInfo info = new ImageInfo();
                info.setUrl(detail.getJSONObject("shop").getString("shop_id"));
                info.setThumbnailUrl(detail.getJSONObject("shop").getString("title"));
                result.setImageInfo(info);
            }
            if(detail.optJSONObject("maker")!=null){
                MediaItem info = new MediaItem();
                info.setUrl(detail.getJSONObject("maker").getString("uid"));
                info.setThumbnail(detail.getJSONObject("maker").getString("user_name"));
                info.setTitle(detail.getJSONObject("maker").getString("avatar"));
                result.setMediaItem(info);
            }

            // 评论列表
            JSONArray comments = detail.getJSONArray("comments");
            // With no comments, the result is returned with an empty categories list. This is the
            // same state the loop would leave.
            if (comments.length() == 0) {
                return result;
            }
            for (int i = 0; i < comments.length(); i++) {
                CategoryTree comment = new CategoryTree();
                comment.setTitle(comments.getJSONObject(i).getString("content"));
                comment.setId(comments.getJSONObject(i).getString("comment_id"));

                JSONObject user1 = comments.getJSONObject(i).getJSONObject("user");
                comment.setSubtitle(user1.getString("avatar"));
                comment.setType(user1.getString("uid"));
                comment.setImageUrl(user1.getString("user_name"));

                comment.setUrl(comments.getJSONObject(i).getString("time"));

                //子评论
                JSONArray comments2 = comments.getJSONObject(i).getJSONArray("comments");
                // Children are set only when sub-comments exist, and each child keeps just its
                // content and user_name.
                if (comments2.length() != 0) {
                    List<CategoryTree> children = new ArrayList<CategoryTree>();
                    for (int j = 0; j < comments2.length(); j++) {
                        CategoryTree comment2 = new CategoryTree();
                        JSONObject user2 = comments2.getJSONObject(j).getJSONObject("user");
                        comment2.setTitle(comments2.getJSONObject(j).getString("content"));
                        comment2.setImageUrl(user2.getString("user_name"));
                        children.add(comment2);
                    }
                    comment.setChildren(children);
                }

                result.getCategories().add(comment);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one in the last comment, discards the partly built result and
            // returns null, never a half-filled object.
            result = null;
        }

        return result;
    }

    /**
     * 解析首页（flag 为 3）或活动列表项
     */
    public List<AppInfo> parseIndexItems(JSONObject data, int flag) {
        List<AppInfo> itemList = new ArrayList<AppInfo>();
        try {
            // Here the innermost data is an object holding the two arrays, not an array itself.
            JSONObject appInfo = data.getJSONObject("data").getJSONObject("result").getJSONObject("data");
            JSONArray items = null;
            // Only 3 selects index; any other flag, such as 1, selects act_list.
            if (flag == 3) {
                items = appInfo.getJSONArray("index");
            } else {
                items = appInfo.getJSONArray("act_list");
            }
            for (int i = 0; i < items.length(); i++) {
                AppInfo appItem = new AppInfo();
                // All six keys are required. A missing key stops the loop, and the entries already
                // added are returned.
                appItem.setEmail(items.getJSONObject(i).getString("title"));
                appItem.setName(items.getJSONObject(i).getString("img_url"));
                appItem.setAvatar(items.getJSONObject(i).getString("link_type"));
                appItem.setPhone(items.getJSONObject(i).getString("link_type_detail"));
                appItem.setAddress(items.getJSONObject(i).getString("time"));
                appItem.setWebsite(items.getJSONObject(i).getString("app_route"));
                itemList.add(appItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemList;
    }

    /**
     * 上传图片，成功时返回 uploaded_image_info
     */
    public String uploadImage(String strImg, String title) {
        // The result stays null on any exception or when status is not 1.
        String result = null;

        List<NameValuePair> urlParamsList = new ArrayList<NameValuePair>();
        urlParamsList.clear();

        // params is cleared first, so keys left on this instance by an earlier publishShare,
        // such as tags or shop_id, are not sent along with these.
        params.clear();
        params.put("method", "upload_image");
        params.put("usage", title);
        // The prefix is added here, so strImg must be bare base64 without its own data-URL header.
        params.put("image_base64", "data:image/png;base64," + strImg);

        // The string that ApiClient.buildUrl makes from params is sent as the single form field
        // named data.
        final String paramData = ApiClient.buildUrl(params, 507);

        urlParamsList.add(new BasicNameValuePair("data", paramData));

        JSONObject resultData = null;

        try {
            resultData = ApiClient.requestJson(urlParamsList, null, 508);
            ApiResponseHandler.getInstance().handle(resultData);

            JSONObject data = resultData.getJSONObject("data").getJSONObject("result");
            int status = data.getInt("status");
            if (status == 1) {
                // url is read before uploaded_image_info. If it is missing, getString throws and
                // the method returns null even when status is 1.
                String url = data.getString("url");
                Log.e("mUploadWebUrl", url + "");
                result = data.getString("uploaded_image_info");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 提交分享
     *
     * @param shopId    店铺ID
     */
    public KeyValueItem publishShare(String title, String strTags, String strCover, String shopId, String makerUid) {
        List<NameValuePair> urlParamsList = new ArrayList<NameValuePair>();

        params.clear();
        params.put("method", "share_add");
        params.put("content", title);
        // The album title is a fixed string, not taken from any argument.
        params.put("album_title", "手机分享");
        params.put("tags", strTags);
        params.put("uploaded_image_info", strCover);

        // TextUtils.isEmpty is true for both null and "", so either one leaves shop_id out of the
        // request. makerUid is handled the same way.
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shop_id", shopId);
        }

        if (!TextUtils.isEmpty(makerUid)) {
            params.put("maker_uid", makerUid);
        }

        final String url = ApiClient.buildUrl(params, 507);

        urlParamsList.clear();
        urlParamsList.add(new BasicNameValuePair("data", url));

        JSONObject resultData = null;

        // info is returned even on failure. If an exception occurs before status is read, selected
        // stays as the new KeyValueItem left it.
        KeyValueItem info = new KeyValueItem();

        try {
            resultData = ApiClient.requestJson(urlParamsList, null, 509);

            ApiResponseHandler.getInstance().handle(resultData);

            JSONObject data = resultData.getJSONObject("data").getJSONObject("result");

            // status is read as a boolean here, while uploadImage and parseSimpleResult read it as
            // an int. org.json's getBoolean accepts true, false or those words as strings, and
            // throws for a number such as 1, which sends control to the catch.
            if (data.getBoolean("status")) {
                info.setSelected(true);
                // optString gives "" when share_id or uploaded_image_url is absent.
                info.setExtra(data.optString("share_id"));
                info.setValue(data.optString("uploaded_image_url"));
            } else {
                info.setSelected(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }


    /**
     * 解析操作结果
     */
    public KeyValueItem parseSimpleResult(JSONObject data) {
        KeyValueItem result = new KeyValueItem();

        try {
            ApiResponseHandler.getInstance().handle(data);

            JSONObject detail = data.getJSONObject("data").getJSONObject("result");

            // optInt gives 0 for a missing or non-numeric status, so only a status of 1 sets
            // selected to true.
            if (detail.optInt("status") == 1) {
                result.setSelected(true);
            } else {
                result.setSelected(false);
            }

            // err_msg is read whether or not the call succeeded, and becomes "" when absent.
            result.setKey(detail.optString("err_msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TopicParser getInstance() {
        if (instance == null) {
            instance = new TopicParser();
        }

        return instance;
    }
}
