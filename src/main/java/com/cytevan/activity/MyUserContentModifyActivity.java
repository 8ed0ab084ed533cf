/*
 * Edits the user's introduce text, starting from the stored signature. The keyboard runnable runs
 * 300 ms after creation. The text watcher, the save listener and the save thread share the
 * screen's package fields (editText, countText, maxLength, params, uiHandler). startSave runs
 * UserContentModifyThread, and finish runs the keyboard runnable with false before closing.
 */
package com.cytevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.model.UserInfo;
import com.cytevan.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人简介: edits the introduce text and saves it as user_profile_set
 * (UserContentModifyThread); the counter shows how many characters remain of maxLength.
 */
public class MyUserContentModifyActivity extends BasicActivity {
    EditText editText;
    TextView countText;
    ProgressBar progressBar;
    int maxLength = 100;
    Map<String, Object> params = new HashMap<>();
    Handler uiHandler = new UserContentModifyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myusercontentmodifyactivity_main);
        editText = (EditText) findViewById(R.id.usercontent_edit);
        countText = (TextView) findViewById(R.id.usercontent_count);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        findViewById(R.id.back).setOnClickListener(new UserContentModifyBackListener(this));
        findViewById(R.id.save).setOnClickListener(new UserContentModifySaveListener(this));
        editText.addTextChangedListener(new UserContentTextWatcher(this));
        UserInfo user = UserManager.getInstance().getUser();
        // With no user or no signature, the counter is set by hand to the full 100. With a
        // signature, setText passes the stored text through the text watcher.
        if (user != null && user.getSignature() != null) {
            editText.setText(user.getSignature());
            editText.setSelection(editText.getText().length());
        } else {
            countText.setText(maxLength + "");
        }
        editText.postDelayed(new UserContentKeyboardRunnable(this, true), 300);
    }

    final void startSave() {
        new UserContentModifyThread(this).start();
    }

    @Override
    public void finish() {
        new UserContentKeyboardRunnable(this, false).run();
        super.finish();
    }

    /** The length in characters. */
    static int countLength(Context context, String text) {
        // Each UTF-16 char counts as one, so a character that needs a surrogate pair counts as
        // two. context is not used.
        return text.length();
    }
}
