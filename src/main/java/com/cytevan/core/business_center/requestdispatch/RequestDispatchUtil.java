/*
 * Singleton that rewrites outgoing requests from rule tables loaded by initRequestData.
 * createRequestBeen splits off the query, normalises numeric path segments to build a "METHOD url"
 * key, and looks up the rule. It then checks platform, level, URL regex and params with
 * isConditions, and applies the URL replacement, parameter edits and method override. The same
 * class also looks up backup hosts: configured ones in siteBackupMap, and recently successful ones
 * through RequestDispatchUseCase.
 */
package com.cytevan.core.business_center.requestdispatch;

import android.content.Context;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.domain.interactor.RequestDispatchUseCase;
import com.cytevan.core.business_center.domain.model.RequestDispatchBean;
import com.cytevan.core.business_center.domain.model.SiteBackupBean;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestDispatchUtil {

    /**
     * Time windows, each carrying a level. getLevel reads the active one.
     */
    private List<LevelBeen> levels = new ArrayList<>();
    private Map<String, RulesBeen> ruleMap = new HashMap<>();
    /**
     * Backup hosts from the loaded config, read by getOriginalSiteBackupHost. These are separate
     * from the success cache that getSiteBackupHost reads.
     */
    private Map<String, String> siteBackupMap = new HashMap<>();

    public static RequestDispatchUtil getInstance() {
        return Holder.instance;
    }

    public RequestBeen createRequestBeen(String method, String originalUrl, Map<String, String> params) {

        RequestBeen result = new RequestBeen();

        if (originalUrl == null || method == null) {
            return null;
        }

        //前置: 分离 params.
        String url = originalUrl;
        String paramString = null;
        // The query is split off only when the URL has exactly one "?"; otherwise the whole string
        // is treated as the path.
        final String[] split = url.split("\\?");
        if (split.length == 2) {
            url = split[0];
            paramString = split[1];
        }

        //url 提取
        final UrlBeen urlBeen = getUrlString(url);


        //寻找符合的规则.
        final RulesBeen rulesBeen = RequestDispatchUtil.getInstance().getRules().get(method + " " + urlBeen.url);

        // Query pairs are merged with the explicit params, and explicit values win on the same
        // key.
        Map<String, String> map = getParams(paramString, params);

        //没找到规则 直接返回.
        if (rulesBeen == null ||
                //不符合条件 直接返回
                !isConditions(url, rulesBeen.getConditions(), map)) {
            return null;
        }

        //string replace url
        final String returnUrl = replaceUrl(urlBeen.original_url, rulesBeen.getConditions().getUrl_regex(), rulesBeen.getActions().getReplace());

        //添加/删除params 返回新的Map集合
        final Map<String, String> action_params = replaceParams(map, rulesBeen.getActions().getAdd_params(), rulesBeen.getActions().getRemove_params());


        result.setmParams(action_params);

        //设置 url and method params.
        if (returnUrl == null) {
            //没有被替换
            return null;
        }

        result.setmUrl(returnUrl);

        //设置 host
        result.setmHost(URI.create(returnUrl).getHost());
        result.setmMethod(getMethod(method, rulesBeen.getActions().getMethod()));

        return result;
    }

    public int getLevel() {
        if (levels == null)
            return -1;

        // Iterates over a copy of levels rather than the live list.
        final List<LevelBeen> tempLevelClone = new ArrayList<>(levels);

        // Returns the level of the first window that strictly contains the current time in
        // seconds, or -1 when none does.
        for (LevelBeen levelBeen : tempLevelClone) {
            //时间符合条件
            if (levelBeen.getStart_time() < System.currentTimeMillis() / 1000 && System.currentTimeMillis() / 1000 < levelBeen.getEnd_time()) {
                //此处认为符合的时间只要一个..
                return levelBeen.getLevel();
            }
        }
        return -1;
    }

    String getMethod(String method, String urlRuleMethod) {
        if (urlRuleMethod == null)
            return method;


        //仅支持改为 GET PUT POST...DELETE.
        if (urlRuleMethod.equals("GET") || urlRuleMethod.equals("PUT") || urlRuleMethod.equals("POST") || urlRuleMethod.equals("DELETE"))
            return urlRuleMethod;
        return method;
    }


    public String getOriginalSiteBackupHost(String originalHost) {
        if (siteBackupMap.containsKey(originalHost)) {
            return siteBackupMap.get(originalHost);
        }
        return null;
    }

    Map<String, String> getParams(String paramStr, Map<String, String> originalParam) {
        Map<String, String> map = new HashMap<>();

        // A bare "flag" maps to "". A piece such as "a=b=c" splits into three parts and is
        // dropped.
        if (paramStr != null) {
            final String[] split = paramStr.split("&");

            for (int i = 0; i < split.length; i++) {
                final String[] pair = split[i].split("=");

                if (pair.length == 1) {
                    map.put(pair[0], "");
                }
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
        }


        if (originalParam != null) {
            map.putAll(originalParam);
        }
        //可能不存在任何数据
        return map;
    }

    public Map<String, RulesBeen> getRules() {
        return ruleMap;
    }


    public String getSiteBackupHost(String originalHost) {
        //检查缓存
        final RequestDispatchUseCase requestDispatchUseCase = RequestDispatchUseCase.Factory.get();
        final Map<String, SiteBackupBean> siteBackupSuccessMap = requestDispatchUseCase.getSiteBackupSuccessMap();

        // A cached backup host is reused for under 1800 seconds. For example, one stored 600 s ago
        // is returned, while one stored 2000 s ago is removed and the method returns null so the
        // host is looked up again.
        if (siteBackupSuccessMap.containsKey(originalHost)) {
            SiteBackupBean siteBackupBean = siteBackupSuccessMap.get(originalHost);
            long cacheTime = (System.currentTimeMillis() - siteBackupBean.time) / 1000;

            if (cacheTime < 1800L) {
                return siteBackupBean.host;
            }

            removeSiteBackupHost(originalHost);
            //缓存超时，重新寻址
        }

        return null;
    }

    UrlBeen getUrlString(String originalUrl) {
        final UrlBeen urlBeen = new UrlBeen();
        urlBeen.original_url = originalUrl.toString();
        // Replaces a numeric segment only when "/" or "." follows it. "/users/42/posts" becomes
        // "/users/:id/posts" and "/users/42.json" becomes "/users/:id.json", but a trailing "/42"
        // stays as it is.
        urlBeen.url = originalUrl.toString().replaceAll("\\/\\d+(?=\\/|\\.)", "/:id");
        return urlBeen;
    }


    public void initRequestData(Context context, boolean cacheOnly) {
        final UseCaseParams params = cacheOnly ? UseCaseParams.cacheOnly() : UseCaseParams.networkOnly();

        RequestDispatchUseCase.Factory.get()
                .buildObservable(params)
                .subscribe(new RxSubscriber<RequestDispatchBean>() {
                    @Override
                    public void onNext(RequestDispatchBean requestDispatchBean) {

                        // Each emission replaces all three tables wholesale instead of merging.
                        levels.clear();
                        ruleMap.clear();
                        siteBackupMap.clear();

                        levels.addAll(requestDispatchBean.getLevels());
                        ruleMap.putAll(requestDispatchBean.getRuleMap());
                        siteBackupMap.putAll(requestDispatchBean.getSiteBackupMap());

                    }
                });

    }

    boolean isConditions(String url, ConditionBeen conditionBeen, Map<String, String> params) {

        if (conditionBeen == null || url == null)
            return false;

        //注意： 平台设定为null的时候 默认适应所有
        //1. 检测平台
        if (conditionBeen.platform == null || conditionBeen.getPlatform().equalsIgnoreCase("android")) {
            //2. 检测等级
            if (conditionBeen.getLevel() > getLevel())
                return false;
            //3. 检测URL
            if (!url.matches(conditionBeen.getUrl_regex()))
                return false;

            if (conditionBeen.params == null)
                return true;

            //4. 检测 Params 多个条件为 与 关系
            for (Map.Entry<String, String> entry : conditionBeen.getParams().entrySet()) {
                // Each key must be present, and its value must equal the request's value for that key.
                final String value = params.get(entry.getKey());
                if (!(params.containsKey(entry.getKey()) && (entry.getValue() == null ? value == null : entry.getValue().equals(value))))
                    return false;
            }
            return true;
        }
        return false;

    }

    public void putSiteBackupHost(String originalHost, String siteBackupHost) {
        RequestDispatchUseCase.Factory.get().putSiteBackupHost(originalHost, siteBackupHost);
    }

    public void removeSiteBackupHost(String originalHost) {
        RequestDispatchUseCase.Factory.get().removeSiteBackupHost(originalHost);
    }

    Map<String, String> replaceParams(Map<String, String> params, Map<String, String> addParams, List<String> removeParams) {

        Map<String, String> map = new HashMap<>();
        //被替换参数加入 返回的参数.然后替换也从新的map 入手
        if (params == null)
            return null;

        map.putAll(params);

        // Removals run before additions, so a key in both lists ends up with the added value.
        if (removeParams != null)
            for (String removeParam : removeParams) {
                //移除参数
                map.remove(removeParam);
            }

        // Placeholders are substituted in a copy, so the rule's add_params map keeps its
        // placeholders for the next request.
        Map<String, String> temp = new HashMap<>();
        if (addParams != null) {

            temp.putAll(addParams);
            //过滤参数中的占位符
            for (Map.Entry<String, String> item : temp.entrySet()) {
                // For example, {USER_HOT_TAGS} becomes UserApi.hotTag, or "" when that is null.
                if (item.getValue().equals("{USER_HOT_TAGS}")) {
                    String hotTag = UserApi.hotTag;
                    item.setValue(hotTag == null ? "" : hotTag);
                    continue;
                }

                if (item.getValue().equals("{RELEASE_PLATFORM}")) {
                    item.setValue("Android");
                    continue;
                }

                if (item.getValue().equals("{RELEASE_VERSION}")) {
                    item.setValue(XAppUtil.getVersionName(BusinessApp.getInstance()) + "");
                    continue;
                }
            }

            map.putAll(temp);
        }


        return map;
    }

    /**
     * 参数为空：返回null
     */
    String replaceUrl(String url, String changeUrl, String sub) {
        if (XTextUtil.isEmpty(url) || XTextUtil.isEmpty(changeUrl) || XTextUtil.isEmpty(sub)) {
            return null;
        }
        // String.replaceAll treats changeUrl as a regex, so sub can refer to captured groups as
        // $1.
        return url.replaceAll(changeUrl, sub);
    }


    private static class Holder {
        private static RequestDispatchUtil instance = new RequestDispatchUtil();
    }

    private RequestDispatchUtil() {

    }

}
