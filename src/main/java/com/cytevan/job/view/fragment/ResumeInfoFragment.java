/*
 * Runs the résumé edit form: it fills the form from an optional ResumeModel argument, collects
 * choices from wheel popups, choice dialogs and image pickers, and writes everything back into one
 * ResumeModel when the form is submitted. Setup happens in initAllData, which creates the uploader
 * and popups before fillDataFromArguments reads the argument resume. Text watchers and image
 * changes call refreshSubmitState, which enables the submit button only when the required fields
 * and an avatar are present. The avatar and work ("opus") images share request code 41 and the
 * uploadImageType field, so onActivityResult knows which list a returned image or deletion belongs
 * to. Deleted server images are collected in deleteImageIds for the host to read.
 */
package com.cytevan.job.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.LuBanImageUploadUtils;
import com.cytevan.core.business_center.utils.LuBanImagesManyUploadUtils;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.XApplyStatusUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.business_center.widgets.popup.MyWheelSelectPopupWindow;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.TitleEditLayout;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.view.activity.JobExperienceListActivity;
import com.cytevan.job.view.view.popup.BenefitsPopupWindow;
import com.cytevan.job.view.view.popup.SingleWheelSelectPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResumeInfoFragment extends BaseFragment implements MyWheel.MyWheelCompleteListener,View.OnClickListener{

    /**
     * Cap on work images; the add-image click refuses a new pick once opus_images reaches exactly
     * this count.
     */
    private static final int MAX_OPUS_IMAGES = 9;
    /**
     * Limits used only by checkData at submit time; text longer than these is rejected with a
     * toast rather than truncated.
     */
    private static final int MAX_NAME_LENGTH = 15;
    private static final int MAX_WECHAT_LENGTH = 20;
    private static final int MAX_SPECIALTY_LENGTH = 300;
    /**
     * Age may have at most two characters, so valid ages are 0 to 99, and digit-only input is
     * enforced by the key listener in initAllData.
     */
    private static final int MAX_AGE_LENGTH = 2;
    /**
     * Compared with the gender field's text in getResumeData; any other text, including an empty
     * field, stores is_male as false.
     */
    private static final String MALE_LABEL = "男";
    /**
     * Keys read from the location wheel's result map in onMyWheelCompleteListener, in province,
     * city, district order.
     */
    private static final String PROVINCE_KEY = "vaule1";
    private static final String CITY_KEY= "vaule2";
    private static final String DISTRICT_KEY = "vaule3";

    @BindView(R2.id.sv_resumeinfo_main)
    SimpleScrollView svResumeinfoMain;
    @BindView(R2.id.tdl_resume_info_name)
    TitleEditLayout tdlResumeinfoName;
    @BindView(R2.id.tdl_resume_info_job)
    TitleEditLayout tdlResumeinfoJob;
    @BindView(R2.id.tdl_resume_info_expected_salary)
    TitleEditLayout tdlResumeinfoExpectedSalary;
    @BindView(R2.id.tdl_resume_info_expected_location)
    TitleEditLayout tdlResumeinfoExpectedLocation;
    @BindView(R2.id.tdl_resume_info_career_length)
    TitleEditLayout tdlResumeinfoCareerLength;
    @BindView(R2.id.tdl_resumeinfo_status)
    TitleEditLayout tdlResumeinfoStatus;
    @BindView(R2.id.tv_resume_info_submit)
    TextView tvResumeinfoSubmit;
    @BindView(2131428193)
    ImagesHorizontalScrollView llResumeinfoOpus;
    @BindView(R2.id.tdl_resumeinfo_expected_property)
    TitleEditLayout tdlResumeinfoExpectedProperty;
    @BindView(R2.id.tdl_resumeinfo_skills)
    TitleEditLayout tdlResumeinfoSkills;
    @BindView(R2.id.ll_resumeinfo_experiences)
    LinearLayout llResumeinfoExperiences;
    @BindView(R2.id.tdl_resumeinfo_phone)
    TitleEditLayout tdlResumeinfoPhone;
    @BindView(R2.id.tdl_resumeinfo_wechat_number)
    TitleEditLayout tdlResumeinfoWechatNumber;
    @BindView(R2.id.tdl_resumeinfo_is_male)
    TitleEditLayout tdlResumeInfoIsMale;
    @BindView(R2.id.tdl_resumeinfo_age)
    TitleEditLayout tdlResumeinfoAge;
    @BindView(R2.id.tdl_resumeinfo_specialty)
    EditText tdlResumeinfoSpecialty;
    @BindView(R2.id.tdl_resume_info_arrival_day)
    TitleEditLayout tdlResumeInfoArrivalDay;
    @BindView(R2.id.ll_resumeinfo_avatar)
    ImagesHorizontalScrollView llResumeinfoAvatar;
    @BindView(R2.id.tv_resumeinfo_expriences)
    TextView tvResumeinfoExperiences;

    /**
     * Working model that every picker and getResumeData write into; fillDataFromArguments swaps in
     * the argument instance, so references taken before setup may point at the old object.
     */
    ResumeModel resumeModel = new ResumeModel();

    /**
     * Server image ids of work images removed in this session; removeOpusImage only adds ids that
     * are non-empty, so images not yet uploaded never land here.
     */
    List<String> deleteImageIds = new ArrayList<>();

    LuBanImagesManyUploadUtils imagesUploadUtils;
    LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener imagesManyUploadListener;
    MyWheelSelectPopupWindow locationPopup;
    BenefitsPopupWindow skillsPopup; // 擅长技能
    SingleWheelSelectPopupWindow propertyPopup; // 期望岗位
    SingleWheelSelectPopupWindow arrivalDayPopup; //到岗时间
    /**
     * Hold the last picked location names; they are cleared and refilled on every wheel completion
     * and read by getResumeData to build the expected job location.
     */
    StringBuffer city = new StringBuffer();
    StringBuffer province = new StringBuffer();
    StringBuffer district = new StringBuffer();

    //图片上传类型 用于判断是头像还是 作品
    enum UploadImageType {avatar,opus}
    /**
     * Set just before opening the picker or the image viewer, and read back in onActivityResult to
     * route the results to the avatar or to the work images.
     */
    UploadImageType uploadImageType;

    /**
     * Avatar upload states: set to uploading when a photo is picked, to success or fail by the
     * upload callback, back to not uploaded by resetAvatar, and to success when an existing resume
     * is loaded.
     */
    public static final int UPLOAD_STATUS_NO_UPLOAD = 1; // 未上传
    public static final int UPLOAD_STATUS_UPLOADING = 2; // 上传中
    public static final int UPLOAD_STATUS_FAIL = 3;// 上传失败
    public static final int UPLOAD_STATUS_SUCCESS = 4;// 上传成功
    int avatarUploadStatus = UPLOAD_STATUS_NO_UPLOAD;

    /**
     * 校验输入内容是否合法
     * @return
     */
    private boolean checkData(){

        // Checks run only on submit, in order name, WeChat, specialty, phone, age; the first
        // failure shows its toast and returns false so nothing is submitted.
        if(tdlResumeinfoName.getText().toString().length() > MAX_NAME_LENGTH){
            XToastUtil.showToast("姓名请控制在15个字内");
            return false;
        }

        if(!XTextUtil.isEmpty(tdlResumeinfoWechatNumber.getText().toString())){
            if (tdlResumeinfoWechatNumber.getText().toString().length() > MAX_WECHAT_LENGTH){
                XToastUtil.showToast("微信请控制在20个字符内");
                return false;
            }
        }

        if(!XTextUtil.isEmpty(tdlResumeinfoSpecialty.getText().toString())){
            if (tdlResumeinfoSpecialty.getText().length() > MAX_SPECIALTY_LENGTH){
                XToastUtil.showToast("特长介绍请控制在300字内");
                return false;
            }
        }

        // An empty phone is allowed; a non-empty one must be exactly 11 characters and start with
        // "1", so "1381234567" (10 digits) fails.
        boolean isEmptyPhone = XTextUtil.isEmpty(tdlResumeinfoPhone.getText().toString());
        boolean isPhoneError = !(tdlResumeinfoPhone.getText().toString().length() == 11 && tdlResumeinfoPhone.getText().toString().startsWith("1"));
        if (!isEmptyPhone&&isPhoneError){
            XToastUtil.showToast("电话格式不正确");
            return false;
        }
        // Only the length is checked here; digits-only input comes from the key listener, so "100"
        // fails while "7" and "99" pass.
        String age = tdlResumeinfoAge.getText().toString();
        if ((XTextUtil.isNotEmpty(age))&&age.length()>MAX_AGE_LENGTH){
            XToastUtil.showToast("年龄0-99");
            return false;
        }
        return true;
    }

    private static final String RESUME_ARG_KEY = "ResumeInfoFragment";

    /**
     * Puts the clone() result under RESUME_ARG_KEY; passing null leaves the bundle empty, which
     * fillDataFromArguments reads as a new, blank résumé.
     */
    public static ResumeInfoFragment newInstance(ResumeModel resumeModel){
        Bundle bundle = new Bundle();
        if (resumeModel!=null){
            bundle.putParcelable(RESUME_ARG_KEY,(ResumeModel) resumeModel.clone());
        }
        ResumeInfoFragment resumeInfoFragment = new ResumeInfoFragment();
        resumeInfoFragment.setArguments(bundle);
        return resumeInfoFragment;
    }


    /**
     * Empties the pending server-delete list that removeOpusImage fills.
     */
    public void cleanDeleteImageID() {
        if (deleteImageIds != null) {
            deleteImageIds.clear();
        }
    }

    /**
     * Empties the uploader's image collection list; does nothing before initAllData has created
     * the uploader.
     */
    public void cleanImageCodes() {
        if (imagesUploadUtils != null) {
            imagesUploadUtils.getImageeCollectList().clear();
        }
    }


    public List<String> getDeleteImageID() {
        return deleteImageIds;
    }

    /**
     * Copies every form field into resumeModel and returns that same instance, not a new one.
     * Skills, avatar and work images are not read here; the skills popup, onActivityResult and
     * removeOpusImage have already put them into the model.
     */
    public ResumeModel getResumeData() {
        resumeModel.setFull_name(tdlResumeinfoName.getText().toString());
        resumeModel.getExpected_job().setName(tdlResumeinfoJob.getText().toString());
        resumeModel.getExpected_job().setSalary(tdlResumeinfoExpectedSalary.getText().toString());

        // A fresh LocationModel is built from the three buffers each time, so the values from the
        // last wheel pick (or the loaded résumé) win.
        LocationModel locationModel = new LocationModel();
        locationModel.setDistrict(district.toString());
        locationModel.setCity(city.toString());
        locationModel.setProvince(province.toString());
        resumeModel.getExpected_job().setLocation(locationModel);

        resumeModel.setCareer_length(tdlResumeinfoCareerLength.getText().toString());
        resumeModel.getExpected_job().setProperty(tdlResumeinfoExpectedProperty.getText().toString());
        // The status field shows text, so it is mapped back to a code; the dialog in onClick
        // offers only texts that XApplyStatusUtil lists.
        resumeModel.setStatus(XApplyStatusUtil.getStatusCode(tdlResumeinfoStatus.getText().toString()));
        resumeModel.setWechat_number(tdlResumeinfoWechatNumber.getText().toString());
        resumeModel.setPhone(tdlResumeinfoPhone.getText().toString());
        resumeModel.setIs_male(MALE_LABEL.equals(tdlResumeInfoIsMale.getText().toString()));
        resumeModel.setSpecialty(tdlResumeinfoSpecialty.getText().toString());
        // An empty age field is stored as 0, and fillDataFromArguments leaves the field blank when
        // the age is 0, so "no age" round-trips as 0; a non-empty value holds one or two digits,
        // so parseInt sees only 0 to 99.
        if (XTextUtil.isNotEmpty(tdlResumeinfoAge.getText().toString())){
            resumeModel.setAge(Integer.parseInt(tdlResumeinfoAge.getText().toString()));
        }else {
            resumeModel.setAge(0);
        }
        resumeModel.setArrival_day(tdlResumeInfoArrivalDay.getText().toString());
        return resumeModel;
    }

    /**
     * Returns the uploader's codes for the work images, or an empty list when initAllData has not
     * run yet.
     */
    public List<String> getResumeDataImages() {
        if (imagesUploadUtils != null) {
            return imagesUploadUtils.getImageCodes();
        } else {
            return new ArrayList<>();
        }
    }

    public UploadImageType getUploadImageType() {
        return uploadImageType;
    }

    /**
     * Asks the multi-image uploader whether the work images have finished; it needs initAllData to
     * have run, since that is the only place imagesUploadUtils is assigned.
     */
    public LuBanImagesManyUploadUtils.UploadStatus getUploadStatus() {
        return imagesUploadUtils.checkImagesUpload(mActivity);
    }

    public int getUploadStatusOfAvatar() {
        return avatarUploadStatus;
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.resumeinfo_main;
    }

    public void onFragmentSaveInstanceState(Bundle outState) {

    }

    public void onFragmentViewStateRestored(Bundle savedInstanceState) {

    }

    @Override
    public void findIdByView(View view) {
    }

    @Override
    public void initAllData() {
        // The uploader must exist before fillDataFromArguments, which calls initImageCodes on it
        // for local work images of a loaded résumé.
        imagesUploadUtils = new LuBanImagesManyUploadUtils();
        locationPopup = new MyWheelSelectPopupWindow(mActivity);
        locationPopup.setOnMyWeelCompleteListener(this);

        //技能
        skillsPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getResumeSkills(mActivity)), null);
        // Users may pick at most five skills; fillDataFromArguments builds a replacement popup
        // with the same cap and the saved skills preselected.
        skillsPopup.setMaxSelectCout(5);

        //岗位
        propertyPopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobProperties(mActivity)));
        //到岗时间
        arrivalDayPopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getArrivalDayOption(mActivity)));

        // Loads the argument résumé into the views; it also replaces skillsPopup and resumeModel
        // when a résumé was passed in.
        fillDataFromArguments();

        // Numeric keyboard plus a DigitsKeyListener with no sign and no decimal point, so age and
        // phone accept only the digits 0 to 9.
        tdlResumeinfoAge.edtContent.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        tdlResumeinfoAge.edtContent.setKeyListener(new DigitsKeyListener(false,false));

        tdlResumeinfoPhone.edtContent.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        tdlResumeinfoPhone.edtContent.setKeyListener(new DigitsKeyListener(false,false));

        // Each inserted chunk (source) must wholly match wechatPattern, or it is replaced with "",
        // so the whole insert is dropped. Typing "a" passes, pasting "ab!" inserts nothing and
        // shows the toast. A deletion has an empty source, which matches "*", so deletions always
        // pass.
        tdlResumeinfoWechatNumber.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = wechatPattern.matcher(source);
                if (!matcher.matches()) {
                    XToastUtil.showToast("请输入正确格式的微信号");
                    source="";
                }

                return source;
            }
        }});

        // Fetches regions last; the location popup gets its wheel data only when the success
        // callback arrives.
        loadRegionData();
    }

    /**
     * Letters, digits, "-" and "_" only, any length; length limits are left to checkData.
     */
    private Pattern wechatPattern = Pattern.compile("[-_a-zA-Z0-9]*");

    // 初始化地区数据
    void loadRegionData(){
        // Converts the region list into wheel data and hands it to the location popup, whose
        // completions come back through onMyWheelCompleteListener because initAllData registered
        // this fragment.
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regionList) {
                locationPopup.initData(locationPopup.LocationDataToMyWheelData(regionList), 3,
                        null,
                        null,
                        null
                );
            }
        });
    }

    @Override
    public void setOnListener() {
        // The six fields that refreshSubmitState requires; each gets its own watcher, so any edit
        // re-evaluates whether submit is enabled.
        tdlResumeinfoName.addTextChangedListener(new SubmitStateWatcher());
        tdlResumeinfoJob.addTextChangedListener(new SubmitStateWatcher());
        tdlResumeinfoExpectedSalary.addTextChangedListener(new SubmitStateWatcher());
        tdlResumeinfoExpectedLocation.addTextChangedListener(new SubmitStateWatcher());
        tdlResumeinfoCareerLength.addTextChangedListener(new SubmitStateWatcher());
        tdlResumeinfoStatus.addTextChangedListener(new SubmitStateWatcher());

        skillsPopup.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> skills) {
                // Skills are stored in the model here, not in getResumeData, and shown joined with
                // "、", e.g. ["A","B"] becomes "A、B".
                resumeModel.setSkills(skills);
                tdlResumeinfoSkills.setText(XTextUtil.splice(skills,"、"));
            }
        });

        propertyPopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String text) {
                tdlResumeinfoExpectedProperty.setText(text);
            }
        });

        arrivalDayPopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String text) {
                tdlResumeInfoArrivalDay.setText(text);
            }
        });

        llResumeinfoOpus.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 9 images already present the picker is not opened; otherwise the current
                // count and the cap are passed so the picker can limit how many more may be
                // chosen.
                if (resumeModel.getOpus_images().size() == MAX_OPUS_IMAGES) {
                    XToastUtil.showToast("最多上传9张");
                } else {
                    uploadImageType = UploadImageType.opus;
                    TakePhotosUtil.showChooseMenu(mActivity,resumeModel.getOpus_images().size(),MAX_OPUS_IMAGES);
                }
            }
        });

        llResumeinfoOpus.setOnItemListener(new ImagesHorizontalScrollView.OnItemListener() {
            @Override
            public void OnItemClick(View view, String tag) {
                // Finds the index of the tapped image by comparing its URL with the view tag; the
                // loop has no break, so the last match wins, and 0 is used if nothing matches. The
                // viewer opens in delete mode with request code 41, handled in onActivityResult.
                uploadImageType = UploadImageType.opus;
                int position = 0;
                for (int i = 0; i < resumeModel.getOpus_images().size(); i++) {
                    if (resumeModel.getOpus_images().get(i).getM().getUrl()
                            .equals(tag)) {
                        position = i;
                    }
                }
                ImageLookActivity.goActivity(mActivity, new ImageLookIntent(position,
                                ImageLookActivity.ImageLookType.images_delete, resumeModel.getOpus_images())
                        , 41);
            }
        });

        llResumeinfoAvatar.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one avatar: while resumeModel.avatar is set the picker is blocked, so the
                // user must first delete it through the viewer.
                if (resumeModel.avatar != null) {
                    XToastUtil.showToast("最多上传1张");
                } else {
                    uploadImageType = UploadImageType.avatar;
                    TakePhotosUtil.showChooseMenu(mActivity,0,1);
                }
            }
        });

        llResumeinfoAvatar.setOnItemListener(new ImagesHorizontalScrollView.OnItemListener() {
            @Override
            public void OnItemClick(View view, String tag) {
                //链接到原图页面  进行修改 删除
                uploadImageType = UploadImageType.avatar;
                // The viewer takes a list, so the single avatar is wrapped in a one-element list
                // and opened at index 0 with the same request code 41 as the work images.
                List<ImageCollectionModel> list = new ArrayList<>();
                list.add(resumeModel.getAvatar());
                ImageLookIntent imageLookIntent = new ImageLookIntent(0, ImageLookActivity.ImageLookType.images_delete, list);
                ImageLookActivity.goActivity(mActivity, imageLookIntent, 41);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both uploaders: the many-image one owned by this fragment and the shared
        // single-image instance used for the avatar.
        if (imagesUploadUtils != null) {
            imagesUploadUtils.onDestroy();
        }
        LuBanImageUploadUtils.getInstance().onDestroy();
    }

    @Override
    public void onMyWheelCompleteListener(Map<String, MyWeelResult> map) {
        // Buffers are cleared first, so a level missing from the map ends up empty instead of
        // keeping the previous pick.
        province.setLength(0);
        city.setLength(0);
        district.setLength(0);
        if(map.containsKey(PROVINCE_KEY)){
            province.append(map.get(PROVINCE_KEY).getName());
        }
        if(map.containsKey(CITY_KEY)){
            city.append(map.get(CITY_KEY).getName());
        }
        if(map.containsKey(DISTRICT_KEY)){
            district.append(map.get(DISTRICT_KEY).getName());
        }
        // Only city and district are shown; e.g. city "X" with district "不限" gives "X 不限", which
        // replaceChinaRegionUnlimitedAreaField turns into "X".
        tdlResumeinfoExpectedLocation.setText(replaceChinaRegionUnlimitedAreaField(city.toString()+" "+district.toString()));
    }

    /**
     * Strips the placeholder texts " 不限" (with its leading space), "请选择" and "暂不知道" from a display
     * string; empty input gives "".
     */
    public String replaceChinaRegionUnlimitedAreaField(String region) {
        if (!XTextUtil.isEmpty(region)) {
            region = region.replace(" 不限", "");
            region = region.replace("请选择", "");
            region = region.replace("暂不知道", "");
            return region;
        }
        return "";
    }



    /**
     * Sets enabled and clickable together and swaps the background colour, so the button looks and
     * acts disabled in the same call.
     */
    public void setSubmitView(boolean enabled,View view) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (enabled){
            view.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        }else {
            view.setBackgroundColor(XResourcesUtil.getColor(R.color.pink_ff5577_60));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 41 is the image viewer's result. Its "deletePath" list is applied to whichever
        // images uploadImageType says were opened, and the method always returns here, so viewer
        // results never reach TakePhotosUtil.
        if (requestCode == 41 && data != null) {
            if (data.getStringArrayListExtra("deletePath") != null) {
                //需要删除的集合[]
                ArrayList<String> deleteImages = data.getStringArrayListExtra("deletePath");
                if (deleteImages == null || deleteImages.isEmpty()) {
                    return;
                }
                if (uploadImageType == UploadImageType.avatar) {
                    //删除头像
                    resetAvatar();
                } else if(uploadImageType == UploadImageType.opus){
                    // For each deleted path, its upload code is dropped first and then the view
                    // and model entry are removed, keeping uploader, view and model in step.
                    for (int i = 0; i < deleteImages.size(); i++) {
                        //删除集合中的存储的图片的codes
                        imagesUploadUtils.removeImageCodes(deleteImages.get(i));
                        //删除View中的图片
                        removeOpusImage(deleteImages.get(i));
                    }
                }

            }
            return;
        }

        // Every other request goes to TakePhotosUtil, which returns the picked file paths; no
        // paths means the pick was cancelled or empty.
        List<String> paths = TakePhotosUtil.onActivityResult(mActivity,requestCode,resultCode,data);
        if(paths==null||paths.size()==0){
            return;
        }

        if (uploadImageType == UploadImageType.avatar) {
            if (paths.size() == 0) {
                return;
            }
            final String path = "file://" + paths.get(0);
            llResumeinfoAvatar.addImageView(path);
            // The avatar is set with a null image id before the upload, so refreshSubmitState can
            // already enable submit, while avatarUploadStatus tells the host the upload is still
            // running.
            resumeModel.setAvatar(new ImageCollectionModel(new ImageModel(path, null)));
            refreshSubmitState();
            avatarUploadStatus = UPLOAD_STATUS_UPLOADING;
            LuBanImageUploadUtils.getInstance().initImageCode(getContext(), path, "resume_avatar", 0, new LuBanImageUploadUtils.ImageUpLoadListener() {
                @Override
                public void imageUploadFail(int requestCode, String msg, int position) {
                    // On failure the avatar is removed and submit disabled, so the user has to
                    // pick a new photo.
                    avatarUploadStatus = UPLOAD_STATUS_FAIL;
                    XToastUtil.showToast("上传自拍照失败，请重新选择！");
                    resetAvatar();
                }

                @Override
                public void imageUploadSuccess(String image_id, int position) {
                    // The avatar may have been deleted or replaced while uploading; the id is
                    // stored only if the current avatar still has this exact path, so a late
                    // result cannot attach to a different photo.
                    ImageCollectionModel currentAvatar = resumeModel.getAvatar();
                    if (currentAvatar == null || currentAvatar.getM() == null
                            || !path.equals(currentAvatar.getM().getUrl())) {
                        return;
                    }
                    resumeModel.setAvatar(new ImageCollectionModel(new ImageModel(path, image_id)));
                    avatarUploadStatus = UPLOAD_STATUS_SUCCESS;
                }
            });


        } else if(uploadImageType == UploadImageType.opus) {
            // Each picked image is added to the view and to opus_images in the same order, which
            // removeOpusImage relies on when it maps a view index to a model index. The whole
            // batch is then uploaded with the listener set through setImagesManyUpLoadListener.
            for (int i = 0; i < paths.size(); i++) {
                String path = "file://" + paths.get(i);
                llResumeinfoOpus.addImageView(path);
                resumeModel.getOpus_images().add(new ImageCollectionModel(new ImageModel(path, null)));
            }
            imagesUploadUtils.initImageCodes(getContext(),paths,"resume_opus",imagesManyUploadListener);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the host activity does not implement OnSubmitListener the error is only logged;
            // submitListener stays null and the submit click then does nothing after validation.
            submitListener = (OnSubmitListener)activity;
        }catch (ClassCastException e){
            XLogUtil.log().e(activity.toString() + " must implement OnSubmitListener");
        }
    }

    /**
     * Must be set before images are picked or a résumé is loaded, because the current value is
     * passed to initImageCodes at those points.
     */
    public void setImagesManyUpLoadListener(LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener imagesManyUploadListener) {
        this.imagesManyUploadListener = imagesManyUploadListener;
    }

    public void removeOpusImage(String tag) {
        // Finds the child whose tag equals the path; there is no break, so the last match wins.
        // Children without a tag are skipped.
        int viewPosition = -1;
        for (int i = 0; i < llResumeinfoOpus.getImageContentView().getChildCount(); i++) {
            View view = llResumeinfoOpus.getImageContentView().getChildAt(i);
            if (view.getTag() == null) {
                continue;
            }
            if (view.getTag().equals(tag)) {
                viewPosition = i;
            }
        }
        if (viewPosition == -1) {
            return;
        }
        // The child index is used as the index into opus_images, so view children and model list
        // have to stay in the same order; an index past the model list is ignored.
        if (viewPosition >= resumeModel.getOpus_images().size()) {
            return;
        }
        //把需要服务器删除的图片添加到对应的集合中
        String deleteImageId = resumeModel.getOpus_images().get(viewPosition).getImage_id();
        if (!XTextUtil.isEmpty(deleteImageId)) {
            deleteImageIds.add(deleteImageId);
        }

        //remove View 和  Model中的值
        llResumeinfoOpus.removeViewAt(viewPosition);
        resumeModel.getOpus_images().remove(viewPosition);
    }

    @OnClick({R2.id.tdl_resume_info_expected_location, R2.id.tdl_resume_info_career_length, R2.id.tdl_resumeinfo_skills, R2.id.tv_resume_info_submit,
            R2.id.tdl_resume_info_expected_salary,R2.id.tdl_resumeinfo_expected_property,R2.id.tdl_resumeinfo_status,
            R2.id.tdl_resume_info_job,R2.id.tdl_resumeinfo_is_male,R2.id.ll_resumeinfo_experiences,R2.id.tdl_resume_info_arrival_day})
    @Override
    public void onClick(View v) {
        // Closes the keyboard before any dialog or popup opens, then dispatches on the clicked
        // view id.
        XKeyboardUtil.closeKeyboard(mActivity);
        int i = v.getId();
        //期望工作地点
        if (i == R.id.tdl_resume_info_expected_location) {
            if (locationPopup != null) {
                locationPopup.showAtLocation(svResumeinfoMain,
                        Gravity.CENTER, 0, 0);
            }
            //工作经验
        } else if (i == R.id.tdl_resume_info_career_length) {
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "工作经验",
                    JobOptionsUtil.getResumeCareerLengths(mActivity),
                    tdlResumeinfoCareerLength.getText().toString(),
                    new XAlertDialogUtil.StringCallback() {
                        @Override
                        public void getCallback(String name) {
                            tdlResumeinfoCareerLength.setText(name);
                        }
                    });
            //擅长技能
        } else if (i == R.id.tdl_resumeinfo_skills) {
            if (skillsPopup != null) {
                skillsPopup.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content),
                        Gravity.CENTER, 0, 0);
            }
            //期望工资
        } else if (i == R.id.tdl_resume_info_expected_salary) {
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "期望薪资",
                    JobOptionsUtil.getResumeExpectedSalaries(mActivity),
                    tdlResumeinfoExpectedSalary.getText().toString(),
                    new XAlertDialogUtil.StringCallback() {
                        @Override
                        public void getCallback(String name) {
                            tdlResumeinfoExpectedSalary.setText(name);
                        }
                    });
            //期望岗位
        } else if (i == R.id.tdl_resumeinfo_expected_property) {
            if (propertyPopup != null) {
                propertyPopup.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content),
                        Gravity.CENTER, 0, 0);
            }
            //简历提交
        } else if (i == R.id.tv_resume_info_submit) {
            // Besides setEnabled, submit is re-checked here; after validation passes, the
            // collected model goes to the host.
            if (!v.isEnabled()) return;

            if (!checkData()) {
                return;
            }

            if (submitListener != null) {
                submitListener.onSubmit(getResumeData());
            }
            //工作状态
        } else if (i == R.id.tdl_resumeinfo_status) {
            // The job-status choices are four fixed entries of XApplyStatusUtil.status, in the
            // order 5, 0, 1, 2; the picked text is turned back into a code in getResumeData.
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "求职状态",
                    new String[]{XApplyStatusUtil.status[5], XApplyStatusUtil.status[0], XApplyStatusUtil.status[1],
                            XApplyStatusUtil.status[2]},
                    tdlResumeinfoStatus.getText().toString(),
                    new XAlertDialogUtil.StringCallback() {
                        @Override
                        public void getCallback(String name) {
                            tdlResumeinfoStatus.setText(name);
                        }
                    });
            //期望职位
        } else if (i == R.id.tdl_resume_info_job) {
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity, "职业",
                    JobOptionsUtil.getJobNames(mActivity),
                    tdlResumeinfoJob.getText().toString(),
                    new XAlertDialogUtil.StringCallback() {
                        @Override
                        public void getCallback(String name) {
                            tdlResumeinfoJob.setText(name);
                        }
                    });
            //性别
        } else if (i == R.id.tdl_resumeinfo_is_male){
            // The options are "女" and "男"; getResumeData treats only the text equal to MALE_LABEL
            // as male.
            XAlertDialogUtil.singleChoiceItemsDialog(mActivity,"性别",
                    new String[]{"女","男"},
                    tdlResumeInfoIsMale.getText().toString(),
                    new XAlertDialogUtil.StringCallback() {
                        @Override
                        public void getCallback(String name) {
                            tdlResumeInfoIsMale.setText(name);
                        }
                    });
            //工作经历
        } else if (i == R.id.ll_resumeinfo_experiences) {
            // Opens the work-experience list with request code 215; this fragment's
            // onActivityResult has no branch for that code, so the result goes on to
            // TakePhotosUtil.
            JobExperienceListActivity.goActivity(mActivity, 215);
            //到岗时间
        } else if (i == R.id.tdl_resume_info_arrival_day){
            if (arrivalDayPopup != null) {
                arrivalDayPopup.showAtLocation((View) mActivity.getWindow().findViewById(android.R.id.content),
                        Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Clears the avatar view and puts back its add placeholder, drops the model's avatar, resets
     * the upload state and disables submit, since an avatar is required.
     */
    private void resetAvatar() {
        llResumeinfoAvatar.removeAllViews();
        llResumeinfoAvatar.setImageView();
        resumeModel.setAvatar(null);
        avatarUploadStatus = UPLOAD_STATUS_NO_UPLOAD;
        setSubmitView(false, tvResumeinfoSubmit);
    }
    /**
     * Host callback set in onAttach; it receives the same resumeModel instance that getResumeData
     * filled.
     */
    OnSubmitListener submitListener;
    public interface OnSubmitListener
    {
        void onSubmit(ResumeModel resumeData);
    }


    /**
     * Submit is enabled only when name, job, salary, location, career length and status are
     * non-empty and an avatar is set, e.g. a full form without an avatar stays disabled.
     */
    void refreshSubmitState(){
        boolean enabled = true;
        if(TextUtils.isEmpty(tdlResumeinfoName.getText().toString())
                ||TextUtils.isEmpty(tdlResumeinfoJob.getText().toString())
                ||TextUtils.isEmpty(tdlResumeinfoExpectedSalary.getText().toString())
                ||TextUtils.isEmpty(tdlResumeinfoExpectedLocation.getText().toString())
                ||TextUtils.isEmpty(tdlResumeinfoCareerLength.getText().toString())
                ||TextUtils.isEmpty(tdlResumeinfoStatus.getText().toString())
                ||resumeModel.avatar==null){
            enabled=false;
        }
        setSubmitView(enabled,tvResumeinfoSubmit);
    }

    /**
     * Only afterTextChanged is used; each change re-runs the required-field check.
     */
    class SubmitStateWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState();
        }
    }

    void fillDataFromArguments(){
        ResumeModel argumentResumeModel;
        // Returns without changes when there are no arguments or the bundle holds no résumé,
        // leaving a blank form.
        if(getArguments()==null||resumeModel==null){
            return;
        }
        argumentResumeModel = (ResumeModel) getArguments().getParcelable(RESUME_ARG_KEY);
        // newInstance(null) leaves no resume in the arguments
        if (argumentResumeModel == null) {
            return;
        }
        // From here on the fragment edits the argument instance, and the location buffers are
        // seeded from it so an untouched location is kept on submit.
        resumeModel = argumentResumeModel;
        province.setLength(0);
        province.append(argumentResumeModel.getExpected_job().getLocation().getProvince());
        city.setLength(0);
        city.append(argumentResumeModel.getExpected_job().getLocation().getCity());
        district.setLength(0);
        district.append(argumentResumeModel.getExpected_job().getLocation().getDistrict());

        //技能
        skillsPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getResumeSkills(mActivity)), argumentResumeModel.getSkills());
        skillsPopup.setMaxSelectCout(5);

        tdlResumeinfoName.setText(argumentResumeModel.getFull_name());
        tdlResumeinfoJob.setText(argumentResumeModel.getExpected_job().getName());
        tdlResumeinfoExpectedSalary.setText(String.valueOf(argumentResumeModel.getExpected_job().getSalary()));
        // Shown as "city district"; when both are empty the text is a single space, which trims to
        // empty, so the field stays blank.
        String location = argumentResumeModel.getExpected_job().getLocation()
                .getCity().intern()+" "+argumentResumeModel.getExpected_job().getLocation()
                .getDistrict().intern();
        if (!XTextUtil.isEmpty(location.trim())){
            tdlResumeinfoExpectedLocation.setText(location);
        }

        tdlResumeinfoCareerLength.setText(argumentResumeModel.getCareer_length());
        tdlResumeinfoExpectedProperty.setText(argumentResumeModel.getExpected_job().getProperty());
        tdlResumeinfoStatus.setText(XApplyStatusUtil.getStatusText(argumentResumeModel.getStatus()));

        // A loaded résumé's avatar is already on the server, so its state is set to success
        // without uploading again.
        llResumeinfoAvatar.addImageView(argumentResumeModel.getAvatar().getM().getUrl());
        avatarUploadStatus = UPLOAD_STATUS_SUCCESS;
        tdlResumeinfoSkills.setText(XTextUtil.splice(argumentResumeModel.getSkills(),"、"));
        tdlResumeinfoPhone.setText(String.valueOf(argumentResumeModel.getPhone()));
        tdlResumeinfoWechatNumber.setText(String.valueOf(argumentResumeModel.getWechat_number()));
        // Age 0 is left blank, matching getResumeData, which saves an empty age field as 0.
        tdlResumeInfoIsMale.setText(argumentResumeModel.is_male()?MALE_LABEL:"女");
        if(argumentResumeModel.getAge()!=0){
            tdlResumeinfoAge.setText(String.valueOf(argumentResumeModel.getAge()));
        }
        tdlResumeinfoSpecialty.setText(argumentResumeModel.getSpecialty());
        // The experiences row is shown only for a loaded résumé, labelled by whether it already
        // has experiences.
        llResumeinfoExperiences.setVisibility(View.VISIBLE);
        if (argumentResumeModel.getJob_experiences().size()==0) {
            tvResumeinfoExperiences.setText("+ 添加");
        }else {
            tvResumeinfoExperiences.setText("+ 编辑");
        }

        List<String> pathList = new ArrayList<>();
        for(ImageCollectionModel item:argumentResumeModel.getOpus_images()){
            if(item.getM().getUrl().startsWith("file://")){
                pathList.add(item.getM().getUrl());
            }
            llResumeinfoOpus.addImageView(item.getM().getUrl());
        }
        imagesUploadUtils.initImageCodes(getContext(),pathList,"resume_opus",imagesManyUploadListener);

        tdlResumeInfoArrivalDay.setText(argumentResumeModel.getArrival_day());

        // Runs last, after all required fields and the avatar are set, so submit reflects the
        // loaded data.
        refreshSubmitState();
    }
}
