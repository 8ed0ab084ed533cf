/*
 * Collects the first page of a new resume (avatar photo, name, job, salary, location, career
 * length and apply status) and posts it, either as a plain resume or as part of switching
 * identity. Six text fields each get a SubmitStateTextWatcher, so the submit button is re-checked
 * after every edit. Avatar state is spread over avatar, uploadStatusOfAvatar and the image strip:
 * picking a photo sets all three and starts an upload, and the upload callbacks then update or
 * clear them. onSubmit refuses to post until the upload reaches success. Both the wheel popup and
 * the cached map location fill the three location buffers, which postResume later sends as JSON;
 * on success the second step opens and this screen finishes.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.LuBanImageUploadUtils;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XApplyStatusUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.business_center.widgets.popup.MyWheelSelectPopupWindow;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.TitleEditLayout;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements the wheel listener so the location popup reports the user's choice back to
 * onMyWheelCompleteListener.
 */
public class CreateResumeStep1Activity extends AbsActivity implements MyWheel.MyWheelCompleteListener {

    /**
     * Intent extra read in initView. Only the two-argument goActivity sets it, and a missing extra
     * defaults to false, which selects the plain resume path.
     */
    private static final String SWITCH_IDENTITY = "isSwitchIdentity";
    @BindView(R2.id.sv_resume_info_main)
    SimpleScrollView svResumeInfoMain;
    @BindView(R2.id.ll_resume_info_avatar)
    ImagesHorizontalScrollView llResumeInfoAvatar;
    @BindView(R2.id.tdl_resume_info_name)
    TitleEditLayout tdlResumeInfoName;
    @BindView(R2.id.tdl_resume_info_job)
    TitleEditLayout tdlResumeInfoJob;
    @BindView(R2.id.tdl_resume_info_expected_salary)
    TitleEditLayout tdlResumeInfoExpectedSalary;
    @BindView(R2.id.tdl_resume_info_expected_location)
    TitleEditLayout tdlResumeInfoExpectedLocation;
    @BindView(R2.id.tdl_resume_info_career_length)
    TitleEditLayout tdlResumeInfoCareerLength;
    @BindView(R2.id.tdl_apply_status)
    TitleEditLayout tdlApplyStatus;
    @BindView(R2.id.tv_resume_info_submit)
    TextView tvResumeInfoSubmit;

    private MyWheelSelectPopupWindow mWheelPopupWindow;
    /**
     * Keys under which the wheel result map carries the province, city and district names, as read
     * in onMyWheelCompleteListener.
     */
    private static final String CITY_MAP_KEY = "vaule2";
    private static final String PROVINCE_MAP_KEY = "vaule1";
    private static final String DISTRICT_MAP_KEY = "vaule3";

    /**
     * The buffers are shared by the cached-location prefill, the wheel callback, the wheel's
     * initial selection and the JSON in postResume. Each writer clears all three before appending,
     * so a missing level ends as an empty string.
     */
    private StringBuffer mCityBuffer = new StringBuffer();
    private StringBuffer mProvinceBuffer = new StringBuffer();
    private StringBuffer mDistrictBuffer = new StringBuffer();

    /**
     * Moves to uploading when a photo is picked, then to fail or success in the upload callbacks,
     * and back to un-upload in deleteAvatar. Only STAUTS_UPLOAD_SUCCESS gets past onSubmit.
     */
    private int uploadStatusOfAvatar = 1;//1表示未上传，2表示正在上传，3表示上传失败，4表示上传成功
    private static final int STAUTS_UN_UPLOAD = 1;
    private static final int STAUTS_UPLOADING = 2;
    private static final int STAUTS_UPLOAD_FAIL = 3;
    private static final int STAUTS_UPLOAD_SUCCESS = 4;
    /**
     * Null means no photo is picked. It first holds only the local path and is swapped for a model
     * carrying the server code once the upload succeeds; the upload callback compares its
     * identity.
     */
    private ImageCollectionModel avatar;

    ResumeDataSource resumeDataSource;
    JobDataSource jobDataSource;
    private boolean isSwitchIdentity;


    public static void goActivity(Context context, boolean isSwitchIdentity) {
        // When the suspected-user dialog is shown (the call returns true), the screen is not
        // opened at all.
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(context, context.getResources().getString(R.string.suspected_create_resume_text), true)) {
            return;
        }
        Intent intent = new Intent(context, CreateResumeStep1Activity.class);
        intent.putExtra(SWITCH_IDENTITY, isSwitchIdentity);
        context.startActivity(intent);
    }

    /**
     * This variant puts no SWITCH_IDENTITY extra, so the opened screen always takes the plain
     * resume path.
     */
    public static void goActivity(Activity mActivity) {
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity, mActivity.getResources().getString(R.string.suspected_create_resume_text), true)) {
            return;
        }
        BaseActivity.startGoActivity(mActivity, new Intent(mActivity, CreateResumeStep1Activity.class));
    }

    @Override
    protected void initView() {
        resumeDataSource = DataSourceFactory.createResumeDataSource(this);
        jobDataSource = DataSourceFactory.createJobDataSource(this);
        isSwitchIdentity = getIntent().getBooleanExtra(SWITCH_IDENTITY, false);
        // Each watcher re-runs checkSubmitViewEnabled after a change, so the submit button follows
        // every edit to these six fields.
        tdlResumeInfoName.addTextChangedListener(new SubmitStateTextWatcher());
        tdlResumeInfoJob.addTextChangedListener(new SubmitStateTextWatcher());
        tdlResumeInfoExpectedSalary.addTextChangedListener(new SubmitStateTextWatcher());
        tdlResumeInfoExpectedLocation.addTextChangedListener(new SubmitStateTextWatcher());
        tdlResumeInfoCareerLength.addTextChangedListener(new SubmitStateTextWatcher());
        tdlApplyStatus.addTextChangedListener(new SubmitStateTextWatcher());

        llResumeInfoAvatar.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最多只能上传1张
                if (avatar != null) {
                    XToastUtil.showToast("最多上传1张");
                } else {
                    // With no avatar yet, this opens the photo chooser; its result returns through
                    // the else branch of onActivityResult.
                    TakePhotosUtil.showChooseMenu(mActivity, 0, 1);
                }
            }
        });
        llResumeInfoAvatar.setOnItemListener(new ImagesHorizontalScrollView.OnItemListener() {
            @Override
            public void OnItemClick(View v, String url) {
                // The strip can still be tapped after deleteAvatar, so a null avatar means there
                // is nothing to show.
                if (avatar == null) return;
                List<ImageCollectionModel> list = new ArrayList<>();
                list.add(avatar);
                ImageLookIntent intent = new ImageLookIntent(0, ImageLookActivity.ImageLookType.images_delete, list);
                // Opens the viewer in delete mode on the single avatar with request code 41.
                // onActivityResult matches that code to apply deletions.
                ImageLookActivity.goActivity(mActivity, intent, 41);
            }
        });

        // The popup must exist before loadWheelPopupData, because the region callback calls
        // initData on it.
        mWheelPopupWindow = new MyWheelSelectPopupWindow(mActivity);
        mWheelPopupWindow.setOnMyWeelCompleteListener(this);

        loadWheelPopupData();
        initDefault();
    }

    private void loadWheelPopupData() {
        LocationModel mapCache = BaiDuMapUtilInit.getInstance().getMapCache();
        // Prefill happens only when the cached location has a non-empty city; otherwise the
        // buffers and the location field stay empty. Example: province P, city C, no district
        // gives buffers P, C and an empty string, and the field receives "C " after passing
        // through replaceChinaRegionUnlimitedAreaFied.
        if (mapCache != null && XTextUtil.isNotEmpty(mapCache.getCity())) {
            String provinceName = mapCache.getProvince();
            String cityName = mapCache.getCity();
            String districtName = mapCache.getDistrict();
            mProvinceBuffer.setLength(0);
            mCityBuffer.setLength(0);
            mDistrictBuffer.setLength(0);
            if (XTextUtil.isNotEmpty(provinceName)) {
                mProvinceBuffer.append(provinceName);
            }
            if (XTextUtil.isNotEmpty(cityName)) {
                mCityBuffer.append(cityName);
            }
            if (XTextUtil.isNotEmpty(districtName)) {
                mDistrictBuffer.append(districtName);
            }
            tdlResumeInfoExpectedLocation.setText(XTextUtil.replaceChinaRegionUnlimitedAreaFied(mCityBuffer.toString() + " " + mDistrictBuffer.toString()));
        }
        // The region list arrives asynchronously. initData reads the buffers as they stand at that
        // moment, so the wheel opens preselected on the prefilled location.
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regionModelResults) {
                mWheelPopupWindow.initData(mWheelPopupWindow.LocationDataToMyWheelData(regionModelResults), 3, mProvinceBuffer.toString(), mCityBuffer.toString(), mDistrictBuffer.toString());
            }
        });
    }

    private void initDefault() {
        // Gives the job field a fixed default value so it is non-empty from the start.
        tdlResumeInfoJob.setText("美甲师");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 41 comes from the image viewer. Any non-empty deletePath list clears the avatar,
        // since there is never more than one image.
        if (requestCode == 41 && data != null) {//删除照片
            if (data.getStringArrayListExtra("deletePath") != null) {
                ArrayList<String> deleteImages = data.getStringArrayListExtra("deletePath");
                if (deleteImages != null && !deleteImages.isEmpty()) {
                    deleteAvatar();
                }
            }
        } else {
            // Every other request is handed to TakePhotosUtil, and a null list ends the handling.
            List<String> selectedImageList = TakePhotosUtil.onActivityResult(mActivity, requestCode, resultCode, data);
            if (selectedImageList == null) return;
            if (selectedImageList.size() != 0) {
                if (selectedImageList.size() == 0) return;
                String imagePath = "file://" + selectedImageList.get(0);
                llResumeInfoAvatar.addImageView(imagePath);
                // Captured as final so the success callback can tell whether this exact object is
                // still the current avatar.
                final ImageCollectionModel pendingAvatar = new ImageCollectionModel(new ImageModel(imagePath, null));
                avatar = pendingAvatar;
                // A non-null avatar can enable the submit button while the upload is still
                // running. It is the status check in onSubmit that blocks posting mid-upload.
                checkSubmitViewEnabled();
                uploadStatusOfAvatar = STAUTS_UPLOADING;

                LuBanImageUploadUtils.getInstance().initImageCode(mActivity, imagePath, "resume_avatar", 0, new LuBanImageUploadUtils.ImageUpLoadListener() {
                    @Override
                    public void imageUploadFail(int responseCode, String errorCode, int position) {
                        // deleteAvatar right after this resets the status to STAUTS_UN_UPLOAD, so
                        // after a failure the status ends at 1, not 3, and the strip is emptied.
                        uploadStatusOfAvatar = STAUTS_UPLOAD_FAIL;
                        XToastUtil.showToast("上传自拍照失败，请重新选择！");
                        deleteAvatar();
                    }

                    @Override
                    public void imageUploadSuccess(String imageCode, int position) {
                        // An avatar deleted or replaced while uploading is not restored.
                        if (avatar != pendingAvatar) return;
                        // The new model carries imageCode, which postResume reads through
                        // getM().getCode() as the avatar value.
                        avatar = new ImageCollectionModel(new ImageModel(imagePath, imageCode));
                        uploadStatusOfAvatar = STAUTS_UPLOAD_SUCCESS;
                    }
                });
            }
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.createresumestep1_main;
    }

    /**
     * A single handler covers all six tappable rows and the submit button, branching on the view
     * id.
     */
    @OnClick({R2.id.tdl_resume_info_expected_location,
            R2.id.tdl_resume_info_career_length,
            R2.id.tv_resume_info_submit,
            R2.id.tdl_resume_info_expected_salary,
            R2.id.tdl_resume_info_job,
            R2.id.tdl_apply_status})
    public void onClick(View v) {
        // Closes the soft keyboard before any popup or dialog opens.
        XKeyboardUtil.closeKeyboard(mActivity);
        int viewId = v.getId();
        if (viewId==R.id.tdl_resume_info_expected_location) {
            if (mWheelPopupWindow != null) {
                mWheelPopupWindow.showAtLocation(svResumeInfoMain, Gravity.CENTER, 0, 0);
            }
        } else if (viewId==R.id.tdl_resume_info_career_length) {
            // Each single-choice dialog preselects the field's current text and writes the chosen
            // value back, which fires that field's watcher.
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "工作经验", JobOptionsUtil.getResumeCareerLengths(mActivity), tdlResumeInfoCareerLength.getText().toString(), new XAlertDialogUtil.StringCallback() {
                @Override
                public void getCallback(String value) {
                    tdlResumeInfoCareerLength.setText(value);
                }
            });
        } else if (viewId==R.id.tdl_resume_info_expected_salary) {
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "期望薪资", JobOptionsUtil.getResumeExpectedSalaries(mActivity), tdlResumeInfoExpectedSalary.getText().toString(), new XAlertDialogUtil.StringCallback() {
                @Override
                public void getCallback(String value) {
                    tdlResumeInfoExpectedSalary.setText(value);
                }
            });
        } else if (viewId==R.id.tv_resume_info_submit) {
            // The disabled state from setSubmitView is re-checked here. Then checkData and
            // onSubmit must both pass before anything is posted.
            if (!v.isEnabled()) return;
            if (!checkData()) return;
            onSubmit();
        } else if (viewId==R.id.tdl_resume_info_job) {
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "职业", JobOptionsUtil.getJobNames(mActivity), tdlResumeInfoJob.getText().toString(), new XAlertDialogUtil.StringCallback() {
                @Override
                public void getCallback(String jobName) {
                    tdlResumeInfoJob.setText(jobName);
                }
            });
        } else if (viewId==R.id.tdl_apply_status) {
            // Offers four entries of XApplyStatusUtil.status in the order 5, 0, 1, 2. postResume
            // turns the chosen label back into a code with getStatusCode.
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "求职状态",
                    new String[]{XApplyStatusUtil.status[5], XApplyStatusUtil.status[0], XApplyStatusUtil.status[1], XApplyStatusUtil.status[2]},
                    tdlApplyStatus.getText().toString(), new XAlertDialogUtil.StringCallback() {

                        @Override
                        public void getCallback(String value) {
                            tdlApplyStatus.setText(value);
                        }
                    });
        }
    }

    @Override
    public void onMyWheelCompleteListener(Map<String, MyWeelResult> map) {
        // All three are cleared first, so a level missing from the map leaves an empty string
        // rather than a stale name. Example: a map with only province and city keys leaves the
        // district empty, and the field receives "C " before filtering.
        mProvinceBuffer.setLength(0);
        mCityBuffer.setLength(0);
        mDistrictBuffer.setLength(0);
        if (map.containsKey(PROVINCE_MAP_KEY)) {
            mProvinceBuffer.append(map.get(PROVINCE_MAP_KEY).getName());
        }
        if (map.containsKey(CITY_MAP_KEY)) {
            mCityBuffer.append(map.get(CITY_MAP_KEY).getName());
        }
        if (map.containsKey(DISTRICT_MAP_KEY)) {
            mDistrictBuffer.append(map.get(DISTRICT_MAP_KEY).getName());
        }
        tdlResumeInfoExpectedLocation.setText(XTextUtil.replaceChinaRegionUnlimitedAreaFied(mCityBuffer.toString() + " " + mDistrictBuffer.toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button asks for confirmation instead of closing directly; every other item
            // goes to the superclass.
            case android.R.id.home:
                showConfirmDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showConfirmDialog() {
        // The cancel button has a null callback, so it only closes the dialog. The exit button
        // logs the close event and finishes the screen.
        XAlertDialogUtil.myAlertDialog(mContext, "", "退出此次创建?", "取消", null, "退出", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onEvent("clickCloseOnResumeInfoPage", "type", "创建");
                finish();
            }
        });
    }


    private void checkSubmitViewEnabled() {
        // The button is enabled only when all six texts are non-empty and an avatar exists. A
        // non-null avatar is enough even while its upload is still running.
        setSubmitView(!TextUtils.isEmpty(tdlResumeInfoName.getText().toString())
                && !TextUtils.isEmpty(tdlResumeInfoJob.getText().toString())
                && !TextUtils.isEmpty(tdlResumeInfoExpectedSalary.getText().toString())
                && !TextUtils.isEmpty(tdlResumeInfoExpectedLocation.getText().toString())
                && !TextUtils.isEmpty(tdlResumeInfoCareerLength.getText().toString())
                && !TextUtils.isEmpty(tdlApplyStatus.getText().toString())
                && (avatar != null), tvResumeInfoSubmit);
    }

    /**
     * Only afterTextChanged does anything; the other two methods are required by the interface.
     */
    class SubmitStateTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkSubmitViewEnabled();
        }

    }

    public void setSubmitView(boolean flag, View submitView) {
        // Enabled state, clickability and color change together. A disabled button shows the
        // semi-transparent pink color.
        submitView.setEnabled(flag);
        submitView.setClickable(flag);
        submitView.setBackgroundColor(flag ? XResourcesUtil.getColor(R.color.main_color) : XResourcesUtil.getColor(R.color.pink_ff5577_60));
    }

    private boolean checkData() {
        // Only the name length is checked here: 11 characters are rejected and 10 pass. Empty
        // fields are already ruled out by the button state.
        if (tdlResumeInfoName.getText().toString().length() > 10) {
            XToastUtil.showToast("姓名请控制在10个字内");
            return false;
        }
        return true;
    }

    //提交
    public void onSubmit() {
        XKeyboardUtil.closeKeyboard(mContext);

        // Statuses 1, 2 and 3 each stop with their own toast, leaving only success to continue.
        if (uploadStatusOfAvatar == STAUTS_UN_UPLOAD) {
            XToastUtil.showToast("请先选择一张自拍照！");
            return;
        } else if (uploadStatusOfAvatar == STAUTS_UPLOADING) {
            XToastUtil.showToast("自拍照正在上传，请稍等片刻！");
            return;
        } else if (uploadStatusOfAvatar == STAUTS_UPLOAD_FAIL) {
            XToastUtil.showToast("自拍照上传失败，请重新选择！");
            return;
        }

        // The progress dialog must be shown first, because postResume returns at once when it is
        // not showing.
        showProgressDialog(mContext, "请稍候...", null);
        postResume();
    }

    private void postResume() {
        if (!isProgressDialogShow()) return;
        Map<String, String> paramMap = new ArrayMap<>();

        // putMap drops null or empty values. For example, an avatar whose code is null leaves no
        // avatar key at all.
        putMap(paramMap, "avatar", avatar != null ? avatar.getM().getCode() : null);
        putMap(paramMap, "name", tdlResumeInfoName.getText().toString());
        putMap(paramMap, "career_length", tdlResumeInfoCareerLength.getText().toString());
        putMap(paramMap, "expected_job_name", tdlResumeInfoJob.getText().toString());
        putMap(paramMap, "expected_job_salary", tdlResumeInfoExpectedSalary.getText().toString());
        // The status label is converted to a numeric code and then to a string, so this value is
        // never empty and is always put.
        putMap(paramMap, "status", String.valueOf(XApplyStatusUtil.getStatusCode(tdlApplyStatus.getText().toString())));

        // Built by string concatenation and put directly rather than through putMap, so the key is
        // always present even when parts are empty. Example: buffers P, C and empty give
        // {"province": "P","city": "C","district": ""}.
        paramMap.put("expected_job_location", "{" +
                "\"province\": \"" + mProvinceBuffer.toString() + "\"," +
                "\"city\": \"" + mCityBuffer.toString() + "\"," +
                "\"district\": \"" + mDistrictBuffer.toString() + "\"}");

        // The flag read in initView decides between the identity-switch request and the plain
        // resume post.
        if (isSwitchIdentity) { // 切换身份
            switchIdentity(paramMap);
        } else { // 仅提交简历
            postResumeForNoIdentity(paramMap);
        }

    }

    /**
     * 仅提交简历，不涉及身份切换
     */
    private void postResumeForNoIdentity(Map<String, String> paramMap) {
        // Posts the map as-is. The subscription is added to the activity's subscriptions
        // collection.
        Subscription subscription = resumeDataSource
                .postResume(paramMap)
                .compose(RxHelper.<ResumeModel>applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        // Sets the identity on the cached user data unconditionally, while the
                        // refresh event and updateRecruitIdentity run only when a resume id came
                        // back. After that, RESULT_OK is set, step 2 opens with the returned model
                        // and this screen finishes.
                        UserDataUtil.getInstance().getUserData().getRecruitment_related().setIdentity(2);
                        if (resumeModel != null && XTextUtil.isNotEmpty(resumeModel.getResume_id())) {
                            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                            XRecruitmentIdentityUtil.updateRecruitIdentity(2);
                        }
                        setResult(RESULT_OK);
                        CreateResumeStep2Activity.goActivity(mActivity, resumeModel);
                        finish();
                    }

                    @Override
                    protected void onError(int responseCode, String apiErrorCode) {
                        super.onError(responseCode, apiErrorCode);
                        // Only response code 80004 shows the suspected-user dialog, passing false
                        // as its last flag. All other codes are left to the superclass handler.
                        if (responseCode == 80004) {
                            XDialogUtil.showSuspectedUserTipDialogIfNeed(CreateResumeStep1Activity.this, getResources().getString(R.string.suspected_create_resume_text), false);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Dismisses the progress dialog that onSubmit showed, in the subscriber's
                        // finally hook.
                        dismissProgressDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 切换身份并提交简历
     */
    private void switchIdentity(Map<String, String> paramMap) {
        // The whole parameter map is serialized into one JSON string, so expected_job_location
        // travels inside it as a string value.
        String param = XGsonUtil.objectToJson(paramMap);
        Subscription subscription = jobDataSource
                .switchIdentity(2, param, "", false)
                .doOnNext(new Action1<RecruitmentRelatedModel>() {
                    @Override
                    public void call(RecruitmentRelatedModel recruitmentRelatedModel) {
                        if (recruitmentRelatedModel != null) {
                            CacheManager.get(mActivity).put("JobModule:CacheKey:RecruitmentRelated", recruitmentRelatedModel);
                        }
                    }
                })
                .compose(RxHelper.<RecruitmentRelatedModel>applySchedule())
                .subscribe(new RxSubscriber<RecruitmentRelatedModel>() {
                    @Override
                    public void onNext(RecruitmentRelatedModel recruitmentRelatedModel) {
                        // Updates the identity, turns off further identity changes and posts the
                        // changed event. It then opens step 2 with the resume taken from the
                        // returned model.
                        XRecruitmentIdentityUtil.updateRecruitIdentity(2);
                        XRecruitmentIdentityUtil.updateChangeIdentityAllow(false);
                        EventBus.getDefault().post(new RecruitmentRelatedChangedEvent());

                        CreateResumeStep2Activity.goActivity(mActivity, recruitmentRelatedModel.getResume());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(int responseCode, String apiErrorCode) {
                        super.onError(responseCode, apiErrorCode);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        dismissProgressDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-enter hit on resume, paired with the page-out hit logged in onPause.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("创建/编辑简历页")
                .pageParam("创建")
                .action("enter")
                .actionParam("identity", "求职方")
                .build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("创建/编辑简历页")
                .pageParam("创建")
                .action("out")
                .actionParam("identity", "求职方")
                .build());
    }

    private void deleteAvatar() {
        // Empties the strip and calls setImageView on it. It then resets avatar and status and
        // disables submit directly, since none of this goes through the text watchers.
        llResumeInfoAvatar.removeAllViews();
        llResumeInfoAvatar.setImageView();
        avatar = null;
        uploadStatusOfAvatar = STAUTS_UN_UPLOAD;
        setSubmitView(false, tvResumeInfoSubmit);
    }

    private void putMap(Map<String, String> map, String key, String value) {
        // Silently skips a null map, an empty key or an empty value, so optional fields are left
        // out of the request instead of being sent blank.
        if (map == null || XTextUtil.isEmpty(key) || XTextUtil.isEmpty(value)) return;
        map.put(key, value);
    }
}
