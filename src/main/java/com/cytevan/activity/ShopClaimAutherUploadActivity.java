/*
 * Lets the user supply proof photos for a shop claim, in one of three modes chosen by the
 * "authertype" intent extra, and starts a background upload for each picked photo and for the
 * final submit. Tapping a photo slot opens DialogHelper's picker and records the slot in
 * currentPhotoIndex. The picked image comes back through onActivityResult, and that index decides
 * which slot shows it and which index is sent with the upload. Each upload runs on its own daemon
 * thread through ShopClaimAutherUploadTask, which gets this activity, as does
 * ShopClaimAutherUploadHandler. Submit reads icPath, secondImagePath and thirdImagePath, which
 * this class itself never assigns, so they stay null until code outside it sets them.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.model.KeyValueItem;
import com.cytevan.util.DialogHelper;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the single click listener for all six clickable views, and onClick tells them
 * apart by view id.
 */
public class ShopClaimAutherUploadActivity extends BasicActivity implements View.OnClickListener{
	
	String userId;
	String shopId;
	KeyValueItem controller;
	
    private ImageView photoOne;
    private ImageView photoTwo;
    private ImageView photoThree;
    private TextView  backButton;
    private TextView  submitButton;
    private TextView  titleView;
    
    /**
     * A null path means that proof image is still missing, and submit reports it with a toast.
     */
    String icPath;
    String secondImagePath;
    String thirdImagePath;
    
    /**
     * Each bar becomes visible once an upload starts for its slot. While it is visible, taps on
     * that slot are ignored.
     */
    ProgressBar progressBarOne;
    ProgressBar progressBarTwo;
    ProgressBar progressBarThree;;
    
    /**
     * These are used as picker dialog titles for slots one to three. leaseHint is empty in the
     * license and shop modes, where the third slot is hidden.
     */
    private String icHint;
    private String businessHint;
    private String leaseHint;
    
    private CheckBox agreementCheckBox;
	private TextView agreementText;
    
    private RelativeLayout threeLayout;
	
    /**
     * Holds slot 0, 1 or 2, written when a slot is tapped and read when the picked image arrives.
     * It is also passed to startUpload as the mode type, next to noResult (-1) for submit and
     * agreementRequestCode (5) for the agreement text.
     */
    private int currentPhotoIndex;
    /**
     * These are initialised final fields, so they count as compile-time constants, which switch
     * needs for its case labels.
     */
    private final int modeLicense   = 0;
    private final int modeLease     = 1;
    private final int modeShop      = 2;
    private final int noResult      = -1;
    private final int agreementRequestCode = 5;
    
    int authType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run first because applyAuthType writes into the views, and listeners are
		// bound only after the views are set up.
		setContentView(R.layout.shopclaimautheruploadactivity_main);
		
		findViews();
		applyAuthType();
		bindClickListeners();
	}
	
    private void applyAuthType(){
    	// A missing extra falls back to the license mode. For example, an extra of 1 selects lease
    	// mode, which shows the third slot and needs three images.
    	authType = getIntent().getIntExtra("authertype", modeLicense);
    	userId = getIntent().getStringExtra("uid");
    	shopId = getIntent().getStringExtra("shopid");
        switch (authType) {
		case modeLicense:
			titleView.setText("上传营业执照");
			photoOne.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_ic));
			photoTwo.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_business));
			icHint = (String) this.getResources().getText(R.string.ShopClaimAuther_ic);
			businessHint = (String) this.getResources().getText(R.string.ShopClaimAuther_business);
			leaseHint = "";
			threeLayout.setVisibility(View.GONE);
			break;
		case modeLease:
			titleView.setText("上传租贷合同");
			photoOne.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_ic));
			photoTwo.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_leaseindex));	
			photoThree.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_lease));	
			icHint = (String) this.getResources().getText(R.string.ShopClaimAuther_ic);
			businessHint = (String) this.getResources().getText(R.string.ShopClaimAuther_leaseindex);
			leaseHint = (String) this.getResources().getText(R.string.ShopClaimAuther_lease);
			threeLayout.setVisibility(View.VISIBLE);
			break;
		case modeShop:
			titleView.setText("上传店铺合影");
			photoOne.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_ic));
			photoTwo.setImageBitmap(ImageUtils.decodeResource(R.drawable.photo_shop));	
			icHint = (String) this.getResources().getText(R.string.ShopClaimAuther_ic);
			businessHint = (String) this.getResources().getText(R.string.ShopClaimAuther_shop);
			leaseHint = "";
			threeLayout.setVisibility(View.GONE);
			break; 
		// For any other value the hints stay null, the views keep their layout defaults, and
		// submit does nothing because its own switch has no matching case.
		default:
			break;
		}
    }
    
    private void bindClickListeners(){
		photoOne.setOnClickListener(this);
		photoTwo.setOnClickListener(this);
		photoThree.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
    }
	//查找UI
	private void findViews(){
		photoOne         = (ImageView)   findViewById(R.id.photo_one);
		photoTwo         = (ImageView)   findViewById(R.id.photo_two);
		photoThree       = (ImageView)   findViewById(R.id.photo_three);
		progressBarOne   = (ProgressBar) findViewById(R.id.progressBar_one);
		progressBarTwo   = (ProgressBar) findViewById(R.id.progressBar_two);
		progressBarThree = (ProgressBar) findViewById(R.id.progressBar_three);
		backButton       = (TextView)    findViewById(R.id.back);
		submitButton     = (TextView)    findViewById(R.id.submit);
		agreementCheckBox = (CheckBox)   findViewById(R.id.agreement_checkbox);
		agreementText     = (TextView)   findViewById(R.id.agreement_text);
		titleView         = (TextView)   findViewById(R.id.title);     
		threeLayout       = (RelativeLayout)findViewById(R.id.rl_three);
	}

	private void showPicker(String title) {
		DialogHelper.getInstance().showPhotoDialog(this, title);	
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.submit:
			Log.e("mAgreement_checkbox", (agreementCheckBox.isChecked())+"");
            // The checks run in order, and the first failure shows a 1.5 s toast and stops. For
            // example, in lease mode with the first two paths set but thirdImagePath null, only
            // the lease error is shown.
            switch (authType) {
    		case modeLicense:
    			if(icPath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_ic_error, 1500);
    			}else if (secondImagePath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_business_error, 1500);
    			}else if(!agreementCheckBox.isChecked()){
    				ToastUtil.show(this, R.string.ShopClaimAuther_agreement_error, 1500);
    			}else{
    				// The submit upload is marked with -1 and carries no image path.
    				startUpload(noResult,null);
    			}
    			break;
    		case modeLease:
    			if(icPath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_ic_error, 1500);
    			}else if (secondImagePath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_leaseindex_error, 1500);
    			}else if (thirdImagePath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_lease_error, 1500);
    			}else if(!agreementCheckBox.isChecked()){
    				ToastUtil.show(this, R.string.ShopClaimAuther_agreement_error, 1500);
    			}else{
                    startUpload(noResult,null); 
    			}
    			break;
    		case modeShop:
    			if(icPath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_ic_error, 1500);
    			}else if (secondImagePath==null){
    				ToastUtil.show(this, R.string.ShopClaimAuther_shop_error, 1500);
    			}else if(!agreementCheckBox.isChecked()){
    				ToastUtil.show(this, R.string.ShopClaimAuther_agreement_error, 1500);
    			}else{
                    startUpload(noResult,null); 
    			}
    			break; 
    		default:
    			break;
    		}
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.photo_one:
			if (progressBarOne.getVisibility()!=View.VISIBLE){
				showPicker(icHint);
				// The result comes back later through onActivityResult on the main thread, so
				// setting the index after opening the dialog still happens before it is read.
				currentPhotoIndex = 0;
			}
			break;
		case R.id.photo_two:
			if (progressBarTwo.getVisibility()!=View.VISIBLE){
				showPicker(businessHint);
				currentPhotoIndex = 1;
			}
			break;
		case R.id.photo_three:
			if (progressBarThree.getVisibility()!=View.VISIBLE){
				showPicker(leaseHint);
				currentPhotoIndex = 2;
			}
			break;
		case R.id.agreement_text:
			// Tapping the agreement text starts an upload marked with request code 5 and no image.
			startUpload(agreementRequestCode,null);
			break;
		}
	}
	
	Map<String,Object>  extraParams   = new HashMap<String,Object> ();
	
	/**
	 * Each call starts a new daemon thread, so several uploads can run at once, for example one
	 * per slot plus a submit.
	 */
	private void startUpload(int modeType,String imagePath){
		Thread uploadThread = new Thread(new ShopClaimAutherUploadTask(this, modeType, imagePath));
		uploadThread.setDaemon(true);
		uploadThread.start();
	}
	
	Handler uploadHandler = new ShopClaimAutherUploadHandler(this);

	/**
	 * The Boolean is unboxed here, so callers must pass a non-null value.
	 */
	void showUploadResult(Boolean isSuccess){
		if(isSuccess){
			ToastUtil.showText(ShopClaimAutherUploadActivity.this, getResources().getString(R.string.ShopClaimAuther_upload_success), 1000);
		}else{
			ToastUtil.showText(ShopClaimAutherUploadActivity.this, getResources().getString(R.string.ShopClaimAuther_upload_fail), 1000);
		}
	}
	
	/**
	 * The preview is set and the progress bar shown before the upload starts, which also locks the
	 * slot against further taps. An index outside 0 to 2 skips the preview but still starts the
	 * upload.
	 */
	private void onImagePicked(String imagePath){
		switch (currentPhotoIndex) {
		case 0:
			photoOne.setImageBitmap(ImageUtils.decodeFile(imagePath));
			progressBarOne.setVisibility(View.VISIBLE);
			break;
		case 1:
			photoTwo.setImageBitmap(ImageUtils.decodeFile(imagePath));	
			progressBarTwo.setVisibility(View.VISIBLE);
			break;
		case 2:
			photoThree.setImageBitmap(ImageUtils.decodeFile(imagePath));	
			progressBarThree.setVisibility(View.VISIBLE);
			break;
		}
		startUpload(currentPhotoIndex, imagePath);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// DialogHelper turns the activity result into a file path. A null result is ignored, so
		// nothing is previewed or uploaded.
		String imagePath = DialogHelper.getInstance().getImagePathFromResult(this, requestCode, resultCode, data);
		if (imagePath!=null){
			onImagePicked(imagePath);
		}
	}
	
	
}
