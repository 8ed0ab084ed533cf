/*
 * Lets the user pick a photo and upload it as the avatar. A tap on the avatar opens the photo
 * dialog, and the chosen picture comes back through onActivityResult. There it is shown at once,
 * the progress bar appears, and the upload starts on a new thread with code 502. imagePath, params
 * and pairs are package fields that the upload thread and UserHandler can reach.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cytevan.BasicActivity;
import com.cytevan.util.DialogHelper;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The legacy profile screen's avatar: a picked photo is uploaded as the user's avatar
 * (UserUploadThread, request 502) and UserHandler reports the result.
 */
public class MyUserActivity extends BasicActivity {
    ProgressBar progressBar;
    String imagePath;
    Map<String, Object> params = new HashMap<>();
    ArrayList<NameValuePair> pairs = new ArrayList<>();
    Handler uiHandler = new UserHandler(this);
    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myuseractivity_main);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        avatarView = (ImageView) findViewById(R.id.adatar);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance().showPhotoDialog(MyUserActivity.this, "头像");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no image give a null path and leave the avatar and progress bar as
        // they were.
        String path = DialogHelper.getInstance().getImagePathFromResult(this, requestCode, resultCode, data);
        if (path != null) {
            imagePath = path;
            avatarView.setImageBitmap(com.cytevan.MJLApplication.getInstance().loadBitmapFromFile(path));
            progressBar.setVisibility(View.VISIBLE);
            // imagePath is set before the thread starts, so the upload reads the new path. The
            // bitmap above is decoded on the main thread.
            new Thread(new UserUploadThread(this, 502)).start();
        }
    }
}
