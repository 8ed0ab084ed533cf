/*
 * Collects a text error report of up to maxTextLength characters, plus up to three photos, for the
 * shop given by the "shopid" extra. Photo slots appear one at a time: tapping slot n makes slot
 * n+1 visible and opens DialogHelper's picker, with selectedIndex recording which slot the result
 * belongs to. Each picked image is shown as a rounded thumbnail with a progress bar and uploaded
 * on its own daemon thread by ShopClaimErrorUploadTask. Submit shows submitProgress and starts an
 * upload marked noSelection. A TextWatcher keeps the submit button's enabled state, its colours
 * and the character counter in step with the text.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.model.KeyValueItem;
import com.cytevan.util.CookieStore;
import com.cytevan.util.DialogHelper;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopClaimErrorActivity extends BasicActivity implements View.OnClickListener{
	private RelativeLayout  layoutOne;
	private RelativeLayout  layoutTwo;
	private RelativeLayout  layoutThree;
	ImageView  imageOne;
	ImageView  imageTwo;
	ImageView  imageThree;
	private ImageView closeOne;
	private ImageView closeTwo;
	private ImageView closeThree;
	ProgressBar progressOne;
	ProgressBar progressTwo;
	ProgressBar progressThree;
	ProgressBar submitProgress;
	EditText errorEdit;
	TextView submitButton;
	private TextView backButton;
	
	/**
	 * These are reset to null by clearImageSlot and are not otherwise assigned in this class.
	 */
	String imagePath1;
	String imagePath2;
	String imagePath3;
	
	TextView contentText;
	/**
	 * Both backgrounds are loaded once in findViews, and the TextWatcher swaps between them.
	 */
	Drawable submitBackground;
	Drawable defaultBackground;
	/**
	 * Holds the 1-based slot (1 to 3) that the next picked image belongs to. It is written when a
	 * slot is tapped.
	 */
	private int selectedIndex;
	private final int noSelection =-1;
	String shopId;
	KeyValueItem controller;
	/**
	 * This is both the length limit that enables submit and the denominator of the counter, for
	 * example "120/500".
	 */
	int maxTextLength = 500; // 预设为500
	Map<String,Object>  extraParams   = new HashMap<String,Object> ();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopclaimerroractivity_main);
		findViews();
		initState();
		bindListeners();
	}
	
	private void bindListeners() {
		imageOne.setOnClickListener(this);
		closeOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		closeTwo.setOnClickListener(this);
		imageThree.setOnClickListener(this);
		closeThree.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Submit stays disabled until the first edit, because only the TextWatcher ever enables
		// it.
		submitButton.setEnabled(false);
	    errorEdit.addTextChangedListener(textWatcher);
	}
	
	private void initState() {
		// Only the first slot is revealed and given the placeholder at start.
		showImageSlot(1);
		shopId = getIntent().getStringExtra("shopid");
	}
	
	
	//设置显示相册添加图片
	private void showImageSlot(int imageCount){
		switch(imageCount){
		case 1:
			layoutOne.setVisibility(View.VISIBLE);
			imageOne.setImageBitmap(ImageUtils.decodeResource(R.drawable.upload_defualt));
			break;
		case 2:
			layoutOne.setVisibility(View.VISIBLE);
			layoutTwo.setVisibility(View.VISIBLE);
			if (closeTwo.getVisibility() != View.VISIBLE) {
				imageTwo.setImageBitmap(ImageUtils.decodeResource(R.drawable.upload_defualt));
			}
			break;
	    case 3:
			layoutOne.setVisibility(View.VISIBLE);
			layoutTwo.setVisibility(View.VISIBLE);
			layoutThree.setVisibility(View.VISIBLE);
			if (closeThree.getVisibility() != View.VISIBLE) {
				imageThree.setImageBitmap(ImageUtils.decodeResource(R.drawable.upload_defualt));
			}
			break;
		default:
			if (layoutOne.getVisibility()==View.GONE){
				layoutOne.setVisibility(View.VISIBLE);
			}else{
				layoutTwo.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Empties one slot by hiding its close icon, dropping its path and restoring the placeholder.
	 * The slot layout and its progress bar stay as they were. Only slot 3's placeholder is drawn
	 * with rounded corners.
	 */
	private void clearImageSlot(int imageCount){
		switch (imageCount) {
		case 1:
			closeOne.setVisibility(View.GONE);
			imagePath1 = null;
			imageOne.setImageBitmap(ImageUtils.decodeResource(R.drawable.upload_defualt));
			break;
		case 2:
			closeTwo.setVisibility(View.GONE);
			imagePath2 = null;
			imageTwo.setImageBitmap(ImageUtils.decodeResource(R.drawable.upload_defualt));
			break;
		case 3:
			closeThree.setVisibility(View.GONE);
			imagePath3 = null;
			imageThree.setImageBitmap(ImageUtils.toRoundCorner(ImageUtils.decodeResource(R.drawable.upload_defualt), 10));
			break;
		}
	}
	
	//上传图片
	private void startUpload(int modeType,String imagePath){
		// Every call gets a new daemon thread, so per-slot uploads and a submit can overlap.
		Thread uploadThread = new Thread(new ShopClaimErrorUploadTask(this, modeType, imagePath));
		uploadThread.setDaemon(true);
		uploadThread.start();
	}

	void showUploadResult(Boolean isSuccess){
		if(isSuccess){
			ToastUtil.showText(ShopClaimErrorActivity.this, getResources().getString(R.string.ShopClaimAuther_upload_success), 1000);
		}else{
			ToastUtil.showText(ShopClaimErrorActivity.this, getResources().getString(R.string.ShopClaimAuther_upload_fail), 1000);
		}
	}
	
    //查找控件
	private void findViews(){
		layoutOne      = (RelativeLayout) findViewById(R.id.upload_rl1);
		layoutTwo      = (RelativeLayout) findViewById(R.id.upload_rl2);
		layoutThree    = (RelativeLayout) findViewById(R.id.upload_rl3);
		imageOne       = (ImageView) findViewById(R.id.uploadimage1);
		imageTwo       = (ImageView) findViewById(R.id.uploadimage2);
		imageThree     = (ImageView) findViewById(R.id.uploadimage3);
		closeOne       = (ImageView) findViewById(R.id.close1);
		closeTwo       = (ImageView) findViewById(R.id.close2);
		closeThree     = (ImageView) findViewById(R.id.close3);
		progressOne    = (ProgressBar) findViewById(R.id.progressBar1);
		progressTwo    = (ProgressBar) findViewById(R.id.progressBar2);
		progressThree  = (ProgressBar) findViewById(R.id.progressBar3);
		submitProgress = (ProgressBar) findViewById(R.id.progress);
		errorEdit      = (EditText)    findViewById(R.id.error_edit);
		submitButton   = (TextView)    findViewById(R.id.submit);
		backButton     = (TextView)    findViewById(R.id.back);
		contentText    = (TextView)  findViewById(R.id.ContentText);
	
		submitBackground = getResources().getDrawable(R.drawable.corners_claimsub_bg);
		defaultBackground = getResources().getDrawable(R.drawable.corners_claimsumint_defualt_bg);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close1:
			clearImageSlot(1);
			break;
		case R.id.uploadimage1:
			// Reveals the next slot before the picker opens. For example, tapping slot 2 leaves
			// slots 1, 2 and 3 all visible.
			showImageSlot(2);
			DialogHelper.getInstance().showPhotoDialog(this, "图片凭证");
			selectedIndex = 1;
			break;
		case R.id.close2:
			clearImageSlot(2);
			break;
		case R.id.uploadimage2:
			showImageSlot(3);
			DialogHelper.getInstance().showPhotoDialog(this, "图片凭证");
			selectedIndex = 2;
			break;
		case R.id.close3:
			clearImageSlot(3);
			break;
		case R.id.uploadimage3:
			DialogHelper.getInstance().showPhotoDialog(this, "图片凭证");
			selectedIndex = 3;
			break;
		case R.id.submit:
			// Once visible, submitProgress blocks repeated submits. This class never hides it
			// again.
			if(submitProgress.getVisibility()!=View.VISIBLE){
				submitProgress.setVisibility(View.VISIBLE);
				startUpload(noSelection, null);
			}
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	
	//设置选择图片
	private void showSelectedImage(String imagePath){
		// A 75 dp edge, converted to pixels, bounds the decoded thumbnail in both directions
		// before its corners are rounded with radius 10.
		int thumbSize = CookieStore.dpToPx(this, 75.0F);
		switch(selectedIndex){
		case 1:
			closeOne.setVisibility(View.VISIBLE);
			imageOne.setImageBitmap(ImageUtils.toRoundCorner(ImageUtils.decodeScaledFile(imagePath, thumbSize, thumbSize),10));
			progressOne.setVisibility(View.VISIBLE);
			break;
		case 2:
			closeTwo.setVisibility(View.VISIBLE);
			imageTwo.setImageBitmap(ImageUtils.toRoundCorner(ImageUtils.decodeScaledFile(imagePath, thumbSize, thumbSize),10));
			progressTwo.setVisibility(View.VISIBLE);
			break;
		case 3:
			closeThree.setVisibility(View.VISIBLE);
			imageThree.setImageBitmap(ImageUtils.toRoundCorner(ImageUtils.decodeScaledFile(imagePath, thumbSize, thumbSize),10));
			progressThree.setVisibility(View.VISIBLE);
			break;
		}
		// The slot number 1 to 3 is sent as the mode type, unlike submit, which sends -1.
		startUpload(selectedIndex,imagePath);
	}	
	
	//从相册/相机中选择图片获取图片路径
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String imagePath = DialogHelper.getInstance().getImagePathFromResult(this, requestCode, resultCode, data);
		if (imagePath!=null){
			showSelectedImage(imagePath);
		}
	}
	
	//editText点击提交按钮更改背景色
	TextWatcher textWatcher =new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// 501 characters disables submit and 500 enables it. Deleting all the text leaves it
			// enabled, because 0 is within the limit.
			if(errorEdit.getText().length()>maxTextLength){
				submitButton.setEnabled(false);
			}else{
				submitButton.setEnabled(true);
			}
			
			contentText.setText(errorEdit.getText().length()+"/"+maxTextLength);
			// The colours depend only on whether there is any text, not on the limit. For example,
			// 600 characters gives the white, highlighted button even though it is disabled.
			if (s.length()>0){
				submitButton.setTextColor(Color.WHITE);
				submitButton.setBackgroundDrawable(submitBackground);
			}else{
				submitButton.setTextColor(0xFF2f2e2e);
				submitButton.setBackgroundDrawable(defaultBackground);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	Handler uploadHandler = new ShopClaimErrorHandler(this);
}
