/*
 * Screen where the user picks a photo, writes text, tags it by shape, color and style, links a
 * shop and a maker, and chooses whether to share to WeChat Moments or Sina Weibo. onCreate loads
 * the layout, finds the views, fills them from the Intent extras and stored share flags, then
 * attaches listeners. A picked image comes back through onActivityResult twice: the chooser result
 * opens the filter screen, and the filter's request 16 result shows the bitmap and starts
 * PhotoShareWorkerThread. Three Boolean vectors hold the icon selections, which buildTagText turns
 * into a space-separated tag string.
 */
package com.cytevan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.MediaItem;
import com.cytevan.util.DialogHelper;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.SearchFilterOptions;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.SocialLoginHelper;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.ToastUtil;

import java.util.Vector;

/**
 * 发布美照并分享的Activity
 */
public class PhotoShareActivity extends BasicActivity {
	private TextView cancelButton;
	TextView uploadButton;
	private ImageView displayView;
	EditText contentEdit;
	/**
	 * Set only from the filtered image file in onActivityResult, and stays null until an image
	 * loads.
	 */
	private Bitmap displayBitmap = null;
	private Boolean uploading = false;

	private CheckBox circleCheckBox;
	CheckBox sinaCheckBox;
	private TextView shopText;
	private TextView peopleText;
	private LinearLayout peopleLayout;
	private LinearLayout addressLayout;
	int[] shapeIds = {R.id.shape1, R.id.shape2, R.id.shape3, R.id.shape4, R.id.shape5};
	int shapeIndex = 0;
	/**
	 * Holds one flag per shape icon, added in icon order by initShapeViews. Index i matches the
	 * tag set on the i-th view and the i-th name that buildTagText reads.
	 */
	Vector<Boolean> shapeSelected = new Vector<Boolean>();		
	private int[] styleIds = {R.id.style1, R.id.style2, R.id.style3, R.id.style4, R.id.style5, R.id.style6, R.id.style7, R.id.style8, R.id.style9, R.id.style10, R.id.style11};	
	int styleIndex = 0;
	Vector<Boolean> styleSelected = new Vector<Boolean>();
	private int[] colorIds = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.color7, R.id.color8, R.id.color9, R.id.color10, R.id.color11};	
	int colorIndex = 0;
	Vector<Boolean> colorSelected = new Vector<Boolean>();
	/**
	 * Reused buffer that buildTagText clears before each build, so it only holds the latest
	 * selection.
	 */
	StringBuffer tagBuilder = new StringBuffer();
    String imagePath;
    ProgressBar progressBar;
    int imageCount;
    SocialLoginHelper shareManager;
	private final int noneType = -2;
	@SuppressWarnings("unused")
	private final int failedType = -1;
	private final int defaultType = 0;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	private int shareIndex;
	private StringBuffer pendingText = new StringBuffer();

	String shopId = null;
	private GoodsInfo shopResult = null;
	private MediaItem peopleResult = null;
	String shopIdValue = null;
	String makerId = null;
	int uploadState = 0;

	Handler uploadHandler = new ShareUploadHandler(this);
	 	
	/**
	 * 创建Activity 	
 	*
	 * @param savedInstanceState 上次活动内容的结构体
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进入Activity后加载的layout文件
		setContentView(R.layout.photoshareactivity_main);
		initViews();
		bindListeners();
	}

	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.photoshare_cannel);
		uploadButton = (TextView) findViewById(R.id.photoshare_upload);
		displayView = (ImageView)findViewById(R.id.photoshare_display_single);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		contentEdit = (EditText) findViewById(R.id.photoshare_content);
		circleCheckBox = (CheckBox) findViewById(R.id.weixincircle_checkbox);
		sinaCheckBox = (CheckBox) findViewById(R.id.sina_checkbox);
		shopText = (TextView)findViewById(R.id.tv_photo_shop);
		peopleText = (TextView)findViewById(R.id.tv_photo_people);		
		peopleLayout = (LinearLayout)findViewById(R.id.ly_photopeople_click);
		addressLayout = (LinearLayout)findViewById(R.id.ly_photoaddress_click);	

		// Created before loadIntentData and kept for the activity's life, because onActivityResult
		// forwards every result to it.
		shareManager = new SocialLoginHelper(this);
		
		// Runs after all findViewById calls because it writes into contentEdit, shopText,
		// peopleText and both checkboxes.
		loadIntentData();
		initShapeViews();
		initStyleViews();
		initColorViews();
	}
	private void loadIntentData() {
		String sharecontent = getIntent().getStringExtra("shareContent");
		if (sharecontent != null){
			// Appending and then moving the selection to the text length leaves the cursor after
			// the prefilled text.
			contentEdit.append(sharecontent);
			contentEdit.setSelection(contentEdit.getText()
					.toString().length());
		}
		// Either may be null when the caller passes no shop or maker; the pickers in
		// onActivityResult later replace them.
		shopIdValue = getIntent().getStringExtra("shopId");
		makerId = getIntent().getStringExtra("makerId");
		
		String tmpName = getIntent().getStringExtra("shopName");
		if (tmpName != null) {
			shopText.setText(tmpName + "");
		}
		
		tmpName = getIntent().getStringExtra("makerName");
		if (tmpName != null) {
			peopleText.setText(tmpName + "");
		}
		
		// 读取默认分享状态
		if (CookieStore.getFlag("sina", false)){
			if (ShareHelper.getInstance().isPlatformInstalled(this, ShareHelper.sinaPlatform)) {
				sinaCheckBox.setChecked(true);
			}
		}
		if (CookieStore.getFlag("circle", true)) {
			circleCheckBox.setChecked(true);
		}
	}

	private void initShapeViews() {
		// The loop bound comes from the icon table but the views come from shapeIds, so the table
		// must not have more entries than shapeIds (5). Each view gets its index as a tag so its
		// click listener can find the matching flag.
		for (int index = 0; index < SearchFilterOptions.sortShapeIconsSelected.length; index++) {
			shapeSelected.add(false);
			ImageView imageView = (ImageView)findViewById(shapeIds[index]);
			imageView.setImageBitmap(ImageUtils.getBitmap(SearchFilterOptions.sortShapeIcons[index]));
			imageView.setTag(index);
			imageView.setOnClickListener(new PhotoShareStyleClickListener(this, imageView));
		}		
	}
			
	private void initStyleViews() {
		// Follows the same pattern as the shape row; the style table must not exceed the 11
		// styleIds.
		for (int index = 0; index < SearchFilterOptions.sortStyleIconsSelected.length; index++) {
			styleSelected.add(false);
			ImageView imageView = (ImageView)findViewById(styleIds[index]);
			imageView.setImageBitmap(ImageUtils.getBitmap(SearchFilterOptions.sortStyleIcons[index]));
			imageView.setTag(index);
			imageView.setOnClickListener(new PhotoShareTypeClickListener(this, imageView));
		}		
	}
	
	private void initColorViews() {
		// Follows the same pattern; the color table must not exceed the 11 colorIds.
		for (int index = 0; index < SearchFilterOptions.sortColorIconsSelected.length; index++) {
			colorSelected.add(false);
			ImageView imageView = (ImageView)findViewById(colorIds[index]);
			imageView.setImageBitmap(ImageUtils.getBitmap(SearchFilterOptions.sortColorIcons[index]));
			imageView.setTag(index);
			imageView.setOnClickListener(new PhotoShareColorClickListener(this, imageView));
		}		
	}
	
	/**
	 * 根据已选的形状/颜色/风格生成标签
	 */
	final void buildTagText() {
		// Clears the previous result, then appends the name of each selected item plus a space, in
		// the order shapes, colors, styles. Example: with shape 1 and color 0 selected the text
		// becomes searchShapeNamesAlt[1] + " " + searchColorNamesAlt[0] + " ", trailing space
		// included. With nothing selected it stays empty.
		tagBuilder.setLength(0);
		
		for (int index = 0; index < shapeSelected.size(); index++) {
			if (shapeSelected.elementAt(index).booleanValue()) {
				tagBuilder.append(SearchFilterOptions.searchShapeNamesAlt[index] + " ");
			}
		}
		
		for (int index = 0; index < colorSelected.size(); index++) {
			if (colorSelected.elementAt(index).booleanValue()) {
				tagBuilder.append(SearchFilterOptions.searchColorNamesAlt[index] + " ");
			}
		}
		
		for (int index = 0; index < styleSelected.size(); index++) {
			if (styleSelected.elementAt(index).booleanValue()) {
				tagBuilder.append(SearchFilterOptions.searchStyleNamesAlt[index] + " ");
			}
		}
	}		
	
	// 发送美照
    void startUploadTask(int actionType) {
		// Runs the upload off the UI thread and passes actionType unchanged to the worker.
		PhotoShareWorkerThread thread = new PhotoShareWorkerThread(this, actionType);
		thread.start();
	}

    /**
     * 绑定监听器
     */
	private void bindListeners() {
		// 取消按钮
		cancelButton.setOnClickListener(new PhotoShareCloseListener(this));
		// 上传按钮
		uploadButton.setOnClickListener(new PhotoShareSubmitListener(this));
		// 弹出图片选择框
		displayView.setOnClickListener(new PhotoShareDisplayClickListener(this));
		circleCheckBox.setOnCheckedChangeListener(new CircleCheckedListener(this));
		sinaCheckBox.setOnCheckedChangeListener(new SinaCheckedListener(this));		
		peopleLayout.setOnClickListener(new ShareWhoClickListener(this));
		addressLayout.setOnClickListener(new ShareWhereClickListener(this));
	}
	
	/**
	 * Every result goes to shareManager first, then the request code decides the branch: 30 is the
	 * shop picker, 31 the maker picker, 16 the filtered image, and any other code goes to the
	 * image chooser handler.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareManager.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
        case 30:
            if (data != null){
            	// Choosing a shop also resets the maker: peopleResult is dropped, the label
            	// returns to the "谁做的?" ("who made it?") prompt and makerId becomes empty.
            	shopResult = (GoodsInfo) data.getSerializableExtra("shopresult");
            	shopIdValue = shopResult.getSku();
            	shopText.setText(shopResult.getDescription());
            	peopleResult = null;
            	peopleText.setText("谁做的?");
            	makerId = "";
            }
            break;
        case 31:
            if (data != null){
            	peopleResult = (MediaItem) data.getSerializableExtra("peopleresult");
            	// The maker label shows getThumbnail() of the returned MediaItem, and the id comes
            	// from its getUrl().
            	peopleText.setText(peopleResult.getThumbnail());
            	makerId = peopleResult.getUrl();
            }
            break;
		case 16:
			// A null Intent shows the "图片不存在" (image does not exist) toast for 1500 ms. A non-null
			// Intent without a path, or a file that fails to load, leaves the screen unchanged
			// with no message.
			if (data != null) {
				imagePath = data.getStringExtra("image_path");
				if (imagePath != null) {
					displayBitmap = MJLApplication.getInstance().loadBitmapFromFile(imagePath);
					if (displayBitmap != null) {
						displayView.setImageBitmap(displayBitmap);
						showImageAndUpload();	// 显示图片并上传
					}
				}
			} else {
				ToastUtil.show(this, "图片不存在", 1500);
			}
			break;
		default:
			// 选取图片
			String path = DialogHelper.getInstance().handleImageResult(this, requestCode, resultCode, data);
			if (path != null) {
				Intent intent = new Intent();
				intent.putExtra("path", path);
				intent.setClass(this, ImageFilterActivity.class);
				this.startActivityForResult(intent, 16);
			}
			break;
		}
	}

	/**
	 * 显示进度并开始上传
	 */
	private void showImageAndUpload() {
		// Shows the progress bar before the worker starts; action type 0 is the value used for
		// this automatic upload after an image is picked.
		progressBar.setVisibility(View.VISIBLE);
		startUploadTask(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		return true;
	}

	void handleShareStatus(final Boolean bShare) {
		// Queries the WeChat Moments platform through ShareHelper, and ShareResultListener
		// receives the outcome together with bShare.
		ShareHelper.getInstance().getUserInfo(this, ShareHelper.wechatCirclePlatform, new ShareResultListener(this, bShare));
	}

	void onShareFinished(final Boolean result) {
		// On success the toast shows and finish() is called, but the Sina user-info query below
		// runs in both cases.
		if (result) {
			Toast.makeText(this, "图片分享成功", Toast.LENGTH_SHORT).show();
			finish();		
		}

		ShareHelper.getInstance().getUserInfo(this, ShareHelper.sinaPlatform, new ShareStateListener(this));
	}
}
