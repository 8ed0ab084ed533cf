/*
 * Lets the user crop, rotate and apply effects to the image whose path arrives in the path extra.
 * loadImage reads that path twice into bitmaps scaled to the application's screen size and keeps
 * one as the original. showBitmap puts the working bitmap into the CropImageView and builds a new
 * ImageCropper that shares handler. Each control gets a listener class holding this activity, and
 * applyFilter runs every filter on a new FilterThread. A back press asks for confirmation through
 * a dialog with request code 42; b with that code returns RESULT_CANCELED and finishes.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.ui.base.CropImageView;
import com.cytevan.ui.base.ImageCropper;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.ToastUtil;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class ImageFilterActivity extends BasicActivity implements eu.inmite.android.lib.dialogs.b,
		eu.inmite.android.lib.dialogs.c {
	/**
	 * Editing modes; mode starts in MODE_EFFECT.
	 */
	public static final int MODE_CROP = 0;
	public static final int MODE_EFFECT = 1;
	public static final int MODE_ROTATE = 2;
	int mode = MODE_EFFECT;
	int angle = 0;
	int filterType;
	protected int screenWidth, screenHeight;
	private Button cancelButton;
	private Button finishButton;
	private ImageView cutView;//剪切
	private ImageView effectView;//效果
	private ImageView cropRightView;
	CropImageView cropView;
	ProgressBar progressBar;
	Animation enterAnimation;
	Animation exitAnimation;
	private String imagePath;	//主处理图片
	Bitmap bitmap;
	private ImageButton effect1Button;
	private ImageButton effect2Button;
	private ImageButton effect6Button;
	private ImageButton effect9Button;
	private ImageButton effect10Button;
	private String originalPath;	//图片备份
	Bitmap originalBitmap;
	ImageCropper cropper;
	private final int REQUEST_CODE = 99;
	
	/**
	 * Passed to each ImageCropper that showBitmap creates.
	 */
	Handler handler = new FilterHandler(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefilteractivity_main);
		// bindViews must come first. loadImage can call finish, but finish only schedules the
		// close, so setClickListeners still runs.
		bindViews();
		setEffectClickListeners();
		loadImage();
		setClickListeners();
	}
	private void bindViews() {
		cancelButton = (Button) findViewById(R.id.imagefilter_cancel);
		finishButton = (Button) findViewById(R.id.imagefilter_finish);
		cropView = (CropImageView) findViewById(R.id.imagefilter_crop_display);
		cutView = (ImageView) findViewById(R.id.imagefilter_cut);
		effectView = (ImageView) findViewById(R.id.imagefilter_effect);
		cropRightView = (ImageView) findViewById(R.id.imagefilter_crop_right);
		progressBar = (ProgressBar) findViewById(R.id.imagefilter_crop_progressbar);
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_enter);
		exitAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_exit);
		effect1Button = (ImageButton) findViewById(R.id.imagefilter_effect_effect1);
		effect2Button = (ImageButton) findViewById(R.id.imagefilter_effect_effect2);
		effect6Button = (ImageButton) findViewById(R.id.imagefilter_effect_effect6);
		effect9Button = (ImageButton) findViewById(R.id.imagefilter_effect_effect9);
		effect10Button = (ImageButton) findViewById(R.id.imagefilter_effect_effect10);
	}
	/**
	 * 加监听事件
	 */
	private void setClickListeners() {
		cancelButton.setOnClickListener(new FilterBackClickListener(this));
		finishButton.setOnClickListener(new ImageFilterToggleListener(this));
		cutView.setOnClickListener(new ImageFilterCropClickListener(this));
		effectView.setOnClickListener(new ImageFilterScrollToggleListener(this));
		cropRightView.setOnClickListener(new ImageFilterRotateListener(this));
	}
	/**
	 * 效果加监听事件
	 */
	private void setEffectClickListeners() {
		effect1Button.setOnClickListener(new ImageFilterPanelShowListener(this));
		effect2Button.setOnClickListener(new ImageFilterPanelShowTwoListener(this));
		effect6Button.setOnClickListener(new ImageFilterPanelShowSixListener(this));
		effect9Button.setOnClickListener(new FilterOption9ClickListener(this));
		effect10Button.setOnClickListener(new FilterOption10ClickListener(this));
	}
	/**
	 * 加载图片
	 */
	private void loadImage() {
		screenWidth = MJLApplication.getInstance().screenWidth;
		screenHeight = MJLApplication.getInstance().screenHeight;
		imagePath = getIntent().getStringExtra("path");
		originalPath = getIntent().getStringExtra("path");
		// The original copy is loaded outside the try, so only a failure of the working bitmap
		// leads to the cancel path.
		originalBitmap = ImageUtils.loadBitmap(originalPath, screenWidth, screenHeight);
		try{
			bitmap = ImageUtils.loadBitmap(imagePath, screenWidth, screenHeight);
			// A null result or an exception shows no_select_photo for 1500 ms, sets
			// RESULT_CANCELED and closes.
			if (bitmap == null) {
				ToastUtil.show(this,R.string.no_select_photo, 1500);
				this.setResult(RESULT_CANCELED);
				finish();
			} else {
				showBitmap(bitmap);
			}
		} catch (Exception e) {
			ToastUtil.show(this,R.string.no_select_photo, 1500);
			this.setResult(RESULT_CANCELED);
			finish();
		}
	}
	final void showBitmap(Bitmap bitmap) {
		// The view is cleared and reset with the new bitmap, and the cropper is replaced rather
		// than reused, so each shown bitmap gets its own ImageCropper.
		cropView.clear();
		cropView.setImageBitmap(bitmap);
		cropView.resetBitmap(bitmap, true);
		cropper = new ImageCropper(this, cropView, handler, bitmap);
	}
	final void applyFilter(int filterType) {
		// Every call starts a separate thread; nothing here waits for or cancels an earlier one.
		new FilterThread(this, filterType).start();
	}
	/**
	 * 接收返回的图片地址并显示    
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replaces the image: the returned path becomes both the original and the
		// working path, loaded with loadBitmapFromFile instead of the screen-scaled ImageUtils
		// loader.
		if (resultCode == RESULT_OK) {
			originalPath = data.getStringExtra("path");
			originalBitmap = MJLApplication.getInstance().loadBitmapFromFile(originalPath);
			imagePath = originalPath;
			bitmap = originalBitmap;
			showBitmap(bitmap);
		}
	}
	@Override
	public void d(int requestCode) {
		
	}
	/**
	 * 显示退出对话框
	 */
	private void showExitDialog() {
		setTheme(R.style.DefaultLightTheme);
		// Request code 42, set on this builder, is the code b checks before cancelling and
		// finishing.
		SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
		.setTitle((String)getResources().getText(R.string.dialog_title))
		.setMessage((String)getResources().getText(R.string.dialog_cancel_shardphoto))
		.setPositiveButtonText((String)getResources().getText(R.string.dialog_submit))
		.setNegativeButtonText((String)getResources().getText(R.string.dialog_cencal)).setRequestCode(42).setTag("custom-tag").show();
	}
	@Override
	public void b(int requestCode) {
		// Only 42, the exit dialog's code, closes the activity with RESULT_CANCELED.
		if (requestCode == 42) {
			this.setResult(RESULT_CANCELED);
			finish();
		}
	}
	@Override
	public void c(int requestCode) {
		
	}
	/**
	 * 返回键弹框
	 */
	@Override
	public void onBackPressed() {
		// Back never closes the activity directly; it always goes through the exit dialog.
		showExitDialog();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// pageStart here and pageEnd in onPause bracket the time on screen.
		StatisticsManager.getInstance().pageStart(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}
}
