/*
 * Lets a user fill in optional store details for the company whose id arrives in the launching
 * intent, then submits them through the presenter. initData builds a CompanyModel holding only
 * that id, and initView creates one popup per choice field whose callbacks write the chosen value
 * into that model and echo it in the matching TextView. Phone and WeChat text are not synced live;
 * putCompany copies them into the model just before submit. The presenter reports back through
 * onPostCompanyComplete, which closes the screen with RESULT_OK only on code 1.
 */
package com.cytevan.job.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.SimpleScrollView;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.CompleteCompanyInfoProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.view.view.popup.BenefitsPopupWindow;
import com.cytevan.job.view.view.popup.OpeningTimePopupWindow;
import com.cytevan.job.view.view.popup.SingleWheelSelectPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 类描述：完善店铺资料页
 */
public class CompleteCompanyInfoActivity extends AbsMvpActivity<CompleteCompanyInfoProtocol.Presenter> implements CompleteCompanyInfoProtocol.View {

    /**
     * Intent extra key that goActivity writes and initData reads; both sides must use this same
     * constant.
     */
    private final static String ENTER_KEY_COMPANY_ID = "JobModule:CompanyId";
    @BindView(R2.id.sv_company)
    SimpleScrollView svCompany;
    @BindView(R2.id.tv_tel)
    EditText tvTel;
    @BindView(R2.id.tv_wechat)
    EditText tvWechat;
    @BindView(R2.id.tv_benefit)
    TextView tvBenefit;
    @BindView(R2.id.tv_location_type)
    TextView tvLocationType;
    @BindView(R2.id.tv_company_style)
    TextView tvCompanyStyle;
    @BindView(R2.id.tv_opening_years)
    TextView tvOpeningYears;
    @BindView(R2.id.tv_business)
    TextView tvBusiness;
    @BindView(R2.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_employee_count)
    TextView tvEmployeeCount;
    @BindView(R2.id.stb_chain_switch)
    SwitchButton stbChainSwitch;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;

    /**
     * The popups are built once in initView and reused on every tap, so a later selection replaces
     * the earlier value in both the model and the label.
     */
    private BenefitsPopupWindow benefitPopupWindow;
    private BenefitsPopupWindow businessPopupWindow;
    private OpeningTimePopupWindow openingTimePopupWindow;
    private SingleWheelSelectPopupWindow locationTypePopupWindow;
    private SingleWheelSelectPopupWindow stylePopupWindow;
    private SingleWheelSelectPopupWindow openingYearsPopupWindow;
    private SingleWheelSelectPopupWindow areaPopupWindow;
    private SingleWheelSelectPopupWindow employeeCountPopupWindow;
    /**
     * Shared state for the whole screen: created in initData, updated by every popup and switch
     * callback, and read by putCompany and getEditCompanyMap.
     */
    private CompanyModel company;
    /**
     * Allows only ASCII letters, digits, hyphen and underscore; the trailing star also matches an
     * empty string, so deletions pass the WeChat filter.
     */
    private Pattern pattern = Pattern.compile("[-_a-zA-Z0-9]*");


    /**
     * Both fields are optional: each rule applies only when the field has text, so empty phone and
     * WeChat pass. The first failing rule shows a toast and stops further checks.
     */
    private boolean checkData() {
        // A WeChat id of 21 or more characters is rejected; exactly 20 passes.
        if (!XTextUtil.isEmpty(tvWechat.getText().toString()) && tvWechat.getText().toString().length() > 20) {
            XToastUtil.showToast("微信请控制在20个字符内");
            return false;
        } else if (!XTextUtil.isEmpty(tvTel.getText().toString()) && //不为空且
                (tvTel.getText().toString().length() != 11 || !tvTel.getText().toString().startsWith("1"))) {//不是11位手机号或者不是以1开头
            // Example: "13800138000" has 11 characters and starts with 1, so it passes; "12345"
            // fails on length and "23800138000" fails on its first digit.
            XToastUtil.showToast("电话格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Builds the form parameters for the submit request from the model's current values.
     */
    private ArrayMap<String, String> getEditCompanyMap() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Benefits and businesses are always sent, as an empty string when nothing is chosen,
        // whereas the text fields below are left out of the map entirely when empty.
        if (company.getBenefits().isEmpty()){
            params.put("benefits","");
        }else {
            params.put("benefits", BaseRetrofitApi.listToStringParams(company.getBenefits()));
        }
        if (company.getBusinesses().isEmpty()){
            params.put("businesses","");
        }else {
            params.put("businesses", BaseRetrofitApi.listToStringParams(company.getBusinesses()));
        }

        if (XTextUtil.isNotEmpty(company.getContact())) {
            params.put("contact", company.getContact());
        }
        if (XTextUtil.isNotEmpty(company.getWechat_number())) {
            params.put("wechat_number", company.getWechat_number());
        }
        if (XTextUtil.isNotEmpty(company.getLocation_type())) {
            params.put("location_type", company.getLocation_type());
        }
        if (XTextUtil.isNotEmpty(company.getStyle())) {
            params.put("style", company.getStyle());
        }
        if (XTextUtil.isNotEmpty(company.getOpening_years())) {
            params.put("opening_years", company.getOpening_years());
        }
        if (XTextUtil.isNotEmpty(company.getArea())) {
            params.put("area", company.getArea());
        }
        if (XTextUtil.isNotEmpty(company.getEmployee())) {
            params.put("employee", company.getEmployee());
        }
        if (XTextUtil.isNotEmpty(company.getStart_time_string())) {
            params.put("start_time_string", company.getStart_time_string());
        }
        if (XTextUtil.isNotEmpty(company.getEnd_time_string())) {
            params.put("end_time_string", company.getEnd_time_string());
        }
        // The chain flag is always present, encoded as "1" or "0" from the switch state.
        params.put("is_chain", company.isIs_chain() ? "1" : "0");
        return params;
    }

    /**
     * Entry point for callers; the id must be non-empty or initData throws when the screen opens.
     */
    public static void goActivity(Context context, String companyId) {
        context.startActivity(new Intent(context, CompleteCompanyInfoActivity.class).putExtra(ENTER_KEY_COMPANY_ID, companyId));
    }

    /**
     * Must copy the two EditText values into the model before building the map, because no
     * listener keeps them in sync; without this the map would carry stale or empty contact data.
     */
    private void putCompany() {
        company.setContact(tvTel.getText().toString());
        company.setWechat_number(tvWechat.getText().toString());
        getPresenter().postJob(company.getCompany_id(), getEditCompanyMap());
    }


    @Override
    protected void initData() {
        super.initData();
        String companyId = getIntent().getStringExtra(ENTER_KEY_COMPANY_ID);
        // Refuses to open without a company id, since the submit request is keyed on it.
        if (XTextUtil.isEmpty(companyId)) {
            throw new IllegalArgumentException("company id is null！");
        }
        company = new CompanyModel();
        company.setCompany_id(companyId);
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return new EnterOutEventDelegate("完善店铺资料页");
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        // The benefit and business pickers are multi-select lists; the other wheels pick one
        // string each. Option lists come from JobOptionsUtil.
        benefitPopupWindow = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getJobBenefits(mActivity)), null);
        businessPopupWindow = new BenefitsPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getBusiness(mActivity)), null);
        // Opening-time picker starts with 10:00 and 22:00 as its initial values.
        openingTimePopupWindow = new OpeningTimePopupWindow(mActivity, "10:00", "22:00");
        locationTypePopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getLocationType(mActivity)));
        stylePopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getCompanyStyle(mActivity)));
        openingYearsPopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getOpeningYear(mActivity)));
        areaPopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getCompanyAreaCount(mActivity)));
        employeeCountPopupWindow = new SingleWheelSelectPopupWindow(mActivity, Arrays.asList(JobOptionsUtil.getEmployeeCount(mActivity)));

        // Any scroll of the form closes the soft keyboard.
        svCompany.setOnScrollChangedListener(new SimpleScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                XKeyboardUtil.closeKeyboard(mActivity);
            }
        });

        // Only the switch updates the chain flag, so a submit without touching it sends whatever
        // the new model holds by default.
        stbChainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                company.setIs_chain(isChecked);
            }
        });

        locationTypePopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String selectResult) {
                company.setLocation_type(selectResult);
                tvLocationType.setText(selectResult);
            }
        });

        stylePopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String selectResult) {
                company.setStyle(selectResult);
                tvCompanyStyle.setText(selectResult);
            }
        });

        openingYearsPopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String selectResult) {
                company.setOpening_years(selectResult);
                tvOpeningYears.setText(selectResult);
            }
        });

        areaPopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String selectResult) {
                company.setArea(selectResult);
                tvArea.setText(selectResult);
            }
        });

        employeeCountPopupWindow.setOnSelectCompleteListener(new SingleWheelSelectPopupWindow.OnSelectCompleteListener() {
            @Override
            public void onSelectCompleteListener(String selectResult) {
                company.setEmployee(selectResult);
                tvEmployeeCount.setText(selectResult);
            }
        });

        // Multi-select results replace the whole list in the model; the label joins them with the
        // "、" separator, so choosing A and B shows "A、B".
        businessPopupWindow.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> checkResult) {
                company.setBusinesses(checkResult);
                tvBusiness.setText(XTextUtil.splice(checkResult, "、"));
            }
        });

        benefitPopupWindow.setOnCheckCompleteListener(new BenefitsPopupWindow.OnCheckCompleteListener() {
            @Override
            public void onCheckCompleteListener(List<String> checkResult) {
                company.setBenefits(checkResult);
                tvBenefit.setText(XTextUtil.splice(checkResult, "、"));
            }
        });

        // Start and end are stored separately and displayed as "start-end", for example
        // "10:00-22:00".
        openingTimePopupWindow.setOnSelectCompleteListener(new OpeningTimePopupWindow.OnSelectCompleteListener() {
            @Override
            public void OnSelectCompleteListener(String startTime, String endTime) {
                company.setStart_time_string(startTime);
                company.setEnd_time_string(endTime);
                tvOpeningTime.setText(startTime + "-" + endTime);
            }
        });

        // Checks each inserted chunk, not the full text: if the chunk holds any character outside
        // the pattern, the whole chunk is dropped, so pasting "ab c" inserts nothing.
        tvWechat.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //不包含正则格式提示并清楚非法字符

                if (!pattern.matcher(source).matches()) {
                    XToastUtil.showToast("请输入正确格式的微信号");
                    source = "";
                }

                return source;
            }
        }});

        // Prefills the phone field with the logged-in user's phone, if any; the user can still
        // edit it before submit.
        if (UserDataUtil.getInstance().getLoginStatus()) {
            UserModel user = UserDataUtil.getInstance().getUserData();
            if (XTextUtil.isNotEmpty(user.getPhone())) {
                tvTel.setText(user.getPhone());
            }
        }

    }

    /**
     * One handler for every tappable view on the form; each branch opens its popup or runs the
     * submit or skip action.
     */
    @OnClick({R2.id.tv_submit, R2.id.tv_benefit, R2.id.tv_location_type, R2.id.tv_company_style,
            R2.id.tv_opening_years, R2.id.tv_business, R2.id.tv_opening_time, R2.id.tv_area, R2.id.tv_employee_count, R2.id.tv_skip})
    void onClick(View view) {
        // Ignores clicks that XViewUtil.isValidClick rejects before any branch runs.
        if (!XViewUtil.isValidClick(view)) {
            return;
        }

        int id = view.getId();

        if (id == R.id.tv_submit) {
            // The click is tracked and the request sent only after validation passes; a failed
            // check leaves the form open with a toast.
            if (checkData()) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("完善店铺资料页").action("点击完成").build());
                putCompany();
            }
        } else if (id == R.id.tv_benefit) {
            // Only the benefit picker closes the keyboard before opening, and it is centred while
            // the others open at the bottom.
            XKeyboardUtil.closeKeyboard(mActivity);
            if (null != benefitPopupWindow) {
                benefitPopupWindow.showAtLocation(svCompany, Gravity.CENTER, 0, 0);
            }
        } else if (id == R.id.tv_location_type) {
            if (null != locationTypePopupWindow) {
                locationTypePopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_company_style) {
            if (null != stylePopupWindow) {
                stylePopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_opening_years) {
            if (null != openingYearsPopupWindow) {
                openingYearsPopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_business) {
            if (null != businessPopupWindow) {
                businessPopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_opening_time) {
            if (null != openingTimePopupWindow) {
                openingTimePopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (id == R.id.tv_area) {
            if (null != areaPopupWindow) {
                areaPopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.tv_employee_count) {
            if (null != employeeCountPopupWindow) {
                employeeCountPopupWindow.showAtLocation(svCompany, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (id == R.id.tv_skip) {
            // Skip closes the screen without calling setResult, so the caller receives the default
            // cancelled result rather than RESULT_OK.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("完善店铺资料页").action("点击跳过").build());
            finish();
        }
    }


    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_complete_company_info;
    }

    /**
     * Callback from the presenter after the submit request; only code 1 counts as success.
     */
    @Override
    public void onPostCompanyComplete(int code) {
        if (code == 1) {
            XToastUtil.showToast("完善资料成功");
            setResult(RESULT_OK);
            finish();
        } else {
            // On any other code the screen stays open with the user's entries intact so they can
            // retry.
            XToastUtil.showToast("完善资料失败，请重试");
        }
    }

}
