/*
 * Second step of creating a resume. The screen receives a ResumeModel through its intent and lets
 * the user fill optional fields: skills, expected job property, arrival day, gender, age, phone,
 * WeChat id and specialty. The user can also pick up to nine work images. Submit checks the
 * fields, then sends only the non-empty ones in one put request. On success it updates the cached
 * user identity, hands the images to a background upload, opens batch chat when matched recruiters
 * have loaded, schedules the guide box and finishes. Skip takes the same exit path but sends
 * nothing and uploads nothing.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ImageUploadService;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.TitleEditLayout;
import com.cytevan.job.R;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.utils.JobResumeImageCodeUploadClass;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.view.popup.BenefitsPopupWindow;
import com.cytevan.job.view.view.popup.SingleWheelSelectPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import rx.Subscription;

public class CreateResumeStep2Activity extends AbsActivity {
    /**
     * Intent extra key; goActivity writes the model under it and initData reads it back.
     */
    private static final String RESUME_MODEL = "resume_model";
    @BindView(R.id.tdl_resumeinfo_skills)
    TitleEditLayout tdlResumeinfoSkills;
    @BindView(R.id.tdl_resumeinfo_expected_property)
    TitleEditLayout tdlResumeinfoExpectedProperty;
    @BindView(R.id.tdl_resumeinfo_specialty)
    EditText tdlResumeinfoSpecialty;
    @BindView(R.id.ll_resumeinfo_opus)
    ImagesHorizontalScrollView llResumeinfoOpus;
    @BindView(R.id.tdl_resumeinfo_wechat_number)
    TitleEditLayout tdlResumeinfoWechatNumber;
    @BindView(R.id.tdl_resumeinfo_is_male)
    TitleEditLayout tdlResumeinfoIsMale;
    @BindView(R.id.tdl_resumeinfo_age)
    TitleEditLayout tdlResumeinfoAge;
    @BindView(R.id.tdl_resumeinfo_phone)
    TitleEditLayout tdlResumeinfoPhone;
    @BindView(R.id.tv_resume_info_submit)
    TextView tvResumeinfoSubmit;
    @BindView(R.id.sv_resumeinfo_main)
    SimpleScrollView svResumeinfoMain;
    @BindView(R.id.tdl_resume_info_arrival_day)
    TitleEditLayout tdlResumeInfoArrivalDay;

    /**
     * Popups are built once in initView and shown again on each tap, so they keep their own
     * selection state between showings.
     */
    private BenefitsPopupWindow skillsPopupWindow;
    private SingleWheelSelectPopupWindow propertyPopupWindow;
    /**
     * Mirrors the last confirmed skills selection; putResume sends this list, not the field's
     * joined text.
     */
    private List<String> skills = new ArrayList<String>();
    private List<String> opusImagePaths = new ArrayList<>();
    private static final int MAX_IMAGE_COUNT = 9;
    private ResumeModel resumeModel;
    ResumeDataSource dataSource;
    /**
     * Filled asynchronously by loadMatchedRecruiterList. Only its size is read, so a submit or
     * skip before the request returns finds it empty and skips the batch chat screen.
     */
    private List<UserModel> matchedRecruiterList = new ArrayList<>();
    private SingleWheelSelectPopupWindow arrivalDayPopupWindow;

    /**
     * The model is cast to Parcelable, so passing a ResumeModel that does not implement it fails
     * with a ClassCastException here.
     */
    public static void goActivity(Activity activity, ResumeModel model) {
        Intent intent = new Intent(activity, CreateResumeStep2Activity.class);
        intent.putExtra(RESUME_MODEL, (Parcelable) model);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.createresumestep2_main;
    }

    @Override
    protected void initData() {
        super.initData();
        dataSource = DataSourceFactory.createResumeDataSource(this);
        // This can be null when the extra is missing; loadMatchedRecruiterList checks for that
        // before using it.
        resumeModel = getIntent().getParcelableExtra(RESUME_MODEL);
    }

    @Override
    protected void initView() {
        // This relies on dataSource and resumeModel, which initData assigns.
        loadMatchedRecruiterList();
        initSkillPopupWindow();
        initPropertyPopupWindow();
        initResumeInfoOpusView();
        initArrivalDayPopupWindow();
        // The submit button is enabled from the start because every field on this step is
        // optional.
        setSubmitView(true, tvResumeinfoSubmit);
        initDefault();
    }

    /**
     * The wheel writes the chosen option straight into the arrival day field, which putResume
     * reads as text.
     */
    private void initArrivalDayPopupWindow() {
        arrivalDayPopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getArrivalDayOption(mActivity)));
        arrivalDayPopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String s) {
                tdlResumeInfoArrivalDay.setText(s);
            }
        });
    }

    private void initDefault() {
        // Prefills the phone from the cached user data; the user may edit or clear it.
        tdlResumeinfoPhone.setText(UserDataUtil.getInstance().getUserData().getPhone());
        // Each inserted chunk must wholly match pattern. Typing "ab" passes, but pasting "a b"
        // drops the whole paste and shows a toast. Deletions arrive as an empty source, which
        // matches the star pattern, so they always pass.
        tdlResumeinfoWechatNumber.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!pattern.matcher(source).matches()) {
                    source = "";
                    XToastUtil.showToast("请输入正确格式的微信号");
                }
                return source;
            }
        }});
    }

    /**
     * Although declared after initDefault, this is an instance field initializer, so it is set
     * before any filter call runs.
     */
    private Pattern pattern = Pattern.compile("[-_a-zA-Z0-9]*");

    private void loadMatchedRecruiterList() {
        // The request is made only for a resume with a non-empty id. Results are appended and
        // never cleared.
        if (resumeModel != null && !XTextUtil.isEmpty(resumeModel.getResume_id())) {
            subscriptions.add(dataSource.getMatchedRecruiterList(resumeModel.getResume_id())
                    .compose(RxHelper.<List<UserModel>>applySchedule())
                    .subscribe(new RxSubscriber<List<UserModel>>() {
                        @Override
                        public void onNext(List<UserModel> userModels) {
                            matchedRecruiterList.addAll(userModels);
                        }
                    }));
        }
    }

    public void addOpusImage(String path) {
        llResumeinfoOpus.addImageView(path);
    }

    /**
     * Sets enabled, clickable and the background colour together. The submit handler checks
     * isEnabled as well.
     */
    public void setSubmitView(boolean isCanClick, View view) {
        view.setEnabled(isCanClick);
        view.setClickable(isCanClick);
        if (isCanClick) {
            view.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        } else {
            view.setBackgroundColor(XResourcesUtil.getColor(R.color.pink_ff5577_60));
        }
    }


    private void initSkillPopupWindow() {
        skillsPopupWindow = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getResumeSkills(mActivity)), null);
        // At most five skills. The listener replaces the skills list and shows the choices joined
        // with "、".
        skillsPopupWindow.setMaxSelectCout(5);
        skillsPopupWindow.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> benefits) {
                skills.clear();
                skills.addAll(benefits);
                tdlResumeinfoSkills.setText(XTextUtil.splice(benefits, "、"));
            }
        });
    }

    /**
     * Both the gender dialog option and the value that putResume compares against to set is_male.
     */
    private static final String MALE = "男";

    private void initPropertyPopupWindow() {
        propertyPopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobProperties(mActivity)));
        propertyPopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String s) {
                tdlResumeinfoExpectedProperty.setText(s);
            }
        });
    }

    /**
     * Each check applies only when its field is non-empty, and the method stops at the first
     * failure with one toast. A WeChat id longer than 20 characters fails. A phone must be 11
     * characters starting with "1", so "13800000000" passes and a 10-digit value fails. An age
     * longer than two characters fails, so "100" is rejected and "99" accepted. A non-numeric age
     * such as "ab" passes here and is dropped later in putResume.
     */
    private boolean checkData() {
        if (!XTextUtil.isEmpty(tdlResumeinfoWechatNumber.getText().toString()) && tdlResumeinfoWechatNumber.getText().toString().length() > 20) {
            XToastUtil.showToast("微信请控制在20个字符内");
            return false;
        }

        if (!XTextUtil.isEmpty(tdlResumeinfoPhone.getText().toString()) && (tdlResumeinfoPhone.getText().toString().length() != 11 || !tdlResumeinfoPhone.getText().toString().startsWith("1"))) {
            XToastUtil.showToast("电话格式不正确");
            return false;
        }

        String ageStr = tdlResumeinfoAge.getText().toString();
        if (XTextUtil.isNotEmpty(ageStr)) {
            if (ageStr.length() > 2) {
                XToastUtil.showToast("年龄0-99");
                return false;
            }
        }

        return true;
    }

    @OnClick({R.id.tdl_resumeinfo_skills, R.id.tv_resume_info_submit, R.id.tdl_resumeinfo_expected_property, R.id.tdl_resumeinfo_is_male, R.id.tv_skip, R.id.tdl_resume_info_arrival_day})
    public void onClick(View view) {
        // The keyboard is closed before any popup or dialog opens over the content view.
        XKeyboardUtil.closeKeyboard(mActivity);
        switch (view.getId()) {
            case R.id.tdl_resumeinfo_skills:
                if (skillsPopupWindow != null) {
                    skillsPopupWindow.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tdl_resumeinfo_expected_property:
                if (propertyPopupWindow != null) {
                    propertyPopupWindow.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tdl_resume_info_arrival_day:
                if (arrivalDayPopupWindow != null) {
                    arrivalDayPopupWindow.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_resume_info_submit:
                if (!view.isEnabled()) return;
                // The click is logged before validation, so rejected attempts are counted too.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("完善简历资料页").action("点击完成").build());
                if (checkData())
                    onSubmit();
                break;
            case R.id.tdl_resumeinfo_is_male:
                // The current field text is passed as the preselected item; an empty field
                // preselects nothing.
                XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "性别", new String[]{"女", MALE}, tdlResumeinfoIsMale.getText().toString(), new XAlertDialogUtil.StringCallback() {
                    @Override
                    public void getCallback(String s) {
                        tdlResumeinfoIsMale.setText(s);
                    }
                });
                break;
            // Skip sends no request, uploads no images and sets no result, so the caller receives
            // the default canceled result. It still routes to batch chat with the intent's model
            // when recruiters have loaded.
            case R.id.tv_skip:
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("完善简历资料页").action("点击跳过").build());
                if (matchedRecruiterList.size() > 0) {
                    BatchPrivateChatActivity.goActivity(mActivity, resumeModel);
                }
                delayShowGuideBox();
                finish();
                break;
            default:
                break;
        }
    }

    private void initResumeInfoOpusView() {
        // At nine images the picker is refused with a toast. Otherwise the current count and the
        // maximum go to the chooser so it can limit how many more are picked.
        llResumeinfoOpus.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (opusImagePaths.size() == 9) {
                    XToastUtil.showToast("最多上传9张");
                    return;
                }
                TakePhotosUtil.showChooseMenu(mActivity, opusImagePaths.size(), MAX_IMAGE_COUNT);
            }
        });

        llResumeinfoOpus.setOnItemListener(new ImagesHorizontalScrollView.OnItemListener() {
            @Override
            public void OnItemClick(View view, String path) {
                // The last index whose path equals the clicked path wins; if none matches, the
                // viewer opens at index 0.
                int position = 0;
                for (int i = 0; i < opusImagePaths.size(); i++) {
                    if (opusImagePaths.get(i).equals(path)) {
                        position = i;
                    }
                }
                List<ImageCollectionModel> list = new ArrayList<ImageCollectionModel>();
                for (String str : opusImagePaths) {
                    ImageCollectionModel model = new ImageCollectionModel(str);
                    list.add(model);
                }
                // Opens the viewer in delete mode with request code 41; onActivityResult reads
                // back the deleted paths.
                ImageLookActivity.goActivity(mActivity, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images_delete, list), 41);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 41 is the image viewer. The method returns here so TakePhotosUtil never sees that
        // result.
        if (requestCode == 41 && data != null) {
            if (data.getStringArrayListExtra("deletePath") != null) {
                ArrayList<String> deleteImagePaths = data.getStringArrayListExtra("deletePath");
                if (deleteImagePaths != null && !deleteImagePaths.isEmpty()) {
                    for (int i = 0; i < deleteImagePaths.size(); i++) {
                        // The thumbnail is removed before the path, because removeOpusImage checks
                        // its index against the list size while that path is still counted.
                        removeOpusImage(deleteImagePaths.get(i));
                        opusImagePaths.remove(deleteImagePaths.get(i));
                    }
                }
            }
            return;
        }

        List<String> temp = TakePhotosUtil.onActivityResult(mActivity, requestCode, resultCode, data);
        if (temp != null && temp.size() != 0) {
            for (int i = 0; i < temp.size(); i++) {
                addOpusImage("file://" + temp.get(i));
            }
            opusImagePaths.addAll(temp);
        }
    }

    /**
     * Scans the image container's children for a tag equal to path and keeps the last match. When
     * nothing matches, position stays -1 and nothing is removed.
     */
    public void removeOpusImage(String path) {
        int position = -1;
        for (int i = 0; i < llResumeinfoOpus.getImageContentView().getChildCount(); i++) {
            View view = llResumeinfoOpus.getImageContentView().getChildAt(i);
            if (view.getTag() != null && view.getTag().equals(path)) {
                position = i;
            }
        }
        if (position != -1 && position < opusImagePaths.size()) {
            llResumeinfoOpus.removeViewAt(position);
        }
    }

    public void onSubmit() {
        // putResume runs only while the progress dialog shown here is up, so onSubmit must be its
        // entry point.
        XKeyboardUtil.closeKeyboard(mContext);
        showProgressDialog(mContext, "请稍候...", null);
        putResume();
    }

    private void putResume() {
        if (!isProgressDialogShow()) return;

        // putMap skips blank values, so empty fields are left out of the request instead of being
        // sent as empty strings.
        ArrayMap<String, String> params = new ArrayMap<>();
        putMap(params, "phone", tdlResumeinfoPhone.getText().toString());
        putMap(params, "wechat_number", tdlResumeinfoWechatNumber.getText().toString());
        putMap(params, "expected_job_property", tdlResumeinfoExpectedProperty.getText().toString());
        try {
            // A leading zero is dropped, so "07" is sent as "7". An empty or non-numeric age
            // throws and is left out.
            putMap(params, "age", "" + Integer.parseInt(tdlResumeinfoAge.getText().toString()));
        } catch (NumberFormatException e) {
        }
        putMap(params, "specialty", tdlResumeinfoSpecialty.getText().toString());
        // is_male is always sent: "1" only when the field equals MALE, and "0" for the other
        // option or an empty field.
        putMap(params, "is_male", MALE.equals(tdlResumeinfoIsMale.getText().toString()) ? "1" : "0");
        putMap(params, "arrival_day", tdlResumeInfoArrivalDay.getText().toString());

        if (!skills.isEmpty()) {
            params.put("skills", BaseRetrofitApi.listToStringParams(skills));
        }

        RxRetrofit.Builder builder = RxRetrofit.Builder.newBuilder(mContext)
                .setErrorToastShown(false);
        Subscription subscription = dataSource.putResume(builder, params)
                .compose(RxHelper.<ResumeModel>applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        // Sets the cached identity to 2 on any successful response, even when the
                        // refresh event below is not posted.
                        UserDataUtil.getInstance().getUserData().getRecruitment_related().setIdentity(2);
                        // This parameter shadows the field, so batch chat here receives the
                        // server's returned model, not the one from the intent.
                        if (resumeModel != null && XTextUtil.isNotEmpty(resumeModel.getResume_id())) {
                            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        }
                        // The result must be set before finish for the caller to receive
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        uploadImage();
                        if (matchedRecruiterList.size() > 0) {
                            BatchPrivateChatActivity.goActivity(mActivity, resumeModel);
                        }
                        delayShowGuideBox();
                        finish();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        if (code == 80004) {
                            XDialogUtil.showSuspectedUserTipDialogIfNeed(CreateResumeStep2Activity.this,
                                    getResources().getString(R.string.suspected_create_resume_text), false);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Adds the pair only when the map is non-null and both the key and the value are non-empty.
     */
    void putMap(ArrayMap<String, String> map, String key, String value) {
        if (map != null && !XTextUtil.isEmpty(key) && !XTextUtil.isEmpty(value)) {
            map.put(key, value);
        }
    }

    private void uploadImage() {
        // Returns when no images were picked; otherwise the raw paths go to ImageUploadService
        // with JobResumeImageCodeUploadClass.
        if (XUtil.isEmpty(opusImagePaths)) return;

        ImageUploadService.startActionImageUpload(mActivity, new ImageUploadService.Build()
                .setUsage("company_image")
                .addPaths(opusImagePaths)
                .setCodeUploadClass(new JobResumeImageCodeUploadClass())
                .build());
    }

    /**
     * Returning from the photo chooser or the image viewer pauses and resumes this screen, so each
     * trip logs another "out" and "enter".
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("完善简历资料页").action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("完善简历资料页").action("enter").build());
    }

    /**
     * Called on both the submit-success and skip paths, right before finish.
     */
    private void delayShowGuideBox() {
        GuideBoxUseCase.Factory.get().delayNavigateByRoute("resume");
    }
}
