/*
 * Extends the chat SDK's chat screen to route clicked links, send and render goods-card messages,
 * and adjust the current session's display options. setExtraFunc is called before super.onCreate
 * and registers this activity as the SDK listener for link clicks, custom messages of type 3 with
 * their card layout, goods clicks and the send-goods button. Afterwards the current session's
 * parameters get the link and card click behaviour and the user's avatar URL. Goods cards are sent
 * as a string array of id, name and image URL, and setCustomViewFromDB reads the array back by
 * position.
 */
package com.cytevan.core.business_center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnCustomMsgListener;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;
import cn.xiaoneng.uiapi.XNClickGoodsListener;
import cn.xiaoneng.uiapi.XNSendGoodsBtnListener;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.widget.XImageLoader;

public class XChatingActivity extends cn.xiaoneng.activity.ChatActivity implements  OnMsgUrlClickListener, XNClickGoodsListener, XNSendGoodsBtnListener ,OnCustomMsgListener{

    /**
     * Prefix that marks a clicked link as an in-app route rather than a web page.
     */
    private static String DOMAIN = "http://app-links.example/";
    private static String MAIN_ACTIVITY = "com.cytevan.activity.MainFragmentTabActivity";
    /**
     * Must equal the literal 3 passed to setOnCustomMsgListener, because sending and rendering
     * both key on this type.
     */
    private static final int GOODS_CARD_MSG_TYPE = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setExtraFunc();
        super.onCreate(savedInstanceState);
        //定制聊天参数信息
        ChatSessionData chatdata = XNSDKUICore.getInstance().getCurrentChatSessionData();
        // With no current session, the SDK's defaults stay in place.
        if(chatdata != null){
            ChatParamsBody cp = chatdata._chatParams;
            cp.clickurltoshow_type=1;//链接点击行为
            cp.itemparams.clicktoshow_type=1;//卡片点击行为
            cp.headurl = UserDataUtil.getInstance().getUserData().getAvatar().getM().getUrl();//传用户头像链接
        }
    }

    private void setExtraFunc(){
        //响应消息中点击的链接、邮箱及电话号码
        Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(this);
        //设置自定义消息（商品卡片）的渲染监听及布局
        Ntalker.getExtendInstance().message().setOnCustomMsgListener(3,R.layout.layout_xn_goods_message_card,this);
        //设置自定义消息的点击监听
        Ntalker.getExtendInstance().message().onClickShowGoods(this);
        //设置发送商品按钮的监听
        Ntalker.getExtendInstance().chatHeadBar().setOnSendGoodsListener(this);
    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String data) {
        // Only type 1, a URL, is handled; emails and phone numbers are ignored.
        if (type == 1) {//点击链接url
            if(data.startsWith(DOMAIN)){
                //跳转相应页面
                RouteProxy.goActivity(this,data.replace(DOMAIN,"lorroro://"));
            }else{
                WebActivity.goActivity(this,"",data);
            }

        }
    }

    @Override
    public void onClickShowGoods(int orderid, int goods_type, String goods_Id, String custom_img_url, String custom_key0, String custom_key1, String custom_key2, String custom_key3) {

    }
    @Override
    public void setSendGoodsBtnListener(View mView, final String goods_id, final String goods_name,final String goods_image_url, String goods_desc, String extra) {

        // Without a view or its send button, no listener is attached.
        if(mView==null)return;

        View view = mView.findViewById(R.id.tv_sendgoods);

        if (view==null)return;


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends goods id, name and image URL, in that order, as a goods-card message.
                Ntalker.getExtendInstance().message().sendCustomMsg(GOODS_CARD_MSG_TYPE, new String[]{goods_id, goods_name, goods_image_url});
            }
        });
    }

    /**
     * 自定义消息渲染
     */
    @Override
    public void setCustomViewFromDB(View childView, int msgType, String[] params) {
        // Messages of any other type leave the view unchanged.
        if (msgType == GOODS_CARD_MSG_TYPE) {
            TextView tvTitle = (TextView) childView.findViewById(R.id.tvTitle);
            TextView tvPrice = (TextView) childView.findViewById(R.id.tvPrice);
            ImageView ivCover = (ImageView) childView.findViewById(R.id.ivCover);

            tvTitle.setText(params[0]);
            tvPrice.setText(params[1]);
            XImageLoader.get().load(ivCover, params[2]);
        }
    }
}
