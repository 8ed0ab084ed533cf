/*
 * A view for the MVP test screen that supplies the testactivity_main layout and has nothing to
 * release.
 */
package com.cytevan.activity.test.mvp;

import com.cytevan.activity.R;
import com.cytevan.activity.test.mvp.ui.view.view.ViewImpl;

public class TestView extends ViewImpl {

    @Override
    public int getLayoutId() {
        return R.layout.testactivity_main;
    }

    @Override
    public void destroy() {

    }
}
