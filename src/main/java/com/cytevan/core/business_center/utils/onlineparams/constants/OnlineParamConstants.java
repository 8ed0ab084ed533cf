/*
 * Holds default values for online parameters as public static String constants and can export them
 * as a JSON map. generateJsonStr reflects over the class's public fields, so any public constant
 * added here becomes an entry keyed by its lowercased field name.
 */
package com.cytevan.core.business_center.utils.onlineparams.constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytevan.core.support.utils.XLogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

public class OnlineParamConstants {

    public static final String NAIL_SHOP_PROTOCOL = "http://m.nailapp.example/page/topic/index.html#topic_id=128028";

    /**
     * 开票须知
     */
    public static final String RECEIPT_NOTES = "一、 如何获得发票\n" +
            "“丽指”商城所售商品都是正品行货，均可申请开具正规发票。目前“丽指”商城提供的均为增值税普通电子发票。所有商品按订单实付金额开具发票，不包括抵用券、赠品等金额部分。\n" +
            "如何获得普通电子发票：（请产品补充开票-获取途径）\n" +
            "电子发票是税务局认可的有效收付款凭证，与纸质发票有同等的法律效力。\n" +
            "二、设置发票信息\n" +
            "1.发票抬头：\n" +
            "（1）发票抬头不能为空；\n" +
            "（2）您可填写：\"个人\"、您的姓名、或您的单位名称\n" +
            "（3）由于税务局提供的开票软件字数限制（最多40个字）剩余字数会和纳税人识别号重叠而无法显示，请索要普票时抬头字数不要超过40个（可技术控制）\n" +
            "2.发票内容：\n" +
            "（1）实物商品可选内容为：甲油胶、美甲工具、美甲产品等；\n" +
            "（2）CPMA教程、考试费用可选内容为：服务费。\n" +
            "三、退换发票\n" +
            "若订单有发生退货，且已经开具电子发票的，会按订单实际金额重新开具发票。\n" +
            "因客户抬头等信息有误要求重开的，不支持退换发票。\n" +
            "四、电子发票常见问题\n" +
            "1：什么是电子发票？\n" +
            "电子发票是指在购买商品、提供或者接受服务以及从事其他经营活动中，开具、收取的以电子方式存储的收付款凭证。丽指开具的电子发票均为真实有效的合法发票，与传统纸质发票具有同等法律效力。\n" +
            "2：下单后，什么时间能获得电子发票？\n" +
            "订单付款后3-7个工作日。\n" +
            "3：电子发票如何下载与查询？\n" +
            "订单完成后，顾客可登陆丽指账户，在我的订单/发票管理中下载PDF格式电子发票。\n" +
            "4：电子发票是否可以用于报销？\n" +
            "请先确认所属公司是否支持电子发票报销。\n" +
            "5：选择开具电子发票的顾客如何办理退换货流程？\n" +
            "和原有退换货业务流程保持一致，如果选择了电子发票的顾客在办理退货时无需顾客退回电子发票，我司直接将电子发票冲红（原电子发票显示无效）处理。订单申请部分退货，原电子发票会通过系统自动冲红（原电子发票显示无效），并对未发生退货的商品重新自动生成电子发票。换货不做调整。\n" +
            "6：电子发票如何验证？\n" +
            "可通过电子发票网站查询http://www.51fapiao.cn/toFpcx.do";

    public static final String HOME_GOODS_LIST_NAVIGATE_KEYWORD = "热销推荐";
    /**
     * Matches http or https URLs whose host is one of the four listed domains or a subdomain of
     * them, with an optional port, followed by a slash and any path. A host such as
     * m.nailapp.example followed by a path matches. A bare host with no trailing slash does not
     * match, and neither does a host like xnailapp.example, because the optional subdomain part
     * must end with a dot.
     */
    public static final String GETACCESSTOKEN_WEB_WHITE_LIST = "^https?:\\/\\/([a-zA-Z0-9.-]+\\.)?(nailapp\\.example|shortlink\\.example|nailapp-cn\\.example|parentco\\.example)(:\\d+)?\\/.*";

    /**
     * The script registers one document click listener. It walks from the clicked element up
     * through its parents to the first one with an app_route or app-route attribute. When
     * window.LorroroJSBridge exists, it calls the bridge's appRoute handler with that value
     * wrapped in a JSON string.
     */
    public static final String WEBVIEW_JS = "(function () { function checkAppRoute(e, el) { var appRoute = el.getAttribute('app_route') || el.getAttribute('app-route'); if (appRoute) { if (window.LorroroJSBridge) { window.LorroroJSBridge.callHandler(\"appRoute\", '{\"app_route\":\"' + appRoute + '\"}'); } } else if (el.parentElement) { checkAppRoute(e, el.parentElement); } } document.addEventListener('click', function (e) { checkAppRoute(e, e.target); }, false); })();";

    public static String generateJsonStr() {
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
        HashMap<String, String> map = new HashMap<>();
        try {
            Class<?> bookClass = Class
                    .forName("com.cytevan.core.business_center.utils.onlineparams.constants.OnlineParamConstants");
            // getFields returns only public fields, so non-public constants are skipped. Each
            // public field must be a String, or the cast below throws a ClassCastException that is
            // not caught here.
            Field[] allFields = bookClass.getFields();
            for (Field field : allFields) {

                // The receiver argument is ignored for static fields. NAIL_SHOP_PROTOCOL becomes
                // the key nail_shop_protocol, and Gson's default HTML escaping writes characters
                // such as = as unicode escapes in the output.
                map.put(field.getName().toLowerCase(), (String) field.get(bookClass));
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        XLogUtil.log().i(gson.toJson(map));
        return gson.toJson(map);
    }

    /**
     * Creates abc.txt in the working directory after printing its absolute path; createNewFile
     * leaves an existing file untouched.
     */
    public static void main(String... args) {
        File file = new File("./abc.txt");
        try {
            System.out.println("file.getAbsolutePath : " + file.getAbsolutePath());
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
