/*
 * Asks the user whether to send a first greeting whose text is passed to the constructor, with a
 * guide image shown only until the user has pressed send or cancel once. A shared preference flag,
 * true by default, controls the guide; each button logs a tracking event and notifies the listener
 * when one is set, then stores false and dismisses. show logs a display event and returns without
 * showing when its context is an Activity that is finishing or destroyed.
 */
package com.cytevan.core.business_center.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class JobFirstSendMsgDialog extends Dialog {

    private Context context;
    private SendFirstMsgListener sendFirstMsgListener;

    private View contentView;
    private TextView tvSend;
    private TextView tvCancel;
    private TextView tvContent;
    private ImageView ivGuide;
    private View vBg;

    /**
     * Preference key for the guide flag; once a button stores false it stays false for later
     * dialog instances too.
     */
    private static String KEY_FIRST_SEND_MSG = "JobModule:first_send_msg_guide";

    public JobFirstSendMsgDialog(Context context,String content) {
        super(context,R.style.MyDialog);
        this.context = context;
        // Inflated without a parent and then set as the whole dialog content through initView.
        contentView = View.inflate(context, R.layout.job_first_send_msg_dialog,null);

        vBg = contentView.findViewById(R.id.v_bg);
        tvSend = (TextView) contentView.findViewById(R.id.tv_send);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ivGuide = (ImageView) contentView.findViewById(R.id.iv_guide);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);

        tvContent.setText(content);

        initView(contentView);
        initListener();
        // Closing the dialog another way, such as with the back key, leaves this flag as it was.
        Boolean showGuide = XSharePreferencesUtil.getBoolean(KEY_FIRST_SEND_MSG, true);
        ivGuide.setVisibility(showGuide ? View.VISIBLE : View.GONE);
    }

    private void initDialog(){
        setContentView(contentView);
    }

    private void initListener(){
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sendFirstMsgListener != null){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                            .action("打招呼弹窗点击发送")
                            .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                            .build());

                    // Sends the text currently shown, which is the content given to the
                    // constructor.
                    sendFirstMsgListener.toSend(tvContent.getText().toString());
                }

                // Stored whether or not a listener is set.
                XSharePreferencesUtil.put(KEY_FIRST_SEND_MSG,false);
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sendFirstMsgListener != null){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                            .action("打招呼弹窗点击不发送")
                            .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                            .build());

                    sendFirstMsgListener.cancel();
                }

                XSharePreferencesUtil.put(KEY_FIRST_SEND_MSG,false);
                dismiss();
            }
        });

    }

    /**
     * Public and called from the constructor; a later call replaces the stored view and the dialog
     * content.
     */
    public void initView(View contentView){
        this.contentView = contentView;
        initDialog();
    }

    public void setSendFirstMsgListener(SendFirstMsgListener sendFirstMsgListener) {
        this.sendFirstMsgListener = sendFirstMsgListener;
    }

    @Override
    public void show() {

        // Showing a dialog over a finishing or destroyed activity's window can throw, so in that
        // case show returns early and logs nothing.
        if(context != null){
            if(context instanceof Activity){
                Activity activity = (Activity) context;
                if(activity.isFinishing()){
                    return;
                }

                if (activity.isDestroyed()) {
                    return;
                }
            }
        }

        // Logged just before super.show, once for each show call that passes the activity checks.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                .action("显示打招呼弹窗")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .build());

        super.show();
    }

    public interface SendFirstMsgListener{
        void toSend(String content);
        void cancel();
    }
}
