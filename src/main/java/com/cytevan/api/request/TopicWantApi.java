/*
 * Handles the want action for tutorial shares: requestWant sends it on a background
 * WantRequestThread and returns at once, while the parse methods turn responses into a
 * KeyValueItem result or a list of TutorialItem. updateLeftTime copies a count from a response
 * into the application object. parseWantResult schedules a delayed alias update keyed on the
 * device's ANDROID_ID when status is 1, and the thread does the same after each response it
 * handles. One shared instance comes from getInstance.
 */
package com.cytevan.api.request;

import android.provider.Settings;

import com.cytevan.MJLApplication;
import com.cytevan.model.KeyValueItem;
import com.cytevan.model.TutorialItem;
import com.cytevan.util.ApiResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicWantApi {


    private static TopicWantApi instance = null;



    /**
     * One map shared by every request. requestWant refills it and starts WantRequestThread on a
     * copy of it, so a second requestWant before the thread runs leaves what the first one sends.
     */
    Map<String,Object> params = new HashMap<String,Object>();



    /**
     * Stores data.result.left_time in the application's unreadCount; if the path or field is
     * missing, the catch leaves the old count in place.
     */
    public void updateLeftTime(JSONObject responseJson){
        try {
            JSONObject data = responseJson.getJSONObject("data").getJSONObject("result");
            MJLApplication.getInstance().unreadCount = data.getInt("left_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public KeyValueItem parseWantResult(JSONObject responseJson,Boolean containDiff){
        KeyValueItem item = new KeyValueItem();
        try {

            // The response goes through the shared handler before any field is read, so the
            // handler sees it even when parsing below fails.
            ApiResponseHandler.getInstance().handleResponse(responseJson);

            JSONObject data = responseJson.getJSONObject("data").getJSONObject("result");

            // Only status 1 counts as success and any other value marks the item unselected; a
            // missing status throws, and the item comes back with its defaults.
            if(data.getInt("status") == 1){
                item.setSelected(true);
                ConfigManager.getInstance().updateAliasDelayed(Settings.Secure.getString(MJLApplication.appContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
            }else{
                item.setSelected(false);
            }

            // optString and optInt do not throw on absent fields, so a reply without err_msg or
            // difference still yields an item, and a missing difference becomes 0.
            item.setKey(data.optString("err_msg"));

            item.setValue(data.optInt("difference"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  item;
    }


    /**
     * needDiff is unboxed, so passing null throws NullPointerException before any thread starts.
     */
    public void requestWant(String shareId, Boolean needDiff){
        // Clearing first drops a need_difference left over from an earlier call that asked for it.
        params.clear();
        params.put("method","tutorial_want");
        params.put("share_id",shareId);
        if(needDiff){
            params.put("need_difference","1");
        }
        // The throwaway instance exists only to hand the copied map to the thread, which reads
        // api.params when it runs.
        TopicWantApi request = new TopicWantApi();
        request.params.putAll(params);
        WantRequestThread thread = new WantRequestThread(request);
        thread.start();
    }

    /**
     * Only the first entry of images is read. An entry with an empty images array or a missing
     * field throws and is skipped; the other entries are still returned.
     */
    public List<TutorialItem> parseWantedTopics(JSONObject responseJson){

        // If the data.result.data path is missing, the outer catch returns this list empty.
        List<TutorialItem> items = new ArrayList<TutorialItem>();
        try {
            JSONArray topics = responseJson.getJSONObject("data").getJSONObject("result").getJSONArray("data");

            for(int i = 0; i < topics.length(); i ++){
                try {
                TutorialItem topic = new TutorialItem();
                topic.setOwner(topics.getJSONObject(i).getBoolean("is_owner"));
                topic.setShareId(topics.getJSONObject(i).getString("share_id"));
                topic.setContent(topics.getJSONObject(i).getString("content"));
                topic.setCollectCount(topics.getJSONObject(i).getInt("collect_count"));
                topic.setCommentCount(topics.getJSONObject(i).getInt("comment_count"));
                topic.setTime(topics.getJSONObject(i).getString("time"));
                topic.setTopicId(topics.getJSONObject(i).getString("topic_id"));
                topic.setTopicStatus(topics.getJSONObject(i).getInt("topic_status"));
                topic.setTopicWants(topics.getJSONObject(i).getInt("topic_wants"));
                topic.setCollected(topics.getJSONObject(i).getBoolean("collected"));
                JSONObject user = topics.getJSONObject(i).getJSONObject("user");
                topic.setUid(user.getString("uid"));
                topic.setUserName(user.getString("user_name"));
                topic.setAvatar(user.getString("avatar"));
                JSONArray images = topics.getJSONObject(i).getJSONArray("images");
                topic.setUrl(images.getJSONObject(0).getString("url"));
                topic.setType(images.getJSONObject(0).getInt("type"));
                topic.setSequence(images.getJSONObject(0).getInt("sequence"));
                topic.setWidth(images.getJSONObject(0).getInt("width"));
                topic.setHeight(images.getJSONObject(0).getInt("height"));
                topic.setHasWanted(topics.getJSONObject(i).getInt("has_wanted"));
                items.add(topic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }


    public static TopicWantApi getInstance(){
        if(instance == null){
            instance = new TopicWantApi();
        }
        return instance;
    }


}
