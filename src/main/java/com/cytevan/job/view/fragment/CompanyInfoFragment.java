/*
 * A form fragment for entering or editing a company's details: text fields, wheel and checkbox
 * popups, a chain switch and up to nine images. initAllData builds the popups, requests region
 * data, fills the form from the argument model and sets the submit button state, and setOnListener
 * then routes each popup result into companyModel and its matching TextView. Picked photos arrive
 * in onActivityResult, are appended to companyModel's images and the image strip, and are handed
 * to imageUploadUtils. Deletions come back from ImageLookActivity with request code 41 and record
 * any existing image ids in deleteImageIds. Submit runs checkData and then passes getCompanyData()
 * to the host activity's OnSubmitListener.
 */
package com.cytevan.job.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.LuBanImagesManyUploadUtils;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.business_center.widgets.popup.MyWheelSelectPopupWindow;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.view.view.popup.BenefitsPopupWindow;
import com.cytevan.job.view.view.popup.OpeningTimePopupWindow;
import com.cytevan.job.view.view.popup.SingleWheelSelectPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyInfoFragment extends BaseFragment implements MyWheel.MyWheelCompleteListener {
    final static String TAG = "CompanyInfoFragment";
    /**
     * Image cap used in two places: the add-image click compares the current count against it, and
     * TakePhotosUtil.showChooseMenu receives it along with that count.
     */
    final static int MAX_IMAGE_COUNT = 9;
    @BindView(R2.id.ll_createcompany_images)
    ImagesHorizontalScrollView llCreatecompanyImages;
    @BindView(R2.id.scrollView)
    SimpleScrollView scrollView;
    @BindView(R2.id.stb_chain_switch)
    SwitchButton stbChainSwitch;
    @BindView(R2.id.tv_createcompany_address)
    EditText tvCreatecompanyAddress;
    @BindView(R2.id.tv_createcompany_location)
    TextView tvCreatecompanyLocation;
    @BindView(R2.id.tv_createcompany_name)
    EditText tvCreatecompanyName;
    @BindView(R2.id.tv_createcompany_tel)
    EditText tvCreatecompanyTel;
    @BindView(R2.id.tv_createcompany_wechat)
    EditText tvCreatecompanyWechat;
    @BindView(R2.id.tv_createcompany_benefit)
    TextView tvCreatecompanyBenefit;
    @BindView(R2.id.tv_createcompany_location_type)
    TextView tvCreatecompanyLocationType;
    @BindView(R2.id.tv_createcompany_company_style)
    TextView tvCreatecompanyCompanyStyle;
    @BindView(R2.id.tv_createcompany_opening_years)
    TextView tvCreatecompanyOpeningYears;
    @BindView(R2.id.tv_createcompany_business)
    TextView tvCreatecompanyBusiness;
    @BindView(R2.id.tv_createcompany_opening_time)
    TextView tvCreatecompanyOpeningTime;
    @BindView(R2.id.tv_createcompany_area)
    TextView tvCreatecompanyArea;
    @BindView(R2.id.tv_createcompany_employee_count)
    TextView tvCreatecompanyEmployeeCount;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    /**
     * Three-level region wheel; onMyWheelCompleteListener on this fragment receives what the user
     * picks.
     */
    MyWheelSelectPopupWindow locationPopup;
    //公司位置选择
    StringBuffer city = new StringBuffer();
    /**
     * The region buffers are cleared and refilled on each wheel pick and appended to in
     * fillCompanyData; getCompanyData copies all three into a new LocationModel.
     */
    StringBuffer province = new StringBuffer();
    StringBuffer district = new StringBuffer();

    /**
     * Working model: fillCompanyData replaces it with a given model, and the popup listeners
     * mutate it. Its image list must stay index-aligned with the image strip's views, because
     * removeImage uses one position for both.
     */
    CompanyModel companyModel = new CompanyModel();
    LuBanImagesManyUploadUtils imageUploadUtils;
    /**
     * Ids of removed images whose id was non-empty. It is exposed by getDeleteImageID and saved
     * under "deleteID".
     */
    List<String> deleteImageIds = new ArrayList<>();
    /**
     * Assigned in onAttach only when the host activity implements OnSubmitListener; while it is
     * null, a submit click passes checkData and then does nothing.
     */
    OnSubmitListener submitListener;
    /**
     * Passed to every initImageCodes call, so uploads started before setImagesManyUpLoadListener
     * runs get whatever value this field held at that moment (null at first).
     */
    LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener uploadListener;

    private BenefitsPopupWindow benefitPopup;
    private SingleWheelSelectPopupWindow locationTypePopup;
    private SingleWheelSelectPopupWindow companyStylePopup;
    private SingleWheelSelectPopupWindow openingYearsPopup;
    private BenefitsPopupWindow businessPopup;
    private OpeningTimePopupWindow openingTimePopup;
    private SingleWheelSelectPopupWindow areaPopup;
    private SingleWheelSelectPopupWindow employeeCountPopup;
    /**
     * Matches only a whole run of ASCII letters, digits, '-' or '_'. Because of '*', the empty
     * string matches too, so deletions get through the WeChat filter.
     */
    private Pattern wechatPattern = Pattern.compile("[-_a-zA-Z0-9]*");

    /**
     * Submit-time checks, separate from isFormValid, which only drives the button. It stops at the
     * first failure with a toast. An empty WeChat or phone skips that field's check. For the
     * phone, "13800000000" passes because it has 11 characters starting with "1", while "0123"
     * fails.
     */
    private boolean checkData(){
        if (tvCreatecompanyName.getText().toString().length() > 15){
            XToastUtil.showToast("店铺名称请控制在15个字内");
            return false;
        }
        if (tvCreatecompanyAddress.getText().toString().length() > 30){
            XToastUtil.showToast("店铺地址请控制在30个字内");
            return false;
        }
        if (!XTextUtil.isEmpty(tvCreatecompanyWechat.getText().toString())){
            if (tvCreatecompanyWechat.getText().toString().length() > 20){
                XToastUtil.showToast("微信请控制在20个字符内");
                return false;
            }
        }
        if (!XTextUtil.isEmpty(tvCreatecompanyTel.getText().toString())){
            if (tvCreatecompanyTel.getText().toString().length()!= 11 || !tvCreatecompanyTel.getText().toString().startsWith("1")){
                XToastUtil.showToast("电话格式不正确");
                return false;
            }
        }
        return true;
    }
    /**
     * Stores company.clone() under the class's simple name. A null company leaves no entry, but
     * the bundle is still set, so getArguments() in initAllData is non-null.
     */
    public static CompanyInfoFragment newInstance(CompanyModel company){
        Bundle bundle = new Bundle();
        if (company != null){
            bundle.putParcelable(CompanyInfoFragment.class.getSimpleName(), (CompanyModel) company.clone());
        }
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds a thumbnail and re-evaluates the submit button. It returns without change when the
     * image strip has no children.
     */
    public void addImage(String image){
        if (llCreatecompanyImages.getChildCount() == 0) {
            return;
        }
        llCreatecompanyImages.addImageView(image);
        setSubmitView(isFormValid(),tvSubmit);
    }

    public void cleanDeleteImageID(){
        if (deleteImageIds != null){
            deleteImageIds.clear();
        }
    }
    /**
     * Clears the upload helper's image collection list; this does nothing before initAllData
     * creates the helper.
     */
    public void cleanImageCodes(){
        if (imageUploadUtils != null){
            imageUploadUtils.getImageeCollectList().clear();
        }
    }
    /**
     * Copies the typed fields and the region buffers into companyModel. A fresh LocationModel is
     * built on each call, so only detail, district, city and province are set on it. Popup-driven
     * fields are already in the model through their listeners. It returns the field itself, not a
     * copy.
     */
    public CompanyModel getCompanyData(){
        companyModel.setName(tvCreatecompanyName.getText().toString());
        LocationModel locationModel = new LocationModel();
        locationModel.setDetail(tvCreatecompanyAddress.getText().toString());
        locationModel.setDistrict(district.toString());
        locationModel.setCity(city.toString());
        locationModel.setProvince(province.toString());
        companyModel.setLocation(locationModel);
        companyModel.setContact(tvCreatecompanyTel.getText().toString());
        companyModel.setWechat_number(tvCreatecompanyWechat.getText().toString());
        return companyModel;
    }

    /**
     * Falls back to an empty list before initAllData has created imageUploadUtils.
     */
    public List<String> getCompanyDataImages(){
        if (imageUploadUtils != null){
            return imageUploadUtils.getImageCodes();
        }else {
            return new ArrayList<>();
        }
    }
    public List<String> getDeleteImageID(){
        return deleteImageIds;
    }

    /**
     * Unlike getCompanyDataImages, this has no null check, so it needs initAllData to have run.
     */
    public LuBanImagesManyUploadUtils.UploadStatus getUploadStatus(){
        return imageUploadUtils.checkImagesUpload(mActivity);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            submitListener = (OnSubmitListener) activity;
        } catch (ClassCastException e) {
            XLogUtil.log().e(activity.toString()
                    + " must implement OnSubmitListener");
        }
    }

    public interface OnSubmitListener{
        void onSubmit(CompanyModel companyModel);
    }

    /**
     * One handler for every bound view, dispatched on the view id. Only the location and benefit
     * branches close the keyboard first. The location and benefit popups are centred, while the
     * rest open at the bottom. Each null check skips a popup that has not been built yet.
     */
    @OnClick({R2.id.tv_createcompany_location, R2.id.tv_submit, R2.id.tv_createcompany_benefit, R2.id.tv_createcompany_location_type, R2.id.tv_createcompany_company_style, R2.id.tv_createcompany_opening_years, R2.id.tv_createcompany_business, R2.id.tv_createcompany_opening_time, R2.id.tv_createcompany_area, R2.id.tv_createcompany_employee_count})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_createcompany_location) {
            XKeyboardUtil.closeKeyboard(mActivity);
            if (locationPopup != null) {
                locationPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
            }
        } else if (id == R.id.tv_submit) {
            // A checkData failure has already shown its toast, so nothing else happens here.
            if (checkData()) {
                if (submitListener != null) {
                    submitListener.onSubmit(getCompanyData());
                }
            }

        } else if (id == R.id.tv_createcompany_benefit) {
            XKeyboardUtil.closeKeyboard(mActivity);
            if (benefitPopup != null) {
                benefitPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_location_type) {
            if (locationTypePopup != null) {
                locationTypePopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_company_style) {
            if (companyStylePopup != null) {
                companyStylePopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_opening_years) {
            if (openingYearsPopup != null) {
                openingYearsPopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_business) {
            if (businessPopup != null) {
                businessPopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_opening_time) {
            if (openingTimePopup != null) {
                openingTimePopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_area) {
            if (areaPopup != null) {
                areaPopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_createcompany_employee_count) {
            if (employeeCountPopup != null) {
                employeeCountPopup.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.createcompanyactivity_main;
    }

    @Override
    public void initAllData() {
        locationPopup = new MyWheelSelectPopupWindow(getContext());
        locationPopup.setOnMyWeelCompleteListener(this);
        locationTypePopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getLocationType(mActivity)));
        companyStylePopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getCompanyStyle(mActivity)));
        openingYearsPopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getOpeningYear(mActivity)));
        areaPopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getCompanyAreaCount(mActivity)));
        employeeCountPopup = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getEmployeeCount(mActivity)));
        imageUploadUtils = new LuBanImagesManyUploadUtils();
        loadRegionData();
        // Reads the argument under the same key newInstance writes. An absent entry gives null,
        // which sends fillCompanyData down its default-popup path.
        fillCompanyData((CompanyModel) getArguments().getSerializable(CompanyInfoFragment.class.getSimpleName()));
        setSubmitView(isFormValid(),tvSubmit);
    }

    @Override
    public void findIdByView(View mainView) {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 41 && data != null) {
            //删除图片
            if (data.getStringArrayListExtra("deletePath") != null) {
                ArrayList<String> deleteImages = data.getStringArrayListExtra("deletePath");
                if (deleteImages != null) {
                    for (int i = 0; i < deleteImages.size(); i++) {
                        // Each deleted path is dropped from the pending upload codes first.
                        // removeImage then takes it off the strip and the model and records its
                        // server id.
                        imageUploadUtils.removeImageCodes(deleteImages.get(i));
                        removeImage(deleteImages.get(i));
                    }
                }
            }
        } else {

            List<String> files = TakePhotosUtil.onActivityResult(mActivity, requestCode, resultCode, data);
            if (files == null || files.size() == 0) return;
            for (int i = 0; i < files.size(); i++) {
                String imageUrl = "file://" + files.get(i);
                // The model entry and the thumbnail are appended in the same loop pass, keeping
                // their indexes paired for removeImage. The ImageModel's second argument is null
                // for a local image.
                companyModel.getImages().add(new ImageCollectionModel(new ImageModel(imageUrl, null)));
                addImage(imageUrl);
            }
            // Starts uploads for this batch of raw paths under the "company_image" tag, reporting
            // to uploadListener.
            imageUploadUtils.initImageCodes(getContext(),files, "company_image", uploadListener);
        }
    }

    /**
     * Counterpart of onFramentSaveInstanceState, read under the same keys. A null bundle is
     * ignored. A missing "deleteID" entry leaves an empty list, so later add calls on
     * deleteImageIds never hit null.
     */
    public void onFramentViewStateRestored(Bundle saveInstanceState) {
        if (saveInstanceState == null) return;
        CompanyModel companyModel = saveInstanceState.getParcelable("companyModel");
        fillCompanyData(companyModel);
        deleteImageIds = (List<String>) saveInstanceState.getSerializable("deleteID");
        if (deleteImageIds == null) {
            deleteImageIds = new ArrayList<>();
        }

    }

    /**
     * The keys "companyModel" and "deleteID" must match those read in onFramentViewStateRestored.
     */
    public void onFramentSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        outState.putParcelable("companyModel", companyModel);
        outState.putSerializable("deleteID", (Serializable) deleteImageIds);
    }

    @Override
    public void onMyWheelCompleteListener(Map<String, MyWeelResult> map) {
        province.setLength(0);
        city.setLength(0);
        district.setLength(0);
        if (map.containsKey("vaule1")) {
            province.append(map.get("vaule1").getName() + "");
        }
        if (map.containsKey("vaule2")) {
            city.append(map.get("vaule2").getName() + "");
        }
        if (map.containsKey("vaule3")) {
            district.append(map.get("vaule3").getName() + "");
        }

        // For example, a city "A" and a district "不限" give "A 不限", which is stripped to "A".
        tvCreatecompanyLocation.setText(replaceChinaRegionUnlimitedAreaFied(city.toString() + " " + district.toString()));
        setSubmitView(isFormValid(),tvSubmit);
    }

    /**
     * Scans the strip's content views for a tag equal to imageUrl. The loop does not break, so the
     * last match wins. That one position indexes both the view and companyModel's images, guarded
     * by the model list size. If nothing matches, only the submit state is refreshed.
     */
    public void removeImage(final String imageUrl) {
        int position = -1;
        for (int i = 0; i < llCreatecompanyImages.getImageContentView().getChildCount(); i++) {
            View child = llCreatecompanyImages.getImageContentView().getChildAt(i);
            if (child.getTag() != null && child.getTag().equals(imageUrl)) {
                position = i;
            }
        }
        if (position != -1 && position < companyModel.getImages().size()) {
            String deleteImageId = companyModel.getImages().get(position).getImage_id();
            if (!XTextUtil.isEmpty(deleteImageId)) {
                // Only images that carry an id are recorded; a locally added image has no id, so
                // nothing is queued for it.
                deleteImageIds.add(deleteImageId);
            }
            llCreatecompanyImages.removeViewAt(position);
            companyModel.getImages().remove(position);
        }
        setSubmitView(isFormValid(),tvSubmit);
    }
    /**
     * Strips three placeholder texts; the first one includes its leading space, so "A 不限" becomes
     * "A". Input that XTextUtil.isEmpty reports as empty gives "".
     */
    public String replaceChinaRegionUnlimitedAreaFied(String region){
        if (!XTextUtil.isEmpty(region)){
            return region.replace(" 不限","").replace("请选择","").replace("暂不知道","");
        }
        return "";
    }
    public void setImagesManyUpLoadListener( LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener uploadListener){
        this.uploadListener = uploadListener;
    }
    @Override
    public void setOnListener() {
        llCreatecompanyImages.setOnItemListener(new ImagesHorizontalScrollView.OnItemListener() {
            @Override
            public void OnItemClick(View textView, String imagesUrl) {

                // The position defaults to 0 when no model image has the clicked URL; for
                // duplicates, the last match wins.
                int position = 0;
                for (int i = 0; i < companyModel.getImages().size(); i++) {
                    if (imagesUrl != null) {
                        if (companyModel.getImages().get(i).getM().getUrl().equals(imagesUrl)) {
                            position = i;
                        }
                    }
                }
                // The request code 41 here is the one onActivityResult matches to read back the
                // "deletePath" list.
                ImageLookActivity.goActivity(mActivity, new ImageLookIntent(position,  ImageLookActivity.ImageLookType.images_delete, companyModel.getImages()), 41);
            }
        });

        scrollView.setOnScrollChangedListener(new SimpleScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll movement hides the soft keyboard.
                XKeyboardUtil.closeKeyboard(mActivity);
            }
        });
        llCreatecompanyImages.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The equality check against 9 blocks a tenth pick. The chooser also gets the
                // current count, so it can limit how many more may be chosen.
                if (companyModel.getImages().size() == MAX_IMAGE_COUNT) {
                    XToastUtil.showToast("最多上传9张");
                } else {
                    TakePhotosUtil.showChooseMenu(mActivity, companyModel.getImages().size(),MAX_IMAGE_COUNT);

                }
            }
        });
        // Only the name and address are watched as the user types; location and image changes
        // refresh the button in their own callbacks, and the phone and WeChat fields do not affect
        // isFormValid.
        tvCreatecompanyName.addTextChangedListener(new SubmitTextWatcher());
        tvCreatecompanyAddress.addTextChangedListener(new SubmitTextWatcher());
        stbChainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                companyModel.setIs_chain(isChecked);
            }
        });
        locationTypePopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String content) {
                companyModel.setLocation_type(content);
                tvCreatecompanyLocationType.setText(content);
            }
        });
        companyStylePopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String content) {
                companyModel.setStyle(content);
                tvCreatecompanyCompanyStyle.setText(content);
            }
        });
        openingYearsPopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String content) {
                companyModel.setOpening_years(content);
                tvCreatecompanyOpeningYears.setText(content);
            }
        });
        areaPopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String content) {
                companyModel.setArea(content);
                tvCreatecompanyArea.setText(content);
            }
        });
        employeeCountPopup.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String content) {
                companyModel.setEmployee(content);
                tvCreatecompanyEmployeeCount.setText(content);
            }
        });
        // The business and benefit selections are stored as lists and displayed joined by "、".
        businessPopup.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> list) {
                companyModel.setBusinesses(list);
                tvCreatecompanyBusiness.setText(XTextUtil.splice(list, "、"));
            }
        });
        benefitPopup.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> list) {
                companyModel.setBenefits(list);
                tvCreatecompanyBenefit.setText(XTextUtil.splice(list, "、"));
            }
        });
        openingTimePopup.setOnSelectCompleteListener(new OpeningTimePopupWindow.OnSelectCompleteListener() {
            @Override
            public void OnSelectCompleteListener(String start, String end) {
                companyModel.setStart_time_string(start);
                companyModel.setEnd_time_string(end);
                // The display reads "start-end"; for a new company, the popup was built with
                // "10:00" and "22:00".
                tvCreatecompanyOpeningTime.setText(start + "-" + end);
            }
        });
        // The filter sees each inserted chunk. If any character falls outside wechatPattern, the
        // whole chunk is rejected with a toast; for example, pasting "ab c" is dropped because of
        // the space. Returning source keeps the text as typed.
        tvCreatecompanyWechat.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = wechatPattern.matcher(source);
                if(!matcher.matches()){
                    XToastUtil.showToast("请输入正确格式的微信号");
                    return "";
                }
                return source;
            }
        }});
    }
    /**
     * Enabled state, clickability and background colour always change together, switching between
     * main_color and pink_ff5577_60.
     */
    public void setSubmitView(boolean allHasText,View view){
        view.setEnabled(allHasText);
        view.setClickable(allHasText);
        if (allHasText){
            view.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        }else {
            view.setBackgroundColor(XResourcesUtil.getColor(R.color.pink_ff5577_60));
        }
    }

    /**
     * The button needs a name, a location label, an address and at least one image. Phone, WeChat
     * and the popup fields are not required here.
     */
    private boolean isFormValid(){
        if (XTextUtil.isEmpty(tvCreatecompanyName.getText().toString())){
            return false;
        }

        if (XTextUtil.isEmpty(tvCreatecompanyLocation.getText().toString())){
            return false;
        }
        if (XTextUtil.isEmpty(tvCreatecompanyAddress.getText().toString())){
            return false;
        }
        return !companyModel.getImages().isEmpty();
    }
    /**
     * 加载展示的地区
     */
    void loadRegionData() {
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regionModelResults) {
                    locationPopup.initData(locationPopup.LocationDataToMyWheelData(regionModelResults), 3, null, null, null);
            }
        });
    }

    /**
     * With null, it builds the three popups with no preselection and opening times
     * "10:00"–"22:00", leaving companyModel untouched. Otherwise it adopts the given model,
     * preselects the popups from it, and fills every field. The region buffers are appended to,
     * not cleared.
     */
    void fillCompanyData(CompanyModel companyModel) {
        if (companyModel == null){
            benefitPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobBenefits(mActivity)), null);
            businessPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getBusiness(mActivity)), null);
            openingTimePopup = new OpeningTimePopupWindow(mActivity, "10:00", "22:00");
        }else {
            benefitPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobBenefits(mActivity)), companyModel.getBenefits());
            businessPopup = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getBusiness(mActivity)), companyModel.getBusinesses());
            openingTimePopup = new OpeningTimePopupWindow(mActivity, companyModel.getStart_time_string(), companyModel.getEnd_time_string());
            this.companyModel = companyModel;


            stbChainSwitch.setChecked(companyModel.isIs_chain());
            tvCreatecompanyName.setText(companyModel.getName());
            // The label is set only when the city and district, joined by a space and trimmed, are
            // non-empty. Empty city and district give " ", which trims to "", so the label stays
            // blank.
            if (!XTextUtil.isEmpty((companyModel.getLocation().getCity().intern()+" "+companyModel.getLocation().getDistrict().intern()).trim())){
                tvCreatecompanyLocation.setText(companyModel.getLocation().getCity() + " " + companyModel.getLocation().getDistrict());
            }
            tvCreatecompanyAddress.setText(companyModel.getLocation().getDetail());
            tvCreatecompanyTel.setText(companyModel.getContact());
            tvCreatecompanyWechat.setText(companyModel.getWechat_number());
            tvCreatecompanyCompanyStyle.setText(companyModel.getStyle());
            tvCreatecompanyArea.setText(companyModel.getArea());
            tvCreatecompanyLocationType.setText(companyModel.getLocation_type());
            tvCreatecompanyEmployeeCount.setText(companyModel.getEmployee());
            tvCreatecompanyOpeningYears.setText(companyModel.getOpening_years());
            tvCreatecompanyOpeningTime.setText(companyModel.getStart_time_string() + "-" + companyModel.getEnd_time_string());
            city.append(companyModel.getLocation().getCity());
            province.append(companyModel.getLocation().getProvince());
            district.append(companyModel.getLocation().getDistrict());
            tvCreatecompanyBenefit.setText(XTextUtil.splice(companyModel.getBenefits(), "、"));
            tvCreatecompanyBusiness.setText(XTextUtil.splice(companyModel.getBusinesses(), "、"));
            List<String> images = new ArrayList<>();
            for (ImageCollectionModel imageCollectionModel : companyModel.getImages()) {
                if (imageCollectionModel.getM().getUrl().startsWith("file://")) {
                    images.add(imageCollectionModel.getM().getUrl());
                }
                // If the strip has no children, the method returns at once, which also skips the
                // initImageCodes call below.
                if (llCreatecompanyImages.getChildCount() == 0) {
                    return;
                }
                llCreatecompanyImages.addImageView(imageCollectionModel.getM().getUrl());
                setSubmitView(isFormValid(),tvSubmit);
            }
            // Starts uploads for the local images restored from the model, under the same
            // "company_image" tag.
            imageUploadUtils.initImageCodes(getContext(),images, "company_image", uploadListener);
        }

    }
    /**
     * Refreshes the submit button after each edit of the name or address; the other two callbacks
     * do nothing.
     */
    class SubmitTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setSubmitView(isFormValid(),tvSubmit);
        }
    }
}
