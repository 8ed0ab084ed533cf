/*
 * Shows the image whose path arrives in the "path" intent extra, decoded to fit the screen, in a
 * CropImageView and starts an ImageCropper on it. The cropper is given the handler field. If
 * decoding returns null or throws, the activity shows a toast and finishes with a cancel result. A
 * back press opens a confirmation dialog with request code 42, and the b callback finishes with
 * RESULT_CANCEL only for that code.
 */
package com.cytevan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cytevan.BasicActivity;
import com.cytevan.ui.base.CropImageView;
import com.cytevan.ui.base.ImageCropper;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.StatisticsManager;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class ImageFilterCropActivity extends BasicActivity implements eu.inmite.android.lib.dialogs.b,
		eu.inmite.android.lib.dialogs.c {
	String imagePath;
	ImageCropper cropTask;
	protected int screenWidth;
	protected int screenHeight;
	private Button cancelButton;
	private Button determineButton;
	private CropImageView cropView;
	private Bitmap bitmap;

	public static final int RESULT_OK = 1;
	public static final int RESULT_CANCEL = 0;

	ProgressBar progressBar;
	/**
	 * Built with this activity and handed to each ImageCropper created in displayBitmap.
	 */
	Handler handler = new ImageFilterCropHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imagefiltercropactivity_main);
		this.initViews();
		this.bindListeners();
		// loadImage runs last because it needs cropView from initViews and may call finish right
		// away.
		this.loadImage();
	}

	private void initViews() {
		this.cancelButton = (Button) findViewById(R.id.imagefilter_crop_cancel);
		this.determineButton = (Button) findViewById(R.id.imagefilter_crop_determine);
		this.cropView = (CropImageView) findViewById(R.id.imagefilter_crop_display);
		this.progressBar = (ProgressBar) findViewById(R.id.imagefilter_crop_progressbar);
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(new ImageFilterCropResetListener(this));
		determineButton.setOnClickListener(new ImageFilterCropDoneListener(this));
	}

	private void loadImage()
	{
		DisplayMetrics dm = new DisplayMetrics();
		// The screen size in pixels is passed as the target size to decodeScaledBitmap.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		imagePath = getIntent().getStringExtra("path");
		try {
			bitmap = ImageUtils.decodeScaledBitmap(imagePath,screenWidth,screenHeight);
			// A null bitmap and any exception end the same way, with a toast and a cancel result,
			// so the crop view is never set up.
			if (null == bitmap) {
				Toast.makeText(this, (String) this.getResources().getText(R.string.no_select_photo), Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
				finish();
			}else {
				displayBitmap(bitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, (String) this.getResources().getText(R.string.no_select_photo), Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCEL);
			finish();
		}
	}

	private void displayBitmap(Bitmap bitmap) {
		// The view is cleared first, then given the same bitmap through both setImageBitmap and
		// resetBitmap before the cropper is created on it.
		cropView.clear();
		cropView.setImageBitmap(bitmap);
		cropView.resetBitmap(bitmap, true);
		cropTask = new ImageCropper(this, cropView, handler, bitmap);
		cropTask.requestCrop();
	}

	final void showExitDialog() {
		// The theme is set before the dialog is built.
		setTheme(R.style.DefaultLightTheme);
		SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle((String) getResources().getText(R.string.dialog_title))
		.setMessage((String) getResources().getText(R.string.dialog_cancel_cutphoto))
		.setPositiveButtonText((String) getResources().getText(R.string.dialog_submit))
		.setNegativeButtonText((String) getResources().getText(R.string.dialog_cencal))
		.setRequestCode(42).setTag("custom-tag").show();
	}

	@Override
	public void d(int requestCode) {
	}

	@Override
	public void b(int requestCode) {
		// Only request code 42, the one set in showExitDialog, finishes the activity; other codes
		// are ignored.
		if (requestCode == 42) {
			setResult(RESULT_CANCEL);
			finish();
		}

	}

	@Override
	public void c(int requestCode) {
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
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
}
