/*
 * Full-screen, gesture-enabled viewer for the image in the "url" extra, with back, share and save
 * buttons. onCreate reads the "url", "shareid" and "content" extras and passes them to ShareHelper
 * with code 101. It then binds views and starts loading the image through Universal Image Loader
 * with an ImageLoadListener. initViews shows the progress bar before loading starts. Click
 * handling is left to separate listener classes, each given this activity.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.BasicActivity;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.StatisticsManager;
import com.polites.android.GestureImageView;
import com.umeng.socialize.controller.UMSocialService;

public class PhotoImageActivity extends BasicActivity
{
	//图片的URL
	private String imageUrl = null;
	GestureImageView imageView ;
	RelativeLayout bottomLayout;
	private ImageView backView, shareView, downloadView;
	Bitmap loadedBitmap = null;
	// 分享相关
	private String content;
	// 分享itemid
	String shareId;
	private UMSocialService umengShare;
	private Bitmap bitmap;
	ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoimageactivity_main);
		imageUrl = getIntent().getStringExtra("url");
		shareId  = getIntent().getStringExtra("shareid");
		content     = getIntent().getStringExtra("content");
		// Runs before the views exist, using the raw extras, which may be null.
		ShareHelper.getInstance().share(this, shareId, imageUrl,content, 101, null);
		initViews() ; 
		// A null url skips loading entirely.
		loadImage(imageUrl);
		bindClickListeners();
	}

	private void initViews()
	{
		imageView = (GestureImageView)findViewById(R.id.image);
		bottomLayout = (RelativeLayout)findViewById(R.id.rlbootom); 
		backView = (ImageView) findViewById(R.id.back);
		shareView = (ImageView) findViewById(R.id.shard);
		downloadView = (ImageView) findViewById(R.id.download);
		progressBar = (ProgressBar)findViewById(R.id.imageprogressbar);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void bindClickListeners()
	{
		backView.setOnClickListener(new ImageCloseClickListener(this));
		shareView.setOnClickListener(new  ImageShareClickListener(this));
		downloadView.setOnClickListener(new ImageSaveClickListener(this));
		// A tap on the image goes to ImageToggleClickListener.
		imageView.setOnClickListener(new ImageToggleClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so ShareHelper receives the results of share flows started from this screen.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	private void loadImage(String _url_t){
		if(_url_t!=null){
			ImageLoader.getInstance().displayImage(_url_t, imageView,new ImageLoadListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
}
