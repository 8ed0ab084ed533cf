/*
 * Customises the IM kit's chat page. Links starting with the short-link prefix are rerouted into
 * in-app routes. Custom messages of subtype 66 are classified by the custom_message_type in their
 * JSON body into a job card or a service tip, each drawn with its own layout. Opening a chat may
 * also produce a message. In one-to-one chats the job match model comes from the helper's cache or
 * a network lookup, and it decides whether a top banner and an auto message appear. In the mall
 * service conversation a local tip message is produced at most once per calendar day, tracked by a
 * timestamp in shared preferences.
 */
package com.cytevan.core.business_center.utils.openim;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.CustomJobMessageModel;
import com.cytevan.core.business_center.models.JobMatchInfoModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widgets.RoundedView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingOperationCustom extends IMChattingPageOperateion {
    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage ywMessage, String url,
                              YWConversation conversation) {
        // Swaps the prefix for the app scheme, keeps the remainder and routes inside the app;
        // returning true marks the click as handled, while false leaves every other link to the
        // kit's default handling.
        if (url.startsWith("http://short.example/")) {
            final String url2 = url.replace("http://short.example/", "app://");
            RouteProxy.goActivity(fragment.getActivity(), url2);
            return true;
        }
        return false;
    }
    /**
     * Values matched against the custom_message_type field of a custom message's JSON body.
     */
    public class CustomMessageType{
        private final static String jobType = "job";
        private final static String serviceTipType = "service_tip";
    }
    @Override
    public int getCustomViewTypeCount() {
        // Must match the number of custom type ids returned below, which are 0 and 1.
        return 2;
    }

    /**
     * These ids must stay below the count of two declared above; getCustomView and needHideHead
     * branch on them.
     */
    private final int jobViewType = 0;
    private final int serviceTipViewType = 1;

    @Override
    public int getCustomViewType(YWMessage msg) {
        // Only subtype 66 is inspected. Any other message, and any body that is not JSON or lacks
        // the key, falls back to the default type, because the swallowed exception leaves
        // customMessageType null.
        if(msg.getSubType() == 66){
            String customMessageType = null;
            try{
                String s = msg.getMessageBody().getContent();
                JSONObject json = new JSONObject(s);
                customMessageType = json.getString("custom_message_type");
            }catch (Exception e){}
            if (!TextUtils.isEmpty(customMessageType)) {
                if (customMessageType.equals(CustomMessageType.jobType)) {
                    return jobViewType;
                } else if(customMessageType.equals(CustomMessageType.serviceTipType)){
                    return serviceTipViewType;
                }
            }
        }
        return super.getCustomViewType(msg);
    }

    @Override
    public boolean needHideHead(int type) {
        // Both custom cards hide the sender avatar, while names are never hidden.
        return (type == jobViewType || type == serviceTipViewType);
    }

    @Override
    public boolean needHideName(int type) {
        return false;
    }

    @Override
    public View getCustomView(Fragment fragment, YWMessage msg, View convertView, int type, YWContactHeadLoadHelper headLoadHelper) {
        if(type == jobViewType) {
            // The body is parsed again, this time with Gson; if that yields no model or no params,
            // the recycled convertView is returned unchanged.
            CustomJobMessageModel model = XGsonUtil.jsonToBean(msg.getMessageBody().getContent(),CustomJobMessageModel.class);
            if(model == null || model.params == null){
                return convertView;
            }
            View view;
            // Identity 1 selects the _r layout, and any other identity selects _l.
            if(XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                view = View.inflate(fragment.getActivity(),R.layout.wx_customview_job_resume_item_r,null);
            }else{
                view = View.inflate(fragment.getActivity(),R.layout.wx_customview_job_resume_item_l,null);
            }

            RelativeLayout rlResumeMsg = ViewHolder.get(view,R.id.rl_wx_customview_job_resume_item_resume_msg);
            RelativeLayout rlJobMsg = ViewHolder.get(view,R.id.rl_wx_customview_job_resume_item_job_msg);
            UserAvatarView jobAvatarView = ViewHolder.get(view,R.id.iv_customview_job_resume_item_job_head_msg);
            UserAvatarView resumeAvatarView = ViewHolder.get(view,R.id.iv_customview_job_resume_item_resume_head_msg);

            // The avatar URL is read through a chain of getters; only a missing job or resume is
            // guarded, so a null anywhere deeper in the chain throws.
            if(model.params.job != null){
                jobAvatarView.setAvatar(model.params.job.getPoster().getAvatar().getM().getUrl());
            }
            if(model.params.resume != null){
                resumeAvatarView.setAvatar(model.params.resume.getCreator().getAvatar().getM().getUrl());
            }
            // The visible section depends on both the sender and the identity. With identity 1,
            // the user's own message shows the job section and a received message shows the resume
            // section. With any other identity this is reversed.
            if (msg.getAuthorUserId().equals( OpenIMHelper.getIMUserId())){
                if(XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1){
                    rlResumeMsg.setVisibility(View.GONE);
                    rlJobMsg.setVisibility(View.VISIBLE);
                }else{
                    rlResumeMsg.setVisibility(View.VISIBLE);
                    rlJobMsg.setVisibility(View.GONE);
                }

            }else{
                if(XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1){
                    rlResumeMsg.setVisibility(View.VISIBLE);
                    rlJobMsg.setVisibility(View.GONE);
                }else{
                    rlResumeMsg.setVisibility(View.GONE);
                    rlJobMsg.setVisibility(View.VISIBLE);
                }
            }
            // A new view is inflated on every call, so the passed convertView is never reused for
            // custom cards.
            convertView = view;
        }else if(type == serviceTipViewType) {
            convertView = View.inflate(fragment.getActivity(),R.layout.wx_customview_service_item_l,null);
            RoundedView roundedView = (RoundedView) convertView.findViewById(R.id.rv_service);
            roundedView.setImageResource(R.drawable.icon_logo);
            TextView tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            // The tip text comes from the online config key, with the bundled string resource as
            // the default.
            String text = OnlineConfigUtil.getParams(BusinessApp.getInstance(),"mall_im_service_tip", XResourcesUtil.getString(R.string.mall_im_service_tip));
            tvMsg.setText(text);
        }else{
            convertView = super.getCustomView(fragment, msg, convertView, type, headLoadHelper);
        }
        return convertView;
    }


    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation,boolean isChatting) {
        // A logged-out user gets no message, and any custom view is left as it is.
        if(!UserDataUtil.getInstance().getLoginStatus()){
            return null;
        }
        // Hides any banner left from a previous chat before deciding whether this conversation
        // shows one.
        OpenIMHelper.getInstance().getIMKit().hideCustomView();
        if(conversation.getConversationType() == YWConversationType.P2P) {
            // The peer id is read from the activity's intent extra, not from the conversation.
            String otherIMUserId = fragment.getActivity().getIntent().getStringExtra("extraUserId");
            JobMatchInfoModel model = OpenIMHelper.getInstance().getJobMatchModle(otherIMUserId);
            if(model == null){
                // On a cache miss the lookup runs asynchronously and this method still returns
                // null; the callback checks that the activity is still alive, since the user may
                // already have left the chat.
                JobChattingHelper.getMatchJobInfo(fragment.getContext(), otherIMUserId,isChatting, new JobChattingHelper.JobMatchListener() {
                    @Override
                    public void getJobMatchModel(JobMatchInfoModel model2) {
                        Activity activity = fragment.getActivity();
                        if(activity != null && !activity.isFinishing()) {
                            setTopView(model2, fragment.getContext(), conversation, isChatting);
                        }
                    }
                });
            }else{
                setTopView(model, fragment.getContext(), conversation,isChatting);
            }
        }else if(conversation.getConversationId().contains("示例商城")) {//当聊天对象是商城客服时
            String serviceTimeCache = XSharePreferencesUtil.getString("PreferencesKey_MallIMServiceTime", "");
            try{
                // A malformed cached value makes Long.valueOf throw NumberFormatException, which
                // is caught below, so no tip is sent and the cache is not rewritten. For example,
                // a cache holding yesterday's millis fails isSameDayOfMillis, so a tip is created
                // and today's time is stored; reopening the chat later the same day returns null.
                if(XTextUtil.isEmpty(serviceTimeCache) || !XTimeUtil.isSameDayOfMillis(Long.valueOf(serviceTimeCache), System.currentTimeMillis())){
                    //若当前没有serviceTime缓存或者与当天日期不一致
                    YWCustomMessageBody body = new YWCustomMessageBody();
                    JSONObject json = new JSONObject();
                    json.put("custom_message_type", "service_tip");
                    body.setContent(json.toString());
                    body.setSummary(OnlineConfigUtil.getParams(BusinessApp.getInstance(),"mall_im_service_tip", XResourcesUtil.getString(R.string.mall_im_service_tip)));
                    //调用云旺的接口，创建一条自定义消息
                    YWMessage msg = YWMessageChannel.createCustomMessage(body);
                    msg.setIsLocal(true);
                    // Storing the current millis as a decimal string is what limits the tip to
                    // once per day; the check above reads it back with Long.valueOf.
                    XSharePreferencesUtil.putString("PreferencesKey_MallIMServiceTime",System.currentTimeMillis() + "");
                    return msg;
                }
            }catch (JSONException | RuntimeException e){}
        }
        return null;
    }

    private void setTopView(JobMatchInfoModel model, Context context, YWConversation conversation, boolean isChatting){
        // Stays true unless a banner is shown; it is used only to gate the auto message.
        boolean isShowEmptySearch = true;
        if(model != null){
            // Identity 1 shows the banner only when the match has a resume and passes false; any
            // other identity needs a job and passes true. When the needed side is missing, the
            // custom view is hidden instead.
            if(XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1) {
                if(model.resume != null) {
                    JobChattingHelper.showTopView(model, context, false);
                    isShowEmptySearch = false;
                }else{
                    OpenIMHelper.getInstance().getIMKit().hideCustomView();
                }
            }else{
                if(model.job != null) {
                    JobChattingHelper.showTopView(model, context, true);
                    isShowEmptySearch = false;
                }else{
                    OpenIMHelper.getInstance().getIMKit().hideCustomView();
                }
            }
            // The auto message is sent only when a banner was shown and isChatting is true; a null
            // model does nothing at all.
            if(!isShowEmptySearch && isChatting){
                JobChattingHelper.sendAutoMessage(context, conversation, model);
            }
        }
    }
}
