/*
 * Head section of a discussion screen showing the author's avatar, name and badge icon and the
 * discussion text. Every constructor inflates the discussion_head layout into this frame and
 * caches its children. initDiscussionData then fills them from a model and makes the avatar open
 * the author's profile. It may be called again to rebind. A null model leaves the views as they
 * were.
 */
package com.cytevan.community.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.DiscussionModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;

public class DiscussionHeadView extends FrameLayout {
    UserAvatarView ivAvatar;
    UserNameView tvName;
    LinearLayout llUserTitle;
    TextView tvContent;

    public DiscussionHeadView(Context context) {
        super(context);
        initViewData();
    }

    public DiscussionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewData();
    }

    public DiscussionHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewData();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this overload can only
     * be reached on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DiscussionHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViewData();
    }

    private void initViewData() {
        // With this frame as root, inflate returns the frame itself, so the lookups search the
        // freshly added children.
        View view = inflate(getContext(), R.layout.discussion_head, this);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvName = (UserNameView) view.findViewById(R.id.tvName);
        llUserTitle = view.findViewById(R.id.llUserTitle);
        tvContent = view.findViewById(R.id.tvContent);
    }

    public void initDiscussionData(final DiscussionModel discussion) {
        // Only a null model is skipped. A null author, avatar, size entry or badge model throws in
        // the getter chains below.
        if (discussion == null) return;

        ivAvatar.setAvatar(discussion.getAuthor().getAvatar().getM().getUrl(),
                discussion.getAuthor().getVerified_type(), UserAvatarView.MaskSize.small);
        tvName.setText(discussion.getAuthor().getNickname());
        tvName.setImageUrl(discussion.getAuthor().getCpmaModel().getIcon(), false);
        tvContent.setText(discussion.getContent());

        //点击头像
        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException on tap. The uid is read from the captured model at tap time,
                // and rebinding replaces this listener.
                RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + discussion.getAuthor().getUid());
            }
        });
    }
}
