package com.cytevan.core.business_center.activity;

import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.base.BaseActivity;

/**
 * Base of the business screens: BaseActivity's template (layout, findViewByIds, initAllData,
 * initListener, progress dialog).
 */
public abstract class BusinessBaseActivity extends BaseActivity {

    /**
     * The root view of the layout set as content (the content frame while none is set).
     */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            return content.getChildAt(0);
        }
        return content;
    }
}
