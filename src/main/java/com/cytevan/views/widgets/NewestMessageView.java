package com.cytevan.views.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.user.SystemMessageActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.SystemMessageModel;
import com.cytevan.core.business_center.network.UserMessageApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * Entry row for one system-message type. Only the XML constructor inflates the layout and fetches
 * data.
 */
public class NewestMessageView extends RelativeLayout {
    RoundedView ivAvatar;
    TextView tvCount;
    TextView tvContent;
    TextView tvName;
    TextView tvTime;
    private String type;
    private boolean isATest;

    private static final String PAGE_NAME = "消息";
    private static final String PAGE_NAME_FOR_A = "A组消息页";

    static String ASSISTANT = "assistant";
    static String SECRETARY = "secretary";

    public NewestMessageView(Context context) {
        super(context);
    }

    public NewestMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initData(SystemMessageModel model, String type) {
        ivAvatar.setImageURL(model.getIcon());
        tvName.setText(model.getName());
        tvContent.setText(model.getContent());
        // Only the two known types show an unread badge; other types leave it as inflated.
        if (type.equals(SECRETARY)) {
            setCountView(MessageFactory.getInstance().getCount(MessageType.secretaryMessages));
        } else if (type.equals(ASSISTANT)) {
            setCountView(MessageFactory.getInstance().getCount(MessageType.assistantMessages));
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewestMessageView);
        // Positional indices into the NewestMessageView styleable. Concatenating with "" turns a
        // missing attribute into the text "null", so type is never null and an unset type matches
        // neither constant.
        this.type = "" + a.getString(3);
        String name = "" + a.getString(2);
        String content = "" + a.getString(0);
        int iconValue = a.getResourceId(1, com.cytevan.job.R.drawable.ic_default_avatar);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.newest_message_layout, this, true);
        this.ivAvatar = (RoundedView) findViewById(R.id.riv_newest_message_avatar);
        this.tvCount = (TextView) findViewById(R.id.tv_newest_message_count);
        this.tvContent = (TextView) findViewById(R.id.tv_newest_message_content);
        this.tvName = (TextView) findViewById(R.id.tv_newest_message_name);
        this.tvTime = (TextView) findViewById(R.id.tv_newest_message_time);
        this.tvName.setText(name);
        this.tvContent.setText(content);
        this.ivAvatar.setImageResource(iconValue);
        getNewMsg();
        setOnClickListener();
    }

    private void setCountView(int count) {
        if (count != 0) {
            tvCount.setVisibility(VISIBLE);

            // Zero hides the badge; above 99 it is capped, so 150 shows " 99+ " with padding
            // spaces.
            if (count > 99) {
                tvCount.setText(" 99+ ");
            } else {
                tvCount.setText(count + "");
            }
        } else {
            tvCount.setVisibility(GONE);
        }
    }

    private void setOnClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewestMessageView.this.type.equals(NewestMessageView.SECRETARY)) {

                    // isATest only picks the tracking page and action, so it can be set any time
                    // before a click.
                    if (isATest) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME_FOR_A).action("点击消息入口").actionParam("type", "小秘书").isOutpoint("1").build());
                    } else {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击小秘书").isOutpoint("1").build());
                    }

                    MessageFactory.getInstance().cleanCount(MessageType.secretaryMessages);
                    EventStatisticsUtil.onUMEvent("enterSystemMessagesPage");

                } else if (NewestMessageView.this.type.equals(NewestMessageView.ASSISTANT)) {

                    if (isATest) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME_FOR_A).action("点击消息入口").actionParam("type", "小助手").isOutpoint("1").build());
                    } else {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击小助手").isOutpoint("1").build());
                    }

                    MessageFactory.getInstance().cleanCount(MessageType.assistantMessages);
                    EventStatisticsUtil.onUMEvent("enterAssistantMessagesPage");
                }

                tvCount.setVisibility(GONE);
                // The view's context must be an Activity, or this cast throws ClassCastException.
                SystemMessageActivity.goActivity((Activity) getContext(), NewestMessageView.this.type);
            }
        });
    }

    public void getNewMsg() {
        // Assistant maps to "2"; secretary and any other type map to "1".
        String userType = type.equals(ASSISTANT) ? "2" : "1";

        UserMessageApi.getSystemMessagesNewest(getContext(), userType, new CallbackResponseHandler<SystemMessageModel>(SystemMessageModel.class) {
            @Override
            public void onJsonDataSuccess(SystemMessageModel model) {
                // A null response keeps the name, content and icon from the XML attributes.
                if (model != null) {
                    initData(model, type);
                }
            }
        });
    }

    public void setATest(boolean ATest) {
        isATest = ATest;
    }
}
