/*
 * Keeps the pager of MyNoticeActivity in step with its two radio tabs: notice_sys shows page 0 and
 * notice_com shows page 1.
 */
package com.cytevan.activity;

import android.widget.RadioGroup;

import com.cytevan.R;

class NoticeTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MyNoticeActivity activity;

    NoticeTabChangeListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id matches no case and leaves the pager where it is.
        switch(checkedId) {
            case R.id.notice_sys:
                this.activity.pager.setCurrentItem(0);
                break;
            case R.id.notice_com:
                this.activity.pager.setCurrentItem(1);
        }

    }
}
