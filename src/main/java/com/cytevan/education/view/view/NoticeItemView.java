/*
 * A vertical row showing a NoticeModel's title and content, with the title hidden when empty. The
 * row becomes clickable only when the notice has an app route and the view's context is an
 * Activity, because the route is opened with that context cast to Activity.
 */
package com.cytevan.education.view.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.NoticeModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.R;

/**
 * One notice of a live lesson: its title and content. A notice with a route opens it on click.
 */
public class NoticeItemView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvContent;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.item_live_lesson_notice, this);
        tvTitle = findViewById(R.id.tv_notice_title);
        tvContent = findViewById(R.id.tv_notice_content);
    }

    public void update(final NoticeModel notice) {
        tvTitle.setText(notice.getTitle());
        tvTitle.setVisibility(XTextUtil.isEmpty(notice.getTitle()) ? GONE : VISIBLE);
        // Content is set with no emptiness check, so empty content leaves an empty text view still
        // shown.
        tvContent.setText(notice.getContent());
        if (XTextUtil.isNotEmpty(notice.getApp_route()) && getContext() instanceof Activity) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteProxy.goActivity((Activity) getContext(), notice.getApp_route());
                }
            });
        } else {
            // Clearing the listener keeps a reused view from opening an earlier notice's route.
            setOnClickListener(null);
        }
    }
}
