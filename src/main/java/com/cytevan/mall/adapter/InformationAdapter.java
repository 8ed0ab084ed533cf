/*
 * Binds the mall message-centre list, which mixes promotional information cards, message-category
 * rows, a head and a foot row, all from CombineInformationModel items. getItemSubViewType maps
 * each item's type to a view type. onCreateSubViewHolder inflates the message, head and foot
 * layouts, and onBindSubViewHolder fills message rows through initMsgLayout. Information rows are
 * filled in convert through initInformationLayout. Clicks on either kind record statistics and
 * then navigate: information cards follow their app route, and message rows pass a login check
 * before toMsgActivity opens chat, a route or MallMessagesActivity.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.CombineInformationModel;
import com.cytevan.mall.model.InformationModel;
import com.cytevan.mall.model.MallMessageModel;
import com.cytevan.mall.view.activity.MallMessagesActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Calendar;
import java.util.List;

/**
 * 最新消息的列表
 *
 */

public class InformationAdapter extends BaseRecyclerAdapter<CombineInformationModel> {
    /**
     * Row view types. Any combined type other than InformationHead, InformationFoot or Message
     * falls back to VIEW_TYPE_INFORMATION (0).
     */
    private static final int VIEW_TYPE_INFORMATION = 0;
    private static final int VIEW_TYPE_MESSAGE = 101;
    private static final int VIEW_TYPE_INFORMATION_HEAD = 102;
    private static final int VIEW_TYPE_INFORMATION_FOOT = 103;

    /**
     * Pixel height for every information cover image, worked out once in the constructor and
     * applied on each bind.
     */
    private int height;


    public InformationAdapter(Context context, List<CombineInformationModel> models) {
        super(context, models, R.layout.mall_information_item);
        // Cover height is 2/5 of the screen width less dp50, using integer division: a 1080 px
        // screen with dp50 = 150 px gives (930 * 2) / 5 = 372 px.
        int screenWidth = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp50);
        height = screenWidth * 2 / 5;
    }

    /**
     * Chinese display name of a message category, used only as the "type" parameter of the click
     * statistics; categories not listed here give an empty string.
     */
    private String getMsgTypeName(MessageType messageType) {
        if (messageType == MessageType.mallSubscription) {
            return "订阅消息";
        } else if (messageType == MessageType.mallWaybill) {
            return "物流助手";
        } else if (messageType == MessageType.mallProperty) {
            return "权益资产";
        } else if (messageType == MessageType.YWIM) {
            return "在线客服";
        } else if (messageType == MessageType.mallPromotion) {
            return "促销优惠";
        }
        return "";
    }
    /**
     * Category key passed to MallMessagesActivity; the four mall categories map to fixed
     * snake_case strings, and any other type uses the enum's toString.
     */
    private String getMsgtype(MessageType messageType) {
        if (messageType == MessageType.mallSubscription) {
            return "mall_subscription";
        } else if (messageType == MessageType.mallWaybill) {
            return "mall_waybill";
        } else if (messageType == MessageType.mallProperty) {
            return "mall_property";
        }else if (messageType == MessageType.mallPromotion) {
            return "mall_promotion";
        }
        return messageType.toString();
    }

    /**
     * Labels a start time given in epoch seconds as today, yesterday or a yyyy/MM/dd date.
     */
    private String getTimeStringForDay(long time) {
        Calendar currentCal = Calendar.getInstance();

        Calendar msgCal = Calendar.getInstance();
        // Calendar works in milliseconds, so the seconds value is scaled by 1000.
        msgCal.setTimeInMillis(time * 1000);

        StringBuffer format = new StringBuffer();
        // The today check runs before the yesterday check, and only times matching neither are
        // shown as a full date.
        if (XTimeUtil.isSameDay(currentCal, msgCal))
            format.append("今天");
        else if (XTimeUtil.isYesterDay(currentCal, msgCal))
            format.append("昨天");
        else
            format.append(XTimeUtil.getStringFromTime(time, "yyyy/MM/dd"));

        return format.toString();
    }

    @Override
    public int getItemSubViewType(int position) {
        // Starts as the information type so that unmatched model types still get a valid view
        // type.
        int listViewType=VIEW_TYPE_INFORMATION;
        CombineInformationModel model = getItem(position);
        switch (model.getType()){
            case InformationHead:
                listViewType = VIEW_TYPE_INFORMATION_HEAD;
                break;
            case InformationFoot:
                listViewType = VIEW_TYPE_INFORMATION_FOOT;
                break;
            case Message:
                listViewType = VIEW_TYPE_MESSAGE;
                break;
            default:
                break;
        }
        return listViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // Message, head and foot rows get their own layouts wrapped in the shared holder type;
        // head and foot are only inflated and never bound further.
        if (viewType == VIEW_TYPE_MESSAGE){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.newest_message_item,parent,false));
        }else if(viewType == VIEW_TYPE_INFORMATION_HEAD){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.mall_information_item_head,parent,false));
        }else if(viewType == VIEW_TYPE_INFORMATION_FOOT){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.msg_read_tip_view,parent,false));
        }
        // Any other view type, including VIEW_TYPE_INFORMATION, yields null from this method.
        return null;
    }

    @Override
    public void convert(View convertView, CombineInformationModel combineInformationModel, int position) {
        // Information rows are filled from the nested InformationModel; the combined wrapper
        // carries no display data of its own.
        initInformationLayout(convertView, combineInformationModel.getInformationModel());
    }

    @Override
    public void onBindSubViewHolder(View itemView, CombineInformationModel combineInformationModel, int position) {
        // The view type is recomputed from the position so that only message rows are bound here.
        int subViewType = getItemSubViewType(position);
        if (subViewType == VIEW_TYPE_MESSAGE) {
                initMsgLayout(itemView, combineInformationModel.getMessageModel());
        }
    }

    /**
     * Fills an information card and enables it only while its end time is still in the future.
     */
    private void initInformationLayout(View convertView, final InformationModel model) {

        TextView title_views = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView clickTipViews = (TextView) ViewHolder.get(convertView, R.id.tv_click_tip);
        TextView desc_views = (TextView) ViewHolder.get(convertView, R.id.tv_desc);
        TextView time_views = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        ImageView iv_cover = (ImageView) ViewHolder.get(convertView, R.id.iv_cover);
        // The cover height is applied to the existing layout params before the image loads, so
        // every card keeps the same aspect regardless of image size.
        iv_cover.getLayoutParams().height = height;
        FrameLayout fy = (FrameLayout) ViewHolder.get(convertView, R.id.fy_end);


        XImageLoader.get().load(iv_cover, model.getCover().getUrl());
        title_views.setText(model.getTitle());
        desc_views.setText(model.getDesc());
        time_views.setText(getTimeStringForDay(model.getStart_time()));

        // Both sides are in epoch seconds: with end_time 1000 and the clock at 999 s the
        // difference is 1, so the card is enabled; at 1000 s or later it is disabled.
        boolean isEnable = (model.getEnd_time() - System.currentTimeMillis() / 1000) > 0;

        title_views.setEnabled(isEnable);
        desc_views.setEnabled(isEnable);
        time_views.setEnabled(isEnable);
        clickTipViews.setEnabled(isEnable);
        // The fy_end overlay is shown only on expired cards.
        fy.setVisibility(isEnable ? View.GONE : View.VISIBLE);

        // Expired cards have their listener cleared, because a recycled view may still hold the
        // click handler of an earlier active card.
        if (isEnable) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onUMEvent("clickInformationOnMallMessagesCenter");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城消息中心").action("点击促销资讯").actionParam("app_route",model.getApp_route()).isOutpoint("1").build());
                    // The adapter context is cast to Activity, so the adapter must be built with
                    // an Activity.
                    RouteProxy.goActivity((Activity) getContext(),model.getApp_route());
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }

    }


    /**
     * Fills a message-category row with its name, last content, unread badge and avatar, and wires
     * the click that opens the category.
     */
    private void initMsgLayout(final View convertView, final MallMessageModel model) {


        ImageView riv_newest_message_avatar = (ImageView) ViewHolder.get(convertView, R.id.riv_newest_message_avatar);
        TextView tv_newest_message_name = (TextView) ViewHolder.get(convertView, R.id.tv_newest_message_name);
        final TextView tv_newest_message_count = (TextView) ViewHolder.get(convertView, R.id.tv_newest_message_count);
        TextView tv_newest_message_content = (TextView) ViewHolder.get(convertView, R.id.tv_newest_message_content);

        tv_newest_message_name.setText(model.getName());
        tv_newest_message_content.setText(model.getContent());


        int unreadCount = model.getUnread_count();
        // The badge is hidden at zero unread and capped at "9+": 5 shows "5", and 12 shows "9+".
        tv_newest_message_count.setVisibility(unreadCount == 0? View.GONE:View.VISIBLE);
        tv_newest_message_count.setText(unreadCount > 9 ? "9+" : "" + unreadCount);

        // The online-service category always uses a bundled avatar; other categories load their
        // icon URL only when it is non-empty.
        if (model.getMessageType() == MessageType.YWIM){
            riv_newest_message_avatar.setImageResource(R.drawable.ic_mall_im_avatar);
        } else if (!XTextUtil.isEmpty(model.getIcon())){
            XImageLoader.get().load(riv_newest_message_avatar, model.getIcon());
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs only through the login-success callback of UserDataUtil.
                UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        // The unread count is cleared on both the model and the visible badge, so
                        // the row stays cleared when rebound.
                        model.setUnread_count(0);
                        tv_newest_message_count.setVisibility(View.GONE);
                        toMsgActivity(model.getMessageType(), model.getName());
                    }
                });
            }
        });
    }

    /**
     * Records the click statistics, then routes by category: online service opens the mall chat,
     * promotion opens a fixed route, and every other category opens MallMessagesActivity.
     */
    final void toMsgActivity(MessageType messageType, String msgName) {

        EventStatisticsUtil.onEvent("clickMsgOnMallMessagesCenter","type",getMsgTypeName(messageType));
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城消息中心").action("点击消息列表").actionParam("type",getMsgTypeName(messageType)).isOutpoint("1").build());
        if (messageType == MessageType.YWIM) {
            ChatUtil.startMallChat(getContext());
        } else if(messageType ==MessageType.mallPromotion){
            RouteProxy.goActivity((Activity) getContext(),"lorroro://openweex?url=https://m.shop.example/weex-static/page/mall-promotion-message.wx&title=促销优惠");
        }else {
            // The category's count in MessageFactory is cleared before MallMessagesActivity opens.
            MessageFactory.getInstance().cleanCount(messageType);
            MallMessagesActivity.goActivity((Activity) getContext(), getMsgtype(messageType),msgName);
        }
    }
}
