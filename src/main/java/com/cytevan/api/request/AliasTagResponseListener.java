/*
 * Handles the driven_info reply requested by DrivenInfoTask. It walks data.result.data, reads the
 * alias string and the tag array, and registers both with JPush using the application context.
 */
package com.cytevan.api.request;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.cytevan.MJLApplication;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AliasTagResponseListener implements Response.Listener<JSONObject> {

    final DrivenInfoTask task;

    AliasTagResponseListener(DrivenInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject resultObject = dataObject.getJSONObject("result");
            JSONObject aliasAndTagObject = resultObject.getJSONObject("data");


            // uid must be present and numeric. Otherwise the JSONException ends the handler before
            // JPush is called.
            aliasAndTagObject.getInt("uid");
            String user_alias = aliasAndTagObject.getString("user_alias");
            JSONArray user_tag = aliasAndTagObject.getJSONArray("user_tag");

            // The HashSet drops duplicate tags, and an empty tag array gives an empty set.
            Set<String> tagset = new HashSet<String>();

            for (int i=0;i<user_tag.length();i++){
                tagset.add( user_tag.getString(i));
            }

            JPushInterface.setAliasAndTags(MJLApplication.appContext, user_alias, tagset , new AliasTagCallbackImpl(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
