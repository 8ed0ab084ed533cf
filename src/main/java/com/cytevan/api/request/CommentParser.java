/*
 * Turns a comments API reply into CategoryTree nodes and appends them to a TopicInfo's categories
 * or to a TopicModel's comments, chosen by the request string. Fields go into fixed slots:
 * comment_id to id, content to title, avatar to subtitle, uid to type, user_name to imageUrl and
 * time to url. One level of nested replies is kept as children, each holding only content and
 * user_name.
 */
package com.cytevan.api.request;

import com.cytevan.model.CategoryTree;
import com.cytevan.model.TopicInfo;
import com.cytevan.model.TopicModel;
import com.cytevan.util.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentParser {

    private static  CommentParser instance;

    public void parseComments(String request, JSONObject jsonObject, TopicInfo topicInfo, TopicModel topicModel) {
        try {
            ApiResponseHandler.getInstance().handleResponse(jsonObject);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject resultObj = dataObject.getJSONObject("result");
            JSONArray commentArray = resultObj.getJSONArray("comments");
            if (commentArray.length() != 0){
                for (int i1 = 0; i1 < commentArray.length(); i1++) {
                    CategoryTree comment = new CategoryTree();
                    comment.setId(commentArray.getJSONObject(i1).getString("comment_id"));
                    comment.setTitle(commentArray.getJSONObject(i1).getString("content"));
                    JSONObject userObject = commentArray.getJSONObject(i1).getJSONObject("user");
                    comment.setSubtitle(userObject.getString("avatar"));
                    comment.setType(userObject.getString("uid"));
                    comment.setImageUrl(userObject.getString("user_name"));
                    comment.setUrl(commentArray.getJSONObject(i1).getString("time"));

                    // A comment without a nested comments array throws JSONException, which the
                    // catch below absorbs. Comments already appended stay, and the later ones are
                    // lost.
                    JSONArray child = commentArray.getJSONObject(i1).getJSONArray("comments");
                    if (child.length() != 0){
                        List<CategoryTree> childComments = new ArrayList<CategoryTree>();
                        JSONObject childUserObject;
                        for (int childindex = 0;  childindex < child.length(); childindex++){
                            CategoryTree childComment = new CategoryTree();
                            childUserObject = child.getJSONObject(childindex).getJSONObject("user");
                            childComment.setTitle(child.getJSONObject(childindex).getString("content"));
                            childComment.setImageUrl(childUserObject.getString("user_name"));

                            childComments.add(childComment);
                        }
                        comment.setChildren(childComments);
                    }
                    // Only the exact string share_id routes to topicInfo, so topicModel must be
                    // non-null for any other value. A null request throws, and the catch swallows
                    // it.
                    if(request.equals("share_id"))
                        topicInfo.getCategories().add(comment);
                    else
                        topicModel.getComments().add(comment);
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed reply or a null target, only prints the trace.
            // The caller gets no signal and keeps a partly filled list.
            e.printStackTrace();
        }
    }


    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static CommentParser getInstance() {
        if (instance == null) {
            instance = new CommentParser();
        }
        return instance;
    }
}
