/*
 * Edits the user's name, starting from the stored one. The counter, the clear button, the save
 * listener and UserNameModifyThread share the screen's package fields. The keyboard runnable runs
 * 300 ms after creation and runs again with false before finish closes the screen. startSave runs
 * the save thread, which reports to uiHandler.
 */
package com.cytevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.model.UserInfo;
import com.cytevan.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称: edits the user name and saves it as user_profile_set (UserNameModifyThread); the
 * counter shows units/maxLength, a character above U+007F counting two units.
 */
public class MyUserNameModifyActivity extends BasicActivity {
    EditText editText;
    ImageView clearButton;
    TextView countText;
    ProgressBar progressBar;
    int maxLength = 20;
    Map<String, Object> params = new HashMap<>();
    Handler uiHandler = new UserNameModifyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myusernamemodifyactivity_main);
        editText = (EditText) findViewById(R.id.username_edit);
        clearButton = (ImageView) findViewById(R.id.username_clear);
        countText = (TextView) findViewById(R.id.username_count);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        findViewById(R.id.back).setOnClickListener(new UserNameBackListener(this));
        findViewById(R.id.save).setOnClickListener(new UserNameSaveListener(this));
        clearButton.setOnClickListener(new UserNameClearListener(this));
        editText.addTextChangedListener(new UserNameTextWatcher(this));
        UserInfo user = UserManager.getInstance().getUser();
        if (user != null && user.getUserName() != null) {
            editText.setText(user.getUserName());
            editText.setSelection(editText.getText().length());
        } else {
            // Without a stored name the counter starts at 0/20. With a stored name, setText passes
            // the text through the text watcher instead.
            countText.setText("0/" + maxLength);
        }
        editText.postDelayed(new UserNameKeyboardRunnable(this, true), 300);
    }

    final void startSave() {
        new UserNameModifyThread(this).start();
    }

    @Override
    public void finish() {
        new UserNameKeyboardRunnable(this, false).run();
        super.finish();
    }

    /** One unit for each character up to U+007F, two for any other. */
    static int countUnits(Context context, String text) {
        // Each UTF-16 char is compared on its own, so "ab中" gives 1 + 1 + 2 = 4, and the 20-unit
        // limit fits 20 ASCII letters or 10 Chinese characters. A surrogate pair counts as 4.
        // context is not used.
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return units;
    }
}
