/*
 * Runs a four-step profile screen: an intro, a choice between two head images that sets gender, a
 * birthday picker that shows the matching constellation, and an identity choice from a cover flow.
 * The stepState field records which step is showing, and onClick reads it together with editMode
 * to decide what the back and next buttons do. The "current" intent extra picks the first step.
 * Steps 2 to 4 turn on editMode, so only that one step is edited and then submitted. Choices are
 * written to the UserManager user and sent by MyContentPerfectProfileTask on a daemon thread,
 * while step changes are timed with Handler.postDelayed tasks.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.R;
import com.cytevan.adapter.HobbyCoverFlowAdapter;
import com.cytevan.ui.base.FancyCoverFlow;
import com.cytevan.ui.base.FlowIndicator;
import com.cytevan.util.ConstellationHelper;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.UserManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyContentPerfectActivity extends BasicActivity implements
		View.OnClickListener, eu.inmite.android.lib.dialogs.b, eu.inmite.android.lib.dialogs.c {
	

	private TextView titleText, backText, nextText;
	//首页部分
	private RelativeLayout startLayout;

	RelativeLayout startTextLayout;
	ImageView startImage;
	/**
	 * Step now on screen: 1 intro, 2 gender, 3 birthday, 4 identity; 0 until initData shows a
	 * step, so a click before then matches no back or next case.
	 */
	private int stepState = 0;
	
	//选择性别部分
	private RelativeLayout secondLayout;
	
	private ImageView aimiHeadImage, manHeadImage;
	private TextView womenText, manText;
	/**
	 * 0 selects the aimi head and 1 the manni head; this value picks the head image and the
	 * adapter in the later steps.
	 */
	int gender;
	
	//生日部分
	private RelativeLayout thirdLayout;
	LinearLayout thirdLinearLayout;
	private ImageView thirdHeadImage, constellationImage;
	private TextView headHeightText, constellationText;
	private DatePicker birthDatePicker;
	private ConstellationHelper constellationHelper;
	
	//身份部分
	RelativeLayout fourLayout;
	FancyCoverFlow hobbyCoverFlow;
	LinearLayout hobbyLayout;
	ImageView hobbyImage;
	FlowIndicator flowIndicator;
	int selectedHobbyId;
	/**
	 * Cover-flow position that selectHobby reads; it starts at 1, the same index showHobbyStep
	 * selects by default.
	 */
	int selectedPosition = 1;
	
	private int entryStep;

	/**
	 * True when the screen was opened directly at step 2, 3 or 4: back then always finishes, and
	 * next or a gender tap submits at once instead of moving to another step.
	 */
	Boolean editMode = false;
	Map<String, Object> dataMap = new HashMap<String, Object>();
	Handler handler = new MyContentPerfectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontentperfectactivity_main);
		//当editMode为真的时候，是编辑模式，否则为第一次见识模式
		
		initVIews();
		initData();
		initEvents();		

	}
	
	/**
	 * Takes a zero-based Calendar month and stores it one-based, so March arrives as 2, is saved
	 * as birth month 3, and is passed as 3 to the constellation lookup.
	 */
	final void applyBirthDate(int year, int month, int day) {
		constellationHelper.update(month + 1, day);
		constellationText.setText(new StringBuilder().append(
				constellationHelper.getName()));
		constellationImage.setImageBitmap(ImageUtils.getBitmap(constellationHelper.getDrawableRes()));

		UserManager.getInstance().getUser().setBirthYear(year);
		UserManager.getInstance().getUser().setBirthMonth(month+1);
		UserManager.getInstance().getUser().setBirthDay(day);
	}

	/**
	 * Must run after initVIews because it configures the date picker and cover flow found there,
	 * and before initEvents so the first step is already laid out.
	 */
	private void initData() {
		//entryStep用于判断用户进入了哪一步的页面
		entryStep = getIntent().getIntExtra("current", 1);
		int initialGender = getIntent().getIntExtra("gender", 0);
		constellationHelper = new ConstellationHelper();
		// setCalendarViewShown exists only from Honeycomb, so older devices skip it and keep the
		// picker's default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			birthDatePicker.setCalendarViewShown(false);
		}
		// 如果用户存储有生日值，则就用那个值来初始化日历控件
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(calendar.YEAR);
		int month = calendar.get(calendar.MONTH);
		int day = calendar.get(calendar.DAY_OF_MONTH);
		// A stored birth day of 0 counts as unset, and today's date is used instead; the stored
		// month is converted back to Calendar's zero-based form.
		if (UserManager.getInstance().getUser() != null) {
			if (UserManager.getInstance().getUser().getBirthDay() != 0) {
				year = UserManager.getInstance().getUser().getBirthYear();
				month = UserManager.getInstance().getUser().getBirthMonth()-1;
				day = UserManager.getInstance().getUser().getBirthDay();
			}
		}
		// Fills the constellation views for the starting date, because the picker listener passed
		// to init below is not called for this initial value.
		applyBirthDate(year, month, day);

		birthDatePicker.init(year, month, day, new MyContentPerfectDateListener(this));
		// Gap between cover-flow items is one eighth of the screen width, for example 135 px on a
		// 1080 px screen.
		hobbyCoverFlow.setSpacing(MJLApplication.getInstance().screenWidth/8);
		
		// An unknown "current" value shows no step and leaves stepState at 0.
		switch (entryStep) {
		case 1:
			editMode = false;
			showStartStep();
			break;
		case 2:
			editMode = true;
			showGenderStep(initialGender, true);
			break;
		case 3:
			editMode = true;
			showBirthdayStep(initialGender, true);
			break;
		case 4:
			editMode = true;
			showHobbyStep(initialGender, true);
			break;
		default:
		}

	}

	private void initVIews() {

		// 标题栏
		titleText = (TextView) findViewById(R.id.title);
		titleText.getPaint().setFakeBoldText(true);
		backText = (TextView) findViewById(R.id.back);
		nextText = (TextView) findViewById(R.id.next);
		
		//首页部分		
		startLayout = (RelativeLayout)findViewById(R.id.start_rl);
		startTextLayout = (RelativeLayout)findViewById(R.id.start_text);
		startImage = (ImageView)findViewById(R.id.start_image);

		//性别选择部分
		secondLayout = (RelativeLayout)findViewById(R.id.second_rl);
		aimiHeadImage = (ImageView)findViewById(R.id.second_aimihead);
		manHeadImage = (ImageView)findViewById(R.id.second_mannihead);
		womenText = (TextView)findViewById(R.id.second_womentext);
		manText = (TextView)findViewById(R.id.second_mantext);
		
		//生日部分
		thirdLayout = (RelativeLayout)findViewById(R.id.third_rl);
		thirdHeadImage = (ImageView)findViewById(R.id.third_head);
		headHeightText = (TextView)findViewById(R.id.headheight);
		thirdLinearLayout = (LinearLayout)findViewById(R.id.third_LinearLayout);
		constellationImage = (ImageView)findViewById(R.id.constellation_image);
		constellationText = (TextView)findViewById(R.id.constellation_text);
		birthDatePicker = (DatePicker)findViewById(R.id.third_datePicker);
		
		
		//兴趣爱好
		fourLayout = (RelativeLayout)findViewById(R.id.four_rl);
		hobbyCoverFlow = (FancyCoverFlow) findViewById(R.id.fourfancyCoverFlow);
		hobbyLayout = (LinearLayout)findViewById(R.id.hobby_Linear);
		hobbyImage = (ImageView)findViewById(R.id.four_image);
		flowIndicator = (FlowIndicator)findViewById(R.id.four_myFlowIndicator);
 
	}

	private void initEvents() {
		//返回
		backText.setOnClickListener(this);
		startImage.setOnClickListener(this);
		
		
		//男女选择
		aimiHeadImage.setOnClickListener(this);
		manHeadImage.setOnClickListener(this);
		// 下一步
		nextText.setOnClickListener(this);
		
		hobbyCoverFlow.setOnItemSelectedListener(new MyContentPerfectSpinnerListener(this));
	}

	private void showStartStep() {
		stepState = 1;
		backText.setText("返回");
		startLayout.setVisibility(View.VISIBLE);
		startImage.setVisibility(View.VISIBLE);
		startTextLayout.setVisibility(View.INVISIBLE);
		// Posting to the view queues the intro task until after the image is attached and laid
		// out.
		startImage.post(new MyContentPerfectIntroTask(this));
	}
	
	/**
	 * Shows the gender step over the birthday layout, hiding the birthday widgets so they can be
	 * revealed later without reloading.
	 */
	void showGenderStep(int gender, Boolean showAnim) {
		stepState = 2;
		backText.setText("返回");
		nextText.setVisibility(View.GONE);
		int w = MJLApplication.getInstance().screenWidth;

		startLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.VISIBLE);
		thirdLayout.setVisibility(View.VISIBLE);
		thirdLinearLayout.setVisibility(View.INVISIBLE);
		thirdHeadImage.setVisibility(View.INVISIBLE);
		birthDatePicker.setVisibility(View.INVISIBLE);
		
		titleText.setText("性别");

		// Slides the two heads and two labels in from one screen width to the right, each 200 ms
		// slower than the one before, so they arrive one after another.
		if (showAnim) {
			ObjectAnimator.ofFloat(aimiHeadImage, "translationX", w, 0)
				.setDuration(500).start();
			ObjectAnimator.ofFloat(womenText, "translationX", w, 0)
				.setDuration(700).start();
			ObjectAnimator.ofFloat(manHeadImage, "translationX", w, 0)
				.setDuration(900).start();
			ObjectAnimator.ofFloat(manText, "translationX", w, 0)
				.setDuration(1100).start();
			
		} else {
			// Moves the chosen head vertically by an offset built from half the screen height and
			// the title, head and label heights plus 10 and 20 dp, then restores every view's
			// alpha to 1.
			switch (gender) {
			case 0:
				ViewPropertyAnimator.animate(aimiHeadImage)
					.translationY(MJLApplication.getInstance().screenHeight/2 - ( 
								CookieStore.dipToPx(this, 20) + womenText.getHeight() + CookieStore.dipToPx(this, 10) + aimiHeadImage.getHeight() +
								titleText.getHeight()
							) 
								+ aimiHeadImage.getHeight()/6).setDuration(300).start();
				break;
			case 1:
				ViewPropertyAnimator.animate(manHeadImage)
					.translationY(MJLApplication.getInstance().screenHeight/2 + CookieStore.dipToPx(this, 20) - titleText.getHeight() + manHeadImage.getHeight()/5).setDuration(300).start();
				break;
			}
			ViewPropertyAnimator.animate(aimiHeadImage).alpha(1.0f).setDuration(300).start();
			ViewPropertyAnimator.animate(womenText).alpha(1.0f).setDuration(300).start();
			ViewPropertyAnimator.animate(manHeadImage).alpha(1.0f).setDuration(300).start();
			ViewPropertyAnimator.animate(manText).alpha(1.0f).setDuration(300).start();
			}
	} 
	
	/**
	 * Drops the chosen head by the height of headHeightText and fades out the other head and both
	 * labels. It posts the next task once the animation ends: 166 ms for gender 0, 500 ms for
	 * gender 1.
	 */
	private void animateGenderSelection(int gender) {
		stepState = 2;
		int h = headHeightText.getHeight();
		// 淡出男头女头和文字
		int w = MJLApplication.getInstance().screenWidth;

		switch (gender) {
		case 0:
			ViewPropertyAnimator.animate(aimiHeadImage).translationY(h).setDuration(166).start();
			ObjectAnimator.ofFloat(womenText, "alpha", 1f, 0f)
				.setDuration(166).start();
			ObjectAnimator.ofFloat(manText, "alpha", 1f, 0f)
				.setDuration(166).start();
			ObjectAnimator.ofFloat(manHeadImage, "alpha", 1f, 0f)
				.setDuration(166).start();
			new Handler().postDelayed(new MyContentPerfectTabOneTask(this), 166);
			break;
		case 1:
			ViewPropertyAnimator.animate(manHeadImage).translationY(h).setDuration(500).start();
			ObjectAnimator.ofFloat(womenText, "alpha", 1f, 0f)
				.setDuration(500).start();
			ObjectAnimator.ofFloat(manText, "alpha", 1f, 0f)
				.setDuration(500).start();
			ObjectAnimator.ofFloat(aimiHeadImage, "alpha", 1f, 0f)
				.setDuration(500).start();
			new Handler().postDelayed(new MyContentPerfectTabTwoTask(this), 500);
			break;
		}

	}

	/**
	 * alignTop true slides the birthday header and picker up from their on-screen y to their
	 * laid-out place; false pushes the picker down and lets posted tasks finish the move.
	 */
	final void showBirthdayStep(int gender, Boolean alignTop) {
		titleText.setText("生日");
		if (editMode) {
			nextText.setText("完成");
			backText.setText("返回");
		} else {
			nextText.setText("下一步");
			backText.setText("上一步");
		}
		nextText.setVisibility(View.VISIBLE);

		stepState = 3;
		thirdLayout.setVisibility(View.VISIBLE);
		thirdHeadImage.setVisibility(View.VISIBLE);


		switch (gender) {
		case 0:
			thirdHeadImage.setImageBitmap(ImageUtils.getBitmap(R.drawable.perfect_aimihead));
			break;
		case 1:
			thirdHeadImage.setImageBitmap(ImageUtils.getBitmap(R.drawable.perfect_mannihead));
			break;
		}
		//隐藏男女选择图像内容
		secondLayout.setVisibility(View.GONE);
		thirdLinearLayout.setVisibility(View.VISIBLE);
		
		// Screen positions are read after the visibility change, so they reflect the last finished
		// layout pass.
		int location1[] = new int[2];
		thirdLinearLayout.getLocationOnScreen(location1);
		
		int location2[] = new int[2];
		birthDatePicker.getLocationOnScreen(location2);

		if (alignTop) {
			ObjectAnimator.ofFloat(thirdLinearLayout, "translationY", location1[1], 0)
				.setDuration(600).start();
			birthDatePicker.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(birthDatePicker, "translationY", location2[1], 0).setDuration(1000).start();

		} else {
			// Moves the picker down by five quarters of the header's y, for example 400 becomes
			// 500 px, starts the slide task at 333 ms and the save task at 1000 ms.
			birthDatePicker.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(birthDatePicker, "translationY", 0,
					location1[1] * 5 / 4).setDuration(500).start();
			new Handler().postDelayed(new MyContentPerfectSlideTask(this, location1), 333);

			new Handler().postDelayed(new MyContentPerfectSaveFalseTask(this), 1000);
		}
	}

	/**
	 * startPoint 1 drops the head by its own height and fades the birthday views from 1 to 0; any
	 * other value raises it back, fades them in and marks step 3.
	 */
	private void animateHeadAlpha(int startPoint, int endPoint) {
		if (startPoint == 1) {
			ObjectAnimator.ofFloat(thirdHeadImage, "translationY", 0, thirdHeadImage.getHeight()).setDuration(600).start();

		} else {
			ObjectAnimator.ofFloat(thirdHeadImage, "translationY", thirdHeadImage.getHeight(), 0).setDuration(600).start();
		
			stepState = 3;
		
		}
		ObjectAnimator.ofFloat(thirdHeadImage, "alpha", startPoint,
				endPoint).setDuration(600).start();
		ObjectAnimator.ofFloat(thirdLinearLayout, "alpha", startPoint,
				endPoint).setDuration(600).start();
		ObjectAnimator.ofFloat(birthDatePicker, "alpha", startPoint,
				endPoint).setDuration(600).start();
	}

	/**
	 * gearNew true moves forward from birthday to identity; false returns from identity to
	 * birthday, fading the identity layout out over 480 ms while the birthday views fade in.
	 */
	private void showHobbyStep(int gender, Boolean gearNew) {
		stepState = 4;
		if (editMode) {
			nextText.setVisibility(View.VISIBLE);
			backText.setText("返回");
			nextText.setText("完成");
		} else {
			backText.setText("上一步");
		}
		if (gearNew) {
			// 生日界面彻底淡出
			titleText.setText("身份");

			animateHeadAlpha(1, 0);
			nextText.setText("完成"); 

			// The adapter is built per gender, so the cover-flow items depend on the head chosen
			// earlier.
			hobbyCoverFlow.setAdapter(new HobbyCoverFlowAdapter(this,gender));
			hobbyCoverFlow.setSelection(1);
			if (UserManager.getInstance().getUser() != null) {
				// A stored identity that is not 0 overrides the default selection with position 4
				// minus the identity, so identity 3 selects position 1 and identity 1 selects
				// position 3.
				if (UserManager.getInstance().getUser().getIdentity() != 0) {
					int selectHobby = UserManager.getInstance().getUser()
							.getIdentity();
					hobbyCoverFlow.setSelection(4-selectHobby);
				}
			}
			// The fade task runs at 480 ms, a little before the 600 ms birthday fade-out ends.
			new Handler().postDelayed(new MyContentPerfectFadeTask(this), 480);

		} else {
			titleText.setText("生日");
			nextText.setText("下一步");
			ObjectAnimator.ofFloat(fourLayout, "alpha", 1f, 0f)
				.setDuration(480).start();
			animateHeadAlpha(0, 1);
			new Handler().postDelayed(new MyContentPerfectHideTipTask(this), 480);
		}
	}

	/**
	 * Fades the cover flow out over 133 ms and shows the item at selectedPosition, treated as a
	 * drawable id, in the hobby image. The follow-up task is posted at that same 133 ms.
	 */
	final void selectHobby(int hobbyIndex) {
		ObjectAnimator.ofFloat(hobbyCoverFlow, "alpha", 1f, 0f).setDuration(133).start();
		// The adapter item is unboxed from Integer, so each item at this position must be a
		// non-null Integer drawable id.
		selectedHobbyId = (Integer) hobbyCoverFlow
				.getItemAtPosition(selectedPosition);
		hobbyLayout.setVisibility(View.VISIBLE);
		hobbyImage.setImageBitmap(ImageUtils.getBitmap(selectedHobbyId));
		new Handler().postDelayed(new MyContentPerfectAnimateTask(this), 133);
	}

	/**
	 * The daemon flag keeps the submit thread from holding the process alive; delay is passed
	 * unchanged to the task.
	 */
	private void submitProfile(int delay) {
		Thread t = new Thread(new MyContentPerfectProfileTask(this,delay));
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// In edit mode back always leaves. Otherwise steps 1 and 2 leave, and steps 3 and 4
			// replay their own step with its reverse flag.
			if (editMode) {
				finish();
			} else {
				switch (stepState) {
				case 1:
					finish();
					break;
				case 2:
					finish();
					break;
				case 3:
					showBirthdayStep(gender, false);
					break;
				case 4:
					showHobbyStep(gender, false);
					break;
				}
			}
			break;
		case R.id.next:
			if (editMode) {
				// On the identity step the change is confirmed first; request code 65 ties the
				// dialog's answer to b.
				if (stepState == 4) {
					setTheme(R.style.DefaultLightTheme);
					SimpleDialogFragment.createBuilder(this,
							getSupportFragmentManager())
							.setTitle(
									(String) getResources().getText(
											R.string.dialog_title))
							.setMessage(
									(String) getResources().getText(
											R.string.dialog_hobbychange))
							.setPositiveButtonText(
									(String) getResources().getText(
											R.string.dialog_submit))
							.setRequestCode(65)
							.setNegativeButtonText(
									(String) getResources().getText(
											R.string.dialog_cencal))
							.setTag("custom-tag").show();

				} else {
					// RESULT_OK is set before the background submit starts, so the caller receives
					// it when the screen finishes.
					setResult(Activity.RESULT_OK);
					submitProfile(60);
				}
				break;
			}

			// Outside edit mode next acts only on steps 3 and 4, because it is hidden on the
			// gender step and no step case handles the intro.
			switch (stepState) {
			case 3:
				showHobbyStep(gender, true);
				break;
			case 4:
				submitProfile(60);
				break;
			}
			break;
		case R.id.start_image:
			Log.e("start_image", "start_image");
			break;
		case R.id.second_aimihead:
			gender = 0;
			// The choice goes onto the shared user object at once, before any submit or animation.
			UserManager.getInstance().getUser().setGender(0);
			if (editMode) {
				setResult(Activity.RESULT_OK);
				submitProfile(60);
				break;
			}
			animateGenderSelection(gender);
			break;
		case R.id.second_mannihead:
			gender = 1;
			UserManager.getInstance().getUser().setGender(1);
			if (editMode) {
				setResult(Activity.RESULT_OK);
				submitProfile(60);
				break;
			}
			animateGenderSelection(gender); 
			break;

		}
	}	 

	@Override
	public void d(int requestCode) {

	}
	/**
	 * Only request code 65, the identity-change confirmation built in onClick, leads to a submit
	 * here.
	 */
	@Override
	public void b(int requestCode) {//对话框发送结果会走这个方法
		if (requestCode == 65) {
			setResult(Activity.RESULT_OK);
			submitProfile(60);
		}
	} 

	@Override
	public void c(int requestCode) {
	}
}
