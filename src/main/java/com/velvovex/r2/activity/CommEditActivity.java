/*
 * Single text-field editor: startForResult stores a static Callback and passes the title, initial
 * text and confirm label as extras. onCreate fills the title and field, puts the cursor at the
 * end, and shows a confirm button only when a label was given; tapping it sends the current text
 * to the callback. The soft keyboard is opened after a short delay, and onDestroy clears the
 * static callback.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.util.StatusBarCompat;
import com.velvovex.r2.util.StringTools;
import com.velvovex.r2.weak.WeakAcitvity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 一个简单的edittext，供其他界面使用
 */
public class CommEditActivity extends DwtBaseActivity{
//static
    public static final String RESULT = "result";
    /**
     * Log tag used when the confirm button is tapped.
     */
    private static final String TAG = "CommEditActivity";
    private static final String EDITCONTENTKEY = "edtcontentkey";
    private static final String TITLEKEY = "titlekey";
    private static final String ENSUREKEY = "ensurekey";
//data
    private static Callback callback;
//view
    private TextView mTitleView;
    private ClearEditText mClearEditText;
//api
    public static void startForResult(Activity from, String title, String content,String ensurehint, Callback callback){
        // Held in a static field because an object like this cannot go through Intent extras; a
        // later call replaces an earlier callback.
        CommEditActivity.callback = callback;
        Intent intent = new Intent(from, CommEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLEKEY, title);
        bundle.putString(EDITCONTENTKEY, content);
        bundle.putString(ENSUREKEY, ensurehint);
        intent.putExtras(bundle);
        // Launched with startActivity, so the edited text comes back only through the callback,
        // not through onActivityResult.
        from.startActivity(intent);
    }
//lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commom_edit_layout);
        mTitleView = (TextView) findViewById(R.id.title_id_text_title);
        mClearEditText = (ClearEditText) findViewById(R.id.common_id_clearedt);
        Bundle bundle = getIntent().getExtras();
        StatusBarCompat.compat(this);
        if(bundle != null){
            String temCommString = bundle.getString(TITLEKEY);
            // A missing title becomes an empty string.
            String headerTitle = temCommString == null ? "" :temCommString;
            mTitleView.setText(headerTitle);
            temCommString = bundle.getString(EDITCONTENTKEY);
            String ensureString = bundle.getString(ENSUREKEY);
            // Defaulting to "" lets setSelection use length 0 instead of failing on null.
            String editContent = temCommString == null ? "" : temCommString;
            mClearEditText.setText(editContent);
            // Puts the cursor after the last character, for example at 5 for "hello".
            mClearEditText.setSelection(editContent.length());
            // An empty or missing confirm label hides the confirm button entirely.
            if(StringTools.isEmpty(ensureString)){
                setShowEnsure(false, null, null);
            }else{
                setShowEnsure(true, ensureString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: "+mClearEditText.getText().toString());
                        // The callback may already be null if it was cleared in onDestroy or never
                        // given.
                        if(callback != null){
                            callback.onFinish(WeakAcitvity.getWeakActivtiy(CommEditActivity.this),
                                    CommEditActivity.this.getApplicationContext(),
                                    mClearEditText.getText().toString());
                        }
                    }
                });
            }
        }
        
        //定时弹出软键盘
        Timer timer = new Timer();
        //弹出键盘
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs on the Timer's own thread, not on the main thread.
                inputManager.showSoftInput(mClearEditText, 0);
                // Cancelling inside the task ends the timer thread after its single run.
                timer.cancel();
            }
        };
        // Waits 200 ms before asking for the keyboard.
        timer.schedule(task, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the caller's callback does not outlive this screen.
        callback = null;
    }

    public interface Callback{
        void onFinish(Activity activity,Context context, String newContent);
    }
}
