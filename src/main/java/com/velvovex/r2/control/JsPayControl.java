/*
 * Handles a web page's pay request: pay parses the JSON for an order id, an order type and a
 * callback id, fetches the order details, and opens a custom payment popup for that order. The
 * popup's success, failure and cancel outcomes, and a failed order lookup, are each turned by
 * sendPayResult into a result code and message for the page's JavaScript callback. orderIdKeys
 * maps the order type to the key name the pay bean is built with, and PayResultCode holds the
 * codes and their messages. The callbackId and payBean fields carry the request into these
 * asynchronous callbacks.
 */
package com.velvovex.r2.control;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.mall.factory.MallPayFactory;
import com.cytevan.mall.model.GoodsOrderPayBean;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.network.MallOrderApi;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsBaseBean;
import com.velvovex.r2.bean.JsErrorBean;
import com.velvovex.r2.bean.JsPayResultBean;
import com.velvovex.r2.bean.PayBean;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.StringTools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsPayControl
{
    /**
     * Static, and filled in the static block below; maps the request's order type to the key
     * passed into GoodsOrderPayBean.
     */
    private static final Map<String, String> orderIdKeys = new HashMap<>();
    /*********************** member ******************************/
    private PayBean payBean;
    /**
     * Read by sendPayResult whenever a result arrives, so it holds the id from the most recent pay
     * call on this instance.
     */
    private String callbackId;
    private final String TAG = "JsPayControl";
    /*********************** constructor ******************************/
    public JsPayControl()
    {

    }

    /*********************** public method ******************************/
    public void pay(String jsonData,final WebViewBaseActivity activity)
    {
        Type type = new TypeToken<JsBaseBean<PayBean>>()
        {
        }.getType();
        JsBaseBean<PayBean> jsBaseBean = new Gson()
                .fromJson(jsonData, type);
        callbackId = jsBaseBean.getCallbackId();
        payBean = jsBaseBean.getContent();
        // The order id from the request is used to fetch the order; the handler's success path
        // opens the popup, and its error path reports FAILED.
        MallOrderApi.getMallOrderDetial(activity.getApplicationContext(), payBean
                .getOrderId
                (), new CallbackResponseHandler(OrderModel.class)
        {
            @Override
            public void onJsonDataSuccess(Object data)
            {
                handleOrder((OrderModel) data);
            }

            public void handleOrder(OrderModel data)
            {
                Log.i(TAG, "onJsonDataSuccess: " + data);
                // Example: type "deposit" gives "presale_order_id"; when the lookup gives an empty
                // key, the fallback is "order_id", the same key "normal" maps to.
                String key = orderIdKeys.get(payBean.getOrderType());
                if (StringTools.isEmpty(key))
                {
                    key = "order_id";
                }
                // The popup is given the activity window's content view.
                MallPayFactory mallPayFactory = new MallPayFactory(activity, activity.getWindow()
                        .findViewById(android.R.id.content));
                // The price, the cash-on-delivery flag and its reason come from the fetched order,
                // not from the page's request.
                GoodsOrderPayBean goodsOrderPayBean = new GoodsOrderPayBean(key, data
                        .getOrder_id(), data.getPay_price(), data.isCan_cod(), data
                        .getCannot_cod_reason()
                        );

                mallPayFactory.showCustomPayPopupWindow(goodsOrderPayBean, new MallPayFactory
                        .OnCustomPayListener()

                {
                    @Override
                    public void onSuccess()
                    {
                        Log.i(TAG, "onSuccess: ");
                        sendPayResult(activity, PayResultCode.SUCCESS);
                    }

                    @Override
                    public void onFail(String msg)
                    {
                        Log.i(TAG, "onFail: "+msg);
                        sendPayResult(activity, PayResultCode.FAILED);
                    }

                    @Override
                    public void onCancel()
                    {
                        Log.i(TAG, "onCancel: ");
                        sendPayResult(activity, PayResultCode.CANCELLED);
                    }
                });
            }

            @Override
            public void onHttpComplete()
            {
                super.onHttpComplete();
            }

            @Override
            public boolean onError(int errorCode, String developerMessage)
            {
                // The page is told FAILED first; the return value is left to the base handler.
                sendPayResult(activity, PayResultCode.FAILED);
                return super.onError(errorCode, developerMessage);
            }
        });


    }

    /**
     *
     * @param activity
     * @param code
     * 0=支付成功
     * 90001=支付已取消
     * 90002=支付失败，请稍后再试
     * 90003=支付失败，不支持该支付方式，请尝试其他支付方式
     */
    private void sendPayResult(WebViewBaseActivity activity, int code)
    {
        JsPayResultBean jsPayResultBean = new JsPayResultBean();
        JsErrorBean jsErrorBean = new JsErrorBean();
        jsErrorBean.setCode(code);
        // The message is looked up by code in PayResultCode.messages, so a code without an entry
        // gets a null message.
        jsErrorBean.setMessage(PayResultCode.messages.get(code));
        jsPayResultBean.setError(jsErrorBean);
        activity.loadJsMethod("window.$native.callbacks[" + new Gson().toJson(callbackId) +
                        "].callback",
                JsonUtil.toJson(jsPayResultBean));
    }


    /**
     * Runs when the class loads, after orderIdKeys has been created by its field initializer, so
     * the map exists before it is filled.
     */
    static
    {
        orderIdKeys.put("normal","order_id");
        orderIdKeys.put("deposit","presale_order_id");
        orderIdKeys.put("finalPayment","final_payment_order_id");
    }

    private static class PayResultCode
    {
        public static int SUCCESS = 0;
        public static int CANCELLED = 90001;
        public static int FAILED = 90002;
        public static  int UNSUPPORTED_METHOD = 90003;
        public static Map<Integer, String> messages = new HashMap<>();
        /**
         * The code fields are declared above this block, so they already hold their values when
         * they are used as message keys here.
         */
        static
        {
            messages.put(SUCCESS, "支付成功");
            messages.put(CANCELLED, "支付已取消");
            messages.put(FAILED, "支付失败，请稍后再试");
            messages.put(UNSUPPORTED_METHOD, "支付失败，不支持该支付方式，请尝试其他支付方式");
        }
    }



}
