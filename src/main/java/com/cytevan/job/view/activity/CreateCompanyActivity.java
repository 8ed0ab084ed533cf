/*
 * Screen for creating a company record: the user types a name and a detailed address, picks a
 * region on a wheel popup and attaches up to nine photos, and submit then hands one CompanyModel
 * to the presenter. The three StringBuffers hold the current region pick. They are seeded from the
 * cached map location and overwritten by the wheel callback, and they are read again when the
 * region list arrives and when submit builds the LocationModel. The company's image list is kept
 * in step with the image strip by the add and delete paths in onActivityResult. Every edit, wheel
 * pick and image change reruns checkBeforeSubmit to enable or grey out the submit button.
 * Presenter callbacks finish the screen and, when a company id is present, open job creation.
 */
package com.cytevan.job.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.business_center.widgets.popup.MyWheelSelectPopupWindow;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.presenter.CreateCompanyProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建企业页
 *
 */
public class CreateCompanyActivity extends AbsMvpActivity<CreateCompanyProtocol.Presenter> implements CreateCompanyProtocol.View {

    /**
     * Region parts of the current pick. Each writer clears all three with setLength(0) before
     * appending, so a level that is left out ends up empty rather than keeping an older value.
     */
    private StringBuffer mCityBuffer = new StringBuffer();
    private StringBuffer mProvinceBuffer = new StringBuffer();
    private StringBuffer mDistrictBuffer = new StringBuffer();

    @BindView(R2.id.sv_company) SimpleScrollView svCompany;
    @BindView(R2.id.tv_name) EditText tvName;
    @BindView(R2.id.tv_location) TextView tvLocation;
    @BindView(R2.id.tv_address) EditText tvAddress;
    @BindView(R2.id.lyt_images) ImagesHorizontalScrollView lytImages;
    @BindView(R2.id.tv_submit) TextView tvSubmit;

    /** 图片计数tag */
    private int imageCountTag;

    /**
     * Created in initView and shown when the location field is tapped; it stays null until
     * initView has run, which is why onClick checks for null.
     */
    private MyWheelSelectPopupWindow mWheelPopupWindow;

    /**
     * Filled in at submit. Its image list also serves as the photo count for the nine-image cap
     * and for the submit-enabled check.
     */
    private CompanyModel company = new CompanyModel();

    /**
     * map集合的key
     */
    private static final String PROVINCE_MAP_KEY = "vaule1";
    /**
     * Keys looked up in the wheel's result map for the province (above), city and district levels.
     * They are used exactly as spelled.
     */
    private static final String CITY_MAP_KEY = "vaule2";
    private static final String DISTRICT_MAP_KEY = "vaule3";

    /**
     * Limits count String.length() characters. Only checkData enforces them, at submit time and
     * not while typing.
     */
    private static final int COMPANY_NAME_SIZE_MAX = 15;
    private static final int COMPANY_ADDRESS_SIZE_MAX = 30;

    /**
     * 跳转
     */
    public static void goActivity(Context context) {
        // Returns without navigating when the suspected-user dialog was shown. The trailing true
        // differs from the false passed after a server rejection in onPostCompanyError.
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(context, context.getResources().getString(R.string.suspected_create_company_text), true)) {
            return;
        }
        Intent intent = new Intent(context, CreateCompanyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Intent extra key for the flag given to the two-argument goActivity.
     */
    public static final String SWITCH_IDENTITY = "isSwitchIdentity";
    public static void goActivity(Context context, boolean isSwitchIdentity) {
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(context, context.getResources().getString(R.string.suspected_create_company_text), true)) {
            return;
        }
        Intent intent = new Intent(context, CreateCompanyActivity.class);
        intent.putExtra(SWITCH_IDENTITY, isSwitchIdentity);
        context.startActivity(intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_create_company;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // The fixed labels and the identity argument go to the enter/exit event delegate exactly
        // as written.
        ArrayMap<String,String> customArgs = new ArrayMap<>();
        customArgs.put("identity","招聘方");
        return new EnterOutEventDelegate("创建/编辑店铺页","创建", customArgs);
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        // Any scroll of the form closes the soft keyboard.
        svCompany.setOnScrollChangedListener(new SimpleScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int old_l, int old_t) {
                XKeyboardUtil.closeKeyboard(mActivity);
            }
        });

        mWheelPopupWindow = new MyWheelSelectPopupWindow(this);

        // Only city and district are shown in tvLocation, joined by a space; province is kept for
        // submit. For example, city A with district "不限" gives "A 不限", which
        // replaceChinaRegionUnlimitedAreaField turns into "A". The button state is then
        // recomputed, because tvLocation takes part in checkBeforeSubmit.
        mWheelPopupWindow.setOnMyWeelCompleteListener(new MyWheel.MyWheelCompleteListener() {
            @Override
            public void onMyWheelCompleteListener(Map<String, MyWeelResult> hashMap) {
                mProvinceBuffer.setLength(0);
                mCityBuffer.setLength(0);
                mDistrictBuffer.setLength(0);
                if (hashMap.containsKey(PROVINCE_MAP_KEY)) {
                    mProvinceBuffer.append(hashMap.get(PROVINCE_MAP_KEY).getName());
                }
                if (hashMap.containsKey(CITY_MAP_KEY)) {
                    mCityBuffer.append(hashMap.get(CITY_MAP_KEY).getName());
                }
                if (hashMap.containsKey(DISTRICT_MAP_KEY)) {
                    mDistrictBuffer.append(hashMap.get(DISTRICT_MAP_KEY).getName());
                }
                tvLocation.setText(replaceChinaRegionUnlimitedAreaField(mCityBuffer.toString() + " " + mDistrictBuffer.toString()));
                setSubmitView(checkBeforeSubmit(),tvSubmit);
            }
        });

        // Runs after the wheel listener is set. It may prefill tvLocation from the cached location
        // before the text watchers are attached.
        loadWheelPopupData();

        lytImages.setOnItemListener(new ImagesHorizontalScrollView.OnItemListener() {
            @Override
            public void OnItemClick(View v, String path) {
                int position = 0;
                // Finds the tapped URL's index in the model list. The last match wins, and a null
                // or unmatched path falls back to index 0.
                for (int i = 0; i < company.getImages().size(); i++) {
                    if (path != null && company.getImages().get(i).getM().getUrl().equals(path)) {
                        position = i;
                    }
                }
                // Request code 41 is what onActivityResult uses to recognise the image viewer's
                // delete result.
                ImageLookActivity.goActivity(mActivity, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images_delete, company.getImages()), 41);
            }
        });

        lytImages.setAddImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps photos at nine. The chooser gets the current count and the maximum, for
                // example 4 and 9 when four images are attached.
                if (company.getImages().size() == 9) {
                    XToastUtil.showToast("最多上传9张");
                } else {
                    TakePhotosUtil.showChooseMenu(mActivity, company.getImages().size(), 9);
                }
            }
        });

        tvName.addTextChangedListener(textWatcher);
        tvAddress.addTextChangedListener(textWatcher);
    }

    /**
     * 加载选择器数据
     */
    private void loadWheelPopupData() {
        // Prefills the region only when the cached location has a non-empty city. Any empty
        // province or district leaves its buffer empty.
        LocationModel myAddress = BaiDuMapUtilInit.getInstance().getMapCache();
        if (myAddress != null && XTextUtil.isNotEmpty(myAddress.getCity())) {
            String pro = myAddress.getProvince();
            String city = myAddress.getCity();
            String dis = myAddress.getDistrict();
            mProvinceBuffer.setLength(0);
            mCityBuffer.setLength(0);
            mDistrictBuffer.setLength(0);
            if (XTextUtil.isNotEmpty(pro)) {
                mProvinceBuffer.append(pro);
            }
            if (XTextUtil.isNotEmpty(city)) {
                mCityBuffer.append(city);
            }
            if (XTextUtil.isNotEmpty(dis)) {
                mDistrictBuffer.append(dis);
            }
            tvLocation.setText(replaceChinaRegionUnlimitedAreaField(mCityBuffer.toString() + " " + mDistrictBuffer.toString()));
        }
        // The region list arrives asynchronously. The buffers are read only when it arrives, so a
        // pick made before then is what initData receives along with the converted list.
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> regionModelResults) {
                mWheelPopupWindow.initData(mWheelPopupWindow.LocationDataToMyWheelData(regionModelResults), 3, mProvinceBuffer.toString(), mCityBuffer.toString(), mDistrictBuffer.toString());
            }
        });

    }

    @OnClick({R2.id.tv_location, R2.id.tv_submit})
    void onClick(View v) {
        // Drops clicks that XViewUtil.isValidClick rejects before any dispatch.
        if (!XViewUtil.isValidClick(v)) return;

        int i = v.getId();
        if (i == R.id.tv_location) {
            XKeyboardUtil.closeKeyboard(mActivity);
            int x = 0, y = 0;
            if (mWheelPopupWindow != null) {
                mWheelPopupWindow.showAtLocation(svCompany, Gravity.CENTER, x, y);
            }

        } else if (i == R.id.tv_submit) {
            // checkData is the real gate and shows toasts; the button state set by
            // checkBeforeSubmit only enables or disables the button.
            if (checkData()) {
                submit();
            }
        }
    }

    /**
     * 检查数据
     */
    private boolean checkData() {
        // Checks run in order and stop at the first failure, so only one toast appears. For
        // example, an empty name together with a 40-character address reports only the name.
        if (XTextUtil.isEmpty(tvName.getText().toString())) {
            XToastUtil.showToast("请输入店铺名称");
            return false;
        }

        if (tvName.getText().toString().length() > COMPANY_NAME_SIZE_MAX) {
            XToastUtil.showToast("店铺名称请控制在"+COMPANY_NAME_SIZE_MAX+"个字内");
            return false;
        }

        if (XTextUtil.isEmpty(tvAddress.getText().toString())) {
            XToastUtil.showToast("请输入店铺地址");
            return false;
        }

        if (tvAddress.getText().toString().length() > COMPANY_ADDRESS_SIZE_MAX) {
            XToastUtil.showToast("店铺地址请控制在"+COMPANY_ADDRESS_SIZE_MAX+"个字内");
            return false;
        }

        return true;
    }


    /**
     * 提交
     */
    private void submit() {
        // Builds a new LocationModel on every submit from the address field and the current
        // buffers. It sets that model and the name on the shared company, then passes the same
        // object, with its images, to the presenter. Results come back through the View callbacks
        // below.
        XKeyboardUtil.closeKeyboard(mContext);

        // set data
        company.setName(tvName.getText().toString());
        LocationModel locationModel = new LocationModel();
        locationModel.setDetail(tvAddress.getText().toString());
        locationModel.setDistrict(mDistrictBuffer.toString());
        locationModel.setCity(mCityBuffer.toString());
        locationModel.setProvince(mProvinceBuffer.toString());
        company.setLocation(locationModel);
        getPresenter().postUserCompanies(company);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 41 with data means the image viewer returned, and each path in its deletePath list
        // is removed. Any other code, or 41 without data, goes to TakePhotosUtil to collect the
        // picked photo paths.
        if(requestCode == 41 && data != null){
            // delete
            if (data.getStringArrayListExtra("deletePath") != null) {
                ArrayList<String> deleteImages = data.getStringArrayListExtra("deletePath");
                if (deleteImages != null) {
                    for (int i = 0; i < deleteImages.size(); i++) {
                        removeImage(deleteImages.get(i));
                    }
                }
            }
        } else {
            // add images
            List<String> photoPathList = TakePhotosUtil.onActivityResult(mActivity, requestCode, resultCode, data);

            if(photoPathList==null || photoPathList.size()==0){
                return;
            }

            for (int i = 0; i < photoPathList.size(); i++) {
                String pathFile = "file://" + photoPathList.get(i);
                company.getImages().add(new ImageCollectionModel(new ImageModel(pathFile, null)));
                // The tag is imageCountTag plus the loop index, and addImage stores it. After the
                // loop, imageCountTag therefore holds the last value used.
                addImage(pathFile,(imageCountTag+i));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow and the back key both go to the exit confirmation instead of
            // closing at once.
            case android.R.id.home:
                showConfirmDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    /**
     * 确认弹框
     */
    void showConfirmDialog() {
        // Only the second button has a callback, which logs the close event and finishes the
        // screen; cancel passes null.
        XAlertDialogUtil.myAlertDialog(mContext, "", "退出此次创建?", "取消", null,"退出", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onEvent("clickCloseOnCompanyInfoPage", "type","创建");
                finish();
            }
        });
    }


    /**
     * 添加图片
     */
    private void addImage(String imageUrl,int newCountTag) {
        // Returns early when the strip has no child views, before the tag and the button state are
        // updated.
        if (lytImages.getChildCount() == 0) return;

        imageCountTag = newCountTag;
        lytImages.addImageView(imageUrl);

        setSubmitView(checkBeforeSubmit(), tvSubmit);
    }

    /**
     * 根据url移除图片
     *
     * @param url url
     */
    void removeImage(String url) {
        // Scans the strip's image container for a child whose tag equals the URL; the last match
        // wins. The view and the model entry are removed at that same index only when a match
        // exists and the index is inside the model list. The button state is refreshed either way.
        int position = -1;
        // 计算图片位置
        for (int i = 0; i < lytImages.getImageContentView().getChildCount(); i++) {
            View image = lytImages.getImageContentView().getChildAt(i);
            if (image.getTag() != null && image.getTag().equals(url)) {
                position = i;
            }
        }

        // 移除
        if (position != -1 && position < company.getImages().size()) {
            lytImages.removeViewAt(position);
            company.getImages().remove(position);
        }

        setSubmitView(checkBeforeSubmit(), tvSubmit);
    }

    /**
     * 提交前判断
     *
     * @return 检查状态
     */
    private boolean checkBeforeSubmit() {
        // Submit is enabled only when the name, the displayed location and the address are
        // non-empty and at least one image exists. Length limits are left to checkData.
        if (XTextUtil.isEmpty(tvName.getText().toString())) return false;
        if (XTextUtil.isEmpty(tvLocation.getText().toString())) return false;
        if (XTextUtil.isEmpty(tvAddress.getText().toString())) return false;
        if (company.getImages().isEmpty()) return false;
        return true;
    }

    /**
     * Shared by both EditTexts. Only afterTextChanged acts, recomputing the button after every
     * edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setSubmitView(checkBeforeSubmit(), tvSubmit);
        }
    };


    @Override
    public void onPostUserCompaniesComplete(int companyId_result) {
        // Acts only if the presenter's model has a company id, and the screen finishes either way.
        // On success it updates the recruit identity, posts a refresh event, starts the image
        // upload and opens job creation for that id.
        if (getPresenter().getCompanyModel() != null && XTextUtil.isNotEmpty(getPresenter().getCompanyModel().getCompany_id())) {
            XRecruitmentIdentityUtil.updateRecruitIdentity(1);
            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
            getPresenter().uploadImages();
            CreateJobActivity.goActivity(mActivity, getPresenter().getCompanyModel().getCompany_id(), true);
        }
        finish();
    }

    @Override
    public void onPostCompanyError(int errCode) {
        // Only error code 80004 shows the suspected-user dialog, with false as the last argument;
        // other codes show nothing here.
        if (errCode == 80004) {
            XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_create_company_text), false);
        }
    }

    @Override
    public void onSwitchIdentityComplete(int companyId_result){
        // Same flow as onPostUserCompaniesComplete, except that it also disallows identity changes
        // and posts RecruitmentRelatedChangedEvent instead of the refresh event.
        if (getPresenter().getCompanyModel() != null && XTextUtil.isNotEmpty(getPresenter().getCompanyModel().getCompany_id())) {
            XRecruitmentIdentityUtil.updateRecruitIdentity(1);
            XRecruitmentIdentityUtil.updateChangeIdentityAllow(false);
            EventBus.getDefault().post(new RecruitmentRelatedChangedEvent());
            getPresenter().uploadImages();
            CreateJobActivity.goActivity(mActivity, getPresenter().getCompanyModel().getCompany_id(), true);
        }
        finish();
    }


    /**
     * 去除当前地段字符串中的“不限”“请选择”“暂不知道”
     *
     * @param strArea 传入的地段text
     */
    public String replaceChinaRegionUnlimitedAreaField(String strArea) {
        // Returns an empty string for empty input. " 不限" is removed only together with its leading
        // space, while "请选择" and "暂不知道" are removed anywhere. For example, "请选择 请选择" becomes a
        // single space.
        String resultStr = "";
        if (!XTextUtil.isEmpty(strArea)) {
            resultStr = strArea.replace(" 不限", "")
                    .replace("请选择", "")
                    .replace("暂不知道", "");
        }
        return resultStr;
    }


    /**
     * Sets enabled and clickable together and switches between two colour resources.
     */
    public void setSubmitView(boolean isTrue, View view) {
        view.setEnabled(isTrue);
        view.setClickable(isTrue);
        if (isTrue) view.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        else view.setBackgroundColor(XResourcesUtil.getColor(R.color.pink_ff5577_60));
    }
}
