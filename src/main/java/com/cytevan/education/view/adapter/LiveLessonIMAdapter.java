/*
 * Shows the chat messages of a live lesson in a feed. getItemSubViewType gives SUB_VIEW_SELF_MSG
 * to the user's own text messages, 0 to other users' text messages and -1 to non-text messages.
 * Own messages get a separately inflated layout that also shows the send state, while other text
 * messages use the constructor's layout through convert. Both paths share contentCommonInit for
 * name, question text, time and avatar. The owner supplies a resend listener through
 * setReSendmsgClickListener, and it is attached only to the icon of a message whose send failed.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.utils.im.IMMessageModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.education.R;

import java.util.List;

public class LiveLessonIMAdapter extends BaseRecyclerAdapter<IMMessageModel> {
    /**
     * Avatar url shown when a message carries none.
     */
    private static String DEFAULT_HEAD = "https://cdn1.example/public/upload/avatar/noavatar_big.jpg@60w_80Q.jpg";
    private static final int SUB_VIEW_SELF_MSG = -80001;
    /**
     * Click listener for the failed-send icon, which carries the row position as its tag.
     */
    private View.OnClickListener reSendmsgClickListener;

    public LiveLessonIMAdapter(Activity activity, List<IMMessageModel> data) {
        super(activity, data, R.layout.live_lesson_feed_item);
    }

    @Override
    public int getItemSubViewType(int position) {
        IMMessageModel msg = getItem(position);
        // A null message keeps view type 0.
        int viewType = 0;
        if(msg != null){

            int type = msg.getMsgType();
            // 0: text message
            if(type == 0){
                viewType = (msg.isSelf()?SUB_VIEW_SELF_MSG : 0);
            }else {
                viewType = -1;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int subViewType) {
        if (subViewType == SUB_VIEW_SELF_MSG) {
            View view = getInflater().inflate(R.layout.live_lesson_self_msg_item, parent, false);

            return new RecyclerArrayAdapter.MyHolder(view);
        }
        return null;
    }

    @Override
    public void onBindSubViewHolder(View view, IMMessageModel model, int position) {
        // Any row bound here that is not an own text message, such as a non-text message, is
        // shrunk to zero size and hidden instead of drawn.
        if (model == null || getItemSubViewType(position) != SUB_VIEW_SELF_MSG){
            // Not a self text message: collapse and hide the view
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = 0;
            params.width = 0;
            view.setLayoutParams(params);
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        contentCommonInit(view, model);

        ImageView ivSendState = ViewHolder.get(view, R.id.iv_send_state);
        ProgressBar pbSendstateProgress = ViewHolder.get(view, R.id.pb_send_state_progress);
        // Both indicators are hidden first so a recycled row drops the previous message's state;
        // initSendState then shows the one this status needs.
        ivSendState.setVisibility(View.GONE);
        pbSendstateProgress.setVisibility(View.GONE);
        // The row position is stored as the icon's tag so the resend listener can read it from the
        // clicked view.
        ivSendState.setTag(position);

        //显示发送状态
        initSendState(model, ivSendState, pbSendstateProgress);
    }

    @Override
    public void convert(View view, IMMessageModel model, int position) {
        // A null message leaves the row as it was.
        if (model == null){
            return;
        }
        contentCommonInit(view, model);

    }

    private void contentCommonInit(View view, IMMessageModel model){
        TextView tv_name = ViewHolder.get(view, R.id.left_name);
        TextView tv_msgTime = ViewHolder.get(view, R.id.tv_msg_time);
        TextView tvContent  = ViewHolder.get(view, R.id.tv_content);
        UserAvatarView ivHead = ViewHolder.get(view, R.id.left_head);

        String userName = model.getName();
        if(model.isSelf()){
            // Own messages get the "[我]" prefix before the sender name.
            userName = "[我]" + userName;
        }
        tv_name.setText(userName);
        // The message body comes from getExtra() and is shown as a question with the "问：" prefix.
        tvContent.setText(String.format("问：%s",model.getExtra()));
        // The message time is divided by 1000, milliseconds to seconds, before formatting: 1500000
        // ms gives 1500 s.
        tv_msgTime.setText(XTimeUtil.getDescriptionTimeFromTimestamp(model.getMsgTime()/1000L));

        if(XTextUtil.isNotEmpty(model.getAvatarUrl())){
            ivHead.setAvatar(model.getAvatarUrl());
        }else {
            ivHead.setAvatar(DEFAULT_HEAD);
        }
    }

    /**
     * 根据消息状态显示发送状态
     */
    private void initSendState(IMMessageModel im, ImageView ivSendState, ProgressBar pbSendstateProgress) {

        int statuts = im.getStatus();
        // Status 0 and 2 hide both indicators, 1 shows the progress bar, 3 shows the failed icon;
        // any other value keeps both hidden from the reset done by the caller.
        switch (statuts) {
            case 0: {
                ivSendState.setVisibility(View.GONE);
                pbSendstateProgress.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ivSendState.setVisibility(View.GONE);
                pbSendstateProgress.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                ivSendState.setVisibility(View.GONE);
                pbSendstateProgress.setVisibility(View.GONE);
                break;
            }
            case 3: {//发送失败
                setFailedMsgView(im, ivSendState, pbSendstateProgress);
                break;
            }
        }

    }

    private void setFailedMsgView(final IMMessageModel msg, ImageView ivSendState, ProgressBar pbSendstateProgress) {

        ivSendState.setVisibility(View.VISIBLE);
        pbSendstateProgress.setVisibility(View.GONE);
        // The listener is attached only when one is set; later clearing the field does not remove
        // a listener already set on a bound icon.
        if(reSendmsgClickListener != null){
            ivSendState.setOnClickListener(reSendmsgClickListener);
        }
    }

    public void setReSendmsgClickListener(View.OnClickListener listener){
        reSendmsgClickListener = listener;
    }

}
