/*
 * Turns JSON responses into model objects: parseShareList maps the list under data.result.data
 * into ShareItem objects, and parseTopicDetail maps one topic under data.result, with its author
 * and a two-level comment tree, into a TopicModel. Both methods read fields with the throwing
 * getters, catch every exception at the outer level, print it and return whatever list was built
 * so far. The class keeps no per-call state, and getInstance hands out one shared instance created
 * on first use.
 */
package com.cytevan.api.request;

import java.util.ArrayList;
import java.util.List;

import com.cytevan.model.CategoryTree;
import com.cytevan.model.ShareItem;
import com.cytevan.model.TopicModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicJsonParser {


    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    private static TopicJsonParser instance = null;


    /**
     * One try surrounds the whole loop, so the first entry with a missing or mistyped field ends
     * parsing: entries before it are returned, and it and all later ones are dropped. For example,
     * if the third of five entries lacks time, a list of two items comes back.
     */
    public List<ShareItem> parseShareList(JSONObject responseJson){
        List<ShareItem> items = new ArrayList<ShareItem>();
        try {
            JSONArray topics = responseJson.getJSONObject("data").getJSONObject("result").getJSONArray("data");
            for(int i = 0; i < topics.length(); i ++){
                ShareItem topic = new ShareItem();
                // Created anew for each entry so every ShareItem keeps its own image list.
                List<String> imgArray = new ArrayList<String>();
                topic.setShareId(topics.getJSONObject(i).getString("share_id"));
                topic.setTopicId(topics.getJSONObject(i).getString("topic_id"));
                topic.setTitle(topics.getJSONObject(i).getString("title"));
                JSONArray imgs = topics.getJSONObject(i).getJSONArray("imgs");
                for(int j = 0; j < imgs.length(); j ++){
                    imgArray.add(imgs.getString(j));
                }
                topic.setImgs(imgArray);
                topic.setTime(topics.getJSONObject(i).getString("time"));
                items.add(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns a list holding at most one TopicModel. A missing field in the topic, its user or any
     * comment throws before the model is added, so the caller then gets an empty list rather than
     * a partly filled model.
     */
    public List<TopicModel> parseTopicDetail(JSONObject responseJson){
        List<TopicModel> items = new ArrayList<TopicModel>();
        try {
            JSONObject topic = responseJson.getJSONObject("data").getJSONObject("result");

            TopicModel topicModel = new TopicModel();

            topicModel.setTopicId(topic.getString("topic_id"));

            topicModel.setCommentsCount(topic.getInt("comments_count"));

            topicModel.setCollectCount(topic.getInt("collect_count"));

            topicModel.setLiked(topic.getBoolean("liked"));

            topicModel.setShareCount(topic.getInt("share_count"));

            topicModel.setTop(topic.getBoolean("is_top"));

            topicModel.setBest(topic.getBoolean("is_best"));

            topicModel.setGroupId(topic.getString("group_id"));

            topicModel.setContent(new StringBuffer().append(topic.getString("content")));

            JSONArray images = topic.getJSONArray("imgs");

            List<String> imgArray = new ArrayList<String>();

            for(int i = 0; i < images.length(); i ++){
                imgArray.add(images.getString(i));
            }
            topicModel.setImgs(imgArray);

            topicModel.setTitle(topic.getString("title"));

            topicModel.setTime(topic.getString("time"));

            // The user variable is reused for each comment's author further down, so the topic's
            // author fields have to be read here first.
            JSONObject user = topic.getJSONObject("user");

            topicModel.setUid(user.getString("uid"));

            topicModel.setUserName(user.getString("user_name"));

            topicModel.setAvatar(user.getString("avatar"));

            topicModel.setIdentity(user.getInt("identity"));

            topicModel.setCommentTips(topic.getString("comment_tips"));

            JSONArray comments = topic.getJSONArray("comments");

            // Comments are stored in CategoryTree fields by position: id holds comment_id, title
            // the content, url the time, subtitle the avatar, type the uid and imageUrl the user
            // name.
            if(comments.length() != 0){

                for(int i = 0; i < comments.length(); i ++){
                    CategoryTree comment = new CategoryTree();
                    comment.setId(comments.getJSONObject(i).getString("comment_id"));
                    comment.setTitle(comments.getJSONObject(i).getString("content"));
                    comment.setUrl(comments.getJSONObject(i).getString("time"));
                    user = comments.getJSONObject(i).getJSONObject("user");
                    comment.setSubtitle(user.getString("avatar"));
                    comment.setType(user.getString("uid"));
                    comment.setImageUrl(user.getString("user_name"));
                    JSONArray subComments = comments.getJSONObject(i).getJSONArray("comments");
                    // Replies get only title and imageUrl, and children is set only when a comment
                    // has replies, so a comment without replies keeps whatever children
                    // CategoryTree starts with.
                    if(subComments.length() != 0){
                        List<CategoryTree> children = new ArrayList<CategoryTree>();
                        for(int j = 0; j < subComments.length(); j ++){
                            CategoryTree subComment = new CategoryTree();
                            JSONObject subCommentUser = subComments.getJSONObject(j).getJSONObject("user");
                            subComment.setTitle(subComments.getJSONObject(j).getString("content"));
                            subComment.setImageUrl(subCommentUser.getString("user_name"));
                            children.add(subComment);
                        }
                        comment.setChildren(children);
                    }
                    // Relies on getComments returning a list that accepts additions.
                    topicModel.getComments().add(comment);
                }
            }
            // The list is still empty here, so inserting at index 0 is the same as appending.
            items.add(0, topicModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public static TopicJsonParser getInstance() {
        if (instance == null) {
            instance = new TopicJsonParser();
        }
        return instance;
    }


}
