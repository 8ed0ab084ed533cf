/*
 * Inflates the create-topic layout and hands it to BasePopupWindow.initView, with the activity's
 * content view as the parent. The submit text closes the popup.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.view.View;

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.popup.BasePopupWindow;

public class CreateTopicPopupWindow extends BasePopupWindow {
    public CreateTopicPopupWindow(Activity activity) {
        super(activity);

        View mMenuView = View.inflate(activity, R.layout.alert_createtopic_popup, null);
        mMenuView.findViewById(R.id.tv_createtopicpopup_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The activity's content root is passed as the parent view and the inflated layout as the
        // popup content.
        initView(activity.findViewById(android.R.id.content), mMenuView);
    }

    public static final String SHOW_CREATE_TOPIC = "SHOW_CREATE_TOPIC";
}
