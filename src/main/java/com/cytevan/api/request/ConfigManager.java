/*
 * Loads the app configuration and the region tree, each from DataCache when present and from the
 * API otherwise, and copies them into collections on MJLApplication. loadConfig starts the region
 * check first, then either applies the cached config or queues a Volley GET whose
 * ConfigResponseListener applies and caches it. Region data comes back through RegionUpdateThread
 * and RegionUpdateListener, which call applyRegions. reportDrivenInfo runs the device report on
 * its own thread and, ten seconds later, has DrivenInfoTask fetch the push alias and tags.
 */
package com.cytevan.api.request;

import android.os.Handler;
import android.provider.Settings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.MJLApplication;
import com.cytevan.model.Contact;
import com.cytevan.model.MenuNode;
import com.cytevan.util.DataCache;
import com.cytevan.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * Package-visible so ConfigResponseListener stores the fetched config under the same key that
     * loadConfig reads.
     */
    final String configCacheKey = "Json_Configures";
    /**
     * RegionUpdateListener and RegionUpdateThread write and read these two keys as string
     * literals, so the values must stay identical in all three places.
     */
    private final String regionUpdatesCacheKey = "Json_CheckRegionUpdates";
    private final String regionVersionsCacheKey = "Json_CheckRegionUpdateVersions";
    private static ConfigManager instance;
    /**
     * Scratch map for request parameters, reused by loadConfig, DrivenInfoReportThread and
     * RegionUpdateThread. Each user clears it before filling it, so keys from an earlier request
     * are dropped.
     */
    Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Gives callers the same cached JSON that loadConfig applies, without a network call.
     */
    public JSONObject getCachedConfig() {
        return DataCache.getInstance(MJLApplication.appContext).get(configCacheKey);
    }

    public void loadConfig() {

        // The region check runs on every call, whether or not the config itself is cached.
        checkRegionUpdates();

        JSONObject jsonObject = DataCache.getInstance(MJLApplication.appContext).get(configCacheKey);
        if (jsonObject != null) {
            applyConfig(jsonObject);
        } else {
            params.clear();
            params.put("method", "config");

            String url = ApiClient.buildUrl(params, -1);

            // No error listener is passed, so a failed request leaves the config unapplied until
            // loadConfig runs again.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.GET, url, null, new ConfigResponseListener(this), null);
            // Volley waits 20000 ms and allows one retry. With a backoff multiplier of 1.0, the
            // retry's timeout grows to 20000 + 20000 × 1.0 = 40000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));

            RequestManager.getInstance(MJLApplication.appContext).getQueue().add(jsonRequest);
        }
    }

    /**
     * Cached regions are applied at once. Otherwise RegionUpdateThread asks for the latest
     * version, and only if it is newer than the cached one is the download queued, with the
     * regions applied later from its callback.
     */
    public void checkRegionUpdates() {
        JSONObject jsonObject = DataCache.getInstance(MJLApplication.appContext).get(regionUpdatesCacheKey);
        if (jsonObject != null) {
            applyRegions(jsonObject);
        } else {
            new RegionUpdateThread(this).start();
        }


    }

    /**
     * Rebuilds MJLApplication's images list as a three-level MenuNode tree in which provinces hold
     * cities and cities hold areas. Each node's title is the name and its url holds the id, and
     * cities also carry diallingCode in code. optString turns a missing name or id into an empty
     * string, while a missing cities or areas array throws. Because the list is cleared first, an
     * exception partway leaves only the provinces added before it.
     */
    void applyRegions(JSONObject jsonObject) {

        MJLApplication.getInstance().images.clear();

        try {

            JSONArray provinceArr = jsonObject.getJSONArray("provinces");
            for (int order = 0; order < provinceArr.length(); order++) {
                MenuNode provinceNode = new MenuNode();

                List<MenuNode> cityNodes = new ArrayList<MenuNode>();

                JSONArray cityArr = provinceArr.getJSONObject(order).getJSONArray("cities");

                provinceNode.setTitle(provinceArr.getJSONObject(order).optString("name"));
                provinceNode.setUrl(provinceArr.getJSONObject(order).optString("id"));

                for (int n = 0; n < cityArr.length(); n++) {

                    MenuNode cityNode = new MenuNode();

                    List<MenuNode> regionNodes = new ArrayList<MenuNode>();

                    JSONArray regionArr = cityArr.getJSONObject(n).getJSONArray("areas");

                    cityNode.setTitle(cityArr.getJSONObject(n).optString("name"));
                    cityNode.setUrl(cityArr.getJSONObject(n).optString("id"));
                    cityNode.setCode(cityArr.getJSONObject(n).optString("diallingCode"));

                    for (int z = 0; z < regionArr.length(); z++) {

                        MenuNode regionNode = new MenuNode();
                        regionNode.setTitle(regionArr.getJSONObject(z).optString("name"));
                        regionNode.setUrl(regionArr.getJSONObject(z).optString("id"));

                        regionNodes.add(regionNode);

                    }

                    cityNode.setChildren(regionNodes);

                    cityNodes.add(cityNode);

                }

                provinceNode.setChildren(cityNodes);

                MJLApplication.getInstance().images.add(provinceNode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies share texts, urls and descs from the template section into five MJLApplication maps
     * keyed by channel, then rebuilds the settings menu. share_share feeds userSettings (text),
     * requestParams (qq desc only) and userInfo (url). share_topic feeds shareInfo (qq desc only),
     * extraInfo (url) and headers (text). All twelve channel objects are fetched before any map is
     * cleared, so a missing one leaves every map as it was. A missing text, url or desc field
     * stops partway, leaving the map being filled partial and the later maps unchanged.
     */
    final void applyConfig(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject resultObject = dataObject.getJSONObject("result");

            //微信，朋友圈，腾讯微博，QQ空间，新浪微博

            JSONObject templateObject = resultObject.getJSONObject("template");

            JSONObject shareShareObject = templateObject.getJSONObject("share_share");
            JSONObject shareSinaObject = shareShareObject.getJSONObject("sina");
            JSONObject shareTqqObject = shareShareObject.getJSONObject("tqq");
            JSONObject shareQzoneObject = shareShareObject.getJSONObject("qzone");
            JSONObject shareQqObject = shareShareObject.getJSONObject("qq");
            JSONObject shareWechatObject = shareShareObject.getJSONObject("wechat");
            JSONObject shareWechatCircleObject = shareShareObject.getJSONObject("wechat_circle");

            JSONObject shareTopicObject = templateObject.getJSONObject("share_topic");
            JSONObject topicSinaObject = shareTopicObject.getJSONObject("sina");
            JSONObject topicTqqObject = shareTopicObject.getJSONObject("tqq");
            JSONObject topicQzoneObject = shareTopicObject.getJSONObject("qzone");
            JSONObject topicQqObject = shareTopicObject.getJSONObject("qq");
            JSONObject topicWechatObject = shareTopicObject.getJSONObject("wechat");
            JSONObject topicWechatCircleObject = shareTopicObject.getJSONObject("wechat_circle");

            MJLApplication.getInstance().userSettings.clear();
            MJLApplication.getInstance().userSettings.put("sina", shareSinaObject.getString("text"));
            MJLApplication.getInstance().userSettings.put("tqq", shareTqqObject.getString("text"));
            MJLApplication.getInstance().userSettings.put("qzone", shareQzoneObject.getString("text"));
            MJLApplication.getInstance().userSettings.put("qq", shareQqObject.getString("text"));
            MJLApplication.getInstance().userSettings.put("wechat", shareWechatObject.getString("text"));
            MJLApplication.getInstance().userSettings.put("wechat_circle", shareWechatCircleObject.getString("text"));

            MJLApplication.getInstance().requestParams.clear();
            MJLApplication.getInstance().requestParams.put("qq",shareQqObject.getString("desc"));

            MJLApplication.getInstance().userInfo.clear();
            MJLApplication.getInstance().userInfo.put("sina", shareSinaObject.getString("url"));
            MJLApplication.getInstance().userInfo.put("tqq", shareTqqObject.getString("url"));
            MJLApplication.getInstance().userInfo.put("qzone", shareQzoneObject.getString("url"));
            MJLApplication.getInstance().userInfo.put("qq", shareQqObject.getString("url"));
            MJLApplication.getInstance().userInfo.put("wechat", shareWechatObject.getString("url"));
            MJLApplication.getInstance().userInfo.put("wechat_circle", shareWechatCircleObject.getString("url"));

            MJLApplication.getInstance().shareInfo.clear();
            MJLApplication.getInstance().shareInfo.put("qq", topicQqObject.getString("desc"));

            MJLApplication.getInstance().extraInfo.clear();
            MJLApplication.getInstance().extraInfo.put("sina", topicSinaObject.getString("url"));
            MJLApplication.getInstance().extraInfo.put("tqq", topicTqqObject.getString("url"));
            MJLApplication.getInstance().extraInfo.put("qzone", topicQzoneObject.getString("url"));
            MJLApplication.getInstance().extraInfo.put("qq", topicQqObject.getString("url"));
            MJLApplication.getInstance().extraInfo.put("wechat", topicWechatObject.getString("url"));
            MJLApplication.getInstance().extraInfo.put("wechat_circle", topicWechatCircleObject.getString("url"));

            MJLApplication.getInstance().headers.clear();
            MJLApplication.getInstance().headers.put("sina", topicSinaObject.getString("text"));
            MJLApplication.getInstance().headers.put("tqq", topicTqqObject.getString("text"));
            MJLApplication.getInstance().headers.put("qzone", topicQzoneObject.getString("text"));
            MJLApplication.getInstance().headers.put("qq", topicQqObject.getString("text"));
            MJLApplication.getInstance().headers.put("wechat", topicWechatObject.getString("text"));
            MJLApplication.getInstance().headers.put("wechat_circle", topicWechatCircleObject.getString("text"));




            // Settings menu: each group adds an empty separator entry followed by its items
            MJLApplication.getInstance().topics.clear();
            // A missing setting_menu_logged array leaves topics empty, because it was just
            // cleared.
            JSONArray catArray = resultObject.getJSONArray("setting_menu_logged");

            for (int i=0; i<catArray.length(); i++){

                // The blank Contact has no fields set. For groups [[a,b],[c]], topics becomes
                // blank, a, b, blank, c.
                Contact cat = new Contact();
                MJLApplication.getInstance().topics.add(cat);
                JSONArray subCatArray = catArray.getJSONArray(i);
                for (int j=0; j<subCatArray.length(); j++){

                    Contact subCat = new Contact();
                    subCat.setName(subCatArray.getJSONObject(j).getString("title"));
                    // The JSON fields are stored as shown: app_route in phone, icon_name in
                    // address and icon_url in zipCode. Code that reads topics must use the same
                    // mapping.
                    subCat.setPhone(subCatArray.getJSONObject(j).getString("app_route"));
                    subCat.setAddress(subCatArray.getJSONObject(j).getString("icon_name"));
                    subCat.setZipCode(subCatArray.getJSONObject(j).getString("icon_url"));
                    MJLApplication.getInstance().topics.add(subCat);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the report thread without waiting for it. The delayed alias fetch is keyed by the
     * device's ANDROID_ID, while the report thread sends the driventoken argument.
     */
    public void reportDrivenInfo(String uid, String driventoken, String jpushId) {
        new DrivenInfoReportThread(this, uid, driventoken, jpushId).start();


        String android_id = Settings.Secure.getString(MJLApplication.appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        ConfigManager.getInstance().updateAliasDelayed(android_id);
    }


    /**
     * 开启异步任务获取别名和标签
     */

    public void updateAliasDelayed(String driventoken) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. DrivenInfoTask then runs on that thread after 10000 ms.
        new Handler().postDelayed(new DrivenInfoTask(this, driventoken), 10000L);
    }

    /**
     * Creates the shared instance on the first call and returns it from then on.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
