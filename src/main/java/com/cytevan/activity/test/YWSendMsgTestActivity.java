/*
 * Test screen that shows the ywtest layout, with ButterKnife binding the ed text field and sending
 * clicks on three text views to onClick. Its setup hooks are empty, and only textView18 leads
 * anywhere, to sendmsg.
 */
package com.cytevan.activity.test;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.support.utils.XTextUtil;

public class YWSendMsgTestActivity extends BusinessBaseActivity implements View.OnClickListener {
    @BindView(R.id.ed)
    EditText ed;

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.ywtest;
    }


    @Override
    @OnClick({R.id.textView15, R.id.textView17, R.id.textView18})
    public void onClick(View v) {
        // Clicks on textView15 and textView17 match no case and do nothing.
        switch (v.getId()) {

            case R.id.textView18:
                sendmsg();
                break;

        }
    }

    private void sendmsg() {
        if(XTextUtil.isEmpty(ed.getText().toString())){

            return;
        }


    }





}
